/*
 * Stores a per-account cookie string in encrypted form and later writes it back into the WebView
 * cookie store. saveCookie encrypts the cookie under the plugin's account id and records that id
 * as the last account. syncCookies takes the account id from an order cookie, falling back to the
 * last account when that id is empty, then decrypts the stored string, splits it into name/value
 * pairs and sets each one through CookieManager. Every call relies on the static application
 * context, so getInstance(Context) must run before any other method.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.url.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Cookie同步封装类
 */
public class CookieSync {

  /**
   * Overwrites the static application context on every call, while the instance itself is created
   * only once; a null context throws NullPointerException here.
   */
  public static CookieSync getInstance(Context context) {
    appContext = context.getApplicationContext();
    return CookieSync.SingletonHolder.getInstance();
  }

  /**
   * 静态内部类持有单例
   */
  public static final class SingletonHolder {

    private static final CookieSync instance = new CookieSync();

    public static CookieSync getInstance() {
      return instance;
    }
  }

  private static Context appContext;

  private CookieSync() {
  }

  /**
   * 传入cookie串，解析成key-value的方式保存到Map里面
   */
  private static Map<String, String> parseCookies(String cookies) {
    Map<String, String> outMap = new HashMap<>();
    // Empty input yields an empty map, never null, so callers can iterate without checks.
    if (TextUtils.isEmpty(cookies)) {
      return outMap;
    }

    // The string is split into entries on one decoded separator, and each entry on a second one;
    // only entries giving exactly two parts are kept, so an entry without the separator, or with
    // it inside the value, is dropped, and a repeated name keeps its last value.
    String[] cookieArr = cookies.split(StringDecoder.decode(new byte[]{}, 95));
    for (String cookie : cookieArr) {
      if (TextUtils.isEmpty(cookie)) {
        continue;
      }

      String[] cookiePair = cookie.split(StringDecoder.decode(new byte[]{}, 84));
      if (cookiePair.length == 2) {
        outMap.put(cookiePair[0].trim(), cookiePair[1]);
      }
    }
    return outMap;
  }

  /**
   * 保存Cookie到客户端
   */
  public boolean saveCookie(PluginInfo pluginInfo, String cookie) {
    String accountId = null;
    if (pluginInfo != null) {
      accountId = pluginInfo.getId();
    }
    // A null pluginInfo, an empty id or an empty cookie returns false without touching storage.
    if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(cookie)) {
      return false;
    }
    boolean ret = false;
    try {
      boolean encrypted = CookieEncryptUtil.encrypt(appContext, accountId, cookie);
      // The last account is recorded even when encrypt returns false, but not when encrypt throws;
      // any exception is logged and leaves the result false.
      CookieEncryptUtil.updateLastAccount(appContext, accountId);
      ret = encrypted;
    } catch (Exception e) {
      String mess = StringDecoder.decode(new byte[]{}, 229) + e.toString();
      LOG.i(StringDecryptKt.decrypt(new byte[]{}, 135), mess);
    }
    return ret;
  }

  /**
   * With a non-null callback, each path calls onFinished exactly once, either directly below or
   * through the finally block.
   */
  public void syncCookies(SyncCallback callback) {
    if (callback == null) {
      return;
    }
    String accountID = null;
    PluginInfo orderPluginInfo = CookieHelper
        .parseOrderCookie(StringDecryptKt.decrypt(new byte[]{}, 37));
    // A null order result leaves accountID null, so no fallback runs and the method just finishes.
    if (orderPluginInfo != null) {
      accountID = orderPluginInfo.getId();
      if (TextUtils.isEmpty(accountID)) {
        accountID = CookieEncryptUtil.getLastAccount(appContext);
        LOG.i(StringDecoder.decode(new byte[]{}, 22), (StringDecryptKt.decrypt(new byte[]{}, 22) + accountID));
        LoginManager.getInstance().reportEvent(accountID);
      }
    }
    if (TextUtils.isEmpty(accountID)) {
      LOG.i(StringDecryptKt.decrypt(new byte[]{}, 245), StringDecryptKt.decrypt(new byte[]{}, 147));
      callback.onFinished();
      return;
    }
    try {
      String cookies = CookieEncryptUtil.decrypt(appContext, accountID);
      // Returning here still runs finally, so the callback is notified even though nothing was
      // written.
      if (TextUtils.isEmpty(cookies)) {
        return;
      }
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      Map<String, String> eCookies = parseCookies(cookies);
      for (Map.Entry<String, String> cookieEntry : eCookies.entrySet()) {
        String encryptKey = cookieEntry.getKey();
        String encryptVal = cookieEntry.getValue();
        // Each pair is rebuilt as name, decoded separator and value, and set for the single URL
        // given by the decoded string.
        CookieManager.getInstance().setCookie(StringDecryptKt.decrypt(new byte[]{}, 233), (encryptKey + StringDecoder.decode(new byte[]{}, 34) + encryptVal));
      }
      // flush, which persists cookies to storage, is only called from API 21 on and is skipped on
      // older devices.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cookieManager.flush();
      }
    } catch (java.lang.Exception e) {
      String mess = StringDecoder.decode(new byte[]{}, 69) + e.toString();
      LOG.e(StringDecoder.decode(new byte[]{}, 182), mess);
    } finally {
      callback.onFinished();
    }
  }

  public String getLastAccount() {
    return CookieEncryptUtil.getLastAccount(appContext);
  }
}
