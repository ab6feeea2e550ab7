/*
 * Ascending frame-rate ladder that HonorSelviLio.setTargetFPS rounds each request up to.
 */
package app.selvilio.honor;

public class HonorFrequencyTable {
    public static int[] fpsLevels = new int[]{24, 25, 30, 40, 45, 60, 90, 120, 144};
}
