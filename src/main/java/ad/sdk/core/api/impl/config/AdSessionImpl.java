package ad.sdk.core.api.impl.config;

import java.util.List;

import splash.ad.loader.AdSession;

public class AdSessionImpl implements AdSession {

    /** The message for a sequence number counted from 1, or an empty string. */
    @Override
    public String getMessage(ApkInstaller parser, int seq) {
        return seq >= 1 && seq <= parser.messages.size() ? parser.messages.get(seq - 1) : "";
    }

    /** The source's status and messages first, then the local ones; the tag is the status when neither has one. */
    @Override
    public ApkInstaller merge(ApkInstaller source, ApkInstaller local, String tag) {
        ApkInstaller merged = new ApkInstaller();
        merged.status = source != null && source.status != null ? source.status
                : local != null && local.status != null ? local.status : tag;
        if (source != null) {
            merged.messages.addAll(source.messages);
        }
        if (local != null) {
            merged.messages.addAll(local.messages);
        }
        return merged;
    }

    @Override
    public void load(String prefix, ApkInstaller config, List<String> values) {
        for (String value : values) {
            config.messages.add(prefix + value);
        }
    }
}
