/*
 * Picks a per-manufacturer IdReader and returns the identifier it reads. It also offers a static
 * helper that copies int extras from a sticky broadcast into a map. The Context constructor
 * lowercases Build.MANUFACTURER and tests it against a chain of decoded substrings, and the first
 * match decides the reader. That reader is stored once in idReader, and getDeviceId passes it a
 * fixed 150 ms value. pickIdReader builds a reader the same way but with its own decode indexes.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import obfuscation.runtime.support.text.codec.SecondaryStringDecryptor;
import obfuscation.runtime.support.text.codec.StringDecryptor;

public class DeviceIdManager {
    /**
     * Null when built with the no-argument constructor, in which case pickIdReader returns null.
     */
    private Context context;
    /**
     * Leaves context and idReader null, so getDeviceId then returns an empty string.
     */
    public DeviceIdManager(){}
    /**
     * Passed to IdReader.getId(long) by getDeviceId.
     */
    private static final long timeoutMs = 150L;

    // Picks the reader that matches the device manufacturer.
    private IdReader pickIdReader() {
        // Without a context no reader can be built, since every reader takes one.
        if(context == null){
            return null;
        }
        // Lowercased before the contains checks, so each decoded substring is compared against the
        // lowercase name.
        String manu = Build.MANUFACTURER.toLowerCase();
        IdReader idReader = null;
        // Branches are tested in order and only the first match creates a reader; a manufacturer
        // matching none leaves the result null.
        if(manu.contains(StringDecryptor.decrypt(new byte[]{},174))){
            idReader = new BinderIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},40))){
            idReader = new CursorIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},189))){
            idReader = new PropertyIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},209))){
            idReader = new SettingIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},224))){
            idReader = new BundleIdReader(context);
        }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},198))){
            idReader = new ClassIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},164))){
            idReader = new FileIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},180))){
            idReader = new ApiIdReader(context);
        }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},86))){
            idReader = new ContentProviderIdReader(context);
        }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},84))){
            idReader = new ReflectionIdReader(context);
        }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},4))){
            idReader = new ServiceIdReader(context);
        }
        return idReader;
    }
    /**
     * Set once by the constructor; null when context is null or no manufacturer substring matched.
     */
    private IdReader idReader;

    public DeviceIdManager(Context context) {
        this.context = context;
        IdReader reader = null;
        if (context != null) {
            // Same first-match-wins chain as pickIdReader, though each branch decodes its
            // substring from a different index.
            String manu = Build.MANUFACTURER.toLowerCase();
            if(manu.contains(StringDecryptor.decrypt(new byte[]{},54))){
                reader = new BinderIdReader(context);
            }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},127))){
                reader = new CursorIdReader(context);
            }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},232))){
                reader = new PropertyIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},248))){
                reader = new SettingIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},188))){
                reader = new BundleIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},89))){
                reader = new ClassIdReader(context);
            }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},25))){
                reader = new FileIdReader(context);
            }else if(manu.contains(StringDecryptor.decrypt(new byte[]{},228))){
                reader = new ApiIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},2))){
                reader = new ContentProviderIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},12))){
                reader = new ReflectionIdReader(context);
            }else if(manu.contains(SecondaryStringDecryptor.decrypt2(new byte[]{},0))){
                reader = new ServiceIdReader(context);
            }
        }
        this.idReader = reader;
    }

    public final String getDeviceId() {
        // With no reader the device id is the empty string, not null.
        if (this.idReader == null) {
            return "";
        }
        return this.idReader.getId(timeoutMs);
    }


    // Reads five int extras of a sticky broadcast into a map.
    public static Map<String, Integer> getStickyIntExtras() {
        // Returned empty, never null, on each early exit below.
        Map<String, Integer> extras = new HashMap<>();
        // Uses the context held by AppContextHolder, since this static method has no instance
        // context.
        Context context = AppContextHolder.context;
        if(context == null){
            return extras;
        }
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // Registering a null receiver only returns the current sticky Intent for the filter,
            // or null if none exists; no receiver stays registered.
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(SecondaryStringDecryptor.decrypt2(new byte[]{}, 210)));
            if (stickyIntent == null){
                return extras;
            }
            firstExtra = stickyIntent.getIntExtra(SecondaryStringDecryptor.decrypt2(new byte[]{}, 27), 0);
            secondExtra = stickyIntent.getIntExtra(SecondaryStringDecryptor.decrypt2(new byte[]{}, 214), 0);
            // Unlike the other four, this extra defaults to 100, so an Intent lacking all five
            // extras still gives the values 0, 0, 100, 0, 0 in key order.
            thirdExtra = stickyIntent.getIntExtra(SecondaryStringDecryptor.decrypt2(new byte[]{}, 44), 100);
            fourthExtra = stickyIntent.getIntExtra(SecondaryStringDecryptor.decrypt2(new byte[]{}, 205), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 76), 0);
        } catch (Exception e) {
            return extras;
        }
        // Keys are decoded separately from the extra names read above, so map keys need not equal
        // the intent's extra names.
        String firstKey = SecondaryStringDecryptor.decrypt2(new byte[]{}, 42);
        String secondKey = SecondaryStringDecryptor.decrypt2(new byte[]{}, 114);
        String thirdKey = SecondaryStringDecryptor.decrypt2(new byte[]{}, 94);
        String fourthKey = StringDecryptor.decrypt(new byte[]{}, 152);
        String fifthKey = SecondaryStringDecryptor.decrypt2(new byte[]{}, 122);
        try {
            extras.put(firstKey, firstExtra);
            extras.put(secondKey, secondExtra);
            extras.put(thirdKey, thirdExtra);
            extras.put(fourthKey, fourthExtra);
            extras.put(fifthKey, fifthExtra);
        } catch (Exception e) {
        }
        return extras;
    }
}
