/*
 * An undecorated, fixed 235x60, always-on-top dialog that shows a blinking alarm lamp, a sound
 * on/off toggle and a button that opens the alarm list. Callers push state through setAlarmStatus,
 * which stores the warning and alarm flags and repaints; the lamp panel's paint calls drawImage,
 * which blinks by flipping a phase flag at most once per 750 ms. The drag and on-top settings live
 * in the AlarmMonitor singleton: popup menu items flip them, drags on jPanel1 move the dialog only
 * while dragging is enabled, and a mouse release stores the location and saves the alarm XML. The
 * constructor must run initComponents before initTheRest, because initTheRest configures widgets
 * that initComponents creates.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings.alarm;

import com.ralnemex.netwerk.audio.AlarmSoundController;
import com.ralnemex.netwerk.data.alarm.AlarmManager;
import com.ralnemex.netwerk.data.alarm.AlarmMonitor;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinDrawFunctionsAbstract;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

public class SettingsPanelAlarmMonitor extends javax.swing.JDialog 
{
	private Color warningColor=new Color(240,120,0);
	private Color alarmColor=new Color(240,0,0);
    ResourceBundle labels;
    /**
     * Self-reference for the anonymous listeners below, where a bare this would mean the listener
     * object rather than the dialog.
     */
    private SettingsPanelAlarmMonitor thisDialog;

    public SettingsPanelAlarmMonitor(java.awt.Frame parent) 
    {
    	super(parent);
    	
        // The field is static, so every instance shares it and each newly built dialog replaces
        // the skin used by all of them.
        skinDrawFunctions = SkinManager.getInstance().getActiveSkinDrawFunctions();
        // Must come before initComponents, whose pack() makes the dialog displayable; changing
        // decoration on a displayable dialog throws IllegalComponentStateException.
        this.setUndecorated(true);
        initComponents();
        initTheRest();
    }    
    protected static SkinDrawFunctionsAbstract skinDrawFunctions;
	 
    /**
     * Needs labels to be loaded already, so it is only called from initTheRest after the
     * ResourceBundle is read.
     */
    private void initDragableMenuItem()
    {
    	dragAbleMenuItem = new JCheckBoxMenuItem(this.labels.getString("lblAlarmDragable"));
		dragAbleMenuItem.addMouseListener(new MouseListener() 
		{
			@Override
			public void mouseClicked(MouseEvent e){}
			@Override
			public void mousePressed(MouseEvent e){
			}
			@Override
			public void mouseEntered(MouseEvent e){}
			@Override
			public void mouseExited(MouseEvent e){}
			@Override
			public void mouseReleased(MouseEvent e) {
			 
				 // The AlarmMonitor state is the source of truth: it is flipped first and read
				 // back, so the checkbox shows the stored state rather than its own click state.
				 AlarmMonitor.getInstance().setDragAbleState(!AlarmMonitor.getInstance().getDragAbleState());
				 dragAbleMenuItem.setSelected(AlarmMonitor.getInstance().getDragAbleState());
				 // Hides the popup explicitly once the choice is applied.
				 popupMenu.setVisible(false);
			}
		});
    }

    private void initAlwaysOnTopMenuItem()
    {
    	alwaysOnTopMenuItem = new JCheckBoxMenuItem(this.labels.getString("lblAlarmAlwaysOnTop"));
		alwaysOnTopMenuItem.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e){}
			@Override
			public void mousePressed(MouseEvent e){
			}
			@Override
			public void mouseEntered(MouseEvent e){}
			@Override
			public void mouseExited(MouseEvent e){}
			@Override
			public void mouseReleased(MouseEvent e) {
				// Same flip-then-read-back pattern as the drag item, using the on-top state kept
				// in AlarmMonitor.
				AlarmMonitor.getInstance().setAlwaysOnTopState(!AlarmMonitor.getInstance().getAlwaysOnTop(), true);
				alwaysOnTopMenuItem.setSelected(AlarmMonitor.getInstance().getAlwaysOnTop());
				popupMenu.setVisible(false);
			}
		});
    }
    
    private void initTheRest()
    {
    	thisDialog=this;

    	// Labels follow the language in Settings; this must precede the menu item setup, which
    	// reads label keys.
    	labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
        SkinColors sc = SkinManager.getInstance().getActiveSkinColors();
        	
        // Replaces the fixed gray that initComponents sets with the active skin's background.
        jPanelContainer.setBackground(sc.colorDatascreenBackground2);
        
        jButtonShowAlarms.setText(labels.getString("lblAlarmMonAlarmManager"));
        
        // A selected toggle means sound is active, since its action handler passes isSelected() as
        // the active flag.
        jToggleButtonSilent.setSelectedIcon(ImageFactory.getInstance().getImageIcon("icon_alarm.png"));
        jToggleButtonSilent.setIcon(ImageFactory.getInstance().getImageIcon("icon_alarm_off.png"));
        
        // Fires when the dialog, an ancestor of the content pane, moves, so the location is
        // recorded in AlarmMonitor on every move; saving to XML happens only on mouse release.
        getContentPane().addHierarchyBoundsListener(new HierarchyBoundsListener()
	        	{
	        		@Override
					public void ancestorMoved(HierarchyEvent he) 
	        		{
	        			if (he.getID()==HierarchyEvent.ANCESTOR_MOVED) 
	        			{
	        				AlarmMonitor.getInstance().setStartupLocation(thisDialog.getX(), thisDialog.getY());
	        			}
	        		}

	        		@Override
					public void ancestorResized(HierarchyEvent he) {}
        	});
        
        
        initDragableMenuItem();
        initAlwaysOnTopMenuItem();
        
        // Built after both items exist, because it adds them directly.
        popupMenu = new JPopupMenu();

        popupMenu.add(dragAbleMenuItem);
        popupMenu.add(alwaysOnTopMenuItem);
        
        // Drag and popup handling sit on jPanel1, which spans the whole dialog; the lamp panel has
        // no mouse listeners, so presses over it also reach jPanel1.
        jPanel1.addMouseListener(mouseListener);
        jPanel1.addMouseMotionListener(mouseMotionListener);
        
    }

	public void setSoundSelected(boolean selected)
	{
		jToggleButtonSilent.setSelected(selected);
	}
	
    public boolean isSoundSelected()
    {
    	return jToggleButtonSilent.isSelected();
    }
    
    JPopupMenu popupMenu;
    public JCheckBoxMenuItem dragAbleMenuItem;
    public JCheckBoxMenuItem alwaysOnTopMenuItem;
    
    /**
     * Press position relative to jPanel1, which sits at the dialog's origin, so it is also the
     * grab offset inside the dialog.
     */
    private Point firstOffset;
    
    private MouseMotionListener mouseMotionListener=new MouseMotionListener() 
    {						
		@Override
		public void mouseMoved(MouseEvent me) {}
		
		@Override
		public void mouseDragged(MouseEvent me) 
		{
			if (AlarmMonitor.getInstance().getDragAbleState())
			{
			  	Point p = new Point();
		   		// Keeps the grabbed point under the cursor: pressed at (20,30) and dragged to
		   		// screen (520,330), the dialog moves to (500,300).
		   		p.x = me.getXOnScreen()-firstOffset.x;
		   		p.y = me.getYOnScreen()-firstOffset.y;
		   			 
                thisDialog.setLocation(p.x, p.y);
                thisDialog.repaint();
			}
		}
    };
    
    private MouseListener mouseListener=new MouseListener() 
    {
    	
    	@Override
		public void mouseExited(MouseEvent me) {}
		
		@Override
		public void mouseEntered(MouseEvent me) {}

		@Override
		public void mouseClicked(MouseEvent me) 
		{
			
			// Uses mouseClicked, so a press-drag-release does not open the menu; only the right
			// button shows it, at the click point.
			if(me.getButton()==MouseEvent.BUTTON3)
			{
				popupMenu.show(jPanel1, me.getX(), me.getY());
			}
		} 
        
    	@Override
		public void mousePressed(MouseEvent me) 
		{
	    	// Recorded on every press whether or not dragging is enabled, so mouseDragged always
	    	// has an offset.
	    	firstOffset = new Point(me.getX(), me.getY()); 
		} 
    	
    	
		@Override
		public void mouseReleased(MouseEvent me) 
		{
			// Runs on every release, including plain clicks, storing the current position and
			// writing the alarm XML.
			AlarmMonitor.getInstance().setStartupLocation(thisDialog.getX(), thisDialog.getY());
			AlarmMonitor.getInstance().saveAlarmXML();
		}
        
    };
    
    /**
     * Blink phase; the lamp is lit only while this is true.
     */
    private boolean toggle=false;
    
    private void drawImage(Graphics g)
    {
    	// Sized from jPanel2 because this runs from that panel's paint with its Graphics.
    	int w = this.jPanel2.getWidth();
    	int h = this.jPanel2.getHeight();
    	
    	Graphics2D g2d = (Graphics2D) g;

    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // The phase advances only when a paint happens, so the lamp blinks only while something
        // keeps repainting it.
        toggle();
        
        // Alarm outranks warning; when neither is set, or the phase is off, the indicator is drawn
        // with 0 in place of 255.
        if (localAlarm && toggle)
        {
        	skinDrawFunctions.drawIndicator(g2d, 0, 0, w, h, 255, alarmColor );
        }
        else if (localWarning && (toggle))
        {
        	skinDrawFunctions.drawIndicator(g2d, 0, 0, w, h, 255, warningColor );
        }
        else
        {
        	skinDrawFunctions.drawIndicator(g2d, 0, 0, w, h, 0, alarmColor );
        }
        
		
    }
    
    private long lastToggle=0;
    private final long minToggleDelay=750;
    /**
     * Synchronized so the time check and the flip of lastToggle and toggle happen together.
     */
    private synchronized void toggle()
    {
       // Strictly more than 750 ms must pass: with lastToggle at 1000, a paint at 1750 leaves the
       // phase unchanged and one at 1751 flips it.
       if (lastToggle+minToggleDelay < System.currentTimeMillis() )
       {
    	   lastToggle= System.currentTimeMillis();
    	   toggle=!toggle;
       } 
    }

    public void setDragableSelected(boolean dragAble)
    {
    	this.dragAbleMenuItem.setSelected(dragAble);
    }
    
    public void setAlwaysOnTopMenuItem(boolean onTop)
    {
    	this.alwaysOnTopMenuItem.setSelected(onTop);
    }
    
    /**
     * Stores both flags and requests a repaint; the blink itself comes from drawImage on later
     * paints.
     */
    public void setAlarmStatus(boolean bWarning, boolean bAlarm)
    {
    	localWarning = bWarning;
    	localAlarm = bAlarm;
    	repaint();
    }

	private boolean localWarning=false;
	private boolean localAlarm=false;
    

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelContainer = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jButtonShowAlarms = new javax.swing.JButton();
        jToggleButtonSilent = new javax.swing.JToggleButton();
        // The lamp is drawn after super.paint, on top of the non-opaque panel and any children.
        jPanel2 = new javax.swing.JPanel() {
            @Override
            public void paint(Graphics g)
            {
                 super.paint(g);
                 drawImage(g);
            }
        };

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Maximum, minimum and preferred sizes match and resizing is off, so the null layouts
        // below can use absolute bounds.
        setMaximumSize(new java.awt.Dimension(235, 60));
        setMinimumSize(new java.awt.Dimension(235, 60));
        setPreferredSize(new java.awt.Dimension(235, 60));
        setResizable(false);
        getContentPane().setLayout(null);

        jPanelContainer.setBackground(new java.awt.Color(128, 128, 128));
        jPanelContainer.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Under a null layout only setBounds counts; the container is placed at 235x60 further
        // down, not at these declared sizes.
        jPanelContainer.setMaximumSize(new java.awt.Dimension(940, 540));
        jPanelContainer.setMinimumSize(new java.awt.Dimension(940, 540));
        jPanelContainer.setPreferredSize(new java.awt.Dimension(940, 540));
        jPanelContainer.setLayout(null);

        jPanel1.setMaximumSize(new java.awt.Dimension(940, 540));
        jPanel1.setMinimumSize(new java.awt.Dimension(940, 540));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(940, 540));
        jPanel1.setLayout(null);

        jButtonShowAlarms.setFont(new java.awt.Font("Tahoma", 1, 12));
        jButtonShowAlarms.setText("Show Alarms");
        jButtonShowAlarms.setOpaque(false);
        jButtonShowAlarms.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonShowAlarmsActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonShowAlarms);
        // Horizontal layout: lamp at x 5 to 55, sound toggle at 60 to 110, this button at 112 to
        // 232, all 50 high.
        jButtonShowAlarms.setBounds(112, 5, 120, 50);

        jToggleButtonSilent.setFont(new java.awt.Font("Tahoma", 1, 12));
        jToggleButtonSilent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jToggleButtonSilentActionPerformed(evt);
            }
        });
        jPanel1.add(jToggleButtonSilent);
        jToggleButtonSilent.setBounds(60, 5, 50, 50);

        jPanel2.setOpaque(false);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel2);
        jPanel2.setBounds(5, 5, 50, 50);

        jPanelContainer.add(jPanel1);
        jPanel1.setBounds(0, 0, 235, 60);

        getContentPane().add(jPanelContainer);
        jPanelContainer.setBounds(0, 0, 235, 60);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonShowAlarmsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonShowAlarmsActionPerformed
    	AlarmManager.getInstance().ShowPopupUsingSwingWorker();
    }//GEN-LAST:event_jButtonShowAlarmsActionPerformed

    private void jToggleButtonSilentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jToggleButtonSilentActionPerformed
    	// The toggle has already changed its own state, so only the sound and the stored startup
    	// choice are updated.
    	setAudioStatus(jToggleButtonSilent.isSelected());
    }//GEN-LAST:event_jToggleButtonSilentActionPerformed
    
    /**
     * The user path: startup is false, so the choice is saved as the startup sound.
     */
    public void setAudioStatus(boolean active)
    {
    	this.setAudioStatus(active, false);
    }
    
    public void setAudioStatus(boolean active, boolean startup)
    {
    	// at startup only the toggle button is synced; otherwise the choice is stored as startup sound
    	AlarmSoundController.getInstance().setSoundActive(active);
    	// The sound controller is updated in both cases; only the user path changes the stored
    	// startup choice.
    	if (!startup){AlarmMonitor.getInstance().setStartupSound(active);}
    	// A user click has already set the button, so it is synced only here at startup, from the
    	// saved setting.
    	if (startup){jToggleButtonSilent.setSelected(active);}
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonShowAlarms;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Public, unlike the other widgets, so code outside this class can reach the container panel.
     */
    public javax.swing.JPanel jPanelContainer;
    private javax.swing.JToggleButton jToggleButtonSilent;
    // End of variables declaration//GEN-END:variables
   
    
}
