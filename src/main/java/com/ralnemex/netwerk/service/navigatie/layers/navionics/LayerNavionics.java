/*
 * Draws a natively rendered chart image as an OpenGL texture layer. Each draw asks
 * NavionicsManager3 whether the chart changed; the first draw creates and uploads the texture, and
 * later draws upload pixels again only after a change and then clear the manager's flag. The
 * pixels are read from a native pointer as a square 16-bit RGB 5-6-5 image, and the texture is
 * drawn as a quad centred in the view.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.service.navigatie.chart.Layer;
import com.ralnemex.netwerk.service.navigatie.layers.navionics3.NavionicsManager3;
import com.sun.jna.Pointer;

import java.nio.Buffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class LayerNavionics extends Layer {
	
	private boolean debug = false;
	
	/**
	 * -1 means no texture name has been generated yet; init generates one only once.
	 */
	private int texture_id=-1;
	
	private int renderWidth = -1; 
	private int renderHeight = -1;
	/**
	 * These start at -2 so the first updateTexture sees a size change and allocates the texture
	 * with glTexImage2D.
	 */
	private int prevRenderWidth = -2; 
	private int prevRenderHeight = -2;
	
	private Buffer buffer = null;
  private boolean needsInit = true;
  private Pointer pixelPointer;
  
  /**
   * Set when the render size changes, so the next upload reallocates the texture instead of
   * overwriting it.
   */
  boolean recreated;
  
	public LayerNavionics() {
		myID = 2;
		visible = true;
		needsInit = true;
	}
	
	@Override
	public void draw(GLU glu, GL gl) {
		
		if (!visible)
			return;
		
		try {
				
			viewchanged = NavionicsManager3.getInstance().IsChartChanged();
			
			if (needsInit) {
				init(glu,gl);
			} else 
			if (viewchanged) {
				updateTexture(glu, gl);
				viewchanged = false;
				// Clearing the manager's flag after the upload stops the next frame from uploading
				// an unchanged image again.
				NavionicsManager3.getInstance().ResetChartChanged();
			}
			
			drawChartTexture(gl);
			
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so a failing frame does not leave draw.
			e.printStackTrace();
		}
	}
	
	protected void debugMessage(String msg) {
		if (debug)
			Settings.printMsg(msg);
	}
	
	public void init(GLU glu, GL gl) {
        
    if ( texture_id == -1 )  texture_id = genTexture(gl);
          
        renderWidth  = -1; 
        renderHeight = -1; 
        updateTexture(glu,gl); 
         
        // The filters apply to the texture that updateTexture just bound; GL_LINEAR is used
        // because only level 0 is uploaded and the default minification filter expects mipmaps.
        gl.glTexParameteri(GL.GL_TEXTURE_2D,GL.GL_TEXTURE_MIN_FILTER,GL.GL_LINEAR);
        gl.glTexParameteri(GL.GL_TEXTURE_2D,GL.GL_TEXTURE_MAG_FILTER,GL.GL_LINEAR);
        
        needsInit = false;
	}
	
	private int genTexture(GL gl){
          int[] tmp = new int[1];
          gl.glGenTextures(1, tmp, 0);
          return tmp[0];
      }
  
  private void updateTexture(GLU glu, GL gl) {
    
	try {
	  // Width and height both come from getRenderSize, so the image is square.
	  renderWidth  = NavionicsManager3.getInstance().getRenderSize(); 
	  renderHeight = NavionicsManager3.getInstance().getRenderSize(); 
	  
	  pixelPointer = NavionicsManager3.getInstance().GetPixelPointer();
	  
	  if (prevRenderWidth != renderWidth || prevRenderHeight != renderHeight) {
    	recreated = true;
         	
    	prevRenderWidth = renderWidth;
      prevRenderHeight = renderHeight;
        
      if ( buffer != null ) { buffer.clear(); buffer=null; }
    }
	  
    // Two bytes per pixel for the 5-6-5 format; a 512×512 render reads 524288 bytes from the
    // native pointer.
    buffer = pixelPointer.getByteBuffer(0, renderWidth * renderHeight * 2);
    
    if ( buffer != null ) {
     gl.glBindTexture(GL.GL_TEXTURE_2D,texture_id);
    	// A new size needs glTexImage2D to reallocate storage; at the same size glTexSubImage2D
    	// reuses it.
    	if (recreated)
      	 gl.glTexImage2D(GL.GL_TEXTURE_2D,0,GL.GL_RGB,renderWidth,renderHeight,0,GL.GL_RGB,GL.GL_UNSIGNED_SHORT_5_6_5,buffer);
     else
       gl.glTexSubImage2D(GL.GL_TEXTURE_2D,0,0,0,renderWidth,renderHeight,GL.GL_RGB,GL.GL_UNSIGNED_SHORT_5_6_5,buffer);
        recreated=false;
    }
    else {
      System.err.println("buffer == NULL"); 
    }
	} catch (Exception e) {
		e.printStackTrace();
	}
  }
  
  protected void checkResult(int result) throws Exception {
    if(result == -1000)
    {
      throw new Exception("navionics draw() went seriously wrong: draw result -1000."); 
    }
  }
  
  protected void drawChartTexture(GL gl) {
  	// Centres the image in the view: a 1000×800 view with a 512 render gives offsets 244 and 144.
  	int offsetX = (int)((projection.getViewsize().width-renderWidth)/2.0);
  	int offsetY = (int)((projection.getViewsize().height-renderHeight)/2.0);
  	
  	gl.glBindTexture(GL.GL_TEXTURE_2D,texture_id);
      gl.glEnable(GL.GL_TEXTURE_2D);    	
      gl.glBegin(GL.GL_QUADS);
       {
      	   
          // Texture coordinates 0 to 1 map the whole image onto the quad, one texel per screen
          // pixel.
          gl.glTexCoord2i(0,0); 
          gl.glVertex2i(offsetX,offsetY); 
           
          gl.glTexCoord2i(1,0);
          gl.glVertex2i(offsetX+renderWidth,offsetY);
          
          gl.glTexCoord2f(1.0f,1.0f);
          gl.glVertex2i(offsetX+renderWidth,offsetY+renderHeight);
          
          gl.glTexCoord2i(0,1);
          gl.glVertex2i(offsetX,offsetY+renderHeight);
       }
      gl.glEnd();
      gl.glDisable(GL.GL_TEXTURE_2D);
  }
}
