/*
 * Runs the runner in-process through CaliperMain.exitlessMain on small nested benchmark classes.
 * Each test checks the exit code, the console output, the JSON result files and the worker logs.
 * Every run goes through run(), which points the Caliper directory at the temporary folder, adds
 * short runtime-instrument options, and captures stdout and stderr in StringWriters. Cases of
 * wrong use share assertWrongUse: exit code 1, an expected message on stderr, and no stack trace.
 */
package com.google.caliper.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.caliper.AfterExperiment;
import com.google.caliper.BeforeExperiment;
import com.google.caliper.Benchmark;
import com.google.caliper.Param;
import com.google.caliper.api.ArbitraryMeasurement;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ObjectArrays;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the benchmark runner from its start, with workers in new JVMs. */
public class CaliperMainTest {
  /**
   * Each test gets a fresh root, so the results folder holds only that test's file, which
   * resultTrials depends on.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /** A benchmark method of each kind, with one parameter of two values. */
  public static class RuntimeBenchmark {
    /**
     * Two values times three methods give the six trials the first test counts.
     */
    @Param({"1", "2"})
    int size;

    /**
     * An int reps parameter makes this a microbenchmark for the runtime instrument.
     */
    @Benchmark
    int micro(int reps) {
      int sum = 0;
      for (int i = 0; i < reps; i++) {
        sum += i * size;
      }
      return sum;
    }

    /**
     * A long reps parameter selects the pico form of the runtime instrument.
     */
    @Benchmark
    long pico(long reps) {
      long sum = 0;
      for (long i = 0; i < reps; i++) {
        sum += i ^ size;
      }
      return sum;
    }

    /**
     * No parameter: the runtime instrument treats it as a macrobenchmark.
     */
    @Benchmark
    String macro() {
      return String.valueOf(size).repeat(100);
    }
  }

  public static class ArbitraryBenchmark {
    @Param({"3", "4"})
    int size;

    /**
     * The units string appears in the console report and in each measurement's "unit" field.
     */
    @ArbitraryMeasurement(units = "widgets", description = "the square of the size")
    public double square() {
      return size * size;
    }
  }

  public static class InfiniteBenchmark {
    @ArbitraryMeasurement
    public double ratio() {
      // Dividing 1 by 0.0 gives positive infinity in double arithmetic. The test checks that this
      // value is written to the results file.
      return 1 / 0.0;
    }
  }

  public static class AllocationBenchmark {
    /**
     * Storing each array in a field lets it escape the method, so the allocation cannot be dropped
     * as dead.
     */
    Object sink;

    @Benchmark
    void array(int reps) {
      for (int i = 0; i < reps; i++) {
        sink = new long[100];
      }
    }

    @Benchmark
    void nothing() {}

    /**
     * Starting at 2^40 keeps every returned value outside the range Long.valueOf caches, yet the
     * test still expects under 8 bytes per rep.
     */
    long big = 1L << 40;

    @Benchmark
    long boxed() {
      return big++;
    }
  }

  public static class VmBenchmark {
    @ArbitraryMeasurement
    public double property() {
      // A VM started without -Dtest.value reports 1, and one started with -Dtest.value=2 reports
      // 2.
      return Double.parseDouble(System.getProperty("test.value", "1"));
    }
  }

  public static class FailingBenchmark {
    @Benchmark
    void broken(int reps) {
      // Prints 50,000 lines before throwing; the test expects the last one, 49999, in the worker's
      // log.
      for (int i = 0; i < 50_000; i++) {
        System.out.println(i);
      }
      throw new IllegalStateException("broken benchmark");
    }
  }

  public static class FailingTearDownBenchmark {
    @Benchmark
    int fine(int reps) {
      return reps;
    }

    @AfterExperiment
    void tearDown() {
      // The benchmark itself succeeds, so the only cause of this trial's failure is the
      // @AfterExperiment method.
      throw new IllegalStateException("broken tear-down");
    }
  }

  /** A method that runs and one that throws, with two parameters of two values each. */
  public static class DryRunBenchmark {
    @Param({"1", "2"})
    int size;

    @Param({"x", "y"})
    String name;

    /** Set up in the worker, which runs every experiment of the dry run. */
    static boolean isSetUp;

    @BeforeExperiment
    void setUp() {
      // The flag is static, so this throws if the previous experiment's tearDown did not run,
      // including after broken() threw.
      if (isSetUp) {
        throw new IllegalStateException("not torn down");
      }
      isSetUp = true;
    }

    @AfterExperiment
    void tearDown() {
      isSetUp = false;
    }

    @Benchmark
    int fine(int reps) {
      return reps * size;
    }

    @Benchmark
    void broken() {
      // Fails in each of its four parameter combinations, half of the eight experiments.
      throw new IllegalStateException("broken benchmark");
    }
  }

  public static class SlowBenchmark {
    @Benchmark
    void slow() throws InterruptedException {
      // Sixty seconds is far past the 3s limit that workerPastTheTimeLimitFails sets.
      Thread.sleep(60_000);
    }
  }

  /**
   * Has no annotated methods, so the runner must refuse it as wrong use.
   */
  public static class NoBenchmark {}

  /** The exit status and the output of one run. */
  record Result(int exitCode, String stdout, String stderr) {}

  /** Runs the runner on the class with short runtime options and the test's directory. */
  Result run(Class<?> benchmarkClass, String... options) {
    // Delegates to the String form, which also lets a test name a class that does not exist.
    return run(benchmarkClass.getName(), options);
  }

  Result run(String benchmarkClassName, String... options) {
    // No warm-up, a 10ms timing interval and two measurements keep each runtime trial short. The
    // "median of 2" the reports show comes from measurements=2.
    String[] args = ObjectArrays.concat(new String[] {
        benchmarkClassName,
        "-d", folder.getRoot().getPath(),
        "-Cinstrument.runtime.options.warmup=0",
        "-Cinstrument.runtime.options.timingInterval=10ms",
        "-Cinstrument.runtime.options.measurements=2"}, options, String.class);
    StringWriter stdout = new StringWriter();
    StringWriter stderr = new StringWriter();
    // Returns the exit status as an int, so a test can assert on it.
    int exitCode =
        CaliperMain.exitlessMain(args, new PrintWriter(stdout), new PrintWriter(stderr));
    return new Result(exitCode, stdout.toString(), stderr.toString());
  }

  @Test
  public void runsEveryExperimentAndWritesTheResults() throws Exception {
    Result result = run(RuntimeBenchmark.class);
    assertEquals(result.stderr(), 0, result.exitCode());
    for (String method : new String[] {"micro", "pico", "macro"}) {
      for (String size : new String[] {"1", "2"}) {
        // [\d,.]+ accepts the time formatted with grouping commas and decimals, and \d covers
        // trial numbers 1 to 6.
        Pattern report = Pattern.compile("Trial \\d of 6: CaliperMainTest\\$RuntimeBenchmark\\."
            + method + "\\{size=" + size + "\\} \\[runtime on default@local\\]: "
            + "[\\d,.]+ ns \\(median of 2\\)");
        assertTrue(result.stdout(), report.matcher(result.stdout()).find());
      }
    }
    // Six trials: three methods times two sizes.
    JsonArray trials = resultTrials();
    assertEquals(6, trials.size());
    for (JsonElement trial : trials) {
      assertEquals(2, trial.getAsJsonObject().getAsJsonArray("measurements").size());
      assertEquals("runtime", trial.getAsJsonObject().get("instrument").getAsString());
    }
    // newFile creates "plain" as a regular file, so results.json cannot be created beneath it and
    // the run must report a write error.
    assertWrongUse(run(ArbitraryBenchmark.class, "-i", "arbitrary",
        "-Cresults.file.options.file=" + folder.newFile("plain") + "/results.json"),
        "Could not write the results: java.io.IOException: Cannot create ");
  }

  @Test
  public void arbitraryMeasurementReportsTheReturnedValues() throws Exception {
    Result result = run(ArbitraryBenchmark.class, "-i", "arbitrary");
    assertEquals(result.stderr(), 0, result.exitCode());
    // The arbitrary instrument reports one measurement per trial: 3×3 = 9 and 4×4 = 16.
    assertTrue(result.stdout(), result.stdout().contains(
        "square{size=3} [arbitrary on default@local]: 9.000 widgets (median of 1)"));
    assertTrue(result.stdout(), result.stdout().contains(
        "square{size=4} [arbitrary on default@local]: 16.000 widgets (median of 1)"));
    // A set makes the check independent of trial order in the file.
    ImmutableSet.Builder<Double> values = ImmutableSet.builder();
    for (JsonElement trial : resultTrials()) {
      JsonObject measurement =
          trial.getAsJsonObject().getAsJsonArray("measurements").get(0).getAsJsonObject();
      assertEquals("widgets", measurement.get("unit").getAsString());
      values.add(measurement.get("value").getAsDouble());
    }
    assertEquals(ImmutableSet.of(9.0, 16.0), values.build());

    // Gives an explicit results file path instead of the results folder.
    File resultFile = new File(folder.getRoot(), "infinite.json");
    result = run(InfiniteBenchmark.class, "-i", "arbitrary",
        "-Cresults.file.options.file=" + resultFile);
    assertEquals(result.stderr(), 0, result.exitCode());
    // Infinity is expected as a bare token, not a quoted string.
    assertTrue(Files.readString(resultFile.toPath()).contains("\"value\": Infinity"));
  }

  @Test
  public void allocationReportsTheBytesAllocatedPerRep() {
    // One allocation measurement keeps the run short.
    Result result = run(AllocationBenchmark.class, "-i", "allocation",
        "-Cinstrument.allocation.options.measurements=1");
    assertEquals(result.stderr(), 0, result.exitCode());
    // A long[100] takes 800 bytes and a header of 16 bytes or so.
    assertTrue(result.stdout(), bytesPerRep(result, "array") >= 800);
    // The upper bound allows 32 bytes beyond the 800 bytes of data.
    assertTrue(result.stdout(), bytesPerRep(result, "array") <= 832);
    // Neither method allocates an object of its own on each call, so both must stay under 8 bytes
    // per rep.
    assertTrue(result.stdout(), bytesPerRep(result, "nothing") < 8);
    assertTrue(result.stdout(), bytesPerRep(result, "boxed") < 8);
  }

  private static double bytesPerRep(Result result, String method) {
    Matcher matcher = Pattern.compile("AllocationBenchmark\\." + method
        + "\\{\\} \\[allocation on default@local\\]: ([\\d,.]+) bytes").matcher(result.stdout());
    assertTrue(result.stdout(), matcher.find());
    // Grouping commas are removed before parsing, so "1,024.5" becomes 1024.5.
    return Double.parseDouble(matcher.group(1).replace(",", ""));
  }

  /** The trials in the one results file of the run. */
  private JsonArray resultTrials() throws IOException {
    // Expects exactly one file under the results folder for the run.
    File[] resultFiles = new File(folder.getRoot(), "results").listFiles();
    assertEquals(1, resultFiles.length);
    return JsonParser.parseString(Files.readString(resultFiles[0].toPath(), StandardCharsets.UTF_8))
        .getAsJsonArray();
  }

  @Test
  public void eachConfiguredVmIsATarget() throws Exception {
    // Defines one VM by its home directory and another by its executable plus extra arguments.
    File config = folder.newFile("vms.properties");
    Files.writeString(config.toPath(), String.join("\n",
        "vm.plain.home=" + System.getProperty("java.home"),
        "vm.special.executable=" + new File(System.getProperty("java.home"), "bin/java"),
        "vm.special.args=-Dtest.value=2 -Xmx128m"));
    Result result = run(VmBenchmark.class, "-i", "arbitrary", "-m", "plain,special",
        "-c", config.getPath());
    assertEquals(result.stderr(), 0, result.exitCode());
    assertTrue(result.stdout(), result.stdout().contains(
        "property{} [arbitrary on plain@local]: 1.000 (median of 1)"));
    assertTrue(result.stdout(), result.stdout().contains(
        "property{} [arbitrary on special@local]: 2.000 (median of 1)"));
    // This run has no -c file, so vm.plain exists only through the -C option, and its executable
    // path does not exist.
    assertWrongUse(run(VmBenchmark.class, "-m", "plain", "-Cvm.plain.executable=/no/java"),
        "The executable of VM plain is not found: /no/java");
  }

  @Test
  public void adbDeviceRunsTheWorkersThroughTheProxy() throws Exception {
    // Resolved against the working directory; the adb and dalvikvm executables used below live
    // there.
    String stubs = new File("stubs").getAbsolutePath();
    // The space in the name checks that device paths containing spaces work.
    File deviceDirectory = folder.newFolder("device dir");
    File kept = new File(deviceDirectory, "kept.txt");
    Files.writeString(kept.toPath(), "not the runner's");
    // What an interrupted run left: a folder for each entry of the class path.
    String[] classpath = System.getProperty("java.class.path").split(File.pathSeparator);
    // Entry 0 at lib/a.jar gives the folder 0-a.jar. The last assertion expects each of these
    // folders to be gone after the run.
    for (int i = 0; i < classpath.length; i++) {
      new File(deviceDirectory, i + "-" + new File(classpath[i]).getName()).mkdir();
    }
    // -b micro with -Dsize=1 leaves one experiment. Allocation is requested only to see it dropped
    // for the Android VM.
    Result result = run(RuntimeBenchmark.class, "-b", "micro", "-Dsize=1",
        "-e", "phone", "-m", "android", "-i", "runtime,allocation",
        "-Cdevice.phone.type=ADB",
        "-Cdevice.phone.options.adb=" + stubs + "/adb",
        "-Cdevice.phone.options.deviceDirectory=" + deviceDirectory,
        "-Cvm.android.executable=" + stubs + "/dalvikvm");
    assertEquals(result.stderr(), 0, result.exitCode());
    assertTrue(result.stdout(), result.stdout().contains("Running workers on device phone"));
    assertTrue(result.stdout(), result.stdout().contains(
        "RuntimeBenchmark.micro{size=1} [runtime on android@phone]: "));
    assertTrue(result.stderr(), result.stderr().contains(
        "Instrument allocation is left out: it does not support the VM types [ANDROID]"));
    // Reads the first .log file in the log folder to find the proxy's relay message.
    File[] logs = new File(folder.getRoot(), "log").listFiles((dir, name) -> name.endsWith(".log"));
    assertTrue(Files.readString(logs[0].toPath()).contains("Relaying a connection"));
    // After the run only kept.txt remains: the leftover folders are removed, but the file the
    // runner did not create stays.
    assertEquals(ImmutableList.of(kept), ImmutableList.copyOf(deviceDirectory.listFiles()));
  }

  @Test
  public void benchmarkFailureReachesTheUser() throws Exception {
    Result result = run(FailingBenchmark.class);
    // Any failed trial makes the exit code 1.
    assertEquals(1, result.exitCode());
    // Group 1 captures the path of the worker's log, read below.
    Matcher log = Pattern.compile("broken\\{\\} \\[runtime on default@local\\] failed: "
        + "java.lang.IllegalStateException: broken benchmark; see the worker's log: (\\S+)")
        .matcher(result.stdout());
    assertTrue(result.stdout(), log.find());
    assertTrue(Files.readString(new File(log.group(1)).toPath()).contains("[stdout] 49999"));
    // One method with no parameters gives a single trial.
    assertTrue(result.stderr(), result.stderr().contains("1 of 1 trials failed"));

    // A failure in tear-down is reported the same way as one in the benchmark.
    result = run(FailingTearDownBenchmark.class);
    assertEquals(1, result.exitCode());
    assertTrue(result.stdout(), result.stdout().contains(
        "fine{} [runtime on default@local] failed: "
            + "java.lang.IllegalStateException: broken tear-down; see the worker's log: "));
  }

  @Test
  public void dryRunReportsEachExperimentAndMeasuresNothing() {
    Result result = run(DryRunBenchmark.class, "-n");
    // The dry run exits with 1 because broken() fails.
    assertEquals(1, result.exitCode());
    // Parameters appear in key order, name before size.
    for (String parameters : new String[] {
        "{name=x, size=1}", "{name=x, size=2}", "{name=y, size=1}", "{name=y, size=2}"}) {
      assertTrue(result.stdout(), result.stdout().contains(
          "Passed: CaliperMainTest$DryRunBenchmark.fine" + parameters));
      assertTrue(result.stdout(), result.stdout().contains(
          "Failed: CaliperMainTest$DryRunBenchmark.broken" + parameters
              + " [runtime on default@local]: java.lang.IllegalStateException: broken benchmark"));
    }
    // Two methods times four parameter combinations make eight experiments, and every broken() one
    // fails.
    assertTrue(result.stderr(), result.stderr().contains("4 of 8 experiments failed"));
    // A dry run writes no results folder.
    assertFalse(new File(folder.getRoot(), "results").exists());
  }

  @Test
  public void workerPastTheTimeLimitFails() {
    // A limit of three seconds against a sixty-second sleep.
    Result result = run(SlowBenchmark.class, "-l", "3s");
    assertEquals(1, result.exitCode());
    assertTrue(result.stdout(), result.stdout().contains("ran past its time limit of 3s"));
  }

  @Test
  public void wrongUseIsReportedWithoutStackTrace() {
    // Covers a non-numeric trial count, an unknown instrument, an unknown parameter, a class with
    // no benchmarks, and a missing class.
    assertWrongUse(run(RuntimeBenchmark.class, "-t", "none"), "CLI error: Option -t needs");
    assertWrongUse(run(RuntimeBenchmark.class, "-i", "nothing"), "Unknown instrument: nothing");
    assertWrongUse(run(RuntimeBenchmark.class, "-Dcount=3"), "Unknown parameter: count");
    assertWrongUse(run(NoBenchmark.class), "contains no benchmark methods");
    assertWrongUse(run("example.Missing"), "Benchmark class not found: example.Missing");
  }

  private static void assertWrongUse(Result result, String message) {
    assertEquals(result.stderr(), 1, result.exitCode());
    assertTrue(result.stderr(), result.stderr().contains(message));
    // Each frame of a printed Java stack trace begins with a tab and "at ".
    assertFalse(result.stderr(), result.stderr().contains("\tat "));
  }
}
