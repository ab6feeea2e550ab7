package gsdk.impl.rn.DEFAULT;

/**
 * Stand-in for the pages module's logger that the Gumiho SDK is given at start: GumihoSdk keeps it.
 */
public class AudioLogger {
}
