package ru.brivora.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's server (screens, showcases, products, price tags, content, activation
 * codes), which can't be had. A small HTTP server on the JDK's com.sun.net.httpserver, started
 * in-process on a free loopback port by {@link #start(File)}. It answers from the data folder given
 * at its start ({@code catalog.json} plus the price-tag images and video files it names) and from
 * what the app sent; nothing is canned.
 *
 * <p>Shared state for every endpoint: the catalog, the screens it registered ({@link Screen}: code,
 * device, showcase and product it is bound to) and the access tokens it issued. The activation
 * endpoints of RetailRotorOnboardingApi live here; the endpoints of RetailRotorRestApi are added by
 * {@code CatalogEndpoints.register(server)} through {@link #route}, the worker's screenshot upload by
 * {@code ScreenshotEndpoint.register(server)}.
 *
 * <p>Activation: {@code POST onboarding/screen} issues a fresh six-digit code with its lifetime and
 * poll token; {@code POST onboarding/activated/{code}?poll_token=..} answers {@code pending} until
 * {@link #activate} is called for that code (as a person confirming it would), then
 * {@code activated} with access token, showcase code, product and screen code. Unknown code, wrong
 * poll token and expired code answer {@code failed}/{@code expired} with the error codes of
 * OnboardingErrorCode.
 *
 * <p>catalog.json, as read here: {@code {"showcases": [{"code": "..", "products": ["<item no>", ..]}, ..], ..}}.
 */
public final class StandInServer {

  /** Answers one request; throw {@link HttpError} for a non-2xx answer. */
  public interface Handler {
    Reply handle(Call call) throws Exception;
  }

  /** A request as the handlers see it. */
  public static final class Call {
    public final String method;
    public final String path;
    /** The capture groups of the route's pattern. */
    public final List<String> params;
    public final Map<String, String> query;
    public final Headers headers;
    public final byte[] body;

    Call(String method, String path, List<String> params, Map<String, String> query, Headers headers,
        byte[] body) {
      this.method = method;
      this.path = path;
      this.params = params;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    public JsonNode json() throws IOException {
      return body.length == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(body);
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
      String auth = headers.getFirst("Authorization");
      return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }
  }

  /** An answer: JSON, or a file streamed from the data folder. */
  public static final class Reply {
    final int status;
    final String contentType;
    final byte[] bytes;
    final File file;

    private Reply(int status, String contentType, byte[] bytes, File file) {
      this.status = status;
      this.contentType = contentType;
      this.bytes = bytes;
      this.file = file;
    }

    public static Reply json(int status, JsonNode node) {
      try {
        return new Reply(status, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(node), null);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }

    public static Reply file(File file, String contentType) {
      return new Reply(200, contentType, null, file);
    }
  }

  /** Thrown by a handler to answer with a non-2xx status and a JSON body. */
  public static final class HttpError extends Exception {
    final int status;
    final JsonNode body;

    public HttpError(int status, JsonNode body) {
      super("HTTP " + status);
      this.status = status;
      this.body = body;
    }
  }

  /** A screen the server registered, and what it is bound to. */
  public static final class Screen {
    public final String code;
    public volatile String deviceId;
    public volatile String showcase;
    public volatile String product;

    Screen(String code, String deviceId) {
      this.code = code;
      this.deviceId = deviceId;
    }
  }

  private static final class Activation {
    final String code;
    final String pollToken;
    final String deviceId;
    volatile long expiresAt;
    volatile Screen screen;
    volatile String accessToken;

    Activation(String code, String pollToken, String deviceId, long expiresAt) {
      this.code = code;
      this.pollToken = pollToken;
      this.deviceId = deviceId;
      this.expiresAt = expiresAt;
    }
  }

  private static final class Route {
    final String method;
    final Pattern pattern;
    final Handler handler;

    Route(String method, Pattern pattern, Handler handler) {
      this.method = method;
      this.pattern = pattern;
      this.handler = handler;
    }
  }

  public static final ObjectMapper MAPPER = new ObjectMapper();

  private final File dataDir;
  private final JsonNode catalog;
  private final HttpServer http;
  private final ExecutorService executor;
  private final List<Route> routes = new ArrayList<>();
  private final SecureRandom random = new SecureRandom();
  private final Map<String, Activation> activations = new ConcurrentHashMap<>();
  private final Map<String, Screen> screens = new ConcurrentHashMap<>();
  private final Map<String, String> tokens = new ConcurrentHashMap<>();
  private int screenSeq = 0;

  /** How long an issued activation code stays valid. */
  public volatile long codeLifetimeMillis = 10 * 60 * 1000L;
  /** The poll interval told to the app. */
  public volatile int pollIntervalSec = 5;

  private StandInServer(File dataDir, int port) throws IOException {
    this.dataDir = dataDir;
    this.catalog = MAPPER.readTree(new File(dataDir, "catalog.json"));
    this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    this.executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stand-in-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(executor);
    http.createContext("/", this::dispatch);
  }

  /** Starts a server for the data folder on a free loopback port. */
  public static StandInServer start(File dataDir) throws IOException {
    return start(dataDir, 0);
  }

  public static StandInServer start(File dataDir, int port) throws IOException {
    StandInServer server = new StandInServer(dataDir, port);
    server.route("POST", "onboarding/screen", server::onboardingScreen);
    server.route("POST", "onboarding/activated/([^/]+)", server::onActivated);
    ScreenshotEndpoint.register(server);
    CatalogEndpoints.register(server);
    server.http.start();
    return server;
  }

  /** The base URL the app is pointed at, ending in "/". */
  public String baseUrl() {
    InetSocketAddress address = http.getAddress();
    return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
  }

  public void stop() {
    http.stop(0);
    executor.shutdownNow();
  }

  public File dataDir() {
    return dataDir;
  }

  public JsonNode catalog() {
    return catalog;
  }

  /** Adds an endpoint: method and a regex over the path without its leading "/". */
  public synchronized void route(String method, String pathRegex, Handler handler) {
    routes.add(new Route(method, Pattern.compile(pathRegex), handler));
  }

  /** Registers a new screen for a device and returns it. */
  public synchronized Screen newScreen(String deviceId) {
    screenSeq++;
    Screen screen = new Screen(String.format("S%05d", screenSeq), deviceId);
    screens.put(screen.code, screen);
    return screen;
  }

  public Screen screen(String code) {
    return code == null ? null : screens.get(code);
  }

  /** The screen an access token was issued for, or null. */
  public Screen screenForToken(String token) {
    String code = token == null ? null : tokens.get(token);
    return screen(code);
  }

  /** True when the catalog has this showcase and lists the product in it. */
  public boolean hasProduct(String showcase, String product) {
    for (JsonNode s : catalog.path("showcases")) {
      if (s.path("code").asText().equals(showcase)) {
        for (JsonNode p : s.path("products")) {
          if (p.asText().equals(product)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /** The activation codes issued and not yet activated, with the milliseconds each has left. */
  public Map<String, Long> pendingCodes() {
    Map<String, Long> pending = new LinkedHashMap<>();
    long now = System.currentTimeMillis();
    for (Activation a : activations.values()) {
      if (a.screen == null) {
        pending.put(a.code, a.expiresAt - now);
      }
    }
    return pending;
  }

  /** Confirms a code for the catalog's first showcase and its first product. */
  public String activate(String code) {
    JsonNode first = catalog.path("showcases").path(0);
    return activate(code, first.path("code").asText(), first.path("products").path(0).asText());
  }

  /**
   * Confirms an issued, unexpired code, as a person would in the server's admin: registers a
   * screen for the device bound to the showcase and product, and issues its access token. Returns
   * the screen code.
   */
  public synchronized String activate(String code, String showcase, String product) {
    Activation a = activations.get(code);
    if (a == null || a.screen != null) {
      throw new IllegalStateException("no pending activation code " + code);
    }
    if (System.currentTimeMillis() >= a.expiresAt) {
      throw new IllegalStateException("activation code " + code + " has expired");
    }
    if (!hasProduct(showcase, product)) {
      throw new IllegalArgumentException("no product " + product + " in showcase " + showcase);
    }
    Screen screen = newScreen(a.deviceId);
    screen.showcase = showcase;
    screen.product = product;
    a.accessToken = hex(16);
    tokens.put(a.accessToken, screen.code);
    a.screen = screen;
    return screen.code;
  }

  /** Lets an issued code run out now, as its lifetime passing would. */
  public void expire(String code) {
    Activation a = activations.get(code);
    if (a == null) {
      throw new IllegalStateException("no activation code " + code);
    }
    a.expiresAt = System.currentTimeMillis();
  }

  // POST onboarding/screen {device_id, type_tag}
  private Reply onboardingScreen(Call call) throws Exception {
    String deviceId = call.json().path("device_id").asText("");
    if (deviceId.isEmpty()) {
      return failed("failed", "FORBIDDEN");
    }
    String code;
    synchronized (this) {
      do {
        code = String.format("%06d", random.nextInt(1_000_000));
      } while (activations.containsKey(code));
      long lifetime = codeLifetimeMillis;
      activations.put(code, new Activation(code, hex(16), deviceId, System.currentTimeMillis() + lifetime));
    }
    Activation a = activations.get(code);
    ObjectNode body = MAPPER.createObjectNode();
    body.put("status", "pending");
    body.put("activation_code", a.code);
    // The app counts this down as the code's remaining lifetime.
    body.put("expires_at_ms", Math.max(0, a.expiresAt - System.currentTimeMillis()));
    body.put("poll_interval_sec", pollIntervalSec);
    body.put("poll_token", a.pollToken);
    // A successful answer carries its error field as JSON null.
    body.putNull("error_code");
    return Reply.json(200, body);
  }

  // POST onboarding/activated/{code}?poll_token=.. {device_id, device_name, mac, os_version, type, vendor}
  private Reply onActivated(Call call) throws Exception {
    Activation a = activations.get(call.params.get(0));
    if (a == null) {
      return failed("failed", "ACTIVATION_CODE_NOT_FOUND");
    }
    if (!a.pollToken.equals(call.query.get("poll_token"))) {
      return failed("failed", "INVALID_POLL_TOKEN");
    }
    ObjectNode body = MAPPER.createObjectNode();
    Screen screen = a.screen;
    if (screen != null) {
      String deviceId = call.json().path("device_id").asText("");
      if (!deviceId.isEmpty()) {
        screen.deviceId = deviceId;
      }
      body.put("status", "activated");
      body.put("access_token", a.accessToken);
      body.put("showcase_code", screen.showcase);
      body.put("product", screen.product);
      body.put("screen_code", screen.code);
      return Reply.json(200, body);
    }
    if (System.currentTimeMillis() >= a.expiresAt) {
      return failed("expired", "ACTIVATION_SESSION_EXPIRED");
    }
    body.put("status", "pending");
    body.put("expires_at", Instant.ofEpochMilli(a.expiresAt).toString());
    return Reply.json(200, body);
  }

  private static Reply failed(String status, String errorCode) {
    ObjectNode body = MAPPER.createObjectNode();
    body.put("status", status);
    body.put("error_code", errorCode);
    return Reply.json(200, body);
  }

  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) {
      sb.append(String.format("%02x", x));
    }
    return sb.toString();
  }

  private void dispatch(HttpExchange exchange) throws IOException {
    try {
      String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
      Reply reply = null;
      boolean pathKnown = false;
      List<Route> snapshot;
      synchronized (this) {
        snapshot = new ArrayList<>(routes);
      }
      for (Route route : snapshot) {
        Matcher m = route.pattern.matcher(path);
        if (!m.matches()) {
          continue;
        }
        pathKnown = true;
        if (!route.method.equals(exchange.getRequestMethod())) {
          continue;
        }
        List<String> params = new ArrayList<>();
        for (int i = 1; i <= m.groupCount(); i++) {
          // Decoded once, as a path: '+' stays '+'.
          params.add(URLDecoder.decode(m.group(i).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
          body = in.readAllBytes();
        }
        Call call = new Call(exchange.getRequestMethod(), path, params,
            query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body);
        try {
          reply = route.handler.handle(call);
        } catch (HttpError e) {
          reply = Reply.json(e.status, e.body);
        }
        break;
      }
      if (reply == null) {
        ObjectNode err = MAPPER.createObjectNode();
        err.put("error", pathKnown ? "method not allowed" : "not found");
        reply = Reply.json(pathKnown ? 405 : 404, err);
      }
      send(exchange, reply);
    } catch (Exception e) {
      ObjectNode err = MAPPER.createObjectNode();
      err.put("error", String.valueOf(e));
      send(exchange, Reply.json(500, err));
    } finally {
      exchange.close();
    }
  }

  private static void send(HttpExchange exchange, Reply reply) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", reply.contentType);
    if (reply.file != null) {
      exchange.sendResponseHeaders(reply.status, reply.file.length());
      try (OutputStream out = exchange.getResponseBody()) {
        Files.copy(reply.file.toPath(), out);
      }
    } else {
      exchange.sendResponseHeaders(reply.status, reply.bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(reply.bytes);
      }
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> query = new LinkedHashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        String key = eq < 0 ? pair : pair.substring(0, eq);
        String value = eq < 0 ? "" : pair.substring(eq + 1);
        query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
      }
    }
    return query;
  }

  /**
   * Runs the stand-in on its own: {@code StandInServer <data folder> [port]}, then commands on
   * stdin: {@code codes}, {@code activate CODE [SHOWCASE PRODUCT]}, {@code expire CODE}, {@code quit}.
   */
  public static void main(String[] args) throws IOException {
    StandInServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
    System.out.println("stand-in server at " + server.baseUrl());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      String[] words = line.trim().split("\\s+");
      try {
        switch (words[0]) {
          case "codes":
            server.pendingCodes().forEach((c, ms) -> System.out.println(c + " " + Math.max(0, ms / 1000) + " s left"));
            break;
          case "activate":
            System.out.println("screen " + (words.length > 3 ? server.activate(words[1], words[2], words[3]) : server.activate(words[1])));
            break;
          case "expire":
            server.expire(words[1]);
            System.out.println("expired " + words[1]);
            break;
          case "quit":
            server.stop();
            return;
          default:
            if (!words[0].isEmpty()) {
              System.out.println("commands: codes | activate CODE [SHOWCASE PRODUCT] | expire CODE | quit");
            }
        }
      } catch (RuntimeException e) {
        System.out.println(e.getMessage());
      }
    }
    server.stop();
  }
}
