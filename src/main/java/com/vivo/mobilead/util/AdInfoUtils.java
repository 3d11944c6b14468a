/*
 * Static helpers that read an ad model and derive display values and flags from it: description,
 * titles, image and icon URLs, a creative-type code, layout checks and a blacklist lookup. The
 * title, brand and image getters prefer the deal (app) info and fall back to the image info. Most
 * getters return an empty string, -1 or false instead of throwing when the model or a needed part
 * is null.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache3.DiskCache;

public class AdInfoUtils {

    public static boolean hasAdExtraInfo(AdModel adModel) {
        // True only when a report is attached and its type is non-zero; a zero type counts as
        // having no extra info.
        return adModel != null
                && adModel.getAdReport() != null
                && adModel.getAdReport().getType() != 0
                ;
    }

    public static String getDescription(AdModel adModel) {
        if (adModel == null || adModel.getSplashInfo() == null) {
            return "";
        }
        AdItem adItem = adModel.getSplashInfo();
        // The native flag picks which of the splash item's two description fields is returned.
        if (adModel.isNativeType()) {
            return adItem.getNativeDescription();
        } else {
            return adItem.getDescription();
        }
    }

    public static String getTitleText(AdModel adModel) {
        // Delegates entirely to AdUtils.getDeepLinkUrl; no title field is read here.
        return AdUtils.getDeepLinkUrl(adModel);
    }

    public static String getShortTitle(AdModel adModel) {
        String title = "";
        if (adModel != null) {
            // Deal info wins whenever it is present, even if its app name is empty; image info is
            // read only when there is no deal info.
            if (adModel.getDealInfo() != null) {
                title = adModel.getDealInfo().getAppName();
            } else if (adModel.getImageInfo() != null) {
                title = adModel.getImageInfo().getTitle();
            }

            // Titles over 10 characters are cut to the first 10 plus a decoded suffix, so a
            // 12-character name becomes 10 characters plus the suffix, while one of exactly 10
            // stays unchanged.
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + StringDecoder.decode(new byte[]{}, 145);
            }
        }
        return title;
    }

    /**
     * 1:组图 2：大图 3：小图 4：应用
     */
    public static int getCreativeType(AdModel adModel) {
        if (adModel != null) {
            AdAppInfo adAppInfo = adModel.getDealInfo();
            // A non-empty app package marks an app ad (4) before any image check, so an ad with
            // both a package and images is still typed as an app.
            if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getAppPackage())) {
                return 4;
            } else if (adModel.getImageInfo() != null && adModel.getImageInfo().getImages() != null
                    && adModel.getImageInfo().getImages().size() > 0) {
                // Three or more images mean a group (1); with one or two images the type depends
                // on the size string.
                if (adModel.getImageInfo().getImages().size() > 2) {
                    return 1;
                } else if (!TextUtils.isEmpty(adModel.getImageInfo().getSize())
                        && adModel.getImageInfo().getSize().contains(StringDecryptKt.decrypt(new byte[]{}, 164))) {
                    // split takes a regular expression, and only the first field is compared: if
                    // it parses above 240, e.g. 720, the ad is big-image (2), otherwise, e.g. 120,
                    // small-image (3).
                    String mSize = adModel.getImageInfo().getSize().split(StringDecoder.decode(new byte[]{}, 116))[0];
                    if (AdContentHelper.parseInt(mSize) > 240) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            }
        }
        // Reached with no model, with no app package and no images, or with one or two images
        // whose size string is empty or lacks the decoded marker.
        return -1;
    }

    public static String getImageUrl(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        AdAppInfo adAppInfo = adModel.getDealInfo();
        // This checks the package, not just the presence of deal info, so deal info with an empty
        // package falls through to the first image.
        if (adAppInfo != null && !TextUtils.isEmpty(adAppInfo.getAppPackage())) {
            return adAppInfo.getIconUrl();
        } else if (adModel.getImageInfo() != null && adModel.getImageInfo().getImages() != null
                && !adModel.getImageInfo().getImages().isEmpty()) {
            return adModel.getImageInfo().getImages().get(0);
        }
        return "";
    }

    public static String getBrandName(AdModel adModel) {
        if (adModel != null) {
            if (adModel.getDealInfo() != null) {
                return adModel.getDealInfo().getAppName();
            } else if (adModel.getImageInfo() != null) {
                return adModel.getImageInfo().getTitle();
            }
        }
        return "";
    }

    public static String getTitle(AdModel adModel) {
        if (adModel != null) {
            if (adModel.getDealInfo() != null) {
                return adModel.getDealInfo().getAppName();
            } else if (adModel.getImageInfo() != null) {
                return adModel.getImageInfo().getTitle();
            }
        }

        return "";
    }

    public static String getAppIconUrl(AdModel model) {
        // Returns null rather than an empty string when there is no icon, unlike the other
        // getters.
        if (model != null
                && model.getImageInfo() != null
                && !TextUtils.isEmpty(model.getImageInfo().getIcon())) {

            return model.getImageInfo().getIcon();
        }

        return null;
    }

    public static boolean isNonInteractive(AdModel adModel) {
        if (adModel == null) {
            return false;
        }
        int layout = adModel.getLayout();
        // Layouts 2, 3 and 4 are interactive; every other value, including 0, counts as
        // non-interactive, while a null model does not.
        return layout != 2 && layout != 3 && layout != 4;
    }

    public static boolean isSpecialType(AdModel adModel) {
        return adModel != null
                && (adModel.getLayout() == 52 ||  adModel.getLayout() == 53);
    }

    public static boolean isInBlacklist(AdModel adModel) {
        // The blacklist is keyed by the app icon URL and looked up in the disk cache's secondary
        // store.
        String appIconUrl = getAppIconUrl(adModel);
        return DiskCache.getInstance().containsSecondary(appIconUrl);
    }
}
