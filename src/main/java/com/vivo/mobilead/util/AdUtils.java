/*
 * Static helpers that read an AdModel's nested parts (bid info and its preload, CTA and play
 * configs, splash, image, deal and native info) and turn them into display strings, status codes,
 * colors, drawables and flags. Several methods share one decision chain: ad type first (full
 * screen, banner, native, download), then whether the app is installed via
 * AdJumpUtils.isPackageInstalled, then the bid-info extra string gated by isVivoPhoneAllowed, and
 * last a FileCacheManager lookup. The class holds no state, so methods can be called in any order.
 * Most return "", null, -1 or false when a link in the model chain is missing.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.ending.card.CardDrawableFactory;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdDownloadInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.config.AdConstants;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.annotation.ColorInt;

import java.util.HashMap;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecrypt;

/**
 * Stateless holder; every member is a public static method over AdModel and related types.
 */
public class AdUtils {
    /**
     * Picks one string from the material. It starts from the deep link and only the download-type
     * branch replaces it: when the app is not installed, the bid extra string is used if allowed
     * and non-empty, else the deep link for reward ads or the click URL otherwise. When the app is
     * installed, reward ads keep the deep link and other ads take the image URL. A null argument
     * gives "".
     */
    public static String resolveDisplayText(Context context, AdModel model, AdMaterial2 jumpAddress) {
        String result = "";
        if (context == null || model == null || jumpAddress == null) {
            return result;
        } else {
            result = jumpAddress.getDeepLink();
          if (!model.isFullScreenType() && !model.isNativeType() && !model.isBannerType()) {
            if (model.isDownloadType()) {
              // 标准下载广告
              boolean splashAppInstalled = false;
              AdItem splashInfo = model.getSplashInfo();
              if (splashInfo != null) {
                // The value of getIconUrl is passed as the package name here, as in the other
                // installed checks in this class.
                splashAppInstalled = AdJumpUtils.isPackageInstalled(context, splashInfo.getIconUrl());
              }

              if (!splashAppInstalled && !model.isNativeType()) {
                AdDetail adDetail = model.getBidInfo();
                // isVivoPhoneAllowed can return true for a null detail, so the adDetail != null
                // test is what guards the getExtraString call.
                if (AdUtils.isVivoPhoneAllowed(adDetail) && adDetail != null) {
                  result = adDetail.getExtraString();
                  // An empty extra string falls back to the same reward/click-URL rule used when
                  // the extra string is not allowed.
                  if (TextUtils.isEmpty(result)) {
                    if (model.isRewardAd()) {
                      result = jumpAddress.getDeepLink();
                    } else {
                      result = jumpAddress.getClickUrl();
                    }
                  }
                } else if (model.isRewardAd()) {
                  result = jumpAddress.getDeepLink();
                } else {
                  result = jumpAddress.getClickUrl();
                }
              } else if (model.isRewardAd()) {
                result = jumpAddress.getDeepLink();
              } else if(splashAppInstalled) {
                // Example: an installed, non-reward download ad reaches this line and yields the
                // material's image URL.
                result = jumpAddress.getImageUrl();
              } else {
                result = jumpAddress.getClickUrl();
              }
            }
          } else {
            result = jumpAddress.getDeepLink();
          }
          return result;
        }
    }

    /**
     * Returns a decoded label, checked in this order: full screen, banner or video; missing splash
     * info; native (installed or not); installed (report count 1 or not); not installed (bid extra
     * string, cached-file label, or default). The branches line up with the numeric codes of
     * getInstallStatus and getAdClickAction.
     */
    public static String resolveButtonText(Context context, AdModel model) {
        if (context == null || model == null) return "";

        // 全屏/横幅/视频广告
      if (model.isFullScreenType() || model.isBannerType() || model.isVideoType()) {
            return StringDecoder.decode(new byte[]{}, 196);
        }

        AdItem splashInfo = model.getSplashInfo();
        if (splashInfo == null) return StringDecoder.decode(new byte[]{}, 196);

        // 1. 原生广告类型
       if (model.isNativeType()) {
         // Native ads look up getName rather than getIconUrl to test installation.
         boolean installed = AdJumpUtils.isPackageInstalled(context,
         splashInfo.getName());
         return installed  ? StringDecoder.decode(new byte[]{}, 107):
           StringDecoder.decode(new byte[]{}, 13);
        }

      // 2. 已安装
      if (AdJumpUtils.isPackageInstalled(context, splashInfo.getIconUrl())) {
        AdTagInfo adReport = model.getAdReport();
        // Only a report whose count is exactly 1 gets the first label; a null report or any other
        // count gets the second.
        if (adReport != null && 1 == adReport.getCount()) {
            return StringDecoder.decode(new byte[]{}, 253);
          } else {
            return StringDecoder.decode(new byte[]{}, 176);
          }
        }

      // 3. 未安装
        String version = "";
        AdDetail bidInfo = model.getBidInfo();
      // Once allowed, an empty extra string or a null bidInfo ends at the default label, so the
      // cache check below is skipped.
      if (isVivoPhoneAllowed(bidInfo)) {
          if (bidInfo != null) {
            version = bidInfo.getExtraString();
            if (!TextUtils.isEmpty(version)) return version;
          }
          return StringDecoder.decode(new byte[]{}, 151);
        }

        String signature = splashInfo.getId();
        String packageName = splashInfo.getIconUrl();

        // The cache lookup runs only for a disabled splash item with a non-empty id. It uses
        // AdManager's context rather than the passed one, with the getIconUrl value and getTime as
        // lookup arguments.
        if (!splashInfo.isEnabled() && !TextUtils.isEmpty(signature)) {
         if (FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), packageName, splashInfo.getTime())) {
             return StringDecoder.decode(new byte[]{}, 117);
          }
        }
        return StringDecoder.decode(new byte[]{}, 151);
    }

    /**
     * Codes: -1 for null input or missing splash info; 3 for full screen or banner; 2/4 for native
     * installed/not installed; 3 or 2 for installed depending on report count; 1 for not
     * installed. Video type is not handled early here, unlike resolveButtonText.
     */
    public static int getInstallStatus(Context context, AdModel model) {
        if (context == null || model == null) return -1;

        // 1. 全屏或横幅
       if (model.isFullScreenType() || model.isBannerType()) {
            return 3;
        }

        AdItem splashInfo = model.getSplashInfo();
        if (splashInfo == null) return -1;

        // 2. 原生类型：已安装返回 2，未安装返回 4
       if (model.isNativeType()) {
           return AdJumpUtils.isPackageInstalled(context, splashInfo.getName())
                   ? 2
                   : 4;
        }

        // 3. 已安装判定
        if (AdJumpUtils.isPackageInstalled(context, splashInfo.getIconUrl())) {
            AdTagInfo adReport = model.getAdReport();
            boolean isReportCountOne = (adReport != null && 1 == adReport.getCount());
            return isReportCountOne
                    ? 3
                    : 2;
        }

        // 4. 未安装
        return 1;
    }

    /**
     * Walks bidInfo, then preload config, and returns "" at the first missing link.
     */
    public static String getAppDeveloper(AdModel model) {
        if (model == null) return "";

        AdDetail bidInfo = model.getBidInfo();
         if (bidInfo != null) {
            AdDownloadInfo preloadConfig = bidInfo.getPreloadConfig();
            if (preloadConfig != null) {
                return preloadConfig.getDeveloper();
            }
        }

       return "";
    }

    /**
     * The model must not be null, since getSplashInfo is called before any check. Interaction
     * types 2, 5 and 6 share the not-installed path (extra string or label 80). Type 2 installed
     * picks by whether an ad report exists. Types 9 and 8 have their own labels, and everything
     * else gets the default.
     */
    public static String resolveActionLabel(Context context, AdModel model) {
        AdItem splashInfo = model.getSplashInfo();
        boolean isInstalled = splashInfo != null && AdJumpUtils.isPackageInstalled(context, splashInfo.getIconUrl());

          if (model.getInteractionType() == 2 || model.getInteractionType() == 5 || model.getInteractionType() == 6) {
              if (!isInstalled) {
                  AdDetail bidInfo = model.getBidInfo();
                  if (isVivoPhoneAllowed(bidInfo) && bidInfo != null) {
                      String text = bidInfo.getExtraString();
                      if (!TextUtils.isEmpty(text)) return text;
                  }
                  return StringDecoder.decode(new byte[]{}, 80);
              }
              if (model.getInteractionType() != 5 && model.getInteractionType() != 6) {
                  return model.getAdReport() == null ? StringDecrypt.decrypt(new byte[]{}, 64) : StringDecoder.decode(new byte[]{}, 23);
              }
          } else if (model.getInteractionType() == 9) {
            return isInstalled ? StringDecrypt.decrypt(new byte[]{}, 202) : StringDecoder.decode(new byte[]{}, 190);
        } else if (model.getInteractionType() == 8) {
            return StringDecrypt.decrypt(new byte[]{}, 59);
        }

          return StringDecrypt.decrypt(new byte[]{}, 232);
    }

    /**
     * With a null detail only the device check counts; otherwise the detail's enable flag must
     * also be false. Example: enable flag true gives false on any device.
     */
    public static boolean isVivoPhoneAllowed(AdDetail bidInfo) {
        return bidInfo == null ? SystemUtils.isVivoPhone() : !bidInfo.isEnableFlag() && SystemUtils.isVivoPhone();
    }

    /**
     * Same null chain as getAppDeveloper, returning the preload config's source.
     */
    public static String getAppSource(AdModel model) {
        if (model == null) return "";
        AdDetail bidInfo = model.getBidInfo();
        if (bidInfo == null) return "";

        AdDownloadInfo config = bidInfo.getPreloadConfig();
        return (config == null) ? "" : config.getSource();
    }

    /**
     * Same null chain, returning the preload config's privacy URL.
     */
    public static String getAppPrivacyUrl(AdModel model) {
          if (model == null) {
              return "";
          }
          AdDetail bidInfo = model.getBidInfo();
          if (bidInfo == null) {
              return "";
          }

        AdDownloadInfo config = bidInfo.getPreloadConfig();
         return (config == null) ? "" : config.getPrivacyUrl();
      }

    /**
     * Returns -1 for null. The video info's template type is used only for landscape models that
     * have video info; otherwise AdConstants.TemplateType.DEFAULT is used.
     */
    public static int getTemplateType(AdModel model) {
          return model == null
              ? -1
              : (model.isLandscape() && model.getVideoInfo() != null
              ? model.getVideoInfo().getTemplateType()
              : AdConstants.TemplateType.DEFAULT);
    }

    /**
     * Returns -1 when the model, bid info or CTA config is missing.
     */
    public static int getAppVersionCode(AdModel model) {
          return model != null
              && model.getBidInfo() != null
              && model.getBidInfo().getCtaConfig() != null
              ? model.getBidInfo().getCtaConfig().getVersionCode()
              : -1;
      }

    /**
     * Returns null, not "", when the chain is missing; loadDrawableForAd tests the result with
     * TextUtils.isEmpty.
     */
    public static String getAppVersionName(AdModel model) {
          return model != null
              && model.getBidInfo() != null
              && model.getBidInfo().getCtaConfig() != null
              ? model.getBidInfo().getCtaConfig().getVersionName()
              : null;
      }

    /**
     * Image info wins over deal info: it returns the image info's icon, else the deal info's
     * download URL, else "".
     */
    public static String getAdTitle(AdModel model) {
          return model != null
              ? (model.getImageInfo() != null
              ? model.getImageInfo().getIcon()
              : (model.getDealInfo() != null
                  ? model.getDealInfo().getDownloadUrl()
                  : ""))
              : "";
    }

    /**
     * The model must not be null. Types 2, 5, 6 and native ads take the splash title. Otherwise
     * type 8 takes the native info title, type 1 takes the image info description, and any other
     * type takes the splash title.
     */
    public static String getPackageOrLink(AdModel model) {
          return model.getInteractionType() != 2
              && model.getInteractionType() != 5
              && model.getInteractionType() != 6
              && !model.isNativeType()
              ? (model.getInteractionType() == 8
                  ? (model.getNativeInfo() != null
                      ? model.getNativeInfo().getTitle()
                      : "")
                  : (model.getInteractionType() == 1
                      ? (model.getImageInfo() != null
                          ? model.getImageInfo().getDesc()
                          : "")
                      : (model.getSplashInfo() != null
                          ? model.getSplashInfo().getTitle()
                          : "")))
              : (model.getSplashInfo() != null
                  ? model.getSplashInfo().getTitle()
                  : "");
    }

    /**
     * Unlike getPackageOrLink, type 12 also goes to the splash target URL. Example: type 8 with an
     * empty native target URL returns "".
     */
    public static String getDeepLinkUrl(AdModel model) {
          String url = "";
          if (model == null) {
              return url;
          } else {
              int interactionType = model.getInteractionType();
              if (interactionType != 2
                  && interactionType != 5
                  && interactionType != 6
                  && interactionType != 12
                  && !model.isNativeType()) {
                  if (interactionType == 8) {
                      AdDetailInfo nativeInfo = model.getNativeInfo();
                      if (nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getTargetUrl())) {
                          url = nativeInfo.getTargetUrl();
                      }
                  } else {
                      // The description is returned unchecked and may be null.
                      url = model.getDescription();
                  }
              } else {
                  AdItem splashInfo = model.getSplashInfo();
                  if (splashInfo != null && !TextUtils.isEmpty(splashInfo.getTargetUrl())) {
                      url = splashInfo.getTargetUrl();
                  }
              }

              return url;
          }
      }

    /**
     * Returns -1 unless the image hash has length 7 or 9 and starts with '#', the forms
     * Color.parseColor accepts. Because && binds tighter than ||, the two length tests form a
     * single term. -1 is also the int value of opaque white, so a parsed "#FFFFFFFF" looks the
     * same as the fallback.
     */
    @ColorInt
    public static int getBackgroundColor(AdModel model) {
      int color = -1;

         try {
               if (model == null
                   || model.getBidInfo() == null
                   || model.getBidInfo().getImageHash() == null
                   || model.getBidInfo().getImageHash().length() != 9
                    && model.getBidInfo().getImageHash().length() != 7
                    || model.getBidInfo().getImageHash().charAt(0) != '#') {
                   return color;
               }

               String colorText = model.getBidInfo().getImageHash();
               // A bad hex digit such as "#GGGGGG" makes parseColor throw; the catch logs it and
               // -1 is returned.
               color = Color.parseColor(colorText);
           } catch (Exception e) {
               Logger.logThrowable(e);
           }

           return color;
     }

    /**
     * The model must not be null. The result is the same getIconUrl value the installed checks use
     * as a package name.
     */
    public static String getDownloadUrl(AdModel model) {
          AdItem splashInfo = model.getSplashInfo();
          return splashInfo != null ? splashInfo.getIconUrl() : "";
    }

    /**
     * Takes the first image tag when the list is non-empty, else the deal info's privacy URL, else
     * "".
     */
    public static String getFirstImageUrl(AdModel model) {
          return model != null
              ? (model.getImageInfo() != null && model.getImageInfo().getTags() != null
                  && !model.getImageInfo().getTags().isEmpty()
                  ? model.getImageInfo().getTags().get(0)
                  : (model.getDealInfo() != null ? model.getDealInfo().getPrivacyUrl() : ""))
              : "";
      }

    /**
     * For app ads the splash title is used; otherwise image info's description, then deal info's
     * icon URL.
     */
    public static String getIconUrl(AdModel model) {
          if (model != null) {
              if (AdTypeCheckUtil.isAppAd(model)) {
                  return model.getSplashInfo().getTitle();
              }

              if (model.getImageInfo() != null) {
                  return model.getImageInfo().getDesc();
              }

              if (model.getDealInfo() != null) {
                  return model.getDealInfo().getIconUrl();
              }
          }

          return "";
      }

    /**
     * Image info's title wins over the deal info's app name.
     */
    public static String getImageUrl(AdModel model) {
          if (model != null) {
              if (model.getImageInfo() != null) {
                  return model.getImageInfo().getTitle();
              }

              if (model.getDealInfo() != null) {
                  return model.getDealInfo().getAppName();
              }
          }

          return "";
      }

    /**
     * False as soon as any link up to the play config is missing.
     */
    public static boolean hasVideoCover(AdModel model) {
          return model != null
              && model.getBidInfo() != null
              && model.getBidInfo().getPlayConfig() != null
              && model.getBidInfo().getPlayConfig().hasCover();
      }

    /**
     * Same null chain as hasVideoCover, reading the auto-play flag.
     */
    public static boolean hasAutoPlay(AdModel model) {
          return model != null
              && model.getBidInfo() != null
              && model.getBidInfo().getPlayConfig() != null
              && model.getBidInfo().getPlayConfig().isAutoPlay();
      }

    /**
     * The model must not be null. Returns true when deal info is missing or when any of icon,
     * download, privacy or target URL is empty. The target URL comes from splash info for type 2,
     * native, deep-link-type or type 12 ads, from native info for type 8, and from the description
     * otherwise.
     */
    public static boolean isMaterialIncomplete(AdModel model) {
          int interactionType = model.getInteractionType();
          AdAppInfo dealInfo = model.getDealInfo();
          if (dealInfo == null) {
              return true;
          } else {
              String iconUrl = dealInfo.getIconUrl();
              String downloadUrl = dealInfo.getDownloadUrl();
              String privacyUrl = dealInfo.getPrivacyUrl();
              AdItem splashInfo = model.getSplashInfo();
              AdDetailInfo nativeInfo = model.getNativeInfo();
              String targetUrl;
              if (interactionType == 2 || model.isNativeType() || model.isDeepLinkType() || interactionType == 12) {
                  targetUrl = splashInfo != null ? splashInfo.getTargetUrl() : "";
              } else if (interactionType == 8) {
                  targetUrl = nativeInfo != null ? nativeInfo.getTargetUrl() : "";
              } else {
                  targetUrl = model.getDescription();
              }

              return TextUtils.isEmpty(iconUrl)
                  || TextUtils.isEmpty(downloadUrl)
                  || TextUtils.isEmpty(targetUrl)
                  || TextUtils.isEmpty(privacyUrl);
          }
      }

    /**
     * True only for interaction type 12 with a non-empty model deep link.
     */
    public static boolean isDeepLinkAd(AdModel model) {
          return model != null && model.getInteractionType() == 12 && !TextUtils.isEmpty(model.getDeepLink());
      }

    /**
     * Integer.MAX_VALUE is the result whenever a condition fails. hasVideoCover comes last so that
     * getPlayConfig is known to be non-null before getDelay is read.
     */
    public static int getShowDelay(Context context, AdModel model) {
          return model != null
              && model.isDownloadType()
              && model.getSplashInfo() != null
              && !AdJumpUtils.isPackageInstalled(context, model.getSplashInfo().getIconUrl())
              && hasVideoCover(model)
              ? model.getBidInfo().getPlayConfig().getDelay()
              : Integer.MAX_VALUE;
      }

    /**
     * Same null chain, returning the preload config's package name.
     */
    public static String getAppPackageName(AdModel model) {
          if (model == null) {
              return "";
          }
          AdDetail bidInfo = model.getBidInfo();
          if (bidInfo == null) {
              return "";
          }

        AdDownloadInfo config = bidInfo.getPreloadConfig();
          return (config == null) ? "" : config.getPackageName();
    }

    /**
     * Returns 1 only when icon URL, download URL and getDeepLinkUrl are all non-empty; a missing
     * deal info leaves both nulls, which gives 0.
     */
    public static int getAppStatusCode(AdModel model) {
          if (model == null) {
              return 0;
          } else {
              String iconUrl = null;
              String downloadUrl = null;
              AdAppInfo dealInfo = model.getDealInfo();
              if (dealInfo != null) {
                  iconUrl = model.getDealInfo().getIconUrl();
                  downloadUrl = model.getDealInfo().getDownloadUrl();
              }

              return TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(getDeepLinkUrl(model)) ? 0 : 1;
          }
    }

    /**
     * Same null chain, returning the preload config's backup source.
     */
    public static String getAppBackupSource(AdModel model) {
          if (model == null) {
              return "";
          }
          AdDetail bidInfo = model.getBidInfo();
          if (bidInfo == null) {
              return "";
          }

        AdDownloadInfo config = bidInfo.getPreloadConfig();
          return (config == null) ? "" : config.getBackupSource();
    }

    public static Drawable loadDrawableForAd(Context context, AdModel model, String signature, int float_size) {
          Drawable drawable = null;
        if (!TextUtils.isEmpty(getAppVersionName(model))) {
              drawable = CardDrawableFactory.create(context, float_size, getAppVersionName(model));
          } else {
              if (!StringDecoder.decode(new byte[]{}, 241).equals(signature)) {
                  if (!StringDecrypt.decrypt(new byte[]{}, 6)
                      .equals(signature)) {
                      drawable = CardDrawableFactory.createWithColors(context, float_size, StringDecrypt.decrypt(new byte[]{}, 177),
                          StringDecrypt.decrypt(new byte[]{}, 220));
                      return drawable;
                  }
              }

              drawable = CardDrawableFactory.createWithColors(context, float_size, StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 8));
        }

          return drawable;
      }

    /**
     * Codes: -1 for null input or missing splash info; 1 for full screen or banner; 2/4 for native
     * installed/not installed. A not-installed app gives 3, or 8 on a cache hit. An installed app
     * gives 1 for report count 1, otherwise 2.
     */
    public static int getAdClickAction(Context context, AdModel model) {
          int action = -1;
          if (context == null || model == null) {
              return action;
          }

            if (model.isFullScreenType() || model.isBannerType()) {
               return 1;
           }

           AdItem splash = model.getSplashInfo();
           if (splash == null) {
               return action;
           }

            if (model.isNativeType()) {
              if (AdJumpUtils.isPackageInstalled(context, splash.getName())) {
                   action = 2;
               } else {
                   action = 4;
               }

            return action;
        }

        if (!AdJumpUtils.isPackageInstalled(context, splash.getIconUrl())) {
            action = 3;
            // This checks the device directly, not isVivoPhoneAllowed, so the bid enable flag
            // plays no part here.
            if (SystemUtils.isVivoPhone()) {
                return action;
            }

            String sign = splash.getId();
            String pkg = splash.getIconUrl();
            // These are the same cache conditions as in resolveButtonText: a disabled splash item,
            // a non-empty id and a readFile hit.
            if (!splash.isEnabled()
                && !TextUtils.isEmpty(sign)
                && FileCacheManager.getInstance().readFile(AdManager.getInstance().getContext(), pkg, splash.getTime())) {
                action = 8;
                return action;
            }

            return action;
        }

        AdTagInfo report = model.getAdReport();
          return report != null && report.getCount() == 1 ? 1 : 2;
      }

    /**
     * Only the EXTRA scene is served. The key's id is turned into a string for the map lookup (id
     * 3 looks up "3"). A missing entry or a non-String value gives "".
     */
    public static String getExtraString(AdModel model, ApiConfig.AdScene mode, ApiConfig.ReportChannel key) {
          if (mode != ApiConfig.AdScene.EXTRA) {
              return "";
          } else if (model == null) {
              return "";
          } else {
              AdDetail bidInfo = model.getBidInfo();
              if (bidInfo != null) {
                  Map<String, Object> extraMap = bidInfo.getExtraMap();
                  if (extraMap != null && key != null) {
                      Object value = extraMap.get(String.valueOf(key.getId()));
                      if (value instanceof String) {
                          return (String)value;
                      }
                  }
              }

              return "";
          }
      }

    /**
     * Map keys: 3 for reward full-screen or reward download ads, 2 for other full screen, 4 for
     * native, 5 for banner, 1 for other download and the default. Full screen is tested first, so
     * it takes precedence over the other type flags. An absent key returns null from HashMap.get.
     */
    public static AdMaterial2 selectMaterial(AdModel model, HashMap<Integer, AdMaterial2> materialGroup) {
        if (model == null || materialGroup == null) return null;

        // 1. 全屏类
        if (model.isFullScreenType()) {
            return model.isRewardAd() ? materialGroup.get(3) : materialGroup.get(2);
        }

        // 2. 原生类
        if (model.isNativeType()) return materialGroup.get(4);

        // 3. 横幅类
        if (model.isBannerType()) return materialGroup.get(5);

        // 4. 下载类
        if (model.isDownloadType()) {
            return model.isRewardAd() ? materialGroup.get(3) : materialGroup.get(1);
        }

        // 5. 默认兜底
        return materialGroup.get(1);
    }

    /**
     * All conditions are required: a positive price, non-empty title and URL, and float type 1 or
     * 2.
     */
    public static boolean hasValidPrice(AdModel model) {
          return model != null
              && model.getFloatInfo() != null
              && model.getFloatInfo().getPrice() > 0
              && !TextUtils.isEmpty(model.getFloatInfo().getTitle())
              && !TextUtils.isEmpty(model.getFloatInfo().getUrl())
              && (model.getFloatInfo().getType() == 1 || model.getFloatInfo().getType() == 2);
      }

    /**
     * Video media type takes precedence over splash mode, so at most one entry is put; an existing
     * key is overwritten by Map.put.
     */
    public static void fillExtraParams(AdModel model, Map<String, String> paramsMap) {
          if (model != null) {
              if (paramsMap != null) {
                  AdDetail bidInfo = model.getBidInfo();
                  if (bidInfo != null) {
                      if (bidInfo.isVideoMediaType()) {
                          paramsMap.put(StringDecoder.decode(new byte[]{}, 73), StringDecrypt.decrypt(new byte[]{}, 172));
                      } else if (bidInfo.isSplashMode()) {
                          paramsMap.put(StringDecrypt.decrypt(new byte[]{}, 244), StringDecrypt.decrypt(new byte[]{}, 47));
                      }
                  }
              }
          }
      }

    /**
     * Returns false for a null signature, model or splash, or when any of the three splash fields
     * is null.
     */
    public static boolean matchesSignature(AdModel model, String signature) {
      boolean matched = false;
      if (signature != null && model != null && model.getSplashInfo() != null) {
           AdItem splash = model.getSplashInfo();
            if (splash.getTitle() != null && splash.getSummary() != null && splash.getDescription2() != null) {
                // String.split takes a regular expression and drops trailing empty strings, so a
                // signature whose fourth part is empty yields three parts and does not match.
                String[] parts = signature.replace(StringDecrypt.decrypt(new byte[]{}, 57), "").split(StringDecrypt.decrypt(new byte[]{}, 126));
                // Exactly four parts are required. Parts 0, 2 and 3 must appear in title, summary
                // and description2, with TRIM_TOKEN removed from part 2 first; part 1 is never
                // compared.
                if (parts != null
                    && parts.length == 4
                    && splash.getTitle().contains(parts[0])
                    && splash.getSummary().contains(parts[2].replace(ApiConfig.TRIM_TOKEN, ""))
                    && splash.getDescription2().contains(parts[3])) {
                    matched = true;
                }
            }

            return matched;
        } else {
            return false;
        }
    }

    /** Whether the ad's end card is interactive (shown over the paused video on a click). */
    public static boolean isInteractiveEndCard(AdModel model) {
        return model != null && model.getBidInfo() != null && model.getBidInfo().isInteractiveEndCard();
    }
}
