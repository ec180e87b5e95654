/*
 * An empty JPanel subclass that adds no fields or behaviour of its own.
 */
package com.ralnemex.netwerk.service.navigatie.layers.radar;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class RadarPopupContainer extends JPanel {

}
