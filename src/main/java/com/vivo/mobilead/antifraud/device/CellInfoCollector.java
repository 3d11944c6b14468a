package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.codec.ReflectUtil;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class CellInfoCollector
{
    private Object telephonyObject = null;
    private Context context = null;

    /**
     * 构造函数
     */
    public CellInfoCollector()
    {
        try {
            Context svcContext = AppContextHolder.context;
            if (svcContext != null) {
                this.context = svcContext;
                this.telephonyObject = ReflectUtil.invokeMethod(svcContext,
                        TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 222)),
                        new Class[]{String.class}, new Object[]{});
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 收集基站信息
     *
     * @return 基站信息在map中，没有权限或无法获取时返回空map，采集异常时map中带有错误标记
     */
    public HashMap<String, String> collectCellInfo() {
        HashMap<String, String> mapCellInfo = new HashMap<>();
        // value stored under the error key; stays empty if the failure happens before the permission check passes
        String errorValue = "";

        try {
            PackageManager pkgMan = this.context.getPackageManager();
            int firstCheck = pkgMan
                    .checkPermission(StringDecryptKt.decrypt2(new byte[0], 72),
                            this.context.getPackageName());
            int secondCheck = pkgMan
                    .checkPermission(StringDecryptKt.decrypt2(new byte[0], 88),
                            this.context.getPackageName());
            // continue when at least one of the two permissions is granted
            if (firstCheck != PackageManager.PERMISSION_GRANTED && secondCheck != PackageManager.PERMISSION_GRANTED) {
                return mapCellInfo;
            }
            errorValue = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 141));
            CellLocation cellLocation = getCellLocation();
            if (cellLocation == null) {
                if (this.telephonyObject != null) {
                    cellLocation = (CellLocation) ReflectUtil.invokeNoArgs(telephonyObject, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 167)));
                }
            }
            if (cellLocation == null) {
                return mapCellInfo;
            }

            if (cellLocation instanceof GsmCellLocation) {
                mapCellInfo.put(StringDecoder.decrypt2(new byte[0], 9), TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 187)));
                GsmCellLocation gsmLoc = (GsmCellLocation)cellLocation;
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 109)), String.valueOf(gsmLoc.getCid()));
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 14)), String.valueOf(gsmLoc.getLac()));
            } else if (cellLocation instanceof CdmaCellLocation) {
                mapCellInfo.put(StringDecoder.decrypt2(new byte[0], 35), TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 225)));
                CdmaCellLocation cdmaLoc = (CdmaCellLocation)cellLocation;
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 143)), String.valueOf(cdmaLoc.getBaseStationId()));
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 15)), String.valueOf(cdmaLoc.getNetworkId()));
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 205)), String.valueOf(cdmaLoc.getSystemId()));
                mapCellInfo.put(TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 70)), String.valueOf(cdmaLoc.getBaseStationLatitude()));
                mapCellInfo.put(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 96)), String.valueOf(cdmaLoc.getBaseStationLongitude()));
            }
        } catch (Exception e) {
            mapCellInfo.put(StringDecoder.decrypt2(new byte[0], 40), errorValue);
        }
        return mapCellInfo;
    }

    /**
     * 侦测可加载的电话相关类
     *
     * @return -1001 没有权限
     *          0 失败
     *          1 第一个类可加载
     *          2 第二个类可加载
     */
    private static int detectPhoneType() {
        try {
            Class.forName(TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 50)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 164)));
                return 2;
            } catch (SecurityException se) {
                return -1001;
            } catch (Exception ignored) {
                return 0;
            }
        }
    }

    /**
     * 调用对象的无参方法并返回int类型的结果值
     *
     * @param target 目标对象
     * @param name 方法名
     * @param args 调用参数
     * @return 方法执行的结果
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     */
    private static int invokeIntMethod(Object target, String name, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getDeclaredMethod(name);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return ((Integer) method.invoke(target, args)).intValue();
    }

    /**
     * 按参数类型调用对象的指定方法
     *
     * @param target 目标对象
     * @param name 方法名
     * @param args 调用参数，Integer按int匹配
     * @return 方法执行的结果
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     */
    private static Object invokeWithArgs(Object target, String name, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] paramTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
            if (paramTypes[i] == Integer.class) {
                paramTypes[i] = Integer.TYPE;
            }
        }
        Method method = target.getClass().getDeclaredMethod(name, paramTypes);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method.invoke(target, args);
    }

    /**
     * Get CellLocation object via reflection.
     *
     * @return CellLocation instance or null on failure
     */
    private CellLocation getCellLocation() {
        try {
            Object result = null;
            int phoneType = detectPhoneType();
            switch (phoneType) {
                case 1:
                    result = invokeServiceMethod(TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 130)));
                    break;
                case 2:
                    result = invokeServiceMethod(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 175)));
                    break;
                case 0:
                    result = invokeServiceMethod(TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 173)));
                    break;
                default:
                    break;
            }
            if (result == null) {
                return null;
            }

            Class<?> tmCls = loadTelephonyClass();
            if (tmCls.isInstance(result)) {
                Object tmObj = tmCls.cast(result);
                Object location = null;
                String name = TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 108));

                try {
                    location = invokeWithArgs(tmObj, name);
                } catch (Exception e) {
                }
                if (location == null) {
                    try {
                        location = invokeWithArgs(tmObj, name, Integer.valueOf(0));
                        if (location == null) {
                            location = invokeWithArgs(tmObj, name, Integer.valueOf(1));
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (location == null) {
                    name = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 154));
                    try {
                        location = invokeWithArgs(tmObj, name, Integer.valueOf(1));
                    } catch (Exception ignored) {
                    }
                }
                if (location == null) {
                    name = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 149));
                    List<?> cellList = null;
                    try {
                        cellList = (List<?>) invokeWithArgs(tmObj, name);
                    } catch (Exception ignored) {
                    }
                    result = extractCellLocation(cellList);
                } else {
                    result = location;
                }

                if (result != null) {
                    return (CellLocation) result;
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    private Object invokeServiceMethod(String name) {
        try {
            return this.context == null ? null : ReflectUtil.invokeMethod(context.getApplicationContext(), TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 177)),
                    new Class[]{String.class}, new Object[]{name});
        } catch (Exception ignored) {}
        return null;
    }

    private Class<?> loadTelephonyClass() {
        String className = null;
        Class<?> tmCls = null;
        ClassLoader sysClsLoader = ClassLoader.getSystemClassLoader();
        int phoneType = detectPhoneType();
        switch (phoneType) {
            case 1:
                className = TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 140));
                break;
            case 2:
                className = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 151));
                break;
            case 0:
                className = TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 30));
                break;
            default:
                break;
        }
        try {
            tmCls = sysClsLoader.loadClass(className);
        } catch (Exception ce) {
        }
        return tmCls;
    }

    private Object getTelephonyService() {
        String strServiceName = null;
        int phoneType = detectPhoneType();
        switch (phoneType) {
            case 1:
                strServiceName = StringDecryptKt.decrypt2(new byte[0], 168);
                break;
            case 2:
                strServiceName = StringDecryptKt.decrypt2(new byte[0], 244);
                break;
            case 0:
                strServiceName = StringDecryptKt.decrypt2(new byte[0], 48);
                break;
            default:
                return null;
        }
        return invokeServiceMethod(TextCodec.decodeString(strServiceName));
    }

    private CellLocation extractCellLocation(List<?> nbrCells) {
        if (nbrCells != null && !nbrCells.isEmpty()) {
            ClassLoader sysClsLoader = ClassLoader.getSystemClassLoader();
            CdmaCellLocation cdmaLoc = null;
            GsmCellLocation gsmLoc = null;

            int whichCase = 0;
            for(int i=0; i < nbrCells.size(); i++) {
                Object now = nbrCells.get(i);
                if (now == null) {
                    continue;
                }

                try {
                    String deviceClass = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 86));
                    Class<?> cellClass1 = sysClsLoader.loadClass(deviceClass);
                    deviceClass = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 205));
                    Class<?> cellClass2 = sysClsLoader.loadClass(deviceClass);
                    deviceClass = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 87));
                    Class<?> gsmCellClass = sysClsLoader.loadClass(deviceClass);
                    deviceClass = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 133));
                    Class<?> cdmaCellClass = sysClsLoader.loadClass(deviceClass);

                    if (cellClass1.isInstance(now)) {
                        whichCase = 1;
                    } else if (cellClass2.isInstance(now)) {
                        whichCase = 2;
                    } else if (gsmCellClass.isInstance(now)) {
                        whichCase = 3;
                    } else if (cdmaCellClass.isInstance(now)) {
                        whichCase = 4;
                    } else {
                        whichCase = 0;
                    }
                    if (whichCase <= 0) { // unexpected object type
                        continue;
                    }
                    Object refObj = null;
                    switch (whichCase) {
                        case 1:
                            refObj = cellClass1.cast(now);
                            break;
                        case 2:
                            refObj = cellClass2.cast(now);
                            break;
                        case 3:
                            refObj = gsmCellClass.cast(now);
                            break;
                        case 4:
                            refObj = cdmaCellClass.cast(now);
                            break;
                        default:
                            break;
                    }
                    String methodName = TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 32));
                    refObj = invokeWithArgs(refObj, methodName);
                    if (refObj == null) {
                        continue;
                    }
                    if (whichCase == 4) {
                        cdmaLoc = new CdmaCellLocation();

                        int sid = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 215)));
                        int nid = invokeIntMethod(refObj, TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 147)));
                        int bid = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 45)));
                        int lon = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 194)));
                        int lat = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 175)));
                        cdmaLoc.setCellLocationData(bid, lat, lon, sid, nid);
                        break;
                    } else {
                        int lac = 0;
                        int cid = 0;
                        if (whichCase == 3) {
                            lac = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 111)));
                            cid = invokeIntMethod(refObj, TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 0)));
                            gsmLoc = new GsmCellLocation();
                        } else {
                            lac = invokeIntMethod(refObj, TextCodec.decodeString(StringDecoder.decrypt2(new byte[0], 46)));
                            cid = invokeIntMethod(refObj, TextCodec.decodeString(StringDecryptKt.decrypt2(new byte[0], 224)));
                            gsmLoc = new GsmCellLocation();
                        }
                        gsmLoc.setLacAndCid(lac, cid);
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
            if (whichCase == 4) {
                return cdmaLoc;
            } else {
                return gsmLoc;
            }
        }
        return null;
    }
}
