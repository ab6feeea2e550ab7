package gsdk.impl.dynamic.DEFAULT;

/**
 * The server environment type of the global flavor (10 picks the test keys). No file of the first
 * commit sets it, so it is 0: the release environment.
 */
public class EnvProvider {

    public static int getEnvType() {
        // A constant 0, so this method never picks the test keys.
        return 0;
    }
}
