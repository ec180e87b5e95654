/*
 * Shows a modal Swing dialog for adjusting and commanding an autopilot through the shared
 * AutopilotTMQ instance. The constructor first builds a fixed, absolutely positioned black form.
 * It then sets the window size, routes window closing to one close path and asks the autopilot for
 * the menu data before the dialog is shown. Apart from Close, the button handlers only forward
 * commands, codes or +1/-1 steps to AutopilotTMQ.getInstance() and never change the form
 * themselves. The values shown come in only through the public Set... methods, which nothing in
 * this class calls. The off-course Set handler is the only one that checks input, and after
 * writing it asks for the same value again.
 */
package com.ralnemex.netwerk.data.autopilot;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.LayerKlokkenPaneel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Holds no values of its own beyond Swing components, so the displayed numbers exist only as label
 * and text-field text.
 */
public class AutopilotTMQMenu extends JDialog {
	
	
	/**
	 * Constructor.
	 */
	public AutopilotTMQMenu(LayerKlokkenPaneel parent ) {
		// Passing true makes the dialog modal, so while it is visible it blocks input to the
		// application's other windows.
		super(parent, true);
		// Must run before initialize(), which hides two buttons created here. If the order were
		// reversed, those fields would still be null and initialize would throw
		// NullPointerException.
		initComponents();
		
		// Initialize
		initialize();
	}

	
	
	/**
	 * Initialize. 
	 */
	private void initialize()
	{
		// GUI
		this.setTitle("Autopilot Menu");
		// Replaces the size that pack() gave at the end of initComponents with 520x380. The 0,0
		// position does not last, because the next call centers the window on the screen when
		// given null.
		this.setBounds(0, 0, 520 , 380);
		this.setLocationRelativeTo(null);
		
		// Listen to close action
		addWindowListener(new WindowAdapter()
		{
			// Sends a close from the window frame through the same CloseDialog path as the Close
			// button. The DISPOSE_ON_CLOSE set in initComponents also disposes the window on that
			// path.
			@Override
			public void windowClosing( WindowEvent we)
			{
				CloseDialog();
			}
		});
		
		// Request data
		AutopilotTMQ.getInstance().RequestMenuData();
		
		
		// Both timer alarm-cancel buttons are created, placed and given listeners by
		// initComponents but hidden here. As a result only the GPS, steering and compass cancel
		// buttons appear. Their listeners stay attached, so showing them again needs only these
		// two calls changed.
		jButtonCancelAlarmTimer.setVisible(false);
		jButtonCancelWatchAlarmTimer.setVisible(false);
		
	}
	
	
	
	/**
	 * Close dialog
	 */
	private void CloseDialog()
	{
		// dispose releases the window's native resources but keeps the object and its fields.
		// Showing the same instance again would not request fresh data, because RequestMenuData is
		// called only during construction.
		setVisible(false);
		dispose();
	}
	
	/**
	 * Set compass calibration message 
	 * 
	 * @param message 
	 */
	public void SetCompassCalibrationMessage(String message)
	{
		// Replaces the whole message. The label starts as "-" and is 90 pixels wide, so JLabel
		// cuts longer text short with an ellipsis.
		jLabelCalibrationMessageValue.setText(message);
	}
	
	
	/**
	 * Autopilot rudder operations and settings
	 * Set rudder sensitivity
	 * @param rudder_sensitivity
	 */
	public void SetRudderSensitivity(int rudder_sensitivity)
	{
		// The "" + int concatenation turns the value into decimal text, so 7 shows as "7". The
		// label reads "0" until a value arrives. The arrow buttons never write this label, so it
		// changes only when a value is pushed in here.
		jLabelRudderSensitivityValue.setText("" + rudder_sensitivity);
	}
	
	/**
	 * Set rudder ratio (tolerance)
	 * @param rudder_ratio
	 */
	public void SetRudderRatio(int rudder_ratio)
	{
		// Shown under the "Ratio/Tolerance" caption, although the arrow buttons beside it call
		// ChangeRudderToleranceAdd. The label reads "0" until this is called.
		jLabelRudderRatioValue.setText("" + rudder_ratio);
	}
	
	
	/**
	 * Set off course (alarm) value
	 * @param off_course_value
	 */
	public void SetOffCourseValue(int off_course_value)
	{
		// Writes into the same editable field the user types in, so an incoming value overwrites
		// any text that has not been sent. The Set handler requests the value again after sending,
		// so a reply arriving here replaces the typed text with the returned value.
		jTextFieldOffCourseAlarmValue.setText("" + off_course_value);
	}
	
	
	/**
	 * Set port rudder limit
	 * @param port_rudder_limit
	 */
	public void SetPortRudderLimit(int port_rudder_limit)
	{
	}
	
	/**
	 * Set starboard rudder limit.
	 * @param starboard_rudder_limit
	 */
	public void SetStarboardRudderLimit(int starboard_rudder_limit)
	{
	}
	
	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        jPanel1 = new JPanel();
        jButtonClose = new JButton();
        jPanelRudder = new JPanel();
        jLabelRudderSensitivityText = new JLabel();
        jButtonRudderSensitivityDecrease = new JButton();
        jButtonRudderSensitivityIncrease = new JButton();
        jLabelRudderSensitivityValue = new JLabel();
        jButtonRudderRatioIncrease = new JButton();
        jLabelRudderRatioValue = new JLabel();
        jButtonRudderRatioDecrease = new JButton();
        jLabelRudderRatioText = new JLabel();
        jLabelRudderLimitText = new JLabel();
        jButtonEnterMode = new JButton();
        jButtonReset = new JButton();
        jButtonSetPortLimit = new JButton();
        jSeparator1 = new JSeparator();
        jButtonSetStarboardLimit = new JButton();
        jButtonStoreNewLimits = new JButton();
        jButtonExitMode = new JButton();
        jPanelOffCourse = new JPanel();
        jLabel1 = new JLabel();
        jLabelOffCourseAlarmText = new JLabel();
        jButtonOffCourseAngleSet = new JButton();
        jTextFieldOffCourseAlarmValue = new JTextField();
        jPanelCancelAlarm = new JPanel();
        jButtonCancelGPSError = new JButton();
        jButtonCancelSteeringError = new JButton();
        jButtonCancelCompassError = new JButton();
        jButtonCancelAlarmTimer = new JButton();
        jButtonCancelWatchAlarmTimer = new JButton();
        jPanelCompassCalibration = new JPanel();
        jButtonBeginCompassCalibration = new JButton();
        jButtonStoreCompassCalibration = new JButton();
        jButtonResetCompassCalibration = new JButton();
        jLabelCalibrationMessageText = new JLabel();
        jLabelCalibrationMessageValue = new JLabel();

        // Closing from the frame disposes the dialog even without the listener added in
        // initialize.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Keeps the dialog above other windows, together with its modality, while it is open.
        setAlwaysOnTop(true);
        setResizable(false);
        // Every container here uses a null layout, so each child's setBounds call alone decides
        // its position and size. A component added without setBounds keeps a zero size and does
        // not appear.
        getContentPane().setLayout(null);

        // Every panel and button gets a black background, so each text label sets a white
        // foreground to stay readable.
        jPanel1.setBackground(new Color(0, 0, 0));
        jPanel1.setMinimumSize(new Dimension(400, 400));
        jPanel1.setPreferredSize(new Dimension(400, 400));
        jPanel1.setLayout(null);

        jButtonClose.setBackground(new Color(0, 0, 0));
        jButtonClose.setText("Close");
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);
        // Close sits at x 430 to 490 and y 300, just below the rudder panel, which ends at y 290.
        jButtonClose.setBounds(430, 300, 60, 20);

        jPanelRudder.setBackground(new Color(0, 0, 0));
        // All four group panels use the same titled border, with a white Tahoma 11 title, so the
        // caption stays visible on the black background.
        jPanelRudder.setBorder(BorderFactory.createTitledBorder(null, "Rudder", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelRudder.setLayout(null);

        jLabelRudderSensitivityText.setForeground(new Color(255, 255, 255));
        jLabelRudderSensitivityText.setText("Sensitivity:");
        jPanelRudder.add(jLabelRudderSensitivityText);
        jLabelRudderSensitivityText.setBounds(20, 30, 100, 20);

        jButtonRudderSensitivityDecrease.setBackground(new Color(0, 0, 0));
        jButtonRudderSensitivityDecrease.setText("<");
        jButtonRudderSensitivityDecrease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRudderSensitivityDecreaseActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonRudderSensitivityDecrease);
        // In the sensitivity row, decrease covers x 120 to 160, the value label 160 to 190 and
        // increase 190 to 230, so the number sits between the arrows. The ratio row repeats this
        // layout at y 60.
        jButtonRudderSensitivityDecrease.setBounds(120, 30, 40, 20);

        jButtonRudderSensitivityIncrease.setBackground(new Color(0, 0, 0));
        jButtonRudderSensitivityIncrease.setText(">");
        jButtonRudderSensitivityIncrease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRudderSensitivityIncreaseActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonRudderSensitivityIncrease);
        jButtonRudderSensitivityIncrease.setBounds(190, 30, 40, 20);

        jLabelRudderSensitivityValue.setForeground(new Color(255, 255, 255));
        jLabelRudderSensitivityValue.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelRudderSensitivityValue.setText("0");
        jPanelRudder.add(jLabelRudderSensitivityValue);
        jLabelRudderSensitivityValue.setBounds(160, 30, 30, 20);

        jButtonRudderRatioIncrease.setBackground(new Color(0, 0, 0));
        jButtonRudderRatioIncrease.setText(">");
        jButtonRudderRatioIncrease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRudderRatioIncreaseActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonRudderRatioIncrease);
        jButtonRudderRatioIncrease.setBounds(190, 60, 40, 20);

        jLabelRudderRatioValue.setForeground(new Color(255, 255, 255));
        jLabelRudderRatioValue.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelRudderRatioValue.setText("0");
        jPanelRudder.add(jLabelRudderRatioValue);
        jLabelRudderRatioValue.setBounds(160, 60, 30, 20);

        jButtonRudderRatioDecrease.setBackground(new Color(0, 0, 0));
        jButtonRudderRatioDecrease.setText("<");
        jButtonRudderRatioDecrease.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRudderRatioDecreaseActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonRudderRatioDecrease);
        jButtonRudderRatioDecrease.setBounds(120, 60, 40, 20);

        jLabelRudderRatioText.setForeground(new Color(255, 255, 255));
        jLabelRudderRatioText.setText("Ratio/Tolerance:");
        jPanelRudder.add(jLabelRudderRatioText);
        jLabelRudderRatioText.setBounds(20, 60, 100, 20);

        jLabelRudderLimitText.setBackground(new Color(0, 0, 0));
        jLabelRudderLimitText.setForeground(new Color(255, 255, 255));
        jLabelRudderLimitText.setText("Rudder Limit:");
        jPanelRudder.add(jLabelRudderLimitText);
        // Captions the column of six rudder-limit buttons at x 100, stacked from y 100 to 250 in
        // 30-pixel steps in the order their codes are sent.
        jLabelRudderLimitText.setBounds(20, 100, 80, 20);

        jButtonEnterMode.setBackground(new Color(0, 0, 0));
        jButtonEnterMode.setText("Enter mode");
        jButtonEnterMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEnterModeActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonEnterMode);
        jButtonEnterMode.setBounds(100, 100, 130, 20);

        jButtonReset.setBackground(new Color(0, 0, 0));
        jButtonReset.setText("Reset");
        jButtonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonReset);
        jButtonReset.setBounds(100, 130, 130, 20);

        jButtonSetPortLimit.setBackground(new Color(0, 0, 0));
        jButtonSetPortLimit.setText("Set port limit");
        jButtonSetPortLimit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetPortLimitActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonSetPortLimit);
        jButtonSetPortLimit.setBounds(100, 160, 130, 20);
        jPanelRudder.add(jSeparator1);
        // Placed at y 90, between the two value rows and the rudder-limit commands.
        jSeparator1.setBounds(20, 90, 210, 10);

        jButtonSetStarboardLimit.setBackground(new Color(0, 0, 0));
        jButtonSetStarboardLimit.setText("Set starboard limit");
        jButtonSetStarboardLimit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetStarboardLimitActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonSetStarboardLimit);
        jButtonSetStarboardLimit.setBounds(100, 190, 130, 20);

        jButtonStoreNewLimits.setBackground(new Color(0, 0, 0));
        jButtonStoreNewLimits.setText("Store new limits");
        jButtonStoreNewLimits.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStoreNewLimitsActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonStoreNewLimits);
        jButtonStoreNewLimits.setBounds(100, 220, 130, 20);

        jButtonExitMode.setBackground(new Color(0, 0, 0));
        jButtonExitMode.setText("Exit mode");
        jButtonExitMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitModeActionPerformed(evt);
            }
        });
        jPanelRudder.add(jButtonExitMode);
        jButtonExitMode.setBounds(100, 250, 130, 20);

        jPanel1.add(jPanelRudder);
        // The rudder panel fills the right column, x 260 to 510 and y 0 to 290. The three panels
        // on the left share that same 290-pixel height.
        jPanelRudder.setBounds(260, 0, 250, 290);

        jPanelOffCourse.setBackground(new Color(0, 0, 0));
        jPanelOffCourse.setBorder(BorderFactory.createTitledBorder(null, "Off Course Alarm", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelOffCourse.setLayout(null);

        jLabel1.setText("jLabel1");
        jPanelOffCourse.add(jLabel1);
        jLabel1.setBounds(56, 20, 34, 14);

        jLabelOffCourseAlarmText.setBackground(new Color(0, 0, 0));
        jLabelOffCourseAlarmText.setForeground(new Color(255, 255, 255));
        jLabelOffCourseAlarmText.setText("Alarm Angle (0-90):");
        jLabelOffCourseAlarmText.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jLabelOffCourseAlarmTextKeyReleased(evt);
            }
        });
        jPanelOffCourse.add(jLabelOffCourseAlarmText);
        jLabelOffCourseAlarmText.setBounds(20, 30, 110, 20);

        jButtonOffCourseAngleSet.setBackground(new Color(0, 0, 0));
        jButtonOffCourseAngleSet.setText("Set");
        jButtonOffCourseAngleSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOffCourseAngleSetActionPerformed(evt);
            }
        });
        jPanelOffCourse.add(jButtonOffCourseAngleSet);
        jButtonOffCourseAngleSet.setBounds(180, 30, 60, 20);

        jTextFieldOffCourseAlarmValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldOffCourseAlarmValueActionPerformed(evt);
            }
        });
        jTextFieldOffCourseAlarmValue.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldOffCourseAlarmValueKeyReleased(evt);
            }
        });
        jPanelOffCourse.add(jTextFieldOffCourseAlarmValue);
        // The field spans x 140 to 170, between its caption (20 to 130) and the Set button (180 to
        // 240). That leaves room for about two or three digits.
        jTextFieldOffCourseAlarmValue.setBounds(140, 30, 30, 20);

        jPanel1.add(jPanelOffCourse);
        // Sits under the calibration panel, at y 100 to 170.
        jPanelOffCourse.setBounds(0, 100, 260, 70);

        jPanelCancelAlarm.setBackground(new Color(0, 0, 0));
        jPanelCancelAlarm.setBorder(BorderFactory.createTitledBorder(null, "Cancel Alarm", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelCancelAlarm.setLayout(null);

        jButtonCancelGPSError.setBackground(new Color(0, 0, 0));
        jButtonCancelGPSError.setText("GPS error");
        jButtonCancelGPSError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelGPSErrorActionPerformed(evt);
            }
        });
        jPanelCancelAlarm.add(jButtonCancelGPSError);
        // The visible cancel buttons form a right column at x 110 and y 20, 50 and 80. The hidden
        // timer buttons occupy the left column at x 20 and y 40 and 70.
        jButtonCancelGPSError.setBounds(110, 20, 130, 20);

        jButtonCancelSteeringError.setBackground(new Color(0, 0, 0));
        jButtonCancelSteeringError.setText("Steering error");
        jButtonCancelSteeringError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelSteeringErrorActionPerformed(evt);
            }
        });
        jPanelCancelAlarm.add(jButtonCancelSteeringError);
        jButtonCancelSteeringError.setBounds(110, 50, 130, 20);

        jButtonCancelCompassError.setBackground(new Color(0, 0, 0));
        jButtonCancelCompassError.setText("Compass error");
        jButtonCancelCompassError.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelCompassErrorActionPerformed(evt);
            }
        });
        jPanelCancelAlarm.add(jButtonCancelCompassError);
        jButtonCancelCompassError.setBounds(110, 80, 130, 20);

        jButtonCancelAlarmTimer.setBackground(new Color(0, 0, 0));
        jButtonCancelAlarmTimer.setText("Alarm timer");
        jButtonCancelAlarmTimer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelAlarmTimerActionPerformed(evt);
            }
        });
        jPanelCancelAlarm.add(jButtonCancelAlarmTimer);
        jButtonCancelAlarmTimer.setBounds(20, 70, 80, 20);

        jButtonCancelWatchAlarmTimer.setBackground(new Color(0, 0, 0));
        jButtonCancelWatchAlarmTimer.setText("Watch alarm timer");
        jButtonCancelWatchAlarmTimer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelWatchAlarmTimerActionPerformed(evt);
            }
        });
        jPanelCancelAlarm.add(jButtonCancelWatchAlarmTimer);
        jButtonCancelWatchAlarmTimer.setBounds(20, 40, 80, 20);

        jPanel1.add(jPanelCancelAlarm);
        // Spans y 170 to 290, so the left column ends level with the rudder panel.
        jPanelCancelAlarm.setBounds(0, 170, 260, 120);

        jPanelCompassCalibration.setBackground(new Color(0, 0, 0));
        jPanelCompassCalibration.setBorder(BorderFactory.createTitledBorder(null, "Compass Calibration", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelCompassCalibration.setLayout(null);

        jButtonBeginCompassCalibration.setBackground(new Color(0, 0, 0));
        jButtonBeginCompassCalibration.setText("Begin");
        jButtonBeginCompassCalibration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBeginCompassCalibrationActionPerformed(evt);
            }
        });
        jPanelCompassCalibration.add(jButtonBeginCompassCalibration);
        jButtonBeginCompassCalibration.setBounds(20, 30, 60, 20);

        jButtonStoreCompassCalibration.setBackground(new Color(0, 0, 0));
        jButtonStoreCompassCalibration.setText("Store");
        jButtonStoreCompassCalibration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStoreCompassCalibrationActionPerformed(evt);
            }
        });
        jPanelCompassCalibration.add(jButtonStoreCompassCalibration);
        jButtonStoreCompassCalibration.setBounds(100, 30, 60, 20);

        jButtonResetCompassCalibration.setBackground(new Color(0, 0, 0));
        jButtonResetCompassCalibration.setText("Reset");
        jButtonResetCompassCalibration.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetCompassCalibrationActionPerformed(evt);
            }
        });
        jPanelCompassCalibration.add(jButtonResetCompassCalibration);
        jButtonResetCompassCalibration.setBounds(180, 30, 60, 20);

        jLabelCalibrationMessageText.setForeground(new Color(255, 255, 255));
        jLabelCalibrationMessageText.setText("Calibration Message:");
        jPanelCompassCalibration.add(jLabelCalibrationMessageText);
        jLabelCalibrationMessageText.setBounds(20, 60, 120, 20);

        jLabelCalibrationMessageValue.setForeground(new Color(255, 255, 255));
        jLabelCalibrationMessageValue.setText("-");
        jPanelCompassCalibration.add(jLabelCalibrationMessageValue);
        jLabelCalibrationMessageValue.setBounds(140, 60, 90, 20);

        jPanel1.add(jPanelCompassCalibration);
        // Top-left block, 260x100, holding three command buttons in a row with the message line
        // beneath them.
        jPanelCompassCalibration.setBounds(0, 0, 260, 100);

        getContentPane().add(jPanel1);
        // These 550x370 bounds, not the 400x400 sizes set earlier, place and size jPanel1, because
        // its parent has a null layout.
        jPanel1.setBounds(0, 0, 550, 370);

        // Sizes the window from the content pane. initialize then sets the final 520x380 size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each of the three calibration buttons sends its own ChangeMode constant. The only feedback
     * is the message label fed through SetCompassCalibrationMessage.
     */
    private void jButtonResetCompassCalibrationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonResetCompassCalibrationActionPerformed
        // Change mode
        AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_RESET_COMPASS_CAL);
    }//GEN-LAST:event_jButtonResetCompassCalibrationActionPerformed

    private void jButtonBeginCompassCalibrationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonBeginCompassCalibrationActionPerformed
        // Change mode
    	AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_BEGIN_COMPASS_CAL);
    }//GEN-LAST:event_jButtonBeginCompassCalibrationActionPerformed

    private void jButtonStoreCompassCalibrationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStoreCompassCalibrationActionPerformed
        // Change mode
    	AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_STORE_COMPASS_CAL);
    }//GEN-LAST:event_jButtonStoreCompassCalibrationActionPerformed

    /**
     * Shares the close path with the window-closing listener.
     */
    private void jButtonCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Hide
    	CloseDialog();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Sends a step of -1 rather than a new absolute value. The sensitivity label is not touched
     * here and changes only if a value comes back through SetRudderSensitivity.
     */
    private void jButtonRudderSensitivityDecreaseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRudderSensitivityDecreaseActionPerformed
        // Decrease sensitivity
    	AutopilotTMQ.getInstance().ChangeRudderSensitivityAdd(-1);
    }//GEN-LAST:event_jButtonRudderSensitivityDecreaseActionPerformed

    /**
     * Sends a step of +1. As with decrease, the label only changes when a value comes back.
     */
    private void jButtonRudderSensitivityIncreaseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRudderSensitivityIncreaseActionPerformed
        // Increase sensitivity
    	AutopilotTMQ.getInstance().ChangeRudderSensitivityAdd(1);
    }//GEN-LAST:event_jButtonRudderSensitivityIncreaseActionPerformed

    /**
     * The Ratio/Tolerance arrows send steps to ChangeRudderToleranceAdd, and the number beside
     * them is updated only through SetRudderRatio.
     */
    private void jButtonRudderRatioDecreaseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRudderRatioDecreaseActionPerformed
        // Decrease Ratio/Tolerance
    	AutopilotTMQ.getInstance().ChangeRudderToleranceAdd(-1);
    }//GEN-LAST:event_jButtonRudderRatioDecreaseActionPerformed

    private void jButtonRudderRatioIncreaseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRudderRatioIncreaseActionPerformed
        // Increase Ratio/Tolerance
    	AutopilotTMQ.getInstance().ChangeRudderToleranceAdd(1);
    }//GEN-LAST:event_jButtonRudderRatioIncreaseActionPerformed

    private void jTextFieldOffCourseAlarmValueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextFieldOffCourseAlarmValueActionPerformed
    }//GEN-LAST:event_jTextFieldOffCourseAlarmValueActionPerformed

    private void jLabelOffCourseAlarmTextKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jLabelOffCourseAlarmTextKeyReleased
    }//GEN-LAST:event_jLabelOffCourseAlarmTextKeyReleased

    private void jTextFieldOffCourseAlarmValueKeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextFieldOffCourseAlarmValueKeyReleased
    }//GEN-LAST:event_jTextFieldOffCourseAlarmValueKeyReleased

    /**
     * The only handler that reads user input. Text that is not a number stops it before anything
     * is sent, while any numeric value is clamped rather than rejected. An empty field also fails
     * to parse and sends nothing.
     */
    private void jButtonOffCourseAngleSetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOffCourseAngleSetActionPerformed
        // Parse the off course entered by the user
    	int offCourseAlarmValue;
    	
    	// A value is sent only when parsing succeeds. On invalid input nothing is sent.
    	try
    	{
    		// Integer.valueOf does not trim, so surrounding spaces make the parse fail. Numbers
    		// beyond the int range also fail, so "99999999999" sends nothing, not 90.
    		offCourseAlarmValue = Integer.valueOf(jTextFieldOffCourseAlarmValue.getText());
    	}
    	catch( NumberFormatException e )
    	{
    		// Invalid input is not sent
    		return;
    	}
    	// Sanity check
    	if(offCourseAlarmValue < 10 )
    	{
    		// Anything below 10, including 0 and negative numbers, is raised to 10, so "5" and
    		// "-3" both send 10.
    		offCourseAlarmValue = 10;
    	}
    	else if( offCourseAlarmValue > 90 )
    	{
    		// Anything above 90 is lowered to 90, so "120" sends 90, while "45" passes through
    		// unchanged.
    		offCourseAlarmValue = 90;
    	}
    	
    	// Set value
    	AutopilotTMQ.getInstance().SetOffCourseAlarmValue(offCourseAlarmValue);
    	
    	// Re-request data to fill form again
    	AutopilotTMQ.getInstance().RequestDataValue(AutopilotTMQ.DATA_OFF_COURSE_VALUE);
    }//GEN-LAST:event_jButtonOffCourseAngleSetActionPerformed

    /**
     * Uses ChangeMode with the rudder-limit constant, unlike the five buttons below it, which send
     * RudderLimitOperationValue codes.
     */
    private void jButtonEnterModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEnterModeActionPerformed
        // Change mode
    	AutopilotTMQ.getInstance().ChangeMode(AutopilotTMQ.CHANGE_MODE_RUDDERLIMIT);
    }//GEN-LAST:event_jButtonEnterModeActionPerformed

    /**
     * The five rudder-limit buttons send fixed codes in their on-screen order: Reset 1, port 2,
     * starboard 3, store 4 and exit 5. Changing a number changes which command is sent.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
        // Reset rudder
    	AutopilotTMQ.getInstance().RudderLimitOperationValue(1);
    }//GEN-LAST:event_jButtonResetActionPerformed

    /**
     * Code 2, sent from the third button in the rudder-limit column.
     */
    private void jButtonSetPortLimitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetPortLimitActionPerformed
        // Set rudder port limit
    	AutopilotTMQ.getInstance().RudderLimitOperationValue(2);
    }//GEN-LAST:event_jButtonSetPortLimitActionPerformed

    /**
     * Code 3.
     */
    private void jButtonSetStarboardLimitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonSetStarboardLimitActionPerformed
        // Set rudder starboard limit
    	AutopilotTMQ.getInstance().RudderLimitOperationValue(3);    }//GEN-LAST:event_jButtonSetStarboardLimitActionPerformed

    /**
     * Code 4.
     */
    private void jButtonStoreNewLimitsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStoreNewLimitsActionPerformed
        // Store new limits
    	AutopilotTMQ.getInstance().RudderLimitOperationValue(4);    }//GEN-LAST:event_jButtonStoreNewLimitsActionPerformed

    /**
     * Code 5, the last in the column.
     */
    private void jButtonExitModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonExitModeActionPerformed
        // Exit mode
    	AutopilotTMQ.getInstance().RudderLimitOperationValue(5);    }//GEN-LAST:event_jButtonExitModeActionPerformed

    /**
     * Each cancel button passes a single AutopilotTMQ alarm constant. This one sends ALARM_GPS_XTE
     * for the button labelled GPS error.
     */
    private void jButtonCancelGPSErrorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelGPSErrorActionPerformed
        // Cancel GPS error
    	AutopilotTMQ.getInstance().AlarmCancel(AutopilotTMQ.ALARM_GPS_XTE);    }//GEN-LAST:event_jButtonCancelGPSErrorActionPerformed

    /**
     * Sends ALARM_STEERING_ANGLE for the button labelled Steering error.
     */
    private void jButtonCancelSteeringErrorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelSteeringErrorActionPerformed
        // Cancel steering error
    	AutopilotTMQ.getInstance().AlarmCancel(AutopilotTMQ.ALARM_STEERING_ANGLE);    }//GEN-LAST:event_jButtonCancelSteeringErrorActionPerformed

    /**
     * Sends ALARM_COMPASS_NO_INPUT for the button labelled Compass error.
     */
    private void jButtonCancelCompassErrorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelCompassErrorActionPerformed
        // Cancel compass error
    	AutopilotTMQ.getInstance().AlarmCancel(AutopilotTMQ.ALARM_COMPASS_NO_INPUT);    }//GEN-LAST:event_jButtonCancelCompassErrorActionPerformed

    /**
     * Can be triggered only if the button is made visible, since initialize hides it.
     */
    private void jButtonCancelWatchAlarmTimerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelWatchAlarmTimerActionPerformed
        // Cancel watch alarm timer
    	AutopilotTMQ.getInstance().AlarmCancel(AutopilotTMQ.ALARM_WATCH_ALARM_TIMER);    }//GEN-LAST:event_jButtonCancelWatchAlarmTimerActionPerformed

    /**
     * Like the watch-alarm button, this one is hidden by initialize, so this handler does not run
     * as the form stands.
     */
    private void jButtonCancelAlarmTimerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCancelAlarmTimerActionPerformed
        // Cancel alarm timer
    	AutopilotTMQ.getInstance().AlarmCancel(AutopilotTMQ.ALARM_ALARM_TIMER);    }//GEN-LAST:event_jButtonCancelAlarmTimerActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonBeginCompassCalibration;
    private JButton jButtonCancelAlarmTimer;
    private JButton jButtonCancelCompassError;
    private JButton jButtonCancelGPSError;
    private JButton jButtonCancelSteeringError;
    private JButton jButtonCancelWatchAlarmTimer;
    private JButton jButtonClose;
    private JButton jButtonEnterMode;
    private JButton jButtonExitMode;
    private JButton jButtonOffCourseAngleSet;
    private JButton jButtonReset;
    private JButton jButtonResetCompassCalibration;
    private JButton jButtonRudderRatioDecrease;
    private JButton jButtonRudderRatioIncrease;
    private JButton jButtonRudderSensitivityDecrease;
    private JButton jButtonRudderSensitivityIncrease;
    private JButton jButtonSetPortLimit;
    private JButton jButtonSetStarboardLimit;
    private JButton jButtonStoreCompassCalibration;
    private JButton jButtonStoreNewLimits;
    private JLabel jLabel1;
    private JLabel jLabelCalibrationMessageText;
    /**
     * Public, unlike the other components, so code holding the dialog can write the calibration
     * message directly as well as through SetCompassCalibrationMessage.
     */
    public JLabel jLabelCalibrationMessageValue;
    private JLabel jLabelOffCourseAlarmText;
    private JLabel jLabelRudderLimitText;
    private JLabel jLabelRudderRatioText;
    private JLabel jLabelRudderRatioValue;
    private JLabel jLabelRudderSensitivityText;
    private JLabel jLabelRudderSensitivityValue;
    private JPanel jPanel1;
    private JPanel jPanelCancelAlarm;
    private JPanel jPanelCompassCalibration;
    private JPanel jPanelOffCourse;
    private JPanel jPanelRudder;
    private JSeparator jSeparator1;
    /**
     * The only editable input in the form. Only the Set button handler reads its text, and
     * SetOffCourseValue writes incoming values into it.
     */
    private JTextField jTextFieldOffCourseAlarmValue;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
	
}
