// Stand-in for the Pangle security SDK: the battery state of the device.
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public final class t0 {
    private final int level;

    private t0(int level) {
        this.level = level;
    }

    public static t0 o0O0(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return new t0(status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
    }

    public String ooOoO() {
        return String.valueOf(level);
    }
}
