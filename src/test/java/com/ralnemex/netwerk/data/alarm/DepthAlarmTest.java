package com.ralnemex.netwerk.data.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.settings.alarm.SettingsPanelAlarm;
import com.ralnemex.netwerk.service.navigatie.gui.settings.alarm.SettingsPopupAlarm;
import com.ralnemex.netwerk.service.navigatie.layers.nmea.NMEAData;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * A depth alarm made in the alarm editor (warning below 8 m, alarm below 5 m) is warned and raised
 * once the depth in DataFactory falls below its limits: flagged in AlarmManager, sounded and
 * logged; it clears when the depth comes back.
 */
public class DepthAlarmTest {

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		return condition.getAsBoolean();
	}

	private static boolean logged(String line) {
		File[] logs = new File(Utils.getUserProfilePath() + "log").listFiles((d, n) -> n.startsWith("alarmlog_"));
		try {
			for (File log : logs == null ? new File[0] : logs) {
				if (Files.readString(log.toPath()).contains(line)) return true;
			}
		} catch (java.io.IOException e) {
			return false;
		}
		return false;
	}

	/** The editor's control of that name, as the user sees it. */
	@SuppressWarnings("unchecked")
	private static <T> T control(SettingsPopupAlarm editor, String name) throws ReflectiveOperationException {
		Field f = SettingsPopupAlarm.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(editor);
	}

	/** Types the text into the editor's field: the field takes it on key release. */
	private static void type(SettingsPopupAlarm editor, String field, String text) throws ReflectiveOperationException {
		JTextField tf = control(editor, field);
		tf.setText(text);
		for (KeyListener l : tf.getKeyListeners()) l.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
	}

	@Test
	public void depthAlarmMadeInEditorWarnsRaisesAndClears() throws Exception {
		// alarms are only checked while the main window is shown
		JFrame frame = new JFrame();
		DataFactory.setParentFrame(frame);
		frame.setVisible(true);
		try {
			NMEAData nmea = DataFactory.getInstance().getNmeaReal();

			// as SettingsPanelAlarm's "new" button: the editor on a new alarm, Ok, then add and connect
			ResourceBundle labels = ResourceBundle.getBundle("language_navigatie");
			AlarmObject ao = new AlarmObject();
			SettingsPopupAlarm editor = new SettingsPopupAlarm(new SettingsPanelAlarm(frame), ao, labels);
			JComboBox<?> item = control(editor, "jComboBoxItemType");
			assertEquals(AlarmItem.values().length, item.getItemCount());
			item.setSelectedItem(labels.getString("ALARMDEPTH"));
			type(editor, "jTextFieldWarningMin", "8");
			type(editor, "jTextFieldAlarmMin", "5");
			type(editor, "jTextFieldDelay", "0");
			((JButton) control(editor, "jButtonOk")).doClick();
			assertTrue(editor.success);
			editor.dispose();
			assertEquals(AlarmItem.DEPTH, ao.getAlarmItem());
			assertEquals("Depth", ao.getTitle());
			ao.postInit();
			AlarmManager.getInstance().addAlarmObject(ao);
			AlarmManager.getInstance().initAlarmObjectConnections();

			nmea.setDepthMeters(6.0);
			assertTrue(waitFor(ao::isLowWarningDetected), "warning raised");
			assertFalse(ao.isLowAlarmDetected());
			nmea.setDepthMeters(4.0);
			assertTrue(waitFor(ao::isLowAlarmDetected), "alarm raised");
			assertTrue(AlarmSoundController.getInstance().isAlarmSet(), "alarm sounds");
			String line = "new low alarm detected, 4.0<5.0: - " + ao.getNr() + " - DEPTH - Depth";
			assertTrue(waitFor(() -> logged(line)), "alarm logged");

			nmea.setDepthMeters(9.0);
			assertTrue(waitFor(() -> !ao.isLowAlarmDetected() && !ao.isLowWarningDetected()), "alarm cleared");
			assertTrue(waitFor(() -> !AlarmSoundController.getInstance().isAlarmSet()), "sound stopped");
			assertFalse(ao.bAlarmIsTriggered);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void conditionChangedInEditorIsCheckedByTheAlarm() throws Exception {
		JFrame frame = new JFrame();
		try {
			// an alarm whose condition holds never; the user edits it to one that always holds
			AlarmObject ao = new AlarmObject();
			ao.setAlarmItem(AlarmItem.DEPTH);
			ao.setConditionalStatementUsed(true);
			ao.setConditionalStatement("1<0");
			ao.postInit();
			SettingsPopupAlarm editor = new SettingsPopupAlarm(new SettingsPanelAlarm(frame), ao, ResourceBundle.getBundle("language_navigatie"));
			type(editor, "jTextFieldCondition", "1>0");
			((JButton) control(editor, "jButtonOk")).doClick();
			editor.dispose();
			assertEquals("1>0", ao.getConditionalStatement());
			assertTrue(ao.getExpressionParser().checkNoDebug(), "the alarm checks the edited condition");
		} finally {
			frame.dispose();
		}
	}
}
