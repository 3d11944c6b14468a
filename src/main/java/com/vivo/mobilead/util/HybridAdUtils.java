/*
 * Helpers that open an ad's hybrid app through the Hybrid SDK and describe its result codes. Each
 * public launch path first runs a guard chain over the AdModel and ends in canLaunch, which needs
 * the hybrid platform to be installed. The actual Hybrid.execute call is then made on a worker
 * thread. Item lookups use findItem over the bid info's action list, shared by launchHybridItem,
 * getItem and setTextByType. getErrorMessage turns a result code into text for logs and toasts.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdMaterialData;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdSize;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import static ad.util.text.StringDecoder.decode;
import static ad.util.text.StringDecryptKt.decrypt2;

public class HybridAdUtils {

    /**
     * Public entry to findItem; gives null when the model, bid info or action list is missing, or
     * when no entry matches.
     */
    public static AdSize getItem(AdModel model, int type, int index) {
        return findItem(model, type, index);
    }

    /**
     * 启动快应用
     *
     * @param context 上下文
     * @param model   广告数据
     */
    public static void launchHybrid(Context context, AdModel model) {
        // Rejects a null context or model, missing bid or native info, a non-bid model, or a
        // missing hybrid platform. In any of these cases nothing is posted to the worker.
        if (!canLaunchHybrid(context, model)) {
            return;
        }
        // The request is built and executed off the calling thread. The guard above has already
        // made sure getNativeInfo is not null.
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdDetailInfo infoBean = model.getNativeInfo();
                // The request carries the ad's icon URL, the host app's package name, one fixed
                // string value and two fixed booleans.
                Request request = new Request(decrypt2(new byte[]{}, 86));
                String iconUrl = infoBean.getIconUrl();
                request.addParam(decode(new byte[]{}, 17), iconUrl);
                String packageName = context.getPackageName();
                request.addParam(decrypt2(new byte[]{}, 42), packageName);
                request.addParam(decode(new byte[]{}, 73), decrypt2(new byte[]{}, 40));
                request.addParam(decrypt2(new byte[]{}, 60), false);
                request.addParam(decrypt2(new byte[]{}, 132), true);


                Hybrid.execute(context, request, new Hybrid.Callback() {
                    @Override
                    public void callback(int code, final String s) {
                        // Only logs the outcome, with separate messages for 0, for -600 and for
                        // every other code; no state changes here.
                        if (code == 0) {
                            String resultTips = decrypt2(new byte[]{}, 62) + code + decrypt2(new byte[]{}, 174) + s;
                            Logger.logDebug(decrypt2(new byte[]{}, 148), resultTips);
                        } else if (code == -600) {
                            String resultTips = decrypt2(new byte[]{}, 45) + code + decode(new byte[]{}, 191) + s;
                            Logger.logDebug(decode(new byte[]{}, 110), resultTips);
                        } else {
                            String tips = decode(new byte[]{}, 184) + code + decrypt2(new byte[]{}, 225) + s;
                            Logger.logDebug(decode(new byte[]{}, 168), tips);
                        }
                    }
                });
            }
        });
    }

    /**
     * Code 0 has its own fixed text; every other code goes through buildErrorMessage.
     */
    public static String getErrorMessage(int code) {
        if (code == 0) {
            return decrypt2(new byte[]{}, 8);
        } else {
            return buildErrorMessage(code);
        }
    }

    /**
     * Unlike canLaunchItem, this needs the bid to be marked as bid and skips the clicked and price
     * checks by passing false.
     */
    private static boolean canLaunchHybrid(Context context, AdModel model) {
        if (context == null || model == null) {
            return false;
        }
        if (model.getBidInfo() == null) {
            return false;
        }
        if (model.getBidInfo().isNonBid()) {
            return false;
        }
        if (model.getNativeInfo() == null) {
            return false;
        }
        return canLaunch(context, model, false);
    }

    /**
     * 启动快应用item
     *
     * @param context 上下文
     * @param model   广告数据
     * @param type    要响应的数据位置
     */
    public static void launchHybridItem(Context context, AdModel model, int type, int index) {
        // The item guard also needs an action list and an entry matching type and index. It then
        // runs canLaunch with its extra checks.
        if (!canLaunchItem(context, model, type, index)) {
            return;
        }
        // HybridLaunchTask holds the model, context, type and index and builds its request when
        // the worker runs it.
        ThreadUtil.runOnWorker(new HybridLaunchTask(model, context, type, index));
    }

    private static boolean canLaunchItem(Context context, AdModel model, int type, int index) {
        if (context == null || model == null) {
            return false;
        }
        if (model.getBidInfo() == null) {
            return false;
        }
        if (model.getBidInfo().getActionList() == null) {
            return false;
        }
        if (model.getNativeInfo() == null) {
            return false;
        }
        AdSize item = findItem(model, type, index);
        if (item == null) {
            return false;
        }
        return canLaunch(context, model, true);
    }

    private static String buildErrorMessage(int code) {
        String msg;
        // Codes -500, -404 and -8 through -1 map to fixed texts. Any other code, positive ones
        // included, gets a generic text that embeds the number.
        switch (code) {
            case -500:
                msg = decrypt2(new byte[]{}, 235);
                break;
            case -404:
                msg = decode(new byte[]{}, 131);
                break;
            case -8:
                msg = decrypt2(new byte[]{}, 78);
                break;
            case -7:
                msg = decode(new byte[]{}, 249);
                break;
            case -6:
                msg = decrypt2(new byte[]{}, 153);
                break;
            case -5:
                msg = decode(new byte[]{}, 215);
                break;
            case -4:
                msg = decrypt2(new byte[]{}, 180);
                break;
            case -3:
                msg = decode(new byte[]{}, 205);
                break;
            case -2:
                msg = decrypt2(new byte[]{}, 109);
                break;
            case -1:
                msg = decrypt2(new byte[]{}, 119);
                break;

            default:
                msg = decode(new byte[]{}, 107) + code + decrypt2(new byte[]{}, 195);
                break;
        }
        return msg;
    }

    /**
     * Linear scan that returns the first entry whose width equals type and whose height equals
     * index. Duplicates after the first are never reached.
     */
    private static AdSize findItem(AdModel model, int type, int index) {
        if (model == null || model.getBidInfo() == null || model.getBidInfo().getActionList() == null) {
            return null;
        }
        List<AdSize> infoList = model.getBidInfo().getActionList();
        for (AdSize item : infoList) {
            if (item.getWidth() == type && item.getHeight() == index) {
                return item;
            }
        }
        return null;
    }

    private static boolean canLaunch(Context context, AdModel model, boolean checkClicked) {
        if (!Hybrid.isHybridPlatformInstalled(context)) {
            return false;
        }
        // With checkClicked, launch is refused when the bottom info has markShown() == 1 and
        // non-empty extra data, or when AdUtils.hasValidPrice reports a price.
        if (checkClicked) {
            AdMaterialData fModel = model.getBottomInfo();
            if (fModel != null && fModel.markShown() == 1 && !TextUtils.isEmpty(fModel.getExtraData())) {
                return false;
            }
            if (AdUtils.hasValidPrice(model)) {
                return false;
            }
        }
        return true;
    }

    private static void setItemText(Context context, AdModel model, int type, int index, TextView clickTxt) {
        // The text is set only if the full item guard passes, so a missing platform or a priced
        // model leaves the view untouched.
        boolean canLaunch = canLaunchItem(context, model, type, index);
        if (canLaunch) {
            AdSize item = findItem(model, type, index);
            if (clickTxt != null && item != null) {
                clickTxt.setText(item.getUrl());
            }
        }
    }

    /**
     * Maps imgFlag to an action type with index 1: 1→1, 2→3, 3→2, 4→4, 5→5, 6→6. Any other flag
     * leaves the view unchanged.
     */
    public static void setTextByType(Context context, int imgFlag, AdModel materialData, TextView tv_loopbtn) {
        if (imgFlag == 1) {
            setItemText(context, materialData, 1, 1, tv_loopbtn);
        } else if (imgFlag == 2) {
            setItemText(context, materialData, 3, 1, tv_loopbtn);
        } else if (imgFlag == 3) {
            setItemText(context, materialData, 2, 1, tv_loopbtn);
        } else if (imgFlag == 4) {
            setItemText(context, materialData, 4, 1, tv_loopbtn);
        } else if (imgFlag == 6) {
            setItemText(context, materialData, 6, 1, tv_loopbtn);
        } else if (imgFlag == 5) {
            setItemText(context, materialData, 5, 1, tv_loopbtn);
        }
    }
}
