// Part of the local backend (stand-in for the app's servers): the presentation SDK's Motwin
// requests about people and news, answered from the Users, Hikes, Messages, Agenda and Animations
// tables: an author's profile ("getProfil") and hikes ("getHikesByAuthor"), a real-time message
// marked as read ("readMessage", stored in Messages.readAt), the entity's agenda picture
// ("getAgenda"), a hike's animations ("getAnimations") and the sign-in of a stored user
// ("userAuthentication").
package localbackend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localbackend.Backend;
import localbackend.Endpoints;

import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.number;
import static localbackend.endpoints.PresentationEndpoints.text;

public class CommunityEndpoints implements Endpoints {
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.motwin("getProfil", this::getProfil);
        backend.motwin("getHikesByAuthor", this::getHikesByAuthor);
        backend.motwin("readMessage", this::readMessage);
        backend.motwin("getAgenda", this::getAgenda);
        backend.motwin("getAnimations", this::getAnimations);
        backend.motwin("userAuthentication", this::userAuthentication);
    }

    private Map<String, Object> user(String column, Object value) throws Exception {
        List<Map<String, Object>> rows = backend.query("SELECT * FROM Users WHERE \"" + column + "\" = ?", value);
        if (rows.isEmpty()) {
            throw new Backend.Failure(404, "no user " + value);
        }
        return rows.get(0);
    }

    /** MPAuthor of the user whose id is the content. */
    private Object getProfil(JsonElement content) throws Exception {
        Map<String, Object> user = user("id", content.getAsString());
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("firstName", user.get("firstName"));
        author.put("lastName", user.get("lastName"));
        author.put("description", user.get("description"));
        author.put("photo", user.get("profilePicture"));
        return author;
    }

    /** MPHikesResponse: the hikes of the entity (and its clubs) written by the author, nearest first. */
    private Object getHikesByAuthor(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        String entityId = text(request, "entityId");
        double latitude = number(request, "latitude"), longitude = number(request, "longitude");
        List<Map<String, Object>> hikes = new ArrayList<>();
        for (Map<String, Object> row : backend.query(PresentationEndpoints.ENTITY_HIKES + " ORDER BY h.reference", entityId, entityId)) {
            if (String.valueOf(row.get("authorId")).equals(text(request, "authorId"))) {
                hikes.add(PresentationEndpoints.hike(backend, row, latitude, longitude, text(request, "language")));
            }
        }
        hikes.sort(Comparator.comparingDouble(h -> (Double) h.get("distance")));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("hikesList", hikes);
        response.put("flag", false);
        return response;
    }

    /** Stores when the message was read (the date sent, ms); answers 1, or 404 for an unknown message. */
    private Object readMessage(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        int updated = backend.update("UPDATE Messages SET readAt = ? WHERE idMessage = ?",
                request.get("dateRead").getAsLong(), request.get("idMessage").getAsInt());
        if (updated == 0) {
            throw new Backend.Failure(404, "no message " + request.get("idMessage"));
        }
        backend.save("Messages");
        return 1;
    }

    /** The agenda picture's address of the entity. */
    private Object getAgenda(JsonElement content) throws Exception {
        String entityId = text(content.getAsJsonObject(), "entityId");
        List<Map<String, Object>> rows = backend.query("SELECT pictureUrl FROM Agenda WHERE entityId = ?", entityId);
        if (rows.isEmpty()) {
            throw new Backend.Failure(404, "no agenda for " + entityId);
        }
        Map<String, Object> agenda = new LinkedHashMap<>();
        agenda.put("url", rows.get(0).get("pictureUrl"));
        return agenda;
    }

    /** AnimationRequesResponse: the animations of the hike whose reference is the content. */
    private Object getAnimations(JsonElement content) throws Exception {
        List<Map<String, Object>> animations = new ArrayList<>();
        for (Map<String, Object> row : backend.query("SELECT * FROM Animations WHERE hikeId = ? ORDER BY idAnimation", content.getAsString())) {
            Map<String, Object> animation = new LinkedHashMap<>();
            animation.put("idAnimation", integer(row.get("idAnimation")));
            animation.put("isBookableAnimation", integer(row.get("bookable")));
            animation.put("titleAnimation", row.get("title"));
            animation.put("descriptionAnimation", row.get("description"));
            animation.put("durationAnimation", row.get("duration"));
            animation.put("locationAnimation", row.get("location"));
            animation.put("pictureAnimation", row.get("pictureUrl"));
            animations.add(animation);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("listAnimation", animations);
        return response;
    }

    /** UserAuthenticationResponse of the stored user whose e-mail and password are sent (401 otherwise). */
    private Object userAuthentication(JsonElement content) throws Exception {
        JsonObject request = content.getAsJsonObject();
        List<Map<String, Object>> rows = backend.query("SELECT * FROM Users WHERE email = ? AND password = ?",
                text(request, "email"), text(request, "password"));
        if (rows.isEmpty()) {
            throw new Backend.Failure(401, "wrong e-mail or password");
        }
        Map<String, Object> user = rows.get(0);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userId", String.valueOf(user.get("id")));
        response.put("lastName", user.get("lastName"));
        response.put("firstName", user.get("firstName"));
        response.put("email", user.get("email"));
        response.put("msg", "ok");
        response.put("genre", user.get("sex"));
        response.put("codePostal", user.get("postCode"));
        response.put("imageProfileUrl", user.get("profilePicture"));
        response.put("dateNaissance", user.get("birthday") == null ? 0 : java.sql.Date.valueOf((String) user.get("birthday")).getTime() / 1000);
        response.put("token", String.valueOf(user.get("email")));
        return response;
    }
}
