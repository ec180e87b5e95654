/*
 * Renders a two-rotor control panel and serves the same state as HTML fragments for a web page.
 * Each visit first refreshes data through DoActionsAndCollectData. It then picks one rotor pair
 * (slots 2 and 3 where installed, otherwise 0 and 1) and lays out a header, a footer and a centre
 * frame from the widget size. Only the parts the given drawMode asks for are drawn onto the shared
 * g2d. CollectWebserverData reads the same mmData slots with the same pair choice, so the web view
 * shows the rotors the screen shows.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

public class MagnusMasterControl2 extends KlokDataTypeMagnusMaster
{
	public MagnusMasterControl2()
	{
		super();
		this.iUpdateSpeed=500;
		this.bAllowVisitWhenHidden=false;
		// ACTION_WAIT_TIME is static, so this assignment applies to every KlokDataTypeAdvanced,
		// not just this widget, and whichever constructor runs last sets it.
		KlokDataTypeAdvanced.ACTION_WAIT_TIME=1000;
		initMagnusMasterControl();
	}
	@Override
	public String getType()
	{
		return "magnusmastercontrol2type";
	}

	private boolean bNoData=false;

	private int counter=0;
	@Override
	public void visit(int drawMode)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		// A zero-size widget skips data collection as well as drawing, so no actions run while it
		// has no area.
		if (w!=0 && h!=0)
		{
			this.DoActionsAndCollectData();

				g2d = getGraphics2D(drawMode);

				// use the extra rotors when they are installed, otherwise the first pair
				int psID=(mmData.installed[2].getValue()>0)?2:0;
				// Each side falls back on its own: if only slot 2 is installed, the left side
				// shows slot 2 while the right side still shows slot 1.
				int sbID=(mmData.installed[3].getValue()>0)?3:1;

				// Header height is factorTop*w plus 0.5, floored to a multiple of 8, with a
				// minimum of 8: 30.0 gives 30.5/8 = 3.81, truncated to 3, so 24; 3.0 gives 0,
				// raised to 1, so 8.
				double top=Math.max(1,(int)(((factorTop*w)+0.5)/8.))*8.;
				double bot=Math.max(1,(int)(((factorBot*w)+0.5)/8.))*8.;
				// Height left between header and footer; rotors and controls are centred
				// vertically in it, which is why top is added to each y below.
				double sFrm=h-top-bot;
		        double sRotor=factorRotor*w;
		        double sControls=factorControls*w;
				double wSpeed=factorSpeed*w;

		        if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND)
		        	drawTop(this.g2d,0,0,w,(int)top);
				if (drawMode==DRAWMODE_NORMAL)
				{
			        drawBot(this.g2d,0,h-(int)bot, w, (int)bot);
			        if(iPage==0)
					{
						drawControls(this.g2d,0.5*(w)-0.5*sControls,0.5*(sFrm)-0.5*sControls+top,sControls);
						// The left rotor sits just right of the left speed bar (x = wSpeed),
						// centred at y = top + (sFrm - sRotor)/2; the int argument before the
						// swing value selects side 0 or 1.
						drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)-0.5*sRotor+top,sRotor,0,mmData.swingPosition[psID].getValue(),mmData.active[psID].getValue()>0,mmData.installed[psID].getValue()>0);
						drawRotor(this.g2d,drawMode,w-wSpeed-sRotor,0.5*(sFrm)-0.5*sRotor+top,sRotor,1,mmData.swingPosition[sbID].getValue(),mmData.active[sbID].getValue()>0,mmData.installed[sbID].getValue()>0);
						drawSpeed(this.g2d,drawMode,0,0.5*(sFrm)-0.5*sRotor+top,wSpeed,sRotor,0,mmData.rotorSpeed[psID].getValue());
						drawSpeed(this.g2d,drawMode,w-wSpeed,0.5*(sFrm)-0.5*sRotor+top,wSpeed,sRotor,1,mmData.rotorSpeed[sbID].getValue());
					}
					else if(iPage==1)
					{
						drawSettings(this.g2d,0,top,w,h-top-bot);
					}
				}
				//Divider
				if (drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND)
				{
					drawDivider(this.g2d,top,w);
					drawDivider(this.g2d,h-bot,w);
				}
				// Mode 2 draws both rotors at swing 0, active and not installed, regardless of the
				// current data.
				if (drawMode==2)
				{
					drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)-0.5*sRotor+top,sRotor,0,0,true,false);
					drawRotor(this.g2d,drawMode,w-wSpeed-sRotor,0.5*(sFrm)-0.5*sRotor+top,sRotor,1,0,true,false);
				}
				// Modes 13/15 and 14/16 draw only the left or right speed bar, at the frame's top
				// edge and with a value of 0.
				if (drawMode==13 || drawMode==15)
				{
					drawSpeed(this.g2d,drawMode,0,top,wSpeed,sRotor,0,0);
				}
				if (drawMode==14 || drawMode==16)
				{
					drawSpeed(this.g2d,drawMode,0,top,wSpeed,sRotor,1,0);
				}

				if (drawMode==DRAWMODE_NORMAL && !this.bLocked)
					drawResizeAndOptionLines(this.g2d);
	        	// g2d is a shared field, so each visit must obtain a fresh one through
	        	// getGraphics2D before drawing.
	        	g2d.dispose();
		}

	}

	/*************************************************************************************************************************************
	 **     WebServer Data
	 *************************************************************************************************************************************/
	@Override
	public void postInit()
	{
	}
	@Override
	public String CollectWebserverData()
	{
		String sReturn="";

		try
		{
			// magnusmaster ids
			//  <div id="angle">0;0</div>  <div id="speed">0;0</div>  <div id="installed">1;1</div>  <div id="active">1;1</div>
			sReturn+=("<div id=\"angle\">");
			// The same pair of slots that visit draws is sent.
			int[] ids={(mmData.installed[2].getValue()>0)?2:0,(mmData.installed[3].getValue()>0)?3:1};
			// Values are truncated to int and joined with ';', e.g. swing positions 12.7 and -3.2
			// give "12;-3".
			for(int i=0;i<2;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.swingPosition[ids[i]].getValue();
			}
			sReturn+=("</div>\n");
	
			sReturn+=("<div id=\"speed\">");
			for(int i=0;i<2;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.rotorSpeed[ids[i]].getValue();
			}
			sReturn+=("</div>\n");
	
			sReturn+=("<div id=\"installed\">");
			for(int i=0;i<2;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.installed[ids[i]].getValue();
			}
			sReturn+=("</div>\n");
	
			sReturn+=("<div id=\"active\">");
			for(int i=0;i<2;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.active[ids[i]].getValue();
			}
			sReturn+=("</div>\n");
				
			// <div id="alarm">B.B; P.P</div>
			sReturn+="<div id=\"alarm\">"+this.sActiveAlarmText+"</div>\n";
			// <div id="extendbuttonenable">1</div> <div id="retractbuttonenable">1</div> <div id="pstmswinforwardgear">1</div> <div id="sbtmswinforwardgear">1</div>
			sReturn+="<div id=\"extendbuttonenable\">"+(int)this.mmData.extendButtonEnable.getValue()+"</div>\n";
			sReturn+="<div id=\"retractbuttonenable\">"+(int)this.mmData.retractButtonEnable.getValue()+"</div>\n";
			sReturn+="<div id=\"pstmswinforwardgear\">"+(int)this.mmData.psTMSwitchInForwardGear.getValue()+"</div>\n";
			sReturn+="<div id=\"sbtmswinforwardgear\">"+(int)this.mmData.sbTMSwitchInForwardGear.getValue()+"</div>\n";
			// <div id="pstransoverride">1</div> <div id="sbtransoverride">1</div> <div id="autoparkmanoverride">1</div> <div id="forcedrollenable">1</div> <div id="resetbuttonenable">0</div>
			sReturn+="<div id=\"pstransoverride\">"+(int)this.mmData.psTMSwitchManOverride.getValue()+"</div>\n";
			sReturn+="<div id=\"sbtransoverride\">"+(int)this.mmData.sbTMSwitchManOverride.getValue()+"</div>\n";
			sReturn+="<div id=\"autoparkmanoverride\">"+(int)this.mmData.autoParkManualOverride.getValue()+"</div>\n";
			sReturn+="<div id=\"forcedrollenable\">"+(int)this.mmData.forcedRollButtonEnable.getValue()+"</div>\n";
			sReturn+="<div id=\"resetbuttonenable\">"+(int)this.mmData.resetButtonEnable.getValue()+"</div>\n";
			// <div id="stabilisationsens">0</div> <div id="stabilisationbfval">0</div>
			sReturn+="<div id=\"stabilisationsens\">"+(int)this.mmData.stabilisationSensitivity.getValue()+"</div>\n";
			sReturn+="<div id=\"stabilisationbfval\">"+(int)this.mmData.stabilisationBFvalue.getValue()+"</div>\n";
		}
		catch (Exception ex)
		{
			// On a failure the string built so far is returned, so the client can receive only the
			// first divs.
			ex.printStackTrace();
		}
		return sReturn;
	}
	
}
