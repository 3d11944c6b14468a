/*
 * Turns ad configurations into on-screen ad views and keeps track of the views it shows.
 * dispatchNativeAd gets the ad data from AdManager and picks a view class, first by the config's
 * ad type and then by its open type. It hands the view to show, which attaches a close listener,
 * records the view by ad id and starts it with either the caller's host or a listener built by
 * AdManager. Ad data and live views are kept in two SparseArrays keyed by ad id, and negative ids
 * are never stored in either. A splash interstitial is held apart in nativeSplashView and replaced
 * on each showNatSplash.
 */
package ads.nativeview.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.splash2.AdSplashActivity;

import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.event.AdHost;
import ad.event.AdInfo;
import ad.event.AdManager;
import adsdk.ad.core.item.AdBaseItem;
import adsdk.ad.core.item.NativeAdData;
import ad.ui.banner.AdViewCallback;
import ad.ui.banner.CloseListener;
import ad.sdk.mediation.nativead.view.AdContainerView;
import ad.nativead.view.GifBannerTemplate;
import ad.nativead.view.InterstitialAdView;
import ad.nativead.view.NativeAdCardView;
import ad.nativead.view.NativeAdPopupView;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.NativeAdView2;
import ad.nativead.view.NativeGifView;
import ad.nativead.view.NativeLayoutTemplate;
import ad.nativead.view.PopupAdView;

public class NativeAdManager {
    public String TAG = StringDecryptKt.decrypt2(new byte[]{}, 21);
    /**
     * Ad data by ad id. putNativeData keeps the first entry for an id, so a new entry needs
     * removeNativeData to run first.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, by ad id. show fills it and the close listener empties it.
     */
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();
    /**
     * Holds at most one splash interstitial. showNatSplash closes the previous one before
     * replacing it.
     */
    private InterstitialAdView nativeSplashView;

    private AdViewCallback getMsgViewByOpentype(Context context, AdInfo config, AdBaseItem adBaseItem) {
        AdViewCallback adView;
        String openType = config.getOpenType();
        int subType = config.getSubType();
        // 65535 is the value of (char) -1 and serves as "no match". No case below handles it, so
        // an unmatched open type falls through to return null.
        char c = 65535;
        // Each hash branch is confirmed with equals because two different strings can share a hash
        // code.
        int hashCode = openType.hashCode();
        if (hashCode != 3226745) {
            if (hashCode != 108417) {
                if (hashCode != 112202875) {
                    switch (hashCode) {
                        case -1396342996:
                            if (openType.equals(StringDecoder.decode(new byte[]{}, 130))) {
                                c = 2;
                                break;
                            }
                            break;
                        case -985760068:
                            if (openType.equals(StringDecryptKt.decrypt2(new byte[]{}, 241))) {
                                c = 3;
                                break;
                            }
                            break;
                        case -895866265:
                            if (openType.equals(StringDecoder.decode(new byte[]{}, 136))) {
                                c = 4;
                                break;
                            }
                            break;
                    }
                } else if (openType.equals(StringDecoder.decode(new byte[]{}, 125))) {
                    c = 6;
                }
            } else if (openType.equals(StringDecoder.decode(new byte[]{}, 70))) {
                c = 5;
            }
        } else if (openType.equals(StringDecoder.decode(new byte[]{}, 0))) {
            c = 0;
        }
        switch (c) {
            case 0:
                return new NativeGifView(context, adBaseItem);
            // Picks by subType: 5 gives NativeAdView, 6 to 8 give GifBannerTemplate, and anything
            // at or below 4 or at or above 9 gives NativeAdView2. For example, subType 7 is not 5,
            // not ≤ 5 and not ≥ 9, so it reaches GifBannerTemplate.
            case 2:
                if (subType == 5) {
                    return new NativeAdView(context, adBaseItem);
                } else if (subType <= 5 || subType >= 9) {
                    return new NativeAdView2(context, adBaseItem);
                } else {
                    return new GifBannerTemplate(context, adBaseItem);
                }
            case 3:
                if (subType == 27) {
                    // The extra carries a list of ad params; exactly two of them make a container view
                    String extra = config.getExtra(StringDecryptKt.decrypt2(new byte[]{}, 47));
                    List<AdInfo> parseAdParamList = AdManager.instance().parseAdParamList(extra);
                    // A container view needs a non-empty extra and exactly two parsed entries. If
                    // the extra is empty, the size check is skipped.
                    if (!TextUtils.isEmpty(extra) && parseAdParamList.size() == 2) {
                        return new AdContainerView(context, extra);
                    }
                    // A list of zero or one entries falls back to a card view. Two or more entries
                    // that did not qualify above give null.
                    if (!(parseAdParamList == null || parseAdParamList.size() >= 2)) {
                        return new NativeAdCardView(context, adBaseItem);
                    }
                    return null;
                } else if (!(subType == 24 || subType == 25)) {
                    if (subType != 26) {
                        switch (subType) {
                            case 16:
                            case 17:
                            case 18:
                                adView = new NativeAdCardView(context, adBaseItem);
                                break;
                            default:
                                adView = new NativeAdCardView(context, adBaseItem);
                                break;
                        }
                    } else {
                        adView = new NativeAdCardView(context, adBaseItem);
                    }
                    return adView;
                }
                return new NativeAdCardView(context, adBaseItem);
            case 4:
                return new InterstitialAdView(context, adBaseItem);
            case 5:
                return new NativeAdPopupView(context, adBaseItem);
            case 6:
                // Shown by a separate activity instead of a view
                Intent intent = new Intent(context, AdSplashActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 240), config.getId());
                // The context passed in by dispatchNativeAd is the Application, not an Activity.
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context, and the call throws without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return null;
    }

    private AdViewCallback getMsgViewByOpentype(Context context, List<AdInfo> adInfos, List<AdBaseItem> adItems) {
        // Returns null in every case; the loop can only end early with null.
        for (int i = 0; i < adInfos.size(); i++) {
            if (!adInfos.get(i).getOpenType().equals(StringDecoder.decode(new byte[]{}, 215))) {
                return null;
            }
        }
        return null;
    }

    private void show(final AdInfo config, AdHost listener, AdViewCallback msgView) {
        // The listener is attached before the view is registered and shown, so a close that
        // happens during or after showAd still clears the entries.
        msgView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // An id of -1 marks the splash view
                if (config.getId() != -1) {
                    // Ordinary ids drop both the view entry and the data entry. For the splash id
                    // only the field is cleared, because putBaseNativeView skips negative ids and
                    // no array entry exists.
                    NativeAdManager.this.removeBaseNativeView(config.getId());
                    NativeAdManager.this.removeNativeData(config.getId());
                    return;
                }
                NativeAdManager.this.nativeSplashView = null;
            }
        });
        // Registering the view lets closeNativeAdById, getBaseNativeViewById and eventCallBack
        // find it later.
        putBaseNativeView(config.getId(), msgView);
        // A host supplied by the caller takes precedence. Otherwise AdManager builds a listener
        // from the config.
        if (listener != null) {
            msgView.showAd(listener);
        } else {
            msgView.showAd(AdManager.instance().createAdListener(config));
        }
    }

    public boolean closeEmbeddedAd(AdInfo config) {
        // The id must be known to AdManager. Its stored parameters are told about the close first,
        // and then any registered view for that id is closed.
        AdInfo adParamById = AdManager.instance().getAdParamById(config.getId());
        if (adParamById == null) {
            return false;
        }
        adParamById.closeEmbedded(config);
        AdViewCallback adViewCallback = this.nativeViewArray.get(config.getId());
        if (adViewCallback == null) {
            return false;
        }
        adViewCallback.close();
        return false;
    }

    public void closeNativeAD(String slotName) {
        try {
            // Scans the stored ad data for the first entry whose slot name matches and that also
            // has a live view, then closes only that one.
            for (int i = 0; i < this.nativeDataArray.size(); i++) {
                AdInfo adInfo = this.nativeDataArray.valueAt(i).getADParam();
                Logger.i(StringDecryptKt.decrypt2(new byte[]{}, 3),
                        StringDecryptKt.decrypt2(new byte[]{}, 151) + adInfo.getSlotName());
                // Both checks are needed because data can be stored before its view is shown, and
                // can remain after the view entry is removed.
                if (TextUtils.equals(adInfo.getSlotName(), slotName) && this.nativeViewArray.get(adInfo.getId()) != null) {
                    Logger.w(StringDecoder.decode(new byte[]{}, 75),
                            StringDecryptKt.decrypt2(new byte[]{}, 236) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    return;
                }
            }
        } catch (Exception e) {
            Logger.e(StringDecryptKt.decrypt2(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 253), e);
        }
    }

    public void closeNativeAdById(int id) {
        // Negative or unregistered ids resolve to null and nothing happens.
        AdViewCallback baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }

    /**
     * Returns true once a view is shown or scheduled, or when the activity path is taken. Returns
     * false when there is no data, the ad type is unknown, or no view could be built.
     */
    public boolean dispatchNativeAd(final AdInfo config, final AdHost adHost) {
        Logger.d(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 165) + config.getId());
        String adType = config.getAdType();
        NativeAdData nativeAdData = AdManager.instance().getAdView(config);
        Application application = AppSdk.getInstance().getApplication();
        AdBaseItem adBaseItem = (AdBaseItem) nativeAdData;
        String slot = config.getSlot();
        // Missing data fails early, before either array is touched.
        if (nativeAdData == null) {
            Logger.d(this.TAG, StringDecoder.decode(new byte[]{}, 249));
            return false;
        }
        char c = 65535;
        int hashCode = adType.hashCode();
        // Uses the same hash-then-equals matching as the open-type lookup, here across three known
        // ad types.
        if (hashCode != -1643404568) {
            if (hashCode != 108417) {
                if (hashCode == 115328330 && adType.equals(StringDecoder.decode(new byte[]{}, 24))) {
                    c = 0;
                }
            } else if (adType.equals(StringDecryptKt.decrypt2(new byte[]{}, 62))) {
                c = 2;
            }
        } else if (adType.equals(StringDecryptKt.decrypt2(new byte[]{}, 233))) {
            c = 1;
        }
        AdViewCallback msgViewByOpentype;
        if (c != 0) {
            if (c == 1) {
                msgViewByOpentype = new InterstitialAdView(application, adBaseItem);
            } else if (c != 2) {
                // For an unknown ad type, the error is recorded with the slot and the stored data
                // is dropped.
                config.recordError(StringDecryptKt.decrypt2(new byte[]{}, 148),
                        StringDecryptKt.decrypt2(new byte[]{}, 220) + slot);
                Logger.d(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 208) + slot);
                removeNativeData(config.getId());
                return false;
            } else {
                msgViewByOpentype = getMsgViewByOpentype(application, config, adBaseItem);
                // The open type that launches an activity returns null on purpose. It must count
                // as success here, before the null check below treats it as failure.
                if (msgViewByOpentype == null && StringDecoder.decode(new byte[]{}, 71).equals(config.getOpenType())) {
                    return true;
                }
            }
        } else if (!config.getOpenType().equals(StringDecryptKt.decrypt2(new byte[]{}, 211))) {
            config.recordEvent(StringDecoder.decode(new byte[]{}, 49),
                    config.getExtra(StringDecryptKt.decrypt2(new byte[]{}, 241)));
            msgViewByOpentype = new PopupAdView(application, adBaseItem);
            config.recordEvent(StringDecryptKt.decrypt2(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 73));
        } else {
            msgViewByOpentype = getMsgViewByOpentype(application, config, adBaseItem);
        }
        // Dropping the data here matters because putNativeData ignores ids that already have an
        // entry. Without the removal, a later retry for the same id could not store fresh data.
        if (msgViewByOpentype == null) {
            config.recordError(StringDecryptKt.decrypt2(new byte[]{}, 177), StringDecryptKt.decrypt2(new byte[]{}, 91));
            Logger.d(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 122));
            removeNativeData(config.getId());
            return false;
        }
        // One specific slot is shown at once. Every other slot is shown on the main thread after
        // 200 ms.
        if (TextUtils.equals(config.getSlot(), StringDecoder.decode(new byte[]{}, 227))) {
            show(config, adHost, msgViewByOpentype);
        } else {
            // Copied into a final local so the anonymous Runnable can capture it.
            final AdViewCallback adViewCallback = msgViewByOpentype;
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NativeAdManager.this.show(config, adHost, adViewCallback);
                }
            }, 200L);
        }
        return true;
    }

    /**
     * Only eventType 1 is forwarded, as a click on the registered view. The data argument is not
     * read.
     */
    public void eventCallBack(int id, int eventType, Object data) {
        AdViewCallback adViewCallback = this.nativeViewArray.get(id);
        if (eventType == 1) {
            adViewCallback.onClick();
        }
    }

    public AdViewCallback getBaseNativeViewById(int id) {
        // Negative ids are never stored, so they return null without a lookup.
        if (id < 0) {
            return null;
        }
        return this.nativeViewArray.get(id);
    }

    public Object getNativeDataById(int id) {
        if (id < 0) {
            return null;
        }
        return this.nativeDataArray.get(id);
    }

    public boolean openEmbeddedAd(NativeAdData nativeAdData, AdHost listener) {
        try {
            // Embedded ads always use NativeLayoutTemplate. Any Throwable thrown while building or
            // showing the view is printed and reported as false.
            show(nativeAdData.getADParam(), listener, new NativeLayoutTemplate(AppSdk.getInstance().getApplication(), (AdBaseItem) nativeAdData));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, AdViewCallback adViewCallback) {
        // An existing view for the same id is replaced.
        if (id >= 0) {
            this.nativeViewArray.put(id, adViewCallback);
        }
    }

    public void putNativeData(int id, Object nativeData) {
        // The first entry for an id wins. The cast means a value that is not a NativeAdData throws
        // ClassCastException.
        if (id >= 0 && this.nativeDataArray.get(id) == null) {
            this.nativeDataArray.put(id, (NativeAdData) nativeData);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }
    }

    public void removeNativeData(int id) {
        Logger.i(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 242));
        // Logs the array size before and after the removal. An unknown id is only logged.
        if (this.nativeDataArray.get(id) != null) {
            Logger.i(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 146) + id
                    + StringDecoder.decode(new byte[]{}, 72) + this.nativeDataArray.size());
            this.nativeDataArray.remove(id);
            Logger.i(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 22) + this.nativeDataArray.size());
            return;
        }
        Logger.i(this.TAG, StringDecryptKt.decrypt2(new byte[]{}, 185) + id);
    }

    public void showNatSplash(NativeAdData nativeAdData) {
        InterstitialAdView interstitialAdView = this.nativeSplashView;
        // Closing the old view first keeps at most one splash interstitial open at a time.
        if (interstitialAdView != null) {
            interstitialAdView.close();
        }
        AdInfo adInfo = nativeAdData.getADParam();
        this.nativeSplashView = new InterstitialAdView(AppSdk.getInstance().getApplication(), (AdBaseItem) nativeAdData);
        // Passing the view through show means its close listener clears nativeSplashView when the
        // config id is -1.
        show(adInfo, AdManager.instance().createAdListener(adInfo), this.nativeSplashView);
    }
}
