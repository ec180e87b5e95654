package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

/**
 * Skin with its own drawing routines. Methods that return an image create and dispose their own
 * Graphics2D. They return the transparent ARGB image even when drawing throws. Methods that take a
 * Graphics2D draw into the caller's context and leave disposal to the caller.
 */
public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract {

  @Override
  public void drawGrafiekType1(Graphics2D g2d, int w, int h, int minorDivisions, int majorDivisions, double[] dataArray, int graphDurationSeconds, int MAXVALUES, double minValue, double maxValue, TextDrawManager tdm, int iFormatter) {
    double xOffset = offset + 2 * edge + border;
    double yOffset = offset + 2 * edge + border + getHeightOffset(h);
    double x1 = xOffset * 3.0;
    double y1 = yOffset * 1.5;
    double w1 = 0.8 * (w - 2 * x1);
    double h1 = 0.9 * (h - 2 * y1);
    double x1Diff = w1 / MAXVALUES;
    // maxValue must exceed minValue; equal values make this scale infinite.
    double y1Diff = h1 / (maxValue - minValue);
    String sAdd = "";

    double timeTot = 1.0;
    double timeDiv = 0.0;
    if (graphDurationSeconds >= 7200) {
      // Integer division truncates before the result becomes a double: 9000 seconds gives 2 hours,
      // not 2.5.
      timeTot = graphDurationSeconds / 3600;
      timeDiv = timeTot / minorDivisions;
      sAdd = "h";
    } else {
      if (graphDurationSeconds >= 120) {
        timeTot = graphDurationSeconds / 60;
        timeDiv = timeTot / minorDivisions;
        sAdd = "m";
      } else {
        timeTot = graphDurationSeconds;
        // Integer division applies here too: 90 seconds over 4 divisions gives 22, so the labels
        // read 90, 68, 46, 24, 2.
        timeDiv = graphDurationSeconds / minorDivisions;
        sAdd = "s";
      }
    }
    int textHeightTime = (int) (0.4 * (w1 / minorDivisions));
    int textHeightValue = (int) (0.5 * (h1 / majorDivisions));

    //vertical grid lines with time labels
    tdm.setFormatter(0);
    tdm.setAlignment(1);
    for (int xLine = 0; xLine < minorDivisions + 1; xLine++) {
      g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      double X = w1 / minorDivisions;
      g2d.drawLine((int) (X * xLine + x1), (int) y1, (int) (X * xLine + x1), (int) (y1 + h1));

      double xLabel = (X * xLine + x1);
      // Labels count down from the full duration at the left toward zero at the right.
      int t = (int) (timeTot - xLine * timeDiv);

      tdm.setColor(skinColors.colorAnalogLines);
      tdm.drawTextOnSpot(g2d, t + sAdd, textHeightTime, (int) xLabel, (int) (y1 + h1 + 1.25 * textHeightTime), 0);
    }

    //horizontal grid lines with value labels
    tdm.setFormatter(iFormatter);
    tdm.setAlignment(0);
    for (int yLine = 0; yLine <= majorDivisions; yLine++) {
      g2d.setColor(CommonDrawFunctions.scaleColor(skinColors.colorInstrumentPanel1, 0.25));
      double Y = h1 / majorDivisions;
      g2d.drawLine((int) x1, (int) (Y * yLine + y1), (int) (x1 + w1), (int) (Y * yLine + y1));

      // Labels run from maxValue at the top down to minValue. Min 0, max 100 and 4 divisions give
      // 100, 75, 50, 25, 0.
      double d = maxValue - (maxValue - minValue) / majorDivisions * yLine;
      double yLabel = (Y * yLine + y1);

      tdm.setColor(skinColors.colorAnalogLines);
      tdm.drawNumberOnSpot(g2d, d, textHeightValue, (int) (x1 * 1.1 + w1), (int) (yLabel), 0);
    }

    g2d.setColor(new Color(255, 0, 0));
    double prevValue = Double.NEGATIVE_INFINITY;
    for (int lus = 0; lus < MAXVALUES; lus++) {
      // Samples are read back to front, so dataArray[0] ends at the right edge. dataArray must
      // hold at least MAXVALUES entries.
      double value = dataArray[MAXVALUES - lus - 1] - minValue;
      // The first sample only seeds prevValue. A sample of negative infinity leaves no segment
      // starting from it.
      if (lus != 0 && prevValue != Double.NEGATIVE_INFINITY) {
        int prevDrawValue = (int) (y1 + h1 - prevValue * y1Diff);
        int drawValue = (int) (y1 + h1 - value * y1Diff);
        g2d.drawLine((int) (x1 + x1Diff * (lus - 0)), prevDrawValue, (int) (x1 + x1Diff * (lus + 1)), drawValue);
      }
      prevValue = value;
    }
  }

  private Rectangle getActualRectangle(int w, int h) {
    // Returns the largest centered square: 800 by 600 gives x 100, y 0, side 600.
    int x = w;
    int offsetX = 0;
    int offsetY = 0;
    if (w > h) {
      x = h;
      offsetX = (w - h) / 2;
    } else {
      if (h > w) {
        x = w;
        offsetY = (h - w) / 2;
      }
    }
    Rectangle r = new Rectangle(offsetX, offsetY, x, x);
    return r;
  }

  @Override
  public BufferedImage drawAnalogBackgroundType1(int w, int h, Rectangle r, String dataFunction) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(dataFunction, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      r.x + r.width / 2 - size / 2,
                      r.y + (int) (0.35 * r.height) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBackgroundType1(int w, int h, String dataFunction) {
    return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
  }

  @Override
  public BufferedImage drawAnalogBackgroundType2(int w, int h, String dataFunction) {
    // Both type-2 overloads draw the same image as type 1, so this delegation leaves the output
    // unchanged.
    return drawAnalogBackgroundType1(w, h, getActualRectangle(w, h), dataFunction);
  }

  @Override
  public BufferedImage drawAnalogBackgroundType2(int w, int h, Rectangle r, String dataFunction) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(dataFunction, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      r.x + r.width / 2 - size / 2,
                      r.y + (int) (0.35 * r.height) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawRadarBackground(int w, int h, boolean bDrawBlackBackground) {
    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setColor(Color.BLACK);
      g2d.fillRect(0, 0, w, h);
      int size = (int) (0.18 * Math.min(w, h));
      BufferedImage img = KlokkenBuffer.getInstance().getIconBasedOnDataFunction(null, size, skinColors.colorSliderBack);
      if (img != null) {
        g2d.drawImage(img, null,
                      1 - size / 2,
                      0 + (int) (0.35 * h) - size / 2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawDigitalTrimTabValue(Graphics2D g2d, int drawMode, TextDrawManager tdm, int w, int h, double valuePort, double valueStbd, double minValue, double maxValue) {

    double xDisplay = getXDisplay(w, h);
    double yDisplay = getYDisplay(w, h);
    double wDisplay = getWDisplay(w, h);
    double hDisplay = getHDisplay(w, h);

    // Mode 52 empties both bars. Mode 17 fills the port bar and skips drawing starboard, and mode
    // 18 does the reverse. Any other mode clamps both values into minValue..maxValue.
    if (drawMode == 52) {
      valuePort = minValue;
      valueStbd = minValue;
    } else {
      if (drawMode == 17) {
        valuePort = maxValue;
      } else {
        valuePort = Math.min(maxValue, Math.max(minValue, valuePort));
      }

      if (drawMode == 18) {
        valueStbd = maxValue;
      } else {
        valueStbd = Math.min(maxValue, Math.max(minValue, valueStbd));
      }
    }

    double wBar = (double) (0.30 * wDisplay);
    double xBar1 = (double) (xDisplay + 0.05 * wDisplay);
    double xBar2 = (double) (xDisplay + 0.65 * wDisplay);
    double hBar = 0.75 * hDisplay;
    double yBar = (double) (yDisplay + 0.048 * hDisplay);

    double wDigit = (double) (0.50 * wDisplay);
    double xDigit1 = (double) (xDisplay + 0.0 * wDisplay);
    double xDigit2 = (double) (xDisplay + 0.50 * wDisplay);
    double hDigit = 0.15 * hDisplay;
    double yDigit = (double) (yDisplay + 0.82 * hDisplay);
    double x1line1 = (double) (xDisplay + 0.36 * wDisplay);
    double x2line1 = (double) (xDisplay + 0.40 * wDisplay);
    double x1line2 = (double) (xDisplay + 0.60 * wDisplay);
    double x2line2 = (double) (xDisplay + 0.64 * wDisplay);
    double arcw = (double) ((edge / 4.0) * hBar / 32);
    double maxNrBlocks = 20.0;
    // Block counts treat the value as a percentage whatever minValue and maxValue are: 50 gives 10
    // of the 20 blocks.
    double nrBlocks1 = (valuePort / 100) * maxNrBlocks;
    double nrBlocks2 = (valueStbd / 100) * maxNrBlocks;
    int textHeight = (int) (hBar / 10);
    float lineWidth = Math.max(1.0f, (float) (hBar / 100));
    // Rounding to whole pixels lets the twenty blocks overrun hBar: hBar 150 gives 8 per block,
    // 160 in all.
    int blockHeight = (int) Math.round((hBar / maxNrBlocks) + 0.005);
    int gapHeight1 = 0;
    int gapHeight2 = 0;
    // Smaller displays get thinner gaps, and below 128 pixels the blocks touch. gapHeight1 shifts
    // each block down and gapHeight2 shrinks it.
    if (h >= 320) {
      gapHeight1 = 2;
      gapHeight2 = 2;
    } else if (h >= 256) {
      gapHeight1 = 1;
      gapHeight2 = 2;
    } else if (h >= 192) {
      gapHeight1 = 1;
      gapHeight2 = 1;
    } else if (h >= 128) {
      gapHeight1 = 0;
      gapHeight2 = 1;
    }
    //Port
    Color blankBars = CommonDrawFunctions.scaleColor(skinColors.colorInstrumentBackground1, -0.25);
    double factor = 0.42;
    for (int i = 0; i < maxNrBlocks; i++) {
      // Factor drops before it is used, from 0.399 at block 0 to 0.0 at block 19. WidthOffset
      // therefore shrinks from about 0.4 of wBar to 0, so the bars taper from narrow at the top to
      // full width at the bottom. The port bar keeps its right edge and the starboard bar keeps
      // its left edge.
      factor -= 0.021;
      int widthOffset = (int) (((1 - (i / maxNrBlocks)) * factor * wBar));

      // A fractional count also lights the partial block. For example, 52 gives 10.4, so blocks 0
      // to 10 are lit, counted from the top.
      if (i < nrBlocks1) {
        g2d.setColor(skinColors.colorRed);
      } else {
        g2d.setColor(blankBars);
      }

      if (drawMode != 18) {
        g2d.fillRoundRect((int) (xBar1 + widthOffset),
                          (int) (yBar + i * blockHeight + gapHeight1),
                          (int) (wBar - widthOffset),
                          (int) (blockHeight - gapHeight2),
                          (int) arcw,
                          (int) arcw);
      }
      //Stbd
      if (i < nrBlocks2) {
        g2d.setColor(skinColors.colorGreen);
      } else {
        g2d.setColor(blankBars);
      }

      if (drawMode != 17) {
        g2d.fillRoundRect((int) (xBar2),
                          (int) (yBar + i * blockHeight + gapHeight1),
                          (int) (wBar - widthOffset),
                          (int) (blockHeight - gapHeight2),
                          (int) (arcw),
                          (int) (arcw)
        );
      }

      if (drawMode == 0 || drawMode == 52) { //scale marks with percentage labels
        // Marks go at blocks 1, 10 and 19, labelled 0%, 50% and 100%.
        if (i == 1 || i == (maxNrBlocks / 2) || i == maxNrBlocks - 1) {
          g2d.setColor(skinColors.colorAnalogLines);
          g2d.setStroke(new BasicStroke(lineWidth));
          g2d.drawLine((int) (x1line1), (int) (yBar + i * blockHeight), (int) (x2line1), (int) (yBar + i * blockHeight));

          g2d.drawLine((int) (x1line2), (int) (yBar + i * blockHeight), (int) (x2line2), (int) (yBar + i * blockHeight));
          // Resets to STROKE_10_SQUARE rather than to the stroke in use before.
          g2d.setStroke(STROKE_10_SQUARE);

          tdm.setColor(skinColors.colorDigitText);
          tdm.setAlignment(1);
          String txt = "";
          if (i == 1) {
            txt = "0%";
          } else if (i == maxNrBlocks - 1) {
            txt = "100%";
          } else {
            txt = "50%";
          }

          tdm.drawTextOnlyAscentOnSpot(g2d, txt, textHeight, (int) (xDisplay + 0.5 * wDisplay), (int) (yBar + i * blockHeight), 0);
        }
      }
    }

    //digit display
    if (drawMode == 0) {
      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(1);
      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(valuePort) + "%", (int) xDigit1, (int) (yDigit), (int) (wDigit), (int) hDigit);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(valueStbd) + "%", (int) xDigit2, (int) (yDigit), (int) (wDigit), (int) hDigit);
    }

  }

  @Override
  public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont, NumberFormat nf) {
    //degree scale and rudder icon
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    g2d = CommonDrawFunctions.setRenderingHints(g2d);

    try {
      double size = Math.min(w * 0.84, h * 0.84);
      int txtSize = (int) (Math.max(8, 0.075 * size));
      float fGap = 4;
      double txtDistanceFactor = 0.4;

      Point2D.Double center = new Point2D.Double(w * 0.5, h * 0.5);

      //inner circle
      g2d.setStroke(new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

      g2d.setColor(skinColors.colorSliderBack);
      g2d.drawArc((int) (0.5 * (w - size)), (int) (0.5 * (h - size)), (int) size, (int) size, 0, 360);

      //green & red areas
      int[][] aDeg = {{30, 70}, {110, 150}};
      Color[] aColor = {skinColors.colorGreen, skinColors.colorRed};
      drawAnalogBarsRelWindDir(g2d, w, h, 6, aDeg, aColor, null);

      //degree numbers
      Composite c = g2d.getComposite();
      tdm.setAlignment(1);
      for (double angle = 0; angle < 360.0; angle += 30.0) {
        //line
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
        g2d.setStroke(new BasicStroke(fGap, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        double rad = Math.toRadians(angle + 0.005);
        double xOffset = Math.cos(rad);
        double yOffset = Math.sin(rad);
        g2d.setColor(skinColors.colorAnalogLines);
        g2d.drawLine((int) (center.getX() + (0.5 * size - 5) * xOffset), (int) (center.getY() + (0.5 * size - 5) * yOffset),
                     (int) (center.getX() + (0.5 * size + 5) * xOffset), (int) (center.getY() + (0.5 * size + 5) * yOffset));

        //numbers - to a max of 180
        g2d.setComposite(c);
        // Angle 0 is at three o'clock and grows clockwise on screen. Adding 90 and folding values
        // above 180 gives 0 at the top, 180 at the bottom and 90 on both sides. For example, angle
        // 330 gives 420, folds to -60 and is printed as 60.
        String s = String.valueOf((int) Math.abs(angle + 90 > 180 ? 180 - ((angle + 90) - 180) : (angle + 90)));
        xOffset = (int) (center.x + (txtDistanceFactor * size) * Math.cos(rad));
        yOffset = (int) (center.y + (txtDistanceFactor * size) * Math.sin(rad));
        tdm.setColor(skinColors.colorDigitText);
        tdm.setStyle(Font.BOLD);
        tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) xOffset, (int) yOffset, 0);
      }
      //rudder icon
      g2d.setStroke(STROKE_10_BUTT);
      double imageSize = 0.25 * size;
      double xtraImageYOffsetFactor = 0.8;
      // The icon center sits 0.8 icon sizes above the overlay center.
      Point2D.Double imageCenter = new Point2D.Double(w * 0.5, h * 0.5 - xtraImageYOffsetFactor * imageSize);
      BufferedImage img = KlokkenBuffer.getInstance().getIcon("icon-rudder.png", (int) imageSize, skinColors.colorSliderFront1);
      if (img != null) {
        g2d.drawImage(img, null, (int) (imageCenter.x - imageSize / 2), (int) (imageCenter.y - imageSize / 2));
        img.flush();
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {
    try {
      // Normalizes the heading into 0..359 for angles above -360. The 0.005 keeps a value like
      // 89.9999 from truncating to 89, and -10 becomes 350.
      int iAngle = (int) (360 + angle + 0.005) % 360;
      double totalOffset = 0.1 * box.width;

      double newx = box.x + totalOffset;
      double newy = box.y + totalOffset;
      double neww = box.width - totalOffset * 2;
      double newh = box.height - totalOffset * 2;

      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(1);

      double distFactor = 0.48;
      String s = "";
      for (int i = 0; i < 360; i += 30) {
        // Position i is drawn at angle i from three o'clock, so the label is shifted by 90 to put
        // N (i = 270) at the top.
        int newRealAngle = ((i + 360 + 90) % 360);
        int fontSize = Math.max((int) (0.12 * neww), 12);
        switch (newRealAngle) {
          case 0:
            s = "N";
            break;
          case 90:
            s = "E";
            break;
          case 180:
            s = "S";
            break;
          case 270:
            s = "W";
            break;
          default:
            s = Integer.toString(newRealAngle);
            fontSize = Math.max((int) (0.08 * neww), 8);
            break;
        }
        // Subtracting the heading rotates the card so the current heading sits at the top. Heading
        // 90 moves E from draw angle 0 to 270.
        double newDrawAngle = (i + 360 - iAngle);
        double rad = Math.toRadians(newDrawAngle);
        // Width and height scale separately, so a non-square box gives an elliptical ring.
        double xOffset = distFactor * neww * Math.cos(rad);
        double yOffset = distFactor * newh * Math.sin(rad);

        // Rotating by the draw angle plus 90 keeps each label facing the center, upright at the
        // top.
        tdm.drawTextOnlyAscentOnSpot(g2d, s, fontSize, (int) (newx + 0.5 * neww + xOffset), (int) (newy + 0.5 * newh + yOffset), (newDrawAngle + 90));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setColor(skinColors.colorAnalogLines);
      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
      g2d.setFont(fSegoeSBunit);

      double centerX = w / 2.0;
      double centerY = h / 2.0;
      double lengthX = centerX * 0.65;
      double lengthY = centerY * 0.69;

      double rad, xOffset, yOffset;

      int textWidth;
      int textHeight;
      String s = "360";
      FontMetrics metrics;
      metrics = g2d.getFontMetrics();
      textHeight = metrics.getHeight();

      for (int angle = -180; angle < 180; angle += 30) {
        // Subtracting 90 puts 0 at the top. Absolute values mirror both sides, and stopping before
        // 180 prints the bottom label once.
        rad = (double) Math.toRadians(angle - 90);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);
        s = nf.format(Math.abs(angle));

        metrics = g2d.getFontMetrics();
        textWidth = metrics.stringWidth(s);

        // Centers each number horizontally; a quarter of the line height lowers the baseline
        // roughly onto the point.
        g2d.drawString(s, (int) (centerX + lengthX * xOffset) - textWidth / 2,
                       (int) (centerY + lengthY * yOffset) + textHeight / 4);
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogOverlayType2(TextDrawManager tdm, double w, double h, double minValue, double maxValue, int minorDivisions, int majorDivisions, double startAngle, double endAngle, double[][] barValues, NumberFormat nf) {
    return drawAnalogOverlayType1(tdm, w, h, minValue, maxValue, minorDivisions, majorDivisions, startAngle, endAngle, barValues, nf, false);
  }

}
