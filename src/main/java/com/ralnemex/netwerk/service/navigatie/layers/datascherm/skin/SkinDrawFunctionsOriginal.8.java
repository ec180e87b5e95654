package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{
   /**
    * Error
    */
   @Override
   public void drawCapi2Error(Graphics2D g2d, int w, int h, String sFont)
   {
      int yOffset = (int) (-0.05d * h);
      int[] xPoints = new int[] { (int) (w * 0.2), (int) (w * 0.8), (int) (w * 0.5) };
      // With w and h of 100 the triangle is (20,75), (80,75), (50,20), lifted by 5% of h.
      int[] yPoints = new int[] { (int) (h * 0.8) + yOffset, (int) (h * 0.8) + yOffset, (int) (h * 0.25) + yOffset };

      // Drawing the thick dark outline before the fill lets the fill cover its inner half, leaving
      // a halo outside. w of 100 gives a 6 px stroke.
      g2d.setStroke(new BasicStroke(4 + w / 40));
      g2d.setColor(new Color(40, 40, 40));
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      g2d.setColor(skinColors.colorYellow);
      g2d.fillPolygon(xPoints, yPoints, xPoints.length);
      g2d.setStroke(new BasicStroke(0 + w / 40));
      g2d.setColor(Color.BLACK);
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      String sToDraw = "!";
      Font font = new Font(sFont, Font.BOLD, (int) (h / 2.2d));
      g2d.setFont(font);
      FontMetrics metrics = g2d.getFontMetrics();
      int height = metrics.getHeight();
      int width = metrics.stringWidth(sToDraw);
      g2d.setColor(Color.BLACK);
      // The 0.39 factor of the font height places the baseline so the mark sits roughly
      // mid-triangle. width / 2 is integer division.
      g2d.drawString(sToDraw, (int) (w * 0.5 - width / 2), (int) (h * 0.5 + height * 0.39) + yOffset);
   }
   @Override
   public void drawValueError(Graphics2D g2d, int w, int h, boolean bShowRect, String sFont)
   {
      if (bShowRect)
      {
         g2d.setStroke(STROKE_20_SQUARE);
         g2d.setColor(skinColors.colorRed);
         g2d.drawRect(1, 1, w - 4, h - 4);
         g2d.setStroke(STROKE_20_SQUARE);
      }
      int defaultSize = 48;
      // The icon is fixed in the top-left corner: 48 px when both sides exceed 48, otherwise 8 px.
      // At 8 px the inner outline stroke is 0, the thinnest line, and the font is 3 pt.
      int errorSize = (w > defaultSize && h > defaultSize) ? defaultSize : 8;
      int yOffset = (int) (-0.05d * errorSize);
      int[] xPoints = new int[] { (int) (errorSize * 0.2), (int) (errorSize * 0.8), (int) (errorSize * 0.5) };
      int[] yPoints = new int[] { (int) (errorSize * 0.8) + yOffset, (int) (errorSize * 0.8) + yOffset, (int) (errorSize * 0.25) + yOffset };

      g2d.setStroke(new BasicStroke(4 + errorSize / 40));
      g2d.setColor(new Color(40, 40, 40));
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      g2d.setColor(skinColors.colorYellow);
      g2d.fillPolygon(xPoints, yPoints, xPoints.length);
      g2d.setStroke(new BasicStroke(0 + errorSize / 40));
      g2d.setColor(Color.BLACK);
      g2d.drawPolygon(xPoints, yPoints, xPoints.length);

      g2d.setStroke(STROKE_20_SQUARE);
      String sToDraw = "!";
      Font font = new Font(sFont, Font.BOLD, (int) (errorSize / 2.2d));
      g2d.setFont(font);
      FontMetrics metrics = g2d.getFontMetrics();
      int height = metrics.getHeight();
      int width = metrics.stringWidth(sToDraw);
      g2d.setColor(Color.BLACK);
      g2d.drawString(sToDraw, (int) (errorSize * 0.5 - width / 2), (int) (errorSize * 0.5 + height * 0.39) + yOffset);
   }

   @Override
   public BufferedImage drawRadarOverlayType1(int w, int h, TextDrawManager tdm, boolean bIsBlackBackground)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         // add foreground
         int clockXY = (int) (w * 0.09);
         // Only w sizes the dial, so the rings are circles and a non-square image clips or leaves
         // space below.
         int clockWH = w - 2 * clockXY;

         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
         g2d.setColor(bIsBlackBackground ? Color.WHITE : skinColors.colorAnalogLines);
         // Vertical line from the top of the outer ring to the centre marks 0 degrees, which is
         // why the loop skips the tick at 0.
         g2d.drawLine(clockXY + clockWH / 2, clockXY, clockXY + clockWH / 2, clockXY + clockWH / 2);
         int ringXY = (int) (clockXY + clockWH * 0.1);
         int ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.2);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.3);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = (int) (clockXY + clockWH * 0.4);
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         ringXY = clockXY;
         ringWH = w - 2 * ringXY;
         g2d.drawOval(ringXY, ringXY, ringWH, ringWH);
         int i = 0;
         int x1 = 0;
         int y1 = 0;
         int x2 = 0;
         int y2 = 0;
         int textHeight = 0;
         double cos = 0.0d;
         double sin = 0.0d;

         // Metrics come from the graphics' default font, not from tdm, and only set the label
         // height.
         FontMetrics metrics = g2d.getFontMetrics();
         textHeight = metrics.getHeight();
         // Twelve steps of 30 degrees. Subtracting 90 puts 0 at the top, and with y pointing down
         // the labels run clockwise.
         for (i = 0; i < 360; i += (360 / 12))
         {
            cos = Math.cos(Math.toRadians(i - 90));
            sin = Math.sin(Math.toRadians(i - 90));
            // 0>half way
            x1 = (int) ((clockXY + clockWH / 2) + (clockWH / 2.1) * cos);
            y1 = (int) ((clockXY + clockWH / 2) + (clockWH / 2.1) * sin);
            // 0>edge
            x2 = (int) ((clockXY + clockWH / 2) + (clockWH / 2) * cos);
            y2 = (int) ((clockXY + clockWH / 2) + (clockWH / 2) * sin);
            // 0>number
            int x4 = (int) ((clockXY + clockWH / 2) + (clockWH / 1.81) * cos);
            int y4 = (int) ((clockXY + clockWH / 2) + (clockWH / 1.87) * sin);

            if (i != 0)
            {
               // line
               g2d.drawLine(x1, y1, x2, y2);
            }

            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawNumberOnSpot(g2d, i, textHeight, x4, y4, 0.0d);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public BufferedImage drawStaafBackgroundType1(int w, int h, int majorDivisions, BufferedImage iconLeft, BufferedImage iconRight, Color cOverride1, Color cOverride2)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         double borderFactor = 0.1d;
         double randFactor = 0.125d;

         drawDigitalBackground(g2d, w, h, borderFactor, randFactor);

         double dX = w * 0.175;
         double dY = h * 0.15;
         double dW = w - (dX * 2);
         double dH = h - (dY * 2);
         int iX = (int) dX;
         int iY = (int) dY;
         int iW = (int) dW;
         int iH = (int) dH;

         g2d.setColor(Color.BLACK);
         // The window is inset 17.5% horizontally and 15% vertically, then shifted 1 px up-left.
         // For 200 by 100 it is drawn at (34,14) with size 130 by 70.
         g2d.fillRect(iX - 1, iY - 1, iW, iH);
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25));
         g2d.drawRect(iX - 1, iY - 1, iW, iH);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public BufferedImage drawEcoModeBackgroundType1(int w, int h, double[][] barValues, double minValue, double maxValue, BufferedImage iconLeft, BufferedImage iconRight)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         // g2d is reassigned so the finally block disposes whatever object setRenderingHints
         // returned.
         g2d = CommonDrawFunctions.setRenderingHints(g2d);

         try
         {
            if (w > h)
            {
               int theY;
               int theWidth;
               int theButtonX;

               theY = (int) (h * 0.5);
               theWidth = (int) Math.max(8.0, h * 0.54);
               theButtonX = theWidth;

               theButtonX += 4;
               if (iconLeft != null)
               {
                  g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconLeft, theWidth, theWidth, 1.0, skinColors.colorSliderBack), null, 2 + (int) (theWidth * 0.175), theY - (int) (theWidth * 0.35));
               }
               if (iconRight != null)
               {
                  g2d.drawImage(KlokDataTypeFunctionKlok.resizeIntoChangeColor(iconRight, theWidth, theWidth, 1.0, skinColors.colorSliderBack), null, w - theWidth - 2, theY - (int) (theWidth * 0.35));
               }

               // Bar thickness is at least 5 px. h of 100 gives 10, spanning rows 45 to 55.
               double hl = 2.0 * Math.max(2.5, h * 0.05);

               int xDrawToLeft = theButtonX;
               int xDrawToRight = w - theButtonX;
               // Eight points chamfer each corner by 2 px. The bar sits theButtonX in from both
               // sides so it clears the icons.
               int[] xa = new int[] { xDrawToLeft, xDrawToLeft + 1, xDrawToRight - 1, xDrawToRight, xDrawToRight, xDrawToRight - 1, xDrawToLeft + 1, xDrawToLeft };
               int[] ya = new int[] { (int) (theY - 0.5 * hl + 2), (int) (theY - 0.5 * hl), (int) (theY - 0.5 * hl), (int) (theY - 0.5 * hl + 2), (int) (theY + 0.5 * hl - 2), (int) (theY + 0.5 * hl), (int) (theY + 0.5 * hl), (int) (theY + 0.5 * hl - 2) };
               g2d.setColor(skinColors.colorSliderBack);
               g2d.fillPolygon(xa, ya, xa.length);
            }
            else
            {
               int theX = (int) (w * 0.3);
               int theY0 = 20;
               int theY1 = h - 20;
               double hl = 5.0;
               float fGap = 4.0f;
               // An h of 40 makes both ends equal and skips the bar. An h of 39 puts theY1 one
               // above theY0, which this branch collapses onto a single row.
               if (theY1 != theY0)
               {
                  if (theY1 == (theY0 - 1))
                  {
                     theY0 = theY1;
                  }

                  g2d.setColor(skinColors.colorSliderBack);
                  int[] xa = new int[] { (int) (theX - 0.5 * hl + 2), (int) (theX - 0.5 * hl), (int) (theX - 0.5 * hl), (int) (theX - 0.5 * hl + 2), (int) (theX + 0.5 * hl - 2), (int) (theX + 0.5 * hl), (int) (theX + 0.5 * hl), (int) (theX + 0.5 * hl - 2) };
                  int[] ya = new int[] { (int) (theY1), (int) (theY1 - 1), (int) (theY0 + 1), (int) (theY0), (int) (theY0), (int) (theY0 + 1), (int) (theY1 - 1), (int) (theY1) };
                  g2d.fillPolygon(xa, ya, xa.length);
                  Composite c = g2d.getComposite();
                  // clear the gaps between the bar parts
                  g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
                  // Integer division before widening: h of 200 gives theY0 20, theY1 180 and step
                  // 53, so the two 4-pixel gaps start at rows 72 and 125 and cut the bar into
                  // three segments.
                  double step = ((theY1 - theY0)) / 3;
                  for (int i = 0; i < 3 - 1; i++)
                  {
                     g2d.fillRect((int) (0), (int) (theY0 + (i + 1) * step - 0.2 * hl), w, (int) (fGap));
                  }
                  g2d.setComposite(c);
               }
            }
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public void drawNeedleEcoMeter(Graphics2D g2d, int w, int h, Color c1, Color c2, double value, boolean bRender, boolean bAlternativeMethod)
   {
      // theY is bar center
      try
      {
         if (w > h)
         {
            int theY;
            int theWidth;
            int theButtonX;

            theY = (int) (h * 0.6);
            theWidth = (int) Math.max(8.0, h * 0.64);
            theButtonX = theWidth;

            theButtonX += 8;
            // Cursor size is clamped to 4..32 px. The two triangles stand hl/2 above and below
            // theY and point in toward the bar.
            double hl = Math.max(4.0, Math.min(32, h * 0.25));

            int xDrawToLeft = theButtonX;
            int xDrawToRight = w - 12;
            // value is a percentage of the track. With w 300 and h 50 the track runs from 40 to
            // 288, and 50 lands at 164. Values outside 0..100 fall off the track.
            double xDraw = (value / 100.0) * (xDrawToRight - xDrawToLeft) + xDrawToLeft;
            int[] xa = new int[] { (int) (xDraw - hl * 0.35), (int) (xDraw), (int) (xDraw + hl * 0.35) };
            int[] ya = new int[] { (int) (theY + 1.0 * hl), (int) (theY + 0.5 * hl), (int) (theY + 1.0 * hl) };

            int[] xb = new int[] { (int) (xDraw - hl * 0.35), (int) (xDraw), (int) (xDraw + hl * 0.35) };
            int[] yb = new int[] { (int) (theY - 1.0 * hl), (int) (theY - 0.5 * hl), (int) (theY - 1.0 * hl) };

            // Stroke and colour set here stay on the caller's g2d after return.
            g2d.setStroke(STROKE_10_BUTT);

            g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
            g2d.fillPolygon(xa, ya, xa.length);
            g2d.fillPolygon(xb, yb, xb.length);
            g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
            g2d.drawPolygon(xa, ya, xa.length);
            g2d.drawPolygon(xb, yb, xb.length);

            g2d.drawLine((int) xDraw, (int) (theY - 0.5 * hl), (int) xDraw, (int) (theY + 0.5 * hl));
         }
         else
         {
            int theWidth;
            int theButtonY;

            theWidth = (int) Math.max(8.0, w * 0.64);
            theButtonY = h - theWidth - 2;
            double wl = Math.max(4.0, Math.min(32, w * 0.25));

            int yDrawToTop = (int) (0.08 * h);
            int yDrawToBot = theButtonY - 8;
            // The mapping is inverted because y grows downward: 0 sits at yDrawToBot and 100 at
            // yDrawToTop.
            double yDraw = (value / 100.0) * (yDrawToTop - yDrawToBot) + yDrawToBot;

            // left cursor
            int[] xa = new int[] { (int) (0.5 * w - 1.0 * wl), (int) (0.5 * w - 0.5 * wl), (int) (0.5 * w - 1.0 * wl) };
            int[] ya = new int[] { (int) (yDraw - wl * 0.35), (int) (yDraw), (int) (yDraw + wl * 0.35) };

            // right cursor
            int[] xb = new int[] { (int) (0.5 * w + 1.0 * wl), (int) (0.5 * w + 0.5 * wl), (int) (0.5 * w + 1.0 * wl) };
            int[] yb = new int[] { (int) (yDraw - wl * 0.4), (int) (yDraw), (int) (yDraw + wl * 0.4) };

            g2d.setStroke(STROKE_10_BUTT);

            g2d.setColor(c1 == null ? skinColors.colorSliderBack : c1);
            g2d.fillPolygon(xa, ya, xa.length);
            g2d.fillPolygon(xb, yb, xb.length);
            g2d.setColor(c2 == null ? skinColors.colorAnalogLines : c2);
            g2d.drawPolygon(xa, ya, xa.length);
            g2d.drawPolygon(xb, yb, xb.length);

            g2d.drawLine((int) (0.5 * w - 0.5 * wl), (int) (yDraw), (int) (0.5 * w + 0.5 * wl), (int) (yDraw));
         }
      }
      catch (Exception e)
      {
         // Errors are logged and swallowed, so a failed needle leaves the frame partly drawn.
         System.err.println("23 error @ KlokkenDrawFunctions: " + e.getMessage());
         e.printStackTrace();
      }
   }

   @Override
   public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter)
   {
      double x1 = w * 0.13;
      double y1 = h * 0.22;
      double w1 = w * 0.58;
      double h1 = h * 0.53;
      double x1Diff = w1 / (MAXVALUES);
      // Pixels per value unit, for example 106 px over a 0..100 range gives 1.06. Equal minValue
      // and maxValue make this infinite.
      double y1Diff = h1 / (maxValue - minValue);

      String sAdd = "";
      double timeTot = 1.0;
      double timeDiv = 0.0;

      if(graphDurationSeconds >= 7200)
      {
         // Integer division drops the remainder, so 9000 seconds labels as 2h. The minute branch
         // does the same.
         timeTot = (graphDurationSeconds / 3600);
         timeDiv = timeTot / minorDivisions;
         sAdd = "h";
      }
      else if(graphDurationSeconds >= 120)
      {
         timeTot = (graphDurationSeconds / 60);
         timeDiv = timeTot / minorDivisions;
         sAdd = "m";
      }
      else
      {
         timeTot = graphDurationSeconds;
         // Integer division here throws ArithmeticException when minorDivisions is 0. The hour and
         // minute branches divide as doubles instead.
         timeDiv = graphDurationSeconds / minorDivisions;
         sAdd = "s";
      }
      int textHeightTime = (int)(0.4 * (w1 / minorDivisions));
      int textHeightValue = (int)(0.5 * (h1 / majorDivisions));

      tdm.setFormatter(0);
      tdm.setAlignment(1);

      for (int xLine = 0; xLine < (1 + minorDivisions); xLine++)
      {
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
         double X = (w1 / minorDivisions);
         g2d.drawLine((int) (((X) * xLine) + x1), (int) (y1), (int) (((X) * xLine) + x1), (int) (y1 + h1));

         double offset33 = ((X) * xLine) + x1;
         tdm.setColor(skinColors.colorAnalogLines);
         // Labels count down from timeTot at the left to 0 at the right: 600 seconds with 5
         // divisions gives 10m, 8m, 6m, 4m, 2m, 0m.
         int i = (int)(timeTot - (xLine * timeDiv));
         tdm.drawTextOnSpot(g2d, i + sAdd, textHeightTime, (int)offset33, (int) (y1 + h1 + 1.25 * textHeightTime), 0.0d);
      }

      tdm.setFormatter(iFormatter);
      tdm.setAlignment(0);

      for(int yLine = 0; yLine <= majorDivisions; yLine++)
      {
         g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
         double Y = (h1 / majorDivisions);
         g2d.drawLine((int) x1, (int) ((Y) * yLine + y1), (int) (x1 + w1), (int) ((Y) * yLine + y1));

         // The top grid line is labelled maxValue and the bottom one minValue.
         double d = maxValue - (((maxValue - minValue) / majorDivisions) * yLine);
         double offset44 = ((Y) * yLine) + y1;
         tdm.setColor(skinColors.colorAnalogLines);
         tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int)(x1 * 1.1 + w1), (int)offset44, 0.0d);
      }

      // print the datapoints
      g2d.setColor(new Color(0, 255, 0));
      double prevValue = Double.NEGATIVE_INFINITY;
      for (int lus = 0; lus < MAXVALUES; lus++)
      {
         // The array is read from its end, so dataArray[MAXVALUES - 1] is plotted at the left
         // edge.
         double value = dataArray[MAXVALUES - lus - 1] - minValue;
         // A segment needs a previous point, so the first sample only seeds prevValue. A
         // NEGATIVE_INFINITY sample also suppresses the segment after it.
         if ((lus != 0) && (prevValue != Double.NEGATIVE_INFINITY))
         {
            int prevDrawValue = (int) (y1 + h1 - (prevValue * y1Diff));
            int drawValue = (int) (y1 + h1 - (value * y1Diff));
            g2d.drawLine((int) (x1 + x1Diff * (lus - 0)), prevDrawValue, (int) (x1 + x1Diff * (lus + 1)), drawValue);
         }
         prevValue = value;
      }
   }

   @Override
   public BufferedImage drawRudderBackground(int w, int h)
   {
      // The cast selects the String overload.
      return (drawAnalogBackgroundType1(w, h, (String)null));
   }

   @Override
   public BufferedImage drawAnalogBackgroundType1(int w, int h, String dataFunction)
   {
      return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
   }

   @Override
   public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String dataFunction)
   {
      BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2d = biImage.createGraphics();
      try
      {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

         // this is the width of the glass border - and the edge of this border
         int cbWidth1 = border;
         int cbWidth2 = edge;

         // The panel oval is inset 10% on each side. The glass plate sits border pixels inside it
         // with an edge of edge pixels.
         int clockX = (int) (w * 0.1);
         int clockY = (int) (h * 0.1);
         int clockWidth = w - 2 * clockX;
         int clockHeight = h - 2 * clockY;
         g2d.setColor(skinColors.colorInstrumentPanel1);
         g2d.fillOval(clockX, clockY, clockWidth, clockHeight);

         // draw glassplate based on the background color and the scaled panel colors
         Color colorInstrumentBackground1 = skinColors.colorInstrumentBackground1;
         drawGradientCircleType1(g2d, clockX + cbWidth1, clockY + cbWidth1, clockWidth - (2 * cbWidth1), clockHeight - (2 * cbWidth1), cbWidth2, colorInstrumentBackground1, CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, -0.25), CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         g2d.dispose();
      }
      return (biImage);
   }

   @Override
   public BufferedImage drawAnalogBackgroundType2(int w, int h, String dataFunction)
   {
      // Type2 produces the same image as Type1.
      return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
   }
}
