/*
 * Buffers the trials of a run in memory and posts them in one request when closed. The constructor
 * reads url and key from the result processor options and rejects a missing or non-http URL while
 * the run is set up. close appends the URL-encoded key as a query parameter and sends a JSON POST
 * with a one-minute timeout. It reports success, an error status or an exception on stdout rather
 * than throwing.
 */
package com.google.caliper.runner.resultprocessor;

import com.google.caliper.api.ResultProcessor;
import com.google.caliper.model.Trial;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.util.Stdout;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Sends the trials of the run as one JSON array to the results server at
 * {@code results.upload.options.url}, with the key {@code results.upload.options.key} as the query
 * parameter {@code key}, and reports on stdout where they went or why the upload failed.
 */
public final class HttpUploader implements ResultProcessor {
  /** How long the server may take to answer, so that a server that never answers fails it. */
  private static final Duration UPLOAD_TIMEOUT = Duration.ofMinutes(1);

  private final PrintWriter stdout;
  private final Gson gson;
  private final URI url;
  private final String key;
  private final List<Trial> trials = new ArrayList<>();

  @Inject
  HttpUploader(@Stdout PrintWriter stdout, Gson gson, CaliperConfig config)
      throws InvalidConfigurationException {
    this.stdout = stdout;
    this.gson = gson;
    Map<String, String> options = config.getResultProcessorOptions(HttpUploader.class);
    this.url = parseUrl(options.get("url"));
    this.key = options.getOrDefault("key", "");
  }

  private static URI parseUrl(String url) {
    try {
      URI uri = new URI(String.valueOf(url));
      if (String.valueOf(uri.getScheme()).matches("https?") && uri.getHost() != null) {
        return uri;
      }
    } catch (URISyntaxException e) {
      // Reported below.
    }
    throw new InvalidConfigurationException(
        "Missing or invalid results.upload.options.url (an http or https URL): %s", url);
  }

  @Override
  public void processTrial(Trial trial) {
    trials.add(trial);
  }

  @Override
  public void close() {
    // A run without trials sends no request at all.
    if (trials.isEmpty()) {
      return;
    }
    URI target = URI.create(url + (url.getRawQuery() == null ? "?key=" : "&key=")
        + URLEncoder.encode(key, StandardCharsets.UTF_8));
    HttpRequest request = HttpRequest.newBuilder(target)
        .header("Content-Type", "application/json")
        .timeout(UPLOAD_TIMEOUT)
        .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(trials)))
        .build();
    try {
      int status = HttpClient.newHttpClient()
          .send(request, HttpResponse.BodyHandlers.discarding())
          .statusCode();
      // Any 2xx status counts as success; for 204, 204 / 100 is 2.
      if (status / 100 == 2) {
        stdout.format("Uploaded %d trials to %s%n", trials.size(), url);
      } else {
        stdout.format("The upload of results to %s failed: HTTP status %d%n", url, status);
      }
    } catch (IOException | InterruptedException e) {
      if (e instanceof InterruptedException) {
        // Sets the interrupt flag again after catching InterruptedException, so code further up
        // the thread can still see the interruption.
        Thread.currentThread().interrupt();
      }
      stdout.format("The upload of results to %s failed: %s%n", url, e);
    }
  }
}
