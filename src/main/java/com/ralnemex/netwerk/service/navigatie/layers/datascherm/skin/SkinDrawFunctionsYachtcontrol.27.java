package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.data.genset.GensetData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract
{

    /**
     * Draws nothing when bDraw4Dataserver is set. The text manager keeps its colour, alignment and
     * formatter between calls, so each block sets what it needs before drawing.
     */
    @Override
    public void drawDigitalValueWhisperPowerGenset(Graphics2D g2d, TextDrawManager tdm, GensetData gd, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);

        // Heights scale with the display. Example: hDisplay 200 gives 12 px labels, 16 px units
        // and 20 px values.
        int textHeightText = (int)(0.06 * hDisplay);
        int textHeightUnit = (int)(0.08 * hDisplay);
        int textHeightValue = (int)(0.10 * hDisplay);
        int textHeightText2 = (int)(0.06 * hDisplay);
        int textHeightValue2 = (int)(0.08 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        if (!bDraw4Dataserver)
        {
            if (!bSimpleMode)
            {
                // 1st row
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // 2nd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // 3rd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // 4th row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.64*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.90*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);

            // 8th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);

            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);


            // Values

            if (!bSimpleMode)
            {
                // First row
                tdm.setAlignment(2);
                tdm.setFormatter(1);
                // Values are right-aligned at 0.39 of the width, so each one ends just left of its
                // unit at 0.40.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Uac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // Second row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Iac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // Third row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_kVA()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // Fourth row
                tdm.setFormatter(0);
                // Frequency uses formatter 0, while voltage, current and power use formatter 1.
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Fac()), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            tdm.setAlignment(2);
            // Restores formatter 1, which the frequency row changed to 0. In simple mode the block
            // above is skipped, so these two settings are the first ones to apply there.
            tdm.setFormatter(1);
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(gd.get_Udc()), textHeightValue, (int)(xDisplay + 0.89*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th + 8ste row
            tdm.setAlignment(2);
            // Run times are drawn as supplied strings, so the formatter does not affect them.
            tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeAfterMaintenance(), textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, gd.get_RunTimeHistorical(), textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);
        }
    }

    /**
     * The returned image is always w by h ARGB, even when drawing stops part way.
     */
    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic(int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode)
    {
        BufferedImage biImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = biImage.createGraphics();
        try
        {
            // The hinted context returned here is the one that is used and later disposed.
            g2d = CommonDrawFunctions.setRenderingHints(g2d);
            SkinDrawFunctionsCommonYachtcontrol.drawTotalBorder(g2d, skinColors, cdf, w, h, offset, edge, border, (int)getHeightOffset(h), (int)getHeightOffset(h));

            double xDisplay = getXDisplay(w, h);
            double yDisplay = getYDisplay(w, h);
            double wDisplay = getWDisplay(w, h);
            double hDisplay = getHDisplayNoBottomOffset(w, h);

            // Draw Whisperpower icon
            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon("icon-generator-whisperpower.png", (int)(0.74*hDisplay), skinColors.colorSliderBack);
            BufferedImage shuntIcon = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int)(0.14*hDisplay), skinColors.colorSliderFront1);

            if (bSimpleMode)
            {
                // Subtracting half the requested icon size, 0.74*hDisplay, centres the generator
                // on the display's middle. The negative y offset starts it above the display area.
                // Example: hDisplay 200 gives a 148 px icon with its top at yDisplay-18.
                g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.50*wDisplay - 0.5*(0.74 * hDisplay)), (int)(yDisplay +-0.09*hDisplay));
                g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.10*wDisplay), (int)(yDisplay + 0.52*hDisplay));
            }
            else
            {
                g2d.drawImage(generatorImage, null, (int)(xDisplay + 0.565*wDisplay), (int)(yDisplay +-0.09*hDisplay));
                g2d.drawImage(shuntIcon, null, (int)(xDisplay + 0.54*wDisplay), (int)(yDisplay + 0.52*hDisplay));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Because the finally block returns, any Throwable from the try block is discarded as
            // well, not only the Exceptions printed above.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }

    /**
     * Uses the same label layout as the genset value screen and draws nothing when
     * bDraw4Dataserver is set. The values drawn here are fixed constants.
     */
    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic(Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode)
    {
        double xDisplay = getXDisplay(_w, _h);
        double yDisplay = getYDisplay(_w, _h);
        double wDisplay = getWDisplay(_w, _h);
        double hDisplay = getHDisplayNoBottomOffset(_w, _h);

        tdm.setColor(skinColors.colorDigitText);

        int textHeightText = (int)(0.06 * hDisplay);
        int textHeightUnit = (int)(0.08 * hDisplay);
        int textHeightValue = (int)(0.10 * hDisplay);
        int textHeightText2 = (int)(0.06 * hDisplay);
        int textHeightValue2 = (int)(0.08 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        if (!bDraw4Dataserver)
        {
            if (!bSimpleMode)
            {
                // 1st row
                tdm.setAlignment(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // 2nd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Current", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "A", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.26*hDisplay), 0.0);

                // 3rd row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Power", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "kVA", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.42*hDisplay), 0.0);

                // 4th row
                tdm.drawTextOnlyAscentOnSpot(g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "Hz", textHeightUnit, (int)(xDisplay + 0.40*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 6th row
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, "Battery", textHeightText, (int)(xDisplay + 0.64*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
                tdm.drawTextOnlyAscentOnSpot(g2d, "V", textHeightUnit, (int)(xDisplay + 0.90*wDisplay), (int)(yDisplay + 0.58*hDisplay), 0.0);
            }

            // 7th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "Run time", textHeightText2, (int)(xDisplay + 0.02*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "maintenance", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);

            // 8th row
            tdm.drawTextOnlyAscentOnSpot(g2d, "historical", textHeightText2, (int)(xDisplay + 0.26*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);

            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.72*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "hh:mm", textHeightUnit2, (int)(xDisplay + 0.84*wDisplay), (int)(yDisplay + 0.84*hDisplay), 0.0);


            // Values

            if (!bSimpleMode)
            {
                // First row
                tdm.setAlignment(2);
                tdm.setFormatter(1);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.10*hDisplay), 0.0);

                // Second row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.28*hDisplay), 0.0);

                // Third row
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.46*hDisplay), 0.0);

                // Fourth row
                tdm.setFormatter(0);
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.39*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }

            // 6th row
            tdm.setAlignment(2);
            tdm.setFormatter(1);
            if (bSimpleMode)
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }
            else
            {
                tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(4.0), textHeightValue, (int)(xDisplay + 0.93*wDisplay), (int)(yDisplay + 0.64*hDisplay), 0.0);
            }

            // 7th + 8ste row
            tdm.setAlignment(2);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.83*hDisplay), 0.0);
            tdm.drawTextOnlyAscentOnSpot(g2d, "4", textHeightValue2, (int)(xDisplay + 0.81*wDisplay), (int)(yDisplay + 0.96*hDisplay), 0.0);
        }
    }

    /**
     * A name of the form "pressed:released" shows its first part when pressed and its second part
     * when released, always on one centred line; parts after the second are ignored. A trailing
     * colon, as in "Off:", leaves one part after String.split drops the empty tail, so the whole
     * name including the colon goes to the normal path.
     */
    @Override
    public void drawButtonTitle(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int x, int y, int w, int h, int fontSize, Color overrideColor)
    {
        String[] saTitle = dataScreenName.split(":");
        if (saTitle.length > 1)
        {
            if (pressed)
            {
                drawButtonText(g2d, pressed, false, saTitle[0], tdm, 1, x, y, w, h, fontSize);
            }
            else
            {
                drawButtonText(g2d, pressed, false, saTitle[1], tdm, 1, x, y, w, h, fontSize);
            }
        }
        else
        {
            drawButtonText(g2d, pressed, bDoubleTextLines, dataScreenName, tdm, alignment, x, y, w, h, fontSize);
        }
    }

    @Override
    public void drawButtonText(Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor)
    {
        if (!dataScreenName.isEmpty())
        {
            // The inset applies on every side, so the inner box loses twice this amount. Example:
            // offset+border+edge of 5 turns a 100 px wide button into a 90 px text area.
            double totalOffset = offset + border + edge;
            double neww = _w - (2 * totalOffset);
            double newh = _h - (2 * totalOffset);
            // Pressed text moves one pixel right and down, released text one pixel left and up.
            // The two states therefore differ by 2 px, which gives the press effect.
            double x = (double)(_x + (totalOffset + ((pressed) ? 1 : -1)));
            double y = (double)(_y + (totalOffset + (newh * 0.1) + ((pressed) ? 1 : -1)));
            double y1 = (double)(_y + (totalOffset + (newh * 0.14) + ((pressed) ? 1 : -1)));
            double y2 = (double)(_y + (totalOffset + (newh * 0.55) + ((pressed) ? 1 : -1)));
            double w = (double)(neww);
            double h1Line = (double)(newh*0.95);
            double h2Lines = (double)(newh*0.35);

            tdm.setColor((overrideColor != null) ? overrideColor : skinColors.colorTitleText1);
            tdm.setAlignment(alignment);

            // Splits the name at the space nearest its middle. Example: "Engine room temp" has
            // length 16 and half 8; the nearest space before is at 6 and the one after is at 11,
            // so the lines become "Engine" and "room temp".
            if (bDoubleTextLines && dataScreenName.contains(" ") && _h != 8)
            {
                // Integer division, so for odd lengths the middle rounds down: length 17 gives
                // half 8.
                int half = dataScreenName.length() / 2;
                int pos1 = dataScreenName.substring(0, half).lastIndexOf(' ');
                int pos2 = dataScreenName.indexOf(' ', half);
                String s1 = "";
                String s2 = "";
                // pos1 can be -1 only when every space lies at or after half, and then pos2 is
                // always found and always wins this comparison. So substring(0, pos1) never
                // receives -1. On a tie the later space is used.
                if (pos2 == -1 || (half - pos1 < pos2 - half))
                {
                    s1 = dataScreenName.substring(0, pos1).trim(); // the two text lines
                    s2 = dataScreenName.substring(pos1).trim();    // the two text lines
                }
                else
                {
                    s1 = dataScreenName.substring(0, pos2).trim(); // the two text lines
                    s2 = dataScreenName.substring(pos2).trim();    // the two text lines
                }

                if (fontSize == 0) // auto scale fontSize
                {
                    tdm.drawDoubleTextAscentOnly(g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines);
                }
                else
                {
                    // With a fixed font size the anchor x depends on the alignment. Alignment 1
                    // uses the centre of the full button width and 2 uses its right edge minus the
                    // inset. Any other value keeps the left inset from above.
                    if (alignment == 1)
                    {
                        // _w / 2 is integer division, so an odd width rounds down: 101 gives 50.
                        x = _x + (_w / 2) + ((pressed) ? 1 : -1);
                    }
                    else if (alignment == 2)
                    {
                        x = _x + (_w - totalOffset + ((pressed) ? 1 : -1));
                    }
                    // Fixed-size text cannot be fitted by the text manager, so the two lines are
                    // placed at 32% and 72% of the inner height instead of the auto-scale
                    // positions.
                    y1 = (double)(_y + (totalOffset + (newh * 0.32) + ((pressed) ? 1 : -1)));
                    y2 = (double)(_y + (totalOffset + (newh * 0.72) + ((pressed) ? 1 : -1)));

                    tdm.drawTextOnlyAscentOnSpot(g2d, s1, fontSize, (int)x, (int)y1, 0.0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, s2, fontSize, (int)x, (int)y2, 0.0);
                }
            }
            else
            {
                if (fontSize == 0) // auto scale fontSize
                {
                    tdm.drawText(g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line);
                }
                else
                {
                    if (alignment == 1)
                    {
                        x = (double)(_x + ((0.5 * _w) + ((pressed) ? 1 : -1)));
                    }
                    else if (alignment == 2)
                    {
                        x = (double)(_x + (_w - totalOffset + ((pressed) ? 1 : -1)));
                    }
                    y = (double)(_y + ((0.5 * _h) + ((pressed) ? 1 : -1)));
                    tdm.drawTextOnSpot(g2d, dataScreenName, fontSize, (int)x, (int)y, 0.0);
                }
            }
        }
    }
}
