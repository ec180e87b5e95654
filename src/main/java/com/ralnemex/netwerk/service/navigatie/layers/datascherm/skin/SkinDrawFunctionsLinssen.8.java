package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

/**
 * Skin drawing set. Background methods return a new ARGB image whose Graphics2D is always disposed
 * here. Value and button methods draw into the caller's Graphics2D and never dispose it.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {


	@Override
	public BufferedImage drawDrukSchakelaar(boolean bButtonPressed, Color c, int w, int h, String title, boolean showLed, boolean bAltStyle) {
		return drawDrukSchakelaar(bButtonPressed, c, w, h, title, showLed, 0.2, bAltStyle);
	}

    @Override
	public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean bTheState, int w, int h, String title) {

        // A pressed timer image is one pixel smaller each way than requested, so w or h of 1
        // becomes 0 and the constructor below throws.
        if(pressed) {
            w--;
            h--;
        }

        // Created outside the try, so a zero or negative size throws IllegalArgumentException to
        // the caller instead of being printed.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            drawFunctieKlokBackground(g2d, pressed, c, bTheState, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
	}

    @Override
    public BufferedImage drawCapi2Background(int w, int h) {

        boolean bButtonPressed = false;

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int cx = offset;
            int cy = offset;
            int cw = w - 2 * cx;
            int ch = h - 2 * cy;
            // Double division, so this is edge * 4: edge 5 gives a corner arc of 20.
            int arcw = (int) ((edge / 4.0) * 16);

            double totalOffset = offset + this.border + 2;

            if( bButtonPressed == false ) {
                // The gradient runs only from 47.5% to 52.5% of the panel. Beyond those points the
                // two end colours are solid, so the bevel shows as a sharp light/dark split across
                // the middle.
                gradient = new GradientPaint((float) cx + (int) (cw * 0.475), (float) cy + (int) (ch * 0.475),
                        cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25),
                        cx + (int) (cw * 0.525), cy + (int) (ch * 0.525), cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
            } else {
                gradient = new GradientPaint((float) cx + (int) (cw * 0.475), (float) cy + (int) (ch * 0.475),
                        cdf.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                        cx + (int) (cw * 0.525), cy + (int) (ch * 0.525), cdf.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
            }


            g2d.setPaint(gradient);
            g2d.fillRoundRect(cx, cy, cw, ch, arcw, arcw);

            g2d.setColor(skinColors.colorInstrumentPanel1);
            // Inner face is inset by edge on every side with 80% of the outer corner arc, leaving
            // a gradient rim edge pixels wide.
            g2d.fillRoundRect(cx + edge , cy + edge, cw - 2 * edge, ch - 2 * edge, (int) (arcw*0.80), (int) (arcw*0.80));

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int alignment, int fontSize) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            // Slider layout: track at 60% of height, icon slot at least 8 px, track starting 15 px
            // past the slot on each side. With w=300 and h=40: imageWidth 20, theButtonX 35,
            // theWidth 230.
            int theY = (int)(h*0.6);
            int imageWidth = (int) Math.max(8.0, h*0.5);
            int theButtonX = imageWidth;
            int theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            // Negative when w < 2 * (imageWidth + 15), in which case dashes are placed right to
            // left.
            int theWidth = w - (2*theButtonX);

            if(iconLeft!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth*0.75), (int) (imageWidth*0.75), 1.0, skinColors.colorSliderBack),null, 2+(int) (imageWidth*0.175), theY - (int) (imageWidth*0.35));
            }

            if(iconRight!=null){
                // Right icon is full slot size, 2 px from the right edge, centred on the track
                // line.
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) (imageWidth), (int) (imageWidth), 1.0,  skinColors.colorSliderBack),null, w - imageWidth-2, theY - imageWidth/2);
            }

            tdm.setColor(skinColors.colorLabelText1);
            tdm.setAlignment(alignment);

            // fontSize 0 or below means automatic: 20% of the height, never under 10.
            if(fontSize<=0) fontSize = Math.max(10, (int) (h*0.2));

            int textHeight = (int) (h*0.225);
            // Alignment 2 anchors text at 98% of the width, 1 at the centre, any other value at
            // 2%.
            if(alignment == 2) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.98), textHeight, 0.0);
            } else if(alignment == 1) {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.5), textHeight, 0.0);
            } else {
                tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w*0.02), textHeight, 0.0);
            }

            //Background
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine(theLineX, theY, w-theLineX, theY);

            //Dashes
            for(int i =0; i<pos.length; i++){
                // pos entries are fractions of the track: 0.5 with the layout above gives x = 35 +
                // 115 = 150. Each dash is 12 px tall.
                int theX = (int)(theButtonX + pos[i]*theWidth);

                g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                g2d.drawLine(theX, theY-6, theX, theY+6);
            }

            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    /*
     * activeMode
     * 0 kleur;
     * 1 wit;
     */
    @Override
    public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int alignment, int fontSize, int activeType, int activeMode) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int size = Math.min(w, h);

            double offsetX = w*0.5;
            // Wheel is centred horizontally, with its centre half a size above the bottom edge.
            // For w=200, h=100: size 100, centre (100, 50).
            double offsetY = h-(size*0.5);

            ///// EXTERNAL RING /////
            if(activeMode==0 || ((activeType == 0 || activeType == 4) && activeMode == 1)){

                //Extern rand
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

                // Outer ring is drawn in colour mode for every type, and in white mode only for
                // types 0 and 4. drawRGBWControl1Value uses the same test. Ring width is 0.08 *
                // size, centred at radius 0.43 * size.
                double radius = (0.47*size)-(0.39*size);
                double loc = 0.430*size;

                //bron kleuren
                double x1 = Math.cos(Math.toRadians( 0)) * loc + offsetX+0.5;
                double y1 = Math.sin(Math.toRadians( 0)) * loc + offsetY;
                // The dot at 0 degrees (right) takes hue 0.125 at saturation 0.75. The dot at 180
                // degrees has saturation 0, so it is white whatever the hue.
                g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, 0.75f, 1.0f )) );
                g2d.fillOval((int)(x1-0.5*radius), (int)(y1-(0.45*radius)), (int)radius+1, (int)(radius*0.9));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int)(x1-0.5*radius), (int)(y1-(0.45*radius)), (int)radius+1, (int)(radius*0.9));

                double x2 = Math.cos(Math.toRadians( 180) ) * loc + offsetX;
                //bron wit
                g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, 0, 1.0f )) );
                // Reuses y1 because both dots lie on the horizontal through the centre.
                g2d.fillOval((int)(x2-0.5*radius), (int)(y1-(0.45*radius)), (int) (radius+1), (int)(radius*0.9));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int)(x2-0.5*radius), (int)(y1-(0.45*radius)), (int) (radius+1), (int)(radius*0.9));

                //Kleur ring
                g2d.setStroke(STROKE_10_BUTT);

                // Colour mode sweeps the full circle, white mode only the upper half. Negated
                // angles move upward because screen y grows downward.
                int angle = activeMode==0 ? 360 : 180;

                //Kleuren cirkel
                for (float i = 0; i < angle; i+=0.01) {
                    x1 = Math.cos(Math.toRadians( -1f*i)) * (0.390 * size)+0.5 + offsetX;
                    y1 = Math.sin(Math.toRadians( -1f*i)) * (0.390 * size)+0.5 + offsetY;
                    x2 = Math.cos(Math.toRadians( -1f*i)) * (0.470 * size)+0.5 + offsetX;
                    double y2 = Math.sin(Math.toRadians( -1f*i)) * (0.470 * size)+0.5 + offsetY;
                    // Colour mode walks the whole hue range. White mode fades saturation from 0.75
                    // at the right end to 0 at the left, matching the two dots.
                    if(activeMode==0) g2d.setColor(new Color( Color.HSBtoRGB( i/360f, 1.0f, 1.0f) ));
                    else g2d.setColor(new Color( Color.HSBtoRGB( 30f/240f, (Math.abs(i-180)/180f)*0.75f, 1.0f) ));

                    g2d.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
                }

                //Randen kleur cirkel
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                // drawArc angles run counterclockwise on screen, so 0 to 180 outlines the same
                // upper half the loop filled.
                g2d.drawArc((int)(offsetX - 0.390 * size)+1, (int)(offsetY - 0.390 * size)+1, (int)(size*0.780), (int)(size*0.780), 0, angle );
                g2d.drawArc((int)(offsetX - 0.470 * size), (int)(offsetY - 0.470 * size), (int)(size*0.940)+2, (int)(size*0.940)+2, 0, angle );
            }

            ///// INTERNAL RING /////
            if(((activeType == 0 || activeType == 1 || activeType == 2) && activeMode==0) || activeType==3){

                // Inner saturation arc is drawn for types 0 to 2 in colour mode, and for type 3 in
                // any mode. It spans 30 to 150 degrees at radius 0.31 * size.
                g2d.setColor(skinColors.colorSliderBack);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float)(size * 0.016)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.drawArc((int)(offsetX - 0.310 * size), (int)(offsetY - 0.310 * size), (int)(size*0.620), (int)(size*0.620), 30, 120 );
            }

            g2d.setStroke(STROKE_10_BUTT);


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {

        try {
            int size = Math.min(w, h);
            double offsetX = w*0.5;
            double offsetY = h-(size*0.5);

            if(activeMode==0 || ((activeType == 0 || activeType == 4) && activeMode == 1)) {
                // Hue
                int hhue = (int) ((0.470 - 0.390) * size * 1.5);
                // Colour mode places hue at 2 * hue degrees, so 90 lands at the left end. White
                // mode places temperature 100 at the right end and 0 at the left.
                double xhue = Math.cos(Math.toRadians(-1.0 * (activeMode == 0 ? (2 * hue) : 1.8 * (100 - temperature)))) * (0.430 * size) + offsetX;
                double yhue = Math.sin(Math.toRadians(-1.0 * (activeMode == 0 ? (2 * hue) : 1.8 * (100 - temperature)))) * (0.430 * size) + offsetY;
                g2d.setColor(cColor);
                g2d.fillOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float) (size * 0.008)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int) (xhue - 0.5 * hhue), (int) (yhue - 0.5 * hhue), hhue, hhue);
            }


            if(((activeType == 0 || activeType == 1 || activeType == 2) && activeMode==0) || activeType==3) {
                // Sat
                int hsat = (int) (size * 0.08);
                // Saturation 0..100 maps to 210..330 degrees with y downward: 0 at the arc's
                // upper-left end, 50 at the top, 100 at the upper-right end.
                double angleForSlider = ((saturation / 100.0) * 120.0) + 210;
                double xsat = Math.cos(Math.toRadians(angleForSlider)) * (0.310 * size) + offsetX;
                double ysat = Math.sin(Math.toRadians(angleForSlider)) * (0.310 * size) + offsetY;
                // Same 2 * hue scaling as the ring, so the dot matches the ring colour.
                g2d.setColor(new Color(Color.HSBtoRGB(2 * hue / 360f, saturation / 100f, 1.0f)));
                g2d.fillOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
                g2d.setStroke(new BasicStroke(Math.max(1f, (float) (size * 0.006)), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g2d.setColor(Color.BLACK);
                g2d.drawOval((int) (xsat - 0.5 * hsat), (int) (ysat - 0.5 * hsat), hsat, hsat);
            }

            // Leaves the caller's Graphics2D on STROKE_10_BUTT instead of the last stroke used
            // here. On an exception this reset is skipped.
            g2d.setStroke(STROKE_10_BUTT);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int alignment, int fontSize) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            double theY = h*0.6;
            double imageWidth = Math.max(8.0, h*0.5);
            double theButtonX = imageWidth;
            double theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            double theWidth = w - (2*theButtonX);

            if(iconLeft!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, (int) (imageWidth*0.8), (int) (imageWidth*0.8), 1.0, skinColors.colorSliderBack),null, (int) (2+(imageWidth*0.1)), (int) (theY - (imageWidth*0.4)));
            }

            if(iconRight!=null){
                g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, (int) (imageWidth), (int) (imageWidth), 1.0, skinColors.colorSliderBack),null, (int) (w - imageWidth-2), (int) (theY - 0.5*imageWidth));
            }

            // A null or empty title skips the label entirely.
            if(title!=null && !title.isEmpty()) {
                tdm.setColor(skinColors.colorLabelText1);
                tdm.setAlignment(alignment);

                if (fontSize <= 0) fontSize = Math.max(10, (int) (h * 0.2));

                int textHeight = (int) (h * 0.225);
                if (alignment == 2) {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.98), textHeight, 0.0);
                } else if (alignment == 1) {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.5), textHeight, 0.0);
                } else {
                    tdm.drawTextOnSpot(g2d, title, fontSize, (int) (w * 0.02), textHeight, 0.0);
                }
            }
            //Background
            g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderBack);
            g2d.drawLine((int) theLineX, (int) theY, (int) (w-theLineX), (int) theY);

            //Dashes
            for(int i =0; i<markings.length; i++){
                int theX = (int) (theButtonX + (markings[i]*theWidth));

                g2d.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                g2d.drawLine(theX, (int) (theY-6), theX, (int) (theY+6));
            }

            g2d.setStroke(STROKE_10_BUTT);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // errors are swallowed; the image drawn so far is returned
        } finally {
            g2d.dispose();
        }

        return biImage;
    }

    @Override
    public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double val) {
        try {
            // Repeats the layout of drawDimmerBackGround so the knob lines up with the dashes.
            // Change both together.
            double theY = h * 0.6;
            double imageWidth = Math.max(8.0, h * 0.5);
            double theButtonX = imageWidth;
            double theLineX = imageWidth;

            theButtonX += 15;
            theLineX += 15;

            double theWidth = w - (2 * theButtonX);

            // val is a percentage: 50 with theWidth 230 puts the knob centre at 35 + 115 = 150.
            // The knob is 20 px square, hence the 10 px offset.
            double theX = theButtonX + ((val / 100.0) * theWidth);
            double knobX = theX - 10;
            double knobY = theY - 10;

            g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            g2d.setColor(skinColors.colorSliderFront1);
            // 101 draws no knob, only a trail of theWidth starting at x itself.
            if (val == 101) {
                if (trail) {
                    g2d.drawLine(x, (int) (y + theY), (int) (x + theWidth), (int) (y + theY));
                }
            } else {
                if (trail) {
                    g2d.drawLine((int) (x + theLineX), (int) (y + theY), (int) (x + theX), (int) (y + theY));
                }
                drawDimmerButton(g2d, button_type, (int) (x + theX), (int) (y + theY), (int) (x + knobX), (int) (y + knobY));
            }

            // Restores the caller's stroke, as above. Skipped when an exception is thrown.
            g2d.setStroke(STROKE_10_BUTT);
        }catch(Exception e){
        }
    }

    @Override
    public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
        // Type 0 draws a round 20 px knob over a shadow. Any other value draws a 6 x 20 bar.
        if(button_type==0) {

            Color cTransp = new Color(0, 0, 0, 0);
            // Solid black to a third of the 13 px radius, then fading to transparent. The 40 px
            // oval paints transparent beyond 13 px.
            radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13, new float[]{0f, 0.33f, 1f}, new Color[]{Color.BLACK, Color.BLACK, cTransp});

            g2d.setPaint(radialGradient);
            g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);

            g2d.setColor(skinColors.colorSliderButton);
            g2d.fillOval(xLeft, yTop, 20, 20);
        }else{
            g2d.setColor(skinColors.colorSliderFront1);
            // Bar spans the same 20 px height as the round knob, centred on xCenter.
            g2d.fillRect(xCenter-3, yTop, 6, 20);
        }
    }

    @Override
    public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
        Color cTransp = new Color(0, 0, 0, 0);
        radialGradient = new RadialGradientPaint(new Point2D.Double(xCenter, yCenter), 13, new float[]{0f, 0.33f, 1f}, new Color[]{Color.BLACK, Color.BLACK, cTransp});

        g2d.setPaint(radialGradient);
        g2d.fillOval(xCenter - 20, yCenter - 20, 40, 40);

    }


}
