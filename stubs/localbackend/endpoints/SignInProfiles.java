// Part of the local backend that stands in for the app's servers (see Backend): the profile
// answers of the sign-in services, built from the Users table. The Facebook and Google sign-in
// stand-ins of stubs/ sign in the user that the app's signin.email setting names and use that
// e-mail as the access token, so a token here names a user by e-mail.
//  - Facebook's Graph API "me": GET graph.facebook.com/me?access_token=..&fields=id,first_name,..
//  - Google's user info: GET www.googleapis.com/oauth2/v3/userinfo?access_token=..
package localbackend.endpoints;

import localbackend.Backend;
import localbackend.Call;
import localbackend.Endpoints;
import localbackend.Reply;

import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignInProfiles implements Endpoints {
    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        backend.rest("GET", "graph.facebook.com/me", this::facebookMe);
        backend.rest("GET", "www.googleapis.com/oauth2/v3/userinfo", this::googleUserInfo);
    }

    private Reply facebookMe(Call call) throws SQLException {
        Map<String, Object> user = user(call.param("access_token"));
        if (user == null) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", "Invalid OAuth access token.");
            error.put("type", "OAuthException");
            error.put("code", 190);
            return json(400, Collections.singletonMap("error", error));
        }
        Map<String, Object> known = new LinkedHashMap<>();
        known.put("id", String.valueOf(user.get("id")));
        known.put("first_name", user.get("firstName"));
        known.put("last_name", user.get("lastName"));
        known.put("name", user.get("firstName") + " " + user.get("lastName"));
        known.put("email", user.get("email"));
        // Only the fields asked for (id and name when none is), as the Graph API answers.
        String fields = call.param("fields");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : (fields == null ? "id,name" : fields).split(",")) {
            if (known.get(field.trim()) != null) {
                answer.put(field.trim(), known.get(field.trim()));
            }
        }
        return Reply.json(answer);
    }

    private Reply googleUserInfo(Call call) throws SQLException {
        Map<String, Object> user = user(call.param("access_token"));
        if (user == null) {
            return json(401, Collections.singletonMap("error", "invalid_token"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sub", String.valueOf(user.get("id")));
        answer.put("name", user.get("firstName") + " " + user.get("lastName"));
        answer.put("given_name", user.get("firstName"));
        answer.put("family_name", user.get("lastName"));
        answer.put("email", user.get("email"));
        answer.put("picture", user.get("profilePicture"));
        return Reply.json(answer);
    }

    /** The Users row of the e-mail, null if none. */
    private Map<String, Object> user(String email) throws SQLException {
        if (email == null) {
            return null;
        }
        List<Map<String, Object>> rows = backend.query("SELECT * FROM \"Users\" WHERE LOWER(\"email\") = LOWER(?)", email);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Reply json(int status, Object value) {
        return Reply.text(status, "application/json", backend.gson.toJson(value));
    }
}
