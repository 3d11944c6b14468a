package ad.sdk.info;

/** Stand-in for the ad SDK's build information (outside build data): this build carries no SDK version. */
public final class SdkInfo {

    public static String getVersion() {
        return null;
    }
}
