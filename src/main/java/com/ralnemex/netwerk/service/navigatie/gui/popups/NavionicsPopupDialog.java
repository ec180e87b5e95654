/*
 * Shows an undecorated, always-on-top popup that describes one chart object as HTML inside a
 * scrollable label. The constructor first builds the fixed Swing layout, and then init fills it
 * in. When the Navionics popup setting is on and the current map type is 2, init marks the
 * object's position as active in NavionicsManager3. It then assembles HTML from the object's name,
 * category, main port, description, dockage attributes and services, and adds a title bar through
 * the inherited makeTitleBar. Otherwise the label stays empty and no title bar is made, and any
 * exception along the way is only printed.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsInterface3;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;

import java.awt.Dimension;
import java.nio.charset.Charset;

import javax.swing.JFrame;

public class NavionicsPopupDialog extends NavigationPopupDialog {

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelContent;
    /**
     * Public, unlike the other components. It is the container passed to makeTitleBar, and its
     * packed size sets the title bar's size.
     */
    public javax.swing.JPanel jPanelMain;
    private javax.swing.JScrollPane jScrollPaneInfo;
    // End of variables declaration//GEN-END:variables
    
    public NavionicsPopupDialog(JFrame parentFrame, NavionicsInterface3.YCMapObject _ycMapObject) {
        super(parentFrame);
        
        // Custom part
        this.setAlwaysOnTop(true);
        // Must come before initComponents, because its pack() makes the window displayable, and
        // Swing throws if setUndecorated is called on a displayable window.
        this.setUndecorated(true);
        // Custom part

        initComponents();
        // Relies on initComponents having created the label, the scroll pane and the panel, and on
        // pack() having already given jPanelMain its size.
        init(_ycMapObject);
    }

    private void init(NavionicsInterface3.YCMapObject ycMapObject) {
    	try {
    		// map type 2 is the Navionics chart
    		if (NavigatieSettings.getInstance().isNavionicsPopupEnabled() && NavigatieSettings.getInstance().getCurrentMapType() == 2) {
    			// The position is passed longitude first, as {lon, lat}.
    			NavionicsManager3.getInstance().setActiveNavionicsObject(new double[] {ycMapObject.lon, ycMapObject.lat});
		        
    	        String html = "<html>";
    	        html += "<body style='font-size: 16px; padding: 4px; font-family: \"Segoe UI\";'>";
    	        html += "<div style='width: 264px;'>";
    	        
    	        // Each text field is turned into bytes in the platform default charset and decoded
    	        // again as UTF-8 before it goes into the HTML.
    	        String sName = new String(ycMapObject.name.getBytes(), Charset.forName("UTF-8"));
    	        String sTitle = new String(ycMapObject.category.getBytes(), Charset.forName("UTF-8"));
    	        
    	        // Choosing the title: with category "Marina" and name "North Dock", the title is
    	        // "Marina" and "North Dock" becomes a 14px first line. With an empty category the
    	        // title becomes the name, and no separate name line is added.
    	        if (!sTitle.isEmpty() ) { 
    	        	if (ycMapObject.name!=null && !ycMapObject.name.isEmpty() ) {
    	        		html += "<div style='display: block; font-size: 14px;'>" + sName + "</div>";
    	        	}
    	        } else {
    	        	sTitle = sName;
    	        }
    	        
    	        // The main port line is left out when it equals the name ignoring case, so
    	        // "Harbour" against "HARBOUR" adds nothing.
    	        if (ycMapObject.portMainName != null && !ycMapObject.portMainName.isEmpty() && !ycMapObject.portMainName.equalsIgnoreCase(sName) ) {
	    	        String sMainPortName = new String(ycMapObject.portMainName.getBytes(), Charset.forName("UTF-8"));
	    	        html += "<div style='display: block; font-size: 12px;'>" + sMainPortName + "</div>";	        	
    	        }
    	        
    	        // The 8px blank divs here and after each later section act as vertical spacing
    	        // between sections.
    	        html += "<div style='display: block; font-size: 8px;'>&nbsp;</div>";

    	        if (ycMapObject.description != null) {
	    	        String sDesc = new String(ycMapObject.description.getBytes(), Charset.forName("UTF-8"));
	    	        html += "<div style='display: block; font-size: 12px;'>" + sDesc + "</div>";
	    	        html += "<div style='display: block; font-size: 8px;'>&nbsp;</div>";
    	        }
    	        
    	        if (ycMapObject.numDockageInfoObjects > 0) {
    	        	html += "<div style='display: block; font-size: 12px;'>Dockage info:</div>";
    		        // numDockageInfoObjects sets both how many elements toArray returns and how
    		        // many rows the loop renders, so the count and the list must agree.
    		        NavionicsInterface3.YCDockageInfoObject[] dockageInfoObjects = (NavionicsInterface3.YCDockageInfoObject[])ycMapObject.ycDockageInfoObjects.toArray(ycMapObject.numDockageInfoObjects);
    		        for (int j = 0; j < ycMapObject.numDockageInfoObjects; j++) {
    			        String sDockageInfoAttributeName = new String(dockageInfoObjects[j].attribute_name.getBytes(), Charset.forName("UTF-8"));
    			        String sDockageInfoAttributeValue = new String(dockageInfoObjects[j].attribute_value.getBytes(), Charset.forName("UTF-8"));
				        html += "<div style='display: block; font-size: 12px;'>&nbsp;&nbsp;&nbsp;" + sDockageInfoAttributeName + ": " + sDockageInfoAttributeValue + "</div>";    			        
    		        }
    	  	        html += "<div style='display: block; font-size: 8px;'>&nbsp;</div>";	
    	        }
    	        
    	        if (ycMapObject.numServiceObjects > 0) {
    	        	html += "<div style='display: block; font-size: 12px;'>Port services:</div>";
    		        NavionicsInterface3.YCServiceObject[] ycServiceObjects = (NavionicsInterface3.YCServiceObject[])ycMapObject.ycServiceObjects.toArray(ycMapObject.numServiceObjects);
    				// Each service gets an indented 12px row, followed by its sub-services at 10px
    				// with a deeper indent. A sub-service named like its parent, ignoring case, is
    				// not repeated.
    				for (int j = 0; j < ycServiceObjects.length; j++) {
    			        String sServiceName = new String(ycServiceObjects[j].name.getBytes(), Charset.forName("UTF-8"));
				        html += "<div style='display: block; font-size: 12px;'>&nbsp;&nbsp;&nbsp;" + sServiceName + "</div>";
    	    			NavionicsInterface3.YCServiceObject[] ycSubServiceObjects = (NavionicsInterface3.YCServiceObject[])ycServiceObjects[j].ycSubServiceObjects.toArray(ycServiceObjects[j].numSubServiceObjects);
    			        for (int k = 0; k < ycSubServiceObjects.length; k++) {
    				        String sServiceName2 = new String(ycSubServiceObjects[k].name.getBytes(), Charset.forName("UTF-8"));
    				        if (!sServiceName2.equalsIgnoreCase(sServiceName)) html += "<div style='display: block; font-size: 10px;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + sServiceName2 + "</div>";
    			        }
    				}
    	  	        html += "<div style='display: block; font-size: 8px;'>&nbsp;</div>";
    	        }

    	        html += "</div>";
    	        html += "</body>";
    	        html += "</html>";

    	        // JLabel renders this text as HTML because it starts with "<html>". The 264px div
    	        // fixes the wrap width, since the scroll pane never scrolls horizontally.
    	        jLabelContent.setText(html);

    	        jScrollPaneInfo.updateUI();
    	        // Widens the vertical scroll bar to 48 pixels. The zero height leaves its length
    	        // to the scroll pane.
    	        jScrollPaneInfo.getVerticalScrollBar().setPreferredSize(new Dimension(48, 0));

    			// The title bar uses the size pack() gave jPanelMain and shows sTitle, which is
    			// the category or else the name.
    			makeTitleBar(this, jPanelMain, null, jPanelMain.getSize(), sTitle);
		        
    		}
    	} catch (Exception ex) {
    		// The label text is set only after all the HTML is built, so a failure leaves the
    		// popup without content or title bar.
    		ex.printStackTrace();
    	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jPanelMain = new javax.swing.JPanel();
        jScrollPaneInfo = new javax.swing.JScrollPane();
        jLabelContent = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // With a null layout, children are placed only by their setBounds calls.
        jPanelMain.setLayout(null);

        jScrollPaneInfo.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPaneInfo.setBorder(null);
        jScrollPaneInfo.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneInfo.setToolTipText("");
        jScrollPaneInfo.setMinimumSize(new java.awt.Dimension(32, 32));

        jLabelContent.setBackground(new java.awt.Color(255, 255, 255));
        jLabelContent.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabelContent.setOpaque(true);
        jScrollPaneInfo.setViewportView(jLabelContent);

        jPanelMain.add(jScrollPaneInfo);
        // The scroll pane starts 44 pixels down and is 240 high, so the panel's default height of
        // 284 in the vertical group is exactly 44 + 240.
        jScrollPaneInfo.setBounds(0, 44, 400, 240);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelMain, javax.swing.GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
        );

        pack();
    }
 
}
