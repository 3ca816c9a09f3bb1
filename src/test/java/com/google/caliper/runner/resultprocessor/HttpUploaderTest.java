/*
 * Checks that HttpUploader refuses a missing or malformed upload URL when it is built, and that an
 * upload to a port with no listener is reported on the uploader's output instead of being thrown.
 * The uploader helper builds each instance from a CaliperConfig that names the uploader class and,
 * optionally, the URL.
 */
package com.google.caliper.runner.resultprocessor;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.caliper.model.BenchmarkSpec;
import com.google.caliper.model.Host;
import com.google.caliper.model.Run;
import com.google.caliper.model.Trial;
import com.google.caliper.runner.config.CaliperConfig;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.gson.Gson;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

public class HttpUploaderTest {
  /**
   * Shared by every uploader the test builds, so the final check sees all output written before
   * it.
   */
  private final StringWriter stdout = new StringWriter();

  /** An uploader configured with the url, or with none when {@code url} is null. */
  private HttpUploader uploader(String url) {
    ImmutableMap.Builder<String, String> properties = ImmutableMap.<String, String>builder()
        .put("results.upload.class", HttpUploader.class.getName());
    if (url != null) {
      properties.put("results.upload.options.url", url);
    }
    return new HttpUploader(
        new PrintWriter(stdout, true), new Gson(), new CaliperConfig(properties.build()));
  }

  @Test
  public void refusesABadUrlAndReportsAFailedUpload() throws Exception {
    // The cases are no URL, no scheme, a non-HTTP scheme and an HTTP URL with no host; each must
    // fail in the constructor and name the URL property.
    for (String url : new String[] {null, "localhost:8080", "ftp://host/", "http://"}) {
      InvalidConfigurationException e =
          assertThrows(InvalidConfigurationException.class, () -> uploader(url));
      assertTrue(e.getMessage(), e.getMessage().contains("results.upload.options.url"));
    }
    int closedPort;
    // Binding to port 0 takes a free port, and closing it at once leaves a port that will almost
    // surely refuse connections, so the upload fails quickly.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    HttpUploader uploader = uploader("http://127.0.0.1:" + closedPort + "/");
    Run run = new Run(UUID.randomUUID(), "test", "2026-01-01T00:00:00.000Z");
    uploader.processTrial(new Trial(UUID.randomUUID(), run, new Host(ImmutableMap.of()), "runtime",
        ImmutableMap.of(), new BenchmarkSpec("A", "b", ImmutableSortedMap.of()), "default@local",
        ImmutableMap.of(), List.of()));
    uploader.close();
    // The failure is expected as a message on the output, not as an exception from processTrial or
    // close.
    assertTrue(stdout.toString(), stdout.toString().startsWith(
        "The upload of results to http://127.0.0.1:" + closedPort + "/ failed: "));
  }
}
