/*
 * Gson-mapped holder for the "channel" and "market" keys of a JSON object, read through getters; a
 * field stays null when its key is absent.
 */
package gsdk.impl.rating.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class SettingsResult
{
    @SerializedName("channel")
    private String channel;
    @SerializedName("market")
    private String market;

    public String getChannel()
    {
        return channel;
    }

    public String getMarket()
    {
        return market;
    }

    @Override
    public String toString()
    {
        return "SettingsResult{" +
                       "channel='" + channel + '\'' +
                       ", market='" + market + '\'' +
                       '}';
    }
}
