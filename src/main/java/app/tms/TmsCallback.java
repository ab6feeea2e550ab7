package app.tms;

/**
 * Listener interface, used to notify the client when the service status changes
 */
public interface TmsCallback {
}
