// Part of the local backend (stand-in for the app's servers): the presentation SDK's hike search.
// "getSearchCriteria" answers the criteria the search screen offers for an entity (the languages,
// countries and regions of its hikes, the ActivityTypes and Criteria tables); "sendSearch" answers
// the entity's hikes that meet every criterion sent (an empty or zero one is no criterion).
package localbackend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import localbackend.Backend;
import localbackend.Endpoints;

import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.number;
import static localbackend.endpoints.PresentationEndpoints.text;

public class SearchEndpoints implements Endpoints {
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.motwin("getSearchCriteria", this::getSearchCriteria);
        backend.motwin("sendSearch", this::sendSearch);
    }

    private List<Map<String, Object>> entityHikes(String entityId) throws Exception {
        return backend.query(PresentationEndpoints.ENTITY_HIKES + " ORDER BY h.reference", entityId, entityId);
    }

    /** MPSearchCriteria of the entity, the languages named in the request's language. */
    private Object getSearchCriteria(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        Locale in = new Locale(text(request, "language") == null ? "en" : text(request, "language"));
        TreeSet<String> languages = new TreeSet<>();
        Map<String, TreeSet<String>> countries = new TreeMap<>();
        for (Map<String, Object> hike : entityHikes(text(request, "entityId"))) {
            if (hike.get("lang") != null) {
                languages.add((String) hike.get("lang"));
            }
            if (hike.get("country") != null) {
                TreeSet<String> regions = countries.computeIfAbsent((String) hike.get("country"), c -> new TreeSet<>());
                if (hike.get("region") != null) {
                    regions.add((String) hike.get("region"));
                }
            }
        }
        Map<String, Object> criteria = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : languages) {
            Map<String, Object> language = new LinkedHashMap<>();
            language.put("code", code);
            language.put("description", new Locale(code).getDisplayLanguage(in));
            list.add(language);
        }
        criteria.put("languages", list);
        list = new ArrayList<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM Criteria ORDER BY criteriaId")) {
            Map<String, Object> criterion = new LinkedHashMap<>();
            criterion.put("criteriaId", integer(row.get("criteriaId")));
            criterion.put("name", row.get("name"));
            criterion.put("pictureEnabledUrl", row.get("pictureEnabledUrl"));
            criterion.put("pictureDisabledUrl", row.get("pictureDisabledUrl"));
            list.add(criterion);
        }
        criteria.put("criteria", list);
        list = new ArrayList<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM ActivityTypes ORDER BY subTypeId")) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("mainType", row.get("mainType"));
            type.put("subType", row.get("subType"));
            type.put("pictureMainTypeDark", row.get("pictureMainType"));
            type.put("pictureMainTypeLight", row.get("pictureMainType"));
            type.put("pictureSubTypeDark", row.get("pictureSubType"));
            type.put("pictureSubTypeLight", row.get("pictureSubType"));
            type.put("mainTypeId", integer(row.get("mainTypeId")));
            list.add(type);
        }
        criteria.put("activityTypes", list);
        list = new ArrayList<>();
        for (Map.Entry<String, TreeSet<String>> entry : countries.entrySet()) {
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("countryName", entry.getKey());
            country.put("administrativeArea", new ArrayList<>(entry.getValue()));
            list.add(country);
        }
        criteria.put("countries", list);
        return criteria;
    }

    private static boolean given(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** Whether the hike meets every criterion of the search (SearchCriteriaParams) sent. */
    boolean matches(Map<String, Object> hike, JsonObject search, List<Integer> hikeCriteria) {
        String keywords = text(search, "searchKeywords");
        if (given(keywords)) {
            String haystack = (hike.get("name") + " " + hike.get("description")).toLowerCase(Locale.ROOT);
            for (String word : keywords.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!haystack.contains(word)) {
                    return false;
                }
            }
        }
        if (given(text(search, "languageCode")) && !text(search, "languageCode").equalsIgnoreCase(String.valueOf(hike.get("lang")))
                || given(text(search, "country")) && !text(search, "country").equalsIgnoreCase(String.valueOf(hike.get("country")))
                || given(text(search, "administrativeArea")) && !text(search, "administrativeArea").equalsIgnoreCase(String.valueOf(hike.get("region")))) {
            return false;
        }
        int activityType = (int) number(search, "activityType"), difficulty = (int) number(search, "difficulty");
        if (activityType != 0 && activityType != integer(hike.get("type")) || difficulty != 0 && difficulty != integer(hike.get("difficulty"))) {
            return false;
        }
        int duration = integer(hike.get("durationInMinutes")), max = (int) number(search, "maxDuration");
        if (duration < number(search, "minDuration") || max != 0 && duration > max) {
            return false;
        }
        if (search.has("criteria") && search.get("criteria").isJsonArray()) {
            for (JsonElement criterion : search.getAsJsonArray("criteria")) {
                if (!hikeCriteria.contains(Integer.valueOf(criterion.getAsString().trim()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** MPHikesResponse: the entity's hikes (in reference order) that meet the search. */
    private Object sendSearch(JsonElement content) throws Exception {
        JsonObject search = content.getAsJsonObject();
        List<Map<String, Object>> hikes = new ArrayList<>();
        for (Map<String, Object> row : entityHikes(text(search, "entityId"))) {
            List<Integer> hikeCriteria = new ArrayList<>();
            for (Map<String, Object> criterion : backend.query("SELECT criteriaId FROM HikeCriteria WHERE hikeId = ?", row.get("reference"))) {
                hikeCriteria.add(integer(criterion.get("criteriaId")));
            }
            if (matches(row, search, hikeCriteria)) {
                hikes.add(PresentationEndpoints.hike(backend, row, 0, 0, null));
            }
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("hikesList", hikes);
        response.put("flag", false);
        return response;
    }
}
