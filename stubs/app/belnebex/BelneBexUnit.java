package app.belnebex;

/**
 * Stand-in for the vendor boost client's unit (the vendor's game service is a device, not rebuilt
 * here): the way boost requests reach the device.
 */
public interface BelneBexUnit {
    /** The system service package this unit talks to, or null for none. */
    String servicePackage();
}
