// Part of the local backend that stands in for the app's servers (see Backend): the hike the app's
// details screen shows before it is downloaded, <api>/v3/hike_presentation.php (reference): the
// stored hike (Hikes) in the app's HikePresentation, with its zip address as download-url.
package localbackend.endpoints;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localbackend.Backend;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.integer;
import static localbackend.endpoints.PresentationEndpoints.real;

public class HikePresentationEndpoints implements Endpoints {
    @Override
    public void register(Backend backend) {
        backend.rest("POST", "*trailapp.example/api/v3/hike_presentation.php", call -> {
            List<Map<String, Object>> hikes = backend.query("SELECT * FROM Hikes WHERE reference = ?", call.param("reference"));
            if (hikes.isEmpty()) {
                return Reply.text(404, "text/plain", "no hike " + call.param("reference"));
            }
            Map<String, Object> hike = hikes.get(0), answer = new LinkedHashMap<>();
            answer.put("ref", hike.get("reference"));
            answer.put("name", hike.get("name"));
            answer.put("author", hike.get("author"));
            answer.put("description", hike.get("description"));
            answer.put("visibility", call.param("visibility"));
            for (String[] field : new String[][]{{"length-in-meters", "lengthInMeters"}, {"duration-in-minutes", "durationInMinutes"},
                    {"difficulty-id", "difficulty"}, {"height-difference", "heightDifference"}, {"note", "note"},
                    {"sub-type-id", "type"}, {"type-precision-id", "subType"}, {"timestamp", "lastUpdate"}}) {
                answer.put(field[0], integer(hike.get(field[1])));
            }
            answer.put("latitude", real(hike.get("latitude")));
            answer.put("longitude", real(hike.get("longitude")));
            answer.put("download-url", AppDownloadEndpoints.zipUrl(backend, (String) hike.get("reference")));
            return Reply.json(answer);
        });
    }
}
