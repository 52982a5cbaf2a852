// Part of the local backend (stand-in for the app's servers): the publication of a route of the
// app's route editor, POST pro.trailhost.example/api/hike_creation.php (multipart, one request a
// step; the user is named by user-mail, the hike by hike-name):
//  - upload-mode gpx: the hike (name, description, type, difficulty, duration, area) with its track
//    from the part "gpx" goes into Hikes and TrackPoints, in the user's entity (Users.defaultEntity);
//    a hike of that user and name published before is replaced, with its POIs;
//  - upload-mode poi: a POI (text, position, type) of that hike goes into Pois.
// A success answers JSON with "success":true (the app looks for "true"); an unknown e-mail answers
// "couldn't find user with email: ..." as the app expects. Pictures, voice memos and arrows are
// answered but not kept: the tables have no column for them.
package localbackend.endpoints;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.distance;

public class RouteEndpoints implements Endpoints {
    private static final Pattern TRKPT = Pattern.compile("<trkpt\\b([^>]*)>(.*?)</trkpt>", Pattern.DOTALL);
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("POST", "*trailhost.example/api/hike_creation.php", this::hikeCreation);
    }

    private Reply hikeCreation(Call call) throws Exception {
        List<Map<String, Object>> users = backend.query("SELECT * FROM Users WHERE LOWER(email) = LOWER(?)", call.param("user-mail"));
        if (users.isEmpty()) {
            // plain text: JSON would escape the apostrophe the app looks for
            return Reply.text(200, "text/plain", "couldn't find user with email: " + call.param("user-mail"));
        }
        Map<String, Object> user = users.get(0);
        List<Map<String, Object>> hikes = backend.query("SELECT reference FROM Hikes WHERE authorId = ? AND name = ? ORDER BY lastUpdate DESC",
                String.valueOf(user.get("id")), call.param("hike-name"));
        String reference = hikes.isEmpty() ? null : (String) hikes.get(0).get("reference");
        if ("gpx".equals(call.param("upload-mode"))) {
            return answer(true, "reference", publish(call, user, reference == null ? EditorEndpoints.uniqueId() : reference));
        }
        if (reference == null) {
            return answer(false, "error", "no hike " + call.param("hike-name") + " of " + call.param("user-mail"));
        }
        Object id = backend.query("SELECT COALESCE(MAX(CAST(idPoi AS BIGINT)), 0) + 1 AS n FROM Pois WHERE REGEXP_LIKE(idPoi, '^[0-9]+$')").get(0).get("n");
        Object idx = backend.query("SELECT COUNT(*) AS n FROM Pois WHERE hikeId = ?", reference).get(0).get("n");
        String text = call.param("text") == null ? "" : call.param("text").trim();
        backend.update("INSERT INTO Pois (idPoi, hikeId, idx, type, title, text, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(id), reference, idx, blank(call.param("poi_type")) ? null : call.param("poi_type"),
                text.isEmpty() ? null : text.split("\n")[0], text.isEmpty() ? null : text, call.param("latitude"), call.param("longitude"));
        backend.save("Pois");
        return answer(true, "poi", String.valueOf(id));
    }

    /** Stores the hike of the gpx step under the reference, replacing what it held. */
    private String publish(Call call, Map<String, Object> user, String reference) throws Exception {
        List<double[]> points = new ArrayList<>();
        byte[] gpx = call.file("gpx");
        Matcher trkpt = TRKPT.matcher(gpx == null ? "" : new String(gpx, StandardCharsets.UTF_8));
        while (trkpt.find()) {
            Matcher ele = Pattern.compile("<ele>\\s*([-0-9.]+)").matcher(trkpt.group(2));
            points.add(new double[]{number(attribute(trkpt.group(1), "lat")), number(attribute(trkpt.group(1), "lon")), ele.find() ? number(ele.group(1)) : 0});
        }
        double length = 0, climb = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
            climb += Math.max(0, points.get(i)[2] - points.get(i - 1)[2]);
        }
        Integer subType = integer(call.param("hike_type"));
        List<Map<String, Object>> type = backend.query("SELECT main_type_id FROM HikeTypes WHERE id = ?", subType);
        Object entity = user.get("defaultEntity") != null ? user.get("defaultEntity")
                : backend.query("SELECT id FROM Entities WHERE parentId IS NULL ORDER BY id").get(0).get("id");
        String lang = call.param("lang") == null ? null : call.param("lang").split("[-_]")[0];
        for (String table : new String[]{"Hikes", "TrackPoints", "Pois"}) {
            backend.update("DELETE FROM " + table + " WHERE " + (table.equals("Hikes") ? "reference" : "hikeId") + " = ?", reference);
        }
        backend.update("INSERT INTO Hikes (reference, entityId, name, description, lang, type, subType, difficulty, lengthInMeters,"
                        + " durationInMinutes, heightDifference, latitude, longitude, authorId, author, lastUpdate, region)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                reference, entity, call.param("hike-name"), call.param("hike_description"), lang,
                type.isEmpty() ? subType : type.get(0).get("main_type_id"), subType, integer(call.param("toughness")), Math.round(length),
                integer(call.param("duration")), Math.round(climb), points.isEmpty() ? call.param("latitude") : (Object) points.get(0)[0],
                points.isEmpty() ? call.param("longitude") : (Object) points.get(0)[1], String.valueOf(user.get("id")),
                user.get("firstName") + " " + user.get("lastName"), System.currentTimeMillis() / 1000,
                blank(call.param("area")) ? null : call.param("area"));
        for (int i = 0; i < points.size(); i++) {
            backend.update("INSERT INTO TrackPoints (hikeId, idx, latitude, longitude, ele) VALUES (?, ?, ?, ?, ?)",
                    reference, i, points.get(i)[0], points.get(i)[1], points.get(i)[2]);
        }
        for (String table : new String[]{"Hikes", "TrackPoints", "Pois"}) {
            backend.save(table);
        }
        return reference;
    }

    private static Reply answer(boolean success, String key, String value) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put(key, value);
        return Reply.json(answer);
    }

    private static String attribute(String attributes, String name) {
        Matcher value = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attributes);
        return value.find() ? value.group(1) : null;
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Integer integer(String value) {
        return value != null && value.trim().matches("-?\\d+") ? Integer.valueOf(value.trim()) : null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
