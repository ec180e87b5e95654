/*
 * Each call to showTidePopup empties the dialog and shows a searching label. It then starts a
 * thread that asks the native interface for the tide data of the port and the day offset. The
 * result is built into the dialog on the Swing event thread, but only if no newer call has started
 * since. The day buttons change the shared offset and call showTidePopup again, so every day
 * change runs the full fetch-and-build cycle. The offset and request counter are shared by the
 * worker threads and the event thread.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.BluePages;

import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Tide prediction popup for one tide station (port code) in a JoglDialog: the height curve of the
 * day, sun and moon times and the high and low waters. The buttons step the day back and forth.
 */
public class TidePopup {

	/** Day offset passed to getTideInfo; 0 is today. */
	private int offset = 0;

	/** Counts calls to showTidePopup. Only the result of the latest call is shown. */
	private int fetchRequest = 0;

	public void showTidePopup(final JoglDialog dialog, final int portcode) {
		// The dialog starts empty for each day, so the close button has to be added again.
		dialog.getContentPane().removeAll();
		dialog.addCloseButton();
		dialog.setAlwaysOnTop(true);
		// Null layout: every child added later is placed with setBounds.
		dialog.setLayout(null);

		final JLabel lblInfo = new JLabel("Searching tide info...");
		lblInfo.setBounds(50, 50, 160, 20);
		// Captured per call. If ">>" is pressed twice quickly, request 1's result arrives while
		// fetchRequest is already 2, so it is discarded.
		final int request = ++fetchRequest;
		Runnable r = new Runnable() {
			public void run() {
				try {
					// The offset is read when the thread runs, not when the call was made.
					final NavionicsInterface.TideInfo ti = NavionicsInterface.INSTANCE.getTideInfo(new NavionicsInterface.TideInfo(), portcode, offset);
					if (ti != null) {
						// Both native arrays are read with the same tideCount, so times and
						// heights have equal length.
						final int[] times = NavionicsUtils.getInstance().getJNAIntArray(NavionicsInterface.INSTANCE.getTideLocalTimes(), ti.tideCount);
						final double[] heights = NavionicsUtils.getInstance().getJNADoubleArray(NavionicsInterface.INSTANCE.getTideHeights(), ti.tideCount);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The staleness check runs on the event thread, the same thread
								// where the buttons raise fetchRequest.
								if (request == fetchRequest) decorateTidePopup(dialog, ti, times, heights, portcode);
							}
						});
					}
					// Clears the searching text after a successful call; when getTideInfo returns
					// null, the dialog is left with only the empty label.
					setInfo(dialog, lblInfo, "");
				} catch (Exception e) {
					// Any exception from the native calls replaces the searching text with an
					// error message.
					setInfo(dialog, lblInfo, "Cannot get info");
					e.printStackTrace();
				}
			}
		};
		// The native lookup runs off the event thread, so the dialog stays responsive while it
		// waits.
		new Thread(r).start();
		dialog.getContentPane().add(lblInfo);
		// Shown at once with only the searching label; the chart and tables arrive later through
		// invokeLater.
		dialog.setVisible(true);
	}

	private void decorateTidePopup(final JoglDialog dialog, NavionicsInterface.TideInfo ti, int[] times, double[] heights, final int portcode) {
		addJLabel(dialog, ti.stationName + "  " + ti.predictionDay, 20, 20, 400);

		ChartPanel pnl = new ChartPanel(createGraphChart(times, heights));
		// Zooming and the context menu are turned off, so the chart only displays.
		pnl.setDomainZoomable(false);
		pnl.setRangeZoomable(false);
		pnl.setPopupMenu(null);
		pnl.setBounds(10, 40, 480, 250);
		dialog.getContentPane().add(pnl);

		addJLabel(dialog, "Sun rise: " + ti.sunRise + "   Sun set: " + ti.sunSet, 20, 295, 460);
		addJLabel(dialog, "Moon rise: " + ti.moonRise + "   Moon set: " + ti.moonSet + "   Moon: " + ti.currMoon, 20, 315, 460);

		String[] cols = { "", "Time", "Height" };
		// Four fixed rows, in the order high, low, high, low, taken straight from the TideInfo
		// fields.
		Object[][] data = { { "High", ti.high1Time, ti.high1Height }, { "Low", ti.low1Time, ti.low1Height },
				{ "High", ti.high2Time, ti.high2Height }, { "Low", ti.low2Time, ti.low2Height } };
		JTable tbl = new JTable(data, cols);
		tbl.setOpaque(false);
		JScrollPane sp = new JScrollPane(tbl);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBounds(100, 340, 300, 90);
		dialog.getContentPane().add(sp);

		JPanel pnlBottom = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pnlBottom.setOpaque(false);
		pnlBottom.setBounds(10, 440, 480, 30);
		// Steps -1, 0 and 1: back one day, back to today, and forward one day.
		pnlBottom.add(createStepButton("<<", -1, dialog, portcode));
		pnlBottom.add(createStepButton("[]", 0, dialog, portcode));
		pnlBottom.add(createStepButton(">>", 1, dialog, portcode));
		dialog.getContentPane().add(pnlBottom);
	}

	/**
	 * step -1 or 1 moves the day, 0 goes back to today; the popup is then filled again.
	 */
	private JButton createStepButton(String text, final int step, final JoglDialog dialog, final int portcode) {
		JButton btn = new JButton(text);
		btn.setPreferredSize(new Dimension(50, 20));
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// For example, at offset 2, "<<" gives 1 and "[]" gives 0, whatever the current
				// value.
				offset = step == 0 ? 0 : offset + step;
				showTidePopup(dialog, portcode);
			}
		});
		return btn;
	}

	private void setInfo(final JoglDialog dialog, final JLabel lbl, final String text) {
		// The label is changed on the event thread because setInfo is called from the worker
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				lbl.setText(text);
				dialog.repaint();
			}
		});
	}

	private void addJLabel(JoglDialog dialog, String s, int x, int y, int wd) {
		JLabel lbl = new JLabel(s);
		lbl.setBounds(x, y, wd, 20);
		dialog.getContentPane().add(lbl);
	}

	/**
	 * times are minutes since midnight, plotted on a fixed date of which only HH:mm shows.
	 */
	private JFreeChart createGraphChart(int[] times, double[] heights) {
		TimeSeries s = new TimeSeries("Height", Minute.class);
		for (int i = 0; i < times.length && i < heights.length; i++) {
			// Minutes since midnight are split into hour and minute: 754 gives 12:34 on 1 January
			// 2000. addOrUpdate lets a repeated minute overwrite the earlier height.
			s.addOrUpdate(new Minute(times[i] % 60, times[i] / 60, 1, 1, 2000), heights[i]);
		}
		DateAxis domainAxis = new DateAxis("Time");
		domainAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm"));
		// The area renderer fills the space under the height curve.
		XYPlot plot = new XYPlot(new TimeSeriesCollection(s), domainAxis, new NumberAxis("Height (m)"), new XYAreaRenderer());
		// The final false leaves out the legend.
		JFreeChart chart = new JFreeChart("Tide", JFreeChart.DEFAULT_TITLE_FONT, plot, false);
		chart.setBackgroundPaint(Color.white);
		return chart;
	}
}
