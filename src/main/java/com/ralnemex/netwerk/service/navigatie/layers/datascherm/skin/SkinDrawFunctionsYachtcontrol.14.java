package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Charger/inverter panels for this skin. Sizes scale with the given panel size or the display box,
 * so the layout follows any window size.
 */
public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

  private static final String[] sArrayCharger = new String[] {
      "mains on", "bulk", "absorption", "float"
  };

  private static final String[] sArrayInverter = new String[] {
      "inverter on", "overload", "low battery", "high temp"
  };

  @Override
  public void drawDigitalValueMastervoltMultiControl(Graphics2D g2d, TextDrawManager tdm, boolean toggle, int[] ledstatus, int[] ledstatus2, int w,
                                                     int h, int iDataServer) {

    double cx2 = (offset + edge + border);
    double cy2 = (offset + edge + border);
    // The inner width and height are truncated to whole pixels, so every size derived from them
    // rounds down.
    double cw2 = (int) (w - 2 * cx2);
    double ch2 = (int) (h - 2 * cy2);

    double xstart1 = cx2 + cw2 * 0.02;
    double xstart2 = cx2 + cw2 * 0.52;

    // The inner height is split into nine row slots. With ch2 = 450, yoffset is 50, the titles sit
    // at cy2 + 50 and the first row at cy2 + 125.
    double yoffset = ch2 / 9.0;
    double ystart = cy2 + 1.5 * yoffset;
    double ycounter = ystart;

    tdm.setColor(skinColors.colorTitleText1);
    tdm.setAlignment(0);

    tdm.drawTextAscentOnly(g2d, "charger", (int) (xstart1 + cw2 / 40), (int) (cy2 + 1.0 * yoffset), (int) (cw2 / 2.0), (int) (cw2 / 10.0));
    tdm.drawTextAscentOnly(g2d, "inverter", (int) (xstart2 + cw2 / 40), (int) (cy2 + 1.0 * yoffset), (int) (cw2 / 2.0), (int) (cw2 / 10.0));

    double textheight = ((double) cw2) / 18.0;
    double ledheight = ((double) cw2) / 14.0;

    // The LED is taller than the text, so it is raised by half the difference to centre it on the
    // row. With cw2 = 360: text 20, LED about 25.7, diff about 2.9.
    double diff = (ledheight - textheight) / 2.0;

    // When ledstatus is not null it must hold at least four entries, one per charger row. When it
    // is null only the labels and lines are drawn.
    for (int i = 0; i < sArrayCharger.length; i++) {
      ycounter += yoffset;

      if (ledstatus != null) {
        // The first row gets a green LED and the other charger rows yellow.
        if (i == 0) {
          if (isVictronLedOn(ledstatus[i], toggle)) drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
          else drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
        } else {
          if (isVictronLedOn(ledstatus[i], toggle)) drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorYellow);
          else drawIndicator(g2d, (int) (xstart1 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorYellow);
        }
      }
      tdm.drawTextAscentOnly(g2d, sArrayCharger[i], (int) (xstart1 + cw2 / 10), (int) ycounter, (int) (cw2 / 2.0), (int) (textheight));
      // A line goes above the first row only and below every row. Each line sits halfway into the
      // gap left between the text and the next slot.
      if (i == 0)
        g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2.0), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2.0));
      g2d.drawLine((int) (xstart1 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2.0), (int) (xstart1 + cw2 / 40 + (int) (cw2 * 0.4)),
          (int) (ycounter + textheight + (yoffset - textheight) / 2.0));
    }

    // Reset so the inverter rows line up with the charger rows.
    ycounter = ystart;

    // This loop draws three rows, so ledstatus2 needs at least three entries when it is not null.
    for (int i = 0; i < sArrayInverter.length - 1; i++) {
      ycounter += yoffset;

      if (ledstatus2 != null) {
        // The first row gets a green LED and the other inverter rows red.
        if (i == 0) {
          if (isVictronLedOn(ledstatus2[i], toggle)) drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorGreen);
          else drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorGreen);
        } else {
          if (isVictronLedOn(ledstatus2[i], toggle)) drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 255, skinColors.colorRed);
          else drawIndicator(g2d, (int) (xstart2 + cw2 / 40), (int) (ycounter - diff), (int) ledheight, (int) ledheight, 0, skinColors.colorRed);
        }
      }
      tdm.drawTextAscentOnly(g2d, sArrayInverter[i], (int) (xstart2 + cw2 / 10), (int) ycounter, (int) (cw2 / 2.0), (int) (textheight));
      if (i == 0)
        g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter - (yoffset - textheight) / 2.0), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)), (int) (ycounter - (yoffset - textheight) / 2.0));
      g2d.drawLine((int) (xstart2 + cw2 / 40), (int) (ycounter + textheight + (yoffset - textheight) / 2.0), (int) (xstart2 + cw2 / 40 + (int) (cw2 * 0.4)),
          (int) (ycounter + textheight + (yoffset - textheight) / 2.0));
    }
  }

  @Override
  public void drawDigitalValueMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, boolean bACinWattsIn, boolean bACinWattsOut,
                                            int _w, int _h, int iDataServer, boolean vasourceshunt, EnergyLayout el, boolean bSimpleMode, boolean bOneACinput) {

    double xDisplay = getXDisplay(_w, _h);
    double yDisplay = getYDisplay(_w, _h);
    double wDisplay = getWDisplay(_w, _h);
    double hDisplay = getHDisplay(_w, _h);

    double sideoffsetfactorX = 0.008;
    double sideoffsetfactorY = 0.01;

    // the digital panels are 28% of the display width and 25% of its height
    double digitBackW = 0.28 * wDisplay;
    double digitBackH = 0.25 * hDisplay;

    double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

    // The right-hand panels mirror the left ones with the same side margin.
    double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

    double digitBack4X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack4Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);

    // The In/Out labels are drawn only for data server 0.
    if (iDataServer == 0) {

      tdm.setColor(skinColors.colorDigitText);
      tdm.setAlignment(0);

      // The active input number is appended only when it is non-zero, so 0 shows a plain "In".
      String sIn = "In" + (cid.acActiveInput != 0 ? (" " + cid.acActiveInput) : "");
      tdm.drawTextOnSpot(g2d, sIn, (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
      tdm.setAlignment(2);
      tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);

    }
    // Values and LEDs are skipped when drawing for a data server.
    if (!cid.bDraw4DataServer) {
      Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);

      Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

      // four LEDs per row; the one matching the state is lit
      double d = 0;
      Color c;
      for (int i = 0; i < 4; i++) {

        // Only the LED whose index equals the state is lit. A state outside 0..3 lights none.
        if (i == cid.acInLedState) c = SkinColors.victronBlueLed;
        else c = led1Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);

        if (i == cid.acOutLedState) c = SkinColors.victronBlueLed;
        else c = led2Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);

        if (i == cid.batteryLedState) c = SkinColors.victronGreenLed;
        else c = led3Off;

        // The battery LEDs run downward. d * (wDisplay / hDisplay) * hDisplay equals d * wDisplay,
        // so the vertical step matches the horizontal one. With wDisplay = 800 that is 24.8 px.
        cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
            0.06 * digitBackW, led3Border, c);
        // The LED spacing is 3.1% of the display width. The LED itself is 0.06 * 0.28, about 1.7%
        // of the width, so neighbours do not overlap.
        d += 0.031;
      }

      tdm.setAlignment(2);
      // The formatter is state kept on tdm, so each value sets the one it needs before it is
      // drawn.
      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(1);
      // vasourceshunt selects the shunt readings instead of the battery readings for the
      // lower-left panel.
      if (vasourceshunt) {
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
      } else {
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
        tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
            (int) (0.4 * digitBackH));
      }

      // The state-of-charge panel uses alignment 1 and the full panel width, unlike the 95% used
      // by the others.
      tdm.setAlignment(1);
      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) digitBack4X, (int) (digitBack4Y + 0.05 * digitBackH), (int) digitBackW,
          (int) (0.4 * digitBackH));
      tdm.drawTextAscentOnly(g2d, TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining), (int) digitBack4X, (int) (digitBack4Y + 0.55 * digitBackH),
          (int) digitBackW, (int) (0.4 * digitBackH));
    }
  }

  @Override
  public void drawDigitalValueMastervoltMultiControl2(Graphics2D g2d, TextDrawManager tdm, ChargerInverterData cid, int _w, int _h, int iDataServer, EnergyLayout el,
                                                      boolean bSimpleMode) {

    double xDisplay = getXDisplay(_w, _h);
    double yDisplay = getYDisplay(_w, _h);
    double wDisplay = getWDisplay(_w, _h);
    double hDisplay = getHDisplay(_w, _h);

    double arcw = (edge / 4.0) * 0.025 * wDisplay;

    double sideoffsetfactorX = 0.008;
    double sideoffsetfactorY = 0.01;

    // the digital panels are 28% of the display width and 25% of its height
    double digitBackW = 0.28 * wDisplay;
    double digitBackH = 0.25 * hDisplay;

    double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack2X = xDisplay + (wDisplay - digitBackW - sideoffsetfactorX * wDisplay);
    double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;

    double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
    double digitBack3Y = yDisplay + (hDisplay - digitBackH - sideoffsetfactorY * hDisplay);


    tdm.setColor(skinColors.colorDigitText);
    tdm.setAlignment(0);

     // Here the labels are drawn for every data server, and "In" never carries an input number.
     tdm.drawTextOnSpot(g2d, "In", (int) (0.06 * hDisplay), (int) (digitBack1X + 1.04 * digitBackW), (int) (digitBack1Y + 0.25 * digitBackH), 0.0);
     tdm.setAlignment(2);
     tdm.drawTextOnSpot(g2d, "Out", (int) (0.06 * hDisplay), (int) (digitBack2X - 0.04 * digitBackW), (int) (digitBack2Y + 0.25 * digitBackH), 0.0);


    // As above, values and LEDs are skipped when drawing for a data server.
    if (!cid.bDraw4DataServer) {
      Color led1Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led2Off = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.7);
      Color led3Off = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.7);

      Color led1Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led2Border = CommonDrawFunctions.scaleColor(SkinColors.victronBlueLed, -0.8);
      ;
      Color led3Border = CommonDrawFunctions.scaleColor(SkinColors.victronGreenLed, -0.8);

      // four LEDs per row; the one matching the state is lit
      double d = 0;
      Color c;
      for (int i = 0; i < 4; i++) {

        if (i == cid.acInLedState) c = SkinColors.victronBlueLed;
        else c = led1Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.30 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led1Border, c);

        if (i == cid.acOutLedState) c = SkinColors.victronBlueLed;
        else c = led2Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.59 * wDisplay + d * wDisplay, digitBack1Y + 0.47 * digitBackH, 0.06 * digitBackW, 0.06 * digitBackW, led2Border, c);

        if (i == cid.batteryLedState) c = SkinColors.victronGreenLed;
        else c = led3Off;

        cdf.drawAnimatedLed(g2d, xDisplay + 0.5 * wDisplay - 0.03 * digitBackW, yDisplay + 0.42 * hDisplay + d * (wDisplay / hDisplay) * hDisplay, 0.06 * digitBackW,
            0.06 * digitBackW, led3Border, c);
        d += 0.031;
      }

      tdm.setAlignment(2);
      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInVoltage) + " V", (int) digitBack1X, (int) (digitBack1Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acInCurrent) + " A", (int) digitBack1X, (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(0);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutVoltage) + " V", (int) digitBack2X, (int) (digitBack2Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.setFormatter(1);
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.acOutCurrent) + " A", (int) digitBack2X, (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));

      tdm.setFormatter(1);

      // The lower-left panel always shows the battery readings here, with no shunt option.
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryVoltage) + " V", (int) digitBack3X, (int) (digitBack3Y + 0.05 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
      tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryCurrent) + " A", (int) digitBack3X, (int) (digitBack3Y + 0.55 * digitBackH), (int) (0.95 * digitBackW),
          (int) (0.4 * digitBackH));
    }
  }
}
