/*
 * Stand-in for the Xtream servers' movie files: /movie/USER/PASS/ID.ext answers, once the Xtream route has
 * accepted the credentials, with the file that movies.json names for that id (a 20 s silent WAV, so that the
 * player learns a duration and can seek); other paths and ids go on to the Xtream route.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.io.IOException;
import okhttp3.mockwebserver.MockResponse;

final class MoviesRoutes {
    private MoviesRoutes() {
    }

    static void register(StubServer server) {
        JsonArray hosts;
        try {
            hosts = server.data("xtream.json").getAsJsonArray("hosts");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement host : hosts) {
            StubServer.Route xtream = server.hosts.get(host.getAsString());
            server.hosts.put(host.getAsString(), call -> {
                MockResponse answer = xtream.answer(call);
                String[] parts = call.path.split("/");
                if (parts.length != 5 || !"movie".equals(parts[1]) || !answer.getStatus().contains(" 200")) {
                    return answer;
                }
                JsonElement file = server.data("movies.json").getAsJsonObject("movie_files").get(parts[4].replaceFirst("\\..*$", ""));
                return file == null ? answer : server.file(file.getAsString());
            });
        }
    }
}
