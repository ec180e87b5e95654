/*
 * Shades everything on the layer outside a lat/lon rectangle, leaving the rectangle clear with a
 * black outline. On each paint it projects the bounds' corners with the projection kept current by
 * CustomLayer, subtracts that screen rectangle from the whole layer area, and fills the remaining
 * frame with the bounds' fill colour at the bounds' alpha, optionally textured.
 */
package com.ralnemex.netwerk.openmap;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.proj.Projection;
import com.ralnemex.netwerk.general.ImageFactory;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

public class BoundsLayer extends CustomLayer{
	protected LatLonPoint p1,p2;
	protected Rectangle world,viewport;
	protected Area a_world,a_viewport;
	
	protected LatLonBounds bounds;
	
	public BoundsLayer(Projection p,LatLonBounds bounds) {
		super(p);
		
		this.p1 = bounds.getUL();
		this.p2 = bounds.getLR();
		this.bounds = bounds;
	}

	public void paint( Graphics g) {
		// Rebuilt on every paint so the shaded area follows the current layer size.
		world = new Rectangle (0, 0, p.getWidth(),p.getHeight());
		
		// create uniform van de rechthoekige gebieden (paginabreedte,viewport) om mee te kunnen werken
		Point vp_ul = p.forward(p1);
		Point vp_lr = p.forward(p2);
		// Width and height are positive only when UL projects above and left of LR; UL at (100,50)
		// and LR at (300,200) give a 200x150 viewport.
		int vp_w = vp_lr.x - vp_ul.x;
		int vp_h = vp_lr.y - vp_ul.y;
		viewport = new Rectangle(vp_ul.x,vp_ul.y,vp_w,vp_h);
		Area a_world = new Area(world);
		Area a_viewport = new Area(viewport);
		a_world.subtract(a_viewport);		

		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(new Color(0,0,0));
		g2d.draw(viewport);
		// Saved so the alpha composite is undone before other painting reuses this Graphics.
		Composite c = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,bounds.getAlpha()));
		g2d.setColor(bounds.getFill());
		g2d.fill(a_world);
		
		// The texture is tiled in 21x21 pixel cells and replaces the colour paint for the fill
		// that follows.
		if (bounds.useTexture()) { 
			TexturePaint tp = new TexturePaint(ImageFactory.getInstance().getBufferedImage("area51.png"), 
					new Rectangle2D.Double(0,0,(double)(21),(double)(21)));
			g2d.setPaint(tp);
		}
		g2d.fill(a_world);

		g2d.setComposite(c);
	}
}
