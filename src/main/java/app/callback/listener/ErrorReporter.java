/*
 * Contract offering Context initialization and reporting of a single string.
 */
package app.callback.listener;

import android.content.Context;

public interface ErrorReporter {
    void init(Context context);
    void report(String page_start);
}
