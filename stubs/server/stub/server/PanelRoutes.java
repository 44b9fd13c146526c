/* Stand-in for the panel's api.php: config, MAC activation, reseller-code login and login reports (panel.json). */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PanelRoutes {
    /** The Xtream line each device reported at its last login, by device id. */
    static final Map<String, String> REPORTED_LOGINS = new ConcurrentHashMap<>();

    private PanelRoutes() {
    }

    static void register(StubServer server) {
        server.panelActions.put("get_config", call -> {
            JsonObject resellers = server.data("panel.json").getAsJsonObject("resellers");
            String code = call.query("reseller_code");
            if (code == null || code.equals("0")) {
                code = server.data("panel.json").get("default_reseller").getAsString();
            }
            JsonElement config = resellers.get(code);
            if (config == null) {
                return StubServer.error(200, "Revendedor não encontrado");
            }
            JsonObject answer = config.getAsJsonObject().deepCopy();
            answer.remove("users");
            answer.addProperty("status", "success");
            return StubServer.json(answer);
        });
        server.panelActions.put("check_mac", call -> {
            JsonElement device = server.data("panel.json").getAsJsonObject("macs").get(String.valueOf(call.query("mac")));
            // A device the panel knows but has switched off is answered with its own entry (message, renewal).
            if (device == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("active", false);
                answer.addProperty("message", "Dispositivo não ativado");
                return StubServer.json(answer);
            }
            return StubServer.json(device);
        });
        server.panelActions.put("u_login_code", call -> {
            JsonElement reseller = server.data("panel.json").getAsJsonObject("resellers").get(String.valueOf(call.query("reseller_code")));
            JsonObject answer = new JsonObject();
            answer.addProperty("active", false);
            answer.addProperty("message", reseller == null ? "Código inválido" : "Usuário ou senha inválidos");
            if (reseller != null) {
                for (JsonElement user : reseller.getAsJsonObject().getAsJsonArray("users")) {
                    JsonObject line = user.getAsJsonObject();
                    if (line.get("username").getAsString().equals(call.query("username"))
                            && line.get("password").getAsString().equals(call.query("password"))) {
                        answer = line.deepCopy();
                        answer.addProperty("active", true);
                        answer.addProperty("dns", reseller.getAsJsonObject().getAsJsonArray("dns").get(0).getAsString());
                    }
                }
            }
            return StubServer.json(answer);
        });
        server.panelActions.put("report_user_login", call -> {
            REPORTED_LOGINS.put(String.valueOf(call.query("device_id")), call.query("username") + "@" + call.query("dns"));
            return success();
        });
        server.panelActions.put("delete_user_login", call -> {
            REPORTED_LOGINS.remove(String.valueOf(call.query("mac")));
            return success();
        });
    }

    static okhttp3.mockwebserver.MockResponse success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return StubServer.json(answer);
    }
}
