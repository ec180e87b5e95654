/*
 * Shows a tidal current prediction for one port code in a popup dialog. A worker thread asks the
 * native interface for the day's current info, then copies the native time, angle and speed arrays
 * into Java arrays of the reported count. A decorate step builds a speed and angle chart, sun and
 * moon times, a flood and ebb table, and previous, reset and next buttons. Each button changes the
 * shared day offset and calls the matching show method again. The skinned dialog variant keeps its
 * components in fields, removes them before rebuilding, and ignores results from any fetch other
 * than the latest; the plain dialog variant clears its content pane on each show instead.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.BluePages;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavionicsPopupDialog;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class CurrentPopup  {
	private ChartPanel chartPnl;
	private JPanel pnlTop;
	private JPanel pnlMiddle;
	private JPanel pnlBottom;
	private JLabel lbl;
	
	/**
	 * Day offset passed to getCurrentInfo; 0 is the reset day, each << press subtracts one and
	 * each >> press adds one, and both dialog variants share it.
	 */
	private int offset = 0;
	
	/**
	 * Counts calls to the skinned showCurrentPopup. Only the result of the latest call is shown.
	 */
	private int fetchRequest = 0;
	
	
	/**
	 * Sizes the dialog to 600x600 and adds a "Searching" label. It then fetches on a new thread
	 * and applies the result on the event thread, so the caller returns before any data arrives.
	 */
	public void showCurrentPopup(final NavionicsPopupDialog dialog, final SkinColors sc, final int portcode){
	    Dimension size = new Dimension(600,600);
        dialog.setSize(size);
        NavigationPopupDialog.setAllSizes(dialog.jPanelMain,size.width,size.height);
        
        final JLabel lblInfo = new JLabel("Searching current info...");
        lblInfo.setForeground(sc.colorTitleText1);
        lblInfo.setFont(GuiSettings.textFontMainBold);
        lblInfo.setBounds(20, 50, 200, 20);
        // Each call gets its own number. If >> is pressed twice quickly, requests 3 and 4 run at
        // once; when request 3 finishes after 4 has started, 3 != fetchRequest, so its stale data
        // is not drawn.
        final int request = ++fetchRequest;
        // The offset is copied now, so a button press during the fetch cannot change the day this
        // request asks for.
        final int day = offset;
        try {
            Runnable r = new Runnable() {
                public void run(){
                    try{
                        NavionicsInterface.CurrentInfo ci = new NavionicsInterface.CurrentInfo();
                        final NavionicsInterface.CurrentInfo result_ci = NavionicsInterface.INSTANCE.getCurrentInfo(ci, portcode,day);
                        // currentCount tells how many entries the native times, angles and speeds
                        // buffers hold; all three arrays are read with this same length.
                        int count = result_ci.currentCount;
                        final int[] times = NavionicsUtils.getInstance().getJNAIntArray(NavionicsInterface.INSTANCE.getCurrentLocalTimes(),count);
                        final int[] angles = NavionicsUtils.getInstance().getJNAIntArray(NavionicsInterface.INSTANCE.getCurrentAngles(),count);
                        final double[] speeds = NavionicsUtils.getInstance().getJNADoubleArray(NavionicsInterface.INSTANCE.getCurrentSpeedKnots(),count);
                        // Every Swing change is posted to the event thread instead of being made
                        // from this worker thread.
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run(){
                                try{
                                    // Only the latest request rebuilds the panels; the label is
                                    // cleared either way, and an exception while building shows
                                    // "Cannot get info".
                                    if (request == fetchRequest) decorateCurrentPopup(dialog,sc,result_ci, times, angles, speeds, portcode);
                                    lblInfo.setText("");
                                }catch(Exception e){e.printStackTrace(); lblInfo.setText("Cannot get info");}
                                dialog.repaint();
                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run(){
                                lblInfo.setText(request == fetchRequest ? "Cannot get info" : "");
                                dialog.repaint();
                            }
                        });
                    }
                    
                }
            };
            // A new thread is started on each call, including each button press, with no pooling
            // or cancelling of earlier fetches.
            Thread t = new Thread(r);
            t.start();
        }
        catch(Exception e) {
            lblInfo.setText("Cannot get info");
        }
        dialog.jPanelMain.add(lblInfo);
        
	}
    
    /**
     * Returns at once on a null result. Otherwise it removes the components the previous call
     * stored in the fields and creates and stores new ones, so repeated navigation does not stack
     * charts and panels on top of each other.
     */
    private void decorateCurrentPopup(final NavionicsPopupDialog dialog,final SkinColors sc,final NavionicsInterface.CurrentInfo ci, final int[] times,final  int[] angles,final double[] speeds,final int portcode){
        if (ci == null){
            return;
        }

        // remove the components of a previous prediction before adding new ones
        if (lbl != null){
            dialog.jPanelMain.remove(lbl);
        }
        
        if (chartPnl != null){
            dialog.jPanelMain.remove(chartPnl);
        }
        if (pnlTop != null){
            dialog.jPanelMain.remove(pnlTop);
        }
        if (pnlMiddle != null){
            dialog.jPanelMain.remove(pnlMiddle);
        }
        if (pnlBottom != null){
            dialog.jPanelMain.remove(pnlBottom);
        }
        
        
        // The chart shows speed and angle against time of day for the arrays just fetched.
        chartPnl = new ChartPanel(createGraphChart(times,angles,speeds));
        
        // Zooming and the right-click menu are turned off, so the chart cannot be changed by mouse
        // gestures.
        chartPnl.setDomainZoomable(false);
        chartPnl.setRangeZoomable(false);
        chartPnl.setPopupMenu(null);
        
        // Fixed bounds stack the parts down the 600-pixel dialog: date label at y 50, chart 80 to
        // 375, sun and moon panel 385 to 425, table 435 to 535, buttons 545 to 595.
        chartPnl.setBounds(10,80,580,295);
        pnlTop = new JPanel();
        pnlTop.setBounds(10,385,580,40);
        pnlTop.setLayout(new GridBagLayout());
        pnlTop.setOpaque(false);
        pnlMiddle = new JPanel();
        pnlMiddle.setBounds(10,435,580,100);
        pnlMiddle.setLayout(new GridBagLayout());
        pnlMiddle.setOpaque(false);
        pnlBottom = new JPanel();
        pnlBottom.setBounds(10,545,580,50);
        pnlBottom.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnlBottom.setOpaque(false);
        
        // Kept in a field so the next call can remove this date label.
        lbl = addJLabel(dialog,sc,"Date: "+ci.predictionDay,20,50,120);
        dialog.jPanelMain.add(chartPnl);
        dialog.jPanelMain.add(pnlTop);
        dialog.jPanelMain.add(pnlMiddle);
        dialog.jPanelMain.add(pnlBottom);
        // Two grid rows by six columns: columns 0 and 1 hold moon rise and set, 2 and 3 sun rise
        // and set, 4 and 5 current and next moon phase. Captions align east and values west, so
        // each pair sits together.
        pnlTop.add(createJLabel("Moon rise:",80,sc), new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.moonRise,40,sc), new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Moon set:",80,sc), new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.moonSet,40,sc), new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Sun rise:",80,sc), new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.sunRise,40,sc), new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Sun set:",80,sc), new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.sunSet,40,sc), new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Current moon phase:",140,sc), new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.currMoon,140,sc), new GridBagConstraints(5,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Next moon phase:",140,sc), new GridBagConstraints(4,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.nextMoon,140,sc), new GridBagConstraints(5,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        
        // Four rows give the first and second flood and ebb, each with time, speed, angle and
        // slack time from the current info.
        String[] cols = { "","Time","Speed","Angle","Slack at"};
        Object[][] data = { { "Flood", ci.flood1Time, ci.flood1Speed,ci.flood1Angle, ci.flood1Slack }, 
                { "Ebb", ci.ebb1Time, ci.ebb1Speed,ci.ebb1Angle, ci.ebb1Slack }, 
                { "Flood", ci.flood2Time, ci.flood2Speed,ci.flood2Angle, ci.flood2Slack }, 
                { "Ebb", ci.ebb2Time, ci.ebb2Speed,ci.ebb2Angle, ci.ebb2Slack } };  
        JTable tbl = new JTable (data,cols);
        JScrollPane sp = new JScrollPane(tbl);
        // The vertical scrollbar is widened to the touch width from the GUI settings, so it can be
        // dragged with a finger.
        sp.getVerticalScrollBar().setPreferredSize(new Dimension(GuiSettings.scrollBarWidthTouch,sp.getVerticalScrollBar().getPreferredSize().height));
        sp.getVerticalScrollBar().setSize(new Dimension(GuiSettings.scrollBarWidthTouch,sp.getVerticalScrollBar().getSize().height));
        sp.setMinimumSize(new Dimension(400,100));
        sp.setPreferredSize(new Dimension(400,100));
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        tbl.setOpaque(false);
        pnlMiddle.add(sp, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        
        // Each button changes offset and calls the skinned show method again. That starts a new
        // numbered request, so an older fetch still running is ignored when it returns.
        Dimension btnSize = new Dimension(64,40);
        JButton btnPrev = new JButton("<<");
        btnPrev.setOpaque(false);
        btnPrev.setFont(GuiSettings.textFontMainBold);
        btnPrev.setPreferredSize(btnSize);
        btnPrev.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset--;
                showCurrentPopup(dialog,sc,portcode);
            }
        });
        pnlBottom.add(btnPrev);
        JButton btnReset = new JButton("[]");
        btnReset.setOpaque(false);
        btnReset.setFont(GuiSettings.textFontMainBold);
        btnReset.setPreferredSize(btnSize);
        btnReset.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset=0;
                showCurrentPopup(dialog,sc,portcode);
            }
        });
        pnlBottom.add(btnReset);
        JButton btnNext = new JButton(">>");
        btnNext.setOpaque(false);
        btnNext.setFont(GuiSettings.textFontMainBold);
        btnNext.setPreferredSize(btnSize);
        btnNext.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset++;
                showCurrentPopup(dialog,sc,portcode);
            }
        });
        pnlBottom.add(btnNext);
    
    }
    
    /**
     * Clears the content pane, adds a close button and shows the dialog, then fetches on a new
     * thread. The worker calls decorate and repaint directly and has no request counter, so every
     * finished fetch adds its components. An exception inside run is not caught, and the label
     * then keeps "Searching".
     */
    public void showCurrentPopup(final JoglDialog dialog,final int portcode){
        dialog.getContentPane().removeAll();
        dialog.addCloseButton();
        dialog.setAlwaysOnTop(true);
        
        final JLabel lblInfo = new JLabel("Searching current info...");
        lblInfo.setBounds(50, 50, 120, 20);
        try {
            Runnable r = new Runnable() {
                public void run(){
                    
                    NavionicsInterface.CurrentInfo ci = new NavionicsInterface.CurrentInfo();
                    // offset is read when the thread runs, not when this method was called, so a
                    // later button press before the thread starts changes the day fetched.
                    NavionicsInterface.CurrentInfo result_ci = NavionicsInterface.INSTANCE.getCurrentInfo(ci, portcode,offset);
                    int count = result_ci.currentCount;
                    int[] times = NavionicsUtils.getInstance().getJNAIntArray(NavionicsInterface.INSTANCE.getCurrentLocalTimes(),count);
                    int[] angles = NavionicsUtils.getInstance().getJNAIntArray(NavionicsInterface.INSTANCE.getCurrentAngles(),count);
                    double[] speeds = NavionicsUtils.getInstance().getJNADoubleArray(NavionicsInterface.INSTANCE.getCurrentSpeedKnots(),count);
                    
                    decorateCurrentPopup(dialog,result_ci, times, angles, speeds, portcode);
                    lblInfo.setText("");
                    dialog.repaint();
                    
                }
            };
            Thread t = new Thread(r);
            t.start();
        }
        catch(Exception e) {
            lblInfo.setText("Cannot get info");
        }
        dialog.getContentPane().add(lblInfo);
        dialog.setVisible(true);
        
    }

    
    /**
     * Builds fresh panels on each call and keeps no fields, because the show method has already
     * emptied the content pane. The null layout makes the setBounds calls below place components
     * absolutely.
     */
    private void decorateCurrentPopup(final JoglDialog dialog, final NavionicsInterface.CurrentInfo ci, final int[] times, final int[] angles,final double[] speeds,final int portcode){
        dialog.setLayout(null);
        dialog.setAlwaysOnTop(true);
        
        if (ci == null){
            return;
        }

        addJLabel(dialog,"Date: "+ci.predictionDay,20,20,120);
        
        
        ChartPanel pnl = new ChartPanel(createGraphChart(times,angles,speeds));
        pnl.setDomainZoomable(false);
        pnl.setRangeZoomable(false);
        pnl.setPopupMenu(null);
        
        // The layout stacks the parts: date label at y 20, chart 40 to 335, sun and moon panel 335
        // to 375, table 375 to 465, buttons 465 to 495.
        pnl.setBounds(10,40,580,295);
        
        JPanel pnlTop = new JPanel();
        pnlTop.setBounds(10,335,580,40);
        pnlTop.setLayout(new GridBagLayout());
        pnlTop.setOpaque(false);
        
        JPanel pnlMiddle = new JPanel();
        pnlMiddle.setBounds(10,375,580,90);
        pnlMiddle.setLayout(new GridBagLayout());
        pnlMiddle.setOpaque(false);
        
        JPanel pnlBottom = new JPanel();
        pnlBottom.setBounds(10,465,580,30);
        pnlBottom.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnlBottom.setOpaque(false);
        
        
        dialog.getContentPane().add(pnl);
        dialog.getContentPane().add(pnlTop);
        dialog.getContentPane().add(pnlMiddle);
        dialog.getContentPane().add(pnlBottom);

        // Same six-column grid as the skinned variant, but with plain labels and narrower widths.
        pnlTop.add(createJLabel("Moon rise:",60), new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.moonRise,30), new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Moon set:",60), new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.moonSet,30), new GridBagConstraints(1,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Sun rise:",60), new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.sunRise,30), new GridBagConstraints(3,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Sun set:",60), new GridBagConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.sunSet,30), new GridBagConstraints(3,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Current moon phase:",120), new GridBagConstraints(4,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.currMoon,120), new GridBagConstraints(5,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        pnlTop.add(createJLabel("Next moon phase:",120), new GridBagConstraints(4,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
        pnlTop.add(createJLabel(ci.nextMoon,120), new GridBagConstraints(5,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,10),0,0));
        
        
        String[] cols = { "","Time","Speed","Angle","Slack at"};
        Object[][] data = { { "Flood", ci.flood1Time, ci.flood1Speed,ci.flood1Angle, ci.flood1Slack }, 
                { "Ebb", ci.ebb1Time, ci.ebb1Speed,ci.ebb1Angle, ci.ebb1Slack }, 
                { "Flood", ci.flood2Time, ci.flood2Speed,ci.flood2Angle, ci.flood2Slack }, 
                { "Ebb", ci.ebb2Time, ci.ebb2Speed,ci.ebb2Angle, ci.ebb2Slack } };  
        JTable tbl = new JTable (data,cols);
        JScrollPane sp = new JScrollPane(tbl);
        sp.setMinimumSize(new Dimension(300,100));
        sp.setPreferredSize(new Dimension(300,120));
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        tbl.setOpaque(false);
        pnlMiddle.add(sp, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        
        // Same navigation as the skinned buttons, but it reopens through the plain show method,
        // which clears the pane and fetches again.
        Dimension btnSize = new Dimension(50,20);
        JButton btnPrev = new JButton("<<");
        btnPrev.setPreferredSize(btnSize);
        btnPrev.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset--;
                showCurrentPopup(dialog,portcode);
            }
        });
        pnlBottom.add(btnPrev);
        JButton btnReset = new JButton("[]");
        btnReset.setPreferredSize(btnSize);
        btnReset.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset=0;
                showCurrentPopup(dialog,portcode);
            }
        });
        pnlBottom.add(btnReset);
        JButton btnNext = new JButton(">>");
        btnNext.setPreferredSize(btnSize);
        btnNext.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                offset++;
                showCurrentPopup(dialog,portcode);
            }
        });
        pnlBottom.add(btnNext);
    }


   
    
    /**
     * Plain label with a preferred width and a fixed 18-pixel height, used by the plain dialog
     * variant.
     */
    private JLabel createJLabel(String txt,int w){
        JLabel lbl = new JLabel(txt);
        lbl.setPreferredSize(new Dimension(w,18));
        return lbl;
    }
    
    /**
     * Skinned label with title colour, middle bold font and a 20-pixel height, for the grid panel
     * of the skinned variant.
     */
    private JLabel createJLabel(String txt,int w,SkinColors sc){
        JLabel lbl = new JLabel(txt);
        lbl.setForeground(sc.colorTitleText1);
        lbl.setFont(GuiSettings.textFontMiddleBold);
        lbl.setPreferredSize(new Dimension(w,20));
        return lbl;
    }
    
    /**
     * Adds a 20-pixel-high label at absolute bounds to the plain dialog's content pane; nothing is
     * returned, since that pane is cleared on each show.
     */
    private void addJLabel(JoglDialog dialog,String s,int x,int y,int wd){
        JLabel lbl = new JLabel(s);
        lbl.setBounds(x,y,wd,20);
        dialog.getContentPane().add(lbl);
    }
    
    /**
     * Adds a skinned label to the dialog's main panel and returns it, so the caller can keep it
     * and remove it later.
     */
    private JLabel addJLabel(NavionicsPopupDialog dialog, SkinColors sc, String s,int x,int y,int wd){
        JLabel lbl = new JLabel(s);
        lbl.setForeground(sc.colorTitleText1);
        lbl.setFont(GuiSettings.textFontMainBold);
        lbl.setBounds(x,y,wd,20);
        
        dialog.jPanelMain.add(lbl);
        return lbl;
    }

    
    
    /**
     * Builds two time series on the same time points: speeds as an area on the left axis, and
     * angles as a line on a second axis at the right. The angles and speeds arrays must be at
     * least as long as times, and each time must map to a distinct minute, since a TimeSeries
     * rejects a period it already holds.
     */
    private JFreeChart createGraphChart(int[] times, int[] angles,double[] speeds){

        // times are minutes since midnight; they are plotted on a fixed dummy date
        final TimeSeries s1 = new TimeSeries("Angle", Minute.class);
        for(int i=0;i<times.length;i++){
            // Times count minutes since midnight: 754 gives 754/60 = 12 hours and 754 - 720 = 34
            // minutes, so the point sits at 12:34.
            int ihours = times[i]/60;
            int iminutes = times[i] - (ihours*60);
            s1.add(new Minute(iminutes,ihours, 1, 1, 2000),angles[i]);
        }
        TimeSeriesCollection datasetAngles = new TimeSeriesCollection();
        datasetAngles.addSeries(s1);
        
        TimeSeriesCollection collection = datasetAngles;
        
        final TimeSeries s2 = new TimeSeries("Speed", Minute.class);
        for(int i=0;i<times.length;i++){
            int ihours = times[i]/60;
            int iminutes = times[i] - (ihours*60);
            s2.add(new Minute(iminutes,ihours, 1, 1, 2000),speeds[i]);
        }
        TimeSeriesCollection datasetSpeeds = new TimeSeriesCollection();
        datasetSpeeds.addSeries(s2);

        TimeSeriesCollection collection1 = datasetSpeeds;
        
        XYItemRenderer renderer1 = new StandardXYItemRenderer();
        XYItemRenderer renderer2 = new XYAreaRenderer();
        
        DateAxis domainAxis = new DateAxis("Date");
        // Only hours and minutes are printed on the axis, so the fixed date never appears.
        domainAxis.setDateFormatOverride(new SimpleDateFormat("HH:mm"));
        
        NumberAxis rangeAxis = new NumberAxis("Speed (kts)");
        // Speeds are dataset 0 and use the area renderer with the left axis.
        XYPlot plot = new XYPlot(collection1, domainAxis, rangeAxis, renderer2);
        // FORWARD draws dataset 0 first, so the angle line is painted over the speed area.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD); 
        
        NumberAxis rangeAxis2 = new NumberAxis("Angle (0=N,90=E,180=S,270=W)");
        // The second axis gets its own scale, because angles in degrees and speeds in knots differ
        // widely in range.
        plot.setRangeAxis(1, rangeAxis2);
        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);    
        plot.setDataset(1, datasetAngles);
        plot.setRenderer(1,renderer1);
        // Without this mapping the angles would be scaled against the speed axis.
        plot.mapDatasetToRangeAxis(1, 1);
        
        // The last argument turns the legend on, which names the Angle and Speed series.
        JFreeChart chart = new JFreeChart("Current", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setBackgroundPaint(Color.white);
        
        return chart;
        
    }
    
}
