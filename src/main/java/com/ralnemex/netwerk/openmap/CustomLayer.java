/*
 * Base layer holding a shared OMGraphicList and the current projection. projectionChanged stores
 * the new projection, reprojects the list and repaints, so subclasses that call p.forward in paint
 * or mouse handling use the latest projection.
 */
package com.ralnemex.netwerk.openmap;

import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.layer.OMGraphicHandlerLayer;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.bbn.openmap.proj.Projection;

public class CustomLayer extends OMGraphicHandlerLayer { 
	protected OMGraphicList omgraphics; 
	protected Projection p;
	
	public CustomLayer(Projection p) {
		this.p = p;
		omgraphics = new OMGraphicList();
	}
	
	@Override
	public void projectionChanged(ProjectionEvent projectionEvent) {
		p = projectionEvent.getProjection();
		omgraphics.project(projectionEvent.getProjection(), true);
		repaint();
	}
	
	@Override
	public void doPrepare() {
		super.doPrepare();
	}
}
