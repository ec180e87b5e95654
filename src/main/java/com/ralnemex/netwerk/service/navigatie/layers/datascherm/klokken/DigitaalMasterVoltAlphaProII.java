package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltAlphaProII extends KlokDataTypeMultiControl {
	public DigitaalMasterVoltAlphaProII() {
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

			if(getWidth()==0||getHeight()==0)
				return;

			DoActionsAndCollectData();
			bChanged=false;

			g2d=getGraphics2D(drawMode);

			w=getWidth();
			h=getHeight();
            double d=0.015;
            double sideoffsetfactorX, sideoffsetfactorY;
            sideoffsetfactorX = d;
            sideoffsetfactorY = d;

			g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundMastervoltAlphaProII(tdm, id, w, h), 0, 0, null);

			if(drawMode==DRAWMODE_BACKGROUND) {
			cid.bDraw4DataServer=true;
			skinDrawFunctions.drawDigitalValueMastervoltAlphaProII(g2d, tdm, cid, w, h, system);
			cid.bDraw4DataServer=false;
			}

			skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment, 0, 0, w, h, this.iLabelColor);              // klokomschrijving

			// In drawMode 0 the values are drawn after the title.
			if(drawMode==DRAWMODE_NORMAL) {
				skinDrawFunctions.drawDigitalValueMastervoltAlphaProII(g2d, tdm, cid, w, h, system);
				if(!bLocked) {
					drawResizeAndOptionLines(g2d);
				}
			}

			g2d.dispose();

	}


	/*********************************************************************
	 * methode die de klokinhoud bepaalt. Elke klok krijgt een type toegewezen
	 * dit geeft een string terug die de inhoud beschrijft
	 *********************************************************************/
	public String getType() {

		return "MVAlphaProIItype";
	}

	/*********************************************************************
	 * doet de berekening en haalt alle data op die nodig zijn voor het tonen van de klok
	 *********************************************************************/
	public void DoActionsAndCollectData() {

		CollectMastervoltAlphaProIIData();

		// The cast truncates the state to an int. Codes other than 0 to 2 show "-".
		switch((int)cid.deviceState) {
			case 0:	 cid.sDeviceState = "Standby"; break;
			case 1:	 cid.sDeviceState = "Charging"; break;
			case 2:	 cid.sDeviceState = "Alarm"; break;
			default:	 cid.sDeviceState = "-";
		}

		// Charger codes 0 to 5 have text. Any other code shows "-".
		switch((int)cid.chargerState) {
			case 0:	     cid.sChargerState = "Off"; break;
			case 1:		 cid.sChargerState = "Bulk"; break;
			case 2:		 cid.sChargerState = "Absorption"; break;
			case 3:      cid.sChargerState = "Float"; break;
			case 4:		 cid.sChargerState = "Test mode"; break;
			case 5:		 cid.sChargerState = "Suspended"; break;
			default:	 cid.sChargerState = "-";
		}

	}


	/*********************************************************************
	 * collectWebserverData()
	 * formatteer de interne data naar een string. Hoe de data geformatteerd word hangt af van het type klok
	 *********************************************************************/
	public String CollectWebserverData() {

		String result = "";

		// Formatter 2 stays active for fieldCurrent as well.
		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
		result += "<div id=\"batteryVoltage\">"+ tdm.number2Text(cid.batteryVoltage) + " V</div>";

		result += "<div id=\"fieldCurrent\">"+ tdm.number2Text(cid.fieldCurrent) + " A</div>";

		// Formatter 0 applies to the temperatures. It is set again before pcbTemperature and
		// covers alternatorTemperature too.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"batteryTemperature\">"+ tdm.number2Text(cid.batteryTemperature) + " &deg;C</div>";

		// State texts come from the last DoActionsAndCollectData call, not from a fresh read here.
		result += "<div id=\"deviceState\">"+ cid.sDeviceState + "</div>";

		result += "<div id=\"chargeState\">"+ cid.sChargerState + "</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"pcbTemperature\">"+ tdm.number2Text(cid.pcbTemperature) + " &deg;C</div>";

		result += "<div id=\"alternatorTemperature\">"+ tdm.number2Text(cid.alternatorTemperature) + " &deg;C</div>";

		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);
		result += "<div id=\"mbVoltage\">"+ tdm.number2Text(cid.mbVoltage) + " V</div>";

		// Formatter 2 covers both alternatorVoltage and senseVoltage.
		tdm.setFormatter(TextDrawManager.FORMAT_2DECIMALS);
		result += "<div id=\"alternatorVoltage\">"+ tdm.number2Text(cid.alternatorVoltage) + " V</div>";

		result += "<div id=\"senseVoltage\">"+ tdm.number2Text(cid.senseVoltage) + " V</div>";

		// Both shaft speeds use formatter 0.
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		result += "<div id=\"alternatorShaft\">"+ tdm.number2Text(cid.alternatorShaft) + " rpm</div>";

		result += "<div id=\"engineShaft\">"+ tdm.number2Text(cid.engineShaft) + " rpm</div>";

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
