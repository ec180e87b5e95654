/*
 * Shows a solar-charge icon as on or off. For NMEA 2000 it keeps the last five battery voltage
 * readings and turns on when their average is above 8. Each visit polls the data and redraws only
 * when that state or bChanged changes. The web server reports the state as 0 or 1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;

import java.awt.Color;

public class DigitaalIndicatorSolar extends KlokDataTypeMultiControl {
    public static final int MAX_VALUES=5;
    public double[] values=new double[MAX_VALUES];
    boolean pressed=false;
    /**
     * Starting as the opposite of pressed makes the first visit with a non-zero size always draw.
     */
    boolean prevPressed=!pressed;

    public DigitaalIndicatorSolar()
    {
        iUpdateSpeed=500;
        for (int i=0;i<MAX_VALUES;i++) values[i]=0;
    }

    @Override
    public void visit(int drawMode)
    {
        if (getWidth()==0||getHeight()==0) return;
        DoActionsAndCollectData();
        // When the state is unchanged and bChanged is false, the method returns without drawing.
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
        return "IndicatorSolartype";
    }

    @Override
    public void postInit()
    {
        super.postInit();
        sIconUp="energy/charge_status-solar.png";
        sIconDown="energy/charge_status-solar.png";
        // Setting bChanged after the icon paths are assigned makes the next visit draw with them.
        bChanged=true;
    }

    @Override
    public void DoActionsAndCollectData()
    {
        switch (system)
        {
            case SYSTEM_NMEA2000:
                // If the record is missing, neither the history nor the state changes.
                BatteryStatusData batteryData = BatteryStatusData.getInstance(device[0], instance[0]);
                if (batteryData != null)
                {
                    // shift the voltage history by one and average it
                    double avg=0.0;
                    double prevValue=0.0;
                    // From all zeros, a steady 12.6 V averages 2.52, 5.04, 7.56 and then 10.08, so
                    // the icon turns on at the fourth poll.
                    for (int i=0;i<MAX_VALUES;i++)
                    {
                        double inValue=values[i];
                        if (i==0)
                        {
                            double value = batteryData.getBatteryStatusPotential();
                            // A missing voltage is stored as 0 and lowers the average.
                            if (Double.isNaN(value)) value=0.0;
                            values[i]=value;
                        }
                        else values[i]=prevValue;
                        prevValue=inValue;
                        avg+=values[i];
                    }
                    avg/=MAX_VALUES;
                    // The average must be strictly above 8 to count as on.
                    pressed=avg>8.0;
                }
                    break;
        }
    }

    @Override
    public String CollectWebserverData()
    {
        // Sends the current on state as 1 and off as 0.
        return "<div id=\"state\">" + Integer.toString(pressed?1:0) + "</div>";    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        return "no action defined";
    }
}
