/*
 * Renders a set of OpenMap shape layers into an offscreen image and draws that image in OpenGL as
 * one textured quad. The constructor builds the shape layers from fixed file bases. Whenever the
 * inherited viewchanged flag is set, draw first calls updateTexture to repaint the image for the
 * current projection, then draws the quad. init discards the renderer and sets viewchanged, so the
 * next draw rebuilds everything. The inherited projection must be a ProjectionShape; otherwise
 * updateTexture prints the error and returns without building a texture.
 */
package com.ralnemex.netwerk.service.navigatie.layers.shape;

import com.bbn.openmap.proj.Projection;
import com.bbn.openmap.util.ComponentFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.sun.opengl.util.j2d.TextureRenderer;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureCoords;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Properties;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerShape extends Layer {

	private boolean debug = false;
	
    private int wd = 0;
    private int ht = 0;

    private ArrayList<com.bbn.openmap.Layer> shapeLayers = new ArrayList<com.bbn.openmap.Layer>();

    private TextureRenderer renderer;
    private Texture tex;
    
    
    public LayerShape() {
        myID = 1;        
        
        // Layers are painted in the order they are added here, so later layers draw over earlier
        // ones.
        addShapeLayer( "1", "shp/myworld" );
        addShapeLayer( "2", "shp/europe" );
        addShapeLayer( "3", "shp/belgium_germany" );
        addShapeLayer( "4", "shp/Luxembourg/Luxembourg" );
        addShapeLayer( "5", "shp/Nederland/provinces" );
        addShapeLayer( "6", "shp/Ireland/ireland" );
    } 

    
    /**
     * Each layer reads the .shp and .ssx files found by appending the base name to the application
     * path, with fixed line and fill colours. If creating the layer throws, it is left out of the
     * list.
     */
    private void addShapeLayer( String name, String baseFileName ) {
        try {
            Properties shapeLayerProps = new Properties();
            shapeLayerProps.put("prettyName", name );
            shapeLayerProps.put("lineColor", "000000");
            shapeLayerProps.put("fillColor", "FFCB52");
            shapeLayerProps.put("shapeFile", Utils.getApplicationPath() + baseFileName + ".shp");
            shapeLayerProps.put("spatialIndex", Utils.getApplicationPath() + baseFileName +".ssx");

            shapeLayers.add( (com.bbn.openmap.Layer)ComponentFactory.create("com.bbn.openmap.layer.shape.ShapeLayer", shapeLayerProps ) );            
        }
        catch ( Exception e ) {
            
        }        
    }
    
    
    public void init( GLU glu, GL gl ) {
        if ( debug ) Settings.printMsg( "layerShape init()" );
        // A null renderer makes the next updateTexture allocate a new TextureRenderer instead of
        // reusing the old one.
        renderer = null;
        viewchanged = true;
    }

    
    private void updateTexture( GLU glu, GL gl ) {
        try {
            Projection p = null;
            boolean recreated = false;
            
            try {
                p = ((ProjectionShape)projection).getProjection();
            } catch ( Exception e ) {
                e.printStackTrace();
                return;
            }
            
            wd = p.getWidth();
            ht = p.getHeight();
            // The renderer is reused while the view size stays the same; a resize from 800x600 to
            // 1024x768 disposes the old renderer and creates a new one.
            if (( renderer == null ) || ( wd != renderer.getWidth()) || ( ht != renderer.getHeight()) ) {
                if ( renderer != null ) renderer.dispose();
                renderer = new TextureRenderer( wd, ht, true );
            }
            Graphics2D g2d = renderer.createGraphics();
            if ((g2d == null) || (p == null)) return; 
            
            // The image is cleared to white before the layers are drawn so nothing from the
            // previous view remains.
            g2d.setColor(Color.WHITE);
            g2d.fillRect(0, 0, wd, ht);
            
            long start = System.currentTimeMillis();
            for ( com.bbn.openmap.Layer shp: shapeLayers ) {            
                shp.renderDataForProjection( p, g2d ); 
            }
            if ( debug ) Settings.printMsg( "openmap renderDataForProjection took;" + ( System.currentTimeMillis() - start ));

            g2d.dispose();
            // Marking the whole image dirty makes getTexture upload all of it, not just part.
            renderer.markDirty( 0, 0, wd, ht );
            
            start = System.currentTimeMillis();
            tex = renderer.getTexture();
            tex.setTexParameteri( GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR );
            tex.setTexParameteri( GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR );
            if ( debug ) Settings.printMsg( "renderer.getTexture() took;" + ( System.currentTimeMillis() - start ));
            
            // The flag is cleared only after a full update, so a failed update is tried again on
            // the next draw.
            viewchanged = false;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    
    public void draw(GLU glu, GL gl) {
    	System.err.println("drawing");
        try {
            if ( viewchanged ) updateTexture( glu, gl );
    
            // The quad is sized to the image in pixels, and the image texture coordinates map only
            // the image area of the texture, which can be larger than the image.
            TextureCoords tc = tex.getImageTexCoords();
            float width  = tex.getImageWidth();
            float height = tex.getImageHeight();
    
            tex.enable();
            tex.bind();
             
            gl.glBegin(GL.GL_QUADS);
              gl.glTexCoord2f(tc.left(),  tc.top());
              gl.glVertex3f( 0,     0,       0);
              gl.glTexCoord2f(tc.right(), tc.top());
              gl.glVertex3f( width, 0,       0);
              gl.glTexCoord2f(tc.right(), tc.bottom());
              gl.glVertex3f( width, height,  0);    
              gl.glTexCoord2f(tc.left(),  tc.bottom());
              gl.glVertex3f( 0,     height,  0);
            gl.glEnd();

            tex.disable();
        } catch( Exception e ) {            
        }
    }
    
}
