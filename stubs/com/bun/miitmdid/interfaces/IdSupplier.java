package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's id holder (outside SDK, native, not rebuilt). */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
