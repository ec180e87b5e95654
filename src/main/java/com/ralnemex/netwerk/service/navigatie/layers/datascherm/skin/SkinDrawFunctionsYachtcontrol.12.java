package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    @Override
    public void drawNeedleCompass(Graphics2D g2d, double angle, Rectangle box, boolean bRender) {

        try {
            double clockX = 15;
            double clockWidth = (int) (box.width - 2 * clockX);

            // centerX and centerY use integer division on box size. clockWidth is based on the
            // width alone, so a tall narrow box keeps its width-based needle.
            double centerX = box.x + (box.width / 2);
            double centerY = box.y + (box.height / 2);

            // Example: box.width 230 gives clockWidth 200, a 60 px tip, 50 px base corners, a 30
            // px notch and a 10 px hub radius.
            double length1 /*needle*/ = 0.30 * clockWidth;
            double length2 /*baseRB*/ = 0.25 * clockWidth;
            double length3 /*baseMid*/= 0.15 * clockWidth;
            double length4 /*center*/ = 0.05 * clockWidth;

            // Adding 720 keeps the modulo non-negative for inputs down to -630°, and subtracting
            // 90 turns Java2D's 0° (east, y down) into 12 o'clock. Input 0 becomes 270°, where cos
            // is 0 and sin is -1, so the tip points straight up.
            angle = (angle + 720 - 90) % 360;    //-90 fix
            // angle + 90 gives back the unshifted heading (range 90..449), so this is true from
            // 315° through 0° to 135°. Across that half circle the two needle halves swap their
            // light and dark shades.
            boolean bColorType=(angle +90 <135 || angle +90 >315);

            double radNeedleMid = Math.toRadians(angle);      //naald op 12 uur
            // The base corners sit at ±150° from the tip and the middle point at 180° on a shorter
            // radius, so the back of the needle has a notch.
            double radbaseRB = Math.toRadians(angle + 150);
            double radbaseMid = Math.toRadians(angle + 180);
            double radbaseLB = Math.toRadians(angle + 210);

            int xNeedleMidPoint = (int) ((double) centerX + (Math.cos(radNeedleMid) * length1));
            int yNeedleMidPoint = (int) ((double) centerY + (Math.sin(radNeedleMid) * length1));

            int xbaseRBPoint = (int) ((double) centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) ((double) centerY + (Math.sin(radbaseRB) * length2));
            int xbaseMidPoint = (int) ((double) centerX + (Math.cos(radbaseMid) * length3));
            int ybaseMidPoint = (int) ((double) centerY + (Math.sin(radbaseMid) * length3));
            int xbaseLBPoint = (int) ((double) centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) ((double) centerY + (Math.sin(radbaseLB) * length2));

            int[] xPoints1 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint, xbaseLBPoint};
            int[] yPoints1 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint, ybaseLBPoint};
            int[] xPoints2 = {xNeedleMidPoint, xbaseRBPoint, xbaseMidPoint};
            int[] yPoints2 = {yNeedleMidPoint, ybaseRBPoint, ybaseMidPoint};

            // The hub is drawn before the polygons so the needle covers it.
            g2d.setColor(skinColors.colorAnalogNeedle);
            g2d.fillOval((int) (centerX - length4),
                    (int) (centerY - length4),
                    (int) (length4 * 2),
                    (int) (length4 * 2));

            if (bColorType){
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,0.10));
            }else{
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,-0.10));
            }
            // The full four-point needle is filled first. The right half (tip, right base, notch)
            // is then painted over it in the opposite shade.
            g2d.fillPolygon(xPoints1, yPoints1, xPoints1.length);
            if (bColorType){
                g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,-0.1));
                }
                else
                {
                    g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorAnalogNeedle,0.1));
                }
                g2d.fillPolygon(xPoints2, yPoints2, xPoints2.length);


        } catch (Exception e) {
            System.err.println("124 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawNeedleRudder(Graphics2D g2d, double angle,double maxValue, Rectangle box, boolean bRender) {

        if (bRender) {
            // When rendering, the box becomes a square of the shorter side anchored at 0,0, so the
            // caller's x and y are dropped.
            int minSize = Math.min(box.width, box.height);
            box = new Rectangle(0, 0, minSize, minSize);
        }
        try {
            // Rudder deflection is doubled for display, and the +90 makes 0 point straight down,
            // because Java2D's 90° is south. Example: 10 becomes 110°. Results below 0 are wrapped
            // by drawNeedle only down to -360.
            angle=(angle*2+90)%360;
            drawNeedle(g2d,  angle, box, bRender );


        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void drawDoubleDigital(Graphics2D g2d, double y, int w, int h, String sTekst,String sTekst2,String sUnit,String sUnit2, String sSegoeSB, int style) {

        try {
            Rectangle klok = new Rectangle(w * 1 / 10, h * 1 / 4, w * 4 / 5, h*2/4);   //determine clock size based upon instrument size

            double fontHeight = 0;
            // Longer values get a smaller font so they still fit left of the unit column. An empty
            // string falls into the <= 3 branch.
            if (sTekst.length() >= 5) {
                fontHeight = klok.height / 2.35;
            } else if (sTekst.length() == 4) {
                fontHeight = klok.height / 2.15;
            } else if (sTekst.length() <= 3) {
                fontHeight = klok.height / 2.05;
            }

            Font font = new Font(sSegoeSB, style, (int) (fontHeight));
            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            metrics.getLineMetrics(sTekst, g2d);

            double high = metrics.getAscent();
            double low = metrics.getDescent();
            double height = high - low;

            double width = metrics.stringWidth(sTekst);
            double width2 = metrics.stringWidth(sTekst2);

            font = new Font(sSegoeSB, style, (int) (fontHeight));
            g2d.setColor(Color.white);

            int klokHeight= klok.height;
            // Reduces to klok.height - klok.y + (ascent - descent). Example: h = 200 gives klok.y
            // = 50 and klok.height = 100, so a 60 px text height puts the baseline at 110. The
            // second line sits klok.y lower.
            double basishoogte = klokHeight - (double)(klok.y - height);

            // Both values are right-aligned to 80% of the box width, and the units start at that
            // same x. Both values must be drawn before the font is switched to the unit size
            // below.
            g2d.drawString(sTekst, klok.x + (int) (klok.width*8/10 - width), (int) basishoogte);
            g2d.drawString(sTekst2, klok.x + (int) (klok.width*8/10 - width2), (int) basishoogte+klok.y);

            /*display unit*/
            if (sUnit.length() > 2) {
                // Unit font size is derived from klok.y (a quarter of h). Units longer than two
                // characters get half the size.
                fontHeight = klok.y * 0.2;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit, (int) (klok.x + (int)(klok.width*8/10)), (int) basishoogte);
            } else {
                fontHeight = klok.y * 0.4;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit, (int) (klok.x + (int)(klok.width*8/10)), (int) basishoogte);
            }
            
            /*display unit*/
            if (sUnit.length() > 2) {
                fontHeight = klok.y * 0.2;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit2, (int) (klok.x + (int)(klok.width*8/10)), (int) basishoogte+klok.y);
            } else {
                fontHeight = klok.y * 0.4;
                font = new Font(sSegoeSB, style, (int) (fontHeight));
                g2d.setFont(font);
                g2d.drawString(sUnit2, (int) (klok.x + (int)(klok.width*8/10)), (int) basishoogte+klok.y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawDigitalPosition(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {

        try {

            double percMax = 0.89 * w;
            double dFontSize = 0.125 * w;

            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();

            g2d.setColor(Color.white);
            // Right-aligned to 89% of w. textHeight / 4 is integer division and drops the
            // remainder.
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));

        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawDigitalETA(Graphics2D g2d, double y, int w, int h, String sTekst, String sSegoeSB, int style) {

        
        try {

            double percMax = 0.89 * w;
            // The font size equals the full height h.
            double dFontSize = h;

            Font fSegoeSB = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(fSegoeSB);
            FontMetrics metrics = g2d.getFontMetrics();
            int textWidth = metrics.stringWidth(sTekst);
            int textHeight = metrics.getHeight();

            g2d.setColor(Color.white);
            g2d.drawString(sTekst, (int) (percMax - textWidth), (int) (y + textHeight / 4));

        } catch (Exception e) {
            System.err.println("5 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawDigital

    @Override
    public void drawAnaloogDigitalValueType1(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value) {
        try {
            int digiX=(int)(w*0.36);
            int digiY=(int)(h*0.66);
            // Width is taken before the offsets are added, so the field stays centred. Example: w
            // = 200 gives x 72 and width 56.
            int digiWidth= w-digiX*2;
            int digiHeight=(int)(h*0.14);
            digiX+=offsetX;
            digiY+=offsetY;

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw

    @Override
    public void drawAnaloogDigitalValueType3(Graphics2D g2d, int w, int h, int offsetX, int offsetY, TextDrawManager tdm, double value,String unit) {
        try {
            int digiX=(int)(w*0.36);
            int digiY=(int)(h*0.66);
            int digiWidth= w-digiX*2;
            int digiHeight=(int)(h*0.14);
            digiX+=offsetX;
            digiY+=offsetY;

            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);

        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw


    @Override
    public void drawDigitalValueRelWind(Graphics2D g2d, int w, int h,  TextDrawManager tdm, double value) {
        try {
            
            // The dial is the largest square that fits, centred in w by h. Example: 300 by 200
            // gives size 200, offsetX 50, and a field at 114,108 of 72 by 28.
            int size=Math.min(w, h);
            double offsetX=(w-size)*0.5;
            double offsetY=(h-size)*0.5;
            int digiX=(int)(offsetX+size*0.32);
            int digiY=(int)(offsetY+size*0.54);
            int digiWidth=(int)  (size*0.36);
            int digiHeight=(int) (size*0.14);
            
            tdm.setColor(skinColors.colorDigitText);
            tdm.drawNumber(g2d, value, digiX, digiY, digiWidth, digiHeight);


        } catch (Exception e) {
            System.err.println("888 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }

    }//end draw

    @Override
    public void drawTekstValueType(Graphics2D g2d, int w, int h, double dFontSize,NumberFormat format, String value,double minValue,double maxValue, String sSegoeSB, int style) {

        try {
            int offsetX=10;
            Font font = new Font(sSegoeSB, Font.PLAIN, (int) dFontSize);

            g2d.setFont(font);
            FontMetrics metrics = g2d.getFontMetrics();
            
            int width = metrics.stringWidth(value);

            String toDraw=value;

            g2d.setColor(skinColors.colorDigitText);

            // Centred horizontally with the baseline at two thirds of h.
            g2d.drawString(toDraw, w / 2 - width/2, (int) (h*0.6666));


        } catch (Exception e) {
            System.err.println("0 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }



    @Override
    public void drawNeedleWithOutline(Graphics2D g2d, double angleNeedle, Rectangle box,Color cFill, Color cOutline, boolean bRender) {

        try {

            double centerX = box.width / 2.0 + box.x;
            double centerY = box.height / 2.0 + box.y;
            // The tip reaches 25% of box width. The base half-width is 2%, at right angles to the
            // tip.
            double length1 = 0.25 * box.width;
            double length2 = 0.02 * box.width;
            angleNeedle = (angleNeedle + 360) % 360; //0 to 360

            double radNeedle = Math.toRadians(angleNeedle);
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            int xNeedlePoint = (int) ((double) centerX + (Math.cos(radNeedle) * length1));
            int yNeedlePoint = (int) ((double) centerY + (Math.sin(radNeedle) * length1));

            int xbaseRBPoint = (int) ((double) centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) ((double) centerY + (Math.sin(radbaseRB) * length2));
            int xbaseLBPoint = (int) ((double) centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) ((double) centerY + (Math.sin(radbaseLB) * length2));

            int[] xPoints = {xNeedlePoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedlePoint, ybaseRBPoint, ybaseLBPoint};

            // This stroke stays set on the caller's Graphics2D after return.
            g2d.setStroke(STROKE_20_SQUARE);
            g2d.setColor(cFill);
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);
            g2d.setColor(cOutline);
            g2d.drawPolygon(xPoints, yPoints, xPoints.length);

            // The hub circle has a diameter of 3.2 * length2 (6.4% of width) and is drawn after
            // the outline so it hides the base edges.
            g2d.setColor(cFill);
            g2d.fillOval((int) (centerX - 1.6 * length2),
                    (int) (centerY - 1.6 * length2),
                    (int) (length2 * 3.2),
                    (int) (length2 * 3.2));
            g2d.setColor(cOutline);
            g2d.drawOval((int) (centerX - 1.6 * length2),
                    (int) (centerY - 1.6 * length2),
                    (int) (length2 * 3.2),
                    (int) (length2 * 3.20));

        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawNeedleWithOutline


    
    @Override
    public void drawNeedle(Graphics2D g2d, double angleNeedle, Rectangle box, boolean bRender) {

        try {

            double clockOffset = 15;
            // Uses the shorter side, less a 15 px margin on each side, truncated to whole pixels.
            double clockWidth = ((box.width < box.height) ? box.width : box.height);
            clockWidth -= 2*clockOffset;
            clockWidth = (int)clockWidth;
            double centerX = (box.width / 2) + box.x;
            double centerY = (box.height / 2) + box.y;
            // This works out to 0.435 * clockWidth + 3.2 px: a fixed 3.2 px is added on top of the
            // proportional length. Example: clockWidth 200 gives (0.87 + 0.032) * 100 = 90.2 px to
            // the tip.
            double length1 /*needleL&R*/ = (0.87+0.2*(32.0/clockWidth))*(clockWidth/2.0);
            double length2 /*baseRightBack*/ = 0.05*(clockWidth/2.0);

            // Maps inputs from -360 upward into 0..360. Lower values stay negative, which the trig
            // calls still accept.
            angleNeedle = (angleNeedle + 360) % 360;    //0 to 360

            // The tip is two points 0.5° either side of the heading, so the needle keeps a small
            // width at its end instead of a single pixel.
            double radNeedleL = Math.toRadians(angleNeedle-0.5);
            double radNeedleR = Math.toRadians(angleNeedle+0.5);
            double radbaseRB = Math.toRadians(angleNeedle + 90);
            double radbaseLB = Math.toRadians(angleNeedle - 90);

            int xNeedleLPoint = (int) ((double) centerX + (Math.cos(radNeedleL) * length1));
            int yNeedleLPoint = (int) ((double) centerY + (Math.sin(radNeedleL) * length1));
 
            
            int xNeedleRPoint = (int) ((double) centerX + (Math.cos(radNeedleR) * length1));
            int yNeedleRPoint = (int) ((double) centerY + (Math.sin(radNeedleR) * length1));

            int xbaseRBPoint = (int) ((double) centerX + (Math.cos(radbaseRB) * length2));
            int ybaseRBPoint = (int) ((double) centerY + (Math.sin(radbaseRB) * length2));
            int xbaseLBPoint = (int) ((double) centerX + (Math.cos(radbaseLB) * length2));
            int ybaseLBPoint = (int) ((double) centerY + (Math.sin(radbaseLB) * length2));


            int[] xPoints = {xNeedleLPoint,xNeedleRPoint, xbaseRBPoint, xbaseLBPoint};
            int[] yPoints = {yNeedleLPoint, yNeedleRPoint, ybaseRBPoint, ybaseLBPoint};

            g2d.setColor(skinColors.colorAnalogNeedle);
            
            g2d.fillPolygon(xPoints, yPoints, xPoints.length);
            // The hub is drawn after the polygon in the same colour and covers the base corners.
            g2d.fillOval((int) (centerX - length2),
                         (int) (centerY - length2),
                     (int) (length2 * 2),
                     (int) (length2 * 2));
            
        } catch (Exception e) {
            System.err.println("12 error @ KlokkenDrawFunctions: " + e.getMessage());
            e.printStackTrace();
        }
    }//end drawNeedle


    @Override
    public BufferedImage drawIndicatorKlokIcon(int w, int h, int state, BufferedImage icon, Color c,boolean useSkinColors) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try{
        g2d = CommonDrawFunctions.setRenderingHints(g2d);
        Color c1;
            if (state>0){
                if (c==null){c1=skinColors.colorMenuFrontPressed2;} else
                {
                    // darken the given colour depending on the state
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    double multiply = 0;
                    // Darkening grows weaker as state rises. State 100 gives 155 / 255 ≈ 0.61, so
                    // red 200 becomes 121. Every state from 1 to 11 falls below the 0.4 floor.
                    multiply = (95.0 + ((double) state) * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) (c.getRed()) * multiply);
                    g = (int) ((double) (c.getGreen()) * multiply);
                    b = (int) ((double) (c.getBlue()) * multiply);

                    // Above state 266 the multiplier exceeds 1, so channels can pass 255 and must
                    // be clamped before building the Color.
                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));

                    c1=new Color(r,g,b);
                }
            }
            else{
                c1=skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                // With skin colours the icon is fitted to 80% of the box and recoloured to c1.
                // Without them it keeps its own colours at full size.
                if (useSkinColors){bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 0.80,c1);}
                else{bi= KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0 );}
                g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
                bi.flush();
                bi = null;
            }
        }
        catch (Exception ex){
            // On failure only a message is printed, and the image is still returned, possibly
            // blank or half drawn.
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
                
        return biImage;

    }


    @Override
    public BufferedImage drawIndicatorKlokIconNoScale(int w, int h, int state, BufferedImage icon, Color c,boolean useSkinColors) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        try{
        g2d = CommonDrawFunctions.setRenderingHints(g2d);
        Color c1;
            if (state>0){
                if (c==null){c1=skinColors.colorMenuFrontPressed2;} else
                {
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    double multiply = 0;
                    multiply = (95.0 + ((double) state) * 0.6) / 255.0;
                    if (multiply < 0.4) {
                        multiply = 0.4;
                    }
                    r = (int) ((double) (c.getRed()) * multiply);
                    g = (int) ((double) (c.getGreen()) * multiply);
                    b = (int) ((double) (c.getBlue()) * multiply);

                    r = Math.min(255, Math.max(0, r));
                    g = Math.min(255, Math.max(0, g));
                    b = Math.min(255, Math.max(0, b));

                    c1=new Color(r,g,b);
                }
            }
            else{
                c1=skinColors.colorMenuFrontReleased2;
            }

            if (icon != null) {

                BufferedImage bi;
                // Same as drawIndicatorKlokIcon, except the recoloured icon fills the whole box
                // instead of 80% of it.
                if (useSkinColors){bi = KlokDataTypeFunctionKlok.resizeIntoChangeColor(icon, w, h, 1.0,c1);}
                else{bi= KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 1.0 );}
                g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
                bi.flush();
                bi = null;
            }
        }
        catch (Exception ex){
            System.err.println("Exception in drawIndicatorKlokIcon");
        }
                
        return biImage;

    }

    
    
    @Override
    public void drawFunctieKlokLines(Graphics2D g2d, boolean pressed, int w, int h) {

        // The gradient runs from the panel colour scaled by -0.25 to the same colour scaled by
        // +0.25.
        drawGradientBoxTypeFunctionKlok(g2d, 0, 0, w, h, 2, Color.black,
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25),
                CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
    }

    @Override
    public BufferedImage drawFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon,boolean useSkinColor) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        
        try{

            // The icon is fitted to 80% of the box and centred.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.80 );           

            g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
            bi.flush();
            bi = null;
        }
        catch (Exception ex){
            System.err.println("Exception in drawFunctieKlokIcon");
        }

        return biImage;
    }//end drawFunctionKlok
    
    @Override
    public BufferedImage drawNavFunctieKlokIcon(int w, int h, boolean pressed, BufferedImage icon,boolean useSkinColor) {

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        
        
        g2d = CommonDrawFunctions.setRenderingHints(g2d);

        
        try{

            // Same as drawFunctieKlokIcon but fitted to 90% of the box.
            BufferedImage bi = KlokDataTypeFunctionKlok.resizeInto(icon, w, h, 0.90 );           

            g2d.drawImage(bi, null, ((w / 2) - (bi.getWidth() / 2)), ((h / 2) - (bi.getHeight() / 2)));
            bi.flush();
            bi = null;
        }
        catch (Exception ex){
            System.err.println("Exception in drawFunctieKlokIcon");
        }

        return biImage;
    }//end drawNav
    

}//end class
