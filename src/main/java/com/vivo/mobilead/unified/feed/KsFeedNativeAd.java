/*
 * Adapts the Kuaishou feed ad SDK to the vivo native express ad base class. Both loadAd and
 * loadBidAd go through loadFeedAd. That method builds a KsScene from the numeric position id, adds
 * a bid response on the bidding path, and reports the outcome through notifyLoadResult and
 * AdReporter2. A successful load keeps the first KsFeedAd in feedAd. prepareExpressView must run
 * after that to set video playback, attach the interaction listener and wrap the SDK view in a
 * KsNativeExpressView. The inherited prepared flag marks the bidding path and changes both
 * getPrice and every report.
 */
package com.vivo.mobilead.unified.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.Parser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.codes.CodeMessages;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.ad.KsNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.AdReporter2;
import com.vivo.mobilead.util.SdkAvailabilityChecker;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class KsFeedNativeAd extends BaseNativeExpressAd {

    /**
     * Holds the first ad of the latest successful load; it stays null until then, and
     * prepareExpressView does nothing while it is null.
     */
    private KsFeedAd feedAd;


    public KsFeedNativeAd(Context context, AdParams params) {
        super(context, params);
    }

    @Override
    public int getPrice() {
        // no price unless loaded through bidding
        if (!prepared) {
            // prepared is set to true only by loadBidAd, so a plain loadAd call always gets -3003
            // here.
            return -3003;
        }
        return super.getPrice();
    }

    /**
     * A null or empty bidToken sends a plain request without a bid response; loadAd passes null.
     */
    public void loadFeedAd(String bidToken) {
        // If the SDK is not ready, context or params are missing, or the position id is empty,
        // this reports failure 402130 without calling the SDK and without sending a request
        // report.
        if (!SdkAvailabilityChecker.isKsFeedReady() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyLoadResult(new AdLoadResult()
                    .setSource(Parser.AdConstants.KUAISHOU)
                    .setCode(402130)
                    .setMessage(StringDecryptKt.decode(new byte[]{}, 201))
                    .setSuccess(false));
            return;
        }
        try {
            // A non-numeric position id throws NumberFormatException here, which the catch below
            // turns into failure 402130.
            long posId = Long.parseLong(adParams.getPositionId());
            final KsScene.Builder builder = new KsScene.Builder(posId);
            if (!TextUtils.isEmpty(bidToken)) {
                builder.setBidResponseV2(bidToken);
            }
            // The listener is called back later, so the request report after this call is sent
            // once the request is issued, not once the result arrives.
            KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build() , new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyLoadResult(new AdLoadResult()
                            .setSource(Parser.AdConstants.KUAISHOU)
                            .setCode(CodeMessages.parseBaseInt(code))
                            .setMessage(msg)
                            .setSuccess(false));
                    AdReporter2.reportFeedLoadResult(adInfo.token, adInfo.requestId, StringDecoder.decode(new byte[]{}, 251), adInfo.adId, 0, 1, 2, code, msg, Parser.AdConstants.KUAISHOU, prepared);
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                    // Only the first element is used. The load counts as empty if the list is null
                    // or empty, the first ad is null, or that ad yields no feed view.
                    if (list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getFeedView(context) == null) {
                        notifyLoadResult(new AdLoadResult()
                                .setSource(Parser.AdConstants.KUAISHOU)
                                .setCode(402130)
                                .setMessage(StringDecoder.decode(new byte[]{}, 106))
                                .setSuccess(false));
                        AdReporter2.reportFeedLoadResult(adInfo.token, adInfo.requestId, StringDecryptKt.decode(new byte[]{}, 218), adInfo.adId, 0, 1, 2, 402130, StringDecoder.decode(new byte[]{}, 106), Parser.AdConstants.KUAISHOU, prepared);
                    } else {
                        // The ad is stored before notifying, so a success handler can go on to
                        // prepareExpressView.
                        feedAd = list.get(0);
                        notifyLoadResult(new AdLoadResult()
                                .setSource(Parser.AdConstants.KUAISHOU)
                                .setSuccess(true));
                        AdReporter2.reportFeedLoadResult(adInfo.token, adInfo.requestId, StringDecryptKt.decode(new byte[]{}, 128), adInfo.adId, 0, 1, 1, 0 - 10000, "", Parser.AdConstants.KUAISHOU, prepared);
                    }
                }
            });
            AdReporter2.reportFeedRequest(adInfo.token, adInfo.requestId, StringDecoder.decode(new byte[]{}, 227), 1, 0, 1, Parser.AdConstants.KUAISHOU.intValue(), 1, prepared);
        } catch (Exception e) {
            notifyLoadResult(new AdLoadResult()
                    .setSource(Parser.AdConstants.KUAISHOU)
                    .setCode(402130)
                    .setMessage(StringDecryptKt.decode(new byte[]{}, 221))
                    .setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        loadFeedAd(null);
    }

    @Override
    public void loadBidAd(AdModel adModel, long lastRequestTime) {
        // The bid response is read from the video info, so bidding cannot go ahead without it.
        if (adModel == null || adModel.getVideoInfo() == null) {
            notifyLoadResult(new AdLoadResult()
                    .setMessage(StringDecoder.decode(new byte[]{}, 50))
                    .setCode(402130)
                    .setSuccess(false)
                    .setSource(Parser.AdConstants.KUAISHOU));
            return;
        }
        try {
            // The flag is set before loading and stays true even if the load then fails.
            prepared = true;
            // The model is kept so the click and show callbacks can report against it.
            this.adModel = adModel;
            loadFeedAd(adModel.getVideoInfo().getBidResponse());
        }catch (Exception ex) {
            notifyLoadResult(new AdLoadResult()
                    .setMessage(StringDecryptKt.decode(new byte[]{}, 176))
                    .setCode(402130)
                    .setSuccess(false)
                    .setSource(Parser.AdConstants.KUAISHOU));
        }
    }

    @Override
    public void prepareExpressView() {
        if (feedAd == null) {
            return;
        }
        View view = feedAd.getFeedView(context);
        // With no view, no express view is created and the listener is not attached.
        if (view == null) {
            return;
        }
        // policy 0: auto start only on network type 100, policy 1: always auto start
        int videoPolicy = adParams.getVideoPolicy();
        boolean autoPlay = false;
        // For example, policy 0 with a network type other than 100 leaves autoPlay false, and any
        // policy other than 0 or 1 also leaves it false.
        if (videoPolicy == 0) {
            int netType = NetworkTypeHelper.getNetworkType(context);
            if (netType == 100) {
                autoPlay = true;
            }
        } else if (videoPolicy == 1) {
            autoPlay = true;
        }

        // Sound is always off; only the auto-start setting depends on the policy.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(autoPlay)
                .build();
        feedAd.setVideoPlayConfig(videoPlayConfig);
        feedAd.setAdInteractionListener(interactionListener);
        expressView = new KsNativeExpressView(context, view, this);
    }

    /**
     * Created together with the object, but its callbacks read expressView, which exists only
     * after prepareExpressView has run.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            // The event is forwarded only when both listener and view exist, while both reports
            // are sent in every case.
            if (adListener != null && expressView != null) {
                adListener.onAdClick(expressView);
            }
            AdReporter2.reportAdClickDetail(StringDecoder.decode(new byte[]{}, 118), String.valueOf(Parser.AdConstants.KUAISHOU), adInfo.adId, adInfo.requestId, adInfo.token, 0, false, prepared);
            AdReporter2.reportAdCallback(adModel, ApiConfig.CallbackEvent.CLICK, null, null);
        }

        @Override
        public void onDislikeClicked() {
            if (adListener != null) {
                // Unlike click and show, only adListener is checked here, and expressView is
                // passed as it is.
                adListener.onAdClose(expressView);
            }
        }

        @Override
        public void onAdShow() {
            if (adListener != null && expressView != null) {
                adListener.onAdShow(expressView);
            }
            // Milliseconds from the last request to this show; a request at 1000 and a show at
            // 3500 give 2500.
            long duration = System.currentTimeMillis() - lastRequestTime;
            AdReporter2.reportAdShowDetail(StringDecoder.decode(new byte[]{}, 120), String.valueOf(Parser.AdConstants.KUAISHOU), adInfo.adId, adInfo.requestId, adInfo.token, duration, 0, prepared);
            AdReporter2.reportAdCallback(adModel, ApiConfig.CallbackEvent.SHOW, null, null);
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };
}
