/*
 * Renders an animated power-flow diagram with two start/stop push-button pairs on top of a
 * background that is either drawn directly or taken from a cache. The constructor lays out eleven
 * LED arrow paths once, in fixed pixel coordinates. Each visit advances those paths, collects
 * data, and then paints the background, buttons, LEDs, title and resize lines, depending on
 * drawMode. Whether each arrow is lit comes from bOn_WPDemo_ flags that are not declared here, and
 * the same flag is handed to both AnimateLeds and DrawLeds. In locked mode, mouse presses set the
 * button flags and fire start or stop actions with index 0 for the SQ25 pair and index 1 for the
 * GV2 pair; a release clears all four.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

import com.ralnemex.netwerk.data.nmea2000.ChargerInverterData;
import com.ralnemex.netwerk.functions.whisperpower.LedData;
import com.ralnemex.netwerk.functions.whisperpower.LedObject;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * The button flags, button rectangles, prevWidth, g2d, bLocked and bChanged are inherited, not
 * declared here, so their state is shared with the superclass.
 */
public class DigitaalWhisperPowerSingleLine extends KlokDataTypeWPDemo
{
	// 11 lines
	private LedObject lo_Shore_2_UsersAC=new LedObject();
	/**
	 * Like the field above, each LedObject gets its line array filled once by initLeds and is then
	 * advanced and painted with the flag of the matching name.
	 */
	private LedObject lo_Shore_2_DCCube1=new LedObject();
	private LedObject lo_GV2_2_DCCube1=new LedObject();
	private LedObject lo_SQ25_2_DCCubes=new LedObject();
	private LedObject lo_SQ25_2_UsersAC=new LedObject();
	private LedObject lo_DCCube1_2_batteries=new LedObject();
	private LedObject lo_DCCubes_2_batteries=new LedObject();
	private LedObject lo_Alternator_2_batteries=new LedObject();
	private LedObject lo_Batteries_2_UsersDC=new LedObject();
	private LedObject lo_Batteries_2_ACCubes=new LedObject();
	private LedObject lo_ACCubes_2_UsersAC=new LedObject();
	
	/**
	 * These public constants are values between 0 and 1, grouped in fours by their x, y, w and h
	 * prefixes.
	 */
	public final static double xSpinnerButtonPerc=0.022d;
	public final static double ySpinnerButtonPerc=0.395d;
	public final static double wSpinnerButtonPerc=0.250d;
	public final static double hSpinnerButtonPerc=0.210d;
	
	public final static double x3sButtonPerc=0.738d;
	public final static double y3sButtonPerc=0.405d;
	public final static double w3sButtonPerc=0.230d;
	public final static double h3sButtonPerc=0.190d;

	public DigitaalWhisperPowerSingleLine()
	{
		super();
		// This must run in the constructor so that every LedObject has its line array before the
		// first visit animates or draws it.
		initLeds();
	}

	@Override
	public void hideKlok()
	{
		super.hideKlok();
	}

	@Override
	public void visit(int drawMode) 
	{
		{
			// A zero-sized component is not rendered, and returning here also skips animation and
			// data collection for that call.
			if(getWidth() == 0) return;
			if(getHeight() == 0) return;
				
			/////////////////////////
			AnimateLeds();
			// Data is collected on every visit right after the LEDs advance and before anything is
			// painted, whatever drawMode is.
			DoActionsAndCollectData();
			
			int w=getWidth();
			int h=getHeight();
			
			// The button rectangles are fixed pixel boxes that do not scale with w. They are
			// rebuilt only when the width changes, and prevWidth records the width they were built
			// for. The mouse handlers hit-test these same objects.
			if(prevWidth != w)
			{
				rectStartButtonGV2  = new Rectangle(38,406,74, 40);
				rectStopButtonGV2   = new Rectangle(113,406,74, 40);
				rectStartButtonSQ25 = new Rectangle(38,577,74, 40);
				rectStopButtonSQ25  = new Rectangle(113,577,74, 40);
				prevWidth = w;
			}
			
			// A fresh Graphics2D is obtained on each call and disposed at the end of visit, so it
			// must not be kept between calls.
			g2d=getGraphics2D(drawMode);
			
			// modes 51 and 52 render the background directly instead of using the buffer
			if(drawMode==DRAWMODE_BACKGROUND)
			{
				ChargerInverterData cidtemp = new ChargerInverterData();
				cidtemp.bDraw4DataServer=true;
				
				// The last argument selects the background variant: 1 here, 2 for
				// DRAWMODE_BACKGROUND_2.
				BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_SingleLine(id, w, h, 1);
				g2d.drawImage(bi, 0,0,null);
			}
			else if(drawMode==DRAWMODE_BACKGROUND_2)
			{
				ChargerInverterData cidtemp = new ChargerInverterData();
				cidtemp.bDraw4DataServer=true;
				
				BufferedImage bi = skinDrawFunctions.drawDigitalBackgroundWPDemo_SingleLine(id, w, h, 2);
				g2d.drawImage(bi, 0,0,null);
			}
			else
			{
				// All other modes take the image from the KlokkenBuffer singleton, passing id and
				// the current width and height.
				g2d.drawImage(KlokkenBuffer.getInstance().getDigitalBackgroundWPDemo_SingleLine(id,w, h), 0,0,null);
			}
			
			// Buttons and LEDs are painted only outside the two background modes, and after the
			// background so that they lie on top of it.
			if(drawMode!=DRAWMODE_BACKGROUND && drawMode!=DRAWMODE_BACKGROUND_2)
			{
				///////////////////////////////////////
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, startButtonSQ25, false, null,rectStartButtonSQ25.width, rectStartButtonSQ25.height, sFontFamily, false, false), rectStartButtonSQ25.x, rectStartButtonSQ25.y, null);
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, stopButtonSQ25, false, null,rectStopButtonSQ25.width, rectStopButtonSQ25.height, sFontFamily, false, false), rectStopButtonSQ25.x, rectStopButtonSQ25.y, null);
				
				// The label height is 45 percent of the button height; for these 40-pixel buttons,
				// 0.45 * 40 gives 18 after the int cast.
				skinDrawFunctions.drawKlokText(g2d,startButtonSQ25,false,"start",tdm,1, rectStartButtonSQ25,(int)(0.45*rectStartButtonSQ25.height));
				skinDrawFunctions.drawKlokText(g2d,stopButtonSQ25,false,"stop",tdm,1, rectStopButtonSQ25,(int)(0.45*rectStopButtonSQ25.height));
				
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, startButtonGV2, false, null,rectStartButtonGV2.width, rectStartButtonGV2.height, sFontFamily, false, false), rectStartButtonGV2.x, rectStartButtonGV2.y, null);
				g2d.drawImage(KlokkenBuffer.getInstance().getDrukSchakelaar(id, 1, stopButtonGV2, false, null,rectStopButtonGV2.width, rectStopButtonGV2.height, sFontFamily, false, false), rectStopButtonGV2.x, rectStopButtonGV2.y, null);

				skinDrawFunctions.drawKlokText(g2d,startButtonGV2,false,"start",tdm,1, rectStartButtonGV2,(int)(0.45*rectStartButtonGV2.height));
				skinDrawFunctions.drawKlokText(g2d,stopButtonGV2,false,"stop",tdm,1, rectStopButtonGV2,(int)(0.45*rectStopButtonGV2.height));

				///////////////////////////////////////

				DrawLeds(g2d);
			}
			
			// The title is drawn in normal mode and in the second background mode, but not in the
			// first background mode.
			if(drawMode==DRAWMODE_NORMAL || drawMode==DRAWMODE_BACKGROUND_2)
				skinDrawFunctions.drawTitleDigital(g2d, getTitle(), tdm, iTitleAlignment,0,0,w,h,iLabelColor);

			// Resize and option lines appear only in normal mode while bLocked is false, the same
			// flag that, when true, makes presses operate the buttons.
			if(drawMode==DRAWMODE_NORMAL && !bLocked) 
				drawResizeAndOptionLines(g2d);
			
			g2d.dispose();
			
		}
	}

	////////////////////////////////////////////////////////////
	@Override
	public void mousePressed(MouseEvent e)
	{
		// The superclass handles every press first; the button handling below runs after it.
		super.mousePressed(e);
		
		// Buttons respond only while locked and to any mouse button except the right one. The
		// else-if chain fires at most one action per press.
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3)
		{
			if(rectStartButtonSQ25.contains(e.getPoint()))
			{
				startButtonSQ25=true;
				// The pressed flag is set and DoUpdateForActions is called before the action runs.
				DoUpdateForActions();
				// Index 0 addresses the SQ25 pair and index 1 the GV2 pair, in both
				// doStartButtonAction and doStopButtonAction.
				doStartButtonAction(0);
			}
			else if(rectStopButtonSQ25.contains(e.getPoint()))
			{
				stopButtonSQ25=true;
				DoUpdateForActions();
				doStopButtonAction(0);
			}
			else if(rectStartButtonGV2.contains(e.getPoint())){
				startButtonGV2=true;
				DoUpdateForActions();
				doStartButtonAction(1);
			}
			else if(rectStopButtonGV2.contains(e.getPoint())){
				stopButtonGV2=true;
				DoUpdateForActions();
				doStopButtonAction(1);
			}
		}
	}
	
	////////////////////////////////////////////////////////////
	@Override
	public void mouseReleased(MouseEvent e)
	{
		// A release clears all four flags without hit-testing, so it does not matter where the
		// pointer is let go. Unlike mousePressed, the superclass sees the release only in the else
		// case.
		if(bLocked && e.getButton()!=MouseEvent.BUTTON3)
		{
			startButtonSQ25=false;
			stopButtonSQ25=false;
			startButtonGV2=false;
			stopButtonGV2=false;
			
			bChanged=true;
		}
		else
			super.mouseReleased(e);
	}
	////////////////////////////////////////////////////////////
	@Override
	public String getType() 
	{
		return "whisperpowersinglelinetype";
	}
	
	////////////////////////////////////////////////////////////////////////////
	@Override
	public String CollectWebserverData()
	{
		
		// An empty string is returned, so this widget adds nothing to the webserver data.
		return "";
	}
	////////////////////////////////////////////////////////////////////////////
	@Override
	public String DoWebserverAction(String actionName, String actionValue)
	{
			// The outer catch takes any Throwable, for example from a null actionName, and falls
			// through to the final return.
			try 
			{
				try 
				{
					if(actionName.equals("todo"))
					{
						int value = Integer.parseInt(actionValue);
					}
					
				} catch (NumberFormatException nfe)
				{
					System.err.println("NumberFormatException WhisperPower2 doKlokAction");
					return "failed";
				}

				bChanged = true;
				
				return "failed";
			}
			catch(Throwable e) 	{
			}
				
		return "failed";
	}
	
	/////////////////////////////////////////////////////////////////////
	@Override
	protected void AnimateLeds()
	{
		// Runs once per visit before any drawing. Each object receives the same flag here as it
		// does in DrawLeds.
		lo_Shore_2_UsersAC.AnimateLeds(bOn_WPDemo_Shore_2_UsersAC);								// Demo arrow line 1
		lo_Shore_2_DCCube1.AnimateLeds(bOn_WPDemo_Shore_2_DCCube1);								// Demo arrow line 2
		lo_GV2_2_DCCube1.AnimateLeds(bOn_WPDemo_GV2_2_DCCube1);									// Demo arrow line 3
		lo_SQ25_2_DCCubes.AnimateLeds(bOn_WPDemo_SQ25_2_DCCubes);								// Demo arrow line 4
		lo_SQ25_2_UsersAC.AnimateLeds(bOn_WPDemo_SQ25_2_UsersAC);								// Demo arrow line 5
		lo_DCCube1_2_batteries.AnimateLeds(bOn_WPDemo_DCCube1_2_batteries);						// Demo arrow line 6
		lo_DCCubes_2_batteries.AnimateLeds(bOn_WPDemo_DCCubes_2_batteries);						// Demo arrow line 7
		lo_Alternator_2_batteries.AnimateLeds(bOn_WPDemo_Alternator_2_batteries);				// Demo arrow line 8
		lo_Batteries_2_UsersDC.AnimateLeds(bOn_WPDemo_Batteries_2_UsersDC);						// Demo arrow line 9
		lo_Batteries_2_ACCubes.AnimateLeds(bOn_WPDemo_Batteries_2_ACCubes);						// Demo arrow line 10
		lo_ACCubes_2_UsersAC.AnimateLeds(bOn_WPDemo_ACCubes_2_UsersAC);							// Demo arrow line 11
	}
	/////////////////////////////////////////////////////////////////////
	@Override
	protected void DrawLeds(Graphics2D g2d)
	{
		// visit calls this only outside the background modes and after the buttons, so the arrows
		// are painted over them.
		lo_Shore_2_UsersAC.DrawLeds(g2d, bOn_WPDemo_Shore_2_UsersAC);							// Demo arrow line 1
		lo_Shore_2_DCCube1.DrawLeds(g2d, bOn_WPDemo_Shore_2_DCCube1);							// Demo arrow line 2
		lo_GV2_2_DCCube1.DrawLeds(g2d, bOn_WPDemo_GV2_2_DCCube1);								// Demo arrow line 3
		lo_SQ25_2_DCCubes.DrawLeds(g2d, bOn_WPDemo_SQ25_2_DCCubes);								// Demo arrow line 4
		lo_SQ25_2_UsersAC.DrawLeds(g2d,bOn_WPDemo_SQ25_2_UsersAC);								// Demo arrow line 5
		lo_DCCube1_2_batteries.DrawLeds(g2d,bOn_WPDemo_DCCube1_2_batteries);					// Demo arrow line 6
		lo_DCCubes_2_batteries.DrawLeds(g2d,bOn_WPDemo_DCCubes_2_batteries);					// Demo arrow line 7
		lo_Alternator_2_batteries.DrawLeds(g2d,bOn_WPDemo_Alternator_2_batteries);				// Demo arrow line 8
		lo_Batteries_2_UsersDC.DrawLeds(g2d,bOn_WPDemo_Batteries_2_UsersDC);					// Demo arrow line 9
		lo_Batteries_2_ACCubes.DrawLeds(g2d,bOn_WPDemo_Batteries_2_ACCubes);					// Demo arrow line 10
		lo_ACCubes_2_UsersAC.DrawLeds(g2d,bOn_WPDemo_ACCubes_2_UsersAC);						// Demo arrow line 11
	}
	/////////////////////////////////////////////////////////////////////
	private void initLeds()
	{
		// Path LEDs all use clr, which is 0. Only the fixed extra entries at the ends of some
		// arrays carry their own third argument and true as the fifth.
		int clr=0;
		// All path coordinates are offsets from the origin (62, 60), and neighbouring LEDs are 9
		// pixels apart.
		final double x0 =  62d;
		final double y0 =  60d;
		
		// Each null check leaves an already built array untouched. This path has 110 LEDs: 5 going
		// up from (105,96) to (105,60), 100 going right from (114,60) to (1005,60), 4 going down
		// at x 1014 from y 60 to 87, and a last LED at (1014,96) whose fourth argument is 2
		// instead of -1.
		if(lo_Shore_2_UsersAC.line == null)	// 110
		{
			final int max=110;
			lo_Shore_2_UsersAC.line=new LedData[max];
			int i=0;
			
			int x=(int)x0+43;//105;
			int y=(int)y0+36;//96;

			for(;i<5;i++)
			{
				lo_Shore_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			// The second run restarts one 9-pixel step to the right of the first run, at the y
			// where the first run ended.
			x=(int)x0+52;//114;
			y=(int)y0;//60;
			for(;i<105;i++)
			{
				lo_Shore_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<(max-1);i++)
			{
				lo_Shore_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				y+=9;
			}
			lo_Shore_2_UsersAC.line[max-1] = new LedData(x,y,clr,2,false);
		}

		// Nine LEDs run from (189,134) to (261,134); only the last one, index 8, has fourth
		// argument 1.
		if(lo_Shore_2_DCCube1.line == null)	//	9
		{
			final int max1=9;
			lo_Shore_2_DCCube1.line=new LedData[max1];
			
			int x=(int)x0+127;//189;
			int y=(int)y0+74;//134;

			for(int i=0;i<(max1-1);i++)
			{
				lo_Shore_2_DCCube1.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_Shore_2_DCCube1.line[max1-1] = new LedData(x,y,clr,1,false);
		}

		// This path has 29 LEDs: 2 going right from (189,350), 21 going up at x 207 from y 350 to
		// 170, then a restart at (216,170) for 5 more going right, ending with index 28 at
		// (261,170).
		if(lo_GV2_2_DCCube1.line == null)	// 29
		{
			final int max2=29;
			lo_GV2_2_DCCube1.line=new LedData[max2];
			int i=0;
			int x=(int)x0+127;//189;
			int y=(int)y0+290;//350;

			for(;i<2;i++)
			{
				lo_GV2_2_DCCube1.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<23;i++)
			{
				lo_GV2_2_DCCube1.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			x=(int)x0+154;//216;
			y=(int)y0+110;//170;
			for(;i<(max2-1);i++)
			{
				lo_GV2_2_DCCube1.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_GV2_2_DCCube1.line[max2-1] = new LedData(x,y,clr,1,false);
		}

		// Indices 0 to 45 form the path: 6 going right from (189,548), 38 going up at x 243 to y
		// 215, and 2 going right at y 206 from x 243. Index 46 ends the path at (261,206).
		if(lo_SQ25_2_DCCubes.line == null)	// 51
		{
			final int max3=51;
			lo_SQ25_2_DCCubes.line=new LedData[max3];
			int i=0;
			int x=(int)x0+127;//189;
			int y=(int)y0+488;//548;

			for(;i<6;i++)
			{
				lo_SQ25_2_DCCubes.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<44;i++)
			{
				lo_SQ25_2_DCCubes.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			for(;i<46;i++)
			{
				lo_SQ25_2_DCCubes.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			// max3-5 is 46, the index where the loops stopped, so the path end and the four fixed
			// extras at 47 to 50 fill the array without a gap.
			lo_SQ25_2_DCCubes.line[max3-5] = new LedData(x,y,clr,1,false);//51-5
			
			lo_SQ25_2_DCCubes.line[max3-4] = new LedData(62+190,422,21,-1,true);//51-4
			lo_SQ25_2_DCCubes.line[max3-3] = new LedData(62+199,422,22,   1,true);//51-3
			
			lo_SQ25_2_DCCubes.line[max3-2] = new LedData(62+190,296,35,-1,true);//51-2
			lo_SQ25_2_DCCubes.line[max3-1] = new LedData(62+199,296,36,   1,true);//51-1
			
		}

		// This path has 152 LEDs: 5 going down from (105,619) to (105,655), 100 going right from
		// (114,655), 46 going up at x 1014 from y 655 to 250, and index 151 at (1014,241) with
		// fourth argument 0.
		if(lo_SQ25_2_UsersAC.line == null)	// 152
		{
			final int max4=152;
			lo_SQ25_2_UsersAC.line=new LedData[max4];
			int i=0;
			
			int x=(int)x0+43;//105;
			int y=(int)y0+559;//619;

			for(;i<5;i++)
			{
				lo_SQ25_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				y+=9;
			}
			
			x=(int)x0+52;//114;
			y=(int)y0+595;//655;
			for(;i<105;i++)
			{
				lo_SQ25_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<(max4-1);i++)
			{
				lo_SQ25_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			lo_SQ25_2_UsersAC.line[max4-1] = new LedData(x,y,clr,0,false);//151
		}
		
		// Seven LEDs run from (428,134) to (482,134), and the last one has fourth argument 1.
		if(lo_DCCube1_2_batteries.line == null)	// 7
		{
			final int max5=7;
			lo_DCCube1_2_batteries.line=new LedData[max5];
			int x=(int)x0+366;//428;
			int y=(int)y0+74;//134;

			for(int i=0;i<(max5-1);i++)
			{
				lo_DCCube1_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_DCCube1_2_batteries.line[max5-1] = new LedData(x,y,clr,1,false);
		}

		// The path is 2 LEDs going right from (428,422), 28 going up at x 446 to y 179, and 4
		// going right at y 170 from x 446. Index 34 ends it at (482,170), followed by fixed extras
		// at 35 to 38. All four extras here have fourth argument -1.
		if(lo_DCCubes_2_batteries.line == null)	// 39
		{
			final int max6=39;
			lo_DCCubes_2_batteries.line=new LedData[max6];
			int i=0;
			int x=(int)x0+366;//428;
			int y=(int)y0+362;//422;

			for(;i<2;i++)
			{
				lo_DCCubes_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<30;i++)
			{
				lo_DCCubes_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			for(;i<34;i++)
			{
				lo_DCCubes_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_DCCubes_2_batteries.line[max6-5] = new LedData(x,y,clr,1,false);//34
			
			lo_DCCubes_2_batteries.line[max6-4] = new LedData(62+366,170, 28,-1,true);//35
			lo_DCCubes_2_batteries.line[max6-3] = new LedData(62+375,170, 29,   -1,true);//36
			
			lo_DCCubes_2_batteries.line[max6-2] = new LedData(62+366,296, 14,-1,true);//37
			lo_DCCubes_2_batteries.line[max6-1] = new LedData(62+375, 296, 15,   -1,true);//38
			
		}

		// The path is 4 LEDs going right from (428,566), 40 going up at x 464 to y 215, and 2
		// going right at y 206. Index 46, written as a literal equal to max7-1, ends it at
		// (482,206).
		if(lo_Alternator_2_batteries.line == null)	// 47
		{
			final int max7=47;
			lo_Alternator_2_batteries.line=new LedData[max7];
			int i=0;
			int x=(int)x0+366;//428;
			int y=(int)y0+506;//566;

			for(;i<4;i++)
			{
				lo_Alternator_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<44;i++)
			{
				lo_Alternator_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			for(;i<46;i++)
			{
				lo_Alternator_2_batteries.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_Alternator_2_batteries.line[46] = new LedData(x,y,clr,1,false);
		}
		
		// Seven LEDs run down from (566,233) to (566,287), and the last one has fourth argument 2.
		if(lo_Batteries_2_UsersDC.line == null)	// 7
		{
			final int max8=7;
			lo_Batteries_2_UsersDC.line=new LedData[max8];
			
			int x=(int)x0+504;//566;
			int y=(int)y0+173;//233;

			for(int i=0;i<(max8-1);i++)
			{
				lo_Batteries_2_UsersDC.line[i]=new LedData(x,y,clr,-1,false);
				y+=9;
			}
			lo_Batteries_2_UsersDC.line[max8-1] = new LedData(x,y,clr,2,false);
		}

		// The path is 4 LEDs going right from (649,170), 28 going down at x 685 to y 413, and 2
		// going right at y 422. The literal index 34, equal to max9-5, ends it at (703,422), and
		// indices 35 to 38 hold fixed extras.
		if(lo_Batteries_2_ACCubes.line == null)	// 39
		{
			final int max9=39;
			lo_Batteries_2_ACCubes.line=new LedData[max9];
			
			int i=0;
			int x=(int)x0+587;//649;
			int y=(int)y0+110;//170;

			for(;i<4;i++)
			{
				lo_Batteries_2_ACCubes.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<32;i++)
			{
				lo_Batteries_2_ACCubes.line[i]=new LedData(x,y,clr,-1,false);
				y+=9;
			}
			
			for(;i<34;i++)
			{
				lo_Batteries_2_ACCubes.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_Batteries_2_ACCubes.line[34] = new LedData(x,y,clr,1,false);
			
			lo_Batteries_2_ACCubes.line[max9-4] = new LedData(62+632,170, 5,-1,true);//35
			lo_Batteries_2_ACCubes.line[max9-3] = new LedData(62+641,170, 6,   1,true);//36
			
			lo_Batteries_2_ACCubes.line[max9-2] = new LedData(62+632,296, 19,-1,true);//37
			lo_Batteries_2_ACCubes.line[max9-1] = new LedData(62+641, 296, 20,   1,true);//38
		}

		// This has the same shape as the DCCubes_2_batteries path, starting at x 870: 2 LEDs going
		// right, 28 going up at x 888 to y 179, and 4 going right at y 170, with index 34 at
		// (924,170). Its extras reuse that array's third arguments 28, 29, 14 and 15.
		if(lo_ACCubes_2_UsersAC.line == null)	// 39
		{
			final int max10=39;
			lo_ACCubes_2_UsersAC.line=new LedData[max10];
			
			int i=0;
			int x=(int)x0+808;//870;
			int y=(int)y0+362;//422;

			for(;i<2;i++)
			{
				lo_ACCubes_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			
			for(;i<30;i++)
			{
				lo_ACCubes_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				y-=9;
			}
			
			for(;i<34;i++)
			{
				lo_ACCubes_2_UsersAC.line[i]=new LedData(x,y,clr,-1,false);
				x+=9;
			}
			lo_ACCubes_2_UsersAC.line[max10-5] = new LedData(x,y,clr,1,false);
			
			lo_ACCubes_2_UsersAC.line[max10-4] = new LedData(62+808,170, 28,-1,true);
			lo_ACCubes_2_UsersAC.line[max10-3] = new LedData(62+817,170, 29,   -1,true);
			
			lo_ACCubes_2_UsersAC.line[max10-2] = new LedData(62+808,296, 14,-1,true);
			lo_ACCubes_2_UsersAC.line[max10-1] = new LedData(62+817, 296, 15,   -1,true);
		}
		
	}

	@Override
	public void DoActionsAndCollectData()
	{
		// visit calls this on every call, after AnimateLeds and before any painting.
		CollectWhisperPowerDemoDataAll();
	}
}
