package com.google.caliper.runner;

import com.google.caliper.core.InvalidBenchmarkException;
import com.google.caliper.runner.config.InvalidConfigurationException;
import com.google.caliper.runner.options.CaliperOptions;
import com.google.caliper.runner.options.OptionsModule;
import com.google.caliper.runner.target.DeviceException;
import com.google.caliper.runner.target.VirtualMachineException;
import com.google.caliper.runner.worker.WorkerException;
import com.google.caliper.util.InvalidCommandException;

import java.io.PrintWriter;

/** The start of the benchmark runner: {@code CaliperMain <benchmark class> [options...]}. */
public final class CaliperMain {
  private CaliperMain() {}

  public static void main(String[] args) {
    PrintWriter stdout = new PrintWriter(System.out, true);
    PrintWriter stderr = new PrintWriter(System.err, true);
    System.exit(exitlessMain(args, stdout, stderr));
  }

  /**
   * Runs the benchmark runner and returns its exit status: 0 when it ran, 1 when it was used
   * wrongly or a trial failed, each reported on {@code stderr}.
   */
  static int exitlessMain(String[] args, PrintWriter stdout, PrintWriter stderr) {
    try {
      DaggerCaliperRunnerComponent.builder()
          .optionsModule(new OptionsModule(args))
          .stdout(stdout)
          .stderr(stderr)
          .build()
          .getRunner()
          .run();
      return 0;
    } catch (CaliperOptions.DisplayUsageException e) {
      stdout.print(CaliperOptions.usage());
      return 0;
    } catch (InvalidCommandException e) {
      stderr.println("CLI error: " + e.getMessage());
      stderr.println();
      stderr.print(CaliperOptions.usage());
      return 1;
    } catch (InvalidBenchmarkException
        | InvalidConfigurationException
        | VirtualMachineException
        | DeviceException
        | WorkerException e) {
      stderr.println("ERROR: " + e.getMessage());
      return 1;
    } finally {
      stdout.flush();
      stderr.flush();
    }
  }
}
