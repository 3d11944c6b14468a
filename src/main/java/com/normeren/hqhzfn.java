/*
 * Non-instantiable holder for a single native String-returning static method.
 */
package com.normeren;

public final class hqhzfn {

    private hqhzfn() {}

    public static native String NDNETMoSygKZdHISdz();
}
