package unnamed;

/**
 * Told of the traffic of each transfer: direction, network type, business type, the bytes of
 * this transfer and the running total.
 */
public interface CountFlowCallback {
    void onCountFlow(boolean isUpFlow, int lastNetType, int busiType, int flow, long totalFlow);
}
