/*
 * Renders a four-rotor control panel and serves its state as HTML fragments for a web page. Each
 * visit refreshes data through DoActionsAndCollectData. It draws only when bChanged is set or the
 * skip counter has run out, so unchanged data is repainted on every sixth visit. Slots 0 and 1
 * form the upper row and slots 2 and 3 the lower row, with even slots on the left and odd slots on
 * the right, each beside its own speed bar. CollectWebserverData sends all four slots in index
 * order rather than choosing a pair.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

public class MagnusMasterControl4 extends KlokDataTypeMagnusMaster
{
	public MagnusMasterControl4()
	{
		super();
		this.iUpdateSpeed=100;
		this.bAllowVisitWhenHidden=false;
		// ACTION_WAIT_TIME is static, so this value is shared with every KlokDataTypeAdvanced,
		// including the two-rotor variant, which sets the same value.
		KlokDataTypeAdvanced.ACTION_WAIT_TIME=1000;
		initMagnusMasterControl();
	}
	@Override
	public String getType()
	{
		return "magnusmastercontrol4type";
	}

	private boolean bNoData=false;

	/**
	 * Visits still to skip while data is unchanged; it is set to 5 after each draw and counts down
	 * to 0.
	 */
	private int counter=0;
	@Override
	public void visit(int drawMode)
	{

		int w = this.getWidth();
		int h = this.getHeight();
		// A zero-size widget skips data collection as well as drawing.
		if (w!=0 && h!=0)
		{
			this.DoActionsAndCollectData();

			// only redraw on change, or every few visits
			if (!this.bChanged && counter>0)
			{
				// A skipped visit neither fetches g2d nor draws; data collection above has still
				// run.
				counter--;
			}
			else
			{
				// Trace: after a draw the counter is 5, and five unchanged visits take it from 5
				// to 0, so the sixth draws again; any visit with bChanged set draws at once and
				// restarts the count.
				counter=5;
				g2d = getGraphics2D(drawMode);
				// Header and footer heights are floored to multiples of 8 with a minimum of 8,
				// e.g. 30.0 gives 24.
				double top=Math.max(1,(int)(((factorTop*w)+0.5)/8.))*8.;
				double bot=Math.max(1,(int)(((factorBot*w)+0.5)/8.))*8.;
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
						// The upper row ends 0.02*h above the frame's middle and the lower row
						// starts 0.02*h below it: with h=500, top=40, sFrm=400 and sRotor=150, the
						// upper y is 40+200-150-10 = 80 and the lower y is 40+200+10 = 250.
						drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)-sRotor+top-0.02*h,sRotor,0,mmData.swingPosition[0].getValue(),mmData.active[0].getValue()>0,mmData.installed[0].getValue()>0);
						drawRotor(this.g2d,drawMode,w-sRotor-wSpeed,0.5*(sFrm)-sRotor+top-0.02*h,sRotor,1,mmData.swingPosition[1].getValue(),mmData.active[1].getValue()>0,mmData.installed[1].getValue()>0);
						drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)+top+0.02*h,sRotor,0,mmData.swingPosition[2].getValue(),mmData.active[2].getValue()>0,mmData.installed[2].getValue()>0);
						drawRotor(this.g2d,drawMode,w-sRotor-wSpeed,0.5*(sFrm)+top+0.02*h,sRotor,1,mmData.swingPosition[3].getValue(),mmData.active[3].getValue()>0,mmData.installed[3].getValue()>0);
						// Each speed bar shares its rotor's y, with the left bars at x=0 and the
						// right bars at x=w-wSpeed.
						drawSpeed(this.g2d,drawMode,0,0.5*(sFrm)-sRotor+top-0.02*h,wSpeed,sRotor,0,mmData.rotorSpeed[0].getValue());
						drawSpeed(this.g2d,drawMode,w-wSpeed,0.5*(sFrm)-sRotor+top-0.02*h,wSpeed,sRotor,1,mmData.rotorSpeed[1].getValue());
						drawSpeed(this.g2d,drawMode,0,0.5*(sFrm)+top+0.02*h,wSpeed,sRotor,0,mmData.rotorSpeed[2].getValue());
						drawSpeed(this.g2d,drawMode,w-wSpeed,0.5*(sFrm)+top+0.02*h,wSpeed,sRotor,1,mmData.rotorSpeed[3].getValue());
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

				// Mode 2 draws all four rotors at swing 0, active and not installed, independent
				// of mmData.
				if (drawMode==2)
				{
					drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)-sRotor+top-0.02*h,sRotor,0,0,true,false);
					drawRotor(this.g2d,drawMode,w-sRotor-wSpeed,0.5*(sFrm)-sRotor+top-0.02*h,sRotor,1,0,true,false);
					drawRotor(this.g2d,drawMode,wSpeed,0.5*(sFrm)+top+0.02*h,sRotor,0,0,true,false);
					drawRotor(this.g2d,drawMode,w-sRotor-wSpeed,0.5*(sFrm)+top+0.02*h,sRotor,1,0,true,false);
				}
				// Modes 13/15 and 14/16 draw a single left or right speed bar at the frame's top
				// with a value of 0.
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
	        	// g2d is a shared field, so the next drawing visit must fetch a new one through
	        	// getGraphics2D.
	        	g2d.dispose();
			}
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
			// All four slots are sent in index order, truncated to int, e.g. "10;12;0;0".
			for(int i=0;i<4;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.swingPosition[i].getValue();
			}
			sReturn+=("</div>\n");
			
			sReturn+=("<div id=\"speed\">");
			for(int i=0;i<4;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.rotorSpeed[i].getValue();
			}
			sReturn+=("</div>\n");
			
			sReturn+=("<div id=\"installed\">");
			for(int i=0;i<4;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.installed[i].getValue();
			}
			sReturn+=("</div>\n");
			
			sReturn+=("<div id=\"active\">");
			for(int i=0;i<4;i++)
			{
				if (i!=0)
					sReturn+=(";");
				sReturn+=""+(int)mmData.active[i].getValue();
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
			// On a failure the partial string built so far is returned, possibly without the later
			// divs.
			ex.printStackTrace();
		}
		return sReturn;

	}
	
}
