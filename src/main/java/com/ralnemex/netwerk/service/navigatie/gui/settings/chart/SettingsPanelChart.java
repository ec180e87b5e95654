/*
 * Modal, undecorated dialog for managing the chart list held by NavionicsManager3. It shows one
 * SettingsRowChart per chart not flagged for deletion, and lets the user select, copy, delete or
 * eject a chart. The dialog listens both to each row and to the manager, and propertyChange sends
 * each event name to its handler. Copy and delete run on SwingWorker threads; every handler
 * disables the whole panel and turns off the manager's chart updates for the length of the
 * operation, then turns both back on. List rebuilds and enabling always run on the event thread,
 * and calls from other threads are re-posted there.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.chart;

import com.ralnemex.netwerk.general.FileFunctions;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;
import com.ralnemex.netwerk.service.navigatie.gui.popups.chart.PopupManualChartSelection;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsMap3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Screen for settings
 */
public class SettingsPanelChart extends JDialog implements PropertyChangeListener{
	/**
	 * Formats the copy date stored on a newly copied chart, as year, month and day separated by
	 * hyphens.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Event names matched in propertyChange; senders must use these constants, since the update
	 * name's value does not follow the EVT_ prefix pattern of the others.
	 */
	public static final String EVT_UPDATE_CHARTLIST = "UPDATE_CHARTLIST";
	public static final String EVT_SELECT_CHART = "EVT_SELECT_CHART";
	public static final String EVT_COPY_CHART = "EVT_COPY_CHART";
	public static final String EVT_DELETE_CHART = "EVT_DELETE_CHART";
	public static final String EVT_EJECT_CHART = "EVT_EJECT_CHART";
	
	/**
	 * Kept so the anonymous worker in CopyChart can pass this dialog as the popup owner, because
	 * `this` inside the worker is the worker itself.
	 */
	SettingsPanelChart _instance;
	
	/**
	 * Row colours: grey1 and white alternate between list rows, and grey2 is the list panel's
	 * background.
	 */
	Color blue = new Color(0x6eb4e6);
	Color grey1 = new Color(0xf6f6f6);
	Color grey2 = new Color(0xe3e3e3);

	private static boolean debug = false;
	
	/**
	 * Loaded in initTheRest from the language in Settings, and handed to each row and to the
	 * manual selection popup.
	 */
	ResourceBundle labels;
	
	
	/**
	 * Alternation flag for row backgrounds; reset on each rebuild so that the first row is always
	 * grey1.
	 */
	boolean toggleColor = false;
	
	/** Creates new form SettingsPanelChart */
	public SettingsPanelChart( Frame parent ) {
		// Modal to the given frame; initComponents must run before initTheRest, because
		// initTheRest uses the components it creates.
		super( parent, true );
		_instance = SettingsPanelChart.this;
		setUndecorated( true );
		initComponents();
		initTheRest( parent );
	}
	
	private void initTheRest( Frame parent ) {
		labels = ResourceBundle.getBundle("language_navigatie",new Locale(Settings.getInstance().getResourceLanguage()));
		// The dialog takes the container's size, 940 by 550 as set in initComponents, because the
		// content pane has no layout manager.
		setSize( jPanelContainer.getSize() );
		setLocationRelativeTo( parent );
		NavigationPopupDialog.makeTitleBar( this, jPanelContainer, null, getSize(), labels.getString("fileMenuItemChartManager") );
		
		//Taal
		jLabelSelect.setText( labels.getString("cm2LblSelect") );
		jLabelLocation.setText( labels.getString("cm2LblLocation") );
		jLabelChartCode.setText( labels.getString("cm2LblCode") );
		jLabelChartTitle.setText( labels.getString("cm2LblTitle") );
		jLabelDateCopied.setText( labels.getString("cm2LblCopied") );
		jLabelDateExpired.setText( labels.getString("cm2LblExpiration") );
		jLabelCopy.setText( labels.getString("cm2LblCopy") );
		jLabelDelete.setText( labels.getString("cm2LblDelete") );
		jLabelEject.setText( labels.getString("cm2LblEject") );

		jButtonClose.setText(labels.getString("popupBtnClose"));
		
		// The expiration column header stays hidden, even though its text is still localised
		// above.
		jLabelDateExpired.setVisible(false);
		
		jProgressBarCopyChart.setBackground( Color.WHITE );
		jProgressBarCopyChart.setForeground( blue );
		// Paints the percentage text black on both the filled and the unfilled part of the bar.
		jProgressBarCopyChart.setUI( new BasicProgressBarUI() {
			protected Color getSelectionBackground() { return Color.BLACK; }
			protected Color getSelectionForeground() { return Color.BLACK; }
		});
		jScrollPaneChart.setBackground( Color.WHITE );
		jPanelContainer.setBackground( Color.WHITE );
		jPanelChart.setBackground( grey2 );
		// One wheel or arrow step and one page step both scroll 54 pixels; the bar is widened to
		// 40 pixels for easier touch use.
		jScrollPaneChart.getVerticalScrollBar().setBlockIncrement(54);
		jScrollPaneChart.getVerticalScrollBar().setUnitIncrement(54);
		jScrollPaneChart.getVerticalScrollBar().setPreferredSize( new Dimension( 40, jScrollPaneChart.getVerticalScrollBar().getPreferredSize().height ) );
		jScrollPaneChart.getVerticalScrollBar().setSize( new Dimension( 40, jScrollPaneChart.getVerticalScrollBar().getSize().height ) );
		
		// Hidden until CopyChart starts copying, and hidden again in its finally block.
		jProgressBarCopyChart.setVisible(false);
		
		UpdateChartList();
		
		// Registered last, after the first list build; dispose removes it again.
		NavionicsManager3.getInstance().addPropertyChangeListener(this);
	}
	
	/**
	 * Rebuilds every row from the manager's list after sorting it, so row order follows
	 * SortCharts.
	 */
	public void UpdateChartList(){
		// The copy and delete workers and the manager's events call this off the event thread;
		// the rows are rebuilt on it.
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(this::UpdateChartList); return; }
		NavionicsManager3.getInstance().SortCharts();
		
		// Listeners are detached from the old rows first, so discarded rows can no longer send
		// events to this dialog.
		for (int i=0;i<jPanelChart.getComponentCount();i++){
			if (jPanelChart.getComponent(i) instanceof SettingsRowChart){
				SettingsRowChart row = (SettingsRowChart) jPanelChart.getComponent(i);
				row.removePropertyChangeListener(this);
			}
		}
		jPanelChart.removeAll();
		toggleColor = false;
		ArrayList<NavionicsMap3> chartList = NavionicsManager3.getInstance().getChartList();
		for (int i=0;i<chartList.size();i++){
			NavionicsMap3 nm2 = chartList.get(i);
			// Charts whose delete flag is set, as DeleteChart sets it when their files could not
			// be removed, are not shown. With charts A, B(delete), C, the rows are A on grey1 and
			// C on white.
			if (!nm2.delete){
				SettingsRowChart row = new SettingsRowChart(this, nm2, labels);
				row.addPropertyChangeListener(this);
				toggleColor=!toggleColor;
				if (toggleColor) row.setBackground(grey1);
				else row.setBackground(Color.white);
				jPanelChart.add(row);
			} 
		}
		
		// Refreshes the look of the whole container so the new rows are laid out and painted.
		jPanelContainer.updateUI();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JDialog#dispose()
	 */
	@Override
	public void dispose() {
		// Without this the manager would keep notifying, and referencing, a closed dialog.
		NavionicsManager3.getInstance().removePropertyChangeListener(this);
		super.dispose();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelContainer = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButtonClose = new javax.swing.JButton();
        jProgressBarCopyChart = new javax.swing.JProgressBar();
        jScrollPaneChart = new javax.swing.JScrollPane();
        jPanelChart = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabelSelect = new javax.swing.JLabel();
        jLabelDateCopied = new javax.swing.JLabel();
        jLabelEject = new javax.swing.JLabel();
        jLabelLocation = new javax.swing.JLabel();
        jLabelCopy = new javax.swing.JLabel();
        jLabelChartTitle = new javax.swing.JLabel();
        jLabelChartCode = new javax.swing.JLabel();
        jLabelDelete = new javax.swing.JLabel();
        jLabelDateExpired = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Null layout: the container is placed by the absolute bounds set below.
        getContentPane().setLayout(null);

        jPanelContainer.setBackground(new java.awt.Color(255, 255, 255));
        jPanelContainer.setMinimumSize(new java.awt.Dimension(940, 540));
        jPanelContainer.setPreferredSize(new java.awt.Dimension(940, 540));

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(640, 64));
        jPanel1.setLayout(null);

        jButtonClose.setFont(jButtonClose.getFont().deriveFont(jButtonClose.getFont().getStyle() | java.awt.Font.BOLD, jButtonClose.getFont().getSize()+2));
        jButtonClose.setText("Close");
        jButtonClose.setOpaque(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonClose);
        // jPanel1 also uses absolute bounds: the progress bar takes x 10 to 780 and the Close
        // button x 790 to 910 in the bottom strip.
        jButtonClose.setBounds(790, 0, 120, 48);

        jProgressBarCopyChart.setBackground(new java.awt.Color(250, 250, 250));
        jProgressBarCopyChart.setForeground(new java.awt.Color(0, 0, 0));
        jProgressBarCopyChart.setStringPainted(true);
        jPanel1.add(jProgressBarCopyChart);
        jProgressBarCopyChart.setBounds(10, 0, 770, 48);

        jScrollPaneChart.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneChart.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        jPanelChart.setForeground(new java.awt.Color(110, 180, 230));
        jPanelChart.setLayout(new javax.swing.BoxLayout(jPanelChart, javax.swing.BoxLayout.PAGE_AXIS));
        jScrollPaneChart.setViewportView(jPanelChart);

        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 20));
        jPanel2.setMinimumSize(new java.awt.Dimension(0, 20));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(null);

        // Header labels are placed at fixed x positions across the 20 pixel high jPanel2, from
        // Select at 7 to Delete at 787.
        jLabelSelect.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelSelect.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSelect.setText("Select");
        jPanel2.add(jLabelSelect);
        jLabelSelect.setBounds(7, 0, 70, 20);

        jLabelDateCopied.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelDateCopied.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelDateCopied.setText("Copied");
        jPanel2.add(jLabelDateCopied);
        jLabelDateCopied.setBounds(555, 0, 90, 20);

        jLabelEject.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelEject.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelEject.setText("Eject");
        jPanel2.add(jLabelEject);
        jLabelEject.setBounds(647, 0, 70, 20);

        jLabelLocation.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelLocation.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelLocation.setText("Location");
        jPanel2.add(jLabelLocation);
        jLabelLocation.setBounds(77, 0, 70, 20);

        jLabelCopy.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelCopy.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCopy.setText("Copy");
        jPanel2.add(jLabelCopy);
        jLabelCopy.setBounds(717, 0, 70, 20);

        jLabelChartTitle.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelChartTitle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelChartTitle.setText("Chart Title");
        jPanel2.add(jLabelChartTitle);
        jLabelChartTitle.setBounds(245, 0, 300, 20);

        jLabelChartCode.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelChartCode.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelChartCode.setText("Chart Code");
        jPanel2.add(jLabelChartCode);
        jLabelChartCode.setBounds(155, 0, 90, 20);

        jLabelDelete.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelDelete.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelDelete.setText("Delete");
        jPanel2.add(jLabelDelete);
        jLabelDelete.setBounds(787, 0, 70, 20);

        jLabelDateExpired.setFont(new java.awt.Font("Segoe UI Semibold", 1, 14));
        jLabelDateExpired.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelDateExpired.setText("Expired");
        jPanel2.add(jLabelDateExpired);
        jLabelDateExpired.setBounds(465, 0, 90, 20);

        javax.swing.GroupLayout jPanelContainerLayout = new javax.swing.GroupLayout(jPanelContainer);
        jPanelContainer.setLayout(jPanelContainerLayout);
        jPanelContainerLayout.setHorizontalGroup(
            jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPaneChart, javax.swing.GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical stack: a 44 pixel gap at the top, the 20 pixel header, the 398 pixel chart
        // list, then the 48 pixel button strip.
        jPanelContainerLayout.setVerticalGroup(
            jPanelContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelContainerLayout.createSequentialGroup()
                .addGap(44, 44, 44)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPaneChart, javax.swing.GroupLayout.PREFERRED_SIZE, 398, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );

        getContentPane().add(jPanelContainer);
        jPanelContainer.setBounds(0, 0, 940, 550);

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
		dispose();
}//GEN-LAST:event_jButtonCloseActionPerformed
	
	/**
	 * Handles events from both the rows and the manager; names that match none of the constants
	 * are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(EVT_UPDATE_CHARTLIST)){
			UpdateChartList();
		} else if (evt.getPropertyName().equals(EVT_SELECT_CHART)){
			// For a selection event the new value carries the chart and the old value carries the
			// requested selected state as a Boolean.
			SelectChart((NavionicsMap3) evt.getNewValue(), (Boolean) evt.getOldValue());
		} else if (evt.getPropertyName().equals(EVT_COPY_CHART)){
			CopyChart((NavionicsMap3) evt.getNewValue());
		} else if (evt.getPropertyName().equals(EVT_DELETE_CHART)){
			DeleteChart((NavionicsMap3) evt.getNewValue());
		} else if (evt.getPropertyName().equals(EVT_EJECT_CHART)){
			EjectChart((NavionicsMap3) evt.getNewValue());
		}
	}
	
	/**
	 * Runs on the calling thread, not a worker. It loads or unloads only when the requested state
	 * differs from the loaded state: selecting an already loaded chart just sets the flag.
	 */
	private void SelectChart(NavionicsMap3 _nm3, boolean _selected){
		RecursiveSetEnabled(false);
		NavionicsManager3.getInstance().SetUpdateNavionicsCharts(false);
		try {
			NavionicsMap3 nm3 = _nm3;
			nm3.selected = _selected;
	        System.err.println("doChartSelection selected="+nm3.selected+" loaded="+nm3.loaded);
			if (nm3.selected && !nm3.loaded){
				NavionicsManager3.getInstance().LoadChart(nm3, false);
			} else if (!nm3.selected && nm3.loaded) {
				NavionicsManager3.getInstance().UnloadChart(nm3, false);
			}
			// The change is announced and then saved while updates are still off; any exception is
			// printed, and the updates and the panel are still switched back on below.
			NavionicsManager3.getInstance().FireUpdateChartListEvent();
			NavionicsManager3.getInstance().SaveXML();
		} catch (Exception ex){
			ex.printStackTrace();
		}
		NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
		RecursiveSetEnabled(true);
	}
	
	/**
	 * Only charts of type 1, marked as SD card below, are copied; for any other type the panel is
	 * disabled here and nothing re-enables it.
	 */
	private void CopyChart(NavionicsMap3 _nm3) {
		if (_nm3 == null) return;
		
		RecursiveSetEnabled(false);
        if(_nm3.chartType==1){
        	//SD Card
    		SwingWorker worker = new SwingWorker() {
				
    			NavionicsMap3 nm3Src = _nm3;
				
        		// Copies the chart folder into the profile's maps folder, registers the copy as a
        		// type 2 chart and gives it the source's metadata.
        		@Override
        		protected Object doInBackground() throws Exception {
        			try {
        				RecursiveSetEnabled(false);
        				NavionicsManager3.getInstance().SetUpdateNavionicsCharts(false);

			        	String sSrc = nm3Src.chartPath;
			        	File fSrc = new File(sSrc);
				    	
				    	String sDstChartCode = nm3Src.chartCode;
				    	String sDstChartTitle = nm3Src.chartTitle;
				    	String sDstExpirationDate = nm3Src.expirationDate;
				    	boolean bDstValidForBiz = nm3Src.isValidForBiz;
						String sDst = Utils.getUserProfilePath().replace("\\", "/")+"maps/"+sDstChartCode+"/";
		            	// A manual chart choice is asked for when the code is null, empty, starts
		            	// with '-' or gives a path that CheckPathValidity rejects.
		            	if (sDstChartCode==null || sDstChartCode.length()==0 || sDstChartCode.charAt(0)=='-' || !FileFunctions.CheckPathValidity(sDst)){
		            		PopupManualChartSelection popup = new PopupManualChartSelection(_instance, labels);
				    		popup.setVisible(true);
				    		// Cancelling the popup restores updates and the panel and ends the
				    		// worker without copying; the worker's result is not read.
				    		if (popup.selectedChart==null) {
				    			NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
				    			RecursiveSetEnabled(true);
				    			return false;
				    		} else {
				    			sDstChartCode = popup.selectedChart.getId();
				    			sDstChartTitle = popup.selectedChart.getLbl();
				    			// A manually chosen chart has no expiration date and is not marked
				    			// valid for business use.
				    			sDstExpirationDate = "";
				    			bDstValidForBiz = false;
				    			
				    			sDst = Utils.getUserProfilePath().replace("\\", "/")+"maps/"+sDstChartCode+"/";
				    			popup.dispose();
				    		}
		            	}
						File fDst = new File(sDst);
						// Existing folders are never overwritten: if maps/ABC/ and maps/ABC_1/
						// exist, the copy goes to maps/ABC_2/.
						int i=1;
						while (fDst.exists()){
			    			sDst = Utils.getUserProfilePath().replace("\\", "/")+"maps/"+sDstChartCode+"_"+i+"/";
							fDst = new File(sDst);
			    			i++;
						}
			        	fDst.mkdir();
				    	
						// A selected source is deselected and the rows are rebuilt; the panel is
						// disabled again because the new rows would otherwise be enabled. Both
						// calls are queued on the event thread in this order.
						if (nm3Src.selected) {
				        	nm3Src.selected = false;
				        	UpdateChartList();
				        	RecursiveSetEnabled(false);
						}
						if (nm3Src.loaded) {
							// The source is unloaded before its files are read for the copy.
							NavionicsManager3.getInstance().UnloadChart(nm3Src, true);
						}

						jProgressBarCopyChart.setValue(0);
						jProgressBarCopyChart.setString("0%");
        				jProgressBarCopyChart.setVisible(true);
				        
						long totalFileSize = FileFunctions.recursiveFileSize(fSrc);
						jProgressBarCopyChart.setMinimum(0);
						// The bar counts in thousands of bytes so the total fits an int: 2,500,000
						// bytes gives a maximum of 2500. The bar is handed to recursiveCopy.
						int maxValue = (int)(totalFileSize/1000.0);
						jProgressBarCopyChart.setMaximum(maxValue);
						
						FileFunctions.recursiveCopy(fSrc, fDst, jProgressBarCopyChart);
						
						// Scans the new folder so the manager adds the copy to its list as type 2.
						NavionicsManager3.getInstance().FindAndLoadNewCharts(sDst, 2);
						
						ArrayList<NavionicsMap3> chartList = NavionicsManager3.getInstance().getChartList();
						for (int i1=0; i1<chartList.size(); i1++){
							NavionicsMap3 nm3 = chartList.get(i1);
							// The new entry is found by an exact string match with sDst, which
							// uses forward slashes and ends in a slash; setting i1 to the list
							// size stops the loop after the first match.
							if (nm3.chartPath.equals(sDst)){
								nm3.chartCode = sDstChartCode;
								nm3.chartTitle = sDstChartTitle;
								nm3.expirationDate = sDstExpirationDate;
								nm3.isValidForBiz = bDstValidForBiz;
								Date date = new Date();
								nm3.copyDate = dateFormat.format( date );
								i1 = chartList.size();
							}
						}

						UpdateChartList();
        			} catch (Exception ex){
        				ex.printStackTrace();
        			}
        			// Saving happens even after a failed copy, and the finally block hides the bar
        			// and re-enables everything even if SaveXML throws.
        			try {
        				NavionicsManager3.getInstance().SaveXML();
        			} finally {
        				jProgressBarCopyChart.setVisible(false);
        				NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
        				RecursiveSetEnabled(true);
        			}
        			return true;
        		}
        		
        		@Override
        		public void done() {
        		}
        	};
        	worker.execute();
        }
	}

	/**
	 * Runs in a worker, so the panel is disabled from inside it; the disabling is queued on the
	 * event thread.
	 */
	private void DeleteChart(NavionicsMap3 _nm3) {
		if (_nm3 == null) return;
		
		SwingWorker worker = new SwingWorker() {
			
			NavionicsMap3 nm2 = _nm3;
			
			@Override
			protected Object doInBackground() throws Exception {
				RecursiveSetEnabled(false);
        		NavionicsManager3.getInstance().SetUpdateNavionicsCharts(false);
				try {
					// Same deselect, rebuild and disable sequence as in CopyChart, so the rebuilt
					// rows do not come back enabled.
					if (nm2.selected) {
	        			nm2.selected = false;
	        			UpdateChartList();
						RecursiveSetEnabled(false);
					}
					if (nm2.loaded) {
						NavionicsManager3.getInstance().UnloadChart(nm2, true);
					}
		        	
					// Files are removed only for type 2 charts, the type given to copies; other
					// types just leave the list through the rebuild below.
					if (nm2.chartType == 2){
						boolean bDeleted = false;
			        	try {
							bDeleted = FileFunctions.deleteRecursive(new File(nm2.chartPath));
			        	} catch (Exception ex){
			        		bDeleted = false;
			        	}
			        	// mark for deletion when the files could not be removed
			        	if (!bDeleted){
			        		nm2.delete = true;
			        	}
						
					}
		        	// Rebuilt and saved whether or not the files were removed, so a delete flag
		        	// set above is kept.
		        	UpdateChartList();
		        	NavionicsManager3.getInstance().SaveXML();
				} catch (Exception ex){
					ex.printStackTrace();
				}
				NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
				RecursiveSetEnabled(true);

				return true;
			}
			
			@Override
			public void done() {
			}
		};
		worker.execute();
	}
	
	/**
	 * Runs on the calling thread: the chart is deselected and unloaded, and for type 1 an external
	 * command is started without waiting for it to finish.
	 */
	private void EjectChart(NavionicsMap3 _nm3) {
		NavionicsMap3 nm2 = _nm3;
		if (nm2 == null) return;

		RecursiveSetEnabled(false);
		NavionicsManager3.getInstance().SetUpdateNavionicsCharts(false);

		nm2.selected = false;
		if (nm2.loaded) {
			NavionicsManager3.getInstance().UnloadChart(nm2, true);
		}
		
        if(nm2.chartType == 1){
    		try {
				// The argument is the text of chartPath before its first colon, for example E for
				// a path E:/charts/x; only an IOException from starting the command is caught.
				Runtime.getRuntime().exec("RemoveDrive.exe "+ nm2.chartPath.substring(0, nm2.chartPath.indexOf(':')));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
        }
		NavionicsManager3.getInstance().SetUpdateNavionicsCharts(true);
		RecursiveSetEnabled(true);		
	}
	
	/**
	 * Entry point used from both the event thread and the workers; calls from other threads are
	 * re-posted to the event thread.
	 */
	private void RecursiveSetEnabled(boolean bEnable){
		if (!SwingUtilities.isEventDispatchThread()) { SwingUtilities.invokeLater(() -> RecursiveSetEnabled(bEnable)); return; }
		RecursiveSetEnabled(jPanelContainer, bEnable);
	}
	
	/**
	 * Walks the tree depth first, setting each child before descending into it and the parent
	 * itself last.
	 */
	private void RecursiveSetEnabled(JComponent component, boolean bEnable){
		for (int i=0; i<component.getComponentCount(); i++){
			// Each child is cast to JComponent, so every component in this tree must be a Swing
			// component.
			JComponent jComponent = (JComponent) component.getComponents()[i];
			jComponent.setEnabled(bEnable);
			// A scroll pane is entered through its viewport, so the rows inside the chart list are
			// reached; JPanel children are entered directly, and other containers are not
			// descended into.
			if (jComponent instanceof JScrollPane){
				JViewport viewport = ((JScrollPane) jComponent).getViewport();
				RecursiveSetEnabled(viewport, bEnable);
			} else if (jComponent instanceof JPanel){
				RecursiveSetEnabled(jComponent, bEnable);
			}
		}
		component.setEnabled(bEnable);
	}
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JLabel jLabelChartCode;
    private javax.swing.JLabel jLabelChartTitle;
    private javax.swing.JLabel jLabelCopy;
    private javax.swing.JLabel jLabelDateCopied;
    private javax.swing.JLabel jLabelDateExpired;
    private javax.swing.JLabel jLabelDelete;
    private javax.swing.JLabel jLabelEject;
    private javax.swing.JLabel jLabelLocation;
    private javax.swing.JLabel jLabelSelect;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelChart;
    private javax.swing.JPanel jPanelContainer;
    private javax.swing.JProgressBar jProgressBarCopyChart;
    private javax.swing.JScrollPane jScrollPaneChart;
    // End of variables declaration//GEN-END:variables
}
