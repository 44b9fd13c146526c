/*
 * Stand-in for the panel's retro games list (api.php action u_get_retro_games, games.json). The list goes only
 * to an activated MAC whose panel entry enables retro games (panel.json macs.*.retro_enabled), holds the games
 * offered on the requesting platform ("tv" or "mobile"), and gives each ROM's size from its file in files/,
 * where the ROMs are downloaded from (download_url on a file host).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;

final class RetroRoutes {
    private RetroRoutes() {
    }

    static void register(StubServer server) {
        server.panelActions.put("u_get_retro_games", call -> {
            JsonElement device = server.data("panel.json").getAsJsonObject("macs").get(String.valueOf(call.query("mac")));
            JsonObject entry = device == null ? null : device.getAsJsonObject();
            if (entry == null || !entry.get("active").getAsBoolean()
                    || !entry.has("retro_enabled") || !entry.get("retro_enabled").getAsBoolean()) {
                JsonObject refusal = new JsonObject();
                refusal.addProperty("success", false);
                refusal.addProperty("message", entry == null ? "Dispositivo não ativado" : "Jogos retrô não habilitados");
                return StubServer.json(refusal);
            }
            String platform = call.query("platform");
            JsonArray games = new JsonArray();
            for (JsonElement element : server.data("games.json").getAsJsonArray("games")) {
                JsonObject game = element.getAsJsonObject();
                boolean offered = platform == null;
                for (JsonElement name : game.getAsJsonArray("platforms")) {
                    offered |= name.getAsString().equals(platform);
                }
                if (offered) {
                    JsonObject listed = game.deepCopy();
                    listed.remove("platforms");
                    listed.remove("file");
                    listed.addProperty("tamanho", new File(new File(server.dataDir, "files"), game.get("file").getAsString()).length());
                    games.add(listed);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("games", games);
            return StubServer.json(answer);
        });
    }
}
