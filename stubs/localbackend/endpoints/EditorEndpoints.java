// Part of the local backend that stands in for the app's servers (see localbackend.Backend): the
// REST calls of the editor SDK (its RestClient, host trailservice.example): the activity types,
// and the upload of a hike with its track, places and their contents by a logged-in user (one whose
// token is stored in Users.token). The hike goes into Hikes (its type from HikeTypes, its start,
// length and author), its track into TrackPoints, its places into Pois; a text content is added to
// its place's text. Pictures and the other media are answered but not stored: the tables have no
// column for them.
package localbackend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

public class EditorEndpoints implements Endpoints {
    private static final String API = "*.trailservice.example/api/";

    @Override
    public void register(Backend backend) {
        backend.rest("POST", API + "v2/hike_type_list.php", call -> hikeTypes(backend, call));
        backend.rest("PUT", API + "*/hike", call -> hike(backend, call));
        backend.rest("POST", API + "*/hike/*/track", call -> track(backend, call));
        backend.rest("PUT", API + "*/hike/*/place", call -> place(backend, call));
        backend.rest("PUT", API + "*/hike/*/place/*/content", call -> content(backend, call));
    }

    /** The activity types in the asked language (English when it has none). */
    private static Reply hikeTypes(Backend backend, Call call) throws Exception {
        List<Map<String, Object>> types = backend.query("SELECT * FROM \"HikeTypes\" WHERE lang = ? ORDER BY id", call.param("lang"));
        if (types.isEmpty()) {
            types = backend.query("SELECT * FROM \"HikeTypes\" WHERE lang = 'en' ORDER BY id");
        }
        return Reply.json(types);
    }

    /** A new hike of the logged-in user in the entity of the path: {"hike":{"id":reference}}. */
    private static Reply hike(Backend backend, Call call) throws Exception {
        Map<String, Object> user = user(backend, call);
        if (user == null) {
            return refused(401, "invalid token");
        }
        JsonObject hike = body(call, "hike");
        JsonObject translation = hike.getAsJsonArray("translations").get(0).getAsJsonObject();
        int subType = hike.get("type").getAsInt();
        List<Map<String, Object>> type = backend.query("SELECT main_type_id FROM \"HikeTypes\" WHERE id = ?", subType);
        String reference = uniqueId();
        backend.update("INSERT INTO \"Hikes\" (reference, entityId, name, description, lang, type, subType, difficulty,"
                        + " durationInMinutes, heightDifference, authorId, author, lastUpdate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                reference, call.path.split("/")[2], text(translation, "name"), text(translation, "description"),
                text(translation, "lang"), type.isEmpty() ? subType : type.get(0).get("main_type_id"), subType,
                number(hike, "toughness"), number(hike, "durationInMinutes"), number(hike, "heightDifference"),
                String.valueOf(user.get("id")), user.get("firstName") + " " + user.get("lastName"), System.currentTimeMillis() / 1000);
        backend.save("Hikes");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", reference);
        return wrap("hike", stored);
    }

    /** The hike's track (replacing an earlier one); the hike gets its start and length from it. */
    private static Reply track(Backend backend, Call call) throws Exception {
        String[] path = call.path.split("/");
        Reply refused = check(backend, call, path[4]);
        if (refused != null) {
            return refused;
        }
        JsonArray coordinates = body(call, "track").getAsJsonArray("coordinates");
        backend.update("DELETE FROM \"TrackPoints\" WHERE hikeId = ?", path[4]);
        double length = 0, lastLat = 0, lastLon = 0;
        for (int i = 0; i < coordinates.size(); i++) {
            JsonObject point = coordinates.get(i).getAsJsonObject();
            double lat = point.get("lat").getAsDouble(), lon = point.get("lon").getAsDouble();
            backend.update("INSERT INTO \"TrackPoints\" (hikeId, idx, latitude, longitude) VALUES (?, ?, ?, ?)", path[4], i, lat, lon);
            if (i == 0) {
                backend.update("UPDATE \"Hikes\" SET latitude = ?, longitude = ? WHERE reference = ?", lat, lon, path[4]);
            } else {
                length += PresentationEndpoints.distance(lastLat, lastLon, lat, lon);
            }
            lastLat = lat;
            lastLon = lon;
        }
        backend.update("UPDATE \"Hikes\" SET lengthInMeters = ? WHERE reference = ?", Math.round(length), path[4]);
        backend.save("TrackPoints");
        backend.save("Hikes");
        JsonObject track = new JsonObject();
        track.addProperty("points", coordinates.size());
        return wrap("track", track);
    }

    /** A new place (POI) of the hike, after its others: {"place":{"id":..}}. */
    private static Reply place(Backend backend, Call call) throws Exception {
        String[] path = call.path.split("/");
        Reply refused = check(backend, call, path[4]);
        if (refused != null) {
            return refused;
        }
        JsonObject place = body(call, "place");
        JsonObject translation = place.getAsJsonArray("translations").get(0).getAsJsonObject();
        String id = uniqueId();
        Object count = backend.query("SELECT COUNT(*) AS n FROM \"Pois\" WHERE hikeId = ?", path[4]).get(0).get("n");
        backend.update("INSERT INTO \"Pois\" (idPoi, hikeId, idx, type, title, text, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                id, path[4], count, text(place, "type"), text(translation, "name"), text(translation, "description"),
                place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
        backend.save("Pois");
        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        return wrap("place", stored);
    }

    /** A content of a place; a text one is added to the place's text. */
    private static Reply content(Backend backend, Call call) throws Exception {
        String[] path = call.path.split("/");
        Reply refused = check(backend, call, path[4]);
        if (refused != null) {
            return refused;
        }
        if (backend.query("SELECT idPoi FROM \"Pois\" WHERE idPoi = ? AND hikeId = ?", path[6], path[4]).isEmpty()) {
            return refused(404, "no place " + path[6]);
        }
        JsonObject content = body(call, "content");
        for (JsonElement element : content.getAsJsonArray("translations")) {
            String text = text(element.getAsJsonObject(), "text");
            if (text != null) {
                backend.update("UPDATE \"Pois\" SET text = CASE WHEN text IS NULL OR text = '' THEN ? ELSE text || CHAR(10) || ? END"
                        + " WHERE idPoi = ?", text, text, path[6]);
            }
        }
        backend.save("Pois");
        JsonObject stored = new JsonObject();
        stored.addProperty("placeId", path[6]);
        stored.add("type", content.get("type"));
        return wrap("content", stored);
    }

    /** The logged-in user whose token the call carries (Authorization), or null. */
    private static Map<String, Object> user(Backend backend, Call call) throws Exception {
        String token = call.header("Authorization");
        List<Map<String, Object>> users = token == null || token.isEmpty() ? List.of()
                : backend.query("SELECT id, firstName, lastName FROM \"Users\" WHERE token = ?", token);
        return users.isEmpty() ? null : users.get(0);
    }

    /** Refuses a call of no logged-in user, or on a hike that is not stored in the path's entity. */
    private static Reply check(Backend backend, Call call, String reference) throws Exception {
        if (user(backend, call) == null) {
            return refused(401, "invalid token");
        }
        if (backend.query("SELECT reference FROM \"Hikes\" WHERE reference = ? AND entityId = ?", reference, call.path.split("/")[2]).isEmpty()) {
            return refused(404, "no hike " + reference);
        }
        return null;
    }

    private static JsonObject body(Call call, String key) {
        return JsonParser.parseString(call.text()).getAsJsonObject().getAsJsonObject(key);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Integer number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    private static Reply wrap(String key, JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return Reply.json(answer);
    }

    private static Reply refused(int status, String error) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        return Reply.text(status, "application/json", answer.toString());
    }

    /** An id in the style of the stored ones, e.g. "5f0c1e2a9b3d47.10000001". */
    static String uniqueId() {
        long micros = System.currentTimeMillis() * 1000;
        return String.format("%08x%05x.%08d", micros / 1_000_000, micros % 1_000_000, ThreadLocalRandom.current().nextInt(100_000_000));
    }
}
