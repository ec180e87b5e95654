/*
 * Shows a solar charger's readings through the inherited multi-control data. Drawing happens in
 * one skin call that receives this object and reads the data back through getCID. Every visit
 * collects all data, since the local DoActions does nothing. The web methods export charger values
 * and accept only an inverter state change, which goes through queueButtonState.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMastervoltSolarChargeMaster60 extends DigitaalMasterVoltMultiControl
{       
        
    /**
     * Plain holder of one charger's values with defaults; state starts at 2 and pvState at "nc".
     */
    public class MVSolarChargeObject
    {
        public int state = 2;
        public double battVoltage = 0.0;
        public double battCurrent= 0.0;
        public double pvVoltage= 0.0;
        public double dayCount = 0.0;
        public double totalCount = 0.0;
        public String pvState ="nc";
    }
         
	public DigitaalMastervoltSolarChargeMaster60 ()
	{
		iUpdateSpeed = 500;
	}

	@Override
	public void visit(int drawMode)
	{
		if (getWidth() == 0 || getHeight() == 0) return;

		DoActionsAndCollectData();
		
		bChanged = false;

		g2d = getGraphics2D(drawMode);
		int w = getWidth();
		int h = getHeight();

		// The skin function receives the draw mode and this object and handles every mode itself.
		skinDrawFunctions.drawDigitalValueMVSolarChargeMaster60(g2d, tdm, drawMode, w, h, this);
				
		if (drawMode == DRAWMODE_NORMAL || drawMode == DRAWMODE_BACKGROUND)
			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, (int) (0.8 * w), iLabelColor);
		
		if (drawMode == DRAWMODE_NORMAL && !bLocked)
		{
			drawResizeAndOptionLines(g2d);
		}

		g2d.dispose();
	}

        /**
         * Exposes the inherited data object so the skin drawing code can read it.
         */
        public ChargerInverterData getCID()
        {
            return cid;
        }
        
	@Override
	public String getType()
	{
		return "MVSolarChargeMaster60type";
	}

               
	@Override
        public void postInit()
        {
            super.postInit();
            // Forces a first redraw after initialization.
            bChanged = true;
        }
        
	@Override
        public void DoActionsAndCollectData()
	{
            // Runs the empty local DoActions, then collects on every call, even while an action is
            // pending.
            DoActions();
            CollectMastervoltDataAll();
	}
        
        
        private void DoActions()
        {
        }

	@Override
	public String CollectWebserverData()
	{
	    String result = "";
        
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    	    
	    // deviceState and chargerState are shown as whole numbers; the voltages, current and
	    // energy use two decimals.
	    result = result + "<div id=\"deviceState\">" + tdm.number2Text(cid.deviceState) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);    			    
	    result = result + "<div id=\"batteryVoltage\">" + tdm.number2Text(cid.batteryVoltage) + " V</div>";
	    
		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);    			    
	    result = result + "<div id=\"chargeCurrent\">" + tdm.number2Text(cid.batteryCurrent) + " A</div>";
	    
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);    	    
	    result = result + "<div id=\"chargeState\">" + tdm.number2Text(cid.chargerState) + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);    			    
	    result = result + "<div id=\"solarVoltage\">" + tdm.number2Text(cid.solarVoltage) + " V</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);    			    
	    result = result + "<div id=\"totalEnergy\">" + tdm.number2Text(cid.totalEnergy) + " kWh</div>";
		
		return result;
	}

	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{

		try
		{                              			
			try
			{
				// When the inverter button is hidden, every action returns "skipped" before any
				// parsing.
				if (bHideInverterButton) return "skipped";

				if (actionName.equals("inverterState"))
				{
					queueButtonState( Integer.parseInt(actionValue));
				}                               	
			}
			catch (NumberFormatException nfe)
			{
				System.err.println("NumberFormatException DigitaalMultiControl doKlokAction");
				return "failed";
			}

			this.bChanged = true;
		}
		catch (Throwable e)
		{
			return "success";
		}

		return "success";
	}      

	public void queueButtonState( int newButtonState)
	{
        // Clamps to -1..1 and records a type 3 action, in the same way as the multi-control
        // version.
        iButtonState = Math.min(1, Math.max(-1, newButtonState));
        lastActionTime = System.currentTimeMillis();
        lastActionType = 3;
        lastActionVal = iButtonState;
        
        DoUpdateForActions();
   }
}
