package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's callback (outside SDK, native, not rebuilt). */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
