package app.belnebex;

/**
 * Stand-in: boost requests through the vendor's game service package.
 */
public class CosaBoostUnit implements BelneBexUnit {
    @Override
    public String servicePackage() {
        return "com.oplus.cosa";
    }
}
