/*
 * Empty abstract base class that declares no fields or methods.
 */
package support.singleton;

public abstract class AbstractHelper {
}
