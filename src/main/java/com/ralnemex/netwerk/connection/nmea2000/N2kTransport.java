/*
 * Defines a line-oriented transport to a helper process, plus stop and cleanup operations, so
 * callers can drive the process without touching its streams. The helper factory wraps a Process:
 * its stdout and stdin become UTF-8 line readers and writers, and a daemon thread copies its
 * stderr to System.err. close releases stdin and stdout and kills the process if it is still
 * running.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Minimal process abstraction so helper-specific resources can be cleaned up. */
abstract class N2kTransport implements AutoCloseable {
  /**
   * Returns null once the helper's output stream ends.
   */
  abstract String readLine() throws IOException;

  abstract void writeLine(String line) throws IOException;

  abstract void closeInput();

  abstract void requestStop();

  abstract boolean awaitStop(long timeoutMillis) throws InterruptedException;

  abstract void forceStop();

  abstract String name();

  @Override
  public abstract void close();

  static N2kTransport helper(Process helper) {
    BufferedReader stdout = helper.inputReader(StandardCharsets.UTF_8);
    BufferedWriter stdin = helper.outputWriter(StandardCharsets.UTF_8);
    // stderr is drained continuously on its own thread, so the process is not stalled by a full
    // error pipe while callers only read stdout. Each line is printed with a prefix so its source
    // is visible.
    Thread stderrDrainer = new Thread(() -> {
      try (BufferedReader stderr = helper.errorReader(StandardCharsets.UTF_8)) {
        String line;
        while ((line = stderr.readLine()) != null) {
          System.err.println("NMEA2000 helper: " + line);
        }
      } catch (IOException e) {
        // The process closed its pipe while we were draining diagnostics.
      }
    }, "NMEA2000-helper-errors");
    // Being a daemon, the drain thread never keeps the JVM alive after the main work ends.
    stderrDrainer.setDaemon(true);
    stderrDrainer.start();
    return new N2kTransport() {
      @Override
      String readLine() throws IOException {
        return stdout.readLine();
      }

      @Override
      void writeLine(String line) throws IOException {
        stdin.write(line);
        stdin.newLine();
        // Flushed after every line so the helper receives each command at once rather than when
        // the buffer fills.
        stdin.flush();
      }

      @Override
      void closeInput() {
        try {
          stdin.close();
        } catch (IOException e) {
          // Already closed; nothing more to do.
        }
      }

      @Override
      void requestStop() {
      }

      @Override
      boolean awaitStop(long timeoutMillis) throws InterruptedException {
        // True if the process exited within the timeout, false if it is still running.
        return helper.waitFor(timeoutMillis, TimeUnit.MILLISECONDS);
      }

      @Override
      void forceStop() {
        helper.destroyForcibly();
      }

      @Override
      String name() {
        return "helper fallback";
      }

      @Override
      public void close() {
        // Closing stdin first signals end of input to the helper before its output is closed and
        // the process is killed.
        closeInput();
        try {
          stdout.close();
        } catch (IOException e) {
          // Resource cleanup errors are ignored.
        }
        if (helper.isAlive()) {
          helper.destroyForcibly();
        }
      }
    };
  }
}
