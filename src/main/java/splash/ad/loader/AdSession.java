/*
 * Contract used by AdLoaderBase: merge two ApkInstaller values under a tag, then derive a message
 * for a sequence number.
 */
package splash.ad.loader;

import java.util.List;

import ad.sdk.core.api.impl.config.ApkInstaller;

public interface AdSession {
    String getMessage(ApkInstaller parser, int seq);

    ApkInstaller merge(ApkInstaller source, ApkInstaller local, String tag);

    void load(String prefix, ApkInstaller config, List<String> values);
}
