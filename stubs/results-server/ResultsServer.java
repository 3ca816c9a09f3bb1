// A stand-in for the results server that the runner's upload sends trials to, for trying and
// testing the upload; the real server is not part of this project. It keeps in memory each body
// POSTed to it under the body's `key` query parameter, and a GET with `?key=KEY` returns a JSON
// array of the bodies stored under KEY, in the order they came.
// Start: java stubs/results-server/ResultsServer.java PORT   (0: any free port). It listens on
// 127.0.0.1 and prints its base URL as its first line.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in results server; requests are handled one at a time on the server's thread. */
public class ResultsServer {
  public static void main(String[] args) throws IOException {
    Map<String, List<String>> uploads = new HashMap<>();
    HttpServer server =
        HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange -> {
      String key = key(exchange.getRequestURI().getRawQuery());
      if (exchange.getRequestMethod().equals("POST")) {
        uploads.computeIfAbsent(key, k -> new ArrayList<>()).add(
            new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, -1);
      } else {
        byte[] body = ("[" + String.join(",", uploads.getOrDefault(key, List.of())) + "]")
            .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
      exchange.close();
    });
    server.start();
    System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  private static String key(String query) {
    for (String parameter : String.valueOf(query).split("&")) {
      if (parameter.startsWith("key=")) {
        return URLDecoder.decode(parameter.substring(4), StandardCharsets.UTF_8);
      }
    }
    return "";
  }
}
