// Stand-in for the reyun OAID plug-in (not rebuilt): the callback it answers an OAID request on.
package com.reyun.plugin.oaid;

public interface IRegisterCallback {
    void onComplete(String oaid, Exception error);
}
