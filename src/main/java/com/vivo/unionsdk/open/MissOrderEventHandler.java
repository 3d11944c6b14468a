/*
 * Receives a batch of order results at once, as a list of OrderResultInfo.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
