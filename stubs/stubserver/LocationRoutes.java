package stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answer of the local game server (stand-in for the SDK's location server) for the location of
 * an IP address. Its clients are on this machine, and a local address has no place in a
 * geolocation table: the stand-in locates this machine by the country of its default locale,
 * with the country's name in the requested language. Without such a country it answers -1.
 */
public final class LocationRoutes {

    private LocationRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/location/ip", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String code = Locale.getDefault().getCountry();
            if (code.isEmpty()) {
                answer.put("code", -1);
                answer.put("message", "no location for this address");
                return answer;
            }
            String language = req.param("language");
            Locale country = new Locale("", code);
            Map<String, Object> countryJson = new LinkedHashMap<>();
            countryJson.put("Code", code);
            countryJson.put("GeoNameID", 0);
            countryJson.put("ASCIName", country.getDisplayCountry(Locale.ENGLISH));
            countryJson.put("Name", country.getDisplayCountry(language == null || language.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(language)));
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("Country", countryJson);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("location", location);
            // This server listens on the loopback address only.
            data.put("client_ip", "127.0.0.1");
            answer.put("code", 0);
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
    }
}
