package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltACPowerAnalyser extends KlokDataTypeMultiControl {
	public DigitaalMasterVoltACPowerAnalyser() {
		super();
		
		iUpdateSpeed=500;
	}
	
	// extra klok eigenschappen
	public int counter=0;

	/*********************************************************************
	 * visit
	 *********************************************************************/
	// tekent de klok
	public void visit(int drawMode) {
		int w=0, h=0;

			// Only an exact zero size is skipped here.
			if(getWidth()==0||getHeight()==0)
				return;

			DoActionsAndCollectData();
			// bChanged is cleared without any comparison, so this dial redraws on every call.
			bChanged=false;

			g2d=getGraphics2D(drawMode);

			w=getWidth();
			h=getHeight();

			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltACPowerAnalyser(tdm, id, w, h), 0, 0, null);

			// In drawMode 51 the values are drawn with bDraw4DataServer set. The flag is cleared
			// again so a later screen draw uses the normal mode.
			if(drawMode==DRAWMODE_BACKGROUND) {
			cid.bDraw4DataServer=true;
			skinDrawFunctions.drawDigitalValueMastervoltACPowerAnalyser(g2d, tdm, cid, w, h, system);
			cid.bDraw4DataServer=false;
			}

			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.iLabelColor);              // klokomschrijving

			// On screen the values are drawn after the title, followed by the resize lines when
			// the dial is unlocked.
			if(drawMode==DRAWMODE_NORMAL) {
				skinDrawFunctions.drawDigitalValueMastervoltACPowerAnalyser(g2d, tdm, cid, w, h, system);
				if(!bLocked)
					drawResizeAndOptionLines(g2d);
			}

			g2d.dispose();

	}


	/*********************************************************************
	 * methode die de klokinhoud bepaalt. Elke klok krijgt een type toegewezen
	 * dit geeft een string terug die de inhoud beschrijft
	 *********************************************************************/
	public String getType() {

		return "MVACPowerAnalysertype";
	}

	/*********************************************************************
	 * doet de berekening en haalt alle data op die nodig zijn voor het tonen van de klok
	 *********************************************************************/
	public void DoActionsAndCollectData() {

		CollectMastervoltACPowerAnalyserData();

	}


	/*********************************************************************
	 * collectWebserverData()
	 * formatteer de interne data naar een string. Hoe de data geformatteerd word hangt af van het type klok
	 *********************************************************************/
	public String CollectWebserverData() {

		String result = "";
		String val = "";

		// With system 1 the remaining time is formatted as minutes to hour text. Otherwise it is
		// formatted as hours to days-and-hours text.
		val = (system==SYSTEM_NMEA2000) ? TextDrawManager.Minutes2HourText(cid.batteryTimeRemaining) : TextDrawManager.Hours2DaysHoursText(cid.batteryTimeRemaining);
		result += "<div id=\"batteryTimeRemaining\">"+ val + "</div>";

		// The formatter stays set on tdm, so formatter 1 also applies to batteryUsage below.
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"batteryShuntVoltage\">"+ tdm.number2Text(cid.batteryShuntVoltage) + " V</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"batteryShuntCurrent\">"+ tdm.number2Text(cid.batteryShuntCurrent) + " A</div>";

	    result += "<div id=\"batteryUsage\">"+ tdm.number2Text(cid.batteryUsage) + " Ah</div>";

		// State of charge uses formatter 0.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"batteryStateOfCharge\">"+ tdm.number2Text(cid.batteryStateOfCharge) + " %</div>";

		return result;
	}


	/*********************************************************************
	 * doWebserverAction()
	 * voert een command (action) door op de klok. hoe het command word uitgevoerd hangt af van de klok en het commando
	 *********************************************************************/
	public String DoWebserverAction(String actionName, String actionValue) {

		// This dial defines no webserver actions.
		return "no action defined";
	}

}
