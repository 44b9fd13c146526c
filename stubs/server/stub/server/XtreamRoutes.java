/* Stand-in for the Xtream servers of the panel's DNS list: player_api.php and the stream paths (xtream.json). */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import okhttp3.mockwebserver.MockResponse;

final class XtreamRoutes {
    private XtreamRoutes() {
    }

    static void register(StubServer server) {
        StubServer.Route route = call -> {
            JsonObject data = server.data("xtream.json");
            String[] parts = call.path.split("/");
            if (call.path.endsWith("/player_api.php")) {
                JsonObject account = account(data, call.query("username"), call.query("password"));
                return account == null ? refused() : playerApi(data, account, call);
            }
            // /live|movie|series/USER/PASS/ID.ext
            if (parts.length == 5 && account(data, parts[2], parts[3]) != null) {
                // Every stream path with known credentials gets the same stream.ts file, whatever
                // its kind, stream id or extension, unlike a real Xtream server, which sends the
                // stream that the id names.
                return server.file("stream.ts");
            }
            return StubServer.error(403, "forbidden");
        };
        try {
            for (JsonElement host : server.data("xtream.json").getAsJsonArray("hosts")) {
                server.hosts.put(host.getAsString(), route);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject account(JsonObject data, String username, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(username) && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    /** What an Xtream server answers to unknown credentials. */
    private static MockResponse refused() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        return StubServer.json(answer);
    }

    private static MockResponse playerApi(JsonObject data, JsonObject account, StubServer.Call call) {
        String action = call.query("action");
        if (action == null) {
            JsonObject userInfo = account.deepCopy();
            userInfo.addProperty("auth", 1);
            JsonObject answer = new JsonObject();
            answer.add("user_info", userInfo);
            answer.add("server_info", data.get("server_info"));
            return StubServer.json(answer);
        }
        switch (action) {
            case "get_live_categories":
            case "get_vod_categories":
            case "get_series_categories":
                return StubServer.json(data.get(action.substring(4)));
            case "get_live_streams":
            case "get_vod_streams":
            case "get_series":
                return StubServer.json(byCategory(data.getAsJsonArray(action.substring(4)), call.query("category_id")));
            case "get_vod_info":
                return byId(data.getAsJsonObject("vod_info"), call.query("vod_id"));
            case "get_series_info":
                return byId(data.getAsJsonObject("series_info"), call.query("series_id"));
            case "get_short_epg": {
                // A guide the server fails to give: epg_errors names the HTTP status by stream id.
                JsonObject errors = data.getAsJsonObject("epg_errors");
                if (errors != null && errors.has(String.valueOf(call.query("stream_id")))) {
                    return StubServer.error(errors.get(call.query("stream_id")).getAsInt(), "guide unavailable");
                }
                JsonArray listings = new JsonArray();
                String limit = call.query("limit");
                for (JsonElement element : data.getAsJsonArray("epg")) {
                    boolean full = limit != null && listings.size() >= Integer.parseInt(limit);
                    if (!full && element.getAsJsonObject().get("stream_id").getAsString().equals(call.query("stream_id"))) {
                        // An Xtream server sends the programme's title and description in Base64.
                        JsonObject listing = element.getAsJsonObject().deepCopy();
                        for (String field : new String[] {"title", "description"}) {
                            listing.addProperty(field, Base64.getEncoder().encodeToString(
                                    listing.get(field).getAsString().getBytes(StandardCharsets.UTF_8)));
                        }
                        listings.add(listing);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("epg_listings", listings);
                return StubServer.json(answer);
            }
            default:
                return StubServer.error(400, "unknown action " + action);
        }
    }

    private static JsonArray byCategory(JsonArray items, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) {
            return items;
        }
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (categoryId.equals(item.getAsJsonObject().get("category_id").getAsString())) {
                found.add(item);
            }
        }
        return found;
    }

    private static MockResponse byId(JsonObject items, String id) {
        JsonElement item = items.get(String.valueOf(id));
        return item == null ? StubServer.json(new JsonArray()) : StubServer.json(item);
    }
}
