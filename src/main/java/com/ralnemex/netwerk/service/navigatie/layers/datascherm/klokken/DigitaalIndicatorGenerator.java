/*
 * Shows a generator icon as on or off, driven by a proprietary NMEA 2000 yacht-control record.
 * Each visit polls the record and redraws only when the on/off flag or bChanged changes. The web
 * server gets the flag as 0 or 1.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ManProprietarySFAddressedYachtcontrol;

import java.awt.Color;

public class DigitaalIndicatorGenerator extends KlokDataTypeMultiControl {
    public static final int MAX_VALUES=5;
    public double[] values=new double[MAX_VALUES];
    boolean pressed=false;
    /**
     * Starting as the opposite of pressed makes the first visit with a non-zero size always draw.
     */
    boolean prevPressed=!pressed;

    public DigitaalIndicatorGenerator()
    {
        iUpdateSpeed=500;
    }

    @Override
    public void visit(int drawMode)
    {
        if (getWidth()==0||getHeight()==0) return;
        DoActionsAndCollectData();
        // When nothing has changed, the method returns before a Graphics2D is created.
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
                // The on state uses the down icon with argument 255 and the down skin-colour flag;
                // the off state uses the up icon with 0 and the up flag.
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
        return "IndicatorGeneratortype";
    }

    @Override
    public void postInit()
    {
        super.postInit();
        // Both icons point to the same file, so on and off differ only in the numeric argument and
        // the skin-colour flag passed when drawing.
        sIconUp="energy/charge_status-generator.png";
        sIconDown="energy/charge_status-generator.png";
        bChanged=true;
    }

    @Override
    public void DoActionsAndCollectData()
    {
        switch (system)
        {
            case SYSTEM_NMEA2000:
                // The on state means data3 equals 7. If the record is missing, or the system is
                // not NMEA 2000, pressed keeps its last value.
                ManProprietarySFAddressedYachtcontrol propTypeStatus=ManProprietarySFAddressedYachtcontrol.getInstance(device[0], instance[0],3);
                if (propTypeStatus!=null)
                {
                    pressed=propTypeStatus.getData3()==7;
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
