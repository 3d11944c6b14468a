/*
 * Sends one HTTP request described by an ApiRequest and returns what that request parses from a
 * 200 response. The request supplies the URL, the type (1 sets a GET-style method, 2 sends its
 * parameters as a form-encoded body), the body charset and the parse and deliver steps.
 * requestWithRetry repeats execute until one call returns. Within execute the order is: network
 * and cancellation checks, query building, opening the connection, writing the body, reading the
 * status and headers, then parsing on 200. Streams and the connection are released on every exit
 * path.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkTypeHelper;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class HttpRequest extends BaseRequest {
    /**
     * Source of the URL, type, parameters and body charset, and the parser that turns the response
     * into the returned object.
     */
    private ApiRequest params;

    public HttpRequest(ApiRequest params) {
        this.params = params;
    }

    /**
     * Calls execute up to numTries times and returns the first result; each RequestException is
     * logged and dropped. For example, with numTries 3, failures on tries 0 and 1 and a success on
     * try 2 return that result. With numTries of zero or less the loop is skipped and 40216 is
     * thrown at once.
     */
    public Object requestWithRetry(int numTries) throws RequestException {
        for (int i = 0; i < numTries; i++) {
            Logger.logDebug(StringDecryptKt.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 220) + i);
            try {
                return execute();
            } catch (RequestException re) {
                Logger.logError(StringDecryptKt.decode(new byte[]{}, 209), StringDecryptKt.decode(new byte[]{}, 146));
            }
        }
        throw new RequestException(40216, StringDecryptKt.decode(new byte[]{}, 88));
    }

    /**
     * Returns the parsed object only when the status is 200. Non-200 statuses and caught
     * exceptions end in RequestException 40216 after cleanup, and errors that are not Exceptions
     * are rethrown.
     */
    public Object execute() throws RequestException {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;
        BufferedOutputStream bo = null;
        // Set once a 200 response was parsed; every other outcome ends in the shared error below
        boolean received = false;
        Object result = null;
        // The offline check runs only when a context is available; with a null context the request
        // goes ahead.
        if (AdManager.getInstance().getContext() != null && NetworkTypeHelper.isDisconnected(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 230));
        }
        String url = params.getUrl();
        // A request that is cancelled and not running is rejected with 402127 before any
        // connection is opened.
        if (params.isCancelled() && !params.isRunning()) {
            throw new RequestException(402127, StringDecryptKt.decode(new byte[]{}, 156));
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 159) + url + StringDecryptKt.decode(new byte[]{}, 55));
        int type = params.getType();
        Uri.Builder uriBuilder = new Uri.Builder();
        // Only type 2 carries parameters; any other type leaves the builder empty, so the query
        // ends up empty.
        if (type == 2) {
            Map<String, String> params = this.params.getParams();
            // A null parameter map is treated like an empty one.
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Yields the percent-encoded form, e.g. {a=1, b=x y} gives "a=1&b=x%20y"; pair order
        // follows the map's iteration.
        String query = uriBuilder.build().getEncodedQuery();
        // Without any parameter the builder yields no query; send an empty body then
        if (query == null) {
            query = "";
        }
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 38) + url);
        try {
            conn = openConnection(url);
            // Ten seconds each for connecting and for waiting on data.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (type == 2) {
                conn.setDoOutput(true);
                // The body length has to be fixed before the output stream is opened, so the body
                // streams without being buffered whole.
                conn.setFixedLengthStreamingMode(query.getBytes().length);
                conn.setRequestMethod(StringDecryptKt.decode(new byte[]{}, 188));
                os = conn.getOutputStream();
                bo = new BufferedOutputStream(os);
                // The request's getMethod value serves as the charset name for encoding the body.
                bo.write(query.getBytes(this.params.getMethod()));
                bo.flush();
                bo.close();
                // Nulling the closed streams keeps the catch branches from closing them a second
                // time.
                bo = null;
                os.close();
                os = null;
            } else if (type == 1) {
                // Type 1 only sets the method and sends no body; other types keep the connection's
                // default method.
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 198));
            }
            // Reading the header fields sends the request if it has not been sent yet; the headers
            // go to the parser together with the body stream.
            Map<String, String> headerMap = HttpUtils.toFirstValueMap(conn.getHeaderFields());
            Logger.logDebug(StringDecryptKt.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 48) + conn.getResponseCode());
            // A non-200 status skips parsing, so received stays false and the call ends in the
            // 40216 error below.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 97), StringDecryptKt.decode(new byte[]{}, 130) + "false");
            } else {
                is = conn.getInputStream();
                try {
                    // A null parse result is not delivered but still counts as received and is
                    // returned as null.
                    result = params.parse(new Response2(is, headerMap));
                    if (result != null) {
                        params.deliver(result);
                    }
                } catch (RequestException re) {
                    throw re;
                }
                received = true;
            }
        } catch (EOFException eof) {
            // The EOF, IO and generic branches only log and close the streams; the connection is
            // dropped by the shared failure path after the try.
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 225), eof);
            if (bo != null) {
                try {
                    bo.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 170) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 203) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 105) + ex);
                }
            }
        } catch (IOException oe) {
            Logger.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 140), oe);
            if (bo != null) {
                try {
                    bo.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 232), StringDecryptKt.decode(new byte[]{}, 190) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 109) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 186), StringDecryptKt.decode(new byte[]{}, 39) + ex);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(StringDecryptKt.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 162), e);
            if (bo != null) {
                try {
                    bo.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 37) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 117), StringDecryptKt.decode(new byte[]{}, 228) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 115), StringDecryptKt.decode(new byte[]{}, 78) + ex);
                }
            }
        } catch (Throwable t) {
            // Releases the streams and the connection before passing other failures on
            if (bo != null) {
                try {
                    bo.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 227) + ex);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecryptKt.decode(new byte[]{}, 104), StringDecryptKt.decode(new byte[]{}, 154) + ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 203), StringDecryptKt.decode(new byte[]{}, 182) + ex);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Errors that are not Exceptions reach this branch, which disconnects here since the
            // rethrow skips the code after the try.
            throw t;
        }
        // Success path: closes the response stream and disconnects before returning.
        if (received) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 235) + ex);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            return result;
        }
        // Failure path shared by non-200 statuses and all caught exceptions.
        if (conn != null) {
            conn.disconnect();
        }
        throw new RequestException(40216, StringDecryptKt.decode(new byte[]{}, 80));
    }

    /**
     * Opens, but does not connect, a connection for the URL; HTTPS connections are first given the
     * SSL setup from HttpUtils. A malformed URL raises an IOException that execute's IO branch
     * handles.
     */
    private HttpURLConnection openConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.applyDefaultSslFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
