/*
 * Supplies an empty string as the default value.
 */
package gsdk.impl.rating.DEFAULT;

public class RatingDefaults
{
    public static String getDefaultValue()
    {
        return "";
    }
}
