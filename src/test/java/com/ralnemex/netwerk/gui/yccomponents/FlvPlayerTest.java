/*
 * Tests FlvPlayer while it works behind a modal DlgProgress. Each playFile call is queued on the
 * event thread with invokeLater, and a latch shows whether the call returned, so a dialog that is
 * never hidden gives a timeout rather than a hung test. Other tests check that the player's own
 * threads are daemons and that doPlayFile closes the previous JMF player. The last test checks
 * that the button built by createUI hands the clip path, as a single argument, to an mplayerc.exe
 * script in the application path.
 */
package com.ralnemex.netwerk.gui.yccomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.media.ControllerClosedEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.RealizeCompleteEvent;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Playing a video behind the modal progress dialog.
 */
class FlvPlayerTest {

	@Test
	void fileWithoutPlayerClosesTheProgressDialog() throws Exception {
		FlvPlayer player = new FlvPlayer(false);
		player.setProgressDialog(new DlgProgress(null, 0, -1, null, "Video", "Loading"));
		// JMF has no player for .flv
		File clip = File.createTempFile("clip", ".flv");
		clip.deleteOnExit();

		CountDownLatch returned = new CountDownLatch(1);
		// invokeLater, not invokeAndWait, leaves the test thread free to time out if the modal
		// dialog keeps playFile blocked.
		SwingUtilities.invokeLater(() -> {
			player.playFile("file://" + clip.getAbsolutePath());
			returned.countDown();
		});
		assertTrue(returned.await(10, TimeUnit.SECONDS));
	}

	@Test
	void brokenFileShowsTheError() throws Exception {
		FlvPlayer player = new FlvPlayer(false);
		player.setProgressDialog(new DlgProgress(null, 0, -1, null, "Video", "Loading"));
		// JMF makes a player for .wav, which then fails to realize this file
		File clip = File.createTempFile("clip", ".wav");
		clip.deleteOnExit();
		Files.writeString(clip.toPath(), "not a wave file");

		CountDownLatch returned = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			player.playFile("file://" + clip.getAbsolutePath());
			returned.countDown();
		});
		assertTrue(returned.await(10, TimeUnit.SECONDS));
		// The error component can be added after playFile returns, so this polls up to 100 times
		// 100 ms, about 10 s.
		for (int i = 0; i < 100 && player.getComponentCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(player.getComponent(0) instanceof JLabel);
	}

	@Test
	void pollThreadDoesNotKeepTheProgramRunning() {
		new FlvPlayer();
		// Matches threads whose class is nested in FlvPlayer, such as an anonymous Thread
		// subclass. A plain Thread running a lambda would not match.
		List<Thread> polls = Thread.getAllStackTraces().keySet().stream()
			.filter(t -> t.getClass().getEnclosingClass() == FlvPlayer.class).collect(Collectors.toList());
		// A non-empty match is required first, because allMatch on an empty list would pass
		// without checking anything.
		assertFalse(polls.isEmpty());
		assertTrue(polls.stream().allMatch(Thread::isDaemon));
	}

	@Test
	void playingAnotherFileClosesThePreviousPlayer() throws Exception {
		FlvPlayer player = new FlvPlayer(false);
		// JMF makes a player for .wav without reading the file
		File clip = File.createTempFile("clip", ".wav");
		clip.deleteOnExit();
		// doPlayFile is called directly on the test thread, so no progress dialog is involved; the
		// player field then holds the first JMF player.
		player.doPlayFile("file://" + clip.getAbsolutePath());
		CountDownLatch closed = new CountDownLatch(1);
		// The listener is attached to the first player before the second call replaces the field,
		// so the latch counts down only when that first player is closed.
		player.player.addControllerListener(e -> {
			if (e instanceof ControllerClosedEvent) {
				closed.countDown();
			}
		});

		player.doPlayFile("file://" + clip.getAbsolutePath());
		assertTrue(closed.await(5, TimeUnit.SECONDS));
	}

	@Test
	void popupHandsAPathWithSpacesToTheExternalPlayerWhole() throws Exception {
		File clip = File.createTempFile("my clip", ".wav");
		clip.deleteOnExit();
		// 8000 Hz, 16-bit, mono, signed, little-endian: 16000 bytes make 8000 frames, one second
		// of silence, matching the length given.
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[16000]), format, 8000),
			AudioFileFormat.Type.WAVE, clip);
		// stands for the external player: writes each argument it gets on a line
		File args = File.createTempFile("args", ".txt");
		args.deleteOnExit();
		File external = new File(Utils.getApplicationPath() + "mplayerc.exe");
		// A path split at the space in "my clip" would give two lines and fail the final
		// comparison.
		Files.writeString(external.toPath(), "#!/bin/sh\nprintf '%s\\n' \"$@\" > " + args + "\n");
		external.setExecutable(true);
		try {
			FlvPlayer player = new FlvPlayer(false);
			player.mediaFile = "file://" + clip.getAbsolutePath();
			// The player is built and realized by hand so that createUI has a realized player to
			// build its controls from.
			player.player = Manager.createPlayer(new MediaLocator(player.mediaFile));
			CountDownLatch realized = new CountDownLatch(1);
			player.player.addControllerListener(e -> {
				if (e instanceof RealizeCompleteEvent) {
					realized.countDown();
				}
			});
			player.player.realize();
			assertTrue(realized.await(10, TimeUnit.SECONDS));
			player.createUI();

			findButton(player).doClick();
			for (int i = 0; i < 100 && args.length() == 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(clip.getAbsolutePath() + "\n", Files.readString(args.toPath()));
		} finally {
			// Removes the script so it is not left in the application path for later runs.
			external.delete();
		}
	}

	/**
	 * Searches depth-first and returns the first JButton found, or null when the tree has none.
	 */
	private static JButton findButton(Container c) {
		for (Component child : c.getComponents()) {
			JButton button = child instanceof JButton ? (JButton) child
				: child instanceof Container ? findButton((Container) child) : null;
			if (button != null) {
				return button;
			}
		}
		return null;
	}
}
