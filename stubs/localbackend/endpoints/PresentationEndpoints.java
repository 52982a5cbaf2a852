// Part of the local backend (stand-in for the app's servers): the Motwin requests of the hike
// presentation SDK, answered from the Entities, Hikes, HikeTranslations, HikeTypes, Difficulties,
// Criteria, HikeCriteria, Partners, Groups, GroupHikes and hikeComments tables.
// An entity's hikes are its own and those of the entities under it (its clubs).
package localbackend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import localbackend.Backend;
import localbackend.Endpoints;

/**
 * Registers five Motwin handlers on the given backend and keeps that backend in a field, so
 * register must run before any handler is called. Each handler reads its request fields with text
 * and number, where a missing or JSON-null field gives null or 0, then queries the tables and
 * builds LinkedHashMaps whose keys keep insertion order. The hike helper turns one Hikes row into
 * the shared hike map, naming its type and difficulty in the requested language with an English
 * fallback, adding a haversine distance from the sent position, and listing the hike's languages.
 * getHikes, getHikeDetails and hikeClosest all build on that map, and getHikes sorts it by
 * distance. getHikeDetails, hikeClosest and entityDetails throw a 404 Backend.Failure when their
 * query finds nothing.
 */
public class PresentationEndpoints implements Endpoints {
    static final String ENTITY_HIKES = "SELECT h.*, e.name AS entityName FROM Hikes h LEFT JOIN Entities e ON e.id = h.entityId"
            + " WHERE h.entityId = ? OR h.entityId IN (SELECT id FROM Entities WHERE parentId = ?)";

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.motwin("getHikes", this::getHikes);
        backend.motwin("getHikeDetails", this::getHikeDetails);
        backend.motwin("hikeClosest", this::hikeClosest);
        backend.motwin("kioskCarousel", this::kioskCarousel);
        backend.motwin("entityDetails", this::entityDetails);
    }

    static String text(JsonObject content, String name) {
        return content.has(name) && !content.get(name).isJsonNull() ? content.get(name).getAsString() : null;
    }

    static double number(JsonObject content, String name) {
        return content.has(name) && !content.get(name).isJsonNull() ? content.get(name).getAsDouble() : 0;
    }

    static int integer(Object value) {
        return value == null ? 0 : (int) Math.round(((Number) value).doubleValue());
    }

    static double real(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /** Metres between two positions (haversine on a sphere of the Earth's mean radius). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private List<Map<String, Object>> entityHikes(String entityId) throws Exception {
        return backend.query(ENTITY_HIKES, entityId, entityId);
    }

    /**
     * The hike's languages: its own (Hikes.lang) and those of its HikeTranslations, the one its
     * content is given in active.
     */
    private static List<Map<String, Object>> languages(Backend backend, Map<String, Object> hike, String active) throws Exception {
        List<String> codes = new ArrayList<>();
        codes.add(hike.get("lang") == null ? "fr" : (String) hike.get("lang"));
        for (Map<String, Object> translation : backend.query("SELECT lang FROM HikeTranslations WHERE reference = ? ORDER BY lang", hike.get("reference"))) {
            codes.add((String) translation.get("lang"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : codes) {
            Map<String, Object> language = new LinkedHashMap<>();
            language.put("languageId", list.size() + 1);
            language.put("code", code);
            language.put("languageName", new Locale(code).getDisplayLanguage(Locale.ENGLISH));
            language.put("flag", null);
            language.put("isActive", code.equals(active));
            list.add(language);
        }
        return list;
    }

    /** The name of that id in a table of names by id and lang, in that language where the data has it, else in English. */
    static String name(Backend backend, String table, String column, Object id, String language) throws Exception {
        for (Map<String, Object> row : backend.query("SELECT " + column + " AS name FROM " + table + " WHERE id = ? AND lang IN (?, 'en') ORDER BY lang = 'en'", id, language)) {
            return (String) row.get("name");
        }
        return null;
    }

    /**
     * A row of Hikes as the SDK's MPHike (and the common fields of MPHikeDetails), its activity
     * type (HikeTypes) and difficulty (Difficulties) named in that language.
     */
    static Map<String, Object> hike(Backend backend, Map<String, Object> row, double latitude, double longitude, String language) throws Exception {
        Map<String, Object> hike = new LinkedHashMap<>();
        hike.put("reference", row.get("reference"));
        hike.put("name", row.get("name"));
        hike.put("entityId", row.get("entityId"));
        hike.put("nameEntity", row.get("entityName"));
        hike.put("subTypeId", integer(row.get("subType")));
        hike.put("difficultyId", integer(row.get("difficulty")));
        hike.put("subTypeDescription", name(backend, "HikeTypes", "sub_type", row.get("subType"), language));
        hike.put("difficultyDescription", name(backend, "Difficulties", "name", row.get("difficulty"), language));
        hike.put("lengthInMetres", integer(row.get("lengthInMeters")));
        hike.put("durationInMinutes", integer(row.get("durationInMinutes")));
        hike.put("heightDifference", integer(row.get("heightDifference")));
        hike.put("latitude", real(row.get("latitude")));
        hike.put("longitude", real(row.get("longitude")));
        hike.put("note", integer(row.get("note")));
        hike.put("pictureUrl", row.get("pictureUrl"));
        hike.put("lastUpdated", row.get("lastUpdate") == null ? 0 : ((Number) row.get("lastUpdate")).longValue());
        hike.put("country", row.get("country"));
        hike.put("administrativeArea", row.get("region"));
        hike.put("language", row.get("lang"));
        hike.put("stateOpen", 1);
        hike.put("distance", distance(latitude, longitude, real(row.get("latitude")), real(row.get("longitude"))));
        hike.put("listeLanguage", languages(backend, row, (String) row.get("lang")));
        return hike;
    }

    /** MPHikesResponse: the entity's hikes, nearest to the position first. */
    private Object getHikes(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        double latitude = number(request, "latitude"), longitude = number(request, "longitude");
        List<Map<String, Object>> hikes = new ArrayList<>();
        for (Map<String, Object> row : entityHikes(text(request, "entityId"))) {
            hikes.add(hike(backend, row, latitude, longitude, text(request, "language")));
        }
        hikes.sort(Comparator.comparingDouble(h -> (Double) h.get("distance")));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("hikesList", hikes);
        response.put("flag", false);
        return response;
    }

    /** MPHikeDetails of the hike of that reference (404 when there is none). */
    private Object getHikeDetails(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        List<Map<String, Object>> rows = backend.query("SELECT h.*, e.name AS entityName FROM Hikes h LEFT JOIN Entities e ON e.id = h.entityId WHERE h.reference = ?",
                text(request, "reference"));
        if (rows.isEmpty()) {
            throw new Backend.Failure(404, "no hike " + text(request, "reference"));
        }
        Map<String, Object> row = rows.get(0);
        Map<String, Object> details = hike(backend, row, 0, 0, text(request, "language"));
        details.remove("distance");
        // in the language asked for when the hike has a translation in it, else in its own
        List<Map<String, Object>> translations = backend.query("SELECT * FROM HikeTranslations WHERE reference = ? AND lang = ?",
                row.get("reference"), text(request, "language"));
        if (!translations.isEmpty()) {
            details.put("name", translations.get(0).get("name"));
            row.put("description", translations.get(0).get("description"));
            details.put("language", translations.get(0).get("lang"));
        }
        details.put("listeLanguage", languages(backend, row, (String) details.get("language")));
        String author = row.get("author") == null ? "" : (String) row.get("author");
        int space = author.indexOf(' ');
        details.put("authorId", row.get("authorId"));
        details.put("authorFirstName", space < 0 ? author : author.substring(0, space));
        details.put("authorLastName", space < 0 ? "" : author.substring(space + 1));
        details.put("description", row.get("description"));
        details.put("presentationUrl", row.get("pictureUrl"));
        details.put("urlZip", DownloadEndpoints.zipUrl((String) row.get("reference")));
        details.put("commentsCount", integer(backend.query("SELECT COUNT(*) AS n FROM hikeComments WHERE hikeId = ?", row.get("reference")).get(0).get("n")));
        details.put("urlHikeInfo", row.get("urlHikeInfo"));
        details.put("visibility", HikeListEndpoints.visibility(row));
        details.put("partnerList", backend.query("SELECT partnerId, typeId, type, name, description, address, postCode, city, latitude, longitude,"
                + " phone, email, website, picturePinned, pictureCircled FROM Partners WHERE hikeId = ? ORDER BY partnerId", row.get("reference")));
        details.put("criteriaList", backend.query("SELECT c.* FROM HikeCriteria hc JOIN Criteria c ON c.criteriaId = hc.criteriaId WHERE hc.hikeId = ? ORDER BY c.criteriaId",
                row.get("reference")));
        return details;
    }

    /** HikeClosestResponse: the entity's hike nearest to the position sent. */
    private Object hikeClosest(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        double latitude = number(request, "latitude"), longitude = number(request, "longitude");
        Map<String, Object> nearest = null;
        for (Map<String, Object> row : entityHikes(text(request, "entityId"))) {
            Map<String, Object> hike = hike(backend, row, latitude, longitude, text(request, "language"));
            if (nearest == null || (Double) hike.get("distance") < (Double) nearest.get("distance")) {
                nearest = hike;
            }
        }
        if (nearest == null) {
            throw new Backend.Failure(404, "no hike in " + text(request, "entityId"));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        for (String key : new String[]{"reference", "name", "pictureUrl", "lastUpdated", "latitude", "longitude", "distance"}) {
            response.put(key, nearest.get(key));
        }
        response.put("hikeDownloadUrl", AppDownloadEndpoints.zipUrl(backend, (String) nearest.get("reference")));
        return response;
    }

    /** ListHikeGroups: the entity's groups (in groupId order) with their hikes (in GroupHikes order). */
    private Object kioskCarousel(JsonElement content) throws Exception {
        String entityId = text(content.getAsJsonObject(), "entityId");
        List<Map<String, Object>> groups = new ArrayList<>();
        int kioskId = 0;
        for (Map<String, Object> row : backend.query("SELECT * FROM Groups WHERE entityId = ? ORDER BY groupId", entityId)) {
            kioskId = integer(row.get("kioskId"));
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("kioskId", kioskId);
            group.put("groupId", integer(row.get("groupId")));
            group.put("name", row.get("name"));
            group.put("pictureUrl", String.valueOf(row.get("pictureUrl")));
            group.put("latitude", String.valueOf(row.get("latitude")));
            group.put("longitude", String.valueOf(row.get("longitude")));
            List<Map<String, Object>> hikes = new ArrayList<>();
            for (Map<String, Object> hike : backend.query("SELECT h.* FROM GroupHikes g JOIN Hikes h ON h.reference = g.hikeId WHERE g.groupId = ? ORDER BY g._ROWID_",
                    row.get("groupId"))) {
                Map<String, Object> parcours = new LinkedHashMap<>();
                parcours.put("reference", hike.get("reference"));
                parcours.put("name", hike.get("name"));
                parcours.put("type", integer(hike.get("subType")));
                parcours.put("difficulty", integer(hike.get("difficulty")));
                parcours.put("lengthInMeters", integer(hike.get("lengthInMeters")));
                parcours.put("durationInMinutes", integer(hike.get("durationInMinutes")));
                parcours.put("stateOpen", 1);
                parcours.put("timestamp", hike.get("lastUpdate") == null ? 0 : ((Number) hike.get("lastUpdate")).longValue());
                parcours.put("note", real(hike.get("note")));
                parcours.put("pictureUrl", hike.get("pictureUrl"));
                hikes.add(parcours);
            }
            group.put("hikes", hikes);
            groups.add(group);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("kioskId", kioskId);
        response.put("hikeGroup", groups);
        return response;
    }

    /** EntityDetailsResponse: the entity's contact mail, terms and app name. */
    private Object entityDetails(JsonElement content) throws Exception {
        String entityId = text(content.getAsJsonObject(), "entityId");
        List<Map<String, Object>> rows = backend.query("SELECT mail, cgu, appName FROM Entities WHERE id = ?", entityId);
        if (rows.isEmpty()) {
            throw new Backend.Failure(404, "no entity " + entityId);
        }
        return rows.get(0);
    }
}
