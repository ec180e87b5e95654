package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

// Switch drawing for the yacht control skin: a wiper switch and a three-position switch.
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {
	@Override
	public void drawRuitenwisserSchakelaar(final Graphics2D g2d, int iButtonState, final int max, final int x, final int y, final int w, final int h, final double xOffsetFactor) {
		// This prints a line to standard error on every call, so it runs once per redraw.
		System.err.println("drawRuitenwisserSchakelaarYC");
		
		// clamp to the three switch positions 0..2
		iButtonState = Math.min(2, Math.max(0, iButtonState));
		
		// Symbol sizes and offsets scale with `w`. For example, w=75 gives factor 2.0, so an oval
		// width of 4.8 * factor becomes 9 px after the int cast.
		double factor = w / 37.5;
	    
		// `w` is an int, so `w / 50` is integer division. For example, w=75 gives 1 + 1 = 2 and
		// w=49 gives 0 + 1 = 1, so the stroke is never thinner than 1.
		float lineThickness = w / 50 + 1;
	    
		
	    final double kX = x;
	    // The top 20% of `h` is kept free because the raised edges reach up to `kY - fo * kH`. For
	    // example, with h=50, kH=40 and kY=y+10, the highest point is y+10-8 = y+2, still inside
	    // the box.
	    final double kY = y + 0.2 * h;
	    final double kW = w;
	    final double kH = 0.8 * h;
	    // All four offsets are fractions of `kH`: ho=0.1, qo=-0.03, ow=0.05, oh=0.15. Because `qo`
	    // is negative, `kX - qo * kH` moves right and `kX + kW + qo * kH` moves left.
	    final double fo = 0.2;

	    final double ho = 0.5 * fo;
	    final double qo = -0.15 * fo;
	    final double ow = 0.25 * fo;
	    final double oh = 0.75 * fo;
	    g2d.setColor(new Color(40, 40, 40));
	    // Each position is drawn in four passes: dark base, side faces, gradient top face, then
	    // symbols. Later passes cover earlier ones, so reordering them hides parts of the switch.
	    if (iButtonState == 0) {
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        int[] xA = new int[] {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        int[] xA = new int[] {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    // Position 0 draws a wide dark face on the right and a narrow light face on the left.
	    // Position 2 mirrors this, and position 1 uses equal `ow` widths on both sides.
	    if (iButtonState == 0) {
	        g2d.setColor(new Color(20, 20, 20));
	        int[] xA = new int[] {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
	        int[] yA = new int[] {(int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(120, 120, 120));
	        xA = new int[] {(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
	        yA = new int[] {(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
	        yA = new int[] {(int) (kY - oh * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
	        yA = new int[] {(int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (iButtonState == 0) {
	        // The gradient is horizontal, from 0.1 * kW to 0.9 * kW at one y. Because it is
	        // acyclic, the end colours hold outside that span. Its base colour steps 80, 70, 60
	        // across the three positions.
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) (kY), new Color(120, 120, 120), false);
	        g2d.setPaint(grad);
	        
	        // With kH=40 in position 0, the left edge sits at kX+1 and the right edge at kX+kW-4.
	        // The right end rises to kY-8 while the left stays at kY-4, so the top face tilts
	        // toward the right.
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) (kY), new Color(110, 110, 110), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + kW - ow * kH)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (iButtonState == 2) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) (kY), new Color(100, 100, 100), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    final Color colorLeft = new Color(255, 40, 40);
	    final Color colorMid = new Color(40, 255, 40);
	    final Color colorRight = new Color(40, 255, 40);
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	    // The symbol for the current position is scaled by -0.1 and the other symbols by -0.85, so
	    // only the selected one differs from the rest.
	    if (iButtonState == 0) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
	        g2d.drawOval((int) (x + w * 0.22 - 2.4 * factor), (int) (y + h * 0.5 - 1.8 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawLine((int) (x + w * 0.49), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.49), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.72), (int) (y + h * 0.5 - 2.45 * factor), (int) (x + w * 0.72), (int) (y + h * 0.5 + 1.75 * factor));
	        g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 2.85 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 1.35 * factor));
	    } else if (iButtonState == 1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawOval((int) (x + w * 0.23 - 2.4 * factor), (int) (y + h * 0.5 - 2.3 * factor), (int) (4.9 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
	        g2d.drawLine((int) (x + w * 0.5), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.5), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.74), (int) (y + h * 0.5 - 1.9 * factor), (int) (x + w * 0.74), (int) (y + h * 0.5 + 2.3 * factor));
	        g2d.drawLine((int) (x + w * 0.8), (int) (y + h * 0.5 - 2.05 * factor), (int) (x + w * 0.8), (int) (y + h * 0.5 + 2.15 * factor));
	    } else if (iButtonState == 2) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawOval((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 3 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawLine((int) (x + w * 0.51), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.51), (int) (y + h * 0.5 + 2.65 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
	        g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.65 * factor));
	        g2d.drawLine((int) (x + w * 0.81), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.81), (int) (y + h * 0.5 + 2.65 * factor));
	    }
	    
	    
	    
	    // Only the stroke is put back to `STROKE_10_BUTT`. The colour and paint stay as set here,
	    // so later drawing must set its own.
	    g2d.setStroke(STROKE_10_BUTT);
	}
	
	@Override
	public void draw3StandenSchakelaar(final Graphics2D g2d, final TextDrawManager tdm, final int pressed, final double x, final double y, final double w, final double h, final int drawMode, final EnergyLayout el, final boolean bSimpleMode) {
		double factor = w / 37.5;
		
		// The cast binds to `w` before the division, so the fraction is dropped first. For
		// example, w=74.9 gives 74 / 50 + 1 = 2.
		float lineThickness = (int) w / 50 + 1;
		
	    final double kX = x;
	    final double kY = y + 0.2 * h;
	    final double kW = w;
	    final double kH = 0.8 * h;
	    final double fo = 0.2;

	    final double ho = 0.5 * fo;
	    final double qo = -0.15 * fo;
	    final double ow = 0.25 * fo;
	    final double oh = 0.75 * fo;
	    // The same four-pass order as the wiper switch applies here: base, side faces, top face,
	    // symbols.
	    g2d.setColor(new Color(40, 40, 40));
	    // Only -1, 0 and 1 draw anything. Unlike the wiper switch there is no clamp, so any other
	    // value leaves the switch body and symbols undrawn and only changes colour and stroke.
	    if (pressed == -1) {
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        int[] xA = new int[] {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        int[] xA = new int[] {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
	        int[] yA = new int[] {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (pressed == -1) {
	        g2d.setColor(new Color(20, 20, 20));
	        int[] xA = new int[] {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
	        int[] yA = new int[] {(int) (kY - fo * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - fo * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(120, 120, 120));
	        xA = new int[] {(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
	        yA = new int[] {(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
	        yA = new int[] {(int) (kY - oh * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        g2d.setColor(new Color(120, 120, 120));
	        int[] xA = new int[] {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
	        int[] yA = new int[] {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	        
	        g2d.setColor(new Color(20, 20, 20));
	        xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
	        yA = new int[] {(int) (kY - ho * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    if (pressed == -1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) (kY), new Color(120, 120, 120), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX - qo * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + kW / 2.0 + kH * qo), (int) (kX - qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 0) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) (kY), new Color(110, 110, 110), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW - ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + kW / 2.0 - kH * ow), (int) (kX + kW - ow * kH)};
	        int[] yA = new int[] {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    } else if (pressed == 1) {
	        GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) (kY), new Color(100, 100, 100), false);
	        g2d.setPaint(grad);
	        
	        int[] xA = new int[] {(int) (kX + kW + qo * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + kW / 2.0 - kH * qo), (int) (kX + kW + qo * kH)};
	        int[] yA = new int[] {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
	        g2d.fillPolygon(xA, yA, xA.length);
	    }
	    
	    final Color colorLeft = new Color(255, 132, 40);
	    final Color colorMid = new Color(255, 40, 40);
	    final Color colorRight = new Color(40, 255, 40);
	    
	    g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	    if (pressed == -1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
	        // Java 2D angles start at 3 o'clock and run counter-clockwise. An arc from 130° over
	        // 280° ends at 410°, or 50°, leaving an 80° gap centred on the top.
	        g2d.drawArc((int) (x + w * 0.22 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor), 130, 280);
	        // This vertical stroke passes through the arc's top gap. The arc is centred at x + w *
	        // 0.22, since the 2.45 * factor offset and half the 4.9 * factor width cancel, and the
	        // line sits 1 px left of that centre.
	        g2d.drawLine((int) (x + w * 0.22 - 1), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1), (int) (y + h * 0.5));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawOval((int) (x + w * 0.5075 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 2.1 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * factor));
	    } else if (pressed == 0) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawArc((int) (x + w * 0.235 - 2.425 * factor), (int) (y + h * 0.5 - 1.9 * factor), (int) (4.85 * factor), (int) (5 * factor), 130, 280);
	        // The stroke's lower end moves from 0.5h to 0.49h to 0.48h across the positions,
	        // following the arc as it rises.
	        g2d.drawLine((int) (x + w * 0.235 - 1), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1), (int) (y + h * 0.49));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
	        g2d.drawOval((int) (x + w * 0.51 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
	        g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * factor));
	    } else if (pressed == 1) {
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
	        g2d.drawArc((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 2.2 * factor), (int) (4.8 * factor), (int) (5 * factor), 130, 280);
	        g2d.drawLine((int) (x + w * 0.25 - 1), (int) (y + h * 0.35), (int) (x + w * 0.25 - 1), (int) (y + h * 0.48));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
	        g2d.drawOval((int) (x + w * 0.5225 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
	        
	        g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
	        g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1.0 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * factor));
	    }
	    
	    
	    
	    g2d.setStroke(STROKE_10_BUTT);
	}
    
}
