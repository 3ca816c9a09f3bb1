/*
 * Checks that CaliperOptions.parse reads every flag, fills in defaults from the class name and
 * Caliper directory, and refuses malformed command lines with InvalidCommandException. A help flag
 * raises DisplayUsageException instead.
 */
package com.google.caliper.runner.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.caliper.util.InvalidCommandException;
import com.google.caliper.util.ShortDuration;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import java.io.File;

import org.junit.Test;

public class CaliperOptionsTest {
  @Test
  public void parsesEachOption() {
    // Mixes the joined -Dx=1,2 form with the separate -D y=3 form, and uses the long --config=file
    // option.
    CaliperOptions options = CaliperOptions.parse(new String[] {
        "-b", "a,b", "-i", "runtime,arbitrary", "-t", "3", "-l", "2m", "-r", "run", "-n",
        "-Dx=1,2", "-D", "y=3", "-Ck=v", "-d", "dir", "-m", "vm1,vm2", "-e", "phone",
        "--config=file", "example.Bench"});
    assertEquals("example.Bench", options.benchmarkClassName());
    assertEquals(ImmutableSet.of("a", "b"), options.benchmarkMethodNames());
    assertEquals(ImmutableSet.of("runtime", "arbitrary"), options.instrumentNames());
    assertEquals(3, options.trialsPerScenario());
    // "2m" is parsed as two minutes, equal to 120 seconds.
    assertEquals(ShortDuration.valueOf("120s"), options.timeLimit());
    assertEquals("run", options.runName());
    assertTrue(options.dryRun());
    // A comma list gives one parameter several values.
    assertEquals(ImmutableSetMultimap.of("x", "1", "x", "2", "y", "3"), options.userParameters());
    assertEquals(ImmutableMap.of("k", "v"), options.configProperties());
    assertEquals(new File("dir"), options.caliperDirectory());
    assertEquals(ImmutableSet.of("vm1", "vm2"), options.vmNames());
    assertEquals("phone", options.deviceName());
    assertEquals(new File("file"), options.configFile());
  }

  @Test
  public void defaultsNameTheClassAndTheDirectory() {
    CaliperOptions options = CaliperOptions.parse(new String[] {"-d", "dir", "example.Bench"});
    // Without -r, the run name is the benchmark class name.
    assertEquals("example.Bench", options.runName());
    assertEquals(ImmutableSet.of("runtime"), options.instrumentNames());
    assertEquals(new File("dir", "config.properties"), options.configFile());
  }

  @Test
  public void badCommandLinesAreRefused() {
    // In order: no class, two classes, an unknown flag, -t with no value, zero trials, a duration
    // without a unit, -D without "=", and -C without "=".
    String[][] badCommandLines = {
        {}, {"A", "B"}, {"-x", "A"}, {"A", "-t"}, {"A", "-t", "0"}, {"A", "-l", "5"},
        {"A", "-Dsize"}, {"A", "-Cfoo"}};
    for (String[] args : badCommandLines) {
      // The joined arguments label the failure, so a failing case names its command line.
      assertThrows(String.join(" ", args), InvalidCommandException.class,
          () -> CaliperOptions.parse(args));
    }
    // -h ends parsing with a request to show usage rather than a command error.
    assertThrows(CaliperOptions.DisplayUsageException.class,
        () -> CaliperOptions.parse(new String[] {"A", "-h"}));
  }
}
