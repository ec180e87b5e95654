/*
 * A single shared set of keyboard shortcuts and key-state tracking, attached to the root pane of
 * any frame or dialog passed in. The shortcuts are these: Alt or Ctrl with M toggles the menu,
 * with O starts maintenance, and with H hides all datascreens. Ctrl with C, X, V and Z forwards
 * copy, cut, paste and undo to KlokPanelManager. A key listener records in public flags whether
 * Shift, Ctrl, Alt, Delete or Escape is down, and a focus listener clears those flags. The
 * constructor is private, so callers use getInstance and then registerKeyboardActions for each
 * window.
 */
package com.ralnemex.netwerk.general;

import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.security.Maintenance;
import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.EnableTouch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Class used to process all keyboard actions of the application.
 *
 * The same keyboard actions are registered for both frames and dialogs.
 *
 */
public class KeyboardActions {
    /**
     * Each listener is created once in the constructor, and the same object is bound on every root
     * pane that gets registered.
     */
    private final ActionListener maintenanceListener;
    private final ActionListener showMenuListener;
    private final ActionListener hideDatascreensListener;
    private final ActionListener copyListener;
    private final ActionListener cutListener;
    private final ActionListener pasteListener;
    private final ActionListener undoListener;

    /**
     * A flag is true between keyPressed and keyReleased of its key on a registered root pane;
     * other code can read the flags to learn the current modifier state.
     */
    public boolean bCtrlPressed = false;
    public boolean bShiftPressed = false;
    public boolean bAltPressed = false;
    public boolean bDeletePressed = false;
    public boolean bEscapePressed = false;

    private static KeyboardActions _instance;

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static KeyboardActions getInstance() {
        if (_instance == null) {
            _instance = new KeyboardActions();
        }

        return _instance;
    }

    private KeyboardActions() {
        // Create Actions
        showMenuListener = new ActionListener() {
            // The same listener object is bound to both Alt+M and Ctrl+M.
            public void actionPerformed(ActionEvent e) {
                EnableTouch.toggleShowMenu();
            }
        };

        maintenanceListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Maintenance.getInstance().doMaintenanceEvent((FrmMain) DataFactory.getParentFrame());
            }
        };

        hideDatascreensListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                KlokPanelManager.getInstance().hideAllDatascreens();
            }
        };

        copyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The copy, cut, paste and undo listeners skip the action when
                // KlokPanelManager.getInstance() returns null.
                if (KlokPanelManager.getInstance() != null) {
                    KlokPanelManager.getInstance().doCopyAction();
                }

            }
        };

        cutListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (KlokPanelManager.getInstance() != null) {
                    KlokPanelManager.getInstance().doCutAction();
                }

            }
        };

        pasteListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (KlokPanelManager.getInstance() != null) {
                    KlokPanelManager.getInstance().doPasteAction();
                }

            }
        };

        undoListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (KlokPanelManager.getInstance() != null) {
                    KlokPanelManager.getInstance().doUndoAction();
                }

            }
        };

        keyListener = new KeyListener() {
            public void keyTyped(KeyEvent ke) {
            }

            public void keyPressed(KeyEvent ke) {
                handleKeyEvent(ke, true);
            }

            public void keyReleased(KeyEvent ke) {
                handleKeyEvent(ke, false);
            }

            // The state is true for a press and false for a release, so one method serves both
            // callbacks; key codes not listed here are ignored.
            private void handleKeyEvent(KeyEvent ke, boolean state) {
                switch (ke.getKeyCode()) {
                case KeyEvent.VK_SHIFT:
                    bShiftPressed = state;
                    break;

                case KeyEvent.VK_CONTROL:
                    bCtrlPressed = state;
                    break;

                case KeyEvent.VK_ALT:
                    bAltPressed = state;
                    break;

                case KeyEvent.VK_DELETE:
                    bDeletePressed = state;

                    // Delete acts only on the press event, so releasing the key does not trigger a
                    // second delete.
                    if (bDeletePressed) {
                        KlokPanelManager.getInstance().doDeleteAction();
                    }

                    break;

                case KeyEvent.VK_ESCAPE:
                    bEscapePressed = state;

                    // Escape clears the current selection in KlokPanelManager, and it does so only
                    // on the press.
                    if (bEscapePressed) {
                        KlokPanelManager.getInstance().DoDeselectAction();
                    }

                    break;

                default:
                    break;
                }
            }
        };

        focusListener = new FocusListener() {
            public void focusGained(FocusEvent fe) {
            }

            // Clearing every flag on focus loss stops a key that is released while another
            // component has focus from staying marked as pressed.
            public void focusLost(FocusEvent fe) {
                bCtrlPressed = false;
                bShiftPressed = false;
                bAltPressed = false;
                bDeletePressed = false;
                bEscapePressed = false;
            }
        };
    }

    /**
     * These final fields are declared after the constructor but are assigned inside it, which Java
     * allows as long as they are assigned before the constructor ends.
     */
    private final KeyListener keyListener;
    private final FocusListener focusListener;

    /**
     * Frames use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so a shortcut fires while any component
     * inside the root pane has focus.
     */
    public void registerKeyboardActions(JFrame frame) {
        registerKeyboardActions(frame.getRootPane(), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Dialogs use WHEN_FOCUSED, so a shortcut fires only while the dialog's root pane itself holds
     * focus.
     */
    public void registerKeyboardActions(JDialog dialog) {
        registerKeyboardActions(dialog.getRootPane(), JComponent.WHEN_FOCUSED);
    }

    /**
     * A second registerKeyboardAction for the same keystroke replaces the earlier binding, but
     * each call to this method adds one more copy of the key and focus listeners to the root.
     */
    private void registerKeyboardActions(JComponent root, int level) {
        // Register keyboard actions
        // ALT 'm' -> enable/disable menu bar
        root.registerKeyboardAction(showMenuListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK), level);

        // ALT 'o' for maintenance
        root.registerKeyboardAction(maintenanceListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_MASK), level);

        // ALT 'h' -> Hide all datascreens
        root.registerKeyboardAction(hideDatascreensListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.ALT_MASK), level);

        // CTRL 'm' -> enable/disable menu bar
        root.registerKeyboardAction(showMenuListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK), level);

        // CTRL 'o' for maintenance
        root.registerKeyboardAction(maintenanceListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK), level);

        // CTRL 'h' -> Hide all datascreens
        root.registerKeyboardAction(hideDatascreensListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK), level);

        // ctrl 'c' -> copy action
        root.registerKeyboardAction(copyListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), level);

        // ctrl 'x' -> cut action
        root.registerKeyboardAction(cutListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK), level);

        // ctrl 'v' -> paste action
        root.registerKeyboardAction(pasteListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK), level);

        // ctrl 'z' -> undo action
        root.registerKeyboardAction(undoListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK), level);

        // Register key and focus listeners
        root.addKeyListener(keyListener);
        // The key listener gets events only while the root pane itself is the focus owner.
        root.addFocusListener(focusListener);
    }
}
