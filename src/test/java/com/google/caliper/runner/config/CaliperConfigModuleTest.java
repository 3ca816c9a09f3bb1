/*
 * Builds a CaliperConfig through CaliperConfigModule from parsed options and a LoggingConfigLoader
 * rooted in the temporary folder. The tests check the override order: defaults, then the user's
 * config.properties, then -C options. Malformed or missing entries load without error and fail
 * only when looked up, with the key named in the message.
 */
package com.google.caliper.runner.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.caliper.model.Run;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.logging.LogManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CaliperConfigModuleTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private CaliperConfig load(String... args) {
    File directory = folder.getRoot();
    // A fixed run name and start time make the log file's name predictable.
    Run run = new Run(UUID.randomUUID(), "test", "2026-01-01T00:00:00.000Z");
    return CaliperConfigModule.caliperConfig(
        CaliperOptions.parse(args),
        new LoggingConfigLoader(directory, LogManager.getLogManager(), run));
  }

  @Test
  public void userFileOverridesDefaultsAndCommandLineOverridesBoth() throws Exception {
    // Written in ISO-8859-1, the encoding java.util.Properties uses for files.
    Files.writeString(folder.getRoot().toPath().resolve("config.properties"),
        "runner.maxParallelism=5\nvm.other.args=-Xmx64m -Da=b\nvm.other.type=jvm\n",
        StandardCharsets.ISO_8859_1);
    CaliperConfig config = load("-d", folder.getRoot().getPath(), "A");
    assertEquals(5, config.getInt("runner.maxParallelism"));
    // A key absent from the user file keeps its default.
    assertEquals("10s", config.get("instrument.runtime.options.warmup"));
    // The args value is split on whitespace into separate arguments.
    assertEquals(ImmutableList.of("-Xmx64m", "-Da=b"), config.getVmConfig("other").args());
    assertEquals(VmType.JVM, config.getVmConfig("other").type().get());
    // A -C option wins over the 5 in the user file.
    assertEquals(7, load("-d", folder.getRoot().getPath(), "-Crunner.maxParallelism=7", "A")
        .getInt("runner.maxParallelism"));
    // The log file is named from the run name and start time, with the time's colons turned into
    // hyphens.
    assertTrue(new File(folder.getRoot(), "log/test.2026-01-01T00-00-00.000Z.log").exists());
  }

  @Test
  public void missingOrMalformedEntriesNameTheirKey() {
    // Loading succeeds despite the bad values; only the lookups below throw.
    CaliperConfig config = load("-d", folder.getRoot().getPath(), "-Crunner.maxParallelism=x",
        "-Cdevice.phone.type=toaster", "A");
    assertMessage("runner.maxParallelism", () -> config.getInt("runner.maxParallelism"));
    assertMessage("device.phone.type", () -> config.getDeviceConfig("phone"));
    assertMessage("device.tablet.type", () -> config.getDeviceConfig("tablet"));
    assertMessage("vm.absent", () -> config.getVmConfig("absent"));
  }

  private static void assertMessage(String key, Runnable lookup) {
    // The method reference adapts the Runnable to the form assertThrows accepts.
    InvalidConfigurationException e =
        assertThrows(InvalidConfigurationException.class, lookup::run);
    assertTrue(e.getMessage(), e.getMessage().contains(key));
  }
}
