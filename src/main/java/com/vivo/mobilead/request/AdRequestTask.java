/*
 * Fetches the ad configuration for one ad slot. The constructor puts the ad ID and the current
 * screen orientation into a parameter map and builds an EncryptedRequest against the config URL,
 * with an AdConfigParser to read the reply. call() runs that request through HttpRequest, passes
 * the result to the optional listener and also returns it.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdConfigParser;
import com.vivo.mobilead.util.AdUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import ad.util.text.StringDecoder;

public class AdRequestTask implements Callable<AdConfig> {

    private EncryptedRequest request;
    private ResponseListener callback;

    public AdRequestTask(String adsId, ResponseListener callback){
        this.callback = callback;
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(StringDecoder.decode(new byte[]{}, 180), adsId);
        String orientation = String.valueOf(AdUtils2.getCurrentOrientation());
        properties.put(StringDecoder.decode(new byte[]{}, 165), orientation);
        request = new EncryptedRequest(
                2,
                ApiConfig.CONFIG_URL,
                properties,
                null,
                new AdConfigParser()
        );

    }

    @Override
    public AdConfig call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            // The cast relies on the AdConfigParser given in the constructor producing an
            // AdConfig.
            AdConfig config = (AdConfig) httpRequest.execute();
            if (callback != null) {
                callback.onSuccess(config);
            }
            return config;
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
            return null;
        }
    }
}
