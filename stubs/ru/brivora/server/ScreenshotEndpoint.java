package ru.brivora.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.nio.file.Files;

/**
 * STAND-IN part of the app's server: accepts the screenshot the app's worker uploads
 * ({@code PUT screenshots/{name}}, the bytes of the image as the body) and keeps it as
 * {@code screenshots/{name}} in the data folder, so a run can see what arrived. Answers the
 * name and the size received.
 */
public final class ScreenshotEndpoint {
  private ScreenshotEndpoint() {
  }

  public static void register(StandInServer server) {
    server.route("PUT", "screenshots/([^/]+)", call -> {
      File file = received(server, call.params.get(0));
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), call.body);
      ObjectNode body = StandInServer.MAPPER.createObjectNode();
      body.put("name", file.getName());
      body.put("size", call.body.length);
      return StandInServer.Reply.json(200, body);
    });
  }

  /** Where an uploaded screenshot of this name is kept. */
  public static File received(StandInServer server, String name) {
    return new File(new File(server.dataDir(), "screenshots"), name);
  }
}
