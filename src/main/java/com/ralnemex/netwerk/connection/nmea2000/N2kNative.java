/*
 * Loads the native NMEA2000 library once per JVM and exposes it as an N2kTransport over a serial
 * port. useNative reads system properties to choose between the native backend and a helper
 * fallback. ports and connect call load first, so any entry point triggers loading. connect opens
 * a native session and wraps its handle in a transport whose read, write and stop calls all go to
 * native methods. Closing sets the handle to zero, which ends reads and makes writes fail.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.Utils;

import java.io.File;
import java.io.IOException;

final class N2kNative {
    /**
     * Set only after the library has loaded and reported API version 1; the class lock in load
     * guards it.
     */
    private static boolean loaded;

    private N2kNative() {
    }

    static synchronized void load() throws IOException {
        if (loaded) {
            return;
        }
        String configured = System.getProperty("yc.nmea2000.native");
        // An explicit yc.nmea2000.native path takes precedence over the search in findLibrary.
        File library = configured == null ? findLibrary() : new File(configured);
        if (!library.isFile()) {
            throw new IOException("Native NMEA2000 DLL missing: " + library);
        }
        try {
            System.load(library.getAbsolutePath());
            // Version 1 is the only accepted API. Any other value aborts before loaded is set, so
            // a later call tries again.
            if (nVersion() != 1) {
                throw new IOException("Unsupported native NMEA2000 API version");
            }
            loaded = true;
        } catch (LinkageError error) {
            throw new IOException("Cannot load native x64 NMEA2000 DLL: " + error.getMessage(), error);
        }
    }

    private static File findLibrary() {
        File[] candidates = {
            new File(Utils.getApplicationPath(), "nmea2000/yc_n2k.dll"),
            new File(Utils.getApplicationPath(), "base/nmea2000/yc_n2k.dll")
        };
        for (File candidate : candidates) {
            if (candidate.isFile()) {
                return candidate;
            }
        }
        try {
            // Next tries a folder beside the jar or class directory that this class was loaded
            // from.
            File code = new File(N2kNative.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            File folder = code.isDirectory() ? code : code.getParentFile();
            File candidate = new File(folder, "nmea2000/yc_n2k.dll");
            if (candidate.isFile()) {
                return candidate;
            }
        } catch (Exception ignored) {
            // Resolve through application path below.
        }
        // When nothing is found, the first candidate is returned anyway, so load can report a
        // concrete missing path.
        return candidates[0];
    }

    static boolean useNative() throws IOException {
        // helper always uses the fallback, native requires the library, and auto tries the library
        // and falls back if it fails.
        String mode = System.getProperty("yc.nmea2000.backend", "auto");
        if (mode.equals("helper")) {
            return false;
        }
        if (!mode.equals("native") && !mode.equals("auto")) {
            throw new IOException("Unknown NMEA2000 backend: " + mode);
        }
        try {
            load();
            return true;
        } catch (IOException exception) {
            // An explicit library path is treated like native mode: a load failure is rethrown
            // instead of falling back.
            if (mode.equals("native") || System.getProperty("yc.nmea2000.native") != null) {
                throw exception;
            }
            System.err.println("NMEA2000: " + exception.getMessage() + "; using helper fallback");
            return false;
        }
    }

    static String[] ports() throws IOException {
        load();
        return nPorts();
    }

    static N2kTransport connect(int port, int baudRate, String format) throws IOException {
        load();
        // The port number becomes a name such as COM3 for port 3. A zero handle means the session
        // could not be opened.
        long opened = nOpen("COM" + port, baudRate, format);
        if (opened == 0) {
            throw new IOException("Native NMEA2000 session creation failed");
        }
        return new N2kTransport() {
            // Volatile so that a reader loop sees a close made on another thread; zero means
            // closed.
            private volatile long handle = opened;

            @Override
            String readLine() throws IOException {
                while (handle != 0) {
                    // An empty string means the 250 ms poll timed out, and polling repeats. null
                    // or a real line is returned as is. After close the loop ends and null is
                    // returned.
                    String line = nPoll(handle, 250);
                    if (line == null || !line.isEmpty()) {
                        return line;
                    }
                }
                return null;
            }

            @Override
            void writeLine(String line) throws IOException {
                // A false result from nSend means the command was not queued.
                if (handle == 0 || !nSend(handle, line)) {
                    throw new IOException("Native NMEA2000 command queue full or session closed");
                }
            }

            @Override
            void closeInput() {
                requestStop();
            }

            @Override
            void requestStop() {
                if (handle != 0) {
                    try {
                        nSend(handle, "STOP");
                    } catch (IOException ignored) {
                        // session is being closed
                    }
                }
            }

            @Override
            boolean awaitStop(long timeout) {
                // An already closed session counts as stopped. The timeout is clamped to int
                // range, so Long.MAX_VALUE becomes Integer.MAX_VALUE.
                return handle == 0 || nWait(handle, (int) Math.min(timeout, Integer.MAX_VALUE));
            }

            @Override
            void forceStop() {
                close();
            }

            @Override
            public synchronized void close() {
                // The handle is cleared before nClose so that concurrent readers and writers stop
                // using it. The method is synchronized so only one caller passes a non-zero handle
                // to nClose.
                long native_handle = handle;
                handle = 0;
                if (native_handle != 0) {
                    nClose(native_handle);
                }
            }

            @Override
            String name() {
                return "native x64 DLL";
            }
        };
    }

    private static native int nVersion();

    private static native long nOpen(String port, int baudRate, String format) throws IOException;

    private static native String nPoll(long handle, int timeoutMs) throws IOException;

    private static native boolean nSend(long handle, String command) throws IOException;

    private static native boolean nWait(long handle, int timeoutMs);

    private static native void nClose(long handle);

    private static native String[] nPorts() throws IOException;
}
