/*
 * Builds one fixed-height row of a chart settings list for a single chart record. The row shows
 * the chart's storage icon, code, title, copy date and a colored subscription status line. The
 * constructor first lays out components at absolute positions, then adapts them to the record:
 * chart type 1 gets copy and eject buttons, type 2 gets a delete button, and records whose nTag is
 * false show a not-supported title with no select toggle. Clicks on the toggle and buttons are
 * reported as property change events named EVT_SELECT_CHART, EVT_COPY_CHART, EVT_DELETE_CHART and
 * EVT_EJECT_CHART, each carrying the record as its new value. Every handler does nothing until the
 * constructor has finished.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.chart;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.EnumSubscriptionStatus;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsMap3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class SettingsRowChart extends JPanel 
{
    /**
     * Height of the row in pixels; initPanel uses it for the fixed row size, and it equals the
     * height given to jPanelRow.
     */
    public static final int ROW_HEIGHT = 54;
	
	private boolean debug = false;
	private SettingsPanelChart settingsPanelChart;
	/**
	 * Chart record this row displays; initPanel reads its type, path, selection, tag flag and
	 * status, and every fired event passes it as the new value.
	 */
	NavionicsMap3 nm3;

	/**
	 * Static, so each row constructed replaces the bundle used by all rows of this class.
	 */
	private static ResourceBundle labels;
	
    private Color warningColor        = new Color(240, 120, 0);
    private Color alarmColor          = new Color(240, 0, 0   );
    Color blue = new Color (0x6eb4e6);
	
    /**
     * Becomes true only as the last step of initPanel; each action handler returns early while it
     * is false, so no event fires during setup.
     */
    boolean bInitialized = false;

	/**
	 * Creates new form SettingsRowChart
	 */
	public SettingsRowChart(SettingsPanelChart p, NavionicsMap3 _nm3, ResourceBundle _labels) 
	{
		settingsPanelChart = p;
		nm3 = _nm3;
        labels = _labels;
		// Must run before initPanel, which configures the components created here.
		initComponents();
		this.setOpaque(true);
		initPanel();
	}

	private void initPanel()
	{
		// Runs after initComponents, so this 864 by 54 size replaces the 900 by 60 size set there.
		Dimension rowSize = new Dimension(864, ROW_HEIGHT);
		
		this.setSize(rowSize);
		this.setPreferredSize(rowSize);
		this.setMinimumSize(rowSize);
		this.setMaximumSize(rowSize);
		setBackground(Color.white);
		
		// Overrides the opaque setting from initComponents, so the gray background set there is
		// not painted.
		jLabelType.setOpaque(false);
		
		jButtonCopy.setBorderPainted(false);
		jButtonCopy.setBorder(null);
		jButtonCopy.setFocusable(false);
		jButtonCopy.setMargin(new Insets(0, 0, 0, 0));
		jButtonCopy.setContentAreaFilled(false);
		// Copy and eject are offered only for chart type 1, delete only for type 2; a record of
		// any other type shows none of the three buttons.
		if (nm3.chartType == 1) {
			//copy icon
			jButtonCopy.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_copy_to_hdd_released.png", 40));
			jButtonCopy.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_copy_to_hdd_pressed.png", 40));		
		} else {
			//hide
			jButtonCopy.setVisible(false);
		}
		
		jButtonDelete.setBorderPainted(false);
		jButtonDelete.setBorder(null);
		jButtonDelete.setFocusable(false);
		jButtonDelete.setMargin(new Insets(0, 0, 0, 0));
		jButtonDelete.setContentAreaFilled(false);
		if (nm3.chartType == 2) {
			//delete icon
			jButtonDelete.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_delete_released.png", 40));
			jButtonDelete.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_delete_pressed.png", 40));		
		} else {
			//hide
			jButtonDelete.setVisible(false);
		}
		
		jButtonEject.setBorderPainted(false);
		jButtonEject.setBorder(null);
		jButtonEject.setFocusable(false);
		jButtonEject.setMargin(new Insets(0, 0, 0, 0));
		jButtonEject.setContentAreaFilled(false);
		if (nm3.chartType == 1) {
			//eject icon
			jButtonEject.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_eject_released.png", 40));
			jButtonEject.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_eject_pressed.png", 40));		
		} else {
			//hide
			jButtonEject.setVisible(false);
		}

		jToggleButtonSelect.setBorderPainted(false);
		jToggleButtonSelect.setBorder(null);
		jToggleButtonSelect.setFocusable(false);
		jToggleButtonSelect.setMargin(new Insets(0, 0, 0, 0));
		jToggleButtonSelect.setContentAreaFilled(false);

		// For a type other than 1 or 2 the label keeps the placeholder text and no icon from
		// initComponents.
		if (nm3.chartType == 2) {
			//nand icon
			jLabelType.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_hdd_released.png", 40));
			jLabelType.setText("");
		}
		else if (nm3.chartType == 1) {
			//microsd icon
			jLabelType.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_sd_released.png", 40));	
			// Shows the path up to and including the first colon, so a path of "E:\charts" shows
			// "E:"; a path with no colon gives indexOf of -1, hence substring(0, 0) and an empty
			// label.
			jLabelType.setText(nm3.chartPath.substring(0, nm3.chartPath.indexOf(':') + 1));
		}
		
		// setSelected changes the state without firing an ActionEvent, so restoring the saved
		// selection does not trigger DoChartSelection.
		jToggleButtonSelect.setSelected(nm3.selected);
		// The checkbox icon follows the toggle's selection state.
		jToggleButtonSelect.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_checkbox_unchecked.png", 32));
		jToggleButtonSelect.setSelectedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_checkbox_checked.png", 32));
		
		// When nTag is true, subscriptionStatus must not be null, because a switch on a null enum
		// throws NullPointerException.
		if (nm3.nTag) {
			jLabelChartCode.setText(nm3.chartCode);
			jLabelChartTitle.setText(nm3.chartTitle);
			jLabelDateCopied.setText(nm3.copyDate);
			
			switch (nm3.subscriptionStatus) {
			case FreshestDataAvailable:
				jLabelChartInfo.setForeground(new Color (196,98,16));
				// The status name is used as the bundle key; getString throws
				// MissingResourceException if the key is absent.
				jLabelChartInfo.setText(labels.getString(nm3.subscriptionStatus.getName()));
				break;					
			case DataExpired:
				jLabelChartInfo.setForeground(new Color (196,98,16));
				jLabelChartInfo.setText(labels.getString(nm3.subscriptionStatus.getName()));
				break;
			case LegacyData:
				jLabelChartInfo.setForeground(new Color (196,16,16));
				jLabelChartInfo.setText(labels.getString(nm3.subscriptionStatus.getName()));
				break;
			case NotActivated:
				jLabelChartInfo.setForeground(new Color (196,16,16));
				jLabelChartInfo.setText(labels.getString(nm3.subscriptionStatus.getName()));
				break;
			case NoGPSTimeAvailable:
				jLabelChartInfo.setForeground(new Color (16,196,16));
				jLabelChartInfo.setText(labels.getString(nm3.subscriptionStatus.getName()));
				break;
			// Any status without its own case is shown with the text for Unknown in the same
			// orange as the expired and freshest cases.
			default:
				jLabelChartInfo.setForeground(new Color (196,98,16));
				jLabelChartInfo.setText(labels.getString(EnumSubscriptionStatus.Unknown.getName()));
			}
		} else {
			// An unsupported chart cannot be selected or copied; delete and eject still follow the
			// chart type set above.
			jToggleButtonSelect.setVisible(false);
			jButtonCopy.setVisible(false);
			jLabelChartCode.setText("");
			jLabelChartTitle.setText(labels.getString("cm2TxtChartNotSupported").toUpperCase());
			jLabelDateCopied.setText("");
			jLabelChartInfo.setText("");
		}
		bInitialized = true;
	}

	private void DoChartSelection()
	{
		if (!bInitialized) return;
		// The old value is the Boolean toggle state and the new value is the record; the two
		// always differ, so the change is never suppressed as equal, and listeners read the
		// selection from getOldValue.
		firePropertyChange("EVT_SELECT_CHART", jToggleButtonSelect.isSelected(), nm3);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanelRow = new javax.swing.JPanel();
		jLabelType = new javax.swing.JLabel();
		jButtonDelete = new javax.swing.JButton();
		jToggleButtonSelect = new javax.swing.JToggleButton();
		jButtonCopy = new javax.swing.JButton();
		jLabelChartTitle = new javax.swing.JLabel();
		jLabelDateCopied = new javax.swing.JLabel();
		jLabelChartCode = new javax.swing.JLabel();
		jButtonEject = new javax.swing.JButton();
		jLabelChartInfo = new javax.swing.JLabel();

		setBackground(new java.awt.Color(255, 255, 255));
		setMaximumSize(new java.awt.Dimension(900, 60));
		setMinimumSize(new java.awt.Dimension(900, 60));
		setPreferredSize(new java.awt.Dimension(900, 60));
		// With a null layout, each child is placed only by its setBounds call, so moving a
		// component means changing those numbers.
		setLayout(null);

		jPanelRow.setBackground(new java.awt.Color(0, 0, 0));
		jPanelRow.setMaximumSize(new java.awt.Dimension(32767, 0));
		jPanelRow.setMinimumSize(new java.awt.Dimension(0, 0));
		jPanelRow.setOpaque(false);
		jPanelRow.setLayout(null);

		jLabelType.setBackground(new java.awt.Color(128, 128, 128));
		jLabelType.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14)); // NOI18N
		jLabelType.setForeground(new java.awt.Color(240, 240, 240));
		jLabelType.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabelType.setText("H:");
		jLabelType.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jLabelType.setOpaque(true);
		jLabelType.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jLabelTypeMouseClicked(evt);
			}
		});
		jPanelRow.add(jLabelType);
		// Within jPanelRow the columns run left to right: select toggle at x 10, type label at 80,
		// chart code at 150, title and info at 240, copy date at 550, eject at 650, copy at 720
		// and delete at 790.
		jLabelType.setBounds(80, 0, 50, 50);

		jButtonDelete.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonDelete.setOpaque(false);
		jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonDeleteActionPerformed(evt);
			}
		});
		jPanelRow.add(jButtonDelete);
		jButtonDelete.setBounds(790, 0, 50, 50);

		jToggleButtonSelect.setToolTipText("");
		jToggleButtonSelect.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jToggleButtonSelect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jToggleButtonSelectActionPerformed(evt);
			}
		});
		jPanelRow.add(jToggleButtonSelect);
		jToggleButtonSelect.setBounds(10, 0, 50, 50);

		jButtonCopy.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonCopy.setOpaque(false);
		jButtonCopy.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCopyActionPerformed(evt);
			}
		});
		jPanelRow.add(jButtonCopy);
		jButtonCopy.setBounds(720, 0, 50, 50);

		jLabelChartTitle.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabelChartTitle.setText("chartTitle");
		jLabelChartTitle.setPreferredSize(new java.awt.Dimension(95, 21));
		jPanelRow.add(jLabelChartTitle);
		// The title takes the upper 30 pixels of the column and the status line sits below it at y
		// 30.
		jLabelChartTitle.setBounds(240, 0, 310, 30);

		jLabelDateCopied.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabelDateCopied.setText("copied");
		jLabelDateCopied.setPreferredSize(new java.awt.Dimension(95, 21));
		jPanelRow.add(jLabelDateCopied);
		jLabelDateCopied.setBounds(550, 0, 100, 50);

		jLabelChartCode.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
		jLabelChartCode.setText("chartCode");
		jLabelChartCode.setPreferredSize(new java.awt.Dimension(95, 21));
		jPanelRow.add(jLabelChartCode);
		jLabelChartCode.setBounds(150, 0, 90, 50);

		jButtonEject.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		jButtonEject.setOpaque(false);
		jButtonEject.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonEjectActionPerformed(evt);
			}
		});
		jPanelRow.add(jButtonEject);
		jButtonEject.setBounds(650, 0, 50, 50);

		jLabelChartInfo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 13)); // NOI18N
		jLabelChartInfo.setText("chartInfo");
		jLabelChartInfo.setPreferredSize(new java.awt.Dimension(95, 21));
		jPanelRow.add(jLabelChartInfo);
		jLabelChartInfo.setBounds(240, 30, 310, 20);

		add(jPanelRow);
		// Offset 2 pixels from the row edge inside the 864 pixel row width set later by initPanel.
		jPanelRow.setBounds(2, 2, 860, 54);
	}// </editor-fold>//GEN-END:initComponents

	private void jLabelTypeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelTypeMouseClicked
	}//GEN-LAST:event_jLabelTypeMouseClicked

	private void jToggleButtonSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonSelectActionPerformed
		if (!bInitialized) return;
		// bInitialized is tested again inside DoChartSelection, so this guard only returns
		// earlier.
		DoChartSelection();
	}//GEN-LAST:event_jToggleButtonSelectActionPerformed

	private void jButtonCopyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCopyActionPerformed
		if (!bInitialized) return;		
		// The old value is null, so the event is always delivered; listeners take the record from
		// getNewValue.
		firePropertyChange("EVT_COPY_CHART", null, nm3);
	}//GEN-LAST:event_jButtonCopyActionPerformed

	private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
		if (!bInitialized) return;		
		// Like copy, passes null as the old value so every click reaches listeners with the
		// record.
		firePropertyChange("EVT_DELETE_CHART", null, nm3);
	}//GEN-LAST:event_jButtonDeleteActionPerformed

	private void jButtonEjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEjectActionPerformed
		if (!bInitialized) return;		
		// Like copy and delete, fires only after setup and carries the record as the new value.
		firePropertyChange("EVT_EJECT_CHART", null, nm3);
	}//GEN-LAST:event_jButtonEjectActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonCopy;
	private javax.swing.JButton jButtonDelete;
	private javax.swing.JButton jButtonEject;
	private javax.swing.JLabel jLabelChartCode;
	private javax.swing.JLabel jLabelChartInfo;
	private javax.swing.JLabel jLabelChartTitle;
	private javax.swing.JLabel jLabelDateCopied;
	private javax.swing.JLabel jLabelType;
	private javax.swing.JPanel jPanelRow;
	private javax.swing.JToggleButton jToggleButtonSelect;
	// End of variables declaration//GEN-END:variables
}
