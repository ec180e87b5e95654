/*
 * Builds a horizontal toolbar for a time-based currents view: a play toggle, an hour slider, a
 * calendar popup and two labels showing the slider's date and time. User actions are not applied
 * here. They are published as property-change events on this panel (play, stop, goto with the
 * slider value, and a date update carrying the chosen day) for a registered listener to act on.
 * The owner calls initializeDataSet once data is loaded to set the slider range, and updateValue
 * as time moves. Both refresh the labels from DataContainer. Nested classes supply a label-based
 * combo box with a popup list and its cell painting.
 */
package com.ralnemex.netwerk.service.stroming3;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.MouseListenerMargin;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.gui.TogglePopup2;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.stroming3.data.DataContainer;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class PnlCurrentButtons extends JPanel {
	/**
	 * Property names passed to firePropertyChange on this panel. Play and stop send -1 and 1 as
	 * old and new values; because the two values differ, Swing delivers the event every time.
	 */
	public static final String EVT_SELECT = "PnlAreaSelectionButtons_select";
	public static final String EVT_PLAY = "PnlCurrentButtons_play";
	public static final String EVT_STOP = "PnlCurrentButtons_stop";
	public static final String EVT_GOTO = "PnlCurrentButtons_goto";
	public static final String EVT_FASTER = "PnlCurrentButtons_faster";
	public static final String EVT_SLOWER = "PnlCurrentButtons_slower";
	
	/**
	 * Shared by every instance and by the nested classes. formatLarge renders Date items in the
	 * combo box, while formatDate and formatTime fill the two labels.
	 */
	public static final SimpleDateFormat formatLarge = new SimpleDateFormat("EEEE dd-MM-yyyy HH:mm");  
	public static final SimpleDateFormat formatDate = new SimpleDateFormat("EEEE dd-MM-yyyy");  
	public static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");  
	
	private JButton btnPlay = new JButton("");
	
	/**
	 * Holds the hour offset into the loaded time range; its range is set in initializeDataSet.
	 */
	public JScrollBar sbAnimationSlider = new JScrollBar(JScrollBar.HORIZONTAL);
	
	private MyComboBox cmbTimeOffsetHrs = new MyComboBox();
	
	public JLabel lblDate = new JLabel();
	public JLabel lblTime = new JLabel();
	
	private TogglePopup2 btnDatePicker;
	protected JCalendar jcCurrentDatePicker;
	JPanel calendarPopupPanel;
	
	/**
	 * Flipped by togglePlay; it chooses the play icon and whether EVT_PLAY or EVT_STOP is fired.
	 */
	public boolean animating = false;
	
	ResourceBundle labels;
	ResourceBundle stromingBundle;
	
	public PnlCurrentButtons() {
		setOpaque(false);
		BoxLayout bl = new BoxLayout(this, BoxLayout.X_AXIS);
		setLayout(bl);
		
		labels = ResourceBundle.getBundle("language_grib2_"  + Settings.getInstance().getLanguageIdentifier());
		stromingBundle = ResourceBundle.getBundle("language_stroming_"  + Settings.getInstance().getLanguageIdentifier());
		
		// pnlDateTime uses a null layout, so each label needs an explicit size and location to
		// appear at all.
		Dimension dLbls = new Dimension(145, 24);
		lblDate.setPreferredSize(dLbls);
		lblDate.setMaximumSize(dLbls);
		lblDate.setMinimumSize(dLbls);
		lblDate.setSize(dLbls);
		lblDate.setFont(GuiSettings.textFontMedium);
		lblDate.setForeground(new Color(0x606060));
		
		lblTime.setPreferredSize(dLbls);
		lblTime.setMaximumSize(dLbls);
		lblTime.setMinimumSize(dLbls);
		lblTime.setSize(dLbls);
		lblTime.setFont(GuiSettings.textFontMedium);
		lblTime.setForeground(new Color(0x606060));
		lblDate.setIcon(ImageFactory.getInstance().getNavImageIconSmall("yc_cal.png"));
		lblTime.setIcon(ImageFactory.getInstance().getNavImageIconSmall("yc_time.png"));
		
		// Stacks the date label directly above the time label inside the 48-pixel-high panel.
		lblDate.setLocation(10, 0);
		lblTime.setLocation(10, 24);
		
		JPanel pnlDateTime = new JPanel();
		pnlDateTime.setOpaque(false);
		Dimension dPnl = new Dimension(155, 48);
		pnlDateTime.setSize(dPnl);
		pnlDateTime.setPreferredSize(dPnl);
		pnlDateTime.setMinimumSize(dPnl);
		pnlDateTime.setMaximumSize(dPnl);
		pnlDateTime.setLayout(null);
		pnlDateTime.add(lblDate);
		pnlDateTime.add(lblTime);
		
		BasicScrollBarUI UI = new BasicScrollBarUI() {
			@Override
			public void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
				super.paintThumb(g, c, thumbBounds);
			}
		};
		
		
		sbAnimationSlider.setOpaque(false);
		// With unit and block increments of 1, each arrow or track click moves one hour. A visible
		// amount of 1 keeps the thumb one step wide.
		sbAnimationSlider.setUnitIncrement(1);
		sbAnimationSlider.setBlockIncrement(1);
		sbAnimationSlider.setVisibleAmount(1);
		sbAnimationSlider.setMinimumSize(new Dimension(100, 40));
		sbAnimationSlider.setPreferredSize(new Dimension(200, 40));
		sbAnimationSlider.setMaximumSize(new Dimension(500, 40));
		// Fires on every value change, including changes made through setValue in updateValue and
		// initializeDataSet, not only on user drags. The old value -1 never equals a slider value,
		// so the event is always delivered.
		sbAnimationSlider.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				PnlCurrentButtons.this.firePropertyChange(  EVT_GOTO, -1, PnlCurrentButtons.this.sbAnimationSlider.getValue());
			}
			
		});
		
		Utils.makeNavButtonStyle( btnPlay);
		btnPlay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				togglePlay();
			}
		});
		setPlayIcon();
		
		calendarPopupPanel = new JPanel();
		jcCurrentDatePicker = new JCalendar();
		
		calendarPopupPanel.setSize(new Dimension(200, 260));
		calendarPopupPanel.setPreferredSize(new Dimension(200, 260));
		calendarPopupPanel.setMaximumSize(new Dimension(200, 260));
		calendarPopupPanel.setMinimumSize(new Dimension(200, 260));
		
		// Closes the calendar popup as soon as its panel loses focus.
		calendarPopupPanel.addFocusListener( new FocusListener() {
			
			@Override
			public void focusLost( FocusEvent e ) {
				btnDatePicker.hidePopup();
			}
			
			@Override
			public void focusGained( FocusEvent e ) {
			}
		});
		
		
		// Builds one label per hour of the range, zero-padded below ten: i = 5 gives " +05 uur"
		// and i = 12 gives " +12 uur". If the range is 0 the array is empty, setItems ignores it,
		// and the text stays "-".
		String[] s = new String[DataContainer.getInstance().iTimeRangeHrs];
		for(int i = 0; i < DataContainer.getInstance().iTimeRangeHrs; i++){
			if (i>=10){
				s[i] = " +"+i+" uur";
			} else {
				s[i] = " +0"+i+" uur";
			}
		}
		cmbTimeOffsetHrs.setItems(s);
		cmbTimeOffsetHrs.setSelectedIndex(0);
		
		cmbTimeOffsetHrs.setPreferredSize(new Dimension(60, 40));
		cmbTimeOffsetHrs.setMaximumSize(new Dimension(60, 40));
		cmbTimeOffsetHrs.setMinimumSize(new Dimension(60, 40));
		cmbTimeOffsetHrs.setSize(new Dimension(60, 40));

		// Created here because the focus listener above and the select button below both refer to
		// btnDatePicker.
		btnDatePicker = new TogglePopup2(calendarPopupPanel);
		
		Utils.makeNavButtonStyle(btnDatePicker);
		
 		jcCurrentDatePicker.setWeekOfYearVisible(false);
 		jcCurrentDatePicker.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange( PropertyChangeEvent evt ) {
				if (evt.getPropertyName().equalsIgnoreCase("calendar")){
				}
				
			}
		});
 		
 		JButton bSelect = new JButton(stromingBundle.getString("bSelect"));
 		bSelect.setSize(120, 40);
 		
 		
 		// Closes the popup, truncates the picked calendar to midnight and compares it with the
 		// start of the currently selected day. Both HOUR and HOUR_OF_DAY are cleared so the
 		// 12-hour and 24-hour fields agree on midnight.
 		bSelect.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed( ActionEvent e ) {
				btnDatePicker.hidePopup();
				GregorianCalendar gc = (GregorianCalendar) jcCurrentDatePicker.getCalendar();
				gc.set(Calendar.HOUR, 0);
				gc.set(Calendar.HOUR_OF_DAY, 0);
				gc.set(Calendar.MINUTE, 0);
				gc.set(Calendar.SECOND, 0);
				gc.set(Calendar.MILLISECOND, 0);
				// only notify when a different day was picked
				if (gc.getTimeInMillis() != DataContainer.getInstance().calendarStartOfSelectedDay.getTimeInMillis()) {
					// The old value is null, so the truncated calendar is delivered as the new
					// value whenever a different day was picked.
					PnlCurrentButtons.this.firePropertyChange("LayerCurrents_date_update", null, gc);
				}
			}
		});
 		
 		calendarPopupPanel.setLayout(new BorderLayout());
 		calendarPopupPanel.add(jcCurrentDatePicker, BorderLayout.NORTH);
 		calendarPopupPanel.add(bSelect, BorderLayout.SOUTH);
 		
 			// By default the year chooser covers 1970 to 1970 + 68 - 1, which is 2037. For lite
 			// editions it covers two years, starting one year before the year parsed from the last
 			// four characters of the version. If that parse fails, it starts one year before the
 			// current year.
 			int iStartYear = 1970;
	 		int iNrYears = 68;
	 		
	 		if (Settings.getInstance().getShortTitle().toLowerCase().indexOf("lite") > -1){
	 			// for lite editions calculate start and enddate
				String version = Settings.getInstance().getVersion();
				String versionYear = version.substring(version.length() - 4, version.length());
				try {
					iStartYear = Integer.parseInt(versionYear) - 1;
				} catch (Exception e){
					iStartYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
				}
				iNrYears = 2;
	 		}

	 		int iEndYear = iStartYear + iNrYears;
		 		
	 		jcCurrentDatePicker.getYearChooser().setStartYear(iStartYear);		
	 		jcCurrentDatePicker.getYearChooser().setEndYear(iEndYear-1);
 		
 		jcCurrentDatePicker.setDecorationBackgroundVisible(true);
 		
 		calendarPopupPanel.add(jcCurrentDatePicker);
 		calendarPopupPanel.setBorder(BorderFactory.createLineBorder(Color.black));

		// The order of these calls sets the left-to-right order of the controls; the rigid areas
		// keep a 2-pixel gap between them.
		add(btnPlay);
		add(Box.createRigidArea(new Dimension(2, 0)));
		add(sbAnimationSlider);
		add(Box.createRigidArea(new Dimension(2, 0)));
		add(btnDatePicker);
		add(Box.createRigidArea(new Dimension(2, 0)));
		add(pnlDateTime);
		// Run last because both methods use btnDatePicker and the labels configured above.
		updateLanguageSettings();
		updateStyle();
		
		
	}
	
	/**
	 * Can be called again after a style change to reload the icons and fonts.
	 */
	public void updateStyle(){
		
		// This keeps the slider's current width, or its preferred width before the first layout,
		// and fixes its height at 48.
		NavigationPopupDialog.setAllSizes(sbAnimationSlider, sbAnimationSlider.getWidth() > 0 ? sbAnimationSlider.getWidth() : sbAnimationSlider.getPreferredSize().width , 48);
		
		btnDatePicker.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_calendar_released.png"));
		btnDatePicker.setPressedIcon(ImageFactory.getInstance().getNavImageIconBig("yc_calendar_pressed.png"));
		
		lblDate.setFont(GuiSettings.textFontMain);
		lblTime.setFont(GuiSettings.textFontMain);

		this.invalidate();
		// updateUI reinstalls the panel's look-and-feel delegate after the invalidate, so the new
		// fonts and sizes are laid out again.
		this.updateUI();
	}
	/**
	 * Only the grib2 bundle is reloaded here; the select button's text comes from stromingBundle
	 * and is set once in the constructor.
	 */
	public void updateLanguageSettings(){
		labels = ResourceBundle.getBundle("language_grib2_"  + Settings.getInstance().getLanguageIdentifier());
		
		
		// text for interface items
		btnPlay.setToolTipText(labels.getString("tt_play_anim"));
		sbAnimationSlider.setToolTipText(labels.getString("tt_scroll_run"));
		
	}
	private void setPlayIcon(){
		if (this.animating){
			btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_timeline_active.png"));
		} else {
			btnPlay.setIcon(ImageFactory.getInstance().getNavImageIconBig("yc_timeline_released.png"));
		}	
	}
	/**
	 * The state is flipped before the icon and event are chosen, so both reflect the new state.
	 */
	private void togglePlay(){
		animating = !animating;
		setPlayIcon();
		if (animating){
			firePropertyChange(  EVT_PLAY, -1, 1);			
		} else {
			firePropertyChange(  EVT_STOP, -1, 1);
		}
	}

	/**
	 * JScrollBar caps its value at maximum minus the visible amount. With a visible amount of 1
	 * and a range of 48 hours, the slider therefore moves between 0 and 47.
	 */
	public void initializeDataSet(){
		sbAnimationSlider.setMinimum(0);
		int iSteps = DataContainer.getInstance().iTimeRangeHrs;
		sbAnimationSlider.setMaximum(iSteps);
		sbAnimationSlider.setValue(DataContainer.getInstance().iTimeSliderHour);
		updateLabel();
	}
	/**
	 * setValue fires EVT_GOTO through the adjustment listener when the value changes. updateLabel
	 * then shows whatever DataContainer.calendarTimeSlider holds at that moment; this method does
	 * not set that calendar itself.
	 */
	public void updateValue(int value){
		 sbAnimationSlider.setValue(value); 
		 DataContainer.getInstance().iTimeSliderHour = value;
		 updateLabel();
		
	}
	
	/**
	 * The date label shows the weekday and the day; the time label shows hours and minutes
	 * followed by the time zone text from getTimeZone(0) in parentheses.
	 */
	public void updateLabel(){
		String labelD = formatDate.format(DataContainer.getInstance().calendarTimeSlider.getTime());  
		String labelT = formatTime.format(DataContainer.getInstance().calendarTimeSlider.getTime());  
		String shortTimezone = DataContainer.getInstance().getTimeZone(0);
		 lblDate.setText(labelD);
		 lblTime.setText(labelT  + " (" + shortTimezone + ")"); 
	
	}
	
	
	/**
	 * A JLabel that acts like a combo box: a click toggles an undecorated, always-on-top dialog
	 * holding a scrollable list. Picking an item updates the label text and fires CHANGE_EVENT on
	 * the label.
	 */
	class MyComboBox extends JLabel {

	    public static final String CHANGE_EVENT = "MyComboBox.CHANGE_EVENT";
		JList lst = new JList();
		JDialog dlg;
		public void showPopup(){
			NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
			dlg.setGlassPane(nightOverlayPanel);
			nightOverlayPanel.setVisible(true);
			
			// The dialog is as wide as the label and 500 pixels tall. Its location is then moved
			// to 20 pixels below the label's top-left corner on screen. showPopup runs from a
			// click, so the label is showing, which getLocationOnScreen requires.
			dlg.setSize(getWidth(), 500);

			dlg.setLocationRelativeTo(this);
			dlg.setLocation(getLocationOnScreen().x, getLocationOnScreen().y + 20);
			dlg.setVisible(true);
		}
		/**
		 * All four size getters return 200 by 22, whatever values were set through the size
		 * setters.
		 */
		public Dimension getSize(){
			return new Dimension(200, 22);
		}
		public Dimension getPreferredSize(){
			return getSize();
		}
		public Dimension getMinimumSize(){
			return getSize();
		}
		public Dimension getMaximumSize(){
			return getSize();
		}
		
		public MyComboBox(){
			setText("-");
			setBackground(Color.WHITE);
			setOpaque(true);
			setBorder(BorderFactory.createLineBorder(new Color(127, 157, 185)));
			DataFactory.getInstance();
			dlg = new JDialog(DataFactory.getParentFrame()); 
			
			dlg.setUndecorated(true);
			dlg.setResizable(false);
			dlg.setAlwaysOnTop(true);

			// Hides and disposes the dialog when it loses focus; the next showPopup call makes it
			// visible again.
			dlg.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {}
				public void focusLost(FocusEvent e) {
					dlg.setVisible(false);
					dlg.dispose();
				}
			});
			lst.addFocusListener(new FocusListener(){
				public void focusGained( FocusEvent e ) {
				}
				
				public void focusLost( FocusEvent e ) {
					popupFocusLost(e);
				}
			});
			
			addMouseListener(new MouseListenerMargin() {
				
				public void mouseClicked( MouseEvent e ) {
					
					if (dlg.isShowing()){
						dlg.setVisible(false);
					} else {
						showPopup();
					}
				}
			});
			
			lst.setCellRenderer(new ComboBoxRenderer());
			lst.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			
			JScrollPane scrp = new JScrollPane(lst);
			scrp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			dlg.getContentPane().add( scrp );

			// Runs for programmatic selections from setItems and setSelectedIndex as well as for
			// clicks. The null old value means CHANGE_EVENT is delivered on each call.
			lst.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if( lst.getSelectedValue() instanceof Date)
						setText(formatLarge.format((Date)lst.getSelectedValue()));
					else
						setText(String.valueOf(lst.getSelectedValue()));	

					MyComboBox.this.firePropertyChange(CHANGE_EVENT, null, lst.getSelectedValue());
				}
			});
			
			// Closes the dialog on click or release, so picking an item ends the popup.
			lst.addMouseListener(new MouseListenerMargin() {
				public void mouseClicked(MouseEvent e) {
					dlg.setVisible(false);
				}
				
				public void mouseReleased(MouseEvent e) {
					super.mouseReleased(e);
					dlg.setVisible(false);
				}
				
			});
			
		}
		
		/**
		 * Focus moving to the label itself is left to the label's click handler, which toggles the
		 * dialog.
		 */
		private void popupFocusLost(FocusEvent e) {
			if( e.getOppositeComponent() != this ) {		
				dlg.setVisible(false);
			}
		}
		
		public void paintComponent( Graphics g ) {
			super.paintComponent(g);
			
			int y = 3;
			// Places the arrow box at the right edge. At 200 by 22, x = 200 - 20 - 1 = 179, so the
			// image is drawn 20 by 20 at (179, 1). Without an image, a 12-wide, 9-tall triangle is
			// drawn starting at (179, 3).
			int x = ( getWidth() - ( getHeight() - 2 )) - 1;
			
			
			BufferedImage bim = ImageFactory.getInstance().getBufferedImage("combobox_button_icon.png");
			if (bim == null){
				g.setColor(Color.BLACK);
				Polygon p = new Polygon();
				p.addPoint(x, y);
				p.addPoint(x + 12, y);
				p.addPoint(x + 6, y + 9);
				g.fillPolygon(p);				
			} else {
				g.drawImage(bim, x, 1, getHeight() - 2, getHeight() - 2, null);
			}
		}
		
		public void setItems(Object[] o) {
			// Null or empty input keeps the current items and text.
			if( o == null || o.length == 0 )
				return;
			
			lst.setListData(o);
			// Selects the first item so the label shows it straight away.
			lst.setSelectedIndex(0);
			if( lst.getSelectedValue() instanceof Date) {
				setText(formatLarge.format((Date)lst.getSelectedValue()));
			} else {
				setText(String.valueOf(lst.getSelectedValue()));
			}
		}
		
		private void setSelectedIndex( int i ) {
			lst.setSelectedIndex(i);		
		}
		  
		private int getSelectedIndex() {
			return lst.getSelectedIndex();		
		}
		
	}
	


	/**
	 * One panel is reused for every cell and reconfigured on each call. A selected cell gets a
	 * black border; other cells show the gradient strip at their left.
	 */
	class ComboBoxRenderer extends JPanel implements ListCellRenderer {
		private ComboBoxJPanel pnlLeft = new ComboBoxJPanel();
		private JLabel lbl = new JLabel();

		public ComboBoxRenderer() {
			setOpaque(true);
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			setBorder(null);
			lbl.setHorizontalAlignment(SwingConstants.LEFT);
			lbl.setVerticalAlignment(SwingConstants.CENTER);

			pnlLeft.setPreferredSize(new Dimension(18, 18));
			add(pnlLeft);
			add(lbl);
		}

		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus)
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			pnlLeft.setSelected(isSelected);
			pnlLeft.setFocus(cellHasFocus);
			if( isSelected ) {
				setBorder(BorderFactory.createLineBorder(Color.black));
			}
			else  {			
				setBorder(null);
			}
			if( value instanceof Date)
				lbl.setText(formatLarge.format((Date)value));
			else
				lbl.setText(String.valueOf(value));
			return this;
		}
	}
	
	/**
	 * Transparent strip that paints a horizontal gradient only for unselected cells; selected
	 * cells see through to the renderer's background.
	 */
	class ComboBoxJPanel extends JPanel {
		boolean selected = false;
		boolean focus = false;

		public ComboBoxJPanel() {
			setOpaque(false);
		}

		public void setSelected( boolean selected ) {
			this.selected = selected;
		}
		
		public void setFocus( boolean focus ) {
			this.focus = focus;		
		}

		public void paintComponent( Graphics g ) {
			Graphics2D g2 = (Graphics2D)g;
			Dimension d = getSize();

			// The gradient runs from blue at the right edge to the panel background at the left
			// edge.
			GradientPaint gp = new GradientPaint(
					d.width, 0, new Color(0, 115, 240),
					0, 0,  getBackground());

			if( !selected ) {
					g2.setPaint(gp);
					g2.fillRect( 0, 0, d.width, d.height);
			}
		}
	}	
}
