/*
 * Shows a shore-power icon as on or off. For NMEA 2000 it keeps the last five line-neutral AC
 * voltage readings and turns on when their average is above 80. Each visit polls the data and
 * redraws only when that state or bChanged changes. The web server gets the state as 0 or 1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ACData;

import java.awt.Color;

public class DigitaalIndicatorShorePower extends KlokDataTypeMultiControl {
    public static final int MAX_VALUES=5;
    public double[] values=new double[MAX_VALUES];
    boolean pressed=false;
    /**
     * Starting as the opposite of pressed makes the first visit with a non-zero size always draw.
     */
    boolean prevPressed=!pressed;

    public DigitaalIndicatorShorePower()
    {
        iUpdateSpeed=500;
    }

    @Override
    public void visit(int drawMode)
    {
        if (getWidth()==0||getHeight()==0) return;
        DoActionsAndCollectData();
        // An unchanged state returns before any drawing resources are taken.
        if (prevPressed==pressed&&!bChanged) return;
        bChanged=false;
        prevPressed=pressed;
        g2d = getGraphics2D(drawMode);
        int w=getWidth();
        int h=getHeight();
        Color fgColor=bUseCustomColor1?customColor1:null;
        switch (drawMode)
        {
            case 20: // get thumb (Preview normal)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIcon(sIconUp,w,h,0,fgColor,bUseSkinColorsIconUp),null,0,0);
                break;
            case 21: // get thumb (Preview Off)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIcon(sIconDown,w,h,255,fgColor,bUseSkinColorsIconDown),null,0,0);
                break;
            case DRAWMODE_NORMAL: // get normal
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorKlokIcon(!pressed?sIconUp:sIconDown,w,h,!pressed?0:255,fgColor,!pressed?bUseSkinColorsIconUp:bUseSkinColorsIconDown),null,0,0);
                break;
            default:
                break;
        }
        if (drawMode==DRAWMODE_NORMAL)
        {
            if (!bLocked)
            {
                drawResizeAndOptionLines(g2d);
            }
        }
        g2d.dispose();
    }

    @Override
    public String getType()
    {
        return "IndicatorShorePowertype";
    }

    @Override
    public void postInit()
    {
        super.postInit();
        sIconUp="energy/charge_status-shore.png";
        sIconDown="energy/charge_status-shore.png";
        bChanged=true;
    }

    @Override
    public void DoActionsAndCollectData()
    {
        switch (system)
        {
            case SYSTEM_NMEA2000:
                // The instance is fixed at 0 rather than taken from the configured instance.
                ACData acData = ACData.getInstance(device[0], 0);
                // If there is no AC record, neither the history nor the on state changes.
                if (acData != null)
                {
                    // shift the voltage history by one and average it
                    double avg=0.0;
                    double prevValue=0.0;
                    // Each poll pushes the new reading into slot 0 and drops the oldest. From all
                    // zeros, one reading of 230 averages 46 (off), and a second averages 92 (on).
                    for (int i=0;i<MAX_VALUES;i++)
                    {
                        double inValue=values[i];
                        if (i==0)
                        {
                            double value = acData.getLineNeutralACRMSVoltage();
                            // A missing voltage is stored as 0, so gaps pull the average down.
                            if (Double.isNaN(value)) value=0.0;
                            values[i]=value;
                        }
                        else values[i]=prevValue;
                        prevValue=inValue;
                        avg+=values[i];
                    }
                    avg/=MAX_VALUES;
                    // The average must be strictly above 80; exactly 80 stays off.
                    pressed=avg>80.0;
                }
                break;
        }
    }

    @Override
    public String CollectWebserverData()
    {
        return "<div id=\"state\">" + Integer.toString(pressed?1:0) + "</div>";    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        return "no action defined";
    }
}
