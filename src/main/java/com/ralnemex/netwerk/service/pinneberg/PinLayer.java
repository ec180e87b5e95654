/*
 * Draws each station as a filled ellipse with its name above it on an OpenMap map, and tracks
 * which station the mouse is over. Stations are added through addStation, usually after
 * resetStations, and kept in one list. paint projects each lat/lon to screen pixels and scales the
 * stored size by a factor derived from the map scale. mouseMoved repeats the same projection and
 * sizing to hit-test the mouse and stores the hit station's id in iActiveStation. When that id
 * changes it asks for a new prepare, so the active station is redrawn larger with a bold label;
 * bActive switches this hover tracking off.
 */
package com.ralnemex.netwerk.service.pinneberg;

import com.bbn.openmap.LatLonPoint;
import com.bbn.openmap.MapBean;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.gui.BasicMapPanel;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.drawing.DrawEllipse;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

/**
 * Map layer that draws the stations as ellipses with their names and keeps track
 * of the station the mouse is hovering over.
 * 
 * @see			com.bbn.openmap.layer.OMGraphicHandlerLayer
 */
public class PinLayer extends OMGraphicHandlerLayer implements MouseMotionListener
{
	/**
	 * Stations in insertion order; paint and the hover test walk it by index, and duplicate ids
	 * are kept, so getStation returns the first match.
	 */
	private ArrayList<StationObject> vStations = new ArrayList<StationObject>();
	private MapBean map;
	/**
	 * Last mouse point in map pixels, set only by mouseMoved; while it is null no station counts
	 * as hit.
	 */
	public Point currentMousePosition;
	/**
	 * Id of the hovered station, or -1 for none; paint enlarges the station with this id, and
	 * ServiceImpl reads it to pick which station's data to load.
	 */
	public int iActiveStation;
	/**
	 * When false, mouseMoved ignores the mouse, so iActiveStation stays fixed while the data panel
	 * is shown.
	 */
	public boolean bActive = true;
	/**
	 * Extra growth for the hovered ellipse, applied after the minimum size: 15 px becomes 19.95
	 * px.
	 */
	private final double dResizeFactor = 1.33;
	private DrawEllipse cDrawEllipse;
	/**
	 * Pixels per stored size unit, 8000000 divided by the map scale; at scale 4000000 it is 2, so
	 * a station 10 units wide is drawn 20 px wide. mouseMoved reuses the value from the last
	 * paint.
	 */
	private float kmSize;
	private Color color1 = Color.RED, color2 = Color.ORANGE, color3 = new Color(0,0,200);
	
	public PinLayer(BasicMapPanel _map)
	{
		map = _map.getMapBean();
		kmSize = 8000000/map.getProjection().getScale();
		cDrawEllipse = new DrawEllipse(color1, color2, 2, 1, 0.5f);
		vStations = new ArrayList<StationObject>();
		iActiveStation = -1;
		ImageFactory.getInstance().getBufferedImage("PinnebergNavigation.gif");
	}
	
	/**
	 * Empties the list; getStationsFromXML calls this before adding the stations from a new list
	 * file.
	 */
	public synchronized void resetStations()
	{
		vStations.clear();
	}
	
	public synchronized void addStation(int _id, String _name, LatLonPoint _llp, Dimension _size)
	{
		vStations.add(new StationObject(_id, _llp, _size, _name));
	}
	
	/**
	 * Linear search by id; when no station matches, including id -1, it returns a new placeholder
	 * station with id -1 instead of null, so callers can use the result directly.
	 */
	public StationObject getStation(int _id)
	{
		for (int lus = 0; lus < vStations.size(); lus++)
		{
			StationObject soTemp = vStations.get(lus);
			if(soTemp.getStationID() == _id) { return soTemp; }
		}
		return new StationObject(-1, new LatLonPoint(52, 6), new Dimension(10, 10), "nvt");
	}
	
	public OMGraphicList prepare() 
	{
		return super.prepare();
	}
	
	public void doPrepare()
	{
		super.doPrepare();
	}

	public void paint(Graphics g)
	{
		// Works on a copy of the Graphics so the hints, colour and font set here stay off the
		// caller's Graphics; the copy is disposed at the end.
		Graphics2D G2D = (Graphics2D) g.create();
		
		RenderingHints qualityHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, //Set anti-alias
				RenderingHints.VALUE_ANTIALIAS_ON);
		qualityHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY); //Set rendering quality
		G2D.setRenderingHints(qualityHints);

		if(!vStations.isEmpty())
		{
			kmSize = 8000000/map.getProjection().getScale(); //Recalculate size for the current scale
			for(int lus = 0; lus < vStations.size(); lus++)
			{
				Point 		 pXY;
				Dimension 	 dim;
				Font 		 stationText;
				StationObject soTemp = vStations.get(lus);
				LatLonPoint  llp 	 = soTemp.getStationLocation();
				pXY = map.getProjection().forward(llp.getLatitude(), llp.getLongitude());
				dim = soTemp.getStationSize();
				
				// Sizes in pixels before the minimum is applied, so the font follows the true
				// scaled height: a height of 4 px gives 6 for the active font, which is raised to
				// the 12 minimum.
				double width  = dim.getWidth()  * kmSize;
				double height = dim.getHeight() * kmSize;
				if(soTemp.getStationID() == iActiveStation) 
				{
					int fontSize = (int) (height * 1.5);
					if(fontSize < 12) { fontSize = 12; }
					stationText  = new java.awt.Font("arial", Font.BOLD, fontSize); 
				}
				else 
				{
					int fontSize = (int) (height * 1.25);
					if(fontSize < 10) { fontSize = 10; }
					stationText  = new java.awt.Font("arial", Font.PLAIN, fontSize);
				}
				
				// Clamp both sides to at least 15 px so stations stay visible and clickable when
				// zoomed far out.
				width  = correctTheSize(width);
				height = correctTheSize(height);
				
				if(soTemp.getStationID() == iActiveStation)
				{
					width  *= dResizeFactor;
					height *= dResizeFactor;
				}
				
				String stationName = soTemp.getStationName();
				// Outline grows with the ellipse: 15 by 15 px gives (15+15)/25 = 1.2.
				float lineThickness = (float) ((height + width) / 25);
				
				FontMetrics fm = getFontMetrics(stationText);
				double textWidth = fm.stringWidth(stationName);
				
				cDrawEllipse.setLineThickness(lineThickness);
				cDrawEllipse.drawLineFill(G2D, pXY, new Dimension((int) width, (int) height));
				
				G2D.setColor(color3);
				G2D.setFont(stationText);
				// Centers the label horizontally on the station point and puts its baseline
				// height/1.5 above it, so the text sits over the ellipse.
				G2D.drawString(stationName, (int) (pXY.getX()-textWidth/2), (int) (pXY.getY() - (height/1.5)));
			}
		}			
		G2D.dispose();
	}
	
	public void projectionChanged(ProjectionEvent projectionEvent)
	{
		super.projectionChanged(projectionEvent);
	}

	/**
	 * Tests the mouse point against an ellipse of the given size centered on _point; false when no
	 * mouse position is known yet.
	 */
	private boolean isMouseOnStation(Point _point, double width, double height)
	{
		if (currentMousePosition != null)
		{
			Ellipse2D e2d = new Ellipse2D.Double(_point.getX() - width/2, _point.getY() - height/2, width, height);
			if (e2d.contains(currentMousePosition.getX(), currentMousePosition.getY())) { return true; } 
		}
		return false;
	}
	
	private double correctTheSize(double _d)
	{
		if(_d < 15.0) { return 15.0; }
		return _d;
	}

	public void mouseDragged(MouseEvent e) 
	{
	}

	/**
	 * Uses the same projection and sizing as paint but without dResizeFactor, so the hit area of
	 * the active station is its unenlarged size.
	 */
	public void mouseMoved(MouseEvent e)
	{
		if (bActive)
		{
			currentMousePosition = e.getPoint();
			boolean bMouseOnStation = false;
			int oldActiveStation = iActiveStation;
			for (int lus = 0; lus < vStations.size(); lus++)
			{
				Point 		 pXY;
				Dimension 	 dim;
				StationObject oStationTemp = vStations.get(lus);
				LatLonPoint llp = oStationTemp.getStationLocation();
				pXY = map.getProjection().forward(llp.getLatitude(), llp.getLongitude());
				dim = oStationTemp.getStationSize();
				
				double width  = dim.getWidth()  * kmSize;
				double height = dim.getHeight() * kmSize;
				width  = correctTheSize(width);
				height = correctTheSize(height);
				// Once a station is hit, later misses no longer reset iActiveStation, and if
				// several overlap, the last one in the list that contains the mouse wins. Until a
				// hit, each miss sets -1.
				if(isMouseOnStation(pXY, width, height))
				{
					bMouseOnStation = true;
					iActiveStation = oStationTemp.getStationID();
				} 
				if(!bMouseOnStation)
				{
					iActiveStation = -1;
				}
			}
			
			// Only a change triggers new drawing, so moving inside the same station costs no
			// redraw.
			if(oldActiveStation != iActiveStation) //check if mouse hovered over new station or not
			{
				doPrepare(); //Recalculate new shapes
			}
		}
		
	}
}
