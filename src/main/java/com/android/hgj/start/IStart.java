package com.android.hgj.start;

/** An activity that sets itself going in init(), called from its onCreate. */
public interface IStart {
    void init();
}
