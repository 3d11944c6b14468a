/*
 * Registers thirteen callbacks with pblb.OOooOoo, each bound to one consecutive integer key from
 * 268435457 to 268435469. Every callback ignores its arguments. Most of them fetch the application
 * Context from pgla.O0OOOOo().ooOoO() and pass it to helpers in p0, r0, t0 or j1. Two compute
 * their value here: the screen size, and a string built from WifiInfo through reflection. A few
 * keys answer with an empty string or null.
 */
package app.device.info;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import ms.bz.bd.c.Pgl.j1;
import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.p1;
import ms.bz.bd.c.Pgl.pblb;
import ms.bz.bd.c.Pgl.pbly;
import ms.bz.bd.c.Pgl.pgla;
import ms.bz.bd.c.Pgl.q0;
import ms.bz.bd.c.Pgl.r0;
import ms.bz.bd.c.Pgl.t0;

public final class DeviceInfoRegistry {
    public static void registerProviders() {
        pblb.OOooOoo(268435457, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                Context context = pgla.O0OOOOo().ooOoO();
                try {
                    // A failure anywhere in this block leaves q0's static fields as they were, so
                    // the returned string then shows whatever size q0 held before.
                    Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                    Point point = new Point();
                    // From API 17 getRealSize reports the full display including system
                    // decorations; below API 13 only getWidth and getHeight exist; the APIs in
                    // between use getSize.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        defaultDisplay.getRealSize(point);
                        q0.ooOoO = point.x;
                        q0.O0OOOOo = point.y;
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                        q0.ooOoO = defaultDisplay.getWidth();
                        q0.O0OOOOo = defaultDisplay.getHeight();
                    } else {
                        defaultDisplay.getSize(point);
                        q0.ooOoO = point.x;
                        q0.O0OOOOo = point.y;
                    }
                } catch (Throwable unused) {
                }
                // Width and height are joined with no separator, so a 1080 by 2340 screen yields
                // "10802340".
                return q0.ooOoO + "" + q0.O0OOOOo;
            }
        });
        pblb.OOooOoo(268435458, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                // Keys 268435458 and 268435459 always answer with an empty string.
                return "";
            }
        });
        pblb.OOooOoo(268435459, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return "";
            }
        });
        pblb.OOooOoo(268435460, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return p0.O0OOOOo(pgla.O0OOOOo().ooOoO());
            }
        });
        pblb.OOooOoo(268435461, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return p0.ooOoO(pgla.O0OOOOo().ooOoO());
            }
        });
        pblb.OOooOoo(268435462, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                // Unlike its neighbours, this callback needs no Context.
                return j1.O0OOOOo();
            }
        });
        pblb.OOooOoo(268435463, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return r0.OOooOoo(pgla.O0OOOOo().ooOoO());
            }
        });
        pblb.OOooOoo(268435464, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                Context context = pgla.O0OOOOo().ooOoO();
                String firstValue;
                String secondValue = null;
                String numberValue = null;
                try {
                    // All three reflective calls run on this one WifiInfo; getDeclaredMethod finds
                    // only methods declared on its exact runtime class, and setAccessible lets
                    // non-public ones be invoked.
                    WifiInfo connectionInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
                    Class cls = connectionInfo.getClass();
                    Method declaredMethod = cls.getDeclaredMethod(new String(pbly.o0O0("")));
                    declaredMethod.setAccessible(true);
                    firstValue = (String) declaredMethod.invoke(connectionInfo);
                    // The remaining values are optional; whatever was read before a failure is kept.
                    try {
                        Method declaredMethod2 = cls.getDeclaredMethod(new String(pbly.o0O0("")));
                        declaredMethod2.setAccessible(true);
                        secondValue = (String) declaredMethod2.invoke(connectionInfo);
                        Method declaredMethod3 = cls.getDeclaredMethod(new String(pbly.o0O0("")));
                        declaredMethod3.setAccessible(true);
                        // The third result is cast to Integer and written in decimal; a null
                        // result throws inside the inner try, leaving numberValue null while
                        // secondValue keeps what was read.
                        numberValue = Integer.toString(((Integer) declaredMethod3.invoke(connectionInfo)).intValue());
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable unused) {
                    // If WifiInfo or the first method cannot be read, the other two are never
                    // tried, so all three values stay null.
                    firstValue = null;
                }
                // Each raw value passes through p1.ooOoO first; a null or empty first or second
                // value becomes the text "null", while an empty number adds nothing.
                String decodedSecond = p1.ooOoO(secondValue);
                String decodedFirst = p1.ooOoO(firstValue);
                String decodedNumber = p1.ooOoO(numberValue);
                // Parts are trimmed, joined without separators, and the whole is trimmed again;
                // for example, decoded values " x ", null and "7" give "xnull7".
                return (((decodedFirst != null && decodedFirst.length() > 0) ? decodedFirst.trim() : "null") + "" + ((decodedSecond != null && decodedSecond.length() > 0) ? decodedSecond.trim() : "null") + "" + ((decodedNumber != null && decodedNumber.length() > 0) ? decodedNumber.trim() : "") + "").trim();
            }
        });
        pblb.OOooOoo(268435465, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return r0.o0O0(pgla.O0OOOOo().ooOoO());
            }
        });
        pblb.OOooOoo(268435466, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                // Key 268435466 always yields null.
                return null;
            }
        });
        pblb.OOooOoo(268435467, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                // t0.o0O0 is called here only for its effect; key 268435468 calls it again and
                // returns ooOoO() of its result.
                t0.o0O0(pgla.O0OOOOo().ooOoO());
                return null;
            }
        });
        pblb.OOooOoo(268435468, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return t0.o0O0(pgla.O0OOOOo().ooOoO()).ooOoO();
            }
        });
        pblb.OOooOoo(268435469, new pblb.pgla() {
            @Override
            public Object O0OOOOo(int i, long j, String str, Object obj) throws Throwable {
                return r0.ooOoO(pgla.O0OOOOo().ooOoO());
            }
        });
    }
}
