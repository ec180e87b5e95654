package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws the device panels for this skin from ChargerInverterData onto a Graphics2D. All positions
 * and sizes are fractions of the display area supplied by the parent class.
 */
public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract
{
    /**
     * Draws five labelled boxes for battery voltage, current, state of charge, usage and time
     * remaining. The captions are always drawn; the numbers are drawn only when
     * cid.bDraw4DataServer is false.
     */
    @Override
    public void drawDigitalValueMastervoltMasterShunt500(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        // The layout has two columns, each 45% of the display width, and three rows, each 30% of
        // the display height. The fifth box spans the full width. With wDisplay = 1000 and
        // hDisplay = 600, the right column starts at x + 542, leaving an 84 px gap between
        // columns. The rows start at y + 6, y + 210 and y + 414.
        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        // Right-hand boxes are placed from the right edge inward, so their outer margin equals the
        // left margin of 0.8% of the width.
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        // The middle row is centred vertically: half the display height minus half a box height.
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        // Captions use a font 28% of the box height and are inset 5% of the box width and 15% of
        // the box height. They are drawn whether or not values follow.
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            // Values are drawn in the lower 40% of each box, starting at 55% of its height.
            // Voltage, current and usage get 95% of the column width. Charge gets the full column
            // width.
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            // Alignment and formatter are set on the shared TextDrawManager and stay set. This
            // second group has to reset them after the first group. The manager is left at
            // alignment 1 and formatter 0 after drawing, or at alignment 0 when values are
            // skipped.
            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            // With system == 1, batteryTimeRemaining is formatted as minutes; otherwise it is
            // formatted as hours. This row spans digitBackW2, 99% of the display width, not a
            // single column.
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * Same layout and same battery shunt fields as drawDigitalValueMastervoltMasterShunt500.
     * Layout changes must be repeated here to keep the panels matching.
     */
    @Override
    public void drawDigitalValueMastervoltAlphaProII(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * Same layout and fields as drawDigitalValueMastervoltMasterShunt500. Changes must be kept in
     * step with it.
     */
    @Override
    public void drawDigitalValueMastervoltACPowerAnalyser(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int width, final int height, final int system)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplay(width, height);
        final double wDisplay = this.getWDisplay(width, height);
        final double hDisplay = this.getHDisplay(width, height);

        final double sideoffsetfactorX = 0.008;
        final double sideoffsetfactorY = 0.010;

        final double digitBackW2 = 0.99 * wDisplay;
        final double digitBackW = 0.45 * wDisplay;
        final double digitBackH = 0.3 * hDisplay;
        final double digitBack1X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack1Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack2X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack2Y = yDisplay + sideoffsetfactorY * hDisplay;
        final double digitBack3X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack3Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack4X = xDisplay + wDisplay - digitBackW - sideoffsetfactorX * wDisplay;
        final double digitBack4Y = yDisplay + hDisplay / 2 - digitBackH / 2;
        final double digitBack5X = xDisplay + sideoffsetfactorX * wDisplay;
        final double digitBack5Y = yDisplay + hDisplay - digitBackH - sideoffsetfactorY * hDisplay;

        tdm.setColor(skinColors.colorDigitText);
        tdm.setAlignment(0);
        tdm.drawTextOnSpot(g2d, "Voltage", (int) (digitBackH * 0.28), (int) (digitBack1X + 0.05 * digitBackW), (int) (digitBack1Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Current", (int) (digitBackH * 0.28), (int) (digitBack2X + 0.05 * digitBackW), (int) (digitBack2Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Charge", (int) (digitBackH * 0.28), (int) (digitBack3X + 0.05 * digitBackW), (int) (digitBack3Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Usage", (int) (digitBackH * 0.28), (int) (digitBack4X + 0.05 * digitBackW), (int) (digitBack4Y + 0.15 * digitBackH), 0);
        tdm.drawTextOnSpot(g2d, "Time Remaining", (int) (digitBackH * 0.28), (int) (digitBack5X + 0.05 * digitBackW), (int) (digitBack5Y + 0.15 * digitBackH), 0);

        // digital values
        if (!(cid.bDraw4DataServer))
        {
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntVoltage) + " V", (int) (digitBack1X), (int) (digitBack1Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryShuntCurrent) + " A", (int) (digitBack2X), (int) (digitBack2Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryUsage) + " Ah", (int) (digitBack4X), (int) (digitBack4Y + 0.55 * digitBackH), (int) (0.95 * digitBackW), (int) (0.40 * digitBackH));

            tdm.setAlignment(1);
            tdm.setFormatter(0);
            tdm.drawTextAscentOnly(g2d, tdm.number2Text(cid.batteryStateOfCharge) + " %", (int) (digitBack3X), (int) (digitBack3Y + 0.55 * digitBackH), (int) (digitBackW), (int) (0.40 * digitBackH));
            tdm.drawTextAscentOnly(g2d, (system == 1 ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining)), (int) (digitBack5X), (int) (digitBack5Y + 0.55 * digitBackH), (int) (digitBackW2), (int) (0.40 * digitBackH));

        }
    }

    /**
     * This skin draws nothing for this device.
     */
    @Override
    public void drawDigitalValueMastervoltChargeMaster(final Graphics2D g2d, final TextDrawManager tdm, final String sDeviceStatus, final String sChargerStatus, final ChargerInverterData
        cid, final int activeOutputs, final int drawMode, final EnergyLayout el, final boolean bSimpleMode, final int iButtonState, final int iSpinnerState, final double dCurrentLimit, final int width, final int height)
    {
    }

    /**
     * Draws AC output, the inverter button and battery voltage in three stacked rows. Which parts
     * appear depends on drawMode, bSimpleMode and bHideInverterButton.
     */
    @Override
    public void drawDigitalValueWPACPowerCube(final Graphics2D g2d, final TextDrawManager tdm, final ChargerInverterData cid, final int drawMode, int iButtonState,
                                              final int width, final int height, final int system, final boolean bSimpleMode, final boolean bHideInverterButton)
    {
        final double xDisplay = this.getXDisplay(width, height);
        final double yDisplay = this.getYDisplayNoBottomOffset(width, height);
        final double wDisplay = this.getWDisplay(width, height);

        final double digitBackW = 0.62 * wDisplay;
        final double digitBackH = 0.175 * wDisplay;
        // Every size and offset in this layout, heights included, is taken from wDisplay, so the
        // panel keeps its proportions as the width changes. With wDisplay = 800, digitBackH is 140
        // and the rows start 72, 248 and 432 px below yDisplay. That leaves gaps of 36 and 44 px
        // between rows.
        final double digitBack1Y = yDisplay + 09. / 100. * wDisplay;
        final double digitBack2Y = yDisplay + 31. / 100. * wDisplay;
        final double digitBack3Y = yDisplay + 54. / 100. * wDisplay;
        // All three rows share one left edge at 37% of the width, and each box is 62% wide, so it
        // ends 1% short of the right edge. With wDisplay = 800 that is x + 296, and the box is 496
        // px wide.
        final double digitBack1X = xDisplay + 0.37 * wDisplay;
        final double digitBack2X = xDisplay + 0.37 * wDisplay; // same
        final double digitBack3X = xDisplay + 0.37 * wDisplay; // same

        Color cOn;  // color for on-button and button-text

        // Draw the labels when drawMode is 0 or 51
        if (drawMode == 0 || drawMode == 51)
        {
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(0);
            if (!bHideInverterButton)
            {
                // The state caption is hidden together with the inverter button, so no caption is
                // left over an empty row.
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACCubeState"), (int) (0.05 * digitBackW), (int) digitBack2X, (int) (digitBack2Y - 0.035 * digitBackW), 0);
            }
            // Label font size is 5% of the box width. Each caption sits 3.5% of the box width
            // above the top of its row.
            tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblACOut"), (int) (0.05 * digitBackW), (int) digitBack1X, (int) (digitBack1Y - 0.035 * digitBackW), 0);
            if (!bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) digitBack3X, (int) (digitBack3Y - 0.035 * digitBackW), 0);
            }
        }

        // draw both button states (off and on) stacked from the origin
        if (drawMode == 20)
        {
            // Overwrites the iButtonState parameter on each pass, leaving it at 1 after the loop;
            // the drawMode == 0 block below can never run in the same call, so that value is not
            // seen there.
            for (int i = 0; i < 2; i++)
            {
                iButtonState = i;
                cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState == 1 ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                // In drawMode 20 both button states are drawn from the graphics origin, not from
                // xDisplay/yDisplay, with row i starting at i * digitBackH. With digitBackH = 140,
                // the off icon sits at y 14 and the on icon at y 154.
                g2d.drawImage(icon, null, (int) (0.15 * digitBackH), (int) ((int) (i * digitBackH) + 0.10 * digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                // The text starts one full digitBackH plus 2% of the box width from the left. That
                // clears the icon, which spans 0.15 to 0.95 of digitBackH.
                tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBackH + 0.02 * digitBackW), (int) ((int) (i * digitBackH) + 0.50 * digitBackH), 0);
            }
        }
        if (drawMode == 0)
        {
            // draw button and text, add space between button text
            if (!bHideInverterButton)
            {
                // iButtonState == 1 selects the pressed colour, the on icon and the on text. Any
                // other value gives the off look.
                cOn = (iButtonState == 1) ? skinColors.colorMenuFrontPressed1 : skinColors.colorMenuFrontReleased1;
                // The icon is square at 80% of the row height, tinted with cOn.
                BufferedImage icon = KlokkenBuffer.getInstance().getIcon(iButtonState == 1 ? "button-on.png" : "button-off.png", (int) (0.8 * digitBackH), cOn);
                String inverterText = iButtonState == 1 ? LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOn").toUpperCase() : LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("btnInverterOff").toUpperCase();
                g2d.drawImage(icon, null, (int) (digitBack2X + 0.15 * digitBackH), (int) (digitBack2Y + 0.10 * digitBackH));
                tdm.setColor(skinColors.colorTitleText1);
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, inverterText, (int) (0.28 * digitBackH), (int) (digitBack2X + digitBackH + 0.02 * digitBackW), (int) (digitBack2Y + 0.50 * digitBackH), 0);

            }

            // Draw the values
            tdm.setColor(skinColors.colorTitleText1);
            tdm.setAlignment(2);
            tdm.setFormatter(0);
            // AC output voltage and current both go in the first row, at 28% and 72% of its
            // height. digitBack2X is used for x, but it equals digitBack1X. Voltage uses formatter
            // 0 and current formatter 1.
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
            tdm.setFormatter(1);
            tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.acOutCurrent), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
            // Battery voltage fills the third row only outside simple mode. This matches the
            // battery caption drawn above.
            if (!bSimpleMode)
            {
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(cid.batteryVoltage), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.84 * digitBackW), (int) (digitBack3Y + 0.28 * digitBackH), 0);
            }
        }
    }
}
