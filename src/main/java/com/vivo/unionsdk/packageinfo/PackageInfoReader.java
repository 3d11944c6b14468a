/*
 * Builds a ParsedPackage that describes the app's own installed package by reflectively parsing
 * the file at its source directory. parsePackage looks up the ApplicationInfo, creates a parser
 * object and calls its parse method with a signature chosen by API level. It then reads four lists
 * and a metadata Bundle out of the result through declared fields and hands each to an add helper.
 * The helpers turn the raw reflected entries into ActivityComponent or ComponentInfo objects on
 * the shared ParsedPackage. Any lookup or reflection failure yields null rather than a partial
 * result.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ParsedPackage;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 用反射解析本应用安装包，读取其中的组件信息和元数据
 */
public class PackageInfoReader {
    /**
     * Returns null when the package cannot be resolved or when any reflective step throws, so
     * callers get either a fully filled package or nothing.
     */
    public static ParsedPackage parsePackage(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null) {
            return null;
        }
        try {
            ParsedPackage pkg = new ParsedPackage();
            String ms;
            // Below Lollipop (API 21) the parser constructor takes the APK path and the parse
            // method takes four arguments; from API 21 on, a no-argument constructor and a (File,
            // int) method are used. On API 19, for example, legacy is true, so sourceDir is passed
            // to the constructor and again to the parse call.
            boolean legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Class[] par = legacy ? new Class[]{String.class} : null;
            Object[] args = legacy ? new Object[]{info.sourceDir} : null;
            Object parser = createInstance(StringDecryptKt.decode(new byte[]{}, 180), par, args);
            if (legacy) {
                ms = StringDecryptKt.decode(new byte[]{}, 20);
            } else {
                ms = StringDecryptKt.decode(new byte[]{}, 244);
            }
            Method method = findDeclaredMethod(parser, ms, legacy ? new Class[]{File.class, String.class, DisplayMetrics.class, int.class} : new Class[]{File.class, int.class});
            int flags = 0;
            // Default display metrics are only needed by the legacy four-argument parse call.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // The flags are 0 on both paths, so no optional parse behavior is requested.
            Object parse = legacy ? method.invoke(parser, new File(info.sourceDir), info.sourceDir, metrics, 0) :
                    method.invoke(parser, new File(info.sourceDir), flags);
            Field activitiesField = findDeclaredField(parse, StringDecryptKt.decode(new byte[]{}, 209));
            ArrayList<Object> activities = (ArrayList<Object>) activitiesField.get(parse);
            // The first list is stored as activities and the second, read through another field,
            // as receivers; both hold entries of the shape that addActivities expects.
            addActivities(pkg, activities, false);
            activitiesField = findDeclaredField(parse, StringDecryptKt.decode(new byte[]{}, 45));
            activities = (ArrayList<Object>) activitiesField.get(parse);
            addActivities(pkg, activities, true);
            // The third list holds service entries, of which only the class name is kept.
            activitiesField = findDeclaredField(parse, StringDecoder.decode(new byte[]{}, 160));
            activities = (ArrayList<Object>) activitiesField.get(parse);
            addServices(pkg, activities);

            // This list holds plain class-name strings, each wrapped in its own ComponentInfo.
            Field componentsField = findDeclaredField(parse, StringDecryptKt.decode(new byte[]{}, 49));
            ArrayList<String> components = (ArrayList<String>) componentsField.get(parse);
            addComponentNames(pkg, components);

            Field dataField = findDeclaredField(parse, StringDecoder.decode(new byte[]{}, 120));
            Bundle data = (Bundle) dataField.get(parse);

            addMetaData(pkg, data);
            return pkg;
        } catch (Exception e) {
            // Catching Exception also covers ClassCastException from the unchecked list casts; the
            // error is logged and the partly built ParsedPackage is dropped.
            LOG.e(StringDecryptKt.decode(new byte[]{}, 122), StringDecryptKt.decode(new byte[]{}, 141), e);
            return null;
        }
    }

    /**
     * getField searches the public fields of the runtime class and its superclasses, unlike
     * findDeclaredField, which sees only fields declared on the class itself.
     */
    private static Field findPublicField(Object object, String fieldName) throws NoSuchFieldException {
        Field field = object.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each entry must expose a declared field holding an ActivityInfo and a public field holding a
     * list of IntentFilter. The receiver flag decides whether the built component is stored as a
     * receiver or an activity, and a null list adds nothing.
     */
    private static void addActivities(ParsedPackage pkg, Object ai, Boolean receiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> activities = (ArrayList<Object>) ai;
        if (activities == null) return;
        for (Object a : activities) {
            Field componentInfoField = findDeclaredField(a, StringDecoder.decode(new byte[]{}, 212));
            ActivityInfo componentInfo = (ActivityInfo) componentInfoField.get(a);
            ActivityComponent component = new ActivityComponent(componentInfo.name);
            component.setTheme(componentInfo.theme);
            Field intentFilterField = findPublicField(a, StringDecryptKt.decode(new byte[]{}, 123));
            ArrayList<IntentFilter> intentFilters = (ArrayList<IntentFilter>) intentFilterField.get(a);
            // An entry without a filter list is still added, just with an empty filter list.
            if (intentFilters != null) {
                for (IntentFilter filter : intentFilters) {
                    component.addIntentFilter(filter);
                }
            }
            if (receiver) {
                pkg.addReceiver(component);
            } else {
                pkg.addActivity(component);
            }
        }
    }

    /**
     * Walks the list like addActivities but keeps only the ServiceInfo name; theme and intent
     * filters are not copied.
     */
    private static void addServices(ParsedPackage pkg, Object fi) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> services = (ArrayList<Object>) fi;
        if (services == null) return;
        for (Object s : services) {
            Field componentInfoField = findDeclaredField(s, StringDecryptKt.decode(new byte[]{}, 76));
            ServiceInfo componentInfo = (ServiceInfo) componentInfoField.get(s);
            ComponentInfo component = new ComponentInfo(componentInfo.name);
            pkg.addService(component);
        }
    }

    private static void addComponentNames(ParsedPackage pkg, ArrayList<String> components) {
        if (components == null) return;
        for (String name : components) {
            ComponentInfo component = new ComponentInfo(name);
            pkg.addComponentName(component);
        }
    }

    private static void addMetaData(ParsedPackage pkg, Bundle data) {
        // A missing Bundle leaves the package's metadata untouched instead of setting it to null.
        if (data == null) return;
        pkg.setMetaData(data);
    }

    /**
     * A null type array selects the no-argument declared constructor, and a null argument array
     * calls it with no arguments, so the two arrays must be both null or both set, as parsePackage
     * passes them.
     */
    private static Object createInstance(String className, Class<?>[] pars, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = pars == null ? clazz.getDeclaredConstructor() : clazz.getDeclaredConstructor(pars);
        return args == null ? constructor.newInstance() : constructor.newInstance(args);
    }

    /**
     * Looks only among methods declared on the object's runtime class, not inherited ones, and
     * makes the match callable even when it is private.
     */
    private static Method findDeclaredMethod(Object object, String methodName, Class<?>... pars)
            throws NoSuchMethodException {
        Method method = object.getClass().getDeclaredMethod(methodName, pars);
        method.setAccessible(true);
        return method;
    }

    /**
     * getDeclaredField finds a field of any visibility declared directly on the runtime class, and
     * setAccessible lets private fields be read.
     */
    private static Field findDeclaredField(Object object, String fieldName) throws NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field == null)
            field = object.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
