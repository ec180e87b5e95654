package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

  @Override
  public BufferedImage drawAnalogRelWindDirOverlayType1(TextDrawManager tdm, double w, double h, String sFont,
      NumberFormat nf) {
    // TYPE_INT_ARGB starts fully transparent, so only drawn parts cover what lies below when the
    // image is composited. A width or height under 1 makes this constructor throw before the try.
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // 15% marge rondom
      double newx = w * 0.15;
      double newy = h * 0.15;
      double neww = w - newx * 2.0;
      double newh = h - newy * 2.0;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // rode en groene sector voor bakboord en stuurboord
      int[][] aDeg = {{110, 40}, {30, 40}};
      Color[] aColor = {Color.red, Color.green};
      float thickness = (float) neww / 20.0f;

      // The bars go first because their centre oval paints over the pie interior. Ticks, labels
      // and the outline are layered on top in that order.
      BufferedImage bars = drawAnalogBarsRelWindDir(g2d, neww, newh, thickness, aDeg, aColor,
          skinColors.colorInstrumentBackground1);
      g2d.drawImage(bars, (int) newx, (int) newy, null);
      bars.flush();

      BufferedImage lines2 = drawAnalogLinesType1(neww, newh, neww / 20.0, neww / 120.0, 0.0, 360.0, 36.0,
          skinColors.colorAnalogLines);
      g2d.drawImage(lines2, (int) newx, (int) newy, null);
      lines2.flush();

      BufferedImage lines1 = drawAnalogLinesType1(neww, newh, neww / 15.0, neww / 60.0, 0.0, 360.0, 12.0,
          skinColors.colorAnalogLines);
      g2d.drawImage(lines1, (int) newx, (int) newy, null);
      lines1.flush();

      BufferedImage values = drawAnalogValuesWind(neww, newh, newh * 0.08, sFont, nf);
      g2d.drawImage(values, (int) newx, (int) newy, null);
      values.flush();

      // At 85% size the outline is centred by offsetting (1 - 0.85) / 2 = 0.075 of the inner size.
      BufferedImage outline = drawShipOutline((int) (neww * 0.85), (int) (newh * 0.85));
      g2d.drawImage(outline, (int) (newx + neww * 0.075), (int) (newy + newh * 0.075), null);
      outline.flush();

      bars.flush();
      lines1.flush();
      lines2.flush();
      values.flush();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      // The graphics is released even after a failure, and the partly drawn image is still
      // returned.
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesType1(double w, double h, double length, double thickness, double startAngle,
      double endAngle, double divisions, Color lineColor) {

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // An end at or before the start wraps by 360, so equal angles mean one full circle.
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      double degSteps = (endAngle - startAngle) / divisions; // verdelen over aantal lijnen

      double halfThickness = (thickness / 2.0);

      g2d.setColor(lineColor);

      // Each tick runs from radius half-size minus length to half-size, both pulled inward by half
      // the stroke so the line end stays inside the image. For example, w 200, length 10 and
      // thickness 2 give 91 to 99. X and Y radii differ when the image is not square.
      double startFromCenterX = w / 2.0 - length + halfThickness; // vanaf midden
      double startFromCenterY = h / 2.0 - length + halfThickness; // vanaf midden
      double endFromCenterX = w / 2.0 - halfThickness; // vanaf midden
      double endFromCenterY = h / 2.0 - halfThickness; // vanaf midden
      double centerX = w / 2.0;
      double centerY = h / 2.0;
      double deg;

      // The width is truncated to whole pixels, so a thickness below 1 becomes a zero-width
      // stroke, which Java2D draws as its thinnest line.
      g2d.setStroke(new BasicStroke((int) thickness));

      // Angles grow clockwise on screen because the y axis points down. 0 degrees is 3 o'clock. A
      // full 360 degree span can draw its first and last tick on the same spot.
      for (deg = startAngle; deg <= endAngle; deg += degSteps) {
        // draw line
        double rad = Math.toRadians(deg);
        double xOffset = Math.cos(rad);
        double yOffset = Math.sin(rad);

        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

      }
      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesAndValues(Graphics2D g2d1, TextDrawManager tdm, double w, double h, NumberFormat format,
      boolean isAbs, double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions,
      double majorDivisions, double minorLength, double minorThickness, double majorLength, double majorThickness) {

    double size = Math.min(w, h);
    // Text is 8% of the smaller side, never below 8 pixels. For example, a side of 300 gives 24.
    int txtSize = (int) Math.max(8, 0.08 * size);

    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      g2d.setColor(skinColors.colorAnalogLines);

      // Zero divisions are raised to 1 to keep the step divisions finite.
      if (minorDivisions == 0) minorDivisions = 1;
      if (majorDivisions == 0) majorDivisions = 1;
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      // Every minor and major step gets an equal share of the arc. For example, 0 to 180 degrees
      // with 3 majors and 5 minors gives a 12 degree step, and values 0 to 90 give a 6 step, so
      // the majors fall at 0, 60, 120 and 180 and are labelled 0, 30, 60 and 90.
      double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen
      double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen

      double centerX = w / 2.0;
      double centerY = h / 2.0;

      double lengthX = 0.666 * centerX;
      double lengthY = 0.700 * centerY;

      String s = "360";
      double deg;
      double value = minValue;

      double startFromCenterX; // vanaf midden
      double startFromCenterY; // vanaf midden
      double endFromCenterX; // vanaf midden
      double endFromCenterY; // vanaf midden

      double rad;
      double xOffset;
      double yOffset;

      // The 0.001 slack lets rounding in the repeated additions still reach the last major tick.
      // The inner loop moves deg itself, so the outer increment only steps from the last minor to
      // the next major.
      for (deg = startAngle; deg <= endAngle + 0.001; deg += degStep) {
        double halfThickness = (majorThickness / 2.0);
        startFromCenterX = centerX - majorLength + halfThickness; // vanaf midden
        startFromCenterY = centerY - majorLength + halfThickness; // vanaf midden
        endFromCenterX = centerX - halfThickness; // vanaf midden
        endFromCenterY = centerY - halfThickness; // vanaf midden

        // draw line
        rad = Math.toRadians(deg);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);

        g2d.setStroke(new BasicStroke((int) majorThickness));
        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

        // tekst getal
        s = format.format(isAbs ? Math.abs(value) : value).replace(",", ".");

        tdm.setAlignment(1);
        tdm.setColor(skinColors.colorDigitText);
        tdm.drawTextOnlyAscentOnSpot(g2d, s, txtSize, (int) (centerX + lengthX * xOffset), (int) (centerY + lengthY * yOffset), 0.0);

        // No minors are drawn after the final major, so the scale ends on a labelled tick.
        if (deg + 0.001 < endAngle) {
          for (int i = 1; i < minorDivisions; i++) {
            deg += degStep;

            halfThickness = (minorThickness / 2.0);
            startFromCenterX = centerX - minorLength + halfThickness; // vanaf midden
            startFromCenterY = centerY - minorLength + halfThickness; // vanaf midden
            endFromCenterX = centerX - halfThickness; // vanaf midden
            endFromCenterY = centerY - halfThickness; // vanaf midden

            // draw line
            rad = Math.toRadians(deg);
            xOffset = Math.cos(rad);
            yOffset = Math.sin(rad);

            g2d.setStroke(new BasicStroke((int) minorThickness));
            g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
                (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

            value += valueStep;
          }
        }
        // The value is raised once per minor and once more here, so each major label reads
        // minValue plus k times the range divided by majorDivisions.
        value += valueStep;
      }

      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogLinesAndValues3(Graphics2D g2d, TextDrawManager tdm, double w, double h, NumberFormat format, boolean isAbs,
      double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
      double minorLength, double minorThickness, double majorLength, double majorThickness) {
    // Identical to drawAnalogLinesAndValues; every argument is passed through unchanged.
    return drawAnalogLinesAndValues(g2d, tdm, w, h, format, isAbs, startAngle, endAngle, minValue, maxValue, minorDivisions, majorDivisions, minorLength, minorThickness, majorLength, majorThickness);
  }

  @Override
  public void drawCompassOverlayType1(Graphics2D g2d, double angle, Rectangle box, TextDrawManager tdm) {

    try {
      // 15% marge rondom binnen de box
      double newx = box.x + 0.15 * box.width;
      double newy = box.y + 0.15 * box.height;
      double neww = box.width - 2 * (newx - box.x);
      double newh = box.height - 2 * (newy - box.y);

      BufferedImage lines;

      // Both scales span exactly 360 degrees, shifted back by the heading angle so the card turns
      // against the heading.
      lines = drawAnalogLinesType1(neww, newh, neww / 30.0, neww / 120.0, 360.0 - angle, 720.0 - angle, 36.0, skinColors.colorAnalogLines);
      g2d.drawImage(lines, (int) newx, (int) newy, null);
      lines.flush();

      lines = drawAnalogLinesType1(neww, newh, neww / 25.0, neww / 60.0, 360.0 - angle, 720.0 - angle, 12.0, skinColors.colorAnalogLines);
      g2d.drawImage(lines, (int) newx, (int) newy, null);
      lines.flush();

      cdf.drawCompassTexts(g2d, angle, 0.96, newx, newy, neww, newh, skinColors, tdm);
      lines.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawAnalogRudderLinesAndValues(Graphics2D graphics, double w, double h, String sFont, NumberFormat format,
      double tekstSize, double startAngle, double endAngle, double minValue, double maxValue, double minorDivisions, double majorDivisions,
      double minorLength, double minorThickness, double majorLength, double majorThickness, Color lineColor) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      if (minorDivisions == 0) minorDivisions = 1;
      if (majorDivisions == 0) majorDivisions = 1;
      if (endAngle <= startAngle) {
        endAngle += 360;
      }
      double degStep = (endAngle - startAngle) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen
      double valueStep = (maxValue - minValue) / (majorDivisions * minorDivisions); // verdelen over aantal lijnen

      g2d.setColor(lineColor);

      double centerX = w / 2.0;
      double centerY = h / 2.0;
      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) tekstSize);
      g2d.setFont(fSegoeSBunit);

      double lengthX = 0.71 * centerX;
      double lengthY = 0.75 * centerY;

      // The width of the widest expected label, maxValue, is measured once and used to offset
      // every label, so shorter labels sit slightly right of centre.
      String s = String.valueOf((int) Math.abs(maxValue));
      int textHeight = g2d.getFontMetrics().getHeight();
      int textWidth = g2d.getFontMetrics().stringWidth(s);

      double deg;
      double value = minValue;

      double startFromCenterX; // vanaf midden
      double startFromCenterY; // vanaf midden
      double endFromCenterX; // vanaf midden
      double endFromCenterY; // vanaf midden

      double rad;
      double xOffset;
      double yOffset;

      // The wider 0.1 degree slack lets the last major tick survive accumulated rounding.
      for (deg = startAngle; deg <= endAngle + 0.1; deg += degStep) {
        double halfThickness = (majorThickness / 2.0);

        startFromCenterX = centerX - majorLength + halfThickness; // vanaf midden
        startFromCenterY = centerY - majorLength + halfThickness; // vanaf midden
        endFromCenterX = centerX - halfThickness; // vanaf midden
        endFromCenterY = centerY - halfThickness; // vanaf midden

        // draw line
        rad = Math.toRadians(deg);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);

        g2d.setStroke(new BasicStroke((int) majorThickness));
        g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
            (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

        // tekst
        s = String.valueOf((int) Math.abs(value));

        g2d.drawString(s, (int) (centerX + lengthX * xOffset - textWidth * 0.60), (int) (centerY + lengthY * yOffset) + textHeight / 4);

        if (deg < endAngle) {
          for (int i = 1; i < minorDivisions; i++) {
            deg += degStep;

            halfThickness = (minorThickness / 2.0);

            startFromCenterX = centerX - minorLength + halfThickness; // vanaf midden
            startFromCenterY = centerY - minorLength + halfThickness; // vanaf midden
            endFromCenterX = centerX - halfThickness; // vanaf midden
            endFromCenterY = centerY - halfThickness; // vanaf midden

            // draw line
            rad = Math.toRadians(deg);
            xOffset = Math.cos(rad);
            yOffset = Math.sin(rad);

            g2d.setStroke(new BasicStroke((int) minorThickness));
            g2d.drawLine((int) (centerX + startFromCenterX * xOffset), (int) (centerY + startFromCenterY * yOffset),
                (int) (centerX + endFromCenterX * xOffset), (int) (centerY + endFromCenterY * yOffset));

            value += valueStep;
          }
        }
        value += valueStep;
      }

      g2d.setStroke(STROKE_20_SQUARE);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public BufferedImage drawAnalogValuesWind(double w, double h, double size, String sFont, NumberFormat nf) {
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      g2d.setColor(skinColors.colorAnalogLines);

      Font fSegoeSBunit = new Font(sFont, Font.PLAIN, (int) size);
      g2d.setFont(fSegoeSBunit);

      double centerX = w / 2.0;
      double centerY = h / 2.0;

      double lengthX = 0.65 * centerX;
      double lengthY = 0.69 * centerY;

      String s = "360";
      double rad, xOffset, yOffset;
      FontMetrics m = g2d.getFontMetrics();
      int textHeight = m.getHeight();
      int textWidth;
      // Subtracting 90 puts 0 at the top. Labels come every 30 degrees, and the absolute value
      // makes both sides read 0 to 180, with -180 labelled 180 at the bottom.
      for (int deg = -180; deg < 180; deg += 30) {
        rad = Math.toRadians(deg - 90);
        xOffset = Math.cos(rad);
        yOffset = Math.sin(rad);
        s = nf.format(Math.abs(deg));

        m = g2d.getFontMetrics();
        textWidth = m.stringWidth(s);

        // Text is centred horizontally on its own width. A quarter of the line height roughly
        // centres it vertically on the spot.
        g2d.drawString(s, (int) (centerX + lengthX * xOffset) - (textWidth / 2), (int) (centerY + lengthY * yOffset) + (textHeight / 4));
      }

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsRelWindDir(Graphics2D graphics, double w, double h, float thickness, int[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {
        g2d.setColor(aColors[lus]);
        // Each entry is {start, extent} in fillArc's counterclockwise degrees.
        g2d.fillArc(0, 0, (int) w, (int) h, aDeg[lus][0], aDeg[lus][1]);
      }
      g2d.setColor(colorPanelCenter);
      // The centre oval inset by thickness on every side leaves only a ring of each coloured pie
      // showing.
      g2d.fillOval((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness));
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsType2(Graphics2D g2dTemp, double w, double h, float thickness, double[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      // A null aDeg yields a fully transparent image of the requested size.
      if (aDeg == null) return biImage;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {

        // Zero extents are skipped. Every index in aDeg must also exist in aColors.
        if (aDeg[lus][1] != 0) {
          g2d.setColor(aColors[lus]);
          // Java2D arcs run counterclockwise from 3 o'clock, while aDeg holds clockwise start and
          // extent. The arc from 360 - start - extent covers the same span. For example, {10, 20}
          // becomes start 330 with extent 20.
          g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
        }
      }

      g2d.setColor(colorPanelCenter);
      // The centre is covered only from 335 through 205 degrees counterclockwise, so the bottom
      // 130 degree wedge, 205 to 335, keeps the full coloured pie visible.
      g2d.fillArc((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness), 335, 230);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawAnalogBarsType1(Graphics2D g2dTemp, double w, double h, float thickness, double[][] aDeg, Color[] aColors,
      Color colorPanelCenter) { // aDeg[i] = {startHoek, boogHoek}
    BufferedImage biImage = new BufferedImage((int) w, (int) h, BufferedImage.TYPE_INT_ARGB);

    final Graphics2D g2d = (Graphics2D) biImage.createGraphics();

    try {
      if (aDeg == null) return biImage;

      // antialiasing aan
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // hier schijf van maken
      for (int lus = 0; lus < aDeg.length; lus++) {

        if (aDeg[lus][1] != 0) {
          g2d.setColor(aColors[lus]);
          g2d.fillArc(0, 0, (int) w, (int) h, (int) (360 - aDeg[lus][0] - aDeg[lus][1]), (int) aDeg[lus][1]);
        }
      }

      g2d.setColor(colorPanelCenter);
      g2d.fillOval((int) ((0.0f) + thickness), (int) (0.0f + thickness), (int) ((w) - 2 * thickness), (int) ((h) - 2 * thickness));
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable t) {
    } finally {
      g2d.dispose();
    }
    return biImage;
  }
}
