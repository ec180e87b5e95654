/*
 * Shows a borderless, always-on-top window for editing an ETA as month, day, hour and minute in
 * four text fields, with OK and Cancel buttons. The four values live in the int array current, in
 * that order, which is the dialog's only result. Each field has its own key-release handler: it
 * parses the trimmed text and stores the value in current if it is in range, or otherwise rewrites
 * the field with the last stored value. A month change can also clamp the stored day, and the day
 * check depends on the stored month. The caller shows the window, then reads getReturnValue (6555
 * for OK, 6557 for Cancel) and getResult.
 */
package com.ralnemex.netwerk.gui.ais;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgOptionPane;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokEditorAbstract;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DlgOptionPaneAISChangeETA extends KlokEditorAbstract {

    /**
     * Stays -1 until a button is pressed; OK sets 6555 and Cancel sets 6557.
     */
    private int returnValue = -1;
    /**
     * Key handlers do nothing until initCustom has filled the fields and set this flag.
     */
    private boolean initialized = false;
    /**
     * Index 0 is the month, 1 the day, 2 the hour and 3 the minute. Each entry changes only when
     * its field holds a valid number, or when the day is clamped by a month change.
     */
    private int[] current = new int[4];
    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanelMain;
    private JPanel jPanelSouth;
    private JTextField jTextFieldETAday;
    private JTextField jTextFieldETAhour;
    private JTextField jTextFieldETAminute;
    private JTextField jTextFieldETAmonth;

    public DlgOptionPaneAISChangeETA(JFrame aFrame, int month, int day, int hour, int minute) {
        super(aFrame, true);
        initCustom(month, day, hour, minute, "aisTitleEditETA");
    }

    private void initCustom(int monthXX, int dayXX, int hourXX, int minuteXX, String title) {
        // The start values are stored and shown as given; range checks only happen on the first
        // key release in a field.
        current[0] = monthXX;
        current[1] = dayXX;
        current[2] = hourXX;
        current[3] = minuteXX;
        // This has to run before initComponents, whose pack() makes the window displayable, after
        // which AWT rejects a change of decoration.
        setUndecorated(true);
        initComponents();
        setResizable(false);
        setAlwaysOnTop(true);
        // The size comes from jPanelMain's 294x187 bounds set in initComponents and overrides the
        // size pack() chose.
        setSize(jPanelMain.getSize());

        String titleString = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString(title);
        jTextFieldETAmonth.setText("" + current[0]);
        jTextFieldETAday.setText("" + current[1]);
        jTextFieldETAhour.setText("" + current[2]);
        jTextFieldETAminute.setText("" + current[3]);

        // set labels
        ResourceBundle res = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
        jLabel3.setText(res.getString("etaMonth"));
        jLabel4.setText(res.getString("etaDay"));
        jLabel5.setText(res.getString("etaHour"));
        jLabel6.setText(res.getString("etaMinute"));

        NavigationPopupDialog.makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), titleString);
        // set sizes for elements
        NavigationPopupDialog.setAllSizes(jButtonOk, 100, 48);
        NavigationPopupDialog.setAllSizes(jButtonCancel, 100, 48);
        // Each field keeps the width the GroupLayout assigned during pack(), and only its height
        // is forced to 48.
        NavigationPopupDialog.setAllSizes(jTextFieldETAmonth, jTextFieldETAmonth.getWidth(), 48);
        NavigationPopupDialog.setAllSizes(jTextFieldETAday, jTextFieldETAday.getWidth(), 48);
        NavigationPopupDialog.setAllSizes(jTextFieldETAhour, jTextFieldETAhour.getWidth(), 48);
        NavigationPopupDialog.setAllSizes(jTextFieldETAminute, jTextFieldETAminute.getWidth(), 48);

        jTextFieldETAmonth.setFont(GuiSettings.textFontMainBold);
        jTextFieldETAday.setFont(GuiSettings.textFontMainBold);
        jTextFieldETAhour.setFont(GuiSettings.textFontMainBold);
        jTextFieldETAminute.setFont(GuiSettings.textFontMainBold);

        jButtonOk.setFont(GuiSettings.textFontMainBold);
        jButtonOk.setOpaque(false);

        jButtonCancel.setFont(GuiSettings.textFontMainBold);
        jButtonCancel.setOpaque(false);

        jTextFieldETAmonth.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldETAday.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldETAhour.setBackground(GuiSettings.YCEDITBOXES);
        jTextFieldETAminute.setBackground(GuiSettings.YCEDITBOXES);

        jButtonOk.setText(Settings.getInstance().getLabel("dlgConfirmOk"));
        jButtonCancel.setText(Settings.getInstance().getLabel("dlgConfirmCancel"));
        // Centring uses getSize(), so it must follow setSize.
        setLocation(Utils.centerFrame(getSize()));
        initialized = true;
    }

    /**
     * Returns -1 if the window was closed without either button.
     */
    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Returns the live array rather than a copy, so changes the caller makes write back into the
     * dialog's state. The entries are updated on every valid key release, even if Cancel is
     * pressed later.
     */
    public int[] getResult() {
        return current;
    }

    /**
     * Gives the highest day the day field accepts for the given month. February always gives 29,
     * so 29 February passes in any year, and any month outside 1 to 12 falls to the default of 31.
     */
    public int getDaysOfMonth(int month) {
        switch (month) {
            case 1:
                return 31;
            case 2:
                return 29;
            case 3:
                return 31;
            case 4:
                return 30;
            case 5:
                return 31;
            case 6:
                return 30;
            case 7:
                return 31;
            case 8:
                return 31;
            case 9:
                return 30;
            case 10:
                return 31;
            case 11:
                return 30;
            case 12:
                return 31;
            default:
                return 31;
        }
    }

    private void initComponents() {
        jPanelMain = new JPanel();
        jPanelSouth = new JPanel();
        jTextFieldETAmonth = new JTextField();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jTextFieldETAday = new JTextField();
        jTextFieldETAhour = new JTextField();
        jTextFieldETAminute = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        // Closing the window disposes it and leaves returnValue at -1.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With null layouts, jPanelMain and jPanelSouth are placed only by the setBounds calls at
        // the end of this method.
        getContentPane().setLayout(null);
        jPanelMain.setMinimumSize(new Dimension(294, 187));
        jPanelMain.setPreferredSize(new Dimension(294, 187));
        jPanelMain.setLayout(null);
        jPanelSouth.setOpaque(false);
        jPanelSouth.setPreferredSize(new Dimension(241, 160));

        jTextFieldETAmonth.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldETAmonthKeyReleased(evt);
            }
        });

        jButtonOk.setText("Ok");
        jButtonOk.setOpaque(false);
        jButtonOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        jButtonCancel.setText("Cancel");
        jButtonCancel.setOpaque(false);
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jTextFieldETAday.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldETAdayKeyReleased(evt);
            }
        });

        jTextFieldETAhour.addKeyListener(new KeyAdapter() {
            @Override

            public void keyReleased(KeyEvent evt) {
                jTextFieldETAhourKeyReleased(evt);
            }
        });

        jTextFieldETAminute.addKeyListener(new KeyAdapter() {
            @Override

            public void keyReleased(KeyEvent evt) {
                jTextFieldETAminuteKeyReleased(evt);
            }
        });

        // These two centred labels are the "/" between month and day and the ":" between hour and
        // minute.
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("/");

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(":");

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        // These captions are placeholders that initCustom replaces with bundle text.
        jLabel3.setText("Month");

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Day");

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Hour");

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Minute");

        GroupLayout jPanelSouthLayout = new GroupLayout(jPanelSouth);
        jPanelSouth.setLayout(jPanelSouthLayout);
        // There are two columns side by side, with an 18-pixel gap between them. The left one
        // holds month, "/", day and the OK button below them; the right one holds hour, ":",
        // minute and the 128-pixel Cancel button.
        jPanelSouthLayout.setHorizontalGroup(
                jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanelSouthLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanelSouthLayout.createSequentialGroup()
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                                        .addComponent(jTextFieldETAmonth))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                                                        .addComponent(jTextFieldETAday)))
                                        .addComponent(jButtonOk, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelSouthLayout.createSequentialGroup()
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(jTextFieldETAhour)
                                                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jTextFieldETAminute, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(jButtonCancel, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The caption rows sit above the field rows in each column, the buttons share one baseline
        // below both columns, and a fixed 64-pixel gap ends the panel.
        jPanelSouthLayout.setVerticalGroup(
                jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelSouthLayout.createSequentialGroup()
                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanelSouthLayout.createSequentialGroup()
                                                .addGap(15, 15, 15)
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jTextFieldETAmonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jTextFieldETAday, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                        .addGroup(jPanelSouthLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jTextFieldETAhour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jTextFieldETAminute, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanelSouthLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonOk)
                                        .addComponent(jButtonCancel))
                                .addGap(64, 64, 64))
        );
        jPanelMain.add(jPanelSouth);
        // The panel starts 40 pixels down and is larger than jPanelMain's 294x187, so only the
        // part inside those bounds lies within the parent panel.
        jPanelSouth.setBounds(0, 40, 380, 220);
        getContentPane().add(jPanelMain);
        jPanelMain.setBounds(0, 0, 294, 187);
        // The size pack() computes here is replaced by setSize in initCustom.
        pack();
    }

    private void jButtonOkActionPerformed(ActionEvent evt) {
        returnValue = DlgOptionPane.OK;
        setVisible(false);
    }

    /**
     * Accepts 1 to 12. For example, with current = {1, 31, ...} typing 4 stores month 4, and since
     * 31 exceeds the 30 from getDaysOfMonth(4), the day becomes 30 and its field is rewritten.
     * After typing "1" and then "3" to make "13", the month stays 1 and the field is reset to "1".
     */
    private void jTextFieldETAmonthKeyReleased(KeyEvent evt) {
        if (initialized) {
            // An empty field returns without resetting, so the user can clear it and type again;
            // the stored month stays unchanged meanwhile, and that is what getResult returns.
            if (jTextFieldETAmonth.getText().isEmpty()) {
                return;
            }
            try {
                // trim() lets surrounding spaces through, and text that is not a number throws
                // NumberFormatException, which is caught and leads to the reset below.
                int number = Integer.parseInt(jTextFieldETAmonth.getText().trim());
                if ((number >= 1) && (number <= 12)) {
                    current[0] = number;
                    int curDay = current[1];
                    int daysOfMonth = getDaysOfMonth(current[0]);
                    // clamp the day to the length of the new month
                    if (curDay > daysOfMonth) {
                        // The day field is rewritten here because jTextFieldETAdayKeyReleased only
                        // runs on keys typed in that field and would not notice the change.
                        current[1] = daysOfMonth;
                        jTextFieldETAday.setText("" + current[1]);
                    }
                    // Returning here skips the reset, which only runs for out-of-range or
                    // unparsable input.
                    return;
                }
            } catch (NumberFormatException nfe) {
            }
            jTextFieldETAmonth.setText("" + current[0]);
        }
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        // Only hides the window; current keeps any edits, so callers rely on this code to ignore
        // them.
        returnValue = DlgOptionPane.CANCEL;
        setVisible(false);
    }

    /**
     * The upper bound follows the stored month, so with month 4 typing 31 resets the field to the
     * previous day, while with month 2 any value up to 29 is accepted. An empty field is left
     * alone and keeps the old stored day.
     */
    private void jTextFieldETAdayKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (jTextFieldETAday.getText().isEmpty()) {
                return;
            }
            try {
                int number = Integer.parseInt(jTextFieldETAday.getText().trim());
                if ((number >= 1) && (number <= getDaysOfMonth(current[0]))) {
                    current[1] = number;
                    return;
                }
            } catch (NumberFormatException nfe) {
            }
            jTextFieldETAday.setText("" + current[1]);
        }
    }

    /**
     * Accepts 0 to 23, so "24" or "-1" resets the field to the stored hour, and an empty field is
     * left alone without changing current[2].
     */
    private void jTextFieldETAhourKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (jTextFieldETAhour.getText().isEmpty()) {
                return;
            }
            try {
                int number = Integer.parseInt(jTextFieldETAhour.getText().trim());
                if ((number >= 0) && (number <= 23)) {
                    current[2] = number;
                    return;
                }
            } catch (NumberFormatException nfe) {
            }
            jTextFieldETAhour.setText("" + current[2]);
        }
    }

    /**
     * Accepts 0 to 59, so typing "60" resets the field to the stored minute, and an empty field is
     * left alone without changing current[3].
     */
    private void jTextFieldETAminuteKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (jTextFieldETAminute.getText().isEmpty()) {
                return;
            }
            try {
                int number = Integer.parseInt(jTextFieldETAminute.getText().trim());
                if ((number >= 0) && (number <= 59)) {
                    current[3] = number;
                    return;
                }
            } catch (NumberFormatException nfe) {
            }
            jTextFieldETAminute.setText("" + current[3]);
        }
    }
}
