package ad.sdk.core.api.impl.config.source;

/** A load of the splash text for an id. */
public class AdLoadTask {
    public final String id;
    public final ByteStringCodec codec;

    public AdLoadTask(String id, ByteStringCodec codec) {
        this.id = id;
        this.codec = codec;
    }
}
