/*
 * Stand-in for the vivo union SDK's missed-order handler: gets the paid orders not yet reported
 * complete.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
	void process(List<OrderResultInfo> orders);
}
