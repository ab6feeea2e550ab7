package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answer of the local game server (stand-in for the SDK's location server) for the location of
 * an IP address. Its clients are on this machine, and a local address has no place in a
 * geolocation table: the stand-in locates this machine by the country of its default locale,
 * with the country's name in the requested language. Without such a country it answers -1.
 * <p>
 * It also keeps the points of interest that players report (by app, data set and primary key,
 * in memory): report, query near a place (distance in metres, nearest first, with filters on the
 * properties) and delete. A request without accessToken answers -1002, one without dataSet or
 * with a bad place -1001.
 */
public final class LocationRoutes {

    private LocationRoutes() {
    }

    /** app id + "/" + data set -> primary key -> point (primaryKey, latLng, properties). */
    private static final Map<String, Map<String, JsonObject>> POINTS = new ConcurrentHashMap<>();

    public static void register() {
        LocalGameServer.route("/gsdk/lbs/poi/report", req -> {
            Object refused = refuse(req);
            if (refused != null) {
                return refused;
            }
            JsonObject latLng = req.json.has("latLng") ? req.json.getAsJsonObject("latLng") : null;
            if (req.param("primaryKey") == null || latLng == null || !latLng.has("latitude") || !latLng.has("longitude")) {
                return answer(-1001, "primaryKey and latLng are required");
            }
            JsonObject point = new JsonObject();
            point.addProperty("primaryKey", req.param("primaryKey"));
            point.add("latLng", latLng);
            point.add("properties", req.json.has("properties") && req.json.get("properties").isJsonObject()
                    ? req.json.get("properties") : new JsonObject());
            POINTS.computeIfAbsent(set(req), k -> new ConcurrentHashMap<>()).put(req.param("primaryKey"), point);
            return answer(0, "success");
        });
        LocalGameServer.route("/gsdk/lbs/poi/near", req -> {
            Object refused = refuse(req);
            if (refused != null) {
                return refused;
            }
            JsonObject from = req.json.has("latLng") ? req.json.getAsJsonObject("latLng") : null;
            if (from == null) {
                return answer(-1001, "latLng is required");
            }
            double min = req.json.has("minDistance") ? req.json.get("minDistance").getAsDouble() : 0;
            double max = req.json.has("maxDistance") ? req.json.get("maxDistance").getAsDouble() : Double.MAX_VALUE;
            JsonArray filters = req.json.has("filter") && req.json.get("filter").isJsonArray()
                    ? req.json.getAsJsonArray("filter") : new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject point : POINTS.getOrDefault(set(req), new ConcurrentHashMap<>()).values()) {
                double distance = distance(from, point.getAsJsonObject("latLng"));
                if (distance >= min && distance <= max && matches(point.getAsJsonObject("properties"), filters)) {
                    JsonObject copy = point.deepCopy();
                    copy.addProperty("distance", distance);
                    found.add(copy);
                }
            }
            found.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            if (req.json.has("num") && req.json.get("num").getAsInt() < found.size()) {
                found = found.subList(0, req.json.get("num").getAsInt());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("points", found);
            Map<String, Object> answer = answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/gsdk/lbs/poi/delete", req -> {
            Object refused = refuse(req);
            if (refused != null) {
                return refused;
            }
            Map<String, JsonObject> points = POINTS.get(set(req));
            if (points != null && req.json.has("primaryKeys")) {
                for (JsonElement key : req.json.getAsJsonArray("primaryKeys")) {
                    points.remove(key.getAsString());
                }
            }
            return answer(0, "success");
        });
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

    private static Object refuse(LocalGameServer.Req req) {
        if (req.json == null || isEmpty(req.param("accessToken"))) {
            return answer(-1002, "accessToken is required");
        }
        if (isEmpty(req.param("dataSet"))) {
            return answer(-1001, "dataSet is required");
        }
        return null;
    }

    private static String set(LocalGameServer.Req req) {
        return req.param("appId") + "/" + req.param("dataSet");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    /** Great-circle distance in metres. */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Filter ops: equal, lessthan, greaterthan; numbers compare as numbers, else as text. */
    private static boolean matches(JsonObject properties, JsonArray filters) {
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            String key = filter.has("key") ? filter.get("key").getAsString() : "";
            if (!properties.has(key)) {
                return false;
            }
            String have = properties.get(key).getAsString();
            String want = filter.has("value") ? filter.get("value").getAsString() : "";
            int cmp;
            try {
                cmp = Double.compare(Double.parseDouble(have), Double.parseDouble(want));
            } catch (NumberFormatException e) {
                cmp = have.compareTo(want);
            }
            String op = filter.has("op") ? filter.get("op").getAsString() : "equal";
            boolean ok = "lessthan".equals(op) ? cmp < 0 : "greaterthan".equals(op) ? cmp > 0 : cmp == 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
