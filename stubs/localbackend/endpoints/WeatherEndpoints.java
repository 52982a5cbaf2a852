// Part of the local backend (stand-in for the app's servers): OpenWeatherMap's current weather
// ("api.openweathermap.org/data/2.5/weather?lat=..&lon=.."), answered with the stored weather of
// the place of the Weather table nearest to the position asked.
package localbackend.endpoints;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localbackend.Backend;
import localbackend.Endpoints;
import localbackend.Reply;

import static localbackend.endpoints.PresentationEndpoints.real;

public class WeatherEndpoints implements Endpoints {

    @Override
    public void register(Backend backend) {
        backend.rest("GET", "api.openweathermap.org/data/2.5/weather", call -> {
            // Only lat and lon are read; appid, units and lang are ignored, unlike OpenWeatherMap,
            // which uses them to check the key and convert temperatures.
            double latitude = Double.parseDouble(call.param("lat")), longitude = Double.parseDouble(call.param("lon"));
            Map<String, Object> nearest = null;
            // The reply is for the nearest stored place, not the exact position asked.
            for (Map<String, Object> place : backend.query("SELECT * FROM Weather")) {
                if (nearest == null || distance(place, latitude, longitude) < distance(nearest, latitude, longitude)) {
                    nearest = place;
                }
            }
            if (nearest == null) {
                return Reply.text(404, "application/json", "{\"cod\":\"404\",\"message\":\"no weather\"}");
            }
            Map<String, Object> weather = new LinkedHashMap<>();
            weather.put("description", nearest.get("description"));
            weather.put("icon", nearest.get("icon"));
            Map<String, Object> main = new LinkedHashMap<>();
            main.put("temp", real(nearest.get("temp")));
            main.put("pressure", real(nearest.get("pressure")));
            main.put("humidity", real(nearest.get("humidity")));
            Map<String, Object> wind = new LinkedHashMap<>();
            wind.put("speed", real(nearest.get("windSpeed")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("weather", List.of(weather));
            answer.put("main", main);
            answer.put("wind", wind);
            answer.put("dt", ((Number) nearest.get("dt")).longValue());
            answer.put("name", nearest.get("name"));
            return Reply.json(answer);
        });
    }

    private static double distance(Map<String, Object> place, double latitude, double longitude) {
        return PresentationEndpoints.distance(real(place.get("latitude")), real(place.get("longitude")), latitude, longitude);
    }
}
