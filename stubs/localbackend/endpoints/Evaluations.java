// Part of the local backend that stands in for the app's servers (see Backend): the end-of-hike
// evaluations, which both the app and the navigation SDK post (form fields) to add_evaluation.php.
package localbackend.endpoints;

import localbackend.Backend;
import localbackend.Endpoints;
import localbackend.Reply;

import java.util.LinkedHashMap;
import java.util.Map;

public class Evaluations implements Endpoints {
    @Override
    public void register(Backend backend) {
        backend.rest("POST", "*trailapp.example/api/v2/add_evaluation.php", call -> {
            String hike = call.param("hike");
            if (backend.query("SELECT reference FROM Hikes WHERE reference = ?", hike).isEmpty()) {
                return Reply.text(404, "text/plain", "no hike " + hike);
            }
            Map<String, Object> evaluation = new LinkedHashMap<>();
            for (String field : new String[]{"user", "hike", "note", "comments", "duration_in_minutes",
                    "distance_in_meters", "score", "score_max", "lang"}) {
                evaluation.put(field, call.param(field));
            }
            backend.update("INSERT INTO Evaluations VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", evaluation.values().toArray());
            backend.save("Evaluations");
            return Reply.json(evaluation);
        });
    }
}
