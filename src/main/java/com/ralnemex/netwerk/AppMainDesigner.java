/*
 * Launches the application in designer mode. It reads command-line switches for simulation, hiding
 * the map and disabling UI scaling, applies the Nimbus look and feel with adjusted defaults, and
 * then constructs AppMain with the id "designer".
 */
package com.ralnemex.netwerk;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class AppMainDesigner {
    public static void main(String[] args) {

        System.out.println("starting yachtcontrol designer");
        boolean simulate=false;
        boolean hidemap=false;
        // Each switch matches its short or long form regardless of case and in any order; unknown
        // arguments are ignored.
        for(String s:args){
            if(s.equalsIgnoreCase("s")||s.equalsIgnoreCase("sim"))
                simulate=true;
            if(s.equalsIgnoreCase("h")||s.equalsIgnoreCase("hidemap"))
                hidemap=true;
            if(s.equalsIgnoreCase("n")||s.equalsIgnoreCase("native")){
                // These properties turn off Java 2D UI scaling so the interface is drawn at a 1:1
                // pixel scale. They take effect only because they are set before any AWT component
                // exists.
                System.setProperty("sun.java2d.uiScale.enabled","false");
                System.setProperty("sun.java2d.uiScale","1");
            }
        }
        try {

            // Nimbus is applied only if it is installed; otherwise the default look and feel
            // stays, and any failure is printed while startup continues.
            for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels() ) {
                if ( "Nimbus".equals( info.getName() ) ) {
                    UIManager.setLookAndFeel( info.getClassName() );

                    UIDefaults defaults = UIManager.getLookAndFeelDefaults();
                    int topbottommargin=4;
                    int leftrightmargin=4;
                    Insets insets=new Insets(topbottommargin,leftrightmargin,topbottommargin,leftrightmargin);
                    defaults.put("TextField.contentMargins", insets);
                    defaults.put("TextField:Enabled.contentMargins",insets);
                    defaults.put("TextField:Focused.contentMargins",insets);
                    defaults.put( "List.background", Color.WHITE );
                    defaults.put( "List[Enabled].backgroundPainter", null );
                    break;
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        // Not in debug and not in demo mode, listening on application port 58404.
        new AppMain(false, false, simulate, hidemap, 58404, "designer");
    }

}
