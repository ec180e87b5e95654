/*
 * Modal date picker built on JCalendar. The constructor centres the dialog and lays a calendar
 * above a Cancel/OK row; both buttons only hide it. Because the dialog is modal, a caller's
 * setVisible(true) returns once it is hidden. getSelectedDate then yields the calendar's date
 * after OK, or the date passed in after Cancel.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.current;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.Settings;
import com.toedter.calendar.JCalendar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class DlgDateChooser extends JDialog {

	protected Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	protected Dimension size = new Dimension(320, 240);

	protected Date date;

	protected JCalendar calender;

	protected JPanel content = new JPanel();
	protected JPanel buttons = new JPanel();

	public DlgDateChooser(Date date){
		// The third argument makes the dialog modal. Its owner comes from DataFactory and its
		// title from the label settings.
		super(DataFactory.getInstance().getParentFrame(), Settings.getInstance().getLabel("dlgDateChooserTitle"), true);

		this.setSize(size);
		// Centres on the screen: on a 1920x1080 screen, the 320x240 dialog goes to (800, 420).
		this.setLocation((screen.width-size.width)/2, (screen.height-size.height)/2);

		this.date = date;
		this.calender = new JCalendar(date);
		calender.setDecorationBackgroundVisible (true);
		calender.setDecorationBordersVisible (true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(content, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		// The calendar must exist before createContentPanel adds it to the content panel.
		createContentPanel();
		createButtonPanel();
	}

	protected void createButtonPanel(){
		Dimension buttonSize = new Dimension(75, 20);

		buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

		JButton btnCancel = new JButton(Settings.getInstance().getLabel("dlgConfirmCancel"));
		btnCancel.setPreferredSize(buttonSize);
		btnCancel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				DlgDateChooser.this.doCancel();
			}
		});
		buttons.add(btnCancel);

		JButton btnOk = new JButton(Settings.getInstance().getLabel("dlgConfirmOk"));
		btnOk.setPreferredSize(buttonSize);
		btnOk.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				DlgDateChooser.this.doOk();
			}
		});
		buttons.add(btnOk);
	}

	protected void createContentPanel(){
		content.setLayout(new GridBagLayout());

		// One grid cell with no stretching, so the calendar keeps its preferred size inside
		// 5-pixel margins.
		content.add(calender, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
	}

	protected void doOk(){
		this.date = calender.getDate();
		// Storing the date first is the only thing that makes OK differ from Cancel.
		doCancel();
	}

	protected void doCancel(){
		setVisible(false);
	}

	protected Date getSelectedDate(){
		return date;
	}

}
