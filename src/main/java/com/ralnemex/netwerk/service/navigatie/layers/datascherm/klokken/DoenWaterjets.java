/*
 * Waterjet panel that polls its data on every visit and draws either a status page or an alarm
 * page, chosen by iPage. The height is split into a top bar, a middle frame and a bottom bar. On
 * page 0 the frame holds status, bucket and steering rows, with port on the left half and
 * starboard on the right. dwjData and the drawing helpers are inherited.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken;

public class DoenWaterjets extends KlokDataTypeDoenWaterjets
{	
	private boolean bNoData = false;
	
	public DoenWaterjets()
	{
		iUpdateSpeed = 100;
		bAllowVisitWhenHidden = false;
		ACTION_WAIT_TIME = 1000;
	}
	
	@Override
	public void visit(int pDrawMode)
	{
		int w = getWidth();
		int h = getHeight();

		if (w == 0 || h == 0)
		{
			return;
		}

		DoActionsAndCollectData();
		
		// Data is still collected while hidden; only painting in normal mode is skipped.
		if (!isShowing() && pDrawMode == DRAWMODE_NORMAL) {return;}
		
		g2d = this.getGraphics2D(pDrawMode);
		
		//must be a factor 8 to draw images correctly
		double top = Math.max(1, (int)((factorTop * w + 0.5) / 8.0)) * 8.0;
		double bot = Math.max(1, (int)((factorBot * w + 0.5) / 8.0)) * 8.0;
		double hFrm = h - top - bot; //frm = frame = waar het zich afspeelt
		double wHalf = 0.5 * w;
		// The frame is split 20 % status, 40 % bucket and the remaining 40 % steering.
		double hBucket = 0.4 * hFrm;
		double hStatus = 0.2 * hFrm;
		double hSteering = hFrm - hStatus - hBucket;
		
		if (pDrawMode == DRAWMODE_NORMAL || pDrawMode == DRAWMODE_BACKGROUND)
		{
			drawTop(g2d, pDrawMode, 0, 0, w, (int)top);
		}
		
		if (iPage == 0)
		{
			drawStatus(g2d, pDrawMode, 0,  top, wHalf, hStatus, 0, (int)dwjData.portJetStatus.getValue());
			drawStatus(g2d, pDrawMode, 0.5 * w,  top, wHalf, hStatus, 1, (int)dwjData.stbdJetStatus.getValue());
			drawBucket(g2d, pDrawMode, 0,  top + hStatus, wHalf, hBucket, 0, dwjData.portBucket.getValue(), (int)dwjData.portGearStatus.getValue());
			drawBucket(g2d, pDrawMode, 0.5 * w,  top + hStatus, wHalf, hBucket, 1, dwjData.stbdBucket.getValue(), (int)dwjData.stbdGearStatus.getValue());
			drawSteering(g2d, pDrawMode, 0,  top + hStatus + hBucket, wHalf, hSteering, 0, dwjData.portSteering.getValue());
			drawSteering(g2d, pDrawMode, 0.5 * w,  top + hStatus + hBucket, wHalf, hSteering, 1, dwjData.stbdSteering.getValue());
		}
		else if (iPage == 1)
		{
			// The alarm page uses the whole frame between the bars.
			drawAlarms(g2d, pDrawMode, 0, top, w, h - top - bot);
		}

		if (pDrawMode == DRAWMODE_NORMAL || pDrawMode == DRAWMODE_BACKGROUND)
		{
			drawBot(g2d, pDrawMode, 0, h - (int)bot, w, (int)bot);
			// The dividers sit on the frame edges, at top and at h - bot.
			drawDivider(g2d, top, w); //top
			drawDivider(g2d, h - bot, w); //bot
		}

		//lijnen:
		if (!bLocked && pDrawMode == DRAWMODE_NORMAL) {drawResizeAndOptionLines(g2d);}
				
		g2d.dispose();
	}
	
	@Override
	public String getType()
	{
		return "doenwaterjetstype";
	}
		
	/**
	 * Overrides without calling super.postInit, so post-init does nothing for this panel.
	 */
	@Override
	public void postInit()
	{
		//no actions
	}
}
