package ru.brivora.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN part of the app's server: the endpoints of RetailRotorRestApi (screens, binding,
 * screen info with price tags, schedule and content, download reports) and the files they link
 * to ({@code GET files/{name}} from the data folder). Answers are computed from catalog.json and
 * the files: checksums are the MD5 of the served file, the clock values come from this machine.
 *
 * <p>catalog.json, as read here besides the showcases: {@code "products": {"<item no>": {"name",
 * "price", "price_desc", "price_offer", "suggested_screen_brightness", "update_delay",
 * "pricetags": [{"tag", "file", "background_color"}], "content"/"special_content": [{"id", "type",
 * "file", "links": [file names or URLs, default [file]], "play_order", "fillmode", "start",
 * "end"}]}}}, and {@code "schedule": {"content": [[seconds of the day, ..], ..], "metadata": [..]}}.
 * Errors are 404 with {@code {"error_code": SCREEN_NOT_FOUND | DANGLING_SCREEN | SHOWCASE_NOT_FOUND
 * | PRODUCT_NOT_FOUND}}.
 */
public final class CatalogEndpoints {
  private static final long DAY_SECS = 24 * 60 * 60;

  private final StandInServer server;
  /** The last statistics each screen sent with its info request. */
  public final Map<String, JsonNode> stats = new ConcurrentHashMap<>();
  /** The download reports received, each with its "content_id". */
  public final List<JsonNode> downloads = new CopyOnWriteArrayList<>();

  private static final Map<StandInServer, CatalogEndpoints> REGISTERED = new ConcurrentHashMap<>();

  private CatalogEndpoints(StandInServer server) {
    this.server = server;
  }

  public static void register(StandInServer server) {
    CatalogEndpoints endpoints = new CatalogEndpoints(server);
    REGISTERED.put(server, endpoints);
    server.route("POST", "screens", endpoints::createScreen);
    server.route("POST", "screens/bind", endpoints::bindScreen);
    server.route("POST", "screens/([^/]+)/info", endpoints::screenInfo);
    server.route("POST", "content/([^/]+)/downloaded", endpoints::downloaded);
    server.route("GET", "files/(.+)", endpoints::file);
  }

  /** The endpoints registered on a server. */
  public static CatalogEndpoints of(StandInServer server) {
    return REGISTERED.get(server);
  }

  // POST screens {device_id, ..} -> {code}
  private StandInServer.Reply createScreen(StandInServer.Call call) throws Exception {
    StandInServer.Screen screen = server.newScreen(call.json().path("device_id").asText(""));
    ObjectNode body = StandInServer.MAPPER.createObjectNode();
    body.put("code", screen.code);
    return StandInServer.Reply.json(200, body);
  }

  // POST screens/bind {screen_code, showcase, product} -> {screen}
  private StandInServer.Reply bindScreen(StandInServer.Call call) throws Exception {
    JsonNode req = call.json();
    StandInServer.Screen screen = server.screen(req.path("screen_code").asText(""));
    if (screen == null) {
      throw error("SCREEN_NOT_FOUND");
    }
    String showcase = req.path("showcase").asText("");
    String product = req.path("product").asText("");
    checkProduct(showcase, product);
    screen.showcase = showcase;
    screen.product = product;
    ObjectNode body = StandInServer.MAPPER.createObjectNode();
    body.set("screen", screenNode(screen));
    return StandInServer.Reply.json(200, body);
  }

  // POST screens/{code}/info (the screen's statistics) -> {binding, product_info}
  private StandInServer.Reply screenInfo(StandInServer.Call call) throws Exception {
    StandInServer.Screen screen = server.screen(call.params.get(0));
    if (screen == null) {
      throw error("SCREEN_NOT_FOUND");
    }
    String showcase = screen.showcase;
    String product = screen.product;
    if (showcase == null || product == null) {
      throw error("DANGLING_SCREEN");
    }
    checkProduct(showcase, product);
    stats.put(screen.code, call.json());
    JsonNode productNode = server.catalog().path("products").path(product);

    ObjectNode binding = StandInServer.MAPPER.createObjectNode();
    binding.set("screen", screenNode(screen));
    ArrayNode pricetags = binding.putArray("pricetags");
    for (JsonNode t : productNode.path("pricetags")) {
      ObjectNode tag = pricetags.addObject();
      tag.put("tag", t.path("tag").asText(""));
      tag.put("url", link(t.path("file").asText()));
      tag.put("background_color", t.path("background_color").asText("#FFFFFF"));
    }

    long now = System.currentTimeMillis();
    long localNowSecs = (now + TimeZone.getDefault().getOffset(now)) / 1000;
    ObjectNode info = StandInServer.MAPPER.createObjectNode();
    info.put("code", Integer.parseInt(product));
    info.put("name", productNode.path("name").asText(""));
    info.put("price", productNode.path("price").asText(""));
    info.put("price_desc", productNode.path("price_desc").asText(""));
    info.set("price_offer", productNode.path("price_offer").isMissingNode() ? null : productNode.get("price_offer"));
    info.put("update_delay", productNode.path("update_delay").asInt(0));
    info.put("suggested_screen_brightness", productNode.path("suggested_screen_brightness").asInt(70));
    info.putObject("showcase_info").put("supposed_local_now", localNowSecs);
    JsonNode schedule = server.catalog().path("schedule");
    if (!schedule.isMissingNode()) {
      ObjectNode updateSchedule = info.putObject("update_schedule");
      updateSchedule.put("timestamp", localNowSecs - localNowSecs % DAY_SECS);
      updateSchedule.set("content", schedule.path("content").isMissingNode() ? updateSchedule.arrayNode() : schedule.get("content"));
      updateSchedule.set("metadata", schedule.path("metadata").isMissingNode() ? updateSchedule.arrayNode() : schedule.get("metadata"));
    }
    info.set("content", contentList(productNode.path("content")));
    info.set("special_content", contentList(productNode.path("special_content")));

    ObjectNode body = StandInServer.MAPPER.createObjectNode();
    body.set("binding", binding);
    body.set("product_info", info);
    return StandInServer.Reply.json(200, body);
  }

  // POST content/{id}/downloaded {took_time, size, from_link, broken_links, wifi, showcase}
  private StandInServer.Reply downloaded(StandInServer.Call call) throws Exception {
    String id = call.params.get(0);
    if (findContent(id) == null) {
      throw new StandInServer.HttpError(404, StandInServer.MAPPER.createObjectNode().put("error_code", "CONTENT_NOT_FOUND"));
    }
    ObjectNode report = ((ObjectNode) call.json()).put("content_id", Long.parseLong(id));
    downloads.add(report);
    return StandInServer.Reply.json(200, StandInServer.MAPPER.createObjectNode().put("accepted", true));
  }

  // GET files/{name}: a file of the data folder
  private StandInServer.Reply file(StandInServer.Call call) throws Exception {
    File file = dataFile(call.params.get(0));
    if (file == null || !file.isFile()) {
      throw new StandInServer.HttpError(404, StandInServer.MAPPER.createObjectNode().put("error", "no file"));
    }
    String type = Files.probeContentType(file.toPath());
    return StandInServer.Reply.file(file, type != null ? type : "application/octet-stream");
  }

  private void checkProduct(String showcase, String product) throws StandInServer.HttpError {
    boolean showcaseKnown = false;
    for (JsonNode s : server.catalog().path("showcases")) {
      showcaseKnown |= s.path("code").asText().equals(showcase);
    }
    if (!showcaseKnown) {
      throw error("SHOWCASE_NOT_FOUND");
    }
    if (!server.hasProduct(showcase, product) || server.catalog().path("products").path(product).isMissingNode()) {
      throw error("PRODUCT_NOT_FOUND");
    }
  }

  private ArrayNode contentList(JsonNode items) throws IOException {
    ArrayNode list = StandInServer.MAPPER.createArrayNode();
    for (JsonNode c : items) {
      ObjectNode item = list.addObject();
      item.put("id", c.path("id").asLong());
      item.put("type", c.path("type").asInt(0));
      item.put("play_order", c.path("play_order").asInt(0));
      item.put("fillmode", c.path("fillmode").asInt(0));
      item.put("start", c.path("start").asLong(0));
      item.put("end", c.path("end").asLong(0));
      item.put("checksum", md5(dataFile(c.path("file").asText())));
      ArrayNode links = item.putArray("links");
      JsonNode given = c.path("links");
      if (given.isArray()) {
        for (JsonNode l : given) {
          links.add(link(l.asText()));
        }
      } else {
        links.add(link(c.path("file").asText()));
      }
    }
    return list;
  }

  private JsonNode findContent(String id) {
    for (JsonNode p : server.catalog().path("products")) {
      for (String part : new String[] {"content", "special_content"}) {
        for (JsonNode c : p.path(part)) {
          if (c.path("id").asText().equals(id)) {
            return c;
          }
        }
      }
    }
    return null;
  }

  private ObjectNode screenNode(StandInServer.Screen screen) {
    ObjectNode node = StandInServer.MAPPER.createObjectNode();
    node.put("code", screen.code);
    node.put("showcase", screen.showcase);
    node.put("product", screen.product);
    return node;
  }

  /** A file name of the data folder as a URL, percent-encoded as a path. */
  private String link(String name) {
    return name.startsWith("http://") || name.startsWith("https://") ? name : server.baseUrl() + "files/"
        + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
  }

  /** A file inside the data folder, or null for a name that leads out of it. */
  private File dataFile(String name) throws IOException {
    File dir = server.dataDir().getCanonicalFile();
    File file = new File(dir, name).getCanonicalFile();
    return file.toPath().startsWith(dir.toPath()) ? file : null;
  }

  private static String md5(File file) throws IOException {
    try (InputStream in = Files.newInputStream(file.toPath())) {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[64 * 1024];
      for (int n; (n = in.read(buffer)) > 0; ) {
        digest.update(buffer, 0, n);
      }
      StringBuilder sb = new StringBuilder();
      for (byte b : digest.digest()) {
        sb.append(String.format("%02x", b));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static StandInServer.HttpError error(String code) {
    return new StandInServer.HttpError(404, StandInServer.MAPPER.createObjectNode().put("error_code", code));
  }
}
