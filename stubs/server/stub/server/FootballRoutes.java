/*
 * Stand-in for the football feeds of the events shelf, from stubs/data/football.json: the Imperio feed
 * (sports.example), the CFC games API (fixtures.example, token = Base64 of a reseller's football_api_key),
 * API-Football v3 fixtures (x-apisports-key header checked against the resellers' football_api_key, games
 * filtered by the requested date) and the panel's football_scraper.php.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class FootballRoutes {
    private FootballRoutes() {
    }

    static void register(StubServer server) {
        server.hosts.put("sports.example", call -> call.path.equals("/sports-imperio.php")
                ? StubServer.json(server.data("football.json").get("imperio"))
                : StubServer.error(404, "no such feed"));
        server.hosts.put("fixtures.example", call -> {
            if (!call.path.equals("/jogos/api.php")) {
                return StubServer.error(404, "no such feed");
            }
            String key;
            try {
                key = new String(Base64.getDecoder().decode(String.valueOf(call.query("token"))), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                key = "";
            }
            return knownKey(server, key) ? StubServer.json(server.data("football.json").get("cfc"))
                    : StubServer.error(401, "token inválido");
        });
        // Unlike API-Football, which also sends "parameters" and "paging" and an empty "errors"
        // list on success, this stub's answer holds only "get", "errors" (just for a wrong key or
        // path), "results" and "response".
        server.hosts.put("v3.football.api-sports.io", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("get", "fixtures");
            JsonArray fixtures = new JsonArray();
            if (!call.path.equals("/fixtures") || !knownKey(server, call.request.getHeader("x-apisports-key"))) {
                JsonObject errors = new JsonObject();
                errors.addProperty("token", "Error/Missing application key.");
                answer.add("errors", errors);
            } else {
                for (JsonElement item : server.data("football.json").getAsJsonArray("api_football")) {
                    String date = item.getAsJsonObject().getAsJsonObject("fixture").get("date").getAsString();
                    if (date.startsWith(String.valueOf(call.query("date")))) {
                        fixtures.add(item);
                    }
                }
            }
            answer.addProperty("results", fixtures.size());
            answer.add("response", fixtures);
            return StubServer.json(answer);
        });
        StubServer.Route panel = server.hosts.get("panel.example");
        server.hosts.put("panel.example", call -> call.path.endsWith("/football_scraper.php")
                ? StubServer.json(server.data("football.json").get("futebolnatv")) : panel.answer(call));
    }

    private static boolean knownKey(StubServer server, String key) throws IOException {
        for (Map.Entry<String, JsonElement> reseller : server.data("panel.json").getAsJsonObject("resellers").entrySet()) {
            JsonElement own = reseller.getValue().getAsJsonObject().get("football_api_key");
            if (own != null && own.getAsString().equals(key)) {
                return true;
            }
        }
        return false;
    }
}
