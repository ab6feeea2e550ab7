package gsdk.impl.rn.DEFAULT;

/**
 * Stand-in for the pages module's extended callback that the Gumiho SDK is given at start: GumihoSdk keeps it.
 */
public class GumihoExtendCallBack {
}
