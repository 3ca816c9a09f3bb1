/*
 * Starts a results server as a separate Java process and runs ArbitraryBenchmark with the HTTP
 * uploader configured against it. It then checks that the server received one upload holding the
 * same trials as the local results file.
 */
package com.google.caliper.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the runner with the upload configured against the stand-in results server. */
public class UploadTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void uploadsTheTrialsOfTheRun() throws Exception {
    // Launches ResultsServer.java as a source file with the JVM of the running test, passing "0"
    // as its argument.
    Process server = new ProcessBuilder(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "stubs/results-server/ResultsServer.java", "0").start();
    try {
      // The server's first output line is taken as the base URL for both the upload and the query.
      String url = new BufferedReader(
          new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8)).readLine();
      StringWriter stdout = new StringWriter();
      StringWriter stderr = new StringWriter();
      int exitCode = CaliperMain.exitlessMain(new String[] {
          CaliperMainTest.ArbitraryBenchmark.class.getName(), "-i", "arbitrary",
          "-d", folder.getRoot().getPath(),
          "-Cresults.upload.class=com.google.caliper.runner.resultprocessor.HttpUploader",
          "-Cresults.upload.options.url=" + url,
          "-Cresults.upload.options.key=test key"},
          new PrintWriter(stdout), new PrintWriter(stderr));
      assertEquals(stderr.toString(), 0, exitCode);
      // Two trials, one for each size parameter value.
      assertTrue(stdout.toString(), stdout.toString().contains("Uploaded 2 trials to " + url));

      // The key "test key" contains a space, which appears as "+" in the query string.
      JsonArray uploads = JsonParser.parseString(new String(
          URI.create(url + "?key=test+key").toURL().openStream().readAllBytes(),
          StandardCharsets.UTF_8)).getAsJsonArray();
      // Exactly one upload is expected for this key.
      assertEquals(1, uploads.size());
      File[] resultFiles = new File(folder.getRoot(), "results").listFiles();
      JsonArray results = JsonParser.parseString(
          Files.readString(resultFiles[0].toPath(), StandardCharsets.UTF_8)).getAsJsonArray();
      // Trials are compared by id as sets, so their order in either array doesn't matter.
      assertEquals(ids(results), ids(uploads.get(0).getAsJsonArray()));
      // Needed because the set comparison alone would also pass if ids collapsed as duplicates.
      assertEquals(2, ids(results).size());
    } finally {
      // Stops the server process even when an assertion fails.
      server.destroy();
    }
  }

  private static ImmutableSet<String> ids(JsonArray trials) {
    // Collects each trial's "id" string; duplicates merge.
    ImmutableSet.Builder<String> ids = ImmutableSet.builder();
    for (JsonElement trial : trials) {
      ids.add(trial.getAsJsonObject().get("id").getAsString());
    }
    return ids.build();
  }
}
