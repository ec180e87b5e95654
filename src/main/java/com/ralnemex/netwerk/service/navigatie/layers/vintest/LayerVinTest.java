/*
 * Map layer that reads lat/lon pairs from one database table once, in its constructor, and draws
 * each as a small translucent red square at its projected screen position while the layer is
 * visible.
 */
package com.ralnemex.netwerk.service.navigatie.layers.vintest;

import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.gui.JoglUtils;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerVinTest extends Layer {

    private ArrayList<Point2D.Double> locs = new ArrayList<Point2D.Double>();
    
    public LayerVinTest() {
        // Creates or reuses the shared connection; the no-argument getInstance on the next lines
        // relies on this call having run first.
        DatabaseConnection.getInstance("database1", "database1", "jdbc:oracle:thin:@10.0.0.11:12500:XE");
        ResultSet rs = null;
        try {

            rs = DatabaseConnection.getInstance().doSelectQuery("SELECT lat,lon FROM nwv_vaarwegjunctie_efemeriden");
            while (rs.next()) {
                locs.add(
                        new Point2D.Double(
                            rs.getDouble("lat"), 
                            rs.getDouble("lon")
                        )
                    );
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null) {
                // Closes the select statement kept in DatabaseConnection, which also releases the
                // result set.
                DatabaseConnection.getInstance().closeStatement();
            }
        }
    }

    @Override
    public void draw(GLU glu, GL gl) {
        // Alleen tekenen als layer 'aan' staat
        if (!visible) {
            return;
        }
        
        new GLUT();
        
        // Set once before the loop so every square uses this blend mode.
        gl.glBlendFunc(GL.GL_ONE, GL.GL_ONE_MINUS_SRC_ALPHA);
        
        for (Point2D.Double d : locs)
        {
            // x holds the latitude and y the longitude, passed to translateCoord in that order.
            Point point = this.projection.translateCoord(d.x, d.y);
            JoglUtils.DrawSquare(gl, point.x, point.y, 6, 6, new float[] { 1, 0, 0 }, 0.5f);
        }
        
        
    }

}
