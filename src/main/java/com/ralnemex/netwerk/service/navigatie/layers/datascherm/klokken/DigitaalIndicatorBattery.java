/*
 * Shows a battery icon whose picture depends on state of charge and on whether the battery is
 * charging. For NMEA 2000, each poll maps the detailed state of charge onto five levels. It also
 * keeps the last five battery current readings and treats a positive average as charging. Any
 * other system, or missing data, resets both to zero. The icon is redrawn on every visit, and the
 * web server gets the two values packed into one number.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.BatteryStatusData;
import com.ralnemex.netwerk.data.nmea2000.DCDetailedStatusData;

public class DigitaalIndicatorBattery extends KlokDataTypeMultiControl {
    /**
     * This is the length of the current history; the average divides by it, so the history covers
     * the last five polls.
     */
    public static final int MAX_VALUES=5;
    public double[] values=new double[MAX_VALUES];
    private int iChargeState=0; // 0 - unknown, 1 - <38%, 2 - <63%, 3 - <88%, 4 - >88%
    private int iCharging=0;  // 0=not 1=charging


    public DigitaalIndicatorBattery()
    {
        iUpdateSpeed=500;
        for (int i=0;i<MAX_VALUES;i++) values[i]=0;
    }
    @Override
    public void visit(int drawMode)
    {
        // Unlike the other indicators, there is no unchanged-data check here, so the icon is
        // redrawn on every visit.
        if (getWidth()==0||getHeight()==0) return;
        DoActionsAndCollectData();
        bChanged=false;
        g2d = getGraphics2D(drawMode);
        int w=getWidth();
        int h=getHeight();
        // Preview modes 20 to 29 map to a charging flag of (mode-20)%2 and a level of (mode-20)/2.
        // For example, mode 25 gives flag 1 and level 2.
        switch (drawMode)
        {
            case 20: // get thumb (Preview normal)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,0,0,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 21: // get thumb (Preview Off)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,1,0,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 22: // get thumb (Preview Charge1)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,0,1,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 23: // get thumb (Preview Charge2)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,1,1,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 24: // get thumb (Preview Charge3)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,0,2,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 25: // get thumb (Preview Charge3 ON)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,1,2,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 26: // get thumb (Preview Charge4)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,0,3,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 27: // get thumb (Preview Charge4 ON)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,1,3,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 28: // get thumb (Preview Charge5)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,0,4,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case 29: // get thumb (Preview Charge5 ON)
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,1,4,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
                break;
            case DRAWMODE_NORMAL: // get normal
                // Normal mode draws from the live charging flag and charge level.
                g2d.drawImage(KlokkenBuffer.getInstance().getIndicatorBattery(id,w,h,iCharging,iChargeState,isColor1Used()?getColor1():null,isColor2Used()?getColor2():null),null,0,0);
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
        return "IndicatorBatterytype";
    }

    @Override
    public void postInit()
    {
        super.postInit();
        // Setting bChanged after the shared initialisation marks the tile as needing a fresh draw.
        bChanged=true;
    }

    @Override
    public void DoActionsAndCollectData()
    {
        if (system==SYSTEM_NMEA2000)
        {
            BatteryStatusData batteryData = BatteryStatusData.getInstance(device[0], instance[0]);
            DCDetailedStatusData detailedData = DCDetailedStatusData.getInstance(device[0], instance[0]);
            // Both the status record and the detailed record must exist; if either is missing,
            // both indicators reset to zero.
            if (batteryData != null&&detailedData != null) {
                double d = detailedData.getStateOfCharge();
                // A missing state of charge, or one below 13, counts as unknown. For example, 50
                // falls in the range from 38 to below 63, giving level 2.
                if (Double.isNaN(d)||d<13.0) iChargeState=0;
                else
                {
                    if (d<38.0) iChargeState=1;
                    else if (d<63.0) iChargeState=2;
                    else if (d<88.0) iChargeState=3;
                    else iChargeState=4;
                }
                // shift the current history by one and average it
                double avg=0.0;
                double prevValue=0.0;
                // Each slot takes the old value of the slot before it, slot 0 takes the new
                // reading, and the oldest reading drops out. For example, [2,-1,3,0,0] with a new
                // reading of 4 becomes [4,2,-1,3,0], which averages 1.6 and so counts as charging.
                for (int i=0;i<MAX_VALUES;i++)
                {
                    double inValue=values[i];
                    if (i==0)
                    {
                        double value = batteryData.getBatteryStatusCurrent();
                        // A missing current is stored as 0, which pulls the average toward not
                        // charging.
                        if (Double.isNaN(value)) value=0.0;
                        values[i]=value;
                    }
                    else values[i]=prevValue;
                    prevValue=inValue;
                    avg+=values[i];
                }
                avg/=MAX_VALUES;
                // Only a strictly positive average counts as charging; zero or a negative average
                // means not charging.
                iCharging=avg>0?1:0;
            }
            else {
                iChargeState=0;
                iCharging=0;
            }
        }
        else
        {
            iChargeState=0;
            iCharging=0;
        }
    }

    @Override
    public String CollectWebserverData()
    {
        // The state is sent as level*2+flag, in the range 0 to 9. This equals the preview mode
        // minus 20; for example, level 3 while charging gives 7, which matches mode 27.
        return "<div id=\"state\">" + Integer.toString(iChargeState*2+iCharging) + "</div>";    }

    @Override
    public String DoWebserverAction(String actionName, String actionValue)
    {
        return "no action defined";
    }
}
