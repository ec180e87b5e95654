package com.ralnemex.netwerk.general;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

	/**
	 * The login, connection and window settings written by one start of the program are read
	 * again by the next one, from the profile folder USERPROFILE names.
	 */
	@Test
	void settingsSavedByOneStartAreLoadedByTheNext(@TempDir Path profile) throws Exception {
		run(profile, "save");
		String loaded = run(profile, "load");
		assertEquals("skipper|secret|www.example.org|127.0.0.1:8080|true|navConfigFullscreen|10,20,800,600|6", loaded);
	}

	/**
	 * With a fresh profile, the languages come from the shipped languages.xml, and program labels
	 * from the shipped "language" bundle: a known key gives its English text, an unknown one gives
	 * the key back instead of failing.
	 */
	@Test
	void languagesAndLabelsComeFromTheShippedFiles(@TempDir Path profile) throws Exception {
		assertEquals("[English]|English|en|Save|noSuchKeyAnywhere", run(profile, "labels"));
	}

	/** Runs main below in a fresh JVM with USERPROFILE set, and returns what it prints. */
	private static String run(Path profile, String mode) throws Exception {
		Set<String> cp = new LinkedHashSet<String>();
		// LanguageManager tells the chart engine manager the language, which uses JNA
		for (Class<?> c : new Class<?>[] { Settings.class, FolderManager.class, LanguageManager.class,
				SettingsTest.class, com.sun.jna.Native.class }) {
			cp.add(root(c.getProtectionDomain().getCodeSource().getLocation()));
		}
		URL res = SettingsTest.class.getResource("/language.properties");
		cp.add(new File(res.toURI()).getParent());
		cp.add(System.getProperty("java.class.path"));
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-Djava.awt.headless=true");
		cmd.add("-cp");
		cmd.add(String.join(File.pathSeparator, cp));
		cmd.add(SettingsTest.class.getName());
		cmd.add(mode);
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.environment().put("USERPROFILE", profile.toString());
		pb.redirectErrorStream(false);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), err);
		return out;
	}

	private static String root(URL u) throws Exception {
		return new File(u.toURI()).getPath();
	}

	public static void main(String[] args) {
		Settings s = Settings.getInstance();
		if ("save".equals(args[0])) {
			s.setAppBounds(new Rectangle(10, 20, 800, 600), 6);
			s.setStartupMethod("navConfigFullscreen");
			s.saveSettings("skipper", "secret", "www.example.org", "127.0.0.1:8080", "en", true, false);
		} else if ("labels".equals(args[0])) {
			System.out.println(s.getLanguages() + "|" + s.getLanguage() + "|" + s.getResourceLanguage() + "|" + s.getLabel("btnSave") + "|" + s.getLabel("noSuchKeyAnywhere"));
		} else {
			Rectangle r = s.getAppBounds();
			System.out.println(s.getUserName() + "|" + s.getPassWord() + "|" + s.getInetUrl() + "|" + s.getServerUrl() + "|"
					+ s.useLogin() + "|" + s.getStartupMethod() + "|" + r.x + "," + r.y + "," + r.width + "," + r.height + "|"
					+ s.getAppExtendedState());
		}
	}
}
