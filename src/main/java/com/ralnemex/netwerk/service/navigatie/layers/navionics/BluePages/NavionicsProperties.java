/*
 * Shows a popup for the chart feature at a screen point. The native chart library is asked what
 * lies at (x, y), and the answer selects a tide popup, a current popup or a generic property
 * popup. Each popup gets its own JoglDialog built on the stored LayerController, with a fixed size
 * for each kind. Errors are printed and open no dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.navionics.BluePages;

import com.ralnemex.netwerk.service.navigatie.chart.LayerController;
import com.ralnemex.netwerk.service.navigatie.gui.JoglDialog;
import com.ralnemex.netwerk.service.navigatie.layers.navionics.NavionicsInterface;

public class NavionicsProperties {

	private NavionicsInterface naviSDK = NavionicsInterface.INSTANCE;
	private LayerController layercontroller_only_for_screenshots = null;
	
	public NavionicsProperties(LayerController layerController){
		this.layercontroller_only_for_screenshots = layerController;
	}
	
	public void showNavionicsProperties (int x, int y){
		try
		{
			NavionicsInterface.MyLocationFeature lf = new NavionicsInterface.MyLocationFeature();
			// The lookup fills in a feature record. When it returns null, nothing is shown and
			// only a message goes to standard error. The branch below reads the type from lf, the
			// object passed in, while the port code comes from the returned result_lf.
			NavionicsInterface.MyLocationFeature result_lf = naviSDK.findFeatureAtLocation(lf,x,y);
			if(result_lf == null)
			{
				System.err.println("findFeatureAtLocation returned null");
				return;
			}
			// type 5 is a tide station, type 6 a current station
			if (lf.type == 5){
				showTidePopup(result_lf.portCode);
			}else if (lf.type == 6){
				showCurrentPopup(result_lf.portCode);
			}
			else
			{
				showPropertyPopup(x,y);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
	

	private void showTidePopup(int portcode) {
		JoglDialog jd = JoglDialog.createDialog(layercontroller_only_for_screenshots, 500, 500);
		new TidePopup().showTidePopup(jd, portcode);
	}
	
	
	
	
	

	private void showCurrentPopup(int portcode) {
		JoglDialog jd = JoglDialog.createDialog(layercontroller_only_for_screenshots, 600, 500);
		new CurrentPopup().showCurrentPopup(jd, portcode);
	}
	
	
	
	
	
	
	
	private void showPropertyPopup(int x, int y){
		JoglDialog jd = JoglDialog.createDialog(layercontroller_only_for_screenshots, 400, 400);
		new PropertyPopup().showPropertyPopup(jd, x, y);
	}
	
	
	
	
}
