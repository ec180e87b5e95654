/*
 * Writes a text diagnostics log for an NMEA 2000 connection. It holds a session header, a hex
 * sample of the first frame seen for each PGN and source pair, and per-PGN counters. received and
 * dispatched update the counters from the receive path. inventory dumps them at most every ten
 * seconds unless forced, and close forces a final dump. Logging failures never propagate; logging
 * is simply switched off.
 */
package com.ralnemex.netwerk.connection.nmea2000;

import com.ralnemex.netwerk.general.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class N2kDiagnostics implements AutoCloseable {
private final Path latest, previous;
private final String header;
/**
 * Each PGN maps to three counters: index 0 counts every received frame, index 1 counts dispatches,
 * and index 2 counts frames received with filtered false.
 */
private final Map<Integer,long[]> pgns = new TreeMap<>(); private final Set<Long> samples = new HashSet<>();
private BufferedWriter writer; private long bytes, lastInventory;
N2kDiagnostics(String backend, int port, boolean passive) {
// The yc.nmea2000.diagnostics system property overrides the default folder under the user profile.
var directory=Path.of(System.getProperty("yc.nmea2000.diagnostics", new File(Utils.getUserProfilePath(),"nmea2000-diagnostics").getPath()));
// Backends whose name starts with native share one file pair, and all others share the helper
// pair.
var prefix=backend.startsWith("native")?"native":"helper"; latest=directory.resolve(prefix+"-latest.log"); previous=directory.resolve(prefix+"-previous.log");
header="SESSION|"+Instant.now()+"|"+backend+"|COM"+port+"|receiveOnly="+passive+"|java="+System.getProperty("java.version");
// If the folder or file cannot be created, writer stays null and every later record call does
// nothing.
try { Files.createDirectories(directory); rotate(); } catch (IOException exception) { System.err.println("Cannot open NMEA2000 diagnostics: "+exception.getMessage()); }
}
String path() { return latest.toAbsolutePath().toString(); }
/**
 * Only one older log is kept: the current file replaces any previous one, and the new file starts
 * with the session header.
 */
private void rotate() throws IOException { if (writer != null) writer.close(); if (Files.exists(latest)) Files.move(latest,previous,StandardCopyOption.REPLACE_EXISTING);
writer=Files.newBufferedWriter(latest,StandardCharsets.UTF_8); bytes=0; writer.write(header); writer.newLine(); writer.flush(); }
synchronized void record(String fields) {
if (writer == null) return;
try { if (bytes >= 2L * 1024 * 1024) rotate();
// Counts three bytes per character as an upper bound for UTF-8, so the file rotates at or before 2
// MiB of real size.
var line=Instant.now()+"|"+fields; writer.write(line); writer.newLine(); writer.flush(); bytes+=line.length()*3L;
} catch (IOException exception) { try { writer.close(); } catch (IOException ignored) {} writer=null; System.err.println("NMEA2000 diagnostics: "+exception.getMessage()); }
}
synchronized void received(N2kMsgStruct message, boolean filtered) {
// Once 1024 distinct PGNs are tracked, frames of any new PGN are ignored entirely, sampling
// included.
if (!pgns.containsKey(message.PGN) && pgns.size() >= 1024) return;
var counter=pgns.computeIfAbsent(message.PGN, key -> new long[3]); counter[0]++; if (!filtered) counter[2]++;
// For example, PGN 127250 from source 3 gives 127250 * 256 + 3. Only the first frame per key is
// logged, for up to 512 keys.
var key=((long)message.PGN<<8) | (message.SrcAddr & 255);
if (samples.size() < 512 && samples.add(key)) record("RX_SAMPLE|"+message.PGN+"|src="+(message.SrcAddr & 255)+"|filter="+filtered+"|"+HexFormat.of().formatHex(message.Data,0,message.Length));
}
/**
 * Counts only PGNs that received has already seen.
 */
synchronized void dispatched(int pgn) { var counter=pgns.get(pgn); if (counter != null) counter[1]++; }
synchronized void inventory(boolean force) {
long now=System.currentTimeMillis(); if (!force && now - lastInventory < 10_000) return; lastInventory=now;
record("PGN_COUNTS|pgn|received|dispatched-to-store|filtered");
for (var entry:pgns.entrySet()) { var counter=entry.getValue(); record("PGN_COUNT|"+entry.getKey()+"|"+counter[0]+"|"+counter[1]+"|"+counter[2]); }
}
@Override public synchronized void close() { inventory(true); try { if (writer != null) writer.close(); } catch (IOException ignored) {} writer=null; }
}
