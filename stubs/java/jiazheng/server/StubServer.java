/*
 * Replacement of the app's server (jiazheng API), for runs and tests on this machine. It serves by
 * path and ignores the host, so the app keeps its own addresses: a run points the JVM's proxy
 * settings at it (http.proxyHost/Port at httpPort(), https.proxyHost/Port at httpsPort(), and
 * trusts keyStore(), a certificate made at start with the JDK's keytool). Answers are
 * {"state":200,"res":...} or another state with the message in res; unknown paths get HTTP 400.
 * The API answers only through the TLS tunnel (plain HTTP gets 403); uploaded files are served on both.
 * Run alone: java jiazheng.server.StubServer [httpPort] [httpsPort].
 */
package jiazheng.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    public static final String STORE_PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public Store store;
    private final Map<String, Route> routes = new HashMap<>();
    /** Local ports of the tunnels' connections to the HTTP side: the requests that came over TLS. */
    private final Set<Integer> tunnelled = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final ServerSocket tunnel;
    private final File keyStore;
    private final SSLContext ssl;

    public StubServer(int httpPort, int httpsPort) throws Exception {
        reset();
        AccountApi.register(this);
        FileApi.register(this);
        HallApi.register(this);
        CategoryApi.register(this);
        OrderApi.register(this);
        PublishApi.register(this);
        NearbyApi.register(this);
        MineApi.register(this);
        WalletApi.register(this);
        InsuranceApi.register(this);
        HelpApi.register(this);
        RulesApi.register(this);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        keyStore = makeKeyStore();
        ssl = sslContext(keyStore);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(daemons()));
        tunnel = new ServerSocket(httpsPort, 50, loopback);
    }

    /** Forgets everything since the start: the state is the seed data again. */
    public void reset() throws IOException {
        store = new Store(new File(System.getProperty("stub.seed", "stubs/seed")));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubServer start() {
        http.start();
        Thread acceptor = daemons().newThread(new Runnable() {
            @Override
            public void run() {
                acceptTunnels();
            }
        });
        acceptor.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return tunnel.getLocalPort();
    }

    public File keyStore() {
        return keyStore;
    }

    /** Answers a call as the app makes it; for tests that act as a second device. */
    public JsonObject call(String path, String token, Map<String, String> params) {
        Req req = new Req(path, "localhost", token, store);
        req.params.putAll(params);
        return answer(req);
    }

    private JsonObject answer(Req req) {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            try {
                Route route = routes.get(req.path);
                Object res = route.handle(req);
                reply.addProperty("state", 200);
                if (res instanceof String) {
                    reply.addProperty("res", (String) res);
                } else {
                    reply.add("res", Store.view(res instanceof JsonElement ? (JsonElement) res : GSON.toJsonTree(res)));
                }
            } catch (ApiError e) {
                reply.addProperty("state", e.state);
                reply.addProperty("res", e.getMessage());
            }
        }
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/jiazheng/upload/")) {
                byte[] file = store.files.get(path.substring("/jiazheng/upload/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            String apiPath = path.startsWith("/jiazheng/") ? path.substring("/jiazheng/".length()) : path;
            if (!tunnelled.contains(exchange.getRemoteAddress().getPort())) {
                System.out.println("[stub-server] refused over plain HTTP: " + path);
                send(exchange, 403, new byte[0]);
                return;
            }
            if (!routes.containsKey(apiPath)) {
                System.out.println("[stub-server] no such path: " + path);
                send(exchange, 400, "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Req req = new Req(apiPath, host == null ? "localhost" : host, exchange.getRequestHeaders().getFirst("loginToken"), store);
            readBody(exchange, req);
            String reply = answer(req).toString();
            System.out.println("[stub-server] " + apiPath + " " + req.params + " -> " + reply);
            send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.length > 0 && body[0] == '{'
                ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readBody(HttpExchange exchange, Req req) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
    }

    private static void parseForm(String form, Req req) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** CONNECT tunnels: answers the CONNECT, speaks TLS, and passes the requests inside to the HTTP side. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                final Socket client = tunnel.accept();
                daemons().newThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            openTunnel(client);
                        } catch (IOException e) {
                            closeQuietly(client);
                        }
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void openTunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) throw new IOException("closed before CONNECT");
            head.append((char) c);
        }
        if (!head.toString().startsWith("CONNECT ")) throw new IOException("not a CONNECT");
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        client.getOutputStream().flush();
        SSLSocket secure = (SSLSocket) ssl.getSocketFactory().createSocket(client, null, client.getPort(), true);
        secure.setUseClientMode(false);
        secure.startHandshake();
        Socket inner = new Socket(InetAddress.getLoopbackAddress(), httpPort());
        tunnelled.add(inner.getLocalPort());
        pipe(secure, inner);
        pipe(inner, secure);
    }

    private static void pipe(final Socket from, final Socket to) {
        daemons().newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException ignored) {
                } finally {
                    closeQuietly(from);
                    closeQuietly(to);
                }
            }
        }).start();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** One certificate per JVM (kept in stub.keystore), as a JVM trusts only the first trust store it reads. */
    private static File makeKeyStore() throws Exception {
        String made = System.getProperty("stub.keystore");
        if (made != null && new File(made).exists()) return new File(made);
        File dir = File.createTempFile("stub-server", "");
        dir.delete();
        dir.mkdirs();
        File file = new File(dir, "stub-server.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub-server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example",
                "-ext", "SAN=dns:api.example,dns:api.homeservice.example,dns:api.housekeeping.example,dns:api.service.example,"
                        + "dns:app.example,dns:housekeeping.example,dns:jz.example,dns:jz.housekeeping.example,dns:service.example,dns:localhost",
                "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true)
                .redirectOutput(new File(dir, "keytool.log")).start();
        if (process.waitFor() != 0) throw new IOException("keytool failed");
        System.setProperty("stub.keystore", file.getPath());
        return file;
    }

    private static SSLContext sslContext(File file) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(file);
        try {
            keys.load(in, STORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static java.util.concurrent.ThreadFactory daemons() {
        return new java.util.concurrent.ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("[stub-server] http proxy port " + server.httpPort() + ", https proxy port "
                + server.httpsPort() + ", trust " + server.keyStore());
        Thread.currentThread().join();
    }
}
