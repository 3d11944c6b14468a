/*
 * One step of a check chain; it receives the chain to continue.
 */
package com.vivo.sdkplugin.handler;

public interface TaskHandler {
    void execute(Task task);
}
