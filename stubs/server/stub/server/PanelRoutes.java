/*
 * Stand-in for the panel's api.php: config, MAC activation, reseller-code login and login reports (panel.json),
 * and problem reports (feedback.json): each report is written to that file with its device, and the data marks
 * the ones the panel resolved ("resolved": true); the device is told of those until it dismisses them.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PanelRoutes {
    /** The Xtream line each device reported at its last login, by device id. */
    static final Map<String, String> REPORTED_LOGINS = new ConcurrentHashMap<>();
    private static final String FEEDBACK = "feedback.json";
    /** Held while the problem reports' file is read and written back. */
    private static final Object FEEDBACK_LOCK = new Object();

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
        server.panelActions.put("submit_feedback", call -> {
            if (call.query("username") == null || call.query("content_id") == null || call.query("problem") == null) {
                return StubServer.error(200, "Dados incompletos");
            }
            synchronized (FEEDBACK_LOCK) {
                JsonObject data = server.data(FEEDBACK);
                JsonArray reports = data.getAsJsonArray("reports");
                int id = 0;
                for (JsonElement report : reports) {
                    id = Math.max(id, report.getAsJsonObject().get("id").getAsInt());
                }
                JsonObject report = new JsonObject();
                report.addProperty("id", id + 1);
                report.addProperty("device", call.query("username"));
                report.addProperty("media_type", call.query("media_type"));
                report.addProperty("content_id", Integer.parseInt(call.query("content_id")));
                report.addProperty("name", call.query("title"));
                report.addProperty("problem", call.query("problem"));
                report.addProperty("message", call.query("message"));
                report.addProperty("resolved", false);
                report.addProperty("dismissed", false);
                reports.add(report);
                server.save(FEEDBACK, data);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("message", "Problema registrado");
            return StubServer.json(answer);
        });
        server.panelActions.put("get_resolved_feedbacks", call -> {
            JsonArray resolved = new JsonArray();
            for (JsonElement element : server.data(FEEDBACK).getAsJsonArray("reports")) {
                JsonObject report = element.getAsJsonObject();
                if (report.get("device").getAsString().equals(call.query("mac")) && report.get("resolved").getAsBoolean()
                        && !report.get("dismissed").getAsBoolean()) {
                    JsonObject item = new JsonObject();
                    item.add("id", report.get("id"));
                    item.add("media_type", report.get("media_type"));
                    item.add("channel_name", report.get("name"));
                    item.add("problem_type", report.get("problem"));
                    resolved.add(item);
                }
            }
            return StubServer.json(resolved);
        });
        server.panelActions.put("dismiss_feedback_notification", call -> {
            synchronized (FEEDBACK_LOCK) {
                JsonObject data = server.data(FEEDBACK);
                for (JsonElement report : data.getAsJsonArray("reports")) {
                    if (report.getAsJsonObject().get("id").getAsString().equals(call.query("id"))) {
                        report.getAsJsonObject().addProperty("dismissed", true);
                        server.save(FEEDBACK, data);
                        return success();
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("message", "Relato não encontrado");
            return StubServer.json(answer);
        });
    }

    static okhttp3.mockwebserver.MockResponse success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return StubServer.json(answer);
    }
}
