/*
 * Keeps one boolean setting of an AlarmObject and a JToggleButton in step, in either direction,
 * and colours the button green (0,128,0) when the setting is on and dark red (128,0,0) when it is
 * off. Every method reads the same direction code: 1 copies the button's selection into the
 * object, -1 copies the object's flag into the button, and any other value only restyles the
 * button from the current flag.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.data.alarm.AlarmObject;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JToggleButton;

public class AlarmFunctions {

    /**
     * After a click with direction 1, a selected button sets actief to true, so the text becomes
     * the btnActiveOn string in green.
     */
    public static void SetOnOffButton(ResourceBundle labels, JToggleButton jtb, AlarmObject ao, int direction){
        if (direction == 1){
            ao.setActief(jtb.isSelected());
        } else if (direction == -1){
            jtb.setSelected(ao.isActief());
        }

        if (ao.isActief()){
            jtb.setForeground(new Color(0,128,0));
            jtb.setText(labels.getString("btnActiveOn"));
        } else {
            jtb.setForeground(new Color(128,0,0));
            jtb.setText(labels.getString("btnActiveOff"));
        }
    }

    /**
     * Same flow as SetOnOffButton, applied to the alarm output flag, with the same on and off
     * label keys.
     */
    public static void SetAlarmOutputOnOffButton(ResourceBundle labels, JToggleButton jtb, AlarmObject ao, int direction){
        if (direction == 1){
            ao.setAlarmOutputActive(jtb.isSelected());
        } else if (direction == -1){
            jtb.setSelected(ao.isAlarmOutputActive());
        }

        if (ao.isAlarmOutputActive()){
            jtb.setForeground(new Color(0,128,0));
            jtb.setText(labels.getString("btnActiveOn"));
        } else {
            jtb.setForeground(new Color(128,0,0));
            jtb.setText(labels.getString("btnActiveOff"));
        }
    }

    /**
     * These sound toggles only change colour; the button text and its icon, if any, stay as they
     * are.
     */
    public static void SetWarningSoundActive(JToggleButton jtb, AlarmObject ao, int direction){
        if (direction == 1){
            ao.setWarningSoundActive(jtb.isSelected());
        } else if (direction == -1){
            jtb.setSelected(ao.isWarningSoundActive());
        }

        if (ao.isWarningSoundActive()){
            jtb.setForeground(new Color(0,128,0));
        } else {
            jtb.setForeground(new Color(128,0,0));
        }
    }

    public static void SetAlarmSoundActive(JToggleButton jtb, AlarmObject ao, int direction){
        if (direction == 1){
            ao.setAlarmSoundActive(jtb.isSelected());
        } else if (direction == -1){
            jtb.setSelected(ao.isAlarmSoundActive());
        }

        if (ao.isAlarmSoundActive()){
            jtb.setForeground(new Color(0,128,0));
        } else {
            jtb.setForeground(new Color(128,0,0));
        }
    }

}
