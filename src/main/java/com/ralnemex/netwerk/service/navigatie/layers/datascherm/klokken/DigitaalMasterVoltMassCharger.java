package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;

public class DigitaalMasterVoltMassCharger extends KlokDataTypeMultiControl  
{
	// constants voor spinners en buttons
	public static final double xSpinnerButtonPerc = 0.035;
	public static final double ySpinnerButtonPerc = 0.7;
	public static final double wSpinnerButtonPerc = 0.4;
	public static final double hSpinnerButtonPerc = 0.28;

	public static final double xButtonPerc = 0.585;
	public static final double yButtonPerc = 0.72;
	public static final double wButtonPerc = 0.36;
	public static final double hButtonPerc = 0.22;

	String sDeviceStatus = "";
	String sChargerStatus = "";
	public int counter = 0;

	public void visit(int drawMode) 
	{
		// A zero-size area gives nothing to draw and no display geometry.
		if (getWidth() == 0 || getHeight() == 0)return;

		// overridden methode
		DoActionsAndCollectData();
		// Data is collected before drawing, so this draw already shows the change.
		bChanged = false; // maar is nu wel verwerkt

		g2d = this.getGraphics2D(drawMode);

		// het boundingblock, met de skin-scaling (is hier overkill..)
		int w = getWidth();
		int h = getHeight();
		int x = 0;
		int y = 0;
		// controle op meemeten met layout
		energyLayout.calculate(w,h,skinName,this);
		
		// de achtergrond, is een algemene achtergrond, zonder verlopen
		Image img;
		// de kader bouwer
		if (drawMode == DRAWMODE_BACKGROUND)
		{
			x = 0;
			y = 0;
			ChargerInverterData cidtemp = new ChargerInverterData();
			cidtemp.bDraw4DataServer = true;
			BufferedImage bi = this.skinDrawFunctions.drawDigitalBackgroundType1(w,h);	
			g2d.drawImage(bi,x,y,null);
			this.skinDrawFunctions.drawDigitalValueMastervoltMassCharger(g2d,tdm,sDeviceStatus,sChargerStatus,cidtemp,w,h, 1);
		} else
		{
			
			// nu in de cache halen, maar als je een nieuwe skin maakt 
			// moet je er nog aan toevoegen in KlokkenBuffer
			img = KlokkenBuffer.getInstance ().getDigitalBackgroundType1(id,w,h);
			g2d.drawImage(img,x,y,null);

			this.skinDrawFunctions.drawDigitalValueMastervoltMassCharger(g2d,tdm,sDeviceStatus,sChargerStatus,cid,w,h, 0);
		}		

		// alleen bij normales draw iets detecteren
		if (drawMode != DRAWMODE_BACKGROUND)
		{			
			// de spinner button
			double xDisplay = skinDrawFunctions.getXDisplay(getWidth(),getHeight());
			double yDisplay = skinDrawFunctions.getYDisplay(getWidth(),getHeight());
			double wDisplay = skinDrawFunctions.getWDisplay(getWidth(),getHeight());
			double hDisplay = skinDrawFunctions.getHDisplay(getWidth(),getHeight());

			double xSpinner = xDisplay + (xSpinnerButtonPerc * wDisplay);
			double ySpinner = yDisplay + (ySpinnerButtonPerc * hDisplay);
			double wSpinner = wDisplay * wSpinnerButtonPerc;
			double hSpinner = hDisplay * hSpinnerButtonPerc;
			
			double xButton = xDisplay + (xButtonPerc * wDisplay);
			double yButton = yDisplay + (yButtonPerc * hDisplay);
			double wButton = wDisplay * wButtonPerc;
			double hButton = hDisplay * hButtonPerc;
			
			// de button
			skinDrawFunctions.draw2StandenSchakelaar(g2d,iButtonState,xButton,yButton,wButton,hButton);
			
			// en de spinner op een andere manier
			skinDrawFunctions.drawSpinner(g2d, tdm,false, false, iSpinnerButtonState,dCurrentLimit.getValue(),
										  "A",
										  xSpinner, ySpinner, wSpinner, hSpinner,
										  drawMode,energyLayout,bSimpleMode,false);
			
		}

		// voor de knop actie..
		iSpinnerButtonState = 0;

		// schrijf de titel op
		skinDrawFunctions.drawTitleDigital(g2d,this.getTitle(),tdm,iTitleAlignment,x,y,w,h,iLabelColor);

		// de bewerkingslijnen
		if (drawMode == DRAWMODE_NORMAL && bLocked == false )this.drawResizeAndOptionLines(g2d);

		g2d.dispose(); 
	}

	public void mousePressed(MouseEvent e) 
	{
		// eerst de standaard methode
		super.mousePressed(e);

		// als het locked is dan kan je ook knoppen
		if (bLocked == true  && e.getButton() != MouseEvent.BUTTON3)
		{
			// waar zit de muisklik ?
			int eX = e.getPoint().x;
			int eY = e.getPoint().y;
			
			// de maximums
			double xDisplay = skinDrawFunctions.getXDisplay(getWidth(),getHeight());
			double yDisplay = skinDrawFunctions.getYDisplay(getWidth(),getHeight());
			double wDisplay = skinDrawFunctions.getWDisplay(getWidth(),getHeight());
			double hDisplay = skinDrawFunctions.getHDisplay(getWidth(),getHeight());

			// de afmetingen van de spinner button
			double xSpinner = xDisplay + (xSpinnerButtonPerc * wDisplay);
			double ySpinner = yDisplay + (ySpinnerButtonPerc * hDisplay);
			double wSpinner = wDisplay * wSpinnerButtonPerc;
			double hSpinner = hDisplay * hSpinnerButtonPerc;

			// de afmetingen van de knop button
			double xButton = xDisplay + (xButtonPerc * wDisplay);
			double yButton = yDisplay + (yButtonPerc * hDisplay);
			double wButton = wDisplay * wButtonPerc;
			double hButton = hDisplay * hButtonPerc;

			// originele switch waarde
			int tempState1 = iButtonState;
		
			// is het de knop, verschillende var gebruiken, dan als de server data wordt gezet
			if (
				(eX >= xButton - 0.25*wButton &&  eX < xButton + 1.25*wButton )  &&
				(eY >= yButton - 0.25*hButton &&  eY < yButton + 1.25*hButton )  
			   )
			{
				// toggle de status van de knop
				tempState1 = (iButtonState == 0) ? 1 : 0;
			} else if (
				(eX >= xSpinner - 0.25 * wSpinner &&  eX < xSpinner + 0.5*wSpinner )  &&
				(eY >= ySpinner - 0.25 * hSpinner &&  eY < ySpinner + 1.25*hSpinner ))
			{
				iSpinnerChange = -1;				
			} else if (
				(eX >= xSpinner + 0.5*wSpinner &&  eX < xSpinner + 1.25*wSpinner )  &&
				(eY >= ySpinner - 0.25 * hSpinner &&  eY < ySpinner + 1.25*hSpinner ))
			{
				iSpinnerChange = 1;				
			} 

			// als er niks verandert is terug
			if (iButtonState == tempState1 && iSpinnerChange == 0 )return;

			lastSwitchChanged = System.currentTimeMillis();

			// als het verandert is handel het af
			if (iButtonState != tempState1)
			{
				iButtonState = tempState1;
				SetMastervoltOnOffMassCharger(iButtonState);
			}
			
			if (iSpinnerChange != 0 )
			{
				// voor het tekenen..
				iSpinnerButtonState  = (iSpinnerChange > 0) ? 1 : -1;
				
				// maak de stroom om op te zetten
				int newCurrentLimit = (int)dCurrentLimit.getValue() + iSpinnerChange;
				newCurrentLimit = makeMassChargerCurrentLimit(newCurrentLimit,iSpinnerChange);
				
				// The local value is stored before the command is sent, so the next click steps
				// from the new limit.
				dCurrentLimit.setValue(newCurrentLimit);
				SetMastervoltCurrentLimitMassCharger(newCurrentLimit);
			}
			
			// laat de buffer weten, wordt halverwege gebruikt
			DoUpdateForActions();
		} else
		{
			return;
		}
	}

	public void mouseReleased(MouseEvent e) 
	{
		// standaard, als er niet gelockt is
		if (bLocked == true && e.getButton() != MouseEvent.BUTTON3)
		{
			iSpinnerButtonState = 0;
			iSpinnerChange = 0;
			bChanged = true;  // als er iets verandert is teken opnieuw
			return;
		} else
		{
			super.mouseReleased(e);
		}
	}

	public String getType()
	{
		return "MVMassChargertype";
	}
	
	public void DoActionsAndCollectData()
	{
		// wordt gedaan faalt of niet
		CollectMastervoltDataMassCharger();
		
		// devicestatus
		switch((int)cid.deviceState)
		{
		case 0:
			sDeviceStatus = "Off";break;
		case 1:
			sDeviceStatus = "Charging";break;
		case 2:
			sDeviceStatus = "Alarm";break;
		case 3:
			sDeviceStatus = "Stand-By";break;
		default:
		    sDeviceStatus = "No Data";
		    break;
		}

		//  charger status
		switch((int)cid.chargerState)
		{
		case 0:
			sChargerStatus = "Not Charging";break;
		case 1:
			sChargerStatus = "Bulk";break;
		case 2:
			sChargerStatus = "Absorption";break;
		case 3:
			sChargerStatus = "Overcharge";break;
		case 4:
			sChargerStatus = "Equalize";break;
		case 5:
			sChargerStatus = "Float";break;
		case 6:
			sChargerStatus = "No Float";break;
		case 7:
			sChargerStatus = "Constant VI";break;
		case 8:
			sChargerStatus = "Disabled";break;
		case 13:
			sChargerStatus = "Reserved";break;
		case 14:
			sChargerStatus = "Error";break;
		case 15: 
			sChargerStatus = "No Data";break;
		// Charger states 9 to 12 and any other unlisted value show as "Fault".
		default :
			sChargerStatus = "Fault";break;
		} 
	}
	
	// De inhoud voor het webserver protocol
	public String CollectWebserverData() 
	{
		// een leeg object
		String result = "";

		// Formatter 1 applies to voltage and current only, and it is reset to 0 before the other
		// values.
		tdm.setFormatter(TextDrawManager.FORMAT_1DECIMAL);

		// batteryVoltage
		result = result + "<div id=\"batteryVoltage\">" +
		         tdm.number2Text(cid.batteryVoltage) + " V" + 
		         "</div>";

		// batteryCurrent
		result = result + "<div id=\"batteryCurrent\">" +
		         tdm.number2Text(cid.batteryCurrent) + " A" +
				"</div>";
		
		tdm.setFormatter(TextDrawManager.FORMAT_NODECIMALS);
		
		// devicestate
		result = result + "<div id=\"devicestate\">" + sDeviceStatus + "</div>";

		// chargerstate
		result = result + "<div id=\"chargerstate\">" + sChargerStatus + "</div>";
		
		// currentlimit
		result = result + "<div id=\"currentlimitvalue\">" + tdm.number2Text(dCurrentLimit.getValue())  + "</div>";
		result = result + "<div id=\"currentlimittext\">" + tdm.number2Text(dCurrentLimit.getValue()) + " A" + "</div>";

		// schakelaar
		result = result + "<div id=\"buttonstate\">" + iButtonState + "</div>";
		
		// de layout van de chartjes wordt hier niet meegegeven..
		return result;
   }

    /** voer een actie uit die vanaf de webserver komt */
	public String DoWebserverAction(String actionName, String actionValue)
	{
		// alles is mogelijk
		lastSwitchChanged = System.currentTimeMillis();

		try 
		{
			// lijsten afhandelen
			if (actionName.equals("onoff")) 
			{
				iButtonState = Integer.parseInt(actionValue);
				SetMastervoltOnOffMassCharger(iButtonState);
				
			} else if (actionName.equals("spinner")) 
			{
				// gevraagde stroomlimiet
				int newCurrentLimit = Integer.parseInt(actionValue);
				// The table only recognises values one past a step, so the web client has to send
				// the current limit plus or minus one. For example, at 16 it sends 17 to get 25.
				// Sending the current value gives a change of 0, which counts as upward.
				iSpinnerChange = newCurrentLimit - (int)dCurrentLimit.getValue();
				// voor de draw
				iSpinnerButtonState = (iSpinnerChange>0) ? 1 : -1;
				
				// maak de stroom om op te zetten op welke waarde
				// aangezien bij de spinner een paar stappen extra zitten 
				// moet dit ook uit het minbericht af te leiden zijn
				newCurrentLimit = makeMassChargerCurrentLimit(newCurrentLimit,iSpinnerChange);
				dCurrentLimit.setValue(newCurrentLimit);
				SetMastervoltCurrentLimitMassCharger(newCurrentLimit);

				// The web action has no mouse release to clear these, so they are cleared here.
				iSpinnerButtonState = 0;
				iSpinnerChange = 0;
			} 				

			bChanged = true; // vernieuw de afbeelding
			
			// alles ok
	    	return "success";
		} catch (NumberFormatException nfe) 
		{
		    // A non-numeric actionValue leaves the state unchanged and reports "failed".
		    System.err.println("NumberFormatException DigitaalMultiControl2 doKlokAction");
		    // faal
	   		return "failed";
		}
	} 

	/**
	 * Snaps a value one step past an allowed limit onto the next allowed step in the direction of
	 * dir. Allowed limits are 0, 2, 4, 6, 10, 16, 25, 32, 50 and 63 A. For example, 10 plus one
	 * gives 11, which becomes 16, and 10 minus one gives 9, which becomes 6. Any value not in the
	 * table comes back as 63.
	 */
	private int makeMassChargerCurrentLimit(int newCurrentLimit, int dir)
	{
		// zet de waarde op de volgende toegestane stroomstap in de richting van dir
		if (dir < 0)
		{
			// Stepping down from 0 gives -1, which stays at 0.
			if(newCurrentLimit == -1)return 0;
			if(newCurrentLimit == 1)return 0;
			if(newCurrentLimit == 3)return 2;
			if(newCurrentLimit == 5)return 4;
			if(newCurrentLimit == 9)return 6;
			if(newCurrentLimit == 15)return 10;
			if(newCurrentLimit == 24)return 16;
			if(newCurrentLimit == 31)return 25;
			if(newCurrentLimit == 49)return 32;
			if(newCurrentLimit == 62)return 50;
			return 63;
		}  else
		{
			if(newCurrentLimit == 1)return 2;
			if(newCurrentLimit == 3)return 4;
			if(newCurrentLimit == 5)return 6;
			if(newCurrentLimit == 7)return 10;
			if(newCurrentLimit == 11)return 16;
			if(newCurrentLimit == 17)return 25;
			if(newCurrentLimit == 26)return 32;
			if(newCurrentLimit == 33)return 50;
			if(newCurrentLimit == 51)return 63;
			// Stepping up from 63 gives 64, which stays at 63.
			return 63;
		}
	}
}
// END CLASS
