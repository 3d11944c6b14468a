/*
 * Checks the host app's packaged configuration against a reference description stored as an asset.
 * doTask reads that asset fully into memory and hands it to ManifestParser, which yields a
 * ManifestInfo, then reads the app's own package through PackageInfoReader into a ParsedPackage. A
 * fixed series of check methods compares the two and appends one message per problem to the shared
 * errors list. reportErrors runs last: it logs everything collected and throws
 * IllegalArgumentException when the list is non-empty, so a misconfigured app fails when the task
 * runs.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ParsedPackage;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a SafetyTask whose entry point is doTask; every check method only adds to errors and
 * never throws itself, leaving failure to reportErrors.
 */
public class ConfigVerifyTask extends SafetyTask {

    /**
     * Shared by all check methods and never cleared, so running the same instance twice would
     * report the first run's messages again.
     */
    private ArrayList<String> errors = new ArrayList<String>();

    private Context appContext;

    public ConfigVerifyTask(Context context) {
        // Keeps the application context rather than the passed one, so assets, resources and the
        // package name all come from the app as a whole.
        this.appContext = context.getApplicationContext();
    }

    private void reportErrors() {
        StringBuilder errorMsg = new StringBuilder();

        // Each message is followed by a decoded separator, so the joined text keeps messages apart
        // in both the log and the exception.
        for (String error : errors) {
            errorMsg.append(error).append(StringDecryptKt.decrypt2(new byte[]{}, 238));
        }

        // With no errors the joined text would be empty, so a decoded placeholder is logged in its
        // place.
        if (TextUtils.isEmpty(errorMsg.toString())) {
            errorMsg.append(StringDecryptKt.decrypt2(new byte[]{}, 85));
        }

        String errorLog = StringDecoder.decode(new byte[]{}, 221) + errorMsg.toString() + StringDecoder.decode(new byte[]{}, 126);
        LOG.i(StringDecoder.decode(new byte[]{}, 149), errorLog);

        // A clean run ends after logging; only a non-empty list turns the report into an
        // exception.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 14)
                    + errorMsg.toString() + StringDecryptKt.decrypt2(new byte[]{}, 138));
        }
    }

    private void checkMetaData(ManifestInfo manifestInfo, ParsedPackage parsedPackage) {
        ArrayList<MetaDataInfo> metaDataInfoArray = manifestInfo.getMetaDataList();
        Bundle metaDataBundle = parsedPackage.getMetaData();
        // No expected meta-data means nothing to check, even when the package has no meta-data
        // bundle.
        if (metaDataInfoArray.isEmpty()) {
            return;
        }

        // Without any bundle every expected name is reported as missing, one message per name.
        if (metaDataBundle == null) {
            for (MetaDataInfo metaData : metaDataInfoArray) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 75) + metaData.getName());
            }
            return;
        }

        for (MetaDataInfo metaData : metaDataInfoArray) {
            String name = metaData.getName();
            String value = metaData.getValue();

            String actualValue = metaDataBundle.getString(name);
            // Bundle.getString yields null for absent keys and for non-String values, so both
            // count as missing. Otherwise an empty expected value accepts any actual value, while
            // a non-empty one must match exactly: expected "abc" with actual "abd" is a mismatch.
            if (TextUtils.isEmpty(actualValue)) {
                errors.add(StringDecoder.decode(new byte[]{}, 102) + name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(actualValue)) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 6) + name);
            }
        }
    }

    private void checkRequiredEntries(ManifestInfo manifestInfo, ParsedPackage parsedPackage) {
        // Every listed service must be present in the parsed package
        Map<String, ComponentInfo> services = parsedPackage.getServices();
        for (ComponentInfo serviceInfo : manifestInfo.getServices()) {
            String serviceClassName = serviceInfo.getName();
            // Lookup is by class name, so a service that is declared under a different name counts
            // as missing.
            ComponentInfo componentInfo = services.get(serviceClassName);
            if (componentInfo == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 9) + serviceClassName);
            }
        }
    }

    private void checkForbiddenPlugins(ManifestInfo manifestInfo, ParsedPackage parsedPackage) {
        // Listed plugin activities must not be present in the parsed package
        Map<String, ActivityComponent> activities = parsedPackage.getPluginActivities();

        for (ActivityComponent pluginActivity : manifestInfo.getPluginActivities()) {
            String activityClassName = pluginActivity.getName();
            // Here presence is the error: any listed plugin activity found in the package is
            // reported.
            ActivityComponent componentInfo = activities.get(activityClassName);
            if (componentInfo != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 198) + activityClassName);
            }
        }
    }

    private void checkForbiddenEntries(ManifestInfo manifestInfo, ParsedPackage parsedPackage) {
        // Listed forbidden services must not be present in the parsed package
        Map<String, ComponentInfo> services = parsedPackage.getPluginServices();
        for (ComponentInfo serviceInfo : manifestInfo.getForbiddenServices()) {
            String serviceClassName = serviceInfo.getName();
            ComponentInfo componentInfo = services.get(serviceClassName);
            if (componentInfo != null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 227) + serviceClassName);
            }
        }
    }

    @Override
    public void doTask() {
        // Declared outside the try so the finally block can close it on every exit path.
        InputStream in = null;
        try {
            // A failed open is only logged here; it leaves in null, which the next check turns
            // into a fatal error.
            try {
                in = appContext.getAssets().open(StringDecoder.decode(new byte[]{}, 252));
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 38), e);
            }
            // Without the reference asset no other check can run, so the error is reported at
            // once; reportErrors throws, and the finally block still closes the stream.
            if (in == null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 184));
                reportErrors();
                return;
            }

            byte[] bytes = null;
            try {
                bytes = readStream(in);
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 145), e);
            }
            // bytes is null only when reading threw, because readStream returns an empty array for
            // an empty asset. This path returns after logging, without calling reportErrors and so
            // without throwing.
            if (bytes == null) {
                LOG.e(StringDecoder.decode(new byte[]{}, 127), StringDecryptKt.decrypt2(new byte[]{}, 96));
                return;
            }

            // The whole asset is buffered and wrapped, so the parser reads from memory while the
            // asset stream is closed in finally.
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            ManifestInfo manifestInfo = ManifestParser.parseManifest(appContext, stream);

            // A reference that cannot be parsed is fatal in the same way as a missing asset.
            if (manifestInfo == null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 89));
                reportErrors();
                return;
            }

            // Reads the installed app's own components, meta-data and related data to compare
            // against the reference.
            ParsedPackage parsedPackage = PackageInfoReader.parsePackage(appContext);
            if (parsedPackage == null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 1));
                reportErrors();
                return;
            }

            // All checks run even when earlier ones find problems, so a single report lists every
            // issue; the order only decides the order of messages.
            checkComponents(manifestInfo, parsedPackage);
            checkForbiddenEntries(manifestInfo, parsedPackage);
            checkForbiddenPlugins(manifestInfo, parsedPackage);
            checkRequiredEntries(manifestInfo, parsedPackage);
            checkMetaData(manifestInfo, parsedPackage);
            checkOutwardConfig();
            checkResources(manifestInfo);

        } finally {
            // Runs before the final report, including on the early returns above.
            FileUtils.closeQuietly(in);
        }

        reportErrors();
    }

    private void checkComponents(ManifestInfo manifestInfo, ParsedPackage parsedPackage) {
        ArrayList<ActivityComponent> activities = manifestInfo.getActivities();
        ArrayList<ActivityComponent> forbiddenActivities = manifestInfo.getForbiddenActivities();

        Map<String, ActivityComponent> parsedActivities = parsedPackage.getActivities();

        for (ActivityComponent activityInfo : activities) {
            String activityName = activityInfo.getName();
            // A missing activity gets one message and skips the theme and filter comparisons.
            ActivityComponent info = parsedActivities.get(activityName);
            if (info == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 101) + activityName);
                continue;
            }

            // A theme mismatch also skips the filter comparison, so this loop adds at most one
            // message per expected activity.
            if (activityInfo.getTheme() != info.getTheme()) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 7) + activityName);
                continue;
            }

            ArrayList<IntentFilter> thisIntentFilters = activityInfo.getIntentFilters();
            ArrayList<IntentFilter> parsedIntentFilters = info.getIntentFilters();
            compareIntentFilters(thisIntentFilters, parsedIntentFilters, activityName);
        }

        // Forbidden activities are checked against the same parsed activity map; finding one is
        // the error.
        for (ActivityComponent forbiddenActivity : forbiddenActivities) {
            String activityName = forbiddenActivity.getName();
            ActivityComponent info = parsedActivities.get(activityName);
            if (info != null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 197) + activityName);
            }
        }
    }

    private void checkOutwardConfig() {
        // Only runs when MiitHelper reports outward mode; otherwise this check adds nothing.
        if (!MiitHelper.isOutward()) {
            return;
        }

        InputStream in = null;
        try {
            in = appContext.getAssets().open(StringDecryptKt.decrypt2(new byte[]{}, 51));
            if (in == null) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 205));
                return;
            }
            // Lines are joined without separators before JSON parsing.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            // Three levels: a top-level key holds a JSON string, that object holds another JSON
            // string, and that object holds the value tested. The check passes only if this value
            // is non-empty and differs from a decoded string; a missing level or a failed test
            // falls through to the error below.
            JSONObject jsonObject = new JSONObject(sb.toString());
            String json = JsonParser.getString(jsonObject, StringDecryptKt.decrypt2(new byte[]{}, 69));
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                String nestedJson = JsonParser.getString(obj, StringDecryptKt.decrypt2(new byte[]{}, 13));
                if (!TextUtils.isEmpty(nestedJson)) {
                    JSONObject nestedObject = new JSONObject(nestedJson);
                    String value = JsonParser.getString(nestedObject, StringDecoder.decode(new byte[]{}, 143));

                    if (!TextUtils.isEmpty(value) && !value.equals(StringDecoder.decode(new byte[]{}, 23))) {
                        return;
                    }
                }
            }
            errors.add(StringDecoder.decode(new byte[]{}, 46));
        } catch (IOException e) {
            LOG.e(StringDecryptKt.decrypt2(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 239), e);
            if (in == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 147));
            }
        } catch (JSONException e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 84), e);
        } finally {
            // Close failures are ignored, so they cannot hide the result of the check.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                }
            }
        }
    }

    private void compareIntentFilters(ArrayList<IntentFilter> thisIntentFilters,
                                      ArrayList<IntentFilter> parsedIntentFilters, String activityName) {
        // thisValidFilters ends up holding package filters that no expected filter matched, and
        // parsedValidFilters expected filters that no package filter matched; the names are
        // swapped relative to their contents.
        ArrayList<IntentFilter> thisValidFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> parsedValidFilters = new ArrayList<IntentFilter>();

        int thisNum = thisIntentFilters.size();
        int parsedNum = parsedIntentFilters.size();
        // If one side has no filters, every filter on the other side is unmatched. If both are
        // empty, both lists stay empty and no error is added.
        if (thisNum == 0) {
            thisValidFilters.addAll(parsedIntentFilters);
        } else if (parsedNum == 0) {
            parsedValidFilters.addAll(thisIntentFilters);
        } else {
            parsedValidFilters.addAll(thisIntentFilters);
            thisValidFilters.addAll(parsedIntentFilters);

            // Each expected filter is compared with every package filter. Each package filter it
            // matches is removed from the unmatched list, and the expected filter itself is
            // removed if it matched at least one. Example: expected [A, B] and package [A2, C],
            // where only A matches A2, leave [C] and [B] unmatched.
            for (int j = 0; j < thisNum; j++) {
                IntentFilter thisFilter = thisIntentFilters.get(j);
                boolean intentFilterEqual = false;
                for (int k = 0; k < parsedNum; k++) {
                    IntentFilter parsedFilter = parsedIntentFilters.get(k);
                    if (intentFiltersMatch(thisFilter, parsedFilter)) {
                        intentFilterEqual = true;
                        thisValidFilters.remove(parsedFilter);
                    }
                }
                if (intentFilterEqual) {
                    parsedValidFilters.remove(thisFilter);
                }
            }
        }
        // Any unmatched filter on either side adds one message for the activity, no matter how
        // many filters differ.
        if (thisValidFilters.size() > 0 || parsedValidFilters.size() > 0) {
            errors.add(StringDecoder.decode(new byte[]{}, 2) + activityName);
        }
    }

    // Helper to compare two intent filters in detail
    private boolean intentFiltersMatch(IntentFilter f1, IntentFilter f2) {
        // Parts are compared in the order actions, categories, schemes, hosts, paths; the first
        // part that differs ends the comparison.
        if (!filterPartMatches(f1, f2, 0)) {
            return false;
        }
        if (!filterPartMatches(f1, f2, 1)) {
            return false;
        }
        if (!filterPartMatches(f1, f2, 2)) {
            return false;
        }
        if (!filterPartMatches(f1, f2, 3)) {
            return false;
        }
        if (!filterPartMatches(f1, f2, 4)) {
            return false;
        }

        return true;
    }

    /**
     * Does the work of {@link #intentFiltersMatch(IntentFilter,
     * IntentFilter)}.
     *
     * @param type 0 actions, 1 categories, 2 data schemes, 3 data authority hosts,
     *             4 data paths.
     * @return true if f1 and f2 have the same number of entries of the given
     * part and every entry of f1 is also found in f2. False otherwise.
     */
    private boolean filterPartMatches(IntentFilter f1, IntentFilter f2, int type) {
        // A type outside 0 to 4 leaves both counts at zero, so that part always matches.
        int n1 = 0;
        int n2 = 0;
        if (type == 0) {
            n1 = f1.countActions();
            n2 = f2.countActions();
        } else if (type == 1) {
            n1 = f1.countCategories();
            n2 = f2.countCategories();
        } else if (type == 2) {
            n1 = f1.countDataSchemes();
            n2 = f2.countDataSchemes();
        } else if (type == 3) {
            n1 = f1.countDataAuthorities();
            n2 = f2.countDataAuthorities();
        } else if (type == 4) {
            n1 = f1.countDataPaths();
            n2 = f2.countDataPaths();
        }
        // Comparing counts first means a filter with an extra entry fails even if all its other
        // entries match.
        if (n1 != n2) {
            return false;
        }
        // Order does not matter: actions [VIEW, SEND] and [SEND, VIEW] have equal counts and each
        // entry is found, so the part matches.
        for (int i1 = 0; i1 < n1; i1++) {
            boolean match = false;
            for (int i2 = 0; i2 < n2; i2++) {
                String s1 = null;
                String s2 = null;
                if (type == 0) {
                    s1 = f1.getAction(i1);
                    s2 = f2.getAction(i2);
                } else if (type == 1) {
                    s1 = f1.getCategory(i1);
                    s2 = f2.getCategory(i2);
                } else if (type == 2) {
                    s1 = f1.getDataScheme(i1);
                    s2 = f2.getDataScheme(i2);
                } else if (type == 3) {
                    // Authorities are compared by host alone, so ports are not checked; paths are
                    // compared by path string without their matching type.
                    s1 = f1.getDataAuthority(i1).getHost();
                    s2 = f2.getDataAuthority(i2).getHost();
                } else if (type == 4) {
                    s1 = f1.getDataPath(i1).getPath();
                    s2 = f2.getDataPath(i2).getPath();
                }
                if (s1.equals(s2)) {
                    match = true;
                }
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1. It does not close the stream, which stays
     * with the caller, and an empty stream gives an empty array.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }
        return bos.toByteArray();
    }

    // Each listed resource name must not resolve to an existing resource of its type
    private void checkResources(ManifestInfo manifestInfo) {
        // Each of the three name lists is checked against its own decoded resource type in the
        // app's package.
        ArrayList<String> primaryResources = manifestInfo.getPrimaryResourceNames();
        ArrayList<String> secondaryResources = manifestInfo.getSecondaryResourceNames();
        ArrayList<String> tertiaryResources = manifestInfo.getTertiaryResourceNames();

        for (String resourceName : primaryResources) {
            // getIdentifier returns 0 when no such resource exists, so only a positive id, meaning
            // a resource that does exist, counts as an error.
            int id = appContext.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[]{}, 144), appContext.getPackageName());
            if (id > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 144) + resourceName);
            }
        }

        for (String resourceName : secondaryResources) {
            // Same test for the second resource type, with its own message prefix.
            int id = appContext.getResources().getIdentifier(resourceName, StringDecryptKt.decrypt2(new byte[]{}, 154), appContext.getPackageName());
            if (id > 0) {
                errors.add(StringDecryptKt.decrypt2(new byte[]{}, 58) + resourceName);
            }
        }

        for (String resourceName : tertiaryResources) {
            // Same test for the third resource type; a name present under a different type is not
            // reported.
            int id = appContext.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[]{}, 216), appContext.getPackageName());
            if (id > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 122) + resourceName);
            }
        }
    }

}
