// Part of the local backend (stand-in for the app's servers): the app's download of a hike, built
// from the stored hike (Hikes, TrackPoints, Pois, Partners), and what the app reports around it.
//  - GET <zipUrl>: the hike's zip, unpacked by the app into <download path><ref>/:
//      <ref>/trace.gpx         the track (TrackPoints); the point nearest to a POI names it in poiact
//      <ref>/poi.xml           the POIs (<xml><poi_liste><poi> id, type, lat, lon, titre, page)
//      <ref>/poi/<idPoi>.xml   a POI's page (<xml><poi><text>)
//      <ref>/poi/start.html    the hike's description
//      <ref>/informations.xml  the hike (name, length, duration, start and end, bounds, ...)
//      <ref>/partners.xml      its partners (<xml><partner .../>)
//      <ref>/events.json       its marketing events (none: {})
//      <ref>/data/, <ref>/map/ its pictures and maps (none)
//  - POST protracer host v5/getTileServerForHike.php (hikeId): a tile server whose url_schema is the
//    backend's tile address; GET <backend>/protracer.trailapp.example/tiles/<ref>/<z>/<x>/<y>.png
//    draws the hike's track on a plain 256-pixel tile.
//  - POST <api>/<entity>purchase.php (track_ref, user, access_token, ...): recorded in Purchases;
//    <api>/<entity>log_download.php (hike_id, user_id, lang): recorded in DownloadLogs.
//  - POST <api>/v5/getParentEntityForHike.php (hikeId): the contact mail of the hike's entity.
//  - Motwin addUserPosition (UserGpsPositionTracking): recorded in UserPositions.
package localbackend.endpoints;

import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.distance;
import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.real;

public class AppDownloadEndpoints implements Endpoints {
    private static final String API = "*trailapp.example/api/";
    private static final String ZIP_PATH = "pro.trailapp.example/downloads/";
    private static final String TILES = "protracer.trailapp.example/tiles/";
    private Backend backend;

    /** The address the app downloads a hike's zip from (download-url of its hike list and presentation). */
    public static String zipUrl(Backend backend, String reference) {
        return backend.getUrl() + "/" + ZIP_PATH + reference + ".zip";
    }

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("GET", ZIP_PATH + "*", call -> zip(call.path.substring(ZIP_PATH.length()).replaceAll("\\.zip$", "")));
        backend.rest("POST", API + "v5/getTileServerForHike.php", this::tileServer);
        backend.rest("GET", TILES + "*/*/*/*", this::tile);
        backend.rest("POST", API + "*purchase.php", this::purchase);
        backend.rest("POST", API + "*log_download.php", call -> {
            backend.update("INSERT INTO DownloadLogs VALUES (?, ?, ?, ?)", call.param("hike_id"), call.param("user_id"),
                    call.param("lang"), System.currentTimeMillis() / 1000);
            backend.save("DownloadLogs");
            return Reply.json(Map.of("response", "success"));
        });
        backend.rest("POST", API + "v5/getParentEntityForHike.php", this::parentEntity);
        backend.motwin("addUserPosition", content -> {
            JsonObject position = content.getAsJsonObject();
            Object[] values = new Object[7];
            String[] fields = {"entityId", "hikeId", "userId", "latitude", "longitude", "trackingStatus"};
            for (int i = 0; i < fields.length; i++) {
                values[i] = position.has(fields[i]) ? position.get(fields[i]).getAsString() : null;
            }
            values[6] = System.currentTimeMillis() / 1000;
            backend.update("INSERT INTO UserPositions VALUES (?, ?, ?, ?, ?, ?, ?)", values);
            backend.save("UserPositions");
            return "position of user " + values[2] + " stored";
        });
    }

    private Reply zip(String reference) throws Exception {
        List<Map<String, Object>> hikes = backend.query("SELECT h.*, (SELECT MAX(mainType) FROM ActivityTypes WHERE mainTypeId = h.type) AS typeName"
                + " FROM Hikes h WHERE reference = ?", reference);
        if (hikes.isEmpty()) {
            return Reply.text(404, "text/plain", "no hike " + reference);
        }
        Map<String, Object> hike = hikes.get(0);
        List<Map<String, Object>> points = backend.query("SELECT * FROM TrackPoints WHERE hikeId = ? ORDER BY idx", reference);
        List<Map<String, Object>> pois = backend.query("SELECT * FROM Pois WHERE hikeId = ? ORDER BY idx", reference);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String folder : new String[]{"", "data/", "map/", "poi/"}) {
                zip.putNextEntry(new ZipEntry(reference + "/" + folder));
            }
            put(zip, reference + "/trace.gpx", trace(hike, points, pois));
            StringBuilder list = new StringBuilder("<xml><poi_liste>");
            for (Map<String, Object> poi : pois) {
                Object id = poi.get("idPoi");
                String type = String.valueOf(poi.get("type"));
                list.append("<poi>").append(el("id", id)).append(el("type", type.matches("\\d+") ? type : 0))
                        .append(el("lat", real(poi.get("latitude")))).append(el("lon", real(poi.get("longitude")))).append(el("titre", poi.get("title")))
                        .append("<page>").append(el("id", id)).append(el("type", "poi")).append("</page></poi>");
                put(zip, reference + "/poi/" + id + ".xml", "<xml><poi>" + el("text", poi.get("text")) + "</poi></xml>");
            }
            put(zip, reference + "/poi.xml", list.append("</poi_liste></xml>").toString());
            put(zip, reference + "/poi/start.html", "<html><body><h1>" + esc(hike.get("name")) + "</h1><p>" + esc(hike.get("description")) + "</p></body></html>");
            put(zip, reference + "/informations.xml", informations(hike, points));
            StringBuilder partners = new StringBuilder("<xml>");
            for (Map<String, Object> partner : backend.query("SELECT * FROM Partners WHERE hikeId = ? ORDER BY partnerId", reference)) {
                partners.append("<partner").append(attr("id", partner.get("partnerId"))).append(attr("type", partner.get("type")))
                        .append(attr("type_id", partner.get("typeId"))).append(attr("name", partner.get("name")))
                        .append(attr("address", partner.get("address"))).append(attr("city", partner.get("city")))
                        .append(attr("post_code", partner.get("postCode"))).append(attr("phone", partner.get("phone")))
                        .append(attr("email", partner.get("email"))).append(attr("website", partner.get("website")))
                        .append(attr("latitude", real(partner.get("latitude")))).append(attr("longitude", real(partner.get("longitude"))))
                        .append(attr("description", partner.get("description"))).append(attr("reference", reference))
                        .append(attr("entity_id", hike.get("entityId"))).append(attr("picture_circled", partner.get("pictureCircled")))
                        .append(attr("picture_pinned", partner.get("picturePinned"))).append("/>");
            }
            put(zip, reference + "/partners.xml", partners.append("</xml>").toString());
            put(zip, reference + "/events.json", "{}");
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    /** The track in the GPX the app writes and reads; the point nearest to each POI names it in poiact. */
    private static String trace(Map<String, Object> hike, List<Map<String, Object>> points, List<Map<String, Object>> pois) {
        String[] poiact = new String[points.size()];
        for (Map<String, Object> poi : pois) {
            int nearest = -1;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < points.size(); i++) {
                double d = distance(real(poi.get("latitude")), real(poi.get("longitude")), real(points.get(i).get("latitude")), real(points.get(i).get("longitude")));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                poiact[nearest] = (poiact[nearest] == null ? "" : poiact[nearest] + ",") + poi.get("idPoi");
            }
        }
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"local backend\"><trk>")
                .append(el("name", hike.get("name"))).append("<trkseg>\n");
        for (int i = 0; i < points.size(); i++) {
            gpx.append("<trkpt").append(attr("lat", real(points.get(i).get("latitude")))).append(attr("lon", real(points.get(i).get("longitude"))))
                    .append(">").append(el("ele", real(points.get(i).get("ele")))).append("<extensions").append(attr("poiact", poiact[i]))
                    .append(" dangeract=\"\" orientation=\"0\"></extensions></trkpt>\n");
        }
        return gpx.append("</trkseg></trk></gpx>\n").toString();
    }

    /** informations.xml: only elements the app's TrackInformations maps (it is also read strictly). */
    private String informations(Map<String, Object> hike, List<Map<String, Object>> points) {
        Map<String, Object> first = points.isEmpty() ? hike : points.get(0), last = points.isEmpty() ? hike : points.get(points.size() - 1);
        double north = -90, south = 90, east = -180, west = 180;
        for (Map<String, Object> point : points.isEmpty() ? List.of(hike) : points) {
            north = Math.max(north, real(point.get("latitude")));
            south = Math.min(south, real(point.get("latitude")));
            east = Math.max(east, real(point.get("longitude")));
            west = Math.min(west, real(point.get("longitude")));
        }
        long timestamp = hike.get("lastUpdate") == null ? 0 : ((Number) hike.get("lastUpdate")).longValue();
        return "<xml>" + el("ref", hike.get("reference")) + el("version", 1) + el("massif", hike.get("region"))
                + el("gen-timestamp", timestamp) + el("timestamp", timestamp) + el("name", hike.get("name"))
                + el("length-in-meters", integer(hike.get("lengthInMeters"))) + el("duration-in-minutes", integer(hike.get("durationInMinutes")))
                + el("duration", integer(hike.get("durationInMinutes")))
                + "<start-geo" + attr("lat", real(first.get("latitude"))) + attr("lng", real(first.get("longitude"))) + "/>"
                + "<end-geo" + attr("lat", real(last.get("latitude"))) + attr("lng", real(last.get("longitude"))) + "/>"
                + el("type", hike.get("typeName")) + el("sub-type-id", integer(hike.get("type"))) + el("type-precision-id", integer(hike.get("subType")))
                + el("difficulty-id", integer(hike.get("difficulty"))) + el("height-difference", integer(hike.get("heightDifference")))
                + "<track-bounds" + attr("lat-northeast", north) + attr("lon-northeast", east) + attr("lat-southwest", south)
                + attr("lon-southwest", west) + "/>" + el("description", hike.get("description")) + el("note", integer(hike.get("note")))
                + el("latitude", real(hike.get("latitude"))) + el("longitude", real(hike.get("longitude")))
                + el("author-id", String.valueOf(hike.get("authorId")).matches("\\d+") ? hike.get("authorId") : 0) + el("author", hike.get("author"))
                + el("visibility", HikeListEndpoints.visibility(hike)) + el("download-url", zipUrl(backend, (String) hike.get("reference"))) + el("reference", hike.get("reference")) + "</xml>";
    }

    /** TilesApiResponse: the backend's own tiles for the hike, or success false for an unknown hike. */
    private Reply tileServer(Call call) throws Exception {
        List<Map<String, Object>> hikes = backend.query("SELECT entityId FROM Hikes WHERE reference = ?", call.param("hikeId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", !hikes.isEmpty());
        if (!hikes.isEmpty()) {
            Map<String, Object> server = new LinkedHashMap<>();
            server.put("id", 1);
            server.put("name", "Local backend tiles");
            server.put("url_schema", backend.getUrl() + "/" + TILES + call.param("hikeId") + "/{z}/{x}/{y}.png");
            server.put("attribution", "Local backend");
            server.put("max_zoom", 18);
            server.put("tile_size", 256);
            server.put("extension", "png");
            server.put("entity_id", hikes.get(0).get("entityId"));
            answer.put("tileServer", server);
        }
        return Reply.json(answer);
    }

    /** A plain tile (Web Mercator z/x/y) with the hike's track drawn over it. */
    private Reply tile(Call call) throws Exception {
        String[] path = call.path.substring(TILES.length()).replaceAll("\\.png$", "").split("/");
        int z = Integer.parseInt(path[1]), x = Integer.parseInt(path[2]), y = Integer.parseInt(path[3]);
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE6EFD8));
        g.fillRect(0, 0, 256, 256);
        g.setColor(new Color(0xB8C4A8));
        g.drawRect(0, 0, 255, 255);
        Path2D track = new Path2D.Double();
        double size = 256 * Math.pow(2, z);
        for (Map<String, Object> point : backend.query("SELECT latitude, longitude FROM TrackPoints WHERE hikeId = ? ORDER BY idx", path[0])) {
            double lat = Math.toRadians(real(point.get("latitude")));
            double px = (real(point.get("longitude")) + 180) / 360 * size - x * 256;
            double py = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size - y * 256;
            if (track.getCurrentPoint() == null) {
                track.moveTo(px, py);
            } else {
                track.lineTo(px, py);
            }
        }
        g.setColor(new Color(0xC62828));
        g.setStroke(new BasicStroke(3));
        g.draw(track);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    /** A download by a logged-in user: recorded when the token is the user's. */
    private Reply purchase(Call call) throws Exception {
        if (backend.query("SELECT id FROM Users WHERE CAST(id AS VARCHAR) = ? AND token = ?", call.param("user"), call.param("access_token")).isEmpty()) {
            return Reply.text(401, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"The access token is not valid.\"}");
        }
        backend.update("INSERT INTO Purchases VALUES (?, ?, ?, ?, ?, ?, ?)", call.param("track_ref"), call.param("user"), call.param("amount"),
                call.param("type"), call.param("currency"), call.param("lang"), System.currentTimeMillis() / 1000);
        backend.save("Purchases");
        return Reply.json(Map.of("response", "success"));
    }

    /** ParentEntity: the contact mail of the hike's entity, or of the nearest entity above it that has one. */
    private Reply parentEntity(Call call) throws Exception {
        List<Map<String, Object>> hikes = backend.query("SELECT entityId FROM Hikes WHERE reference = ?", call.param("hikeId"));
        if (hikes.isEmpty()) {
            return Reply.text(404, "application/json", "{\"error\":\"no hike " + call.param("hikeId") + "\"}");
        }
        Object entity = hikes.get(0).get("entityId");
        for (int depth = 0; entity != null && depth < 10; depth++) {
            List<Map<String, Object>> rows = backend.query("SELECT parentId, mail FROM Entities WHERE id = ?", entity);
            if (rows.isEmpty() || rows.get(0).get("mail") != null) {
                return Reply.json(Map.of("email_contact", rows.isEmpty() ? "" : rows.get(0).get("mail")));
            }
            entity = rows.get(0).get("parentId");
        }
        return Reply.json(Map.of("email_contact", ""));
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String el(String name, Object value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String attr(String name, Object value) {
        return " " + name + "=\"" + esc(value) + "\"";
    }

    static String esc(Object value) {
        return value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
