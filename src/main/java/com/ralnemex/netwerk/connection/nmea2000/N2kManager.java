/*
 * Manages one NMEA 2000 adapter connection, reached either through a native transport or through a
 * bridge helper process that speaks a line-based, pipe-separated protocol. initialize tears down
 * any previous connection, clears the stores, builds a Connection and blocks until a READY, FAIL
 * or CLOSED line, or the end of the stream, releases its latch. The Connection runs three daemon
 * threads: a reader that parses each line, a decoder that drains a bounded message queue into
 * N2kStore, and a writer that sends queued commands in order. Status, lastError and identity are
 * volatile strings written by these threads and read by the UI getters. After a successful
 * connect, a scheduled task asks for missing device information unless the receive-only system
 * property is set.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.data.NavData;
import com.ralnemex.netwerk.data.nmea2000.ACLData;
import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns the lifecycle of the native or helper-backed NMEA2000 connection.
 */
public class N2kManager implements AnimatorChangeListener {
    
    /**
     * initialize returns 0 on success and ERROR_OPENING_PORT on any failure.
     */
    public static final int ERROR_CREATING_HANDLE = -1;
    public static final int ERROR_OPENING_PORT = -2;
    public static final int ERROR_SETTING_OPMODE = -3;
    public static final int ERROR_SETTING_CALLBACK = -4;

    /**
     * Created eagerly, so the constructor registers the shutdown hook exactly once per JVM.
     */
    private static final N2kManager INSTANCE = new N2kManager();
    /**
     * Delay before the first discovery run, and also the minimum time since connectedAt that
     * animatorChange waits before it requests anything.
     */
    private static final long STARTUP_DISCOVERY_MS = 5000;

    /**
     * Refilled by loadSupportedPGNList before each Connection is built; an empty set means the
     * decoder and the diagnostics accept every PGN.
     */
    private final Set<Integer> supportedPGNs = new HashSet<>();
    /**
     * Null while disconnected; a reader thread compares itself with this field to learn whether it
     * is still the current connection.
     */
    private volatile Connection connection;
    private volatile String status = "Disconnected";
    private volatile String lastError = "";
    private volatile String identity = "";
    private volatile String diagnosticPath = "";
    private volatile boolean connecting;
    private volatile int portNumber = -1;
    private volatile long connectedAt;
    /**
     * Zero means no message has arrived on this connection, which getLastMessageAgeMillis reports
     * as -1.
     */
    private volatile long lastMessageAt;
    private final AtomicLong received = new AtomicLong();
    private final AtomicLong dropped = new AtomicLong();
    private final AtomicLong malformed = new AtomicLong();
    private final AtomicLong sent = new AtomicLong();
    /**
     * A single daemon thread, so discovery runs never overlap and a pending run never keeps the
     * JVM alive.
     */
    private final ScheduledExecutorService discoveryExecutor =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "NMEA2000-discovery");
                thread.setDaemon(true);
                return thread;
            });
    private volatile ScheduledFuture<?> discovery;
    /**
     * Static and guarded by the class monitor, which both the static synchronized LogN2KMessage
     * and the block in closeLogFile take.
     */
    private static BufferedWriter logWriter;
    /**
     * Counted in characters; logging stops once this reaches 16 MiB until openLogFile resets it.
     */
    private static long loggedBytes;

    private N2kManager() {
        try {
            // Running DoWhenClosing on JVM exit still sends STOP to the adapter; addShutdownHook
            // throws IllegalStateException if shutdown has already begun, and that case is
            // ignored.
            Runtime.getRuntime().addShutdownHook(new Thread(
                    this::DoWhenClosing, "NMEA2000-shutdown"));
        } catch (IllegalStateException ignored) {}
    }
    public static N2kManager getInstance() { return INSTANCE; }
    public String getStatus() { return status; }
    public String getLastError() { return lastError; }
    public String getIdentity() { return identity; }
    public String getDiagnosticPath() { return diagnosticPath; }
    /**
     * Read on every call, so a changed property takes effect at the next check; Boolean.getBoolean
     * is true only for the value "true", ignoring case.
     */
    private boolean receiveOnly() { return Boolean.getBoolean("yc.nmea2000.receiveOnly"); }
    public int getPortNumber() { return portNumber; }
    public boolean isConnecting() { return connecting; }
    /**
     * ready is set by a READY line, ended by the end of the stream, CLOSED or stop, and stopping
     * by stop.
     */
    public boolean isConnected() {
        Connection current = connection;
        return current != null && current.ready && !current.ended && !current.stopping;
    }
    public long getReceivedCount() { return received.get(); }
    public long getSentCount() { return sent.get(); }
    /**
     * Concatenating an AtomicLong prints its current value, so each count is read separately
     * rather than as one snapshot.
     */
    public String getStatistics() {
        return received + " PGNs, " + dropped + " queue drops, "
                + malformed + " decode errors";
    }
    /**
     * For example, a message 1200 ms ago yields 1200, and no message since the last initialize
     * yields -1.
     */
    public long getLastMessageAgeMillis() {
        return lastMessageAt == 0 ? -1 : System.currentTimeMillis() - lastMessageAt;
    }

    /**
     * Does nothing; the choice between native and helper transport is made in getComPortInfo and
     * initialize.
     */
    public void loadLib() {}

    /**
     * Search order: the system property (returned even if the file is absent), then nmea2000 under
     * the application path, then base/nmea2000, then beside the code source; otherwise the first
     * location is returned so the missing-helper error names it.
     */
    private File bridgeFile() {
        String override = System.getProperty("yc.nmea2000.bridge");
        if (override != null) return new File(override);
        File here = new File(Utils.getApplicationPath(),
                "nmea2000/Yachtcontrol.NmeaBridge.exe");
        File packaged = new File(Utils.getApplicationPath(),
                "base/nmea2000/Yachtcontrol.NmeaBridge.exe");
        if (here.isFile()) return here;
        if (packaged.isFile()) return packaged;
        try {
            File code = new File(N2kManager.class.getProtectionDomain()
                    .getCodeSource().getLocation().toURI());
            // When running from a jar the code source is the jar file itself, so its parent
            // directory is searched; when running from class directories, the directory itself is
            // searched.
            File root = code.isDirectory() ? code : code.getParentFile();
            File adjacent = new File(root,
                    "nmea2000/Yachtcontrol.NmeaBridge.exe");
            if (adjacent.isFile()) return adjacent;
        } catch (Exception ignored) {}
        return here;
    }

    /**
     * Fails before launching anything when the helper is absent; the working directory is set to
     * the helper's folder so files beside it resolve relative to it.
     */
    private ProcessBuilder helper(String... args) throws IOException {
        File exe = bridgeFile();
        if (!exe.isFile()) {
            throw new IOException("NMEA2000 helper missing: "
                    + exe + ". Install the nmea2000 folder alongside Designer.");
        }
        List<String> command = new ArrayList<>();
        command.add(exe.getAbsolutePath());
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command)
                .directory(exe.getAbsoluteFile().getParentFile());
    }

    /**
     * Copies the helper's stderr to this process's stderr on a daemon thread, so a full error pipe
     * can never block the helper.
     */
    private static void drainErrors(Process process) {
        Thread thread = new Thread(() -> {
            try (BufferedReader errors = process.errorReader(StandardCharsets.UTF_8)) {
                String line;
                while ((line = errors.readLine()) != null) {
                    System.err.println("NMEA2000 helper: " + line);
                }
            } catch (IOException ignored) {}
        }, "NMEA2000-helper-errors");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Returns an empty array, never null, on any failure, with the message stored in both
     * lastError and status.
     */
    public N2kPortStruct[] getComPortInfo() {
        try {
            if (N2kNative.useNative()) {
                List<N2kPortStruct> ports = new ArrayList<>();
                for (String line : N2kNative.ports()) {
                    // The -1 limit keeps trailing empty fields, so "PORT|3|" still splits into
                    // three parts with an empty name.
                    String[] part = line.split("\\|", -1);
                    // On the native path one bad record fails the whole scan, while the helper
                    // path below silently skips records that do not match.
                    if (part.length != 3 || !part[0].equals("PORT")) {
                        throw new IOException("Invalid native port record");
                    }
                    N2kPortStruct item = new N2kPortStruct();
                    item.portNumber = Integer.parseInt(part[1]);
                    item.portName = decodeText(part[2]);
                    ports.add(item);
                }
                // Only the native list is sorted by port number; the helper list keeps the order
                // the helper printed.
                ports.sort(Comparator.comparingInt(p -> p.portNumber));
                if (ports.isEmpty()) status = "No COM ports found - check the adapter USB driver";
                return ports.toArray(new N2kPortStruct[0]);
            }
            Process process = helper("--list").start();
            // Synchronized because the reading thread appends while this thread later copies the
            // list.
            List<N2kPortStruct> ports = Collections.synchronizedList(new ArrayList<>());
            Thread read = new Thread(() -> {
                try (BufferedReader reader = process.inputReader(StandardCharsets.UTF_8)) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] part = line.split("\\|", -1);
                        if (part.length == 3 && part[0].equals("PORT")) {
                            N2kPortStruct item = new N2kPortStruct();
                            item.portNumber = Integer.parseInt(part[1]);
                            item.portName = decodeText(part[2]);
                            ports.add(item);
                        }
                    }
                } catch (Exception error) {
                    System.err.println("NMEA2000 port scan: " + error.getMessage());
                }
            }, "NMEA2000-port-scan");
            read.setDaemon(true);
            read.start();
            drainErrors(process);
            // Ten seconds at most; the helper is killed and the timeout becomes the stored error.
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("Port enumeration timed out");
            }
            // Gives the reading thread up to one more second to consume output still buffered
            // after the process exits.
            read.join(1000);
            if (process.exitValue() != 0) {
                throw new IOException("Port enumeration failed; .NET Framework 4.8 is required");
            }
            // The list's own lock is held while copying, so no late append from the reading thread
            // interleaves.
            synchronized (ports) {
                if (ports.isEmpty()) status = "No COM ports found - check the adapter USB driver";
                return ports.toArray(new N2kPortStruct[0]);
            }
        } catch (Exception ex) {
            lastError = ex.getMessage();
            status = lastError;
            return new N2kPortStruct[0];
        }
    }

    /**
     * Synchronized with deinitialize, so connects and disconnects never interleave; the same latch
     * wait can block the caller for up to 15 seconds.
     */
    public synchronized int initialize(int PortNum, int UpdateInterval) {
        // Closes any previous connection first, so only one transport ever holds the port.
        deinitialize();
        portNumber = PortNum;
        connecting = true;
        status = "Connecting to COM" + PortNum;
        lastError = "";
        identity = "";
        // Counters restart at zero for each connection attempt.
        received.set(0); sent.set(0); dropped.set(0); malformed.set(0);
        lastMessageAt = 0;
        // Loaded before the Connection exists because its decoder and reader threads read the
        // filter.
        loadSupportedPGNList();
        Connection current = null;
        try {
            // Clear state left over from any previous connection.
            N2kStore.getInstance().clear();
            ACLData.clear();
            N2kMsg.ensureDefinitions();
            // When the test-gateway property is set, the native transport receives it, and the
            // helper is started with --mock instead of --connect.
            String mock = System.getProperty("yc.nmea2000.testGateway");
            N2kTransport transport;
            if (N2kNative.useNative()) {
                transport = N2kNative.connect(PortNum,
                        N2kSettings.getInstance().getActisenseBaudrate(), mock);
            } else {
                // For example, port 3 launches the helper with "--connect", "COM3" and the
                // configured baud rate as separate arguments.
                transport = N2kTransport.helper(mock == null
                    ? helper("--connect", "COM" + PortNum,
                        String.valueOf(N2kSettings.getInstance().getActisenseBaudrate())).start()
                    : helper("--mock", mock).start());
            }
            current = new Connection(transport);
            // Published before start so the reader's connection == this check already sees this
            // Connection.
            connection = current;
            current.start();
            // The latch is released by READY, FAIL, CLOSED or the reader ending, so this wait also
            // returns early on failure.
            if (!current.initialized.await(15, TimeUnit.SECONDS)) {
                throw new IOException("Connection timed out; check port, driver and adapter power");
            }
            // Only READY sets ready, so a FAIL line or an ended stream turns into an exception
            // carrying the stored error.
            if (!current.ready || current.ended) {
                throw new IOException(lastError.isEmpty() ? "Adapter connection failed" : lastError);
            }
            connectedAt = System.currentTimeMillis();
            NavData.lN2kResetTime = connectedAt;
            ACLData.setN2kInitialized();
            // Only 100, 1000 and 5000 are kept; any other value, for example 250, becomes 500 ms.
            long interval = UpdateInterval == 100 || UpdateInterval == 1000
                    || UpdateInterval == 5000 ? UpdateInterval : 500;
            if (!receiveOnly()) {
                // Periodic device discovery, starting after the startup delay.
                discovery = discoveryExecutor.scheduleWithFixedDelay(() -> {
                    try {
                        animatorChange(0);
                    } catch (RuntimeException error) {
                        lastError = "Device discovery: " + error.getMessage();
                    }
                }, STARTUP_DISCOVERY_MS, interval, TimeUnit.MILLISECONDS);
            }
            return 0;
        } catch (Exception ex) {
            // Stops a half-started connection so its threads and transport are released before the
            // error is reported.
            if (current != null) current.stop();
            connection = null;
            lastError = ex.getMessage();
            status = "Connection failed: " + lastError;
            return ERROR_OPENING_PORT;
        } finally {
            // Cleared on every path, including success and failure.
            connecting = false;
        }
    }

    /**
     * Discovery is cancelled first so it cannot fire during teardown; stop can block for about
     * five seconds plus the thread joins.
     */
    public synchronized int deinitialize() {
        cancelDiscovery();
        Connection current = connection;
        if (current != null) {
            // Shown while stop waits for the adapter mode to be restored.
            status = "Disconnecting; restoring adapter mode";
            current.stop();
            connection = null;
        }
        status = "Disconnected";
        return 0;
    }

    /**
     * Does nothing unless auto-connect is on and a port of at least 1 is stored; initialize runs
     * on a daemon thread because it can block for seconds.
     */
    public void autoConnect() {
        N2kSettings settings = N2kSettings.getInstance();
        if (!settings.isAutoConnect() || settings.getActivePort() < 1) return;
        Thread starter = new Thread(() -> initialize(settings.getActivePort(),
                settings.getUpdateSliderValue()), "NMEA2000-autoconnect");
        starter.setDaemon(true);
        starter.start();
    }

    /**
     * The field is cleared before cancelling, and cancel(false) lets a run already in progress
     * finish.
     */
    private void cancelDiscovery() {
        ScheduledFuture<?> future = discovery;
        discovery = null;
        if (future != null) future.cancel(false);
    }

    /**
     * Searches the user profile, then user_profile and base/user_profile under the application
     * path; lines that are not integers are skipped, and when no file exists readAllLines throws,
     * leaving the filter empty.
     */
    public void loadSupportedPGNList() {
        supportedPGNs.clear();
        File path = new File(Utils.getUserProfilePath(),
                "navigation/supportedPGNList.txt");
        try {
            if (!path.isFile()) {
                path = new File(Utils.getApplicationPath(),
                        "user_profile/navigation/supportedPGNList.txt");
            }
            if (!path.isFile()) {
                path = new File(Utils.getApplicationPath(),
                        "base/user_profile/navigation/supportedPGNList.txt");
            }
            for (String line : Files.readAllLines(path.toPath(), StandardCharsets.UTF_8)) {
                try { supportedPGNs.add(Integer.valueOf(line.trim())); }
                catch (NumberFormatException ignored) {}
            }
        } catch (IOException error) {
            // Without a filter list every PGN is passed to the decoder.
            System.err.println("NMEA2000 filter unavailable; using bounded decoder cache: "
                    + error.getMessage());
        }
        // PGN 127257 is always accepted when a filter list is in use.
        if (!supportedPGNs.isEmpty()) supportedPGNs.add(127257);
    }

    /**
     * Invoked by the discovery task with 0; animationID is not used.
     */
    @Override
    public void animatorChange(int animationID) {
        // Requests missing device information once the startup delay has passed.
        if (isConnected()
                && System.currentTimeMillis() - connectedAt >= STARTUP_DISCOVERY_MS) {
            ACLData.RequestMissingInfoIfNeeded();
        }
    }

    /**
     * Silently returns when disconnected, receive-only or given null; for example PGN 59904,
     * destination 255, priority 6 and three bytes 00 EE 00 queue "TX|59904|255|6|00EE00".
     */
    public static void write(N2kMsgStruct DataString) {
        N2kManager instance = getInstance();
        Connection current = instance.connection;
        if (!instance.isConnected() || DataString == null) return;
        if (instance.receiveOnly()) return;
        // Reject payloads that exceed 223 bytes or the supplied data array.
        if (DataString.Length < 0 || DataString.Length > 223 || DataString.Data == null
                || DataString.Length > DataString.Data.length) {
            // Nothing is queued for an invalid length; the only signal to callers is lastError.
            instance.lastError = "NMEA2000 transmit length invalid (maximum 223 bytes)";
            return;
        }
        current.send("TX|" + DataString.PGN + "|" + (DataString.DestAddr & 0xFF) + "|"
                + (DataString.Priority & 0xFF) + "|"
                + HexFormat.of().withUpperCase().formatHex(DataString.Data, 0,
                        DataString.Length));
    }

    /**
     * Only Value 1 queues an ENABLE command; any other value returns false without sending, and a
     * full queue also returns false.
     */
    public static boolean SetTxPGN(int PGN, int Value) {
        N2kManager instance = getInstance();
        if (instance.receiveOnly()) return false;
        Connection current = instance.connection;
        return Value == 1 && instance.isConnected() && current != null
                && current.send("ENABLE|" + PGN);
    }

    /**
     * Reports only the cached connection state and sends nothing to the adapter.
     */
    public static boolean ConnectionTest() {
        return getInstance().isConnected();
    }

    /**
     * Sends nothing; the result is the current connection state.
     */
    public static boolean ActivatePGNEnableLists() {
        return getInstance().isConnected();
    }

    /**
     * Sends nothing; the helper keeps the enables of the connection. The result is the current
     * connection state.
     */
    public static boolean CommitToEEPROM() {
        return getInstance().isConnected();
    }

    /**
     * Sends nothing; a PGN is enabled for transmit while connected. The result is the current
     * connection state.
     */
    public static boolean GetTxPGN(int PGN) {
        return getInstance().isConnected();
    }

    /**
     * Text fields of the protocol are Base64-encoded UTF-8; invalid Base64 throws
     * IllegalArgumentException, which the callers catch as a RuntimeException.
     */
    private static String decodeText(String value) {
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /**
     * Writes one tab-separated line (source, destination, PGN, uppercase hex payload) to the
     * buffered writer, which reaches disk when its buffer fills or on close.
     */
    public static synchronized void LogN2KMessage(N2kMsgStruct DataString) {
        if (logWriter == null || loggedBytes >= 16 * 1024 * 1024) return;
        try {
            String line = (DataString.SrcAddr & 0xFF) + "\t"
                    + (DataString.DestAddr & 0xFF) + "\t" + DataString.PGN + "\t"
                    + HexFormat.of().withUpperCase().formatHex(DataString.Data, 0,
                            DataString.Length) + "\n";
            logWriter.write(line);
            // Every character is an ASCII digit, tab or hex letter, so the character count equals
            // the byte count.
            loggedBytes += line.length();
        } catch (IOException error) {
            System.err.println("NMEA2000 log: " + error.getMessage());
        }
    }

    /**
     * Each call starts a new file named with the current time in milliseconds, after closing any
     * open log.
     */
    public synchronized void openLogFile() {
        closeLogFile();
        synchronized (N2kManager.class) {
            try {
                logWriter = Files.newBufferedWriter(new File(
                        Utils.getUserProfilePath(), "logN2K-"
                        + System.currentTimeMillis() + ".txt").toPath(),
                        StandardCharsets.UTF_8);
                loggedBytes = 0;
            } catch (IOException error) {
                lastError = "Cannot open NMEA2000 log: " + error.getMessage();
            }
        }
    }

    /**
     * Takes both the instance lock and the class lock, the class lock being the one LogN2KMessage
     * holds.
     */
    public synchronized void closeLogFile() {
        // The log writer is shared with the static LogN2KMessage.
        synchronized (N2kManager.class) {
            try { if (logWriter != null) logWriter.close(); }
            catch (IOException ignored) {}
            logWriter = null;
        }
    }

    /**
     * Run by the shutdown hook; the connection is stopped before the log is closed.
     */
    public void DoWhenClosing() {
        deinitialize();
        closeLogFile();
    }

    /**
     * One per initialize call, owning the transport, the diagnostics file, both queues and the
     * reader, decoder and writer threads.
     */
    private final class Connection {
        final N2kTransport transport;
        final N2kDiagnostics diagnostics;
        /**
         * Kept so later ERROR lines are prefixed with the reason an earlier FAIL line gave.
         */
        String failure = "";
        final CountDownLatch initialized = new CountDownLatch(1);
        /**
         * At most 1024 undecoded messages are buffered; when the queue is full, new ones are
         * counted as dropped rather than blocking the reader.
         */
        final ArrayBlockingQueue<N2kMsgStruct> messages = new ArrayBlockingQueue<>(1024);
        /**
         * At most 128 pending commands; send refuses further commands when full.
         */
        final ArrayBlockingQueue<String> outbound = new ArrayBlockingQueue<>(128);
        volatile boolean ready, ended, stopping;
        Thread reader, decoder, writer;

        Connection(N2kTransport transport) {
            this.transport = transport;
            // The diagnostics file is opened as soon as the Connection is built, and its path is
            // published for getDiagnosticPath.
            this.diagnostics = new N2kDiagnostics(transport.name(), portNumber, receiveOnly());
            diagnosticPath = diagnostics.path();
            System.err.println("NMEA2000 diagnostics: " + diagnosticPath);
        }

        void start() {
            // A single writer preserves command order and keeps the read pump
            // independent of outbound process I/O.
            writer = new Thread(() -> {
                try {
                    while (!ended) {
                        String command = outbound.poll(250, TimeUnit.MILLISECONDS);
                        if (command == null) continue;
                        diagnostics.record("COMMAND|" + command);
                        transport.writeLine(command);
                        if (command.equals("STOP")) return;
                    }
                } catch (IOException error) {
                    if (!stopping) {
                        lastError = "NMEA2000 transport write: " + error.getMessage();
                        diagnostics.record("WRITE_ERROR|" + lastError);
                    }
                } catch (InterruptedException interruption) {
                    Thread.currentThread().interrupt();
                } finally {
                    // Runs whenever the writer exits, whether through STOP, a write error or an
                    // interrupt.
                    transport.closeInput();
                }
            }, "NMEA2000-helper-writer");
            writer.setDaemon(true);
            writer.start();
            // Keep PGN decoding off the read pump.
            decoder = new Thread(() -> {
                while (!ended && !stopping) {
                    try {
                        N2kMsgStruct message = messages.poll(250, TimeUnit.MILLISECONDS);
                        if (message == null) continue;
                        // Only PGNs on the configured list are decoded.
                        if (!supportedPGNs.isEmpty() && !supportedPGNs.contains(message.PGN)) continue;
                        LogN2KMessage(message);
                        N2kStore.getInstance().handleMessage(message);
                        diagnostics.dispatched(message.PGN);
                    } catch (InterruptedException interruption) {
                        Thread.currentThread().interrupt();
                        return;
                    } catch (RuntimeException error) {
                        // A malformed PGN must not terminate the decoder thread.
                        malformed.incrementAndGet();
                        lastError = "PGN decode: " + error.getMessage();
                        diagnostics.record("DECODE_ERROR|" + lastError);
                    }
                }
            }, "NMEA2000-decoder");
            decoder.setDaemon(true);
            decoder.start();
            // Reads until the transport returns null or throws, passing every line to accept.
            reader = new Thread(() -> {
                try {
                    String line;
                    while ((line = transport.readLine()) != null) accept(line);
                } catch (Exception error) {
                    if (!stopping) {
                        lastError = error.getMessage();
                        diagnostics.record("READ_ERROR|" + lastError);
                    }
                } finally {
                    // Marking ended and releasing the latch here unblocks initialize when the
                    // stream ends before READY or FAIL.
                    ended = true;
                    initialized.countDown();
                    // The identity check keeps a late-ending old connection from overwriting the
                    // status of a newer one or cancelling its discovery.
                    if (!stopping && connection == this) {
                        status = "Connection lost: " + (lastError.isEmpty()
                                ? "adapter connection ended" : lastError);
                        cancelDiscovery();
                    }
                    diagnostics.record("END|" + status + "|" + getStatistics()
                            + "|" + lastError);
                    diagnostics.close();
                }
            }, "NMEA2000-helper-reader");
            reader.setDaemon(true);
            reader.start();
        }

        /**
         * Any RuntimeException from parsing, such as a missing field, a bad number or invalid
         * Base64, is counted as malformed and the line is dropped.
         */
        void accept(String line) {
            // Non-RX lines are written to diagnostics; ERROR, FAIL and INFO payloads are decoded
            // first so the file is readable.
            if (!line.startsWith("RX|")) {
                diagnostics.record(line.startsWith("ERROR|") || line.startsWith("FAIL|")
                        || line.startsWith("INFO|") ? readableDiagnostic(line) : line);
            }
            String[] part = line.split("\\|", -1);
            try {
                switch (part[0]) {
                    case "READY":
                        // READY must have exactly five fields with "2" as the last; field one is
                        // parsed as the baud rate and stored in the settings.
                        if (part.length != 5 || !part[4].equals("2")) {
                            throw new IllegalArgumentException("Invalid mode acknowledgement");
                        }
                        N2kSettings.getInstance().setActisenseBaudrate(Integer.parseInt(part[1]));
                        identity = "Actisense model " + part[2] + ", " + part[1]
                                + " baud, mode " + part[3] + " -> Transfer Receive All";
                        status = "Connected to COM" + portNumber + " - exclusive access (" + transport.name() + ")";
                        ready = true;
                        // Releases initialize with ready already true.
                        initialized.countDown();
                        break;
                    case "RX":
                        N2kMsgStruct message = N2kBridgeProtocol.parseReceived(line);
                        received.incrementAndGet(); lastMessageAt = System.currentTimeMillis();
                        // PGN filtering is applied on the decoder thread.
                        diagnostics.received(message, supportedPGNs.isEmpty()
                                || supportedPGNs.contains(message.PGN));
                        // offer never blocks, so a slow decoder costs dropped messages, not a
                        // stalled reader.
                        if (!messages.offer(message)) dropped.incrementAndGet();
                        break;
                    case "INFO": status = decodeText(part[1]); break;
                    case "ERROR":
                        // If a FAIL came earlier, its reason is kept in front of this error.
                        lastError = (failure.isEmpty() ? "" : failure + "; ")
                                + decodeText(part[1]);
                        System.err.println("NMEA2000: " + lastError);
                        break;
                    case "FAIL":
                        // Releases the latch without setting ready, so initialize reports this
                        // failure.
                        failure = decodeText(part[1]);
                        lastError = failure;
                        status = "Connection failed: " + lastError;
                        initialized.countDown();
                        break;
                    case "IDENTITY": identity = N2kBridgeProtocol.identity(part[1], identity); break;
                    case "SENT": sent.incrementAndGet(); break;
                    // Adds the count reported by the transport to the local drop counter.
                    case "DROPPED": dropped.addAndGet(Long.parseLong(part[1])); break;
                    case "STATS":
                        diagnostics.inventory(false);
                        break;
                    case "RESTORED": status = "Original adapter mode restored: " + part[1]; break;
                    // ended stops the writer loop and makes isConnected false.
                    case "CLOSED": ended = true; initialized.countDown(); break;
                    default: break;
                }
            } catch (RuntimeException error) {
                malformed.incrementAndGet();
                lastError = "Invalid transport message: " + error.getMessage();
                diagnostics.record("PARSE_ERROR|" + lastError);
            }
        }

        /**
         * Keeps the text up to the first '|' and decodes the rest; with no '|', indexOf gives -1,
         * so the whole line is decoded, and on a decode error the line is returned unchanged.
         */
        String readableDiagnostic(String line) {
            int split = line.indexOf('|');
            try {
                return line.substring(0, split + 1)
                        + decodeText(line.substring(split + 1));
            } catch (RuntimeException error) {
                return line;
            }
        }

        /**
         * Never blocks; returns false once the connection is ending or the queue is full.
         */
        boolean send(String command) {
            if (ended || stopping) return false;
            if (outbound.offer(command)) return true;
            lastError = "NMEA2000 transmit queue full";
            return false;
        }

        /**
         * stopping is set first so the reader and writer do not report errors caused by the
         * shutdown, and pending commands are dropped so STOP is next.
         */
        void stop() {
            stopping = true;
            outbound.clear();
            outbound.offer("STOP");
            transport.requestStop();
            try {
                // Waits up to five seconds for the adapter to finish before forcing the transport
                // down.
                if (!transport.awaitStop(5000)) {
                    lastError = "NMEA2000 connection did not stop in time; original mode restoration unconfirmed";
                    transport.forceStop();
                }
                if (reader != null) reader.join(1000);
                if (writer != null) { writer.interrupt(); writer.join(1000); }
                // The decoder is interrupted because its loop otherwise only checks its flags
                // every 250 ms.
                if (decoder != null) { decoder.interrupt(); decoder.join(2000); }
            } catch (InterruptedException interruption) {
                Thread.currentThread().interrupt();
                transport.forceStop();
            } finally {
                transport.close();
                diagnostics.close();
            }
            // Set after the threads are joined so send refuses commands; queued messages are
            // discarded undecoded.
            ended = true;
            messages.clear();
        }
    }
}
