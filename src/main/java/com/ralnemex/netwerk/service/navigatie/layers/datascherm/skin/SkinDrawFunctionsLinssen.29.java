package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Linssen skin drawing. Each method builds a new transparent w-by-h image, and positions scale
 * with w and h.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

    /*******************************************************
     *                  MAVE CONTROL
     *
     *******************************************************/

    @Override
    public BufferedImage drawBackgroundMaveControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

        // Draws the static MAVE layer: icons, slider frames, dividers, the room name with an
        // optional logo, and the plus/minus buttons. drawValuesMaveControl fills these frames.
        int lineThickness = 1;
        float signThickness = (float)(0.02*h);

        // ARGB keeps every pixel that is not painted transparent, so the background, button and
        // value images can be stacked over each other.
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

            // tekenen lijnen
            double imageSize = (int) (0.07*w);
            BufferedImage temp = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int)imageSize, skinColors.colorSliderBack);
            BufferedImage fan = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
            // Both icons are centred horizontally at 0.22*w; only their top edges differ.
            g2d.drawImage(temp, null, (int)(0.22*w - 0.5*imageSize), (int)(0.04*h));
            g2d.drawImage(fan, null, (int)(0.22*w - 0.5*imageSize), (int)(0.6*h));
            
            g2d.drawRect((int) (w*0.02), (int) (h*0.2), (int) (w*0.96), (int) (h*0.03));
            g2d.drawRect((int) (w*0.02), (int) (h*0.76), (int) (w*0.96), (int) (h*0.03));
            
            // The divider lines sit one pixel above the fractional height. With h=300, line1Y =
            // 78-1 = 77.
            int line1Y = (int) (0.26*h) - 1;
            int line2Y = (int) (0.41*h) - 1;
            int line3Y = (int) (0.57*h) - 1;
            int line4Y = (int) (0.82*h) - 1;
            int line1X = (int) (0.02*w);
            int line2X = (int) (0.02*w);
            int line3X = (int) (0.02*w);
            
            int line1X2 = (int) (0.98*w);
            int line2X2 = (int) (0.98*w);
            int line3X2 = (int) (0.98*w);
            g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
            g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
            g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);
            // All X start and end values are equal, so this fourth line uses line3's X values and
            // spans the same width as the others.
            g2d.drawLine(0 + line3X, 0 + line4Y, 0 + line3X2, 0 + line4Y);

            
            // tekeningen
            tdm.setColor(skinColors.colorLabelText1);
            
            // The font size is kept at 10 or more so very small heights stay readable.
            int roomNameFontSize = Math.max(10, (int)(0.1*h));
            tdm.setAlignment(1);
            
            // roomname (with or without logo)
            if(bLogo){
                imageSize = 0.25*w;
                BufferedImage img = KlokkenBuffer.getInstance().getIcon("webasto/mave.png", (int)imageSize, null);
                if (img != null) {
                    g2d.drawImage(img, null, (int)(0.99*w - img.getWidth()),(int)(0.33*h - 0.5*img.getHeight()));
                }
                // If the logo icon is missing, the width is 0 and the room name centres on the
                // full width. Otherwise it centres at (w - logoWidth)/2, the middle of the space
                // left of the logo, which is placed at the right edge.
                int logoWidth = img != null ? img.getWidth() : 0;
                tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5 - logoWidth/2),(int)(h*0.33), 0);
            }
            // roomname without logo
            else{
                tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5),(int)(h*0.33), 0);
            }

            // plusminustekens:
            g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            
            imageSize = (int) (0.15*w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            // Each button image is centred on its point by subtracting half the icon size. The
            // minus buttons are on the left at 0.1*w, the plus buttons on the right at 0.9*w, one
            // pair per slider row.
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));



        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The context is disposed on every path; the image itself stays valid after this.
            g2d.dispose();
        }

        return biImage;

    }



    /**
     * Draws the on/off button and three mode buttons, and an optional status line beneath them.
     */
    @Override
    public BufferedImage drawButtonsMaveControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bHeating, boolean bDehumidifying, boolean drawText){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{


            // create the buttons
            int onOffButtonWidth = (int) (0.33*w);
            int buttonHeight = (int) (1*h);
            int buttonWidth = buttonHeight;
            int margin = (int) (w*0.01);
            
            // The on/off bounds are 1.1*h tall, which is taller than the image, and are only used
            // to place the icon. With w=400 and h=60, x=4, width=132 and height=66, so the icon x
            // is 4+(132-66)/2+6=43.
            Rectangle button1Bounds = new Rectangle((int) (0.01*w), 0, onOffButtonWidth, (int) (buttonHeight*1.1));
            // The three mode buttons are squares of side h, packed against the right edge with a
            // margin before each. With w=400 and h=60, margin=4 and x is 208, 272 and 336, so the
            // last button ends at 396. If 3*h nears w, these buttons overlap the on/off button or
            // get negative x.
            Rectangle button2Bounds = new Rectangle(w-3*margin-3*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button3Bounds = new Rectangle(w-2*margin-2*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button4Bounds = new Rectangle(w-1*margin-1*buttonWidth, 0, buttonWidth, buttonHeight);

            // button1: On/Off
            int buttonIconMargin = (int) (buttonHeight*0.1);
            int buttonIconSize = (int) (buttonHeight*0.8);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-power3.png",buttonIconSize, bSystemOn? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            // When the button is on, the icon is shifted one pixel right and down, matching the
            // other buttons.
            if(bSystemOn){
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin, buttonIconMargin);
            }

            // Button 2: Cooling
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_cool.png",buttonIconSize, bCooling? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bCooling){
                g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button2Bounds.x + buttonIconMargin, buttonIconMargin);
            }

            // Button 3: Heating
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_heat.png",buttonIconSize, bHeating? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bHeating){
                g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button3Bounds.x + buttonIconMargin, buttonIconMargin);
            }

            // Button 4: Vocht
            img = KlokkenBuffer.getInstance().getIcon("webasto\\mave_moist.png",buttonIconSize, bDehumidifying? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bDehumidifying){
                g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button4Bounds.x + buttonIconMargin, buttonIconMargin);
            }
            
            // DRAW THE TEXT
            String statusText = "";
            
            // Cooling takes priority over heating, and heating over dehumidifying. If the system
            // is on with no mode set, the text stays empty. A system that is off always shows "-".
            if(bSystemOn){
                if(bCooling){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusCooling");
                }
                else if(bHeating){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusHeating");
                }
                else if(bDehumidifying){
                    statusText = LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("maveStatusDehumidifying");
                }
            }
            else{
                statusText = "-";
            }
            
            if(drawText){
                int fontsize = (int) (0.1*h);
                // The title area starts at the cooling button and is w wide, so it reaches past
                // the right edge of the image.
                KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.10), (fontsize), null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }
    
    
    
    



    /**
     * Draws the changing MAVE values. The slider fills must line up with the frames in
     * drawBackgroundMaveControl.
     */
    @Override
    public BufferedImage drawValuesMaveControl(int w, int h, TextDrawManager tdm, String setTemp, String sFanSpeed, String sStatus, String sAmbientTemp, String sWaterTemp, 
            boolean bFanAuto, int iMinTemp, int iMaxTemp, int iCurrentSetTemp, int iMinFan, int iMaxFan, int iCurrentSetFan){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{ 
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            int setPointTemperatureX = (int) (w*0.50);
            int labelsY = (int) (h*0.51);
            int labelAmbientTempX = (int) (w*0.20);
            int statusX = (int) (w*0.50);
            int labelWaterTempX = (int) (w*0.80);
            
            
            // draw the slider
            double setAmbient = getPercentile(iMinTemp, iMaxTemp, iCurrentSetTemp);
            double setFan = getPercentile(iMinFan, iMaxFan, iCurrentSetFan);
            
            
            
            g2d.setColor(Color.GREEN);
            // The fill sits one pixel inside the frame that drawBackgroundMaveControl draws at the
            // same fractions, so the two images must be layered at the same size. With w=500 and a
            // fraction of 0.5, x=11 and width=(int)(480*0.5)-2=238. A fraction near 0 gives a
            // negative width, and fillRect then draws nothing.
            g2d.fillRect((int) (w*0.02) + 1, (int) (h*0.20) + 1, (int)(w*0.96*setAmbient) - 2, (int) (h*0.03) - 2);

            // In auto mode the colour is not reset, so the fan bar reuses the GREEN set above.
            // Moving or removing that earlier setColor changes this bar's colour as well.
            if(!bFanAuto){
                g2d.setColor(Color.GRAY);
            }
            g2d.fillRect((int) (w*0.02) + 1, (int) (h*0.76) + 1, (int)(w*0.96*setFan) - 2, (int) (h*0.03) - 2);

            

            tdm.setColor(skinColors.colorLabelText1);
            
            
            /*******************************************************
             *                  SETPOINT
             *
             *******************************************************/
            // temperatuur:
            int fontSize = Math.max(10, (int)(0.08*h));
            tdm.setAlignment(1);
            
            // The setpoints are drawn 1.25 times the base font. With h=300, that is 24*1.25 = 30.
            tdm.drawTextOnSpot(g2d, setTemp, (int)(fontSize*1.25), setPointTemperatureX, (int)(h*0.07), 0);
            tdm.drawTextOnSpot(g2d, sFanSpeed, (int)(fontSize*1.25), setPointTemperatureX, (int)(h*0.63), 0);
            
            // A null temperature string throws here; the catch below then returns the image with
            // only the sliders and the two setpoint texts drawn. The value "-" in any letter case
            // hides both the label and the value for that reading.
            boolean drawAmbient = !sAmbientTemp.equalsIgnoreCase("-");
            boolean drawWater = !sWaterTemp.equalsIgnoreCase("-");

            //    DRAW the texts
            int smolTextHeight = Math.max(10, (int)(0.05*h));
            if (drawAmbient) {
                tdm.drawTextOnSpot(g2d, "Ambient", smolTextHeight,(int)(w*0.2),(int)(h*0.45), 0);
            }
            if (drawWater) {
                tdm.drawTextOnSpot(g2d, "Water", smolTextHeight,(int)(w*0.8),(int)(h*0.45), 0);
            }

            /*******************************************************
             *               Buitentemperatuur
             *
             *******************************************************/
            // temperatuur:
            fontSize = Math.max(10, (int)(0.05*h));
            
            //buitentemperatuur
            if (drawAmbient) {
                tdm.drawTextOnSpot(g2d, sAmbientTemp, fontSize, labelAmbientTempX, labelsY, 0);
            }

            /*******************************************************
             *               Status
             *
             *******************************************************/
            tdm.drawTextOnSpot(g2d, sStatus, fontSize, statusX, labelsY - (int)(h*0.0225), 0);
            


            /*******************************************************
             *               Watertemperatuur
             *
             *******************************************************/
            if (drawWater) {
                tdm.drawTextOnSpot(g2d, sWaterTemp, fontSize, labelWaterTempX, labelsY, 0);
            }

            g2d.setStroke(STROKE_10_BUTT);

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }



    /*******************************************************
     *            THERMODYNAMICA CONTROL
     *
     *******************************************************/


    @Override
    public BufferedImage drawBackgroundTermodinamicaControl(int w, int h, TextDrawManager tdm, String roomName, boolean bLogo, boolean isOn){

        // Same layout as the MAVE background, but without the heating icon and logo and with a
        // smaller room-name font.
        int lineThickness = 1;
        float signThickness = (float) (0.02*h);

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{
            g2d = CommonDrawFunctions.setRenderingHints(g2d);

            g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
            g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

            // tekenen lijnen
            double imageSize = (int) (0.07*w);
            BufferedImage fan = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack);
            g2d.drawImage(fan, null, (int)(0.22*w - 0.5*imageSize), (int)(0.60*h));
            
            g2d.drawRect((int) (w*0.02), (int) (h*0.2), (int) (w*0.96), (int) (h*0.03));
            g2d.drawRect((int) (w*0.02), (int) (h*0.76), (int) (w*0.96), (int) (h*0.03));
            
            int line1Y = (int) (0.26*h) - 1;
            int line2Y = (int) (0.41*h) - 1;
            int line3Y = (int) (0.57*h) - 1;
            int line4Y = (int) (0.82*h) - 1;
            int line1X = (int) (0.02*w);
            int line2X = (int) (0.02*w);
            int line3X = (int) (0.02*w);
            
            int line1X2 = (int) (0.98*w);
            int line2X2 = (int) (0.98*w);
            int line3X2 = (int) (0.98*w);
            g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
            g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
            g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);
            g2d.drawLine(0 + line3X, 0 + line4Y, 0 + line3X2, 0 + line4Y);

            
            // tekeningen
            tdm.setColor(skinColors.colorLabelText1);
            
            int roomNameFontSize = Math.max(10, (int)(0.08*h));
            tdm.setAlignment(1);
            
            // roomname
            tdm.drawTextOnSpot(g2d, roomName, roomNameFontSize,(int)(w*0.5),(int)(h*0.33), 0);

            // plusminustekens:
            g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
            g2d.setColor(skinColors.colorUnitText);
            
            imageSize = (int) (0.15*w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.1*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.1*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));
            img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorMenuFrontReleased1);
            g2d.drawImage(img, null, (int)(0.9*w - 0.5*imageSize),(int)(0.66*h - 0.5*imageSize));



        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }



    /**
     * Only the on/off icon is drawn. The other button bounds only place the empty title.
     */
    @Override
    public BufferedImage drawButtonsTermodinamicaControl(int w, int h, TextDrawManager tdm, boolean bSystemOn, boolean bCooling, boolean bDehumidifying, boolean drawText){

        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();

        try{

            // create the buttons
            int onOffButtonWidth = (int) (0.33*w);
            int buttonHeight = (int) (1*h);
            int buttonWidth = buttonHeight;
            int margin = (int) (w*0.01);
            
            Rectangle button1Bounds = new Rectangle((int) (0.01*w), 0, onOffButtonWidth, (int) (buttonHeight*1.1));
            Rectangle button2Bounds = new Rectangle(w-3*margin-3*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button3Bounds = new Rectangle(w-2*margin-2*buttonWidth, 0, buttonWidth, buttonHeight);
            Rectangle button4Bounds = new Rectangle(w-1*margin-1*buttonWidth, 0, buttonWidth, buttonHeight);

            // button1: On/Off
            int buttonIconMargin = (int) (buttonHeight*0.1);
            int buttonIconSize = (int) (buttonHeight*0.8);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-power3.png",buttonIconSize, bSystemOn? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1);
            if(bSystemOn){
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin + 1, buttonIconMargin + 1);
            }
            else{
                g2d.drawImage(img, null, button1Bounds.x + (button1Bounds.width - button1Bounds.height)/2 + buttonIconMargin, buttonIconMargin);
            }

         
            // DRAW THE TEXT
            String statusText = "";
            
            if(drawText){
                int fontsize = (int) (0.1*h);
                KlokDataType.skinDrawFunctions.drawButtonTitle(g2d, true, false, statusText, tdm, 0, button2Bounds.x, (int)(h*0.91), w, (int)(h*0.10), (fontsize), null);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            g2d.dispose();
        }

        return biImage;

    }

}
