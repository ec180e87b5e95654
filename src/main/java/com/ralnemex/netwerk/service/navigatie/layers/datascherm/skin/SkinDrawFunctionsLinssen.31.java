package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract
{
  @Override
  public BufferedImage drawBackgroundHeaterControl(int w, int h, boolean bUseFanSpeed, TextDrawManager tdm, int fontsize, String title)
  {
    int lineThickness = 1;
    float signThickness = (float)((double)0.02 * h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);

      g2d.setColor(cdf.smartScaleColor(skinColors.colorInstrumentBackground1, 0.45));
      g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

      // Divider lines sit at 43%, 57% and 74% of the height. The bar images clear relative to the
      // same 0.43 and 0.74 fractions, so change these together.
      int line1Y = (int) ((double)0.43 * h) - 1;
      int line2Y = (int) ((double)0.57 * h) - 1;
      int line3Y = (int) ((double)0.74 * h) - 1;
      int line1X = (int) ((double)0.02 * w);
      int line2X = (int) ((double)0.02 * w);
      int line3X = (int) ((double)0.08 * w);

      int line1X2 = (int) ((double)0.98 * w);
      int line2X2 = (int) ((double)0.98 * w);
      int line3X2 = (int) ((double)0.92 * w);

      g2d.drawLine(0 + line1X, 0 + line1Y, 0 + line1X2, 0 + line1Y);
      g2d.drawLine(0 + line2X, 0 + line2Y, 0 + line2X2, 0 + line2Y);
      g2d.drawLine(0 + line3X, 0 + line3Y, 0 + line3X2, 0 + line3Y);

      g2d.setStroke(new BasicStroke(signThickness,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
      g2d.setColor(skinColors.colorUnitText);

      // Button size follows the width and is truncated to whole pixels. The icons further down are
      // sized from the height instead.
      double imageSize = (int) ((double)0.2 * w);
      BufferedImage img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.1 * w) - (0.5 * imageSize)), (int) ((0.1 * h) - (0.5 * imageSize)));
      img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.9 * w) - (0.5 * imageSize)), (int) ((0.1 * h) - (0.5 * imageSize)));

      if (bUseFanSpeed)
      {
        img = KlokkenBuffer.getInstance().getIcon("button-minus.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.1 * w) - (0.5 * imageSize)), (int) ((0.9 * h) - (0.5 * imageSize)));
        img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.9 * w) - (0.5 * imageSize)), (int) ((0.9 * h) - (0.5 * imageSize)));
      }

      imageSize = (double)0.1 * h;
      img = KlokkenBuffer.getInstance().getIcon("icon-heating.png", (int) imageSize, skinColors.colorSliderBack);
      if (img != null) g2d.drawImage(img, null, (int) ((0.26 * w) - (0.5 * imageSize)), (int) ((0.26 * h) - (0.5 * imageSize)));
      if (bUseFanSpeed)
      {
        imageSize = (double)0.1 * h;
        img = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int) imageSize, skinColors.colorSliderBack);
        if (img != null) g2d.drawImage(img, null, (int) ((0.39 * w) - (0.5 * imageSize)), (int) ((0.8 * h) - (0.5 * imageSize)));
      }

      tdm.setColor(skinColors.colorDigitText);
      if (title != null)
      {
        tdm.setAlignment(1);
        // When fontsize is zero or negative, the title falls back to 8% of the height.
        tdm.drawTextOnlyAscentOnSpot(g2d, title, (fontsize>0 ? fontsize : (int) ((double)0.08 * h)), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.5 * h)) - 1, 0.0);
      }
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      // Returning from finally means a failure part way still yields the image, partly drawn,
      // instead of an exception.
      return biImage;
    }
  }

  @Override
  public BufferedImage drawTempBarsWebastoControl(int tempStatus, int w, int h)
  {
    // Ring geometry: the bar arc is 6 px wider per side than the cleared inner circle, so the ring
    // stays 6 px thick at any size. For w=200: arcOffset 13, arcSize 174; clearOffset 19,
    // clearSize 162.
    int arcOffset = (int) ((double)0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) ((double)0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line1YOffset = (int) ((double)0.43*h);
    int clearBars1YOffset = line1YOffset - (int) ((double)0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setBackground(new Color(255, 255, 255, 0));

      // Bars are filled before the CLEAR pass below. Reversing the order would leave full pie
      // slices instead of ring segments.
      for (int i = 7; i >= 0; i--)
      {
        // The lit run starts at bar 7 and grows toward bar 0. tempStatus 0 lights only bar 7,
        // tempStatus 7 or more lights all eight, and a negative value lights none.
        if (i >= 7 - tempStatus)
        {
          int redMath = 255;
          int blueMath = i * 28;
          int greenMath = 0;
          // Color takes red, green, blue, so the second value is green. Bar 7 is (255,196,0) and
          // bar 0 is (255,0,0); i*28 stays within 0..255 for i up to 7.
          Color temperatureColor = new Color(redMath, blueMath, greenMath);
          g2d.setColor(temperatureColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        // Each bar is 18 degrees with a 2 degree gap, starting at 11 degrees. Bar 0 covers 11..29
        // and bar 7 covers 151..169, so the bars span the top of the ring, counterclockwise from
        // the right.
        g2d.fillArc(0 + arcOffset, 0 + arcOffset, arcSize, arcSize, (i * (18+2)) + 11, 18);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area below the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      // Everything from just above the first divider line down is erased, leaving only the upper
      // bars.
      g2d.fillRect(0, 0 + clearBars1YOffset, w, h);

      // The saved composite is restored so later drawing on this context is not cleared.
      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public BufferedImage drawFanBarsWebastoControl(int system, int fanStatus, int w, int h)
  {
    int startAngle = 221;
    int maxSpeeds = 5;

    int blokWidth = 18;

    int arcOffset = (int) ((double)0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) ((double)0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line3YOffset = (int) ((double)0.74*h);
    int clearBars2YOffset = line3YOffset + (int) ((double)0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      // clearRect fills with this fully transparent background, which is what makes the area above
      // the bars see-through.
      g2d.setBackground(new Color(255, 255, 255, 0));

      for (int i = 0; i < maxSpeeds; i++)
      {
        // Bars below fanStatus are lit, counting from bar 0. Zero or a negative value lights none,
        // and 5 or more lights all.
        if (i < fanStatus)
        {
          // Colors darken per step, from (128,192,255) for bar 0 to (44,132,255) for bar 4.
          int redMath = 128 - (i * 21);
          int greenMath = 192 - (i * 15);
          int blueMath =  255;
          Color fanColor = new Color(redMath, greenMath, blueMath);
          g2d.setColor(fanColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        // Five 18 degree bars with 2 degree gaps run from 221 to 319 degrees across the bottom of
        // the ring.
        g2d.fillArc(0+arcOffset, 0+arcOffset, arcSize, arcSize, startAngle + (i * (blokWidth+2)), blokWidth);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area above the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      // Clears from the top down to just below the third divider line, leaving only the lower
      // bars.
      g2d.clearRect(0, 0, w, 0 + clearBars2YOffset);

      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }


  @Override
  public BufferedImage drawFanBarsHeaterControl(int fanStatus, int w, int h)
  {
    // Three 30 degree bars with 2 degree gaps run from 224 to 318 degrees, the same span as the
    // five-bar variant.
    int startAngle = 224;
    int maxSpeeds = 3;

    int blokWidth = 30;

    int arcOffset = (int) ((double)0.08000000000000002*w) - 3;
    int arcSize = w - (2 * arcOffset);
    int clearOffset = (int) ((double)0.08000000000000002*w) + 3;
    int clearSize = w - (2*clearOffset);
    int line3YOffset = (int) ((double)0.74*h);
    int clearBars2YOffset = line3YOffset + (int) ((double)0.025*h);

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);
      g2d.setBackground(new Color(255, 255, 255, 0));

      for (int i = 0; i < maxSpeeds; i++)
      {
        if (i < fanStatus)
        {
          // With three speeds the colors run from (128,192,255) down to (86,162,255).
          int redMath = 128 - (i * 21);
          int greenMath = 192 - (i * 15);
          int blueMath =  255;
          Color fanColor = new Color(redMath, greenMath, blueMath);
          g2d.setColor(fanColor);
        }
        else
        {
          g2d.setColor(skinColors.colorSliderBack);
        }
        g2d.fillArc(0+arcOffset, 0+arcOffset, arcSize, arcSize, startAngle + (i * (blokWidth+2)), blokWidth);
      }

      Composite c = g2d.getComposite();

      // Erase the inner circle and the area above the bars so only the ring segments remain
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));

      g2d.fillOval(0 + clearOffset, 0 + clearOffset, clearSize, clearSize);

      g2d.clearRect(0, 0, w, 0 + clearBars2YOffset);

      g2d.setComposite(c);
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public void drawValuesWebastoControl(Graphics2D g2d, int system, TextDrawManager tdm, boolean bShowLogo, String sErrorCodes, String sTargetTemp, String sFanSpeed, String sAirTemp, String sWaterTemp, int w, int h)
  {
    // Systems 0, 1, 2 and 6 get the two-line error layout and the ambient readouts. All other
    // systems show errors on one larger line.
    boolean notHeater = (system == 0 || system == 1 || system == 2 || system == 6);

    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(1);
    tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int) ((double)0.15 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.3*h)), 0.0);

    tdm.setAlignment(1);
    tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int) ((double)0.12 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.84*h)), 0.0);


    // sErrorCodes must not be null.
    if (!sErrorCodes.isEmpty())
    {
      if (notHeater)
      {
        // Spread the error codes over two lines
        String[] sa = sErrorCodes.split(" ");
        String s1 = "";
        String s2 = "";
        int mid = -1;
        if (sa.length > 1)
        {
          mid = sa.length/2;
          for (int i=0; i<sa.length; i++)
          {
            if (i<mid) {s1 += (sa[i] + " ");}
            else {s2 += (sa[i] + " ");}
          }
          s1 = s1.trim();
          s2 = s2.trim();
        }
        else {s1 = sErrorCodes;}

        tdm.setColor(Color.red);
        tdm.setAlignment(1);
        tdm.drawTextOnlyAscentOnSpot(g2d, s1, (int) ((double)0.06 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.61*h)), 0.0);
        tdm.drawTextOnlyAscentOnSpot(g2d, s2, (int) ((double)0.06 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.68*h)), 0.0);
      }
      else
      {
        tdm.setColor(Color.red);
        tdm.setAlignment(1);
        tdm.drawTextOnlyAscentOnSpot(g2d, sErrorCodes, (int) ((double)0.1 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.65*h)), 0.0);
      }
    }
    else
    {
      if (notHeater)
      {
        // System 1 shows only the ambient label and air temperature. The other systems in this
        // group also show the heater label and water temperature.
        if (system == 1)
        {
          tdm.setAlignment(0);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int) ((double)0.06 * h), (int)(0 + ((double)0.3*w)), (int)(0 + ((double)0.61*h)), 0.0);
          tdm.setAlignment(2);
          tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) ((double)0.09 * h), (int)(0 + ((double)0.7*w)), (int)(0 + ((double)0.68*h)), 0.0);
        }
        else
        {
          tdm.setAlignment(0);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextAmbient"), (int) ((double)0.06 * h), (int)(0 + ((double)0.04*w)), (int)(0 + ((double)0.61*h)), 0.0);
          tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("heatingTextHeater"), (int) ((double)0.06 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.61*h)), 0.0);
          tdm.setAlignment(2);
          tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) ((double)0.09 * h), (int)(0 + ((double)0.45*w)), (int)(0 + ((double)0.68*h)), 0.0);
          tdm.drawTextOnlyAscentOnSpot(g2d, sWaterTemp, (int) ((double)0.09 * h), (int)(0 + ((double)0.94*w)), (int)(0 + ((double)0.68*h)), 0.0);
        }
      }
    }
  }

  @Override
  public void drawValuesHeaterControl(Graphics2D g2d, int system, TextDrawManager tdm, String sAmbientText, String sTargetTemp, String sAirTemp, String sFanSpeed, int w, int h)
  {
    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(1);
    tdm.drawTextOnlyAscentOnSpot(g2d, sTargetTemp, (int) ((double)0.125 * h), (int)(0 + ((double)0.55*w)), (int)(0 + ((double)0.31*h)), 0.0);
    tdm.setAlignment(1);
    tdm.drawTextOnlyAscentOnSpot(g2d, sAirTemp, (int) ((double)0.125 * h), (int)(0 + ((double)0.55*w)), (int)(0 + ((double)0.65*h)), 0.0);
    tdm.setAlignment(1);
    tdm.drawTextOnlyAscentOnSpot(g2d, sFanSpeed, (int) ((double)0.125 * h), (int)(0 + ((double)0.5*w)), (int)(0 + ((double)0.83*h)), 0.0);
  }

  @Override
  public BufferedImage drawWebastoPowerButton(boolean pressed, Color c, int w, int h, String sFont)
  {
    // The push-switch background is built at the full size, before w and h shrink for the pressed
    // state.
    BufferedImage back = drawDrukSchakelaar(pressed, c, w, h, sFont, false, 0.15, false);
    // A pressed button is drawn one pixel smaller in each direction.
    if (pressed) {w--; h--;}

    BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = biImage.createGraphics();

    try
    {
      g2d = CommonDrawFunctions.setRenderingHints(g2d);

      if (back != null)
      {
        g2d.drawImage(back, null, 0, 0);
        back.flush();
        back = null;
      }

      int theWidth = Math.min(w,h);
      // The icon is 60% of the shorter side, never below 1 px.
      double wPBS = Math.max(1, (double)0.6*theWidth);
      BufferedImage biPBS = null;
      biPBS = pressed ?
          ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_on.png")
          :
          ImageFactory.getInstance().getBufferedUncodedImage("icons\\webasto\\power_off.png");
      if (biPBS != null)
      {
        biPBS = KlokDataTypeFunctionKlok.resize(biPBS, wPBS, 1);
        // The icon is centred and then moved 1 px down-right when pressed and 1 px up-left when
        // released. With w=h=50 released, wPBS 30 gives xLogo 9. Pressed, w=49 gives wPBS 29.4 and
        // xLogo 10.8, drawn at 10.
        double xLogo = (0.5*w) - (0.5*wPBS) + (pressed ? 1 : -1);
        double yLogo = (0.5*h) - (0.5*wPBS) + (pressed ? 1 : -1);
        g2d.drawImage(biPBS, null, (int) xLogo, (int) yLogo);
        biPBS.flush();
        biPBS = null;
      }
    }
    catch (Exception e) {e.printStackTrace();}
    finally
    {
      g2d.dispose();
      return biImage;
    }
  }

  @Override
  public BufferedImage drawGeneratorButton(int type, int mode, int wButton, int hButton, TextDrawManager tdm, String sFontFamily)
  {
    String s = KlokDataTypeFunctionKlok.ICON_PATH;
    // Type 1 is start/stop and type 2 is autostart; mode picks on/off and released/pressed. Any
    // other type or mode appends no file name to the path.
    switch(type)
    {
      case 1:
        switch(mode)
        {
          case 0:
            s += "generator/btn_start_released.png";
            break;
          case 1:
            s += "generator/btn_start_pressed.png";
            break;
          case 2:
            s += "generator/btn_stop_released.png";
            break;
          case 3:
            s += "generator/btn_stop_pressed.png";
            break;
        }
        break;
      case 2:
        switch(mode)
        {
          case 0:
            s += "generator/btn_autostart_on_released.png";
            break;
          case 1:
            s += "generator/btn_autostart_on_pressed.png";
            break;
          case 2:
            s += "generator/btn_autostart_off_released.png";
            break;
          case 3:
            s += "generator/btn_autostart_off_pressed.png";
            break;
        }
        break;
    }

    File f = new File(s);
    BufferedImage bi = null;
    if (f.exists())
    {
      BufferedImage img = KlokDataType.readImage(f);
      bi = drawButtonKlokIcon(wButton, hButton, false, img, null, null, false);
    }
    else
    {
      // A missing icon file gives an opaque image of the requested size, all black because new
      // pixels are zero.
      bi = new BufferedImage(wButton, hButton, BufferedImage.TYPE_INT_RGB);
    }

    return bi;
  }
}
