/*
 * Builds the parameter map for an ad-loading request when constructed and, when run as a Callable,
 * sends it and hands the parsed ad list to a listener. The constructor gathers caller arguments,
 * remote config, screen size, session and device identifiers into one HashMap, then wraps it in an
 * EncryptedRequest with an AdListParser for the given adtype. call() runs that stored request
 * through HttpRequest and reports success or RequestException failure to the listener. All
 * parameters are fixed at construction, so each task instance represents exactly one load.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ad.session.PrefsHolder;
import com.vivo.ad.session.SessionIdProvider;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ScreenInfoManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.RemoteValueFetcher;
import com.vivo.mobilead.util.SdkConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Returns the parsed list to the executor that runs it, or null when the request fails with a
 * RequestException.
 */
public class AdLoadTask implements Callable<List<AdModel>> {
    private AdLoadListener listener;
    private EncryptedRequest request;

    public AdLoadTask(String pullerKey, String cookie, int adtype, int reportType,  int loadType, int isOffPage,
                            int retsource, String traceId, Map<String, String> accessMethod,
                            HashMap<String, String> query, AdLoadListener listener,
                            int splash_loadad_srctype, int supportvideo, String tagid, String frequencyInfo, int hw_ext, int contentCfgFlag) {
        this.listener = listener;
        AdUtils2.getAdTypeName(adtype);
        HashMap<String, String> params = new HashMap<String, String>();
        // Each key comes from StringDecoder.decode or StringDecryptKt.decrypt2, and because this
        // is a HashMap a later put under an equal key replaces the earlier value.
        params.put(StringDecoder.decode(new byte[]{}, 103), pullerKey);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 150), tagid);
        // Merged after the first two entries, so any accessMethod entry with an equal key
        // overrides them.
        if (accessMethod != null) {
            params.putAll(accessMethod);
        }
        String netVersion;
        // -1 means skip; any other value, including 0, is sent as its decimal string.
        if(supportvideo!=-1)
        {
            netVersion = String.valueOf(supportvideo);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 169), netVersion);
        }
        if(!TextUtils.isEmpty(frequencyInfo))
        {
            params.put(StringDecoder.decode(new byte[]{}, 142), frequencyInfo);
        }
        // A zero hw_ext is left out of the map entirely.
        if(hw_ext!=0)
        {
            netVersion = String.valueOf(hw_ext);
            params.put(StringDecoder.decode(new byte[]{}, 26), netVersion);
        }

        // Unlike supportvideo and hw_ext, contentCfgFlag is always added, even when 0.
        netVersion = String.valueOf(contentCfgFlag);
        params.put(StringDecoder.decode(new byte[]{}, 241), netVersion);

        // A null or empty cookie becomes "" so the map receives an empty string rather than null.
        if(TextUtils.isEmpty(cookie)){
            cookie="";
        }
        String size;
        // Exactly one adtype-specific entry set is added: 2 reads a config int (default 1) plus a
        // fixed pair, 5 sends splash_loadad_srctype, 4 sends reportType, anything else sends
        // orientation; e.g. adtype 4 with reportType 3 adds "3".
        switch (adtype) {
        case 2:
            size = String.valueOf(AdConfigManager.getConfig().getInt(StringDecryptKt.decrypt2(new byte[]{}, 25), 1));
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 181), size);
            params.put(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 161));
            break;
        case 5:
            size = String.valueOf(splash_loadad_srctype);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 26), size);
            break;
        case 4:
            size = String.valueOf(reportType);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 183), size);
            break;
        default:
            size = String.valueOf(AdUtils2.getCurrentOrientation());
            params.put(StringDecoder.decode(new byte[]{}, 122), size);
            break;
        }


        // Orientation is added again under a separate key for every adtype, independent of the
        // switch above.
        size = String.valueOf(AdUtils2.getCurrentOrientation());
        params.put(StringDecoder.decode(new byte[]{}, 187), size);

        netVersion = String.valueOf(loadType);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 196), netVersion);
        params.put(StringDecoder.decode(new byte[]{}, 64), cookie);

        // The query map is sent only when its JSON form is non-empty, and then Base64-encoded.
        String requestParams = HttpUtils.toJsonString(query);

        if (!TextUtils.isEmpty(requestParams)) {
            String har = HttpUtils.encodeBase64(requestParams);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 32), har);
        }

        String soi = SdkConfig.getInstance().getClientInfo();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 70), soi);

        // The fetched value for this adtype is added only when both the device check and the fetch
        // setting pass.
        if (SystemUtils.isVivoPhone() && SdkConfig.getInstance().isFetchEnabled()) {
            String num = RemoteValueFetcher.getInstance().getWithTimeout(adtype);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 156), num);
        }

        Context context = AdManager.getInstance().getContext();

        int width;
        int height;

        // Without an app context neither screen size nor session id is sent; a null ScreenSize
        // skips just width and height.
        if (context != null) {
            ScreenSize size2 = ScreenInfoManager.getInstance().getScreenSize(context);
            if (size2 != null) {
                width = size2.getWidth();
                height = size2.getHeight();
                netVersion = String.valueOf(width);
                params.put(StringDecoder.decode(new byte[]{}, 252), netVersion);
                netVersion = String.valueOf(height);
                params.put(StringDecryptKt.decrypt2(new byte[]{}, 207), netVersion);
            }

            if (SystemUtils.isVivoPhone()) {
                String uuidValue = SessionIdProvider.getSessionId(context, PrefsHolder.getPreferences(context));
                params.put(StringDecoder.decode(new byte[]{}, 162), uuidValue);
            }
        }

        // isOffPage is sent only for loadType 2 combined with adtype 5.
        if (2 == loadType && 5 == adtype) {

            netVersion = String.valueOf(isOffPage);
            params.put(StringDecryptKt.decrypt2(new byte[]{}, 119), netVersion);

        }

        String muid = AdManager.getInstance().getMuid();
        params.put(StringDecoder.decode(new byte[]{}, 245), muid);

        size = String.valueOf(retsource);
        params.put(StringDecoder.decode(new byte[]{}, 123), size);


        String key = DeviceInfo2.getDeviceIdentifier();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 239), key);

        // The single request object built here is what call() executes; the parser receives adtype
        // and splash source type to interpret the response.
        request = new EncryptedRequest(
                2, ApiConfig.AD_URL, params, null, new AdListParser(adtype, splash_loadad_srctype));
    }

    @Override
    public List<AdModel> call() throws Exception {
        // Any exception other than RequestException propagates out of call() without notifying the
        // listener.
        HttpRequest httpRequest = new HttpRequest(request);

        try {
            List<AdModel> datas = (List<AdModel>) httpRequest.execute();

            // The listener is optional; with none, the result is only returned.
            if (listener != null) {
                listener.onSuccess(datas);
            }

            return datas;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }

        return null;
    }
}
