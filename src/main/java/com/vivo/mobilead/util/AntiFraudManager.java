/*
 * Decides which device data the anti-fraud library may collect, builds a set of excluded item keys
 * and passes it to VivoAntiFraud when the library is created. Each item type's exclusion depends
 * on four things: whether privacy is agreed, the privacy mode, a pair of bit masks kept in
 * preferences, and the permission answer of the wrapped controller. setCustomController loads the
 * masks, so it should run before init; init then clears and rebuilds the set. The save methods
 * change the masks and persist them, but the set is rebuilt only on the next init.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.PrivacyManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.storage.PreferencesManager;
import com.vivo.mobilead.model.VLocation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * Process-wide singleton that owns the exclusion set, the eight permission masks and the server id
 * returned by the anti-fraud library.
 */
public class AntiFraudManager {
    private static AntiFraudManager instance;
    /**
     * Keys of items the anti-fraud library must not collect; being a set, adding the same key
     * twice has no effect.
     */
    private Set<String> notCollect = new HashSet<String>();
    private VCustomController customController;
    /**
     * The eight masks form four pairs, one per combination of privacy agreement and mode; in each
     * pair, B holds override bits and A holds the allowed values. B masks start at 0, so no type
     * is overridden until saved or loaded values arrive.
     */
    private volatile int privacySwitchB;
    private volatile int regionSpecificB;
    private volatile int privacySwitchA = 0xf3f;
    private volatile int regionSpecificA = 0xd17;
    private volatile int privacySwitchB_notEea;
    private volatile int trackingRegulationA = 0xf3f;
    private volatile int trackingRegulationB = 0;
    private volatile int privacySwitchA_notEea = 0xd1f;
    private String serverSmid;
    private long smidTime;

    /**
     * Wraps the media's controller; a null controller or a thrown exception falls back to the
     * built-in default for that permission.
     */
    private VCustomController defaultController = new VCustomController() {
        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception ignore) {
            }
            // MAC is denied unless the media controller allows it.
            return false;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception ignore) {
            }
            return false;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception ignore) {
            }
            // Without a media controller, IP is allowed in every privacy mode except mode 1.
            return PrivacyManager.getInstance().getMode() != 1;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception ignore) {
            }
            // Android ID and location (below) default to whatever privacy agreement the user has
            // given.
            return PrivacyManager.getInstance().isAgreed();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception ignore) {
            }
            return PrivacyManager.getInstance().isAgreed();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception ignore) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception ignore) {
            }
            return true;
        }

        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception ignore) {
            }
            return super.getImei();
        }
    };

    /**
     * Lazily creates the instance with double-checked locking on SdkConfig.class.
     */
    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs applyPermission for seven item types and then adds two keys that are always excluded.
     * Types 10 and 13 pass true, so they are excluded only when the active override mask sets
     * their bit and the value mask clears it.
     */
    private void initDefaults() {
        applyPermission(1, defaultController.isCanUseMac());
        applyPermission(2, defaultController.isCanUseIp());
        applyPermission(10, true);
        applyPermission(9, defaultController.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, defaultController.isCanUseLocation());
        applyPermission(6, defaultController.isCanUseWriteExternal());

        notCollect.add(StringDecoder.decode(new byte[]{}, 96));
        notCollect.add(StringDecoder.decode(new byte[]{}, 164));
    }

    public VCustomController getController() {
        return defaultController;
    }

    public String getServerSmid() {
        return serverSmid;
    }

    public long getSmidTime() {
        return smidTime;
    }

    /** The device's first non-loopback IPv4 address, when the media lets the SDK read it; else "". */
    public String getIp() {
        // Returns "" when the controller denies IP use; this also happens when no non-loopback
        // IPv4 address exists or enumeration throws.
        if (!defaultController.isCanUseIp()) {
            return "";
        }
        try {
            // Returns as soon as it finds a match, so the result depends on the order of
            // interfaces and addresses.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return "";
    }

    public void init(Application application) {
        // Clearing first means a repeated init rebuilds the set instead of stacking keys from
        // earlier mask values.
        notCollect.clear();

        initDefaults();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(StringDecoder.decode(new byte[]{}, 251));
        option.setAppId(StringDecoder.decode(new byte[]{}, 82));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 233));
        option.setUrl(StringDecryptKt.decrypt(new byte[]{}, 141));
        option.setConfUrl(StringDecryptKt.decrypt(new byte[]{}, 153));
        // The set must be complete before create, because create receives it through the option.
        option.setNotCollect(notCollect);
        boolean result = VivoAntiFraud.create(application, option);
        String ret = StringDecoder.decode(new byte[]{}, 53) + result;
        Logger.logDebug(StringDecryptKt.decrypt(new byte[]{}, 100), ret);
        // A successful callback stores the server id together with the time it arrived;
        // getSmidTime reports this time as milliseconds since the epoch.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
                serverSmid = s;
                smidTime = System.currentTimeMillis();
            }

            @Override
            public void onError(int i) {

            }
        });
    }

    /**
     * Besides storing the controller, reloads all eight masks from preferences; each default
     * matches the field's initial value. Call this before init so initDefaults sees the media's
     * answers and the stored masks.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;
        privacySwitchA = PreferencesManager.getInstance().getInt(StringDecryptKt.decrypt(new byte[]{}, 69), 0xf3f);
        privacySwitchB = PreferencesManager.getInstance().getInt(StringDecryptKt.decrypt(new byte[]{}, 223), 0);
        regionSpecificA = PreferencesManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 239), 0xd17);
        regionSpecificB = PreferencesManager.getInstance().getInt(StringDecryptKt.decrypt(new byte[]{}, 31), 0);
        trackingRegulationA = PreferencesManager.getInstance().getInt(StringDecryptKt.decrypt(new byte[]{}, 175), 0xf3f);
        trackingRegulationB = PreferencesManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 112), 0);
        privacySwitchA_notEea = PreferencesManager.getInstance().getInt(StringDecryptKt.decrypt(new byte[]{}, 77), 0xd1f);
        privacySwitchB_notEea = PreferencesManager.getInstance().getInt(StringDecoder.decode(new byte[]{}, 162), 0);
    }

    /**
     * Each state has a pair of masks: when the override mask has the type's bit set,
     * the value mask decides; otherwise the caller's flag does.
     */
    public void applyPermission(int type, boolean isAuthorized) {
        // Chooses the mask pair: agreed with mode 1 uses privacySwitch, agreed with any other mode
        // uses trackingRegulation, not agreed with mode 1 uses regionSpecific, otherwise the
        // notEea pair. Example: B has bit 13 set and A is 0xf3f (bits 1-6 and 9-12 set), so type
        // 13 is excluded even when isAuthorized is true.
        if (PrivacyManager.getInstance().isAgreed()) {
            if (PrivacyManager.getInstance().getMode() == 1) {
                if (isBitSet(privacySwitchB, type)) {
                    if (!isBitSet(privacySwitchA, type)) {
                        addNotCollectItems(type);
                    }
                } else if (!isAuthorized) {
                    addNotCollectItems(type);
                }
            } else {
                if (isBitSet(trackingRegulationB, type)) {
                    if (!isBitSet(trackingRegulationA, type)) {
                        addNotCollectItems(type);
                    }
                } else if (!isAuthorized) {
                    addNotCollectItems(type);
                }
            }
        } else {
            // Example for the not-agreed mode-1 path: with regionSpecificB bit 6 set and A at its
            // default 0xd17, bit 6 is clear (0xd17 >> 5 = 0x68, which is even), so type 6 is
            // excluded.
            if (PrivacyManager.getInstance().getMode() == 1) {
                if (isBitSet(regionSpecificB, type)) {
                    if (!isBitSet(regionSpecificA, type)) {
                        addNotCollectItems(type);
                    }
                } else if (!isAuthorized) {
                    addNotCollectItems(type);
                }
            } else {
                if (isBitSet(privacySwitchB_notEea, type)) {
                    if (!isBitSet(privacySwitchA_notEea, type)) {
                        addNotCollectItems(type);
                    }
                } else if (!isAuthorized) {
                    addNotCollectItems(type);
                }
            }
        }
    }

    /**
     * The four save methods each set one pair in memory and in preferences. They do not touch the
     * exclusion set, so the new values take effect at the next init.
     */
    public void savePrimaryMasks(int a, int b) {
        privacySwitchA = a;
        privacySwitchB = b;
        PreferencesManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 169), a);
        PreferencesManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 178), b);
    }

    /**
     * Secondary pair, used when privacy is not agreed and the mode is 1.
     */
    public void saveSecondaryMasks(int a, int b) {
        regionSpecificA = a;
        regionSpecificB = b;
        PreferencesManager.getInstance().putInt(StringDecryptKt.decrypt(new byte[]{}, 253), a);
        PreferencesManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 33), b);
    }

    /**
     * Tertiary pair, used when privacy is agreed and the mode is not 1.
     */
    public void saveTertiaryMasks(int a, int b) {
        trackingRegulationA = a;
        trackingRegulationB = b;
        PreferencesManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 205), a);
        PreferencesManager.getInstance().putInt(StringDecryptKt.decrypt(new byte[]{}, 148), b);
    }

    /**
     * Quaternary pair, used when privacy is not agreed and the mode is not 1.
     */
    public void saveQuaternaryMasks(int a, int b) {
        privacySwitchA_notEea = a;
        privacySwitchB_notEea = b;
        PreferencesManager.getInstance().putInt(StringDecryptKt.decrypt(new byte[]{}, 223), a);
        PreferencesManager.getInstance().putInt(StringDecoder.decode(new byte[]{}, 228), b);
    }

    /** Reads the 1-based bit {@code index} of {@code mask}. */
    private int bitAt(int mask, int index) {
        // Index 1 maps to the lowest bit; Java uses only the low five bits of a shift count, so
        // index 0 shifts by 31 and reads the sign bit.
        return (mask >> (index - 1)) & 1;
    }

    private boolean isBitSet(int mask, int index) {
        return bitAt(mask, index) != 0;
    }

    /**
     * Turns an item type into the key or keys it excludes; type 1 adds three keys, every other
     * listed type adds one.
     */
    private void addNotCollectItems(int itemType) {
        switch (itemType) {
            case 1: {
                notCollect.add(StringDecoder.decode(new byte[]{}, 199));
                notCollect.add(StringDecoder.decode(new byte[]{}, 242));
                notCollect.add(StringDecryptKt.decrypt(new byte[]{}, 81));
                break;
            }
            case 2: {
                notCollect.add(StringDecryptKt.decrypt(new byte[]{}, 250));
                break;
            }
            case 6: {
                notCollect.add(StringDecoder.decode(new byte[]{}, 115));
                break;
            }
            case 5: {
                notCollect.add(StringDecoder.decode(new byte[]{}, 163));
                break;
            }
            case 9: {
                notCollect.add(StringDecoder.decode(new byte[]{}, 44));
                break;
            }
            case 10: {
                notCollect.add(StringDecoder.decode(new byte[]{}, 95));
                break;
            }
            case 13: {
                notCollect.add(StringDecryptKt.decrypt(new byte[]{}, 122));
                break;
            }
            // Types 3, 4, 7, 8, 11, 12 and any other value add nothing, so their mask bits have no
            // effect here.
            default:
                break;
        }
    }
}
