/*
 * Holds the SDK's enabled flag, mode and channel in one process-wide instance, with unsynchronized
 * fields, and runs startup work. start forces the flag on, sends a report whose fields depend on
 * ConfigManager.checkEnabled for the current channel, connects UnionSdkCore when that check fails,
 * then calls init. init refreshes the cache so a device flag is saved to ChannelPrefs, and runs an
 * update check only for a third-party app, on a device where Helpers.isVivoMobile() is false,
 * whose cached switch matches and whose platform level meets a cached minimum.
 */
package com.vivo.unionsdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.cache.CacheManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.update.check.UpdateCheck;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * sdk的开关控制类
 */
public class SdkSwitch {

  /**
   * Defaults are enabled, mode 1 and channel 1 until a setter or start changes them.
   */
  private boolean mEnabled = true;
  private int mMode = 1;
  private int mChannel = 1;

  /**
   * 单例模式
   */
  public static SdkSwitch getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * 线程安全的单例 内部类
   */
  public static class InstanceHolder {

    public static final SdkSwitch instance = new SdkSwitch();
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  /**
   * 设置开关状态
   *
   * @param isEnabled 是否打开
   * @param channel   开关接口调用时候的channel
   */
  public void setEnabled(boolean isEnabled, int channel) {
    // The flag always changes, but a channel of -1 keeps the stored channel.
    mEnabled = isEnabled;
    if (channel != -1) {
      mChannel = channel;
    }
  }

  /**
   * 初始化，按缓存配置决定是否执行更新检查
   *
   * @param context context
   */
  public void init(final Context context) {
    if (context == null) {
      LOG.e(StringDecryptKt.decrypt(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 21));
      return;
    }
    checkVivoEnvironment(context);
    // True only when the cached value, or the decoded default used when none is cached, equals the
    // decoded expected string.
    boolean cacheMatched = TextUtils.equals(CacheManager.getInstance()
        .getCachedValue(StringDecryptKt.decrypt(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 144)), StringDecoder.decode(new byte[]{}, 129));
    String ver_min = CacheManager.getInstance()
        .getCachedValue(StringDecryptKt.decrypt(new byte[]{}, 184), "23");
    // The minimum API level comes from the cache with 23 as default; for example, a cached "26"
    // skips the update check on an API 24 device.
    int version = Helpers.stringToInt(ver_min, 23);
    if (Helpers.isThirdApp() && cacheMatched && Build.VERSION.SDK_INT >= version
        && !Helpers.isVivoMobile()) {
      UpdateCheck.checkUpdate(context);
    }
    String me = StringDecryptKt.decrypt(new byte[]{}, 214) + Helpers.isVivoMobile();
    LOG.d(StringDecryptKt.decrypt(new byte[]{}, 253), me);
  }

  //开启sdk
  public void start(Context context) {
    mEnabled = true;
    // The first branch reports with the application context and a fixed channel 1, the second with
    // the passed context and mChannel.
    Context ctx = context.getApplicationContext();
    if (ConfigManager.getInstance().checkEnabled(context, mChannel)) {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put(StringDecryptKt.decrypt(new byte[]{}, 63), String.valueOf(System.currentTimeMillis()));
      map.put(StringDecryptKt.decrypt(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 121));
      map.put(StringDecoder.decode(new byte[]{}, 29), StringDecryptKt.decrypt(new byte[]{}, 65));
      ReportHelper.reportWithAppInfo(map, ctx, 1, ctx.getPackageName(),
          null);
    } else {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 118));
      map.put(StringDecryptKt.decrypt(new byte[]{}, 116), String.valueOf(mMode));
      ReportHelper.reportWithAppInfo(map, context, mChannel, context.getPackageName(), null);
    }

    // checkEnabled is evaluated a second time, so connect only runs when this later call returns
    // false.
    if (!ConfigManager.getInstance().checkEnabled(context, mChannel)) {
      UnionSdkCore.getInstance().connect();
    }
    LOG.d(StringDecryptKt.decrypt(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 249));
    init(context);
  }

  public void setMode(int mode) {
    // Mode changes are ignored while enabled, and start turns the flag on, so a later setMode has
    // no effect until setEnabled(false, ...) is called.
    if (mEnabled) {
      return;
    }
    mMode = mode;
  }

  private void checkVivoEnvironment(Context context) {
    // The same chosen key is used both to read the cache and to save the result.
    String tmpkey = StringDecoder.decode(new byte[]{}, 104);
    if (Helpers.isVivoMobile()) {
      tmpkey = StringDecryptKt.decrypt(new byte[]{}, 133);
    }
    final String vivoKey = tmpkey;
    final Context ctx = context;
    CacheManager.getInstance().refresh(ctx.getPackageName(), new CacheManager.Callback2() {
      @Override
      public void onCacheUpdated() {
        boolean isVivo = false;
        String cache = CacheManager.getInstance().getCachedValue(vivoKey, "");
        // The flag is true only when the cached value is non-empty and contains either the decoded
        // marker or the device product name; a missing value gives false.
        if (!TextUtils.isEmpty(cache) && (cache.contains(StringDecoder.decode(new byte[]{}, 128)) || cache.contains(Device.getProductName()))) {
          isVivo = true;
        }
        // 保存结果
        ChannelPrefs.getInstance(ctx).saveBoolean(vivoKey, isVivo);
      }
    });
  }

}
