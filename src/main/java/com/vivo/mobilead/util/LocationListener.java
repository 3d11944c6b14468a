package com.vivo.mobilead.util;

import com.vivo.mobilead.model.VLocation;

/** Told the device location, or null when there is none. */
public interface LocationListener {
    void onLocationResult(VLocation location);
}
