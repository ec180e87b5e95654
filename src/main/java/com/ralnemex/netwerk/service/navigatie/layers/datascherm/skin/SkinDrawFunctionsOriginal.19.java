package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.EnergyLayout;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;

public class SkinDrawFunctionsOriginal extends SkinDrawFunctionsAbstract {

    /** Teken standaard code *** */
    @Override
    public void drawRuitenwisserSchakelaar(Graphics2D g2d, int iButtonState, int max, int x, int y, int w, int h, double xOffsetFactor) {
        System.err.println("drawRuitenwisserSchakelaarORI");

        // Out-of-range states are drawn as the nearest end state: -3 draws as 0 and 7 draws as 2.
        iButtonState = Math.min(2, Math.max(0, iButtonState));

        // Scale unit for the indicator marks, relative to a 37.5-pixel-wide key. For example, w =
        // 75 gives factor 2.0, so the left oval is 9 by 10 pixels.
        double factor = w / 37.5;
        // w is an int, so w / 50 is integer division and the thickness grows in whole steps. For
        // example, w = 49 gives 1.0, w = 75 gives 2.0 and w = 100 gives 3.0.
        float lineThickness = w / 50 + 1;


        // The key body fills only the lower 80% of the box, because the raised faces reach up to
        // kY - fo * kH. For example, h = 50 gives kY = y + 10 and kH = 40, and the highest corner
        // is 8 pixels above kY, at y + 2, still inside the box.
        double kX = x;
        double kY = y + 0.2 * h;
        double kW = w;
        double kH = 0.8 * h;
        // All offsets below are multiplied by kH, so the tilt scales with the key height. With kH
        // = 40, fo gives 8 pixels, ho 4, ow 2, oh 6 and qo -1.2.
        double fo = 0.2; // 0.9 es breder
        double ho = 0.5 * fo; // grootte hoek 0.5 bij reals
        // qo is negative, so kX - qo * kH moves a point inward, not outward. With kH = 40, the
        // left edge of state 0 sits 1.2 pixels right of kX.
        double qo = -0.15 * fo; // Hoekafschuining v/h/max;
        double ow = 0.25 * fo; // Hoekafschuinïng / 2
        double oh = 0.75 * fo; // lengte foepje

        // Paint order matters: base first, then the side faces, then the gradient top face. Later
        // fills overdraw earlier ones, so reordering changes which edges show.
        g2d.setColor(new Color(40, 40, 40));
        // States 0 and 2 mirror each other, swapping ho and fo left to right and flipping the sign
        // of qo. State 1 is symmetric, using ow and oh.
        if (iButtonState == 0) {
            int[] xA = {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            int[] xA = {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            int[] xA = {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        //Glanzen onderbuitenvlakken
        if (iButtonState == 0) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
            int[] yA = {(int) (kY - fo * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - fo * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
            yA = new int[]{(int) (kY - oh * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
            yA = new int[]{(int) (kY - ho * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        if (iButtonState == 0) {
            // The gradient runs horizontally from 10% to 90% of the width and is not cyclic, so
            // the colour is held constant outside those two points. Each higher state uses darker
            // end colours.
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX - qo * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX - qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) kY, new Color(110, 110, 110), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW - ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + kW - ow * kH)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (iButtonState == 2) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW + qo * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + kW + qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        // Bepaal kleur
        Color colorLeft = new Color(255, 40, 40);
        Color colorMid = new Color(40, 255, 40);
        Color colorRight = new Color(40, 255, 40);

        // Round caps and joins apply to the indicator marks only. The stroke is replaced again at
        // the end of the method.
        g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        // draw lights top
        if (iButtonState == 0) {

            //leds
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
            // Indicator x positions move slightly right with each state (0.22, 0.23, 0.25) so that
            // the marks follow the tilted top face.
            g2d.drawOval((int) (x + w * 0.22 - 2.4 * factor), (int) (y + h * 0.5 - 1.8 * factor), (int) (4.8 * factor), (int) (5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));

            g2d.drawLine((int) (x + w * 0.49), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.49), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));

            g2d.drawLine((int) (x + w * 0.72), (int) (y + h * 0.5 - 2.45 * factor), (int) (x + w * 0.72), (int) (y + h * 0.5 + 1.75 * factor));
            g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 2.85 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 1.35 * factor));
        } else if (iButtonState == 1) {
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w * 0.23 - 2.4 * factor), (int) (y + h * 0.5 - 2.3 * factor), (int) (4.9 * factor), (int) (5 * factor));

            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
            g2d.drawLine((int) (x + w * 0.5), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.5), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));

            g2d.drawLine((int) (x + w * 0.74), (int) (y + h * 0.5 - 1.9 * factor), (int) (x + w * 0.74), (int) (y + h * 0.5 + 2.3 * factor));
            g2d.drawLine((int) (x + w * 0.8), (int) (y + h * 0.5 - 2.05 * factor), (int) (x + w * 0.8), (int) (y + h * 0.5 + 2.15 * factor));

        } else if (iButtonState == 2) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawOval((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 3 * factor), (int) (4.8 * factor), (int) (5 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));

            g2d.drawLine((int) (x + w * 0.51), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.51), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));

            g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.65 * factor));
            g2d.drawLine((int) (x + w * 0.81), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.81), (int) (y + h * 0.5 + 2.65 * factor));
        }

        // Puts back the shared square stroke so later drawing on this Graphics2D does not inherit
        // the round stroke. The colour is not reset and stays at the last indicator colour.
        g2d.setStroke(STROKE_10_SQUARE);
    }

    /** Teken standaard code *** */
    @Override
    public void draw3StandenSchakelaar(Graphics2D g2d, TextDrawManager tdm, int pressed, double x, double y, double w, double h, int drawMode, EnergyLayout el, boolean bSimpleMode) {


        double factor = w / 37.5;
        // The cast applies to w before the division, so the division is integer. For example, w =
        // 75.9 becomes 75 / 50 + 1 = 2.
        float lineThickness = (int) w / 50 + 1;
        double kX = x;
        // Same layout as drawRuitenwisserSchakelaar, with pressed values -1, 0 and 1 in place of
        // states 0, 1 and 2.
        double kY = y + 0.2 * h;
        double kW = w;
        double kH = 0.8 * h;
        double fo = 0.2; // 0.9 es breder
        double ho = 0.5 * fo; // grootte hoek 0.5 bij reals
        double qo = -0.15 * fo; // Hoekafschuining v/h/max;
        double ow = 0.25 * fo; // Hoekafschuinïng / 2
        double oh = 0.75 * fo; // lengte foepje

        g2d.setColor(new Color(40, 40, 40));
        // pressed is not clamped. Any value other than -1, 0 or 1 draws no key body and no
        // indicators, but the stroke is still set at the end.
        if (pressed == -1) {
            int[] xA = {(int) (kX - qo * kH), (int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            int[] xA = {(int) (kX + ow * kH), (int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            int[] xA = {(int) (kX + ho * kH), (int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX)};
            int[] yA = {(int) (kY + kH - fo * kH), (int) (kY + kH - ho * kH), (int) (kY + kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }
        // Glanzen onderbuitenvlakken
        if (pressed == -1) {
            g2d.setColor(new Color(20, 20, 20));
            int[] xA = {(int) (kX + kW - ho * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ho * kH)};
            int[] yA = {(int) (kY - fo * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - fo * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(120, 120, 120));
            xA = new int[]{(int) (kX), (int) (kX - qo * kH), (int) (kX - qo * kH), (int) (kX)};
            yA = new int[]{(int) (kY), (int) (kY - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - oh * kH), (int) (kY + kH - oh * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW - ow * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW - ow * kH)};
            yA = new int[]{(int) (kY - oh * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            g2d.setColor(new Color(120, 120, 120));
            int[] xA = {(int) (kX), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX)};
            int[] yA = {(int) (kY), (int) (kY - fo * kH), (int) (kY + kH - fo * kH), (int) (kY + kH)};
            g2d.fillPolygon(xA, yA, xA.length);
            g2d.setColor(new Color(20, 20, 20));
            xA = new int[]{(int) (kX + kW + qo * kH), (int) (kX + kW), (int) (kX + kW), (int) (kX + kW + qo * kH)};
            yA = new int[]{(int) (kY - ho * kH), (int) kY, (int) (kY + kH), (int) (kY + kH - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }

        // The top face is drawn last so it covers the inner edges of the side faces drawn above.
        if (pressed == -1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(80, 80, 80), (int) (kX + 0.9 * kW), (int) kY, new Color(120, 120, 120), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX - qo * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX + kW - ho * kH), (int) (kX + kW - ho * kH), (int) (kX + (kW / 2.0) + kH * qo), (int) (kX - qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 0) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(70, 70, 70), (int) (kX + 0.9 * kW), (int) kY, new Color(110, 110, 110), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW - ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + ow * kH), (int) (kX + ow * kH), (int) (kX + (kW / 2.0) - kH * ow), (int) (kX + kW - ow * kH)};
            int[] yA = {(int) (kY + kH - oh * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - oh * kH), (int) (kY - oh * kH), (int) (kY - ho * kH), (int) (kY - oh * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        } else if (pressed == 1) {
            GradientPaint grad = new GradientPaint((int) (kX + 0.1 * kW), (int) kY, new Color(60, 60, 60), (int) (kX + 0.9 * kW), (int) kY, new Color(100, 100, 100), false);
            g2d.setPaint(grad);
            int[] xA = {(int) (kX + kW + qo * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + ho * kH), (int) (kX + ho * kH), (int) (kX + (kW / 2.0) - kH * qo), (int) (kX + kW + qo * kH)};
            int[] yA = {(int) (kY + kH - ho * kH), (int) (kY + kH - ho * kH), (int) (kY + kH - fo * kH), (int) (kY - fo * kH), (int) (kY - ho * kH), (int) (kY - ho * kH)};
            g2d.fillPolygon(xA, yA, xA.length);
        }


        // Bepaal kleur
        Color colorLeft = new Color(255, 132, 40);
        Color colorMid = new Color(255, 40, 40);
        Color colorRight = new Color(40, 255, 40);

        g2d.setStroke(new BasicStroke(lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

        if (pressed == -1) {
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.1));
            // The arc starts at 130 degrees and spans 280, which leaves an 80-degree gap from 50
            // to 130 degrees, centred on the top of the oval.
            g2d.drawArc((int) (x + w * 0.22 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor), 130, 280);
            // A vertical line from 0.35h to 0.5h passes down through the gap in the arc. It sits
            // one pixel left of the arc centre, x + w * 0.22.
            g2d.drawLine((int) (x + w * 0.22 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.22 - 1.0), (int) (y + h * 0.5));

            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
            g2d.drawOval((int) (x + w * 0.5075 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            g2d.drawLine((int) (x + w * 0.75), (int) (y + h * 0.5 - 2.1 * factor), (int) (x + w * 0.75), (int) (y + h * 0.5 + 2.1 * factor));
        } else if (pressed == 0) {

            // left
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawArc((int) (x + w * 0.235 - 2.425 * factor), (int) (y + h * 0.5 - 1.9 * factor), (int) (4.85 * factor), (int) (5 * factor), 130, 280);
            // The lower end moves up (0.5, 0.49, 0.48) as the state changes, keeping the line
            // against the shifted arc.
            g2d.drawLine((int) (x + w * 0.235 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.235 - 1.0), (int) (y + h * 0.49));
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.1));
            g2d.drawOval((int) (x + w * 0.51 - 2.45 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.9 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.85));
            // The right mark in state 0 starts lower than in state -1 (-1.55 and +2.65 compared
            // with ±2.1 times factor) and sits further right, following the tilted top face.
            g2d.drawLine((int) (x + w * 0.765), (int) (y + h * 0.5 - 1.55 * factor), (int) (x + w * 0.765), (int) (y + h * 0.5 + 2.65 * factor));

        } else if (pressed == 1) {

            // left
            g2d.setColor(CommonDrawFunctions.scaleColor(colorLeft, -0.85));
            g2d.drawArc((int) (x + w * 0.25 - 2.4 * factor), (int) (y + h * 0.5 - 2.2 * factor), (int) (4.8 * factor), (int) (5 * factor), 130, 280);
            g2d.drawLine((int) (x + w * 0.25 - 1.0), (int) (y + h * 0.35), (int) (x + w * 0.25 - 1.0), (int) (y + h * 0.48));
            // mid
            g2d.setColor(CommonDrawFunctions.scaleColor(colorMid, -0.85));
            g2d.drawOval((int) (x + w * 0.5225 - 2.4 * factor), (int) (y + h * 0.5 - 1.6 * factor), (int) (4.8 * factor), (int) (5 * factor));
            // right
            g2d.setColor(CommonDrawFunctions.scaleColor(colorRight, -0.1));
            g2d.drawLine((int) (x + w * 0.78), (int) (y + h * 0.5 - 1 * factor), (int) (x + w * 0.78), (int) (y + h * 0.5 + 3.2 * factor));

        }

        g2d.setStroke(STROKE_10_SQUARE);
    }
}
