/*
 * Stand-in for the panel's netplay room actions (g_get_rooms, g_room_status, g_join_room, g_create_room,
 * g_delete_room), from stubs/data/rooms.json. A device sees the rooms of its own LAN (rooms.json "devices":
 * MAC -> lan) and every "global" room; joining checks visibility, the room's password and its free seats.
 * Joins, created and deleted rooms live in memory while the server runs. Every room's host and port are those
 * of the NetplayRelay stand-in started here.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.MockResponse;

final class RoomsRoutes {
    private RoomsRoutes() {
    }

    static void register(StubServer server) {
        Map<String, Set<String>> joined = new ConcurrentHashMap<>();
        CopyOnWriteArrayList<JsonObject> created = new CopyOnWriteArrayList<>();
        Set<String> deleted = ConcurrentHashMap.newKeySet();
        AtomicInteger nextId = new AtomicInteger(100);
        NetplayRelay relay;
        try {
            relay = new NetplayRelay();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        server.panelActions.put("g_get_rooms", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject room : rooms(server, created, deleted)) {
                if (visible(server, room, call.query("mac"))) {
                    list.add(publicView(room, joined, relay));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("rooms", list);
            return StubServer.json(answer);
        });
        server.panelActions.put("g_room_status", call -> {
            JsonObject room = find(server, created, deleted, call.query("room_id"));
            if (room == null) {
                return failure("Sala não encontrada");
            }
            int players = players(room, joined);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("players_count", players);
            answer.addProperty("sync_state", players >= 2 ? "syncing" : room.get("sync_state").getAsString());
            answer.addProperty("status", room.get("status").getAsString());
            return StubServer.json(answer);
        });
        server.panelActions.put("g_join_room", call -> {
            String mac = call.query("mac");
            JsonObject room = find(server, created, deleted, call.query("room_id"));
            if (room == null || !visible(server, room, mac)) {
                return failure("Sala não encontrada");
            }
            String password = room.has("password") ? room.get("password").getAsString() : "";
            if (!password.isEmpty() && !password.equals(call.query("password"))) {
                return failure("Senha incorreta");
            }
            Set<String> macs = joined.computeIfAbsent(room.get("id").getAsString(), id -> ConcurrentHashMap.newKeySet());
            if (!macs.contains(mac) && players(room, joined) >= room.get("max_players").getAsInt()) {
                return failure("Sala cheia");
            }
            macs.add(mac);
            return PanelRoutes.success();
        });
        server.panelActions.put("g_create_room", call -> {
            String mac = call.query("mac");
            JsonElement device = server.data("rooms.json").getAsJsonObject("devices").get(String.valueOf(mac));
            if (device == null || call.query("rom_url") == null) {
                return failure("Dispositivo não cadastrado");
            }
            JsonObject room = new JsonObject();
            room.addProperty("id", "r" + nextId.incrementAndGet());
            room.addProperty("room_name", call.query("room_name"));
            room.addProperty("game_name", call.query("game_name"));
            room.addProperty("platform", call.query("platform"));
            room.addProperty("rom_url", call.query("rom_url"));
            room.addProperty("cover_image", call.query("cover_image"));
            room.addProperty("owner_mac", mac);
            room.addProperty("owner_nickname", call.query("nickname"));
            room.addProperty("scope", "local");
            room.addProperty("lan", device.getAsJsonObject().get("lan").getAsString());
            room.addProperty("password", "");
            room.addProperty("players", 1);
            room.addProperty("max_players", 2);
            room.addProperty("sync_state", "waiting");
            room.addProperty("status", "open");
            created.add(room);
            return PanelRoutes.success();
        });
        server.panelActions.put("g_delete_room", call -> {
            JsonObject room = find(server, created, deleted, call.query("room_id"));
            if (room == null || !room.get("owner_mac").getAsString().equals(call.query("mac"))) {
                return failure("Sala não encontrada");
            }
            deleted.add(room.get("id").getAsString());
            return PanelRoutes.success();
        });
    }

    private static CopyOnWriteArrayList<JsonObject> rooms(StubServer server, CopyOnWriteArrayList<JsonObject> created,
            Set<String> deleted) throws IOException {
        CopyOnWriteArrayList<JsonObject> all = new CopyOnWriteArrayList<>();
        for (JsonElement room : server.data("rooms.json").getAsJsonArray("rooms")) {
            all.add(room.getAsJsonObject());
        }
        all.addAll(created);
        all.removeIf(room -> deleted.contains(room.get("id").getAsString()));
        return all;
    }

    private static JsonObject find(StubServer server, CopyOnWriteArrayList<JsonObject> created, Set<String> deleted,
            String id) throws IOException {
        for (JsonObject room : rooms(server, created, deleted)) {
            if (room.get("id").getAsString().equals(id)) {
                return room;
            }
        }
        return null;
    }

    /** Global rooms are seen by everyone, local ones by the devices of the same LAN. */
    private static boolean visible(StubServer server, JsonObject room, String mac) throws IOException {
        if ("global".equalsIgnoreCase(room.get("scope").getAsString())) {
            return true;
        }
        JsonElement device = server.data("rooms.json").getAsJsonObject("devices").get(String.valueOf(mac));
        return device != null && room.get("lan").getAsString().equals(device.getAsJsonObject().get("lan").getAsString());
    }

    private static int players(JsonObject room, Map<String, Set<String>> joined) {
        Set<String> macs = joined.get(room.get("id").getAsString());
        return room.get("players").getAsInt() + (macs == null ? 0 : macs.size());
    }

    /** The room as the app gets it: no password, a locked flag, the current player count, the relay. */
    private static JsonObject publicView(JsonObject room, Map<String, Set<String>> joined, NetplayRelay relay) {
        JsonObject view = room.deepCopy();
        view.addProperty("locked", !view.remove("password").getAsString().isEmpty());
        view.remove("lan");
        view.addProperty("players", players(room, joined));
        view.addProperty("host", relay.host());
        view.addProperty("port", relay.port());
        return view;
    }

    private static MockResponse failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return StubServer.json(answer);
    }
}
