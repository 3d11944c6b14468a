/*
 * Builds a request whose parameters are filled with device data at construction, whose URL is
 * computed lazily with optional encryption, and whose response body is parsed as JSON and passed
 * to a parser. For type 1, getUrl merges the parameters into the URL and encrypts the whole URL;
 * for other types it keeps the URL and encrypts a filtered subset of parameters back into the map.
 * The result field caches the computed URL, and params is shared state that getUrl mutates and
 * getParams exposes.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.util.Logger;
import com.vivo.secboxsdk.SecBoxCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.O0OOOOo_2;
import o0O0.O0OOOOo.O0OOOOo.ooOoO.ooOoO.ooOoO;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends ApiRequest {

    /**
     * Public and mutated by getUrl, which merges encrypted entries in and may remove the filtered
     * keys.
     */
    public HashMap<String, String> params;
    private BaseParser parser;
    /**
     * Cached URL; getUrl recomputes it only while it is null or empty.
     */
    private String result;

    public EncryptedRequest(int type, String url, HashMap<String, String> params,
                            DownloadCallback callback, BaseParser parser) {
        super(type, url, callback);
        this.params = params;
        this.parser = parser;
        // This flag is what isCancelled() reads in getUrl, so by default both encrypting branches
        // are attempted.
        setCancelled(true);

        // A null map is replaced so that fillDeviceInfo and later writes in getUrl always have a
        // target.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        DeviceParams.fillDeviceInfo(this.params);
    }

    @Override
    public Object parse(Response2 response) throws RequestException {
        try {
            // If reading fails, data stays empty, the empty string fails JSON parsing and the call
            // ends with code 402120.
            byte[] data = new byte[0];
            try {
                data = HttpUtils.readAllBytes(response.stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String result = new String(data, HttpUtils.extractValue(response.charset,
                    O0OOOOo_2.ooOoO(new byte[]{}, 14)));
            JSONObject json;
            // A JSONException maps to 402120 and any other failure maps to 402121, so callers can
            // tell bad JSON from other errors.
            try {
                result = HttpUtils.identity(result);
                json = new JSONObject(result);
                Logger.logDebug(ooOoO.ooOoO(new byte[]{}, 133), O0OOOOo_2.ooOoO(new byte[]{}, 173) + result);
            } catch (JSONException e) {
                Logger.logErrorWithThrowable(O0OOOOo_2.ooOoO(new byte[]{}, 252),
                        O0OOOOo_2.ooOoO(new byte[]{}, 100), e);
                throw new RequestException(402120, ooOoO.ooOoO(new byte[]{}, 214));
            } catch (Exception e) {
                Logger.logErrorWithThrowable(O0OOOOo_2.ooOoO(new byte[]{}, 36),
                        O0OOOOo_2.ooOoO(new byte[]{}, 28), e);
                throw new RequestException(402121, O0OOOOo_2.ooOoO(new byte[]{}, 46));
            }
            // A null parser yields null even for valid JSON.
            return parser != null ? parser.parse(json) : null;
        } catch (UnsupportedEncodingException e) {
            Logger.logErrorWithThrowable(ooOoO.ooOoO(new byte[]{}, 200),
                    O0OOOOo_2.ooOoO(new byte[]{}, 24), e);
        } catch (JSONException e) {
            Logger.logErrorWithThrowable(ooOoO.ooOoO(new byte[]{}, 217),
                    ooOoO.ooOoO(new byte[]{}, 15), e);
        }
        // Reached only after the charset conversion or the parser throws one of the two caught
        // exceptions.
        throw new RequestException(402121, ooOoO.ooOoO(new byte[]{}, 144));
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the live map, so its contents differ before and after getUrl has run.
        return params;
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(result)) {
            final SecBoxCipher aes = SecBoxCipher.getInstance();
            String requestUrl = super.getUrl();
            int type = getType();
            boolean useAES = true;
            String key = "";

            // A fresh random key is generated on each encryption attempt.
            if (type == 1) {
                String getUrl = DeviceParams.fillParams(requestUrl, params);
                if (isCancelled()) {
                    try {
                        key = aes.aesEncryptToString(getUrl, aes.generateAdvRandomKey());
                    } catch (Throwable t) {
                        String errorLog = O0OOOOo_2.ooOoO(new byte[]{}, 241) + t.getMessage();
                        Logger.logWarning(O0OOOOo_2.ooOoO(new byte[]{}, 156), errorLog);
                        useAES = false;
                    }
                }
                if (isCancelled() && useAES) {
                    String httpResult = HttpUtils.sendMergedRequest(getUrl, false, key, false);
                    this.result = HttpUtils.appendParam(key, O0OOOOo_2.ooOoO(new byte[]{}, 43), httpResult);
                } else {
                    String httpResult = HttpUtils.sendMergedRequest(getUrl, true, "", false);
                    this.result = HttpUtils.appendParam(getUrl, O0OOOOo_2.ooOoO(new byte[]{}, 5), httpResult);
                }

                Logger.logDebug(ooOoO.ooOoO(new byte[]{}, 181), O0OOOOo_2.ooOoO(new byte[]{}, 197) + result);
            } else {
                // Other types keep the URL unchanged and protect the parameters instead.
                this.result = requestUrl;
                if (isCancelled()) {
                    try {
                        byte[] keyBytes = aes.generateAdvRandomKey();
                        Map<String, String> deMap = aes.toSecurityMap(
                                DeviceParams.filterParams(params, DeviceParams.getKeys()),
                                keyBytes);
                        // A null or empty map leaves params unchanged, yet useAES stays true, so
                        // the filtered keys are still removed below.
                        if (deMap != null && deMap.size() > 0) {
                            params.putAll(deMap);
                        }
                    } catch (Throwable e) {
                        String firstParam = "", secondParam = "", thirdParam = "";
                        if (params != null) {
                            firstParam = params.get(ooOoO.ooOoO(new byte[]{}, 26));
                            secondParam = params.get(ooOoO.ooOoO(new byte[]{}, 218));
                            thirdParam = params.get(ooOoO.ooOoO(new byte[]{}, 150));
                        }
                        ReportManager.getInstance().reportError(e, true, firstParam, secondParam, thirdParam);

                        String errorLog = O0OOOOo_2.ooOoO(new byte[]{}, 206) + e.getMessage();
                        Logger.logWarning(ooOoO.ooOoO(new byte[]{}, 43), errorLog);
                        useAES = false;
                    }
                }
                HttpUtils.requestIntoMap(result, params);

                if (isCancelled() && useAES) {
                    // Runs only when encryption did not throw, removing the plain entries for
                    // every filtered key.
                    for (String key1 : DeviceParams.getKeys()) {
                        params.remove(key1);
                    }
                }
            }

            // Records whether encryption succeeded; this runs once per computation of result.
            setRunning(useAES);
        }
        return result;
    }
}
