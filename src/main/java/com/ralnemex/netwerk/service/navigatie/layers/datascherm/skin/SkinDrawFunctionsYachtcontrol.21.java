package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPIndicator;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.DigitaalWPSuntrack;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsYachtcontrol extends SkinDrawFunctionsAbstract {

    @Override
    public void drawDigitalValueWPSuntrack(Graphics2D g2d, TextDrawManager tdm, int drawMode, int panelW, int panelH, DigitaalWPSuntrack.WPSuntrackObject stObj) {
        try {
            // Layout is relative to the display area. With wDisplay 1000 and hDisplay 400 the icon
            // is 150 px square, boxes 1 and 2 are 304 by 146 at x 182, and boxes 3 and 4 are 425
            // wide at x 525.
            final double xDisplay = getXDisplay(panelW, panelH);
            final double wDisplay = getWDisplay(panelW, panelH);
            final double yDisplay = getYDisplayNoOffsets(panelW, panelH);
            final double hDisplay = getHDisplayNoOffsets(panelW, panelH);

            //  hoofd indicator icoon
            final double sMainIcon = wDisplay * 0.15;
            final double xMainIcon = xDisplay + 0.05 * sMainIcon;
            // 0.58 of the height left over by the icon, e.g. 0.58 * (400 - 150) = 145 px below
            // yDisplay.
            final double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);

            //  proporties van de 4 waardekaderjes
            final double digitBackW = wDisplay * 0.304;
            // Top boxes end at 0.185 + 0.365 = 0.55 of hDisplay, leaving a gap before the lower
            // row at 0.65 for the lower titles.
            final double digitBackH = hDisplay * 0.365;
            final double digitBack2W = wDisplay * 0.425;
            final double digitBack1Y = yDisplay + 0.185 * hDisplay;
            final double digitBack2Y = yDisplay + 0.65 * hDisplay;
            final double digitBack1X = xDisplay + 0.182 * wDisplay;
            final double digitBack2X = xDisplay + 0.182 * wDisplay;
            final double digitBack3Y = yDisplay + 0.185 * hDisplay;
            final double digitBack4Y = yDisplay + 0.65 * hDisplay;
            final double digitBack3X = xDisplay + 0.525 * wDisplay;
            final double digitBack4X = xDisplay + 0.525 * wDisplay;

            // Drawing goes from back to front: status icon, frames, symbols, units, titles,
            // values. Later steps paint over earlier ones.
            switch(drawMode) {
                case 20: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_gray.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                case 21: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("indicator_green.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                case 22: {
                    final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon("icon-sun.png", (int) sMainIcon, skinColors.colorSliderBack);
                    g2d.drawImage(shuntImage, null, 0, 0);
                    break;
                }
                default: {
                    //  eerst grafisch het status icoon
                    if (drawMode == 0) {
                        // State 2 selects the sun, 1 the sun with cloud, and any other value,
                        // including 0 or negative, the moon.
                        final BufferedImage shuntImage = KlokkenBuffer.getInstance().getIcon((stObj.state == 2 ? "icon-sun.png" : stObj.state == 1 ? "icon-sun_cloud.png" : "icon-moon.png"), (int) sMainIcon, skinColors.colorSliderBack);
                        g2d.drawImage(shuntImage, null, (int) xMainIcon, (int) yMainIcon);
                    }
                    //  dan teken de 4 waardekaderjes
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack2X, (int) digitBack2Y, (int) digitBackW, (int) digitBackH);
                    g2d.drawRect((int) digitBack3X, (int) digitBack3Y, (int) digitBack2W, (int) digitBackH);
                    g2d.drawRect((int) digitBack4X, (int) digitBack4Y, (int) digitBack2W, (int) digitBackH);
                    //  daarna 4 symbolen in die waardekaderjes
                    final BufferedImage shuntInImage = KlokkenBuffer.getInstance().getIcon("icon-battery2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntInImage, null, (int) (digitBack1X + 0.150 * digitBackH), (int) (digitBack1Y + 0.1 * digitBackH));
                    final BufferedImage shuntOutImage = KlokkenBuffer.getInstance().getIcon("icon-sun2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntOutImage, null, (int) (digitBack2X + 0.150 * digitBackH), (int) (digitBack2Y + 0.1 * digitBackH));
                    final BufferedImage shuntSpeedImage = KlokkenBuffer.getInstance().getIcon("icon-power2.png", (int) (0.8 * digitBackH), skinColors.colorSliderFront1);
                    g2d.drawImage(shuntSpeedImage, null, (int) (digitBack3X + 0.150 * digitBackH), (int) (digitBack3Y + 0.1 * digitBackH));
                    // Box 4 reuses the power icon fetched for box 3, so both energy boxes show the
                    // same symbol.
                    g2d.drawImage(shuntSpeedImage, null, (int) (digitBack4X + 0.150 * digitBackH), (int) (digitBack4Y + 0.1 * digitBackH));
                    //  daarna in die 4 kaderjes, de units(rechts naast de waarden)
                    tdm.setColor(skinColors.colorUnitText);
                    tdm.setAlignment(0);
                    // Units sit at 0.87 of the box width, just right of the values at 0.84. The
                    // two rows sit at 0.28 and 0.72 of the box height.
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "A", (int) (0.3 * digitBackH), (int) (digitBack1X + 0.87 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "V", (int) (0.3 * digitBackH), (int) (digitBack2X + 0.87 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "kWh", (int) (0.3 * digitBackH), (int) (digitBack3X + 0.740 * digitBack2W), (int) (digitBack3Y + 0.50 * digitBackH), 0);
                    tdm.setAlignment(0);
                    tdm.drawTextOnlyAscentOnSpot(g2d, "MWh", (int) (0.3 * digitBackH), (int) (digitBack4X + 0.740 * digitBack2W), (int) (digitBack4Y + 0.50 * digitBackH), 0);
                    //  daarna boven die 4 kaderjes, de titel
                    if (drawMode == 0 || drawMode == 51) {
                        tdm.setColor(skinColors.colorTitleText1);
                        tdm.setAlignment(0);
                        // Title size and lift scale with the box width, e.g. 304 px gives 15 px
                        // text about 10 px above the box top.
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblBattery"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack1Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblSolar"), (int) (0.05 * digitBackW), (int) (digitBack1X), (int) (digitBack2Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblDay"), (int) (0.05 * digitBackW), (int) (digitBack3X), (int) (digitBack3Y - 0.035 * digitBackW), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, LanguageManager.getInstance().getLanguage().getLabelsNavigatie().getString("lblTotal"), (int) (0.05 * digitBackW), (int) (digitBack4X), (int) (digitBack4Y - 0.035 * digitBackW), 0);
                    }
                    //  daarna in die 4 kaderjes, de waardes
                    if (drawMode == 0) {
                        tdm.setColor(skinColors.colorTitleText1);
                        tdm.setAlignment(2);
                        // The formatter stays set on tdm, so PV voltage must be drawn before it is
                        // switched to 1 for all later numbers.
                        tdm.setFormatter(2);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.pvVoltage), (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.28 * digitBackH), 0);
                        tdm.setFormatter(1);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battVoltage), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.28 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.battCurrent), (int) (0.3 * digitBackH), (int) (digitBack1X + 0.84 * digitBackW), (int) (digitBack1Y + 0.72 * digitBackH), 0);
                        // pvState is already text and goes through no number formatter.
                        tdm.drawTextOnlyAscentOnSpot(g2d, stObj.pvState, (int) (0.3 * digitBackH), (int) (digitBack2X + 0.84 * digitBackW), (int) (digitBack2Y + 0.72 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.dayCount), (int) (0.3 * digitBackH), (int) (digitBack3X + 0.710 * digitBack2W), (int) (digitBack3Y + 0.50 * digitBackH), 0);
                        tdm.drawTextOnlyAscentOnSpot(g2d, tdm.number2Text(stObj.totalCount), (int) (0.3 * digitBackH), (int) (digitBack4X + 0.710 * digitBack2W), (int) (digitBack4Y + 0.50 * digitBackH), 0);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDigitalValueWPIndicator(Graphics2D g2d, TextDrawManager tdm, int drawMode, int panelW, int panelH, DigitaalWPIndicator.WPIndicatorObject stObj) {
        try {
            final double xDisplay = getXDisplay(panelW, panelH);
            final double wDisplay = getWDisplay(panelW, panelH);
            final double yDisplay = getYDisplayNoOffsets(panelW, panelH);
            final double hDisplay = getHDisplayNoOffsets(panelW, panelH);

            //  hoofd indicator icoon
            final double sMainIcon = wDisplay * 0.15;
            final double xMainIcon = xDisplay + 0.05 * sMainIcon;
            final double yMainIcon = yDisplay + 0.58 * (hDisplay - sMainIcon);

            //  proporties van de waardekaderjes
            final double digitBackW = wDisplay * 0.304;
            final double digitBackH = hDisplay * 0.365;
            final double digitBack1Y = yDisplay + 0.185 * hDisplay;
            final double digitBack2Y = yDisplay + 0.65 * hDisplay;
            final double digitBack1X = xDisplay + 0.182 * wDisplay;
            final double digitBack2X = xDisplay + 0.182 * wDisplay;
            final double digitBack3Y = yDisplay + 0.185 * hDisplay;
            final double digitBack4Y = yDisplay + 0.65 * hDisplay;
            final double digitBack3X = xDisplay + 0.525 * wDisplay;
            final double digitBack4X = xDisplay + 0.525 * wDisplay;

            // Modes 20 to 22 draw nothing for this indicator.
            switch(drawMode) {
                case 20: break;
                case 21: break;
                case 22: break;
                default: {
                    //  teken het kader om het hele panel en het eerste waardekaderje
                    g2d.setStroke(STROKE_10_SQUARE);
                    g2d.setColor(skinColors.colorKaderLine2);
                    // The outer frame uses the full display rectangle, unlike the Suntrack layout.
                    g2d.drawRect((int) xDisplay, (int) yDisplay, (int) wDisplay, (int) hDisplay);
                    g2d.drawRect((int) digitBack1X, (int) digitBack1Y, (int) digitBackW, (int) digitBackH);

                    tdm.setColor(skinColors.colorUnitText);
                    if (drawMode == 0 || drawMode == 51) {
                        tdm.setColor(skinColors.colorTitleText1);
                    }
                    if (drawMode == 0) {
                        tdm.setColor(skinColors.colorTitleText1);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void draw2StandenSchakelaar(Graphics2D g2d, int pressed, double x, double y, double w, double h) {
        final double kX = x;
        // The top 20% of h is kept free because the raised end of the rocker rises above kY by
        // unit * kH. With h = 100 that is 16 px, so its top stays at y + 4.
        final double kY = y + 0.2 * h;
        final double kW = w;
        final double kH = 0.8 * h;

        // All offsets are fractions of kH: the raised end rises by unit, the middle ridge by half,
        // and shift pulls the ridge ends inward. With kH = 80 these are 16, 8 and 2.4 px.
        final double unit = 0.2;

        final double half = 0.5 * unit;
        final double shift = -0.15 * unit;

        final double unitW = 0.25 * unit;
        final double unitH = 0.75 * unit;

        //  eerst basis schaduw, dan vlakken.
        g2d.setColor(new Color(40, 40, 40));
        if (pressed == 0) {
            int[] xA = new int[]{(int) (kX - shift * kH), (int) (kX + kW - half * kH), (int) (kX + kW), (int) kX};
            int[] yA = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            int[] xA = new int[]{(int) (kX + half * kH), (int) (kX + kW + shift * kH), (int) (kX + kW), (int) kX};
            int[] yA = new int[]{(int) (kY + kH - unit * kH), (int) (kY + kH - half * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        //  daarna schaduwbasis weg.
        if (pressed == 0) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = new int[]{(int) (kX + kW - half * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - half * kH)};
            int[] yA = new int[]{(int) (kY - unit * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - unit * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            //  zij
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - shift * kH), (int) (kX - shift * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = new int[]{(int) (kX), (int) (kX + half * kH), (int) (kX + half * kH), (int) (kX)};
            int[] yA = new int[]{(int) (kY), (int) (kY - unit * kH), (int) (kY + kH - unit * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            //  zij
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + shift * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + shift * kH)};
            yA = new int[]{(int) (kY - half * kH), (int) (kY), (int) (kY + kH), (int) (kY + kH - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        //  zie altijd onder vooraan : de grijze basis
        if (pressed == 0) {
            // Non-cyclic gradient from 10% to 90% of kW; outside that span the end colours are
            // held. Position 1 uses darker shades.
            GradientPaint grad = new GradientPaint((int) (kX + 0.100 * kW), (int) (kY), new Color(80, 80, 80), (int) (kX + 0.900 * kW), (int) (kY), new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int xA[] = new int[]{(int) (kX - shift * kH), (int) (kX + kW / 2.0 + kH * shift), (int) (kX + kW - half * kH), (int) (kX + kW - half * kH), (int) (kX + kW / 2.0 + kH * shift), (int) (kX - shift * kH)};
            int yA[] = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY - unit * kH), (int) (kY - half * kH), (int) (kY - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else
        if (pressed == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.100 * kW), (int) (kY), new Color(60, 60, 60), (int) (kX + 0.900 * kW), (int) (kY), new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int xA[] = new int[]{(int) (kX + kW + shift * kH), (int) (kX + kW / 2.0 - kH * shift), (int) (kX + half * kH), (int) (kX + half * kH), (int) (kX + kW / 2.0 - kH * shift), (int) (kX + kW + shift * kH)};
            int yA[] = new int[]{(int) (kY + kH - half * kH), (int) (kY + kH - half * kH), (int) (kY + kH - unit * kH), (int) (kY - unit * kH), (int) (kY - half * kH), (int) (kY - half * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        //  en dan tenslotte de indicators: links een rood ovaaltje, rechts een groen streepje
        final Color colorLeft = new Color(255,40,40);
        final Color colorRight = new Color(40,255,40);
        // Indicator geometry scales with w, e.g. w = 100 gives factor 4 and an oval of about 21 by
        // 22 px.
        final double factor = w * 0.040;
        // Truncation plus 1 keeps the stroke at least 1 px wide, e.g. w = 100 gives 2 + 1 = 3.
        float lineThichkness = (int) (w * 0.028)+1;
        g2d.setStroke(new BasicStroke(lineThichkness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        if (pressed == 0) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.10));
            g2d.drawOval((int) (x + w * 0.270 - 2.5 * factor), (int) (y + h * 0.50 - 2.1 * factor), (int) (5.4 * factor), (int) (5.5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            g2d.drawLine((int) (x + w * 0.710), (int) (y + h * 0.500 - 2.2 * factor), (int) (x + w * 0.710), (int) (y + h * 0.500 + 2.2 * factor));
        } else
        if (pressed == 1) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w*0.300 - 2.4 * factor), (int) (y + h*0.500 - 2.5 * factor), (int) (5.2 * factor), (int) (5.5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.10));
            g2d.drawLine((int) (x + w*0.750), (int) (y + h*0.500 - 1.5 * factor), (int) (x + w*0.750), (int) (y + h*0.500 + 3.0 * factor));
        }
        // Resets the stroke so later drawing on this Graphics2D does not inherit the round
        // indicator stroke.
        g2d.setStroke(STROKE_10_BUTT);
    }
}
