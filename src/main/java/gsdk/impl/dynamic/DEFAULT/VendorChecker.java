package gsdk.impl.dynamic.DEFAULT;

/**
 * Device vendor checks for the API 26-27 cutout readers. Which vendors they name is not known
 * here, so each answers "not this vendor" and CutoutManager falls back to no vendor reader.
 */
public class VendorChecker {

    public static boolean isVendorOne() {
        return false;
    }

    public static boolean isVendorTwo() {
        return false;
    }

    public static boolean isVendorThree() {
        return false;
    }

    public static boolean isVendorFour() {
        return false;
    }
}
