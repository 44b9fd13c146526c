/*
 * Stand-in for the app's servers: the panel (panel.example, media-service.example, games.example), the
 * Xtream servers named in the panel's DNS list, the football feeds, TMDB and the file hosts. It is a small
 * working server on OkHttp's MockWebServer that answers the app's requests from the data files in
 * stubs/data, filtering by the request's parameters and refusing bad credentials.
 *
 * The app's URLs stay as written: start() points the JVM's proxy settings (http.proxyHost/https.proxyHost)
 * at this machine. Plain HTTP reaches the first server in proxy form; HTTPS is tunnelled (CONNECT) to the
 * second, which speaks TLS with a certificate made at start for the host names below. That certificate is
 * also made the JVM's default trust store, which the app's clients check servers against.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class StubServer {

    /** One request as the routes see it. */
    public static final class Call {
        public final String host;
        public final String path;
        public final HttpUrl url;
        public final RecordedRequest request;

        Call(String host, HttpUrl url, RecordedRequest request) {
            this.host = host;
            this.url = url;
            this.path = url.encodedPath();
            this.request = request;
        }

        public String query(String name) {
            return url.queryParameter(name);
        }
    }

    /** Answers the requests of one host, or of one panel action. */
    public interface Route {
        MockResponse answer(Call call) throws IOException;
    }

    static final Gson GSON = new Gson();
    static final String[] TLS_HOSTS = {"panel.example", "media-service.example", "games.example", "sports.example",
            "fixtures.example", "v3.football.api-sports.io", "api.themoviedb.org", "image.tmdb.org", "media.example"};

    public final File dataDir;
    /** Every request answered, as "METHOD host path?query", in order. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** Routes by host name; a host not listed is served from the data's files folder. */
    public final Map<String, Route> hosts = new ConcurrentHashMap<>();
    /** The panel's api.php actions. */
    public final Map<String, Route> panelActions = new ConcurrentHashMap<>();
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private File trustStore;

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
        Route panel = call -> {
            Route action = panelActions.get(String.valueOf(call.query("action")));
            return action != null ? action.answer(call) : error(400, "unknown action");
        };
        for (String host : new String[] {"panel.example", "media-service.example", "games.example"}) {
            hosts.put(host, panel);
        }
        PanelRoutes.register(this);
        XtreamRoutes.register(this);
        // Further routes register here.
        FootballRoutes.register(this);
        RoomsRoutes.register(this);
        MoviesRoutes.register(this);
        RetroRoutes.register(this);
    }

    /** Starts both servers and points the JVM's HTTP and HTTPS proxies at them. */
    public StubServer start() throws IOException {
        loadJdkTlsTables();
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("stub").rsa2048();
        for (String host : TLS_HOSTS) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate certificate = builder.build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        HandshakeCertificates clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates().build();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory());
        trustStore = File.createTempFile("stub-trust", ".jks");
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(null, null);
            store.setCertificateEntry("stub", certificate.certificate());
            store.store(out, "stub-trust".toCharArray());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        System.setProperty("javax.net.ssl.trustStorePassword", "stub-trust");

        plain.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        // The tunnel ends its CONNECT exchange when the response it peeks at upgrades to TLS.
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.useHttps(serverCertificates.sslSocketFactory(), true);
        plain.start();
        tunnel.start();
        System.setProperty("http.proxyHost", plain.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", tunnel.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        return this;
    }

    /**
     * The JDK's TLS, which the server speaks, reads its table of EC curves once; it is read here while the
     * host's Conscrypt provider, which lacks some of those curves, is set aside.
     */
    private static void loadJdkTlsTables() throws IOException {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        Security.removeProvider("Conscrypt");
        try {
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(null, null, null);
            context.getSocketFactory().createSocket().close();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    /** Stops both servers and clears the proxy and trust settings, so the app's hosts are unreachable again. */
    public void shutdown() throws IOException {
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(key);
        }
        Files.deleteIfExists(trustStore.toPath());
        plain.shutdown();
        tunnel.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String hostHeader = request.getHeader("Host");
        String host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        // The request line's target: MockWebServer's getPath() turns a proxy's absolute form into "/".
        String[] line = request.getRequestLine().split(" ");
        String target = line.length > 1 ? line[1] : request.getPath();
        HttpUrl url = target != null && target.startsWith("/")
                ? HttpUrl.parse("http://" + (host.isEmpty() ? "localhost" : host) + target)
                : HttpUrl.parse(String.valueOf(target));
        if (url == null) {
            return error(400, "bad request");
        }
        log.add(request.getMethod() + " " + host + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery()));
        try {
            Route route = hosts.get(host);
            return route != null ? route.answer(new Call(host, url, request)) : file(url.encodedPath());
        } catch (IOException | RuntimeException e) {
            return error(500, String.valueOf(e));
        }
    }

    /** The data file of that name, read again on each request so that the user may change it. */
    public JsonObject data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** Writes the data file of that name back, as the panel keeps what it is told or a user changes it. */
    public void save(String name, JsonObject data) throws IOException {
        Files.write(new File(dataDir, name).toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A file of the data's files folder, by the last part of the path (images, streams, ROMs, APKs). */
    public MockResponse file(String path) throws IOException {
        File file = new File(new File(dataDir, "files"), path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            return error(404, "no file " + path);
        }
        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
    }

    public static MockResponse json(Object body) {
        String text = body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(text);
    }

    public static MockResponse error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        body.addProperty("message", message);
        return json(body).setResponseCode(code);
    }

    /** Runs the server from a shell: java ... stub.server.StubServer stubs/data, then set the printed proxies. */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File(args.length > 0 ? args[0] : "stubs/data")).start();
        System.out.println("-Dhttp.proxyHost=" + System.getProperty("http.proxyHost") + " -Dhttp.proxyPort="
                + System.getProperty("http.proxyPort") + " -Dhttps.proxyHost=" + System.getProperty("https.proxyHost")
                + " -Dhttps.proxyPort=" + System.getProperty("https.proxyPort"));
        Thread.currentThread().join();
    }
}
