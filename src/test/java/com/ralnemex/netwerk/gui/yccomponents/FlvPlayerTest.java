package com.ralnemex.netwerk.gui.yccomponents;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.gui.DlgProgress;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
		for (int i = 0; i < 100 && player.getComponentCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(player.getComponent(0) instanceof JLabel);
	}
}
