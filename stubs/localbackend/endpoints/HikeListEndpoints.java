// Part of the local backend (stand-in for the app's servers): the app's own hike lists and hike
// screen, computed from Hikes, HikeTranslations, HikeCriteria, Partners and Entities:
//  - POST <api>/v3/hike_list.php, XML (<xml><hike .../>...</xml>), the entity's hikes and its
//    clubs' (ancestor-entity), nearest to latitude/longitude first, from from-index, at most
//    quantity of them (all when absent). display-test 0 leaves out the hikes of visibility "test".
//    With northEastLatitude/Longitude and southWestLatitude/Longitude: only the hikes inside that
//    box. With content-level (the search form): only those that meet every criterion sent, an
//    empty or 0 one being none: type (the sub-type), difficulty, keywords (each, comma-separated,
//    in the name or description, translations included), criteria (all the ids, HikeCriteria),
//    duration-in-minutes "min-max", lang (one of the hike's languages), country,
//    administrative_area_level_1 (the region).
//  - POST <api>/v3/hike_presentation.php (reference, visibility, lang), JSON: the hike, in that
//    language when it has a translation in it, with its criteria and partners (type = type id);
//    404 when there is none.
//  - POST <api>/v2/marketing.php (user-id, action, lang): the action of a marketing button,
//    recorded in MarketingActions for a known user; {response:false, details} otherwise.
//  - Motwin connect: the client's version (platform, versionCode) against ClientVersions: below
//    minVersionCode an update is required, below latestVersionCode one is offered
//    ({title, message, url, mandatory}); none otherwise.
// A hike's download-url is AppDownloadEndpoints.zipUrl; Hikes' column visibility
// (public when empty) and the optional priceReference (free when empty) are read.
package localbackend.endpoints;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.distance;
import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.real;

public class HikeListEndpoints implements Endpoints {
    private static final String API = "*trailapp.example/api/";
    static final String FREE = "com.cytavio.CytaVio.free";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("POST", API + "v3/hike_list.php", this::hikeList);
        backend.rest("*", API + "v3/hike_presentation.php", this::presentation);
        backend.rest("POST", API + "v2/marketing.php", this::marketing);
        backend.motwin("connect", content -> {
            JsonObject client = content.getAsJsonObject();
            List<Map<String, Object>> versions = backend.query("SELECT * FROM ClientVersions WHERE platform = ?", PresentationEndpoints.text(client, "platform"));
            int code = (int) PresentationEndpoints.number(client, "versionCode");
            if (versions.isEmpty() || code >= integer(versions.get(0).get("latestVersionCode"))) {
                return null;
            }
            Map<String, Object> update = new LinkedHashMap<>();
            for (String key : new String[]{"title", "message", "url"}) {
                update.put(key, versions.get(0).get(key));
            }
            update.put("mandatory", code < integer(versions.get(0).get("minVersionCode")));
            return update;
        });
    }

    private static double param(Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("0") && !value.equals("null");
    }

    /** A hike's visibility: public when it has none. */
    static String visibility(Map<String, Object> hike) {
        return text(hike.get("visibility"), "public");
    }

    private static String text(Object value, String otherwise) {
        return value == null || value.toString().isEmpty() ? otherwise : value.toString();
    }

    private Reply hikeList(Call call) throws Exception {
        double latitude = param(call, "latitude"), longitude = param(call, "longitude");
        String entity = call.param("ancestor-entity");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> hike : backend.query(PresentationEndpoints.ENTITY_HIKES, entity, entity)) {
            if (!"1".equals(call.param("display-test")) && "test".equals(hike.get("visibility"))) {
                continue;
            }
            if (call.param("northEastLatitude") != null && !inside(call, real(hike.get("latitude")), real(hike.get("longitude")))) {
                continue;
            }
            if (call.param("content-level") != null && !meets(call, hike)) {
                continue;
            }
            hike.put("distance", distance(latitude, longitude, real(hike.get("latitude")), real(hike.get("longitude"))));
            found.add(hike);
        }
        found.sort(Comparator.comparingDouble(hike -> (Double) hike.get("distance")));
        int from = Math.min((int) param(call, "from-index"), found.size());
        int to = call.param("quantity") == null ? found.size() : Math.min(from + (int) param(call, "quantity"), found.size());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>");
        for (Map<String, Object> hike : found.subList(from, to)) {
            translate(hike, call.param("lang"));
            xml.append("<hike");
            attribute(xml, "reference", hike.get("reference"));
            attribute(xml, "name", hike.get("name"));
            attribute(xml, "sub-type-id", integer(hike.get("subType")));
            attribute(xml, "type-precision-id", integer(hike.get("subType")));
            attribute(xml, "author", text(hike.get("author"), ""));
            attribute(xml, "author-id", integer(hike.get("authorId") == null ? null : Double.valueOf(hike.get("authorId").toString())));
            attribute(xml, "price-reference", text(hike.get("priceReference"), FREE));
            attribute(xml, "difficulty-id", integer(hike.get("difficulty")));
            attribute(xml, "length-in-meters", integer(hike.get("lengthInMeters")));
            attribute(xml, "duration-in-minutes", integer(hike.get("durationInMinutes")));
            attribute(xml, "state-open", 1);
            attribute(xml, "timestamp", hike.get("lastUpdate") == null ? 0 : ((Number) hike.get("lastUpdate")).longValue());
            attribute(xml, "visibility", visibility(hike));
            attribute(xml, "longitude", real(hike.get("longitude")));
            attribute(xml, "latitude", real(hike.get("latitude")));
            attribute(xml, "note", integer(hike.get("note")));
            attribute(xml, "description", text(hike.get("description"), ""));
            attribute(xml, "picture-url", text(hike.get("pictureUrl"), ""));
            attribute(xml, "presentation-url", text(hike.get("pictureUrl"), ""));
            attribute(xml, "download-url", AppDownloadEndpoints.zipUrl(backend, (String) hike.get("reference")));
            attribute(xml, "country", text(hike.get("country"), ""));
            attribute(xml, "administrative_area_level_1", text(hike.get("region"), ""));
            attribute(xml, "parent-entities-name", text(hike.get("entityName"), ""));
            xml.append("/>");
        }
        return Reply.xml(xml.append("</xml>").toString());
    }

    /** Whether the position is inside the box sent (a box across the antimeridian has its west edge east of its east edge). */
    private static boolean inside(Call call, double latitude, double longitude) {
        double north = param(call, "northEastLatitude"), east = param(call, "northEastLongitude");
        double south = param(call, "southWestLatitude"), west = param(call, "southWestLongitude");
        boolean withinLongitudes = west <= east ? longitude >= west && longitude <= east : longitude >= west || longitude <= east;
        return latitude >= south && latitude <= north && withinLongitudes;
    }

    /** Whether the hike meets every criterion of the search form. */
    private boolean meets(Call call, Map<String, Object> hike) throws Exception {
        Object reference = hike.get("reference");
        if (given(call.param("type")) && integer(hike.get("subType")) != (int) param(call, "type")
                || given(call.param("difficulty")) && integer(hike.get("difficulty")) != (int) param(call, "difficulty")
                || given(call.param("country")) && !call.param("country").equalsIgnoreCase(text(hike.get("country"), ""))
                || given(call.param("administrative_area_level_1")) && !call.param("administrative_area_level_1").equalsIgnoreCase(text(hike.get("region"), ""))) {
            return false;
        }
        List<Map<String, Object>> translations = backend.query("SELECT * FROM HikeTranslations WHERE reference = ?", reference);
        if (given(call.param("lang")) && !call.param("lang").equals(hike.get("lang"))
                && translations.stream().noneMatch(translation -> call.param("lang").equals(translation.get("lang")))) {
            return false;
        }
        if (given(call.param("keywords"))) {
            StringBuilder texts = new StringBuilder(hike.get("name") + " " + hike.get("description"));
            translations.forEach(translation -> texts.append(' ').append(translation.get("name")).append(' ').append(translation.get("description")));
            String all = texts.toString().toLowerCase(Locale.ROOT);
            for (String keyword : call.param("keywords").toLowerCase(Locale.ROOT).split(",")) {
                if (!keyword.trim().isEmpty() && !all.contains(keyword.trim())) {
                    return false;
                }
            }
        }
        if (given(call.param("criteria"))) {
            for (String criterion : call.param("criteria").split(",")) {
                if (backend.query("SELECT 1 FROM HikeCriteria WHERE hikeId = ? AND criteriaId = ?", reference, Integer.valueOf(criterion.trim())).isEmpty()) {
                    return false;
                }
            }
        }
        String duration = call.param("duration-in-minutes");
        if (given(duration) && duration.contains("-")) {
            int minutes = integer(hike.get("durationInMinutes"));
            String[] range = duration.split("-");
            return minutes >= Integer.parseInt(range[0].trim()) && minutes <= Integer.parseInt(range[1].trim());
        }
        return true;
    }

    /** The hike's name and description in that language, when it has a translation in it. */
    private void translate(Map<String, Object> hike, String lang) throws Exception {
        List<Map<String, Object>> translations = backend.query("SELECT * FROM HikeTranslations WHERE reference = ? AND lang = ?", hike.get("reference"), lang);
        if (!translations.isEmpty()) {
            hike.put("name", translations.get(0).get("name"));
            hike.put("description", translations.get(0).get("description"));
            hike.put("lang", lang);
        }
    }

    private static void attribute(StringBuilder xml, String name, Object value) {
        xml.append(' ').append(name).append("=\"").append(AppDownloadEndpoints.esc(value)).append('"');
    }

    /** HikePresentation (JSON) of the hike of that reference; 404 when there is none. */
    private Reply presentation(Call call) throws Exception {
        List<Map<String, Object>> rows = backend.query("SELECT h.*, e.name AS entityName FROM Hikes h LEFT JOIN Entities e ON e.id = h.entityId WHERE h.reference = ?",
                call.param("reference"));
        if (rows.isEmpty()) {
            return Reply.text(404, "text/plain", "no hike " + call.param("reference"));
        }
        Map<String, Object> hike = rows.get(0);
        translate(hike, call.param("lang"));
        Map<String, Object> presentation = new LinkedHashMap<>();
        presentation.put("name", hike.get("name"));
        presentation.put("author-id", hike.get("authorId") == null ? null : integer(Double.valueOf(hike.get("authorId").toString())));
        presentation.put("author", hike.get("author"));
        presentation.put("picture-url", text(hike.get("pictureUrl"), ""));
        presentation.put("length-in-meters", integer(hike.get("lengthInMeters")));
        presentation.put("duration-in-minutes", integer(hike.get("durationInMinutes")));
        presentation.put("difficulty-id", integer(hike.get("difficulty")));
        presentation.put("note", integer(hike.get("note")));
        presentation.put("note-number", integer(backend.query("SELECT COUNT(*) AS n FROM Evaluations WHERE hike = ?", hike.get("reference")).get(0).get("n")));
        presentation.put("timestamp", hike.get("lastUpdate") == null ? 0 : ((Number) hike.get("lastUpdate")).longValue());
        presentation.put("description", hike.get("description"));
        presentation.put("height-difference", integer(hike.get("heightDifference")));
        presentation.put("visibility", visibility(hike));
        presentation.put("price-ref", text(hike.get("priceReference"), FREE));
        presentation.put("latitude", real(hike.get("latitude")));
        presentation.put("longitude", real(hike.get("longitude")));
        presentation.put("download-url", AppDownloadEndpoints.zipUrl(backend, (String) hike.get("reference")));
        presentation.put("sub-type-id", integer(hike.get("subType")));
        presentation.put("type-precision-id", integer(hike.get("subType")));
        presentation.put("lang", text(hike.get("lang"), "fr"));
        presentation.put("details-url", hike.get("urlHikeInfo"));
        presentation.put("parent-entities1", Arrays.asList(text(hike.get("entityName"), "")));
        List<Integer> criteria = new ArrayList<>();
        for (Map<String, Object> criterion : backend.query("SELECT criteriaId FROM HikeCriteria WHERE hikeId = ? ORDER BY criteriaId", hike.get("reference"))) {
            criteria.add(integer(criterion.get("criteriaId")));
        }
        presentation.put("criteria", criteria);
        List<Map<String, Object>> partners = new ArrayList<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM Partners WHERE hikeId = ? ORDER BY partnerId", hike.get("reference"))) {
            Map<String, Object> partner = new LinkedHashMap<>();
            partner.put("id", text(row.get("partnerId"), ""));
            partner.put("type", text(row.get("typeId"), ""));
            partner.put("typeId", text(row.get("typeId"), ""));
            for (String key : new String[]{"name", "address", "city", "postCode", "phone", "email", "website", "description", "picturePinned", "pictureCircled"}) {
                partner.put(key, row.get(key));
            }
            partner.put("latitude", real(row.get("latitude")));
            partner.put("longitude", real(row.get("longitude")));
            partner.put("reference", hike.get("reference"));
            partners.add(partner);
        }
        presentation.put("partners", partners);
        return Reply.json(presentation);
    }

    private Reply marketing(Call call) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<>();
        String user = call.param("user-id");
        if (user == null || backend.query("SELECT 1 FROM Users WHERE CAST(id AS VARCHAR) = ?", user).isEmpty()) {
            answer.put("response", false);
            answer.put("details", "unknown user " + user);
        } else {
            backend.update("INSERT INTO MarketingActions VALUES (?, ?, ?, ?)", user, call.param("action"), call.param("lang"), System.currentTimeMillis() / 1000);
            backend.save("MarketingActions");
            answer.put("response", true);
        }
        return Reply.json(answer);
    }
}
