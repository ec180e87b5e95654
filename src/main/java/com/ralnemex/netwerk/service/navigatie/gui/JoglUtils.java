/*
 * Static OpenGL immediate-mode drawing helpers for a 2D chart and radar view: textured quads,
 * circles and arcs, a bearing ring with labels, flags, a close button, arrows, triangles, tide
 * markers and radar-target symbols. Most shape routines translate and rotate the modelview matrix,
 * draw in local coordinates around the origin, and then load the identity again. A transform the
 * caller set up is therefore lost after those calls, and the x and y they take are absolute. Some
 * helpers read alpha from a fourth colour element, while others take alpha as a separate argument
 * and read only three. The blending that several helpers enable is left switched on. For radar
 * targets, DrawMarpaSymbol picks a private painter by target status, and DrawMarpaInfo adds a text
 * box for the statuses that are not skipped.
 */
package com.ralnemex.netwerk.service.navigatie.gui;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarImageContainer;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarSettings;
import com.ralnemex.netwerk.service.navigatie.layers.radar.RadarUtils;
import com.ralnemex.netwerk.service.navigatie.layers.radar.marpa.MarpaTarget;
import com.ralnemex.netwerk.service.navigatie.layers.radar.type.simrad.SimradRadarSettings;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureCoords;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class JoglUtils {

	/**
	 * Multiplier for the flag geometry in DrawFlag. Every flag vertex offset is a multiple of this
	 * value, so BIG makes a flag 4/3 the size of SMALL.
	 */
	public static final int FLAG_SIZE_BIG = 4;
	public static final int FLAG_SIZE_SMALL = 3;
	/**
	 * Values for DrawFlag's flag_type that pick the fill colour. They are a separate range from
	 * the size values, so FLAG_TYPE_MOB and FLAG_SIZE_SMALL can both equal 3.
	 */
	public static final int FLAG_TYPE_WAYPOINT = 1;
	public static final int FLAG_TYPE_ROUTE = 2;
	public static final int FLAG_TYPE_MOB = 3;
	
	/**
	 * Values for DrawCloseButton's button_type: normal red, or a lighter red for the hover state.
	 */
	public static final int CLOSE_BUTTON = 1;
	public static final int CLOSE_BUTTON_OVER = 2;
	
	public JoglUtils() {
	}

	/**
	 * Builds the texture without mipmaps. Any failure (missing file, unreadable image) is printed
	 * and returns null, so callers must check the result before drawing it.
	 */
	public static Texture loadTexture(String filename) {
		try {
	        // Backslashes are mapped to the platform separator, so a path written with Windows
	        // separators also resolves on other systems.
	        Texture text = TextureIO.newTexture(new File(filename.replace('\\', File.separatorChar)), false);
	        // Nearest filtering keeps icon pixels sharp rather than blurred when the texture is
	        // scaled.
	        text.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);		
	        text.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);		
			return text;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println("Error loading texture " + filename);
			return null;
		}
	}
	/**
	 * Same as the file loader, but takes an in-memory image. It also returns null on failure.
	 */
	public static Texture loadTexture(BufferedImage bim) {
		try {
	        Texture text = TextureIO.newTexture(bim, false);
	        text.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, GL.GL_NEAREST);		
	        text.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, GL.GL_NEAREST);		
			return text;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println("Error loading texture from BufferedImage. " + e.getMessage());
			return null;
		}
	}
	
	public static void drawTexture(GL gl, Texture tex, int xOffset, int yOffset){
		drawTexture(gl, tex, xOffset, yOffset, 1.0f);
	}
	/**
	 * Draws the texture's image area as one quad with its top-left corner at the offsets. For
	 * example, a 64x32 image at scaleFactor 0.5 covers 32x16 units.
	 */
	public static void drawTexture(GL gl, Texture tex, int xOffset, int yOffset, float scaleFactor){
		// Image tex coords cover only the image part of the texture and carry its orientation, so
		// the quad shows the picture without padding.
		TextureCoords tc = tex.getImageTexCoords(); 
		float width = (float)tex.getImageWidth()*scaleFactor;
		float height = (float)tex.getImageHeight()*scaleFactor;
		// Texturing is enabled just for this quad and disabled afterwards, so later untextured
		// shapes are not tinted by the bound texture.
		tex.enable();
		tex.bind();
		gl.glBegin(GL.GL_QUADS);
		gl.glTexCoord2f(tc.left(), tc.top());
		gl.glVertex3f(xOffset, yOffset, 0.0f);
		gl.glTexCoord2f(tc.right(), tc.top());
		gl.glVertex3f(width+xOffset, yOffset, 0.0f);
		gl.glTexCoord2f(tc.right(), tc.bottom());
		gl.glVertex3f(width+xOffset, height+yOffset, 0.0f);
		gl.glTexCoord2f(tc.left(), tc.bottom());
		gl.glVertex3f(xOffset, height+yOffset, 0.0f);
		gl.glEnd();
		tex.disable();
	}	
	
	/**
	 * Fills a circle as 361 thin triangle slices fanning out from the centre, and outlines each
	 * slice's rim segment in black at the same alpha. Only the first three colour elements are
	 * read.
	 */
	public static void DrawCircle(GL gl, double radius, int x, int y, float[] fColor, float fAlpha){
        // The previous rim point starts at the centre. As a result, the i == 0 slice has two
        // vertices on the centre and covers no area.
        float vectorY1=y;
        float vectorX1=x;
        float vectorX, vectorY;
        double i;
        // The loop runs to 360 inclusive, so the last point coincides with the first and the rim
        // closes.
        for (i=0; i<=360; i++){
            // Dividing by a constant close to 180/pi turns i into degrees. Sine feeds x and cosine
            // feeds y, so i = 0 lies at (x, y+radius) and i = 90 at (x+radius, y).
            double angle = (float)( (float)i/57.29577957795135);
            vectorX = (x+(float)radius*(float)(Math.sin(angle)));
            vectorY = (y+(float)radius*(float)(Math.cos(angle)));
    		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
    		gl.glBegin(GL.GL_TRIANGLES);
    		gl.glVertex2f(x, y);
    		gl.glVertex2f(vectorX1, vectorY1);
    		gl.glVertex2f(vectorX, vectorY);
    		gl.glEnd();
	        // The rim segment is skipped at i == 0 because the previous point is still the centre,
	        // which would give a spoke instead of an edge.
	        if(i>0){
	    		gl.glColor4f(0, 0, 0, fAlpha);
	    		gl.glLineWidth(1);
	    		gl.glBegin(GL.GL_LINES);
	    		gl.glVertex2f(vectorX1, vectorY1);
	    		gl.glVertex2f(vectorX, vectorY);
	    		gl.glEnd();
	        }
	        vectorY1=vectorY;
	        vectorX1=vectorX;
        }		
	
	}
	public static void DrawCircleOutline(GL gl, double radius, int x, int y, float[] fColor){
		DrawCircleOutline(gl, radius, x, y, fColor, 1);
	}	
	/**
	 * Strokes a full circle as 360 one-degree segments inside a single GL_LINES block. The
	 * colour's alpha comes from fColor[3], so the array needs four elements.
	 */
	public static void DrawCircleOutline(GL gl, double radius, int x, int y, float[] fColor, float lineWidth){
        float vectorY1=y;
        float vectorX1=x;
        float vectorX, vectorY;
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fColor[3]);
		gl.glLineWidth(lineWidth);
		gl.glBegin(GL.GL_LINES);
        for (int i = 0; i <= 360; i++){
            double angle = (float)((float)i/57.29577957795135);
            vectorX = (x+(float)radius*(float)(Math.sin(angle)));
            vectorY = (y+(float)radius*(float)(Math.cos(angle)));
	        if(i > 0){
	    		gl.glVertex2f(vectorX1, vectorY1);
	    		gl.glVertex2f(vectorX, vectorY);
	        }
	        vectorY1 = vectorY;
	        vectorX1 = vectorX;
        }	
        
		gl.glEnd();
	}	

	public static void DrawCircleOutline(GL gl, double startAngle, double endAngle, double radius, int x, int y, float[] fColor){
		DrawCircleOutline(gl, startAngle, endAngle, radius, x, y, fColor, 1);
	}
	/**
	 * Strokes an arc between two angles in whole-degree steps. Cosine feeds x here, so 0 degrees
	 * lies at (x+radius, y), unlike the full-circle helpers, which start at (x, y+radius).
	 */
	public static void DrawCircleOutline(GL gl, double startAngle, double endAngle, double radius, int x, int y, float[] fColor, float lineWidth){
		// Wraps arcs that cross zero. For example, start 350 and end 10 become 350..370, which
		// gives 21 points and 20 segments.
		if(startAngle > endAngle ) endAngle += 360;
		float vectorX1 = (x+(float)radius*(float)(Math.cos(Math.toRadians(startAngle)))); 
		float vectorY1 = (y+(float)radius*(float)(Math.sin(Math.toRadians(startAngle))));  
        float vectorX, vectorY;
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fColor[3]);
		gl.glLineWidth(lineWidth);
		gl.glBegin(GL.GL_LINES);
        // i advances by one degree from startAngle and stops once it passes endAngle. With start 0
        // and end 45.5, the last point is at 45 degrees.
        for (double i= startAngle; i <= endAngle; i++){
        	vectorX = (x+(float)radius*(float)(Math.cos(Math.toRadians(i))));  
        	vectorY = (y+(float)radius*(float)(Math.sin(Math.toRadians(i))));  
	        if(i > startAngle){
	    		gl.glVertex2f(vectorX1, vectorY1);
	    		gl.glVertex2f(vectorX, vectorY);
	        }
	        vectorY1 = vectorY;
	        vectorX1 = vectorX;
        }	
		gl.glEnd();
	}		
	
	/**
	 * Draws a bearing ring: the full circle, a short inward tick every 10 degrees, and a number
	 * beside each tick. Colour alpha comes from fColor[3], and the text uses the colour current
	 * when each raster position is set.
	 */
	public static void DrawRadarCircle(GL gl, GLUT glut, double radius, int x, int y, float[] fColor){
        float vectorY1=y;
        float vectorX1=x;
        float vectorX, vectorY;
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fColor[3]);
		gl.glLineWidth(1);
        for (int i=0; i<=360; i++){
            double angle = (float)((float)i/57.29577957795135);
            vectorX = (x+(float)radius*(float)(Math.sin(angle)));
            vectorY = (y+(float)radius*(float)(Math.cos(angle)));
	        if(i>0){
	    		gl.glBegin(GL.GL_LINES);
	    		gl.glVertex2f(vectorX1, vectorY1);
	    		gl.glVertex2f(vectorX, vectorY);
	    		gl.glEnd();
	        }
	        vectorY1=vectorY;
	        vectorX1=vectorX;
        }
        // Ticks run from 98% to 100% of the radius, so their length scales with the ring size.
        for (int i=0; i<360; i+=10){
            double angle = (float)((float)i/57.29577957795135);
            vectorX = x+(float)(0.98*radius)*(float)(Math.sin(angle));
            vectorY = y+(float)(0.98*radius)*(float)(Math.cos(angle));
            vectorX1 = x+(float)(1.0*radius)*(float)(Math.sin(angle));
            vectorY1 = y+(float)(1.0*radius)*(float)(Math.cos(angle));
    		gl.glBegin(GL.GL_LINES);
    		gl.glVertex2f(vectorX, vectorY);
    		gl.glVertex2f(vectorX1, vectorY1);
    		gl.glEnd();
        }		

        for (int i=0; i<360; i+=10){
            double angle = (float)((float)i/57.29577957795135);
            // Labels sit at 105% of the radius. They are shifted 9 units left and 5 in +y, which
            // roughly centres the bitmap text on its tick.
            vectorX1 = (float)(x-9)+(float)(1.05*radius)*(float)(Math.sin(angle));
            vectorY1 = (float)(y+5)+(float)(1.05*radius)*(float)(Math.cos(angle));
        	gl.glRasterPos2f(vectorX1,vectorY1);
        	// Maps the drawing angle to the printed bearing: i = 0 prints 180, i = 90 prints 90, i
        	// = 180 prints 0 and i = 270 prints 270. The 0 label is therefore drawn at (x,
        	// y-radius).
        	glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, String.valueOf((-1*i+360+180)%360));
        }
	}
	
	/**
	 * Works like DrawCircle, but takes separate fill and outline colours, reads fill alpha from
	 * fillColor[3], and can skip the outline.
	 */
	public static void drawFilledCircle(GL gl, double radius, int x, int y, float[] fillColor, float[] lineColor, boolean drawOutLine){
        float vectorY1=y;
        float vectorX1=x;
        float vectorX, vectorY;
        // Steps per degree. With 2.0, the loop would run 721 times at half-degree spacing, since
        // the angle is i/increase.
        double increase = 1.0;
        for (int i=0; i <= 360*increase; i++){
            double angle = (float)((float)(i/increase)/57.29577957795135);
            vectorX = (x+(float)radius*(float)(Math.sin(angle)));
            vectorY = (y+(float)radius*(float)(Math.cos(angle)));
    		gl.glColor4f(fillColor[0], fillColor[1], fillColor[2], fillColor[3]);
    		gl.glBegin(GL.GL_TRIANGLES);
    		gl.glVertex2f(x, y);
    		gl.glVertex2f(vectorX1, vectorY1);
    		gl.glVertex2f(vectorX, vectorY);
    		gl.glEnd();  	    		
	        if(i>0 && drawOutLine){
	    		// The outline is always drawn opaque, whatever the fill alpha.
	    		gl.glColor4f(lineColor[0], lineColor[1], lineColor[2], 1);
	    		gl.glLineWidth(1);
	    		gl.glBegin(GL.GL_LINES);
	    		gl.glVertex2f(vectorX1, vectorY1);
	    		gl.glVertex2f(vectorX, vectorY);
	    		gl.glEnd();
	    	}
	        vectorY1=vectorY;
	        vectorX1=vectorX;
        }			
	}
	
	/**
	 * Draws a blended filled rectangle and then strokes its four edges as separate segments in a
	 * second colour. Both colours take their alpha from the separate arguments.
	 */
	public static void DrawOutlineSquare(GL gl, int x, int y, int width, int height, float[] fColor, float[] fColor2, float fAlpha, float fAlpha2){
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		// Source-alpha blending is turned on here and left on for whatever is drawn next.
		gl.glEnable(gl.GL_BLEND);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x, y);
		gl.glVertex2f(x+width, y);
		gl.glVertex2f(x+width, y+height);
		gl.glVertex2f(x, y+height);
		gl.glEnd();
		
		gl.glColor4f(fColor2[0], fColor2[1], fColor2[2], fAlpha2);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2f(x, y);
		gl.glVertex2f(x+width, y);
		
		gl.glVertex2f(x+width, y);
		gl.glVertex2f(x+width, y+height);		

		gl.glVertex2f(x+width, y+height);
		gl.glVertex2f(x, y+height);	

		gl.glVertex2f(x, y+height);
		gl.glVertex2f(x, y);	

		gl.glEnd();		
		
	}	
	/**
	 * Fills an axis-aligned rectangle of width by height from (x, y) with blending enabled. Only
	 * the first three colour elements are read.
	 */
	public static void DrawSquare(GL gl, int x, int y, int width, int height, float[] fColor, float fAlpha){
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		gl.glEnable(gl.GL_BLEND);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x, y);
		gl.glVertex2f(x+width, y);
		gl.glVertex2f(x+width, y+height);
		gl.glVertex2f(x, y+height);
		gl.glEnd();	
	}	
	
	/**
	 * Draws a pennant whose pole foot is at (x, y), with the cloth toward smaller y. All offsets
	 * scale with flag_size. With size 4 the cloth corners are (x+4,y-24), (x+20,y-20), (x+18,y-8)
	 * and (x+2,y-12).
	 */
	public static void DrawFlag(GL gl, int x, int y, int flag_size, int flag_type){
		// An unknown flag_type sets no colour, so the fill uses whatever colour is current.
		switch(flag_type){
			case FLAG_TYPE_WAYPOINT: setOpenGLColor(gl, LayerNavigation.COLOR_WAYPOINT); break;
			case FLAG_TYPE_ROUTE: setOpenGLColor(gl, LayerNavigation.COLOR_ROUTE);  break;
			case FLAG_TYPE_MOB: setOpenGLColor(gl, LayerNavigation.COLOR_MOB); break;
			default:break;
		}
		gl.glEnable(gl.GL_BLEND);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x+1*flag_size, y-6*flag_size);
		gl.glVertex2f(x+5*flag_size, y-5*flag_size);	
		// The half-unit offsets are truncated to int. For size 3, 4.5*3 = 13.5 gives 13, and 0.5*3
		// = 1.5 gives 1.
		gl.glVertex2f(x+(int)(4.5*flag_size), y-2*flag_size);
		gl.glVertex2f(x+(int)(0.5*flag_size), y-3*flag_size);
			
		gl.glEnd();		

		
		gl.glLineWidth(1);
		gl.glColor4f(0.1f, 0.1f, 0.1f, 1.0f);
	
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2f(x+1*flag_size, y-6*flag_size);
		gl.glVertex2f(x+5*flag_size, y-5*flag_size);
		
		gl.glVertex2f(x+5*flag_size, y-5*flag_size);
		gl.glVertex2f(x+(int)(4.5*flag_size), y-2*flag_size);
		
		gl.glVertex2f(x+(int)(4.5*flag_size), y-2*flag_size);
		gl.glVertex2f(x+(int)(0.5*flag_size), y-3*flag_size);
		
		gl.glVertex2f(x+(int)(0.5*flag_size), y-3*flag_size);
		gl.glVertex2f(x+1*flag_size, y-6*flag_size);

		gl.glEnd();		
		
		gl.glLineWidth(2);
		gl.glColor4f(0.1f, 0.1f, 0.1f, 1.0f);
	    gl.glEnable(gl.GL_LINE);
		gl.glBegin(gl.GL_LINES);
		// The pole runs from the cloth's top-left corner down to the anchor point.
		gl.glVertex2d(x+1*flag_size, y-6*flag_size);
		gl.glVertex2d(x, y);
		gl.glEnd();							
		
	}
	
	/**
	 * Draws a 16-unit close button: a coloured square, highlight and shadow edges for a raised
	 * look, and a white X with a dark border.
	 */
	public static void DrawCloseButton(GL gl, int button_type, int x, int y){
		// An unrecognised button_type sets no colour, so the square uses the current colour.
		switch(button_type){
			case CLOSE_BUTTON: gl.glColor4f(0.9f, 0.1f, 0.1f, 0.9f); break;
			case CLOSE_BUTTON_OVER: gl.glColor4f(1.0f, 0.5f, 0.5f, 1.0f); break;
			default:break;
		}
		
		
		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x+1, y+1);
		gl.glVertex2f(x+16, y+1);	
		gl.glVertex2f(x+16, y+16);
		gl.glVertex2f(x+1, y+16);
			
		gl.glEnd();				

		
		gl.glLineWidth(1);
		// Semi-transparent white on the top and left edges, then black on the bottom and right
		// edges, give the bevel.
		gl.glColor4f(1f, 1f, 1f, 0.6f);
	    gl.glEnable(gl.GL_LINE);
		gl.glBegin(gl.GL_LINES);
		gl.glVertex2d(x, y+1);
		gl.glVertex2d(x+16, y+1);
		gl.glVertex2d(x+1, y+1);
		gl.glVertex2d(x+1, y+16);
		gl.glEnd();

	
		gl.glColor4f(0f, 0f, 0f, 0.6f);
	    gl.glEnable(gl.GL_LINE);
		gl.glBegin(gl.GL_LINES);
		gl.glVertex2d(x, y+16);
		gl.glVertex2d(x+16, y+16);
		gl.glVertex2d(x+16, y);
		gl.glVertex2d(x+16, y+16);
		gl.glEnd();		

		// The X is drawn twice: first with wide black strokes, then with narrower white ones on
		// top, which leaves a dark rim around a white cross.
		gl.glLineWidth(5);
		gl.glColor4f(0f, 0f, 0f, 0.8f);
	    gl.glEnable(gl.GL_LINE);
		gl.glBegin(gl.GL_LINES);
		gl.glVertex2d(x+4, y+3);
		gl.glVertex2d(x+12, y+12);
		gl.glVertex2d(x+12, y+3);
		gl.glVertex2d(x+4, y+12);
		gl.glEnd();
		
		
		gl.glLineWidth(3);
		gl.glColor4f(1f, 1f, 1f, 0.95f);
	    gl.glEnable(gl.GL_LINE);
		gl.glBegin(gl.GL_LINES);
		gl.glVertex2d(x+4, y+3);
		gl.glVertex2d(x+12, y+12);
		gl.glVertex2d(x+12, y+3);
		gl.glVertex2d(x+4, y+12);
		gl.glEnd();							
		// Line width is restored to 1 so that later lines are not drawn 3 wide.
		gl.glLineWidth(1);
	}

	
	public static void DrawLine(GL gl, Line2D l, float[] fColor, float fAlpha){
		DrawLine(gl, l, fColor, fAlpha, 1);
	}
	/**
	 * Strokes one Line2D segment at its double-precision endpoints, with the given width and
	 * alpha.
	 */
	public static void DrawLine(GL gl, Line2D l, float[] fColor, float fAlpha, float lineWidth){
		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		gl.glLineWidth(lineWidth);

        gl.glEnable(GL.GL_LINE);
        
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2d(l.getX1(), l.getY1());
		gl.glVertex2d(l.getX2(), l.getY2());
		gl.glEnd();
	}
	/**
	 * Draws a filled triangle with a black outline and a crossbar, rotated by angleDegrees around
	 * (x, y). For size 10 the corners are (-6,8), (6,8) and (0,-18), so at angle 0 the apex points
	 * toward -y.
	 */
	public static void DrawCrossedTriangle(GL gl, double angleDegrees, int size, int x, int y, float[] fColor, float fAlpha, float lineWidth){
		int[][] coords = new int[3][2];
		coords[0][0] = (int)(-0.6*size);
		coords[0][1] = (int)(0.8*size);
		coords[1][0] = (int)(0.6*size);
		coords[1][1] = (int)(0.8*size);
		coords[2][0] = 0;
		coords[2][1] = (int)(-1.8*size);
    	double lineX1, lineX2; 
    	// The crossbar spans 1.1*size either side of the origin along local y = 0. It reaches past
    	// the triangle's sides at that height.
    	lineX1 = -1.1*size;
   	    lineX2 = 1.1*size;		
		
		gl.glMatrixMode(GL.GL_MODELVIEW);
		// Loading the identity makes (x, y) absolute and discards any transform the caller had
		// set.
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angleDegrees, 0.0, 0.0, 1.0);


		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		gl.glBegin(GL.GL_TRIANGLES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
		}
		gl.glEnd();
		

		gl.glColor4f(0, 0, 0, 1);
		gl.glLineWidth(lineWidth);
		gl.glBegin(GL.GL_LINES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
			// Wrapping with modulo links the last corner back to the first, which closes the
			// outline.
			int j = (i + 1) % coords.length;
			gl.glVertex2d(coords[j][0], coords[j][1]);
		}
		gl.glEnd();
		
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2d(lineX1, 0);
		gl.glVertex2d(lineX2, 0);
		gl.glEnd();		
		
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
	}
	
	
	/**
	 * Same as DrawCrossedTriangle without the crossbar: a rotated filled triangle with a black
	 * outline of the given width.
	 */
	public static void DrawTriangle(GL gl, double angleDegrees, int size, int x, int y, float[] fColor, float fAlpha, float lineWidth){
		int[][] coords = new int[3][2];
		coords[0][0] = (int)(-0.6*size);
		coords[0][1] = (int)(0.8*size);
		coords[1][0] = (int)(0.6*size);
		coords[1][1] = (int)(0.8*size);
		coords[2][0] = 0;
		coords[2][1] = (int)(-1.8*size);
		
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angleDegrees, 0.0, 0.0, 1.0);


		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		gl.glBegin(GL.GL_TRIANGLES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
		}
		gl.glEnd();
		

		gl.glColor4f(0, 0, 0, 1);
		gl.glLineWidth(lineWidth);
		gl.glBegin(GL.GL_LINES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
			int j = (i + 1) % coords.length;
			gl.glVertex2d(coords[j][0], coords[j][1]);
		}
		gl.glEnd();
		
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
	}
	
	
	
	/**
	 * Draws an upright filled triangle with a one-unit black outline. Its apex is at -0.9*size
	 * rather than -1.8*size, so size 10 gives (-6,8), (6,8) and (0,-9).
	 */
	public static void drawTideStation(GL gl, int size, int x, int y, float[] fColor, float fAlpha){
		int[][] coords = new int[3][2];
		coords[0][0] = (int)(-0.6*size);
		coords[0][1] = (int)(0.8*size);
		coords[1][0] = (int)(0.6*size);
		coords[1][1] = (int)(0.8*size);
		coords[2][0] = 0;
		coords[2][1] = (int)(-0.9*size);
		
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(0, 0.0, 0.0, 1.0);


		gl.glColor4f(fColor[0], fColor[1], fColor[2], fAlpha);
		gl.glBegin(GL.GL_TRIANGLES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
		}
		gl.glEnd();
		
		gl.glColor4f(0, 0, 0, 1);
		gl.glLineWidth(1);
		gl.glBegin(GL.GL_LINES);
		for(int i=0; i<coords.length;i++){
			gl.glVertex2d(coords[i][0], coords[i][1]);
			int j = (i + 1) % coords.length;
			gl.glVertex2d(coords[j][0], coords[j][1]);
		}
		gl.glEnd();
		
				
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
	}	
	
	/**
	 * Strokes two segments from p1, one to p2 and one to p3, in the current colour and width. If
	 * any point is null, nothing is drawn.
	 */
	public static void drawRaceOverlayLines(GLU glu, GL gl, Point p1, Point p2, Point p3) throws Exception {
		try {
			if(p1 == null || p2 == null || p3 == null) return;
			
		    gl.glBegin(GL.GL_LINES);
		    gl.glVertex2d(p1.x,p1.y);
		    gl.glVertex2d(p2.x,p2.y);
		    gl.glVertex2d(p1.x,p1.y);
		    gl.glVertex2d(p3.x,p3.y);	    
		    gl.glEnd();
		} catch (Exception e) {
			// Exceptions raised while drawing are logged here rather than passed to the caller.
			Settings.printMsg("OpenGLFunctions ==> Problem in drawRaceOverlayLines() : " + e.getMessage());
		}
	}


	/**
	 * Draws a stick of length stick_size from (x, y), rotated by angle. At angle 0 it points
	 * toward -y. Line width is set for this stick and then reset to 1.
	 */
	public static void drawLine(GLU glu, GL gl, int x, int y, double angle, int stick_size, int lineThickness) throws Exception {
		gl.glLineWidth(lineThickness);
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angle, 0.0, 0.0, 1.0);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, 0);
		gl.glVertex2i(0, -stick_size);
	  	gl.glEnd();							
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();	
		gl.glLineWidth(1);
	}

	/**
	 * Draws a shaft from (x, y) with two barbs that run from the tip at (0,-stick_size) back to
	 * (-p1,-p2) and (p1,-p2), all rotated by angle.
	 */
	public static void drawArrow(GLU glu, GL gl, int x, int y, double angle, int stick_size, int p1, int p2) throws Exception {
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angle, 0.0, 0.0, 1.0);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, 0);
		gl.glVertex2i(0, -stick_size);
		gl.glVertex2i(0, -stick_size);
		gl.glVertex2i(-p1, -p2);
		gl.glVertex2i(0, -stick_size);
		gl.glVertex2i(p1, -p2);
		gl.glEnd();				
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();	
	}
	
	/**
	 * Chooses where the filled arrow sits along its own axis. Type 1 puts its tail on (x, y), type
	 * 2 puts its tip there, and type 3 centres it. Any other type draws nothing.
	 */
	public static void drawFilledArrow(GLU glu, GL gl, int x, int y, int drawType, double angle, int stick_size) throws Exception {
		switch(drawType){
			case 1: drawFilledArrow2(glu, gl, x, y, 0, angle, stick_size); break;
			case 2: drawFilledArrow2(glu, gl, x, y, stick_size, angle, stick_size); break;
			case 3: drawFilledArrow2(glu, gl, x, y, stick_size/2, angle, stick_size); break;
			default: break;
		}
	}
	/**
	 * Fills a block arrow whose shaft half-width is stick_size/5 and whose head is stick_size/2.5
	 * deep and wide. For stick 20, the points are (0,-20), (8,-8), (4,-8), (4,0), (-4,0), (-4,-8)
	 * and (-8,-8), each shifted by iOffset in y.
	 */
	public static void drawFilledArrow2(GLU glu, GL gl, int x, int y, int iOffset, double angle, int stick_size) throws Exception {	
		int lineWidth = stick_size/5;
		int arrowSize = (int)(stick_size/2.5);
		
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angle, 0.0, 0.0, 1.0);
		gl.glBegin(gl.GL_POLYGON);
		
		gl.glVertex2i(0, -stick_size+iOffset);
   		gl.glVertex2i(arrowSize, -arrowSize+iOffset);
   		gl.glVertex2i(lineWidth, -arrowSize+iOffset);
                  
   	    gl.glVertex2i(lineWidth, 0+iOffset);
   	    gl.glVertex2i(-lineWidth, 0+iOffset);
                  
   		gl.glVertex2i(-lineWidth, -arrowSize+iOffset);
   		gl.glVertex2i(-arrowSize, -arrowSize+iOffset);
                  
	  	gl.glEnd();		
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
	}

	/**
	 * Draws a tide marker: a shaft 2*lineWidth wide and stick_size long, a cross block 2*p1 wide
	 * and p2 tall at its end, and two wing parallelograms whose slant follows the sign of
	 * dNeapSpring.
	 */
	public static void drawTideHeightLine(GLU glu, GL gl, int x, int y, double angle, int stick_size, int p1, int p2, int lineWidth, double dNeapSpring) throws Exception {
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(x, y, 0);
		gl.glRotated(angle, 0.0, 0.0, 1.0);
		
		
		gl.glBegin(gl.GL_POLYGON);
		gl.glVertex2i(-lineWidth, 0);
   		gl.glVertex2i(-lineWidth, -stick_size);
   		gl.glVertex2i(lineWidth,  -stick_size);
   		gl.glVertex2i(lineWidth, 0);
	  	gl.glEnd();			
		  	
		gl.glBegin(gl.GL_POLYGON);
		gl.glVertex2i(-p1, -stick_size);
   		gl.glVertex2i(-p1, -stick_size-p2);
   		gl.glVertex2i(p1, -stick_size-p2);
   		gl.glVertex2i(p1, -stick_size);
	  	gl.glEnd();

	  	
	  	// A negative value pushes the wings' outer edges a further p1 along -y. Otherwise they
	  	// shift p1 along +y. With p1 = 3, p2 = 6 and stick 20, the right wing is (1,-20), (1,-26),
	  	// (3,-29), (3,-23) in the first case and (1,-20), (1,-26), (3,-23), (3,-17) in the second.
	  	if(dNeapSpring < 0){
			gl.glBegin(gl.GL_POLYGON);
			gl.glVertex2i(1, -stick_size);
	   		gl.glVertex2i(1, -stick_size-p2);
	   		gl.glVertex2i(p1, -stick_size-p2-p1);
	   		gl.glVertex2i(p1, -stick_size-p1);
		  	gl.glEnd();
		  	
			gl.glBegin(gl.GL_POLYGON);
			gl.glVertex2i(0, -stick_size);
	   		gl.glVertex2i(0, -stick_size-p2);
	   		gl.glVertex2i(-p1, -stick_size-p2-p1);
	   		gl.glVertex2i(-p1, -stick_size-p1);
		  	gl.glEnd();
		  	
	  	}else{
			gl.glBegin(gl.GL_POLYGON);
			gl.glVertex2i(1, -stick_size);
	   		gl.glVertex2i(1, -stick_size-p2);
	   		gl.glVertex2i(p1, -stick_size-p2+p1);
	   		gl.glVertex2i(p1, -stick_size+p1);
		  	gl.glEnd();
		  	
			gl.glBegin(gl.GL_POLYGON);
			gl.glVertex2i(0, -stick_size);
	   		gl.glVertex2i(0, -stick_size-p2);
	   		gl.glVertex2i(-p1, -stick_size-p2+p1);
	   		gl.glVertex2i(-p1, -stick_size+p1);
		  	gl.glEnd();
	  	}
	  	
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
	}
	
	
	/**
	 * Applies a 3- or 4-element colour. A 3-element colour gets alpha 1 from glColor3f. Any other
	 * length leaves the current colour unchanged.
	 */
	public static void setOpenGLColor(GL gl, float[] color){
		if(color.length == 4) gl.glColor4f(color[0], color[1], color[2], color[3]);
		else if(color.length == 3) gl.glColor3f(color[0], color[1], color[2]);
	}
	
	/**
	 * Strokes a circle as 60 separate 6-degree segments in the current colour. The last segment
	 * ends at 360 degrees, which coincides with the start.
	 */
	public static void drawCircleLines(GL gl, double radius, int x, int y) throws Exception {
	  gl.glBegin(GL.GL_LINES);
	  // one line segment per 6 degrees
	  for (int i=0; i<360; i+=6) {
	    double angle = (float)((float)i/57.29577957795135) ;
	    double angle2 = (float)( (float)(i+6.0)/57.29577957795135) ;
	    gl.glVertex2f(x+(float)radius*(float)(Math.sin(angle)), y+(float)radius*(float)(Math.cos(angle)));
	    gl.glVertex2f(x+(float)radius*(float)(Math.sin(angle2)), y+(float)radius*(float)(Math.cos(angle2)));
	  }
	  gl.glEnd();
	}
	/**
	 * Picks a symbol by target status: 1 draws white squares, 2 a yellow circle, 3 a red triangle
	 * and 4 a red diamond. Any other status draws nothing.
	 */
	public static void DrawMarpaSymbol(GL gl, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
			switch(mt.getStatus()){
				case 1: DrawMarpaAcquiring(new float[]{1f, 1f, 1f}, gl, mt, headlineCorrection, offsetx, offsety, relativex, relativey); break;
				case 2: DrawSafeTarget(new float[]{1f, 1f, 0f}, gl, mt, headlineCorrection, offsetx, offsety, relativex, relativey); break;
				case 3: DrawDangerousTarget(new float[]{1f, 0f, 0f}, gl, mt, headlineCorrection, offsetx, offsety, relativex, relativey); break;
				case 4: DrawMarpaLostTarget(new float[]{1f, 0f, 0f}, gl, mt, headlineCorrection, offsetx, offsety, relativex, relativey);break;
			}
	}	
	
	/**
	 * Draws a grey label box with three text lines beside the target and returns true. For status
	 * 1 and 4 it draws nothing and returns false.
	 */
	public static boolean DrawMarpaInfo(GL gl, GLUT glut, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
		
		double dRange;
		boolean b = false;
		switch(mt.getStatus()){
			case 1: break;
			case 4: break;
			default:
				// No matrix mode is selected before this reset, so it relies on the modelview
				// matrix already being current.
				gl.glLoadIdentity();
				gl.glTranslated(offsetx, offsety, 0);
				// Rotating by -headlineCorrection before the relative offset turns the target's
				// position around the offset origin. The rotation back after it keeps the box
				// itself upright.
				gl.glRotated(-1.0*headlineCorrection, 0.0, 0.0, 1.0);
				gl.glTranslated(relativex, relativey, 0);
				gl.glRotated(headlineCorrection, 0.0, 0.0, 1.0);			
				DrawSquare(gl, 12, -30, 100, 34, new float[]{0.4f, 0.4f, 0.4f}, 0.8f);
				gl.glColor4f(1f, 1f, 1f, 1f);
				// Radar type 2 takes its range from the Simrad settings. Any other type converts
				// the generic radar range setting.
				if(NavigatieSettings.getInstance().getRadarType() == 2) dRange = SimradRadarSettings.getInstance().GetRadarRangeNm(SimradRadarSettings.getInstance().getAB());
				else dRange = RadarUtils.GetRangeNM(RadarSettings.getInstance().getRadarRange());
				double dRadiusPixels = RadarImageContainer.getInstance().imageDimension/2;
				gl.glRasterPos2i(16, -20);
				// Rounds to two decimals. For example, 12.345 becomes 1234.5, rounds to 1235, and
				// prints as 12.35.
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, "richting " + Math.round(mt.getRealDirection()*100.0)/100.0 + "\u00ba");
				gl.glRasterPos2i(16, -10);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, "snelheid " + Math.round(mt.getSpeed()*100.0)/100.0 + " kts");
				gl.glRasterPos2i(16, 0);
				glut.glutBitmapString(GLUT.BITMAP_HELVETICA_10, "afstand  " + mt.getDistanceFromCenterNM(dRange, dRadiusPixels) + " nm");
				gl.glMatrixMode(GL.GL_MODELVIEW);
				gl.glLoadIdentity();	
				b = true;
		}
		
		
		return b;
	}
	
	/**
	 * Draws eight 4x4 squares in a 3x3 grid with a gap of 2 and the centre cell left empty. With
	 * offset -2, the columns and rows start at -8, -2 and 4, so the middle cell would be centred
	 * on the target.
	 */
	private static void DrawMarpaAcquiring(float[] color, GL gl, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		// This translate, rotate, translate, rotate sequence is shared by all target painters. It
		// places the symbol at the offset plus the relative position turned by
		// -headlineCorrection, while the symbol's own axes stay unrotated.
		gl.glTranslated(offsetx, offsety, 0);
		gl.glRotated(-1.0*headlineCorrection, 0.0, 0.0, 1.0);
		gl.glTranslated(relativex, relativey, 0);
		gl.glRotated(headlineCorrection, 0.0, 0.0, 1.0);	

		int iSize = 4;
		int iGap = 2;
		int iOffset = -2;
		DrawSquare(gl, iOffset -iSize-iGap, iOffset-iSize-iGap, iSize, iSize, color, 1f);
		DrawSquare(gl, iOffset -iSize-iGap, iOffset,            iSize, iSize, color, 1f);
		DrawSquare(gl, iOffset -iSize-iGap, iOffset+iSize+iGap, iSize, iSize, color, 1f);
		
		DrawSquare(gl, iOffset,            iOffset-iSize-iGap, iSize, iSize, color, 1f);
		DrawSquare(gl, iOffset,            iOffset+iSize+iGap, iSize, iSize, color, 1f);
		
		DrawSquare(gl, iOffset +iSize+iGap, iOffset-iSize-iGap, iSize, iSize, color, 1f);
		DrawSquare(gl, iOffset +iSize+iGap, iOffset           , iSize, iSize, color, 1f);
		DrawSquare(gl, iOffset +iSize+iGap, iOffset+iSize+iGap, iSize, iSize, color, 1f);		

		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
		
	}
	
	/**
	 * Strokes a diamond with corners at (0,-10), (8,0), (0,10) and (-8,0), plus its horizontal
	 * diagonal.
	 */
	private static void DrawMarpaLostTarget(float[] color, GL gl, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(offsetx, offsety, 0);
		gl.glRotated(-1.0*headlineCorrection, 0.0, 0.0, 1.0);
		gl.glTranslated(relativex, relativey, 0);
		gl.glRotated(headlineCorrection, 0.0, 0.0, 1.0);			

		int hor = 8;
		int ver = 10;
		
		gl.glColor4f(color[0], color[1], color[2], 1.0f);
		gl.glLineWidth(3);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, -ver);
		gl.glVertex2i(-hor, 0);

		gl.glVertex2i(0, -ver);
		gl.glVertex2i(hor, 0);

		gl.glVertex2i(0, ver);
		gl.glVertex2i(hor, 0);

		gl.glVertex2i(0, ver);
		gl.glVertex2i(-hor, 0);

		gl.glVertex2i(-hor, 0);
		gl.glVertex2i(hor, 0);

		gl.glEnd();							
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
		
	}
	
	
	/**
	 * Strokes a triangle with base y = 5 from x = -9 to 9 and apex (0,-9), then a motion line for
	 * the target.
	 */
	private static void DrawDangerousTarget(float[] color, GL gl, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(offsetx, offsety, 0);
		gl.glRotated(-1.0*headlineCorrection, 0.0, 0.0, 1.0);
		gl.glTranslated(relativex, relativey, 0);
		gl.glRotated(headlineCorrection, 0.0, 0.0, 1.0);			

		int hor = 9;
		int ver1 = 5;
		int ver2 = 9;
		
		gl.glColor4f(color[0], color[1], color[2], 1.0f);
		gl.glLineWidth(3);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, 0);
		gl.glVertex2i(0, 0);

		gl.glVertex2i(-hor, ver1);
		gl.glVertex2i(hor, ver1);

		gl.glVertex2i(-hor, ver1);
		gl.glVertex2i(0, -ver2);

		gl.glVertex2i(hor, ver1);
		gl.glVertex2i(0, -ver2);

		gl.glEnd();							
		
		// This rotation stacks on the symbol transform, so the line points along the apparent
		// direction. Its length is 5 plus five times the speed, truncated. A speed of 2.4 gives
		// 17.
		gl.glRotated(mt.getApparentDirection(), 0.0, 0.0, 1.0);
		gl.glLineWidth(2);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, 0);
		gl.glVertex2i(0, -5-(int)(5.0*mt.getSpeed()));
		gl.glEnd();		
		
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
		
	}	
	
	
	/**
	 * Strokes a circle of radius 7 from 18 segments of 20 degrees, then the same speed-scaled
	 * motion line as the dangerous-target symbol.
	 */
	private static void DrawSafeTarget(float[] color, GL gl, MarpaTarget mt, double headlineCorrection, int offsetx, int offsety, int relativex, int relativey){
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslated(offsetx, offsety, 0);
		gl.glRotated(-1.0*headlineCorrection, 0.0, 0.0, 1.0);
		gl.glTranslated(relativex, relativey, 0);
		gl.glRotated(headlineCorrection, 0.0, 0.0, 1.0);			
		
		gl.glLineWidth(3);
		
        float vectorY1=0;
        float vectorX1=0;
        float vectorX, vectorY;

        
    		gl.glColor4f(color[0], color[1], color[2], 1.0f);
    		gl.glBegin(GL.GL_LINES);
            for (int i=0; i<=360; i+=20){
                double angle = (float)((float)i/57.29577957795135);
                vectorX = 7*(float)(Math.sin(angle));
                vectorY = 7*(float)(Math.cos(angle));
    	        if(i>0){
        		gl.glVertex2f(vectorX1, vectorY1);
        		gl.glVertex2f(vectorX, vectorY);
    	        }
    	        vectorY1=vectorY;
    	        vectorX1=vectorX;
            }		
    		gl.glEnd();	        
		
		
		gl.glRotated(mt.getApparentDirection(), 0.0, 0.0, 1.0);
		gl.glLineWidth(2);
		gl.glBegin(GL.GL_LINES);
		gl.glVertex2i(0, 0);
		gl.glVertex2i(0, -5-(int)(5.0*mt.getSpeed()));
		gl.glEnd();		
		
		gl.glMatrixMode(GL.GL_MODELVIEW);		
		gl.glLoadIdentity();
		
	}	
	

	/**
	 * Draws a 6x8 coloured rectangle over a black one offset by (+1,-1), which gives it a shadow.
	 * Shifting by (-4,-5) puts the shadow's centre exactly on (X, Y) and the coloured rectangle
	 * over X-4..X+2 and Y-3..Y+5.
	 */
	public static void DrawLogBookTrackPoint(GL gl, int X, int Y, float[] color){
		int x = X-4;
		int y = Y-5;
		gl.glEnable(gl.GL_BLEND);
		// The black rectangle is drawn first so that the coloured one covers it where they
		// overlap.
		gl.glColor4f(0f, 0f, 0f, 1.0f);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x+1, y+1);
		gl.glVertex2f(x+7, y+1);
		gl.glVertex2f(x+7, y+9);
		gl.glVertex2f(x+1, y+9);				
		gl.glEnd();
		
		gl.glColor4f(color[0], color[1], color[2], 1.0f);
	
		gl.glEnable(gl.GL_BLEND);
		gl.glBlendFunc(gl.GL_SRC_ALPHA, gl.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBegin(GL.GL_POLYGON);
		gl.glVertex2f(x, y+2);
		gl.glVertex2f(x+6, y+2);
		gl.glVertex2f(x+6, y+10);
		gl.glVertex2f(x, y+10);		
		gl.glEnd();	
		
	}
	
}
