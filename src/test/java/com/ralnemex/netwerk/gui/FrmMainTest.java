/*
 * Builds a FrmMain around a real navigation ServiceImpl and checks how they are wired. The frame
 * takes the PnlMenuBar singleton as its menu bar, registers itself with DataFactory and places the
 * service and its buttons inside it. Key presses and the close item then reach their listeners.
 */
package com.ralnemex.netwerk.gui;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.FolderManager;
import com.ralnemex.netwerk.service.navigatie.ServiceImpl;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.LayerNavigation;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FrmMainTest {

	@Test
	void navigationServiceIsShownInTheFrameWithTheMenuBar() throws Exception {
		// The app id is set before the service and the frame are built.
		FolderManager.getInstance().setAppId("navigatie");
		ServiceImpl service = new ServiceImpl();
		FrmMain frame = new FrmMain(null, service);
		try {
			// assertSame checks that the shared singletons are the very objects the frame uses,
			// not copies.
			assertSame(PnlMenuBar.getInstance(), frame.getJMenuBar());
			assertSame(frame, DataFactory.getParentFrame());
			assertSame(frame, SwingUtilities.getWindowAncestor(service));
			// The button panel sits inside pnlTop, apart from the service's own area.
			assertTrue(frame.pnlTop.isAncestorOf(service.getButtonPanel()));
			// init() has run: the service listens to the menu bar.
			assertTrue(Arrays.asList(PnlMenuBar.getInstance().getPropertyChangeListeners()).contains(service));

			// isShowing is only true once the window is displayed, so the frame is made visible
			// first.
			frame.setVisible(true);
			assertTrue(service.isShowing());

			// Key events reach the dispatcher, and through it the navigation layer, which
			// registers itself after loading its cursor images.
			assertTrue(Arrays.stream(YCKeyEventDispatcher.getInstance().getPropertyChangeListeners())
					.anyMatch(l -> l instanceof LayerNavigation));
			// The flag is set from a listener callback; AtomicBoolean gives the lambda something
			// it may change.
			AtomicBoolean keySeen = new AtomicBoolean();
			YCKeyEventDispatcher.getInstance().addPropertyChangeListener(YCKeyEventDispatcher.EVT_KEY_PRESSED,
					evt -> keySeen.set(true));
			// The event goes through the current KeyboardFocusManager, the path a real key press
			// takes, rather than straight to the dispatcher.
			KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
					new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
			assertTrue(keySeen.get());

			// The close item reports a CLOSE property change to the frame's listeners.
			AtomicBoolean closeAsked = new AtomicBoolean();
			frame.addPropertyChangeListener("CLOSE", evt -> closeAsked.set(true));
			PnlMenuBar.getInstance().fileMenuItemClose.doClick();
			assertTrue(closeAsked.get());
		} finally {
			// The frame is disposed even after a failed assertion, so no window stays open into
			// later tests.
			frame.dispose();
		}
	}
}
