/* Stand-in for the Pangle ad SDK's argument builder: indexed values packed for a Bridge call. */
package app.bridge.api.proto.value.builder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;

public final class CallArgs {

    /** The bridge used when the SDK hands none: it answers nothing. */
    public static final Bridge NO_OP = new Bridge() {
        @Override
        public <T> T call(int code, SparseArray<Object> args, Class<T> resultType) {
            return null;
        }
    };

    private final SparseArray<Object> values;

    private CallArgs(int size) {
        values = new SparseArray<>(size);
    }

    public static CallArgs obtain(int size) {
        return new CallArgs(size);
    }

    public CallArgs put(int index, Object value) {
        values.put(index, value);
        return this;
    }

    public CallArgs putFloat(int index, float value) {
        values.put(index, value);
        return this;
    }

    public CallArgs putBoolean(int index, boolean value) {
        values.put(index, value);
        return this;
    }

    public SparseArray<Object> pack() {
        return values;
    }
}
