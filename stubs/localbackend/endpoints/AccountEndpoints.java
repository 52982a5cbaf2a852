// Part of the local backend (stand-in for the app's servers): the app's account calls, answered
// from the Users table (password, token and profile of each account).
//  - POST <api>/<entity>/user/login (email, password): a new token (kept in Users.token), its
//    lifetime and the user; for a wrong password or an unknown e-mail the OAuth error answer (400,
//    error and error_description).
//  - POST <api>/v3/subscribe.php (multipart, fields in the query; part "picture" the photo, part
//    "file" the app's default picture, not kept): a new user, logged in; or, answered 200, the
//    error fields with the form's errors under errors.children.<field>.errors.
//  - POST <api>/v3/updateUserInfos.php (multipart, same style): the profile of the token's user
//    changed, the current password checked; the token stays.
//  - POST dispatch host (username or email): the reset of a password, response 1 for a known user.
//  - POST <api>/<entity>login_facebook.php / login_googleplus.php: the user the sign-in token names
//    (the sign-in stand-ins use the e-mail as token, see SignInProfiles), logged in.
//  - POST <api>/<entity>list_user_hikes.php (access_token): the user's hikes, created or bought.
// A photo is kept as <data folder>/photo-<id>.jpg, named in Users.profilePicture by its address
// https://pro.trailapp.example/photos/photo-<id>.jpg and answered at the backend's address.
package localbackend.endpoints;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

public class AccountEndpoints implements Endpoints {
    /** The token's lifetime in milliseconds, the unit the app reads (it divides expires_in by 1000). */
    static final int EXPIRES_IN_MS = 24 * 3600 * 1000;
    private static final String API = "*trailapp.example/api/";
    private static final String PHOTOS = "pro.trailapp.example/photos/";
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("POST", API + "*/user/login", this::login);
        backend.rest("POST", API + "v3/subscribe.php", this::subscribe);
        backend.rest("POST", API + "v3/updateUserInfos.php", this::updateProfile);
        backend.rest("POST", "dispatch.trailapp.example", this::resetPassword);
        backend.rest("POST", API + "*login_facebook.php", this::signIn);
        backend.rest("POST", API + "*login_googleplus.php", this::signIn);
        backend.rest("POST", API + "*list_user_hikes.php", this::userHikes);
        backend.rest("GET", PHOTOS + "*", call -> photo(call.path.substring(PHOTOS.length())));
    }

    private Reply login(Call call) throws Exception {
        Map<String, Object> user = user("LOWER(email) = LOWER(?)", call.param("email"));
        if (user == null || !String.valueOf(user.get("password")).equals(call.param("password"))) {
            return Reply.text(400, "application/json", backend.gson.toJson(error("invalid_grant",
                    user == null ? "No account with this e-mail address." : "Invalid e-mail and password combination.")));
        }
        return Reply.json(session(user, "token"));
    }

    private Reply subscribe(Call call) throws Exception {
        String email = call.param("email");
        Map<String, String> errors = check(email, null, call);
        String password = call.param("plainPassword[first]");
        if (blank(password)) {
            errors.put("plainPassword", "This value should not be blank.");
        } else if (!password.equals(call.param("plainPassword[second]"))) {
            errors.put("plainPassword", "The passwords do not match.");
        }
        if (!errors.isEmpty()) {
            return Reply.json(invalid(errors));
        }
        int id = ((Number) backend.query("SELECT COALESCE(MAX(id), 0) + 1 AS n FROM Users").get(0).get("n")).intValue();
        backend.update("INSERT INTO Users (id, email, password, firstName, lastName, sex, postCode, birthday, description, country, defaultEntity)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", id, email, password, call.param("firstname"), call.param("lastname"),
                emptyToNull(call.param("sex")), emptyToNull(call.param("post-code")), date(call.param("birthday")), emptyToNull(call.param("description")),
                emptyToNull(call.param("country")), call.param("entity-id"));
        keepPhoto(id, call.file("picture"));
        return Reply.json(session(user("id = ?", id), "access_token"));
    }

    private Reply updateProfile(Call call) throws Exception {
        Map<String, Object> user = user("token = ?", call.param("access-token"));
        if (user == null) {
            return Reply.json(error("invalid_grant", "The access token is not valid."));
        }
        if (!String.valueOf(user.get("password")).equals(call.param("current-password"))) {
            return Reply.json(error("invalid_request", "The current password is wrong."));
        }
        Map<String, String> errors = check(call.param("email"), user.get("id"), call);
        if (!errors.isEmpty()) {
            return Reply.json(invalid(errors));
        }
        backend.update("UPDATE Users SET email = ?, password = COALESCE(NULLIF(?, ''), password), firstName = ?, lastName = ?,"
                        + " postCode = COALESCE(NULLIF(?, ''), postCode), birthday = COALESCE(?, birthday), sex = COALESCE(NULLIF(?, ''), sex),"
                        + " description = COALESCE(?, description), country = COALESCE(NULLIF(?, ''), country),"
                        + " defaultEntity = COALESCE(?, defaultEntity) WHERE id = ?",
                call.param("email"), call.param("new-password"), call.param("first-name"), call.param("last-name"),
                call.param("post-code"), date(call.param("birthday")), call.param("sex"), call.param("description"),
                call.param("country"), call.param("entity-id"), user.get("id"));
        keepPhoto((Integer) user.get("id"), call.file("picture"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        // the session goes on: the app keeps the token it has
        answer.putAll(session(user("id = ?", user.get("id")), "access_token", call.param("access-token")));
        return Reply.json(answer);
    }

    /** Errors of the e-mail (valid, not used by another account) and of the names of a profile form. */
    private Map<String, String> check(String email, Object ownId, Call call) throws Exception {
        Map<String, String> errors = new LinkedHashMap<>();
        Map<String, Object> other = user("LOWER(email) = LOWER(?)", email);
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.put("email", "This e-mail address is not valid.");
        } else if (other != null && !other.get("id").equals(ownId)) {
            errors.put("email", "This e-mail address is already used.");
        }
        for (String field : new String[]{"firstname", "lastname", "first-name", "last-name"}) {
            if (call.param(field) != null && call.param(field).trim().isEmpty()) {
                errors.put(field, "This value should not be blank.");
            }
        }
        return errors;
    }

    private Reply resetPassword(Call call) throws Exception {
        String email = call.param("username") != null ? call.param("username") : call.param("email");
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean known = user("LOWER(email) = LOWER(?)", email) != null;
        answer.put("response", known ? 1 : 0);
        if (!known) {
            answer.put("error_detail", "No account with the e-mail address " + email + ".");
        }
        return Reply.json(answer);
    }

    /** Facebook or Google sign-in: the account the token names, with a new token of the app. */
    private Reply signIn(Call call) throws Exception {
        Map<String, Object> user = user("LOWER(email) = LOWER(?)", call.param("access_token"));
        if (user == null) {
            return Reply.json(error("invalid_grant", "The sign-in token is not valid."));
        }
        Map<String, Object> session = session(user, "access_token");
        session.remove("user");
        session.put("id", user.get("id"));
        session.put("firstName", user.get("firstName"));
        session.put("lastName", user.get("lastName"));
        return Reply.json(session);
    }

    private Reply userHikes(Call call) throws Exception {
        Map<String, Object> user = user("token = ?", call.param("access_token"));
        if (user == null) {
            return Reply.text(401, "application/json", backend.gson.toJson(error("invalid_grant", "The access token is not valid.")));
        }
        List<Map<String, Object>> hikes = backend.query("SELECT reference AS ref FROM Hikes WHERE authorId = ?"
                + " UNION SELECT hikeId FROM Purchases WHERE userId = ? ORDER BY 1", String.valueOf(user.get("id")), user.get("id"));
        return Reply.json(Map.of("response", hikes));
    }

    private Reply photo(String name) throws Exception {
        File file = new File(backend.getData(), name);
        return name.matches("photo-\\d+\\.jpg") && file.isFile()
                ? new Reply(200, "image/jpeg", Files.readAllBytes(file.toPath())) : Reply.text(404, "text/plain", "no photo " + name);
    }

    private void keepPhoto(int id, byte[] picture) throws Exception {
        if (picture != null && picture.length > 0) {
            Files.write(new File(backend.getData(), "photo-" + id + ".jpg").toPath(), picture);
            backend.update("UPDATE Users SET profilePicture = ? WHERE id = ?", "https://" + PHOTOS + "photo-" + id + ".jpg", id);
        }
        backend.save("Users");
    }

    /** A new token for the user (kept in Users.token), as the app's LoginResponse / SubscribeResponse read it. */
    private Map<String, Object> session(Map<String, Object> user, String tokenKey) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.update("UPDATE Users SET token = ? WHERE id = ?", token, user.get("id"));
        backend.save("Users");
        return session(user, tokenKey, token);
    }

    /** The session answer with the user's current token. */
    private Map<String, Object> session(Map<String, Object> user, String tokenKey, String token) {
        Map<String, Object> profile = new LinkedHashMap<>();
        for (String key : new String[]{"id", "nickname", "firstName", "lastName", "description", "sex", "defaultEntity"}) {
            profile.put(key, user.get(key));
        }
        Object picture = user.get("profilePicture");
        profile.put("profilePicture", picture == null ? null : String.valueOf(picture).replaceFirst("^https?://", backend.getUrl() + "/"));
        profile.put("rights", Map.of("canDownloadHikes", true, "canTestHikes", false, "canUseMobileEditor", true));
        Map<String, Object> session = new LinkedHashMap<>();
        session.put(tokenKey, token);
        session.put("expires_in", EXPIRES_IN_MS);
        session.put("user", profile);
        session.put("rights", Map.of("ID", 1, "name", "user", "canSeeOwnHikes", 1, "canDownloadHikes", 1, "canUseMobileEditor", 1));
        return session;
    }

    private Map<String, Object> user(String condition, Object value) throws Exception {
        List<Map<String, Object>> rows = value == null ? List.of() : backend.query("SELECT * FROM Users WHERE " + condition, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> error(String error, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("error_description", description);
        return answer;
    }

    /** The form's errors: the first as error_description, each under errors.children.<field>.errors. */
    private static Map<String, Object> invalid(Map<String, String> errors) {
        Map<String, Object> answer = error("invalid_request", errors.values().iterator().next());
        Map<String, Object> children = new LinkedHashMap<>();
        errors.forEach((field, message) -> children.put(field, Map.of("errors", List.of(message))));
        answer.put("errors", Map.of("errors", String.join(" ", errors.values()), "children", children));
        return answer;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String emptyToNull(String value) {
        return blank(value) ? null : value;
    }

    /** A birthday sent as seconds since 1970 as the date it names (yyyy-mm-dd) in the time zone of the app beside it; 0 or none as null. */
    private static String date(String value) {
        if (value == null || !value.matches("-?\\d+")) {
            return emptyToNull(value);
        }
        return Long.parseLong(value) == 0 ? null : Instant.ofEpochSecond(Long.parseLong(value)).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
