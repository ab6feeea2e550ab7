// Stand-in for the vendor framework's render-accelerating state listener (android.os.renderacc,
// present only on phones with a display co-processor). Only the callback RenderAMClient implements.
package android.os.renderacc;

public interface RenderAcceleratingStateListener {
    void onStateReport(int stateReport);
}
