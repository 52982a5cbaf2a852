// Part of the local backend that stands in for the app's servers (see Backend): the REST calls the
// app's home makes at its start to fill its caches: the entity's contact details (Entities), the
// partner types (those of Partners), the search criteria (Criteria), the activity types (HikeTypes,
// in the language asked for), the countries of the entity's hikes (or the regions of one country)
// and the languages of its hikes.
package localbackend.endpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import localbackend.Backend;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.integer;

public class HomeEndpoints implements Endpoints {
    private static final String API = "*trailapp.example/api/";

    @Override
    public void register(Backend backend) {
        backend.rest("POST", API + "v3/getFirstLevelEntityDetails.php", call -> {
            List<Map<String, Object>> rows = backend.query("SELECT mail, cgu, appName FROM Entities WHERE id = ?", call.param("entity"));
            return rows.isEmpty() ? Reply.text(404, "text/plain", "no entity " + call.param("entity")) : Reply.json(rows.get(0));
        });
        backend.rest("GET", API + "v4/partners_type_list.php", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> row : backend.query("SELECT DISTINCT typeId, type FROM Partners ORDER BY typeId")) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", integer(row.get("typeId")));
                type.put("type", row.get("type"));
                types.add(type);
            }
            return Reply.json(types);
        });
        backend.rest("POST", API + "v2/criteria_list.php", call -> {
            List<Map<String, Object>> criteria = new ArrayList<>();
            for (Map<String, Object> row : backend.query("SELECT * FROM Criteria ORDER BY criteriaId")) {
                Map<String, Object> criterion = new LinkedHashMap<>();
                criterion.put("id", integer(row.get("criteriaId")));
                criterion.put("name", row.get("name"));
                criterion.put("picture_enabled_url", row.get("pictureEnabledUrl"));
                criterion.put("picture_disabled_url", row.get("pictureDisabledUrl"));
                criteria.add(criterion);
            }
            return Reply.json(criteria);
        });
        backend.rest("POST", API + "v2/hike_type_list.php", call -> {
            List<Map<String, Object>> types = backend.query("SELECT * FROM HikeTypes WHERE lang = ? ORDER BY id", call.param("lang"));
            return Reply.json(types.isEmpty() ? backend.query("SELECT * FROM HikeTypes WHERE lang = 'en' ORDER BY id") : types);
        });
        // the countries of the entity's hikes, or the regions of the country asked for
        backend.rest("POST", API + "v3/list_geographic_areas.php", call -> {
            String country = call.param("country");
            TreeSet<String> areas = new TreeSet<>();
            for (Map<String, Object> hike : entityHikes(backend, call.param("entity-id"))) {
                Object area = country == null || country.isEmpty() ? hike.get("country")
                        : country.equals(hike.get("country")) ? hike.get("region") : null;
                if (area != null) {
                    areas.add((String) area);
                }
            }
            return Reply.json(areas);
        });
        // the languages of the entity's hikes, each named in itself
        backend.rest("POST", API + "v3/lang_in_app.php", call -> {
            TreeSet<String> codes = new TreeSet<>();
            for (Map<String, Object> hike : entityHikes(backend, call.param("entity-id"))) {
                if (hike.get("lang") != null) {
                    codes.add((String) hike.get("lang"));
                }
            }
            List<Map<String, Object>> languages = new ArrayList<>();
            for (String code : codes) {
                Map<String, Object> language = new LinkedHashMap<>();
                language.put("code", code);
                language.put("description", new Locale(code).getDisplayLanguage(new Locale(code)));
                languages.add(language);
            }
            return Reply.json(languages);
        });
    }

    private static List<Map<String, Object>> entityHikes(Backend backend, String entityId) throws Exception {
        return backend.query(PresentationEndpoints.ENTITY_HIKES, entityId, entityId);
    }
}
