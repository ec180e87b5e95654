// Stand-in for the Flash player panel jflashplayer: there is no Flash player, so the panel stays empty.
package jflashplayer;

import javax.swing.JPanel;

public class FlashPanel extends JPanel {
}
