/*
 * Builds the single toolbar that picks which time step and base date the current layer shows. Its
 * buttons, slider and date chooser turn user actions into property-change events that carry only a
 * name. The layer answers by calling setMaxIndex and setValue. Slider positions are time indexes
 * multiplied by sliderExtend.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.current;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PnlCurrentUI extends JPanel {
	
	public static final String EVT_DO_NEXT_TIME_FRAME = "PnlCurrentUI.EVT_DO_NEXT_TIME_FRAME";
	public static final String EVT_DO_PREVIOUS_TIME_FRAME = "PnlCurrentUI.EVT_DO_PREVIOUS_TIME_FRAME";
	public static final String EVT_DO_INDEX_TIME_FRAME = "PnlCurrentUI.EVT_DO_INDEX_TIME_FRAME";
	public static final String EVT_DO_BASE_DATE_CHANGED = "PnlCurrentUI.EVT_DO_BASE_DATE_CHANGED";
	/**
	 * The one shared panel, created on the first getInstance call.
	 */
	protected static PnlCurrentUI _instance;
	
	protected SimpleDateFormat datef = new SimpleDateFormat("dd-MM-yyyy");
	
	protected JButton btnNext;
	protected JSlider slider;
	protected JButton btnPrevious;
	protected JLabel lblTime;
	protected Date baseDate = new Date(); // initially set to now
	protected DlgDateChooser dlgDateChooser = new DlgDateChooser(baseDate);
	protected JTextField tfDate = new JTextField();
	protected JButton btnDateChooser;
	/**
	 * Slider units per time step: index i sits at slider value 6*i, and getSliderIndex divides
	 * back, so value 20 reads as index 3.
	 */
	protected int sliderExtend = 6;
	
	
	private PnlCurrentUI() {
		super();
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
		
		// The override places any tooltip 25 px above the component's top-left corner; the other
		// controls use the same override.
		btnPrevious = new JButton() {public Point getToolTipLocation(MouseEvent event) {return new Point(0, -25);}};
		btnPrevious.setText("<");
		btnPrevious.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doPrevious();
			}
		});
		btnNext = new JButton() {public Point getToolTipLocation(MouseEvent event) {return new Point(0, -25);}};
		btnNext.setText(">");
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doNext();
			}
		});
		lblTime = new JLabel() {public Point getToolTipLocation(MouseEvent event) {return new Point(0, -25);}};
		lblTime.setPreferredSize(new Dimension(150, 18));
		lblTime.setText("");
		slider = new JSlider() {public Point getToolTipLocation(MouseEvent event) {return new Point(0, -25);}};
		// JSlider keeps value plus extent within the maximum, so with a maximum of 60 the value
		// stops at 54, which is index 9.
		slider.setExtent(sliderExtend);
		slider.setMinimum(0);
		slider.setMaximum(0); // nothing to show initially as there is no station info
		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				doSliderChanged();
			}
		});
		tfDate.setPreferredSize(new Dimension(100,18));
		tfDate.setText(datef.format(baseDate));
		btnDateChooser =  new JButton() {public Point getToolTipLocation(MouseEvent event) {return new Point(0, -25);}};
		btnDateChooser.setIcon(new ImageIcon(getClass().getResource("/com/toedter/calendar/images/JCalendarColor16.gif")));
		btnDateChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dlgDateChooser.setVisible(true);
				// The date is read after setVisible returns and is broadcast even when it is
				// unchanged, so the layer always fetches again.
				baseDate = dlgDateChooser.getSelectedDate();
				tfDate.setText(datef.format(baseDate));
				doBaseDateChanged();
			}
		});
		
		add(btnPrevious);
		add(slider);
		add(btnNext);
		add(btnDateChooser);
		add(lblTime);
		// Controls stay disabled until setValue receives an index of 0 or more.
		toggleComponents(false);
	}
	
	protected void toggleComponents(boolean visible) {
		btnNext.setEnabled(visible);
		btnPrevious.setEnabled(visible);
		slider.setEnabled(visible);
		tfDate.setEnabled(visible);
		btnDateChooser.setEnabled(visible);
	}
	
	protected void doBaseDateChanged() {
		// The values -1 and 1 differ, so each call fires; the shown listeners read only the
		// property name.
		firePropertyChange(EVT_DO_BASE_DATE_CHANGED, -1, 1);
	}
	
	protected void doSliderChanged() {
		firePropertyChange(EVT_DO_INDEX_TIME_FRAME, -1, 1);
	}
	
	protected void doNext() {
		firePropertyChange(EVT_DO_NEXT_TIME_FRAME, -1, 1);
	}
	
	protected void doPrevious() {
		firePropertyChange(EVT_DO_PREVIOUS_TIME_FRAME, -1, 1);
	}
	
	/**
	 * Maximum in slider units, e.g. 10 becomes 60.
	 */
	public void setMaxIndex(int maxIndex) {
		slider.setMaximum(maxIndex * sliderExtend);
	}
	
	/**
	 * A negative index clears the label, moves the slider to 0 and disables the controls.
	 * Otherwise it shows the text and moves the slider, and a changed slider value fires a slider
	 * event back to the listeners.
	 */
	public void setValue(int index, String time) {
		if(index >= 0) {
			lblTime.setText(time);
			slider.setValue(index * sliderExtend);
			toggleComponents(true);
		} else {
			lblTime.setText("");
			slider.setValue(0);
			toggleComponents(false);
		}
	}

	public int getSliderIndex() {
		return slider.getValue() / sliderExtend;
	}
	
	public static PnlCurrentUI getInstance() {
		if(_instance == null) _instance = new PnlCurrentUI();
		return _instance;
	}
	
	public Date getBaseDate() {
		return baseDate;
	}
	
	/**
	 * Replacing the date fires the base-date event, so the layer drops its list and fetches for
	 * the new date.
	 */
	public void setBaseDate(Date d) {
		baseDate = d;
		doBaseDateChanged();
	}
	
}
