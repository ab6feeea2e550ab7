package app.belnebex;

/**
 * Stand-in: the unit used when the vendor's game service is not installed; it reaches no service.
 */
public class DefaultBoostUnit implements BelneBexUnit {
    @Override
    public String servicePackage() {
        return null;
    }
}
