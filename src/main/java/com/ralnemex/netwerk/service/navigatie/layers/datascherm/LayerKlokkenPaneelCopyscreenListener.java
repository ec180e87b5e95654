/*
 * Duplicates a gauge panel when the copy-screen menu item is released. It asks the user for
 * titles, serialises the source panel to XML, parses that text back, and builds one new panel per
 * layerklokkenpaneel element. Each copy is registered with KlokPanelManager both as a property
 * listener and as a managed panel. After that, panel ids are made unique, the controller refreshes
 * and a save is queued.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/* Checks mouse events on the copy-screen item of the pop-up menu */
class LayerKlokkenPaneelCopyscreenListener implements MouseListener {
	final LayerKlokkenPaneel layerKlokkenPaneel;

	LayerKlokkenPaneelCopyscreenListener(LayerKlokkenPaneel layerKlokkenPaneel) {
		this.layerKlokkenPaneel = layerKlokkenPaneel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		/* ignore */
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		/* ignore */
	}
	@Override
	public void mouseEntered(MouseEvent e) {
		/* ignore */
	}
	@Override
	public void mouseExited(MouseEvent e) {
		/* ignore */
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		// A release on a disabled item does nothing and leaves the popup open.
		if  (this.layerKlokkenPaneel.panelPopupMenu.popupExtraOptions_Copyscreen.isEnabled()) {
			// Assumes this listener sits on a JMenuItem placed directly inside a JPopupMenu; any
			// other source fails the cast.
			JMenuItem menuItem = (JMenuItem) e.getSource();
			JPopupMenu popupMenu = (JPopupMenu) menuItem.getParent();
	   
			ArrayList<String> alTitles = DlgOptionPane.showDatascreenTitleDialog(this.layerKlokkenPaneel.getTitles());
			// A null or empty list means the dialog produced no titles, so no copy is made.
			if  (alTitles != null && !alTitles.isEmpty()) {
				try {
				DocumentBuilderFactory factory =  DocumentBuilderFactory.newInstance();
				// geen externe entities laden
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				// Each copy is rebuilt from this text rather than from the source panel's objects.
				Document doc = builder.parse( new InputSource( new StringReader( this.layerKlokkenPaneel.toXML() ) ) );
				NodeList nl = doc.getElementsByTagName("layerklokkenpaneel");
				for (int i=0; i < nl.getLength(); i++) {
					// preload decides the owner window: true gives a new JFrame, and false
					// attaches the copy to the parent frame from DataFactory. If preload is
					// missing, getNamedItem returns null and the resulting exception is caught
					// below. In that case later elements, the id check and the save are all
					// skipped.
					boolean alwaysOnTop = Boolean.parseBoolean(nl.item(i).getAttributes().getNamedItem("preload").getNodeValue());
					LayerKlokkenPaneel lkpTo = null;
					if (alwaysOnTop) {
						lkpTo = new LayerKlokkenPaneel(new JFrame());
					} else {
						// NIET ALTIJD BOVENOP: AAN HET HOOFDVENSTER KOPPELEN
							DataFactory.getInstance();
							lkpTo = new LayerKlokkenPaneel(DataFactory.getParentFrame());
						
					}
					lkpTo.fromXML(nl.item(i), true);
					lkpTo.setTitles(alTitles);
					lkpTo.addPropertyChangeListener( KlokPanelManager.getInstance() );
					KlokPanelManager.getInstance().addKlokkenPaneel(lkpTo);
				}
				// Runs once after all copies are added. Each copy is built from the same XML as
				// its source, so its ids duplicate the source's until this check.
				KlokPanelManager.getInstance().checkAndSetUniqueKlokIds(); // check ids
				DataschermenController.getInstance().update();
				KlokPanelManager.getInstance().queuedSave();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Runs even when no titles were returned or the copy threw, because the catch sits
			// inside this branch.
			popupMenu.setVisible(false);
  
    	}
    }
}
