// Part of the local backend (stand-in for the app's servers): a hike's download for the
// presentation SDK, built from the stored hike. The zip (GET <zipUrl>) holds <reference>/pois.json,
// the hike's POIs from Pois (as the SDK's PoiRealm, the text as one element), and the folder
// <reference>/data/ of its files; the track comes by the Motwin request "getGpxHike", a page of at
// most PAGE points of TrackPoints from the index sent, with flag set while more follow; the gaming
// contents of its POIs by "hikePoiGaming" (GamingContents).
package localbackend.endpoints;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localbackend.Backend;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.number;
import static localbackend.endpoints.PresentationEndpoints.real;
import static localbackend.endpoints.PresentationEndpoints.text;

public class DownloadEndpoints implements Endpoints {
    public static final int PAGE = 5000;
    private static final String ZIP_PATH = "pro.trailapp.example/api/v5/hike_zip/";
    private Backend backend;

    /** The address of the hike's zip, as getHikeDetails gives it (urlZip). */
    public static String zipUrl(String reference) {
        return "https://" + ZIP_PATH + reference + ".zip";
    }

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("GET", ZIP_PATH + "*", call -> zip(call.path.substring(ZIP_PATH.length()).replaceAll("\\.zip$", "")));
        backend.motwin("getGpxHike", this::getGpxHike);
        backend.motwin("hikePoiGaming", this::hikePoiGaming);
    }

    private Reply zip(String reference) throws Exception {
        if (backend.query("SELECT reference FROM Hikes WHERE reference = ?", reference).isEmpty()) {
            return Reply.text(404, "text/plain", "no hike " + reference);
        }
        List<Map<String, Object>> pois = new ArrayList<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM Pois WHERE hikeId = ? ORDER BY idx", reference)) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("idPoi", integer(Double.valueOf(String.valueOf(row.get("idPoi")))));
            poi.put("idHike", reference);
            poi.put("title", row.get("title"));
            poi.put("latitude", real(row.get("latitude")));
            poi.put("longitude", real(row.get("longitude")));
            poi.put("typePoi", String.valueOf(row.get("type")).matches("\\d+") ? Integer.parseInt((String) row.get("type")) : 0);
            Map<String, Object> text = new LinkedHashMap<>();
            text.put("type", 1);
            text.put("contentElement", row.get("text"));
            text.put("orderContent", 0);
            List<Map<String, Object>> elements = new ArrayList<>();
            elements.add(text);
            poi.put("elementRealms", elements);
            poi.put("quizzRealmList", new ArrayList<>());
            pois.add(poi);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(reference + "/"));
            zip.putNextEntry(new ZipEntry(reference + "/data/"));
            zip.putNextEntry(new ZipEntry(reference + "/pois.json"));
            zip.write(new Gson().toJson(pois).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /** GpxHikeResponseContent: the hike's track points from the index sent, PAGE at most. */
    private Object getGpxHike(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        int index = (int) number(request, "index");
        List<Map<String, Object>> rows = backend.query("SELECT * FROM TrackPoints WHERE hikeId = ? ORDER BY idx LIMIT ? OFFSET ?",
                text(request, "hikeId"), PAGE + 1, index);
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> row : rows.subList(0, Math.min(PAGE, rows.size()))) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("idPoint", String.valueOf(integer(row.get("idx"))));
            point.put("idHike", 0);
            point.put("latitude", real(row.get("latitude")));
            point.put("longitude", real(row.get("longitude")));
            point.put("ele", real(row.get("ele")));
            point.put("dangerActive", "0");
            point.put("poiActive", "0");
            point.put("successPoint", "0");
            points.add(point);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("listGpxPoint", points);
        response.put("flag", rows.size() > PAGE);
        return response;
    }

    /** PoiGamingContent: the hike's POIs that have gaming contents, each with them in contentOrder. */
    private Object hikePoiGaming(JsonElement content) throws Exception {
        Map<Integer, List<Map<String, Object>>> byPoi = new LinkedHashMap<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM GamingContents WHERE hikeId = ? ORDER BY poi, contentOrder",
                text(content.getAsJsonObject(), "hikeId"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("idContentPoi", integer(row.get("idContentPoi")));
            item.put("type", integer(row.get("type")));
            item.put("contentOrder", integer(row.get("contentOrder")));
            item.put("value", row.get("value"));
            item.put("purpose", row.get("purpose"));
            if (row.get("question") != null) {
                List<Map<String, Object>> answers = new ArrayList<>();
                String[] texts = String.valueOf(row.get("answers")).split("\\|");
                for (int i = 0; i < texts.length; i++) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("idReponse", i + 1);
                    answer.put("type", i == 0 ? "true" : "false");
                    answer.put("contenuReponse", texts[i]);
                    answers.add(answer);
                }
                Map<String, Object> quizz = new LinkedHashMap<>();
                quizz.put("idQuizzGaming", integer(row.get("idContentPoi")));
                quizz.put("question", row.get("question"));
                quizz.put("listeReponse", answers);
                item.put("quizz", quizz);
            }
            byPoi.computeIfAbsent(integer(row.get("poi")), poi -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> pois = new ArrayList<>();
        for (List<Map<String, Object>> items : byPoi.values()) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("listContentPoi", items);
            pois.add(poi);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("poiList", pois);
        return response;
    }
}
