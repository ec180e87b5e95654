/*
 * Handles the copy-screen menu item on a panel's popup menu when the mouse is released on it. It
 * asks the user for new titles, serialises the panel to XML and parses it back, then builds a new
 * panel from each panel element it finds. Each new panel gets the chosen titles and is registered
 * with the KlokPanelManager singleton. After all copies are added, ids are made unique, the
 * screens controller is refreshed and a save is queued.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.gui.DlgOptionPane;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Listener for copying a LayerKlokkenPaneel under new titles
 */
class LayerKlokkenPaneelKopieerListener implements MouseListener {
    
    private final LayerKlokkenPaneel klokkenPaneel;
    
    LayerKlokkenPaneelKopieerListener(final LayerKlokkenPaneel klokkenPaneel) {
        // The panel must not be null. The constructor fails immediately rather than on the first
        // click.
        this.klokkenPaneel = Objects.requireNonNull(klokkenPaneel);
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }
    
    @Override
    public void mousePressed(final MouseEvent e) {
    }
    
    /**
     * Asks for new titles and adds a copy of the klokkenpaneel with those titles
     * @param e 
     */    
    @Override
    public void mouseReleased(final MouseEvent e) {
        // A disabled menu item does nothing, and its popup is not hidden either.
        if (klokkenPaneel.panelPopupMenu.popupExtraOptions_Copyscreen.isEnabled()) {
            // The popup is captured before the modal dialog opens, so it can be hidden afterwards.
            JPopupMenu parentPopupmenu = (JPopupMenu) ((JMenuItem) e.getSource()).getParent();
                ArrayList<String> titles = DlgOptionPane.showDatascreenTitleDialog(klokkenPaneel.getTitles());
                // A null or empty result means no copy is made, but the popup is still closed
                // below.
                if (null != titles && !titles.isEmpty()) {
                    try {
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                        // Going through XML gives each copy its own state, built from the
                        // original's serialised form rather than shared with it.
                        Document doc = documentBuilder.parse(new InputSource(new StringReader(klokkenPaneel.toXML())));
                        NodeList klokkenPaneelNodes = doc.getElementsByTagName("layerklokkenpaneel");
                        for (int i = 0; i < klokkenPaneelNodes.getLength(); i++) {
                            boolean doPreload = Boolean.parseBoolean(klokkenPaneelNodes.item(i).getAttributes().getNamedItem("preload").getNodeValue());
                            LayerKlokkenPaneel klok;
                            // Preloaded copies get a new JFrame of their own as owner. The others
                            // share the application's parent frame.
                            if (doPreload) {
                                klok = new LayerKlokkenPaneel(new JFrame());
                            } else {
                                // Called only for its side effect; the returned instance is
                                // discarded.
                                DataFactory.getInstance();
                                klok = new LayerKlokkenPaneel(DataFactory.getParentFrame());
                            }
                            klok.fromXML(klokkenPaneelNodes.item(i), true);
                            // The user's titles replace the titles read from the XML.
                            klok.setTitles(titles);
                            klok.addPropertyChangeListener(KlokPanelManager.getInstance());
                            KlokPanelManager.getInstance().addKlokkenPaneel(klok);
                        }
                        // Runs once, after every copy has been added, because each copy was built
                        // from the original's XML.
                        KlokPanelManager.getInstance().checkAndSetUniqueKlokIds();
                        DataschermenController.getInstance().update();
                        KlokPanelManager.getInstance().queuedSave();
                    } catch (Exception ex) {
                        // An exception stops any remaining copies, but copies already added stay
                        // registered, and the popup is still hidden.
                        ex.printStackTrace();
                    }
                }
            parentPopupmenu.setVisible(false);
        }
    }
    
    @Override
    public void mouseEntered(final MouseEvent e) {
    }
    
    @Override
    public void mouseExited(final MouseEvent e) {
    }
}
