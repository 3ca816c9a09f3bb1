package com.google.caliper.runner.target;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Inject;

/** Runs external commands to their end, reading their output on the executor. */
final class Shell {
  private final ExecutorService executor;

  @Inject
  Shell(ExecutorService executor) {
    this.executor = executor;
  }

  Result execute(String... command) {
    return execute(ImmutableList.copyOf(command));
  }

  /** Runs the command and returns its result, whatever its exit code. */
  Result execute(List<String> command) {
    try {
      Process process = new ProcessBuilder(command).start();
      process.getOutputStream().close();
      Future<String> stdout = executor.submit(() -> read(process.getInputStream()));
      Future<String> stderr = executor.submit(() -> read(process.getErrorStream()));
      int exitCode = process.waitFor();
      return new AutoValue_Shell_Result(exitCode, stdout.get(), stderr.get());
    } catch (IOException | ExecutionException e) {
      throw new ShellException("Cannot run " + String.join(" ", command), e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new ShellException(e);
    }
  }

  /** Runs the command and returns its result; a command that fails is a {@link ShellException}. */
  Result executeAndCheck(String... command) {
    Result result = execute(command);
    if (result.exitCode() != 0) {
      throw new ShellException(String.format(
          "'%s' failed with exit code %d", String.join(" ", command), result.exitCode()), result);
    }
    return result;
  }

  private static String read(InputStream in) throws IOException {
    return new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
  }

  /** The exit code and output of a command. */
  @AutoValue
  abstract static class Result {
    abstract int exitCode();

    abstract String stdout();

    abstract String stderr();
  }
}
