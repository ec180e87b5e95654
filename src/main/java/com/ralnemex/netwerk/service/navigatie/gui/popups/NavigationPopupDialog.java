/*
 * Base class and shared helpers for the navigation popups, which are modal, always-on-top,
 * undecorated dialogs that draw their own title bar. The constructors load the navigation language
 * bundle and install the night-mode overlay as the glass pane. Subclasses then build their content
 * and call makeTitleBar or makeTitleBarNoCloseButton, which add a coloured strip with the title,
 * an optional close button and mouse dragging. The static sizing helpers pin a component's actual,
 * preferred, minimum and maximum sizes. setComboBoxCellRenderer adapts combo-box popups for touch
 * use.
 */
package com.ralnemex.netwerk.service.navigatie.gui.popups;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.gui.NightModeOverlayPanel;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.CommonDrawFunctions;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.ComboPopup;

public class NavigationPopupDialog extends JDialog{

    /**
     * Holds the press position inside a title bar, in that bar's coordinates; it is static and so
     * shared by all popups, which works because only one bar is dragged at a time.
     */
    private static Point point = new Point();
    protected ResourceBundle labels;
    
    /**
     * Passed as +0.1 and -0.1 to CommonDrawFunctions.scaleColor to derive the two bevel colours
     * and the title-strip colour from the skin's panel colour.
     */
    public static final double colorScaleFactor = 0.1;

    public NavigationPopupDialog(JDialog parent){
        super(parent, true);
        init();
    }
    
    public NavigationPopupDialog(JFrame parent){
        super(parent, true);
        init();
    }

    private void init(){
        // Without window decorations the dialog has no system title bar or close box, which is why
        // makeTitleBar supplies both, plus dragging.
        setUndecorated(true);
        setAlwaysOnTop(true);
        
        labels = ResourceBundle.getBundle("language_navigatie", new Locale(Settings.getInstance().getResourceLanguage()));
        
        NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
        this.setGlassPane(nightOverlayPanel);
        nightOverlayPanel.setVisible(true);

        setLocationRelativeTo(null);
    }

    /**
     * 
     * @param thisDialog
     * @param pnl2Add
     */
    public static void addCloseButton(final JDialog thisDialog, JPanel pnl2Add){

        JButton jButtonCloseWindow = new JButton();
        jButtonCloseWindow.setBorderPainted(false);
        jButtonCloseWindow.setBorder(null);
        jButtonCloseWindow.setFocusable(false);
        jButtonCloseWindow.setMargin(new Insets(0, 0, 0, 0));
        jButtonCloseWindow.setContentAreaFilled(false);
        jButtonCloseWindow.setIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_exit_released.png", 40));
        jButtonCloseWindow.setPressedIcon(ImageFactory.getInstance().getNavImageIconCustom("yc_exit_pressed.png", 40));
        jButtonCloseWindow.setSize(40, 40);
        // The button is placed relative to the panel's current width, so the panel must already be
        // sized; for a 300-pixel-wide panel the 40-pixel button spans x 256 to 296, leaving 4
        // pixels at the right.
        jButtonCloseWindow.setLocation(pnl2Add.getWidth()-44, 0);
        jButtonCloseWindow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Hiding releases a caller blocked in setVisible(true) on this modal dialog, and
                // dispose then frees its native window resources.
                thisDialog.setVisible(false);
                thisDialog.dispose();
            }
        });

        pnl2Add.add(jButtonCloseWindow);
    }
    
    /**
     * 
     * @param theDialog
     * @param jPanelMain
     * @param sc
     * @param dim
     * @param sTitleText
     */
    public static void makeTitleBarNoCloseButton(JDialog theDialog, JPanel jPanelMain, SkinColors sc, Dimension dim, String sTitleText){
        makeTheTitleBar(theDialog, jPanelMain, sc, dim, sTitleText, false);
    }

    /**
     * 
     * @param theDialog
     * @param jPanelMain
     * @param sc
     * @param dim
     * @param sTitleText
     */
    public static void makeTitleBar(JDialog theDialog, JPanel jPanelMain, SkinColors sc, Dimension dim, String sTitleText){
        makeTheTitleBar(theDialog, jPanelMain, sc, dim, sTitleText, true);
    }
    
    /**
     * 
     * @param jPanelMain
     * @param sc: null if the colors are as in the GuiSetttings.
     * @param dim 
     * @param sTitleText
     */
    private static void makeTheTitleBar(final JDialog theDialog, JPanel jPanelMain, SkinColors sc, Dimension dim, String sTitleText, boolean bAddCloseButton){

        JPanel jPanelTitle = new JPanel();
        JLabel jLabelTitle = new JLabel();
        
        if (sc == null){
            jPanelMain.setBackground(Color.WHITE);
            jPanelMain.setBorder(BorderFactory.createLineBorder(GuiSettings.YCLIGHTBLUE, 4));
            jPanelTitle.setBackground(GuiSettings.YCLIGHTBLUE);
            jLabelTitle.setForeground(Color.WHITE);    
        }

        else{
            jPanelMain.setBackground(sc.colorInstrumentPanel1);
            jPanelMain.setBorder(BorderFactory.createBevelBorder(0,
                    CommonDrawFunctions.scaleColor(sc.colorInstrumentPanel1, colorScaleFactor),
                    CommonDrawFunctions.scaleColor(sc.colorInstrumentPanel1, -colorScaleFactor)));
            jPanelTitle.setBackground(CommonDrawFunctions.scaleColor(sc.colorInstrumentPanel1, -colorScaleFactor));
            jLabelTitle.setForeground(sc.colorTitleText1);
        }
  
        jPanelTitle.setLayout(null);
        // The strip sits 2 pixels in from the panel edge and is 4 pixels narrower than dim, so
        // with a 224-pixel width it is 220 wide and 42 high; it must be sized before
        // addCloseButton, which reads its width.
        setLocationAndAllSizes(jPanelTitle, 2, 2, dim.width-4, 42);
        setLocationAndAllSizes(jLabelTitle, 8, 0, dim.width-40, 42);
        jLabelTitle.setFont(GuiSettings.textFontMainLargeBold);
        jLabelTitle.setText(sTitleText);
        jPanelTitle.add(jLabelTitle);

        if (bAddCloseButton){
            addCloseButton(theDialog, jPanelTitle);
        }
        
        //Make the panel moveable by mouse control
        jPanelTitle.addMouseListener(new MouseAdapter(){
            @Override
            public void mousePressed(MouseEvent e) {
                point.x = e.getX();
                point.y = e.getY();
            }
        });
        jPanelTitle.addMouseMotionListener(new MouseMotionAdapter(){
            @Override
            public void mouseDragged(MouseEvent e) {
                // Event coordinates are relative to the bar, which moves with the dialog, so the
                // dialog shifts by how far the pointer has moved from the press point: a dialog at
                // (100, 200), a press at (10, 5) and a drag event at (30, 8) move it to (120,
                // 203).
                Point p = theDialog.getLocation();
                theDialog.setLocation(p.x + e.getX() - point.x, p.y + e.getY() - point.y);
            }
        });
 
        // When jPanelMain has a null layout, the BorderLayout constraint has no effect and the
        // strip keeps the bounds set above.
        jPanelMain.add(jPanelTitle, BorderLayout.NORTH);        //Add the title bar to the dialog
    }

    /**
     * 
     * @param jComp
     * @param x
     * @param y
     * @param w
     * @param h 
     */
    public static void setLocationAndAllSizes(JComponent jComp, int x, int y, int w, int h){
        setAllSizes(jComp, w, h);
        jComp.setLocation(x, y);
    }
    
    /**
     * 
     * @param jComp
     * @param w
     * @param h 
     */
    public static void setAllSizes(JComponent jComp, int w, int h){
        // Setting every size keeps the component fixed both in null layouts, which use the actual
        // size, and in layout managers that respect preferred, minimum and maximum sizes.
        Dimension panelSize = new Dimension(w, h);
        jComp.setSize(panelSize);
        jComp.setPreferredSize(panelSize);
        jComp.setMinimumSize(panelSize);
        jComp.setMaximumSize(panelSize);
    }

    /**
     * 
     * @param jComp 
     */
    public static void setTouchButtonSize(JComponent jComp){
        // The preferred size is the normal touch size but minimum and maximum differ, so a layout
        // manager may shrink or stretch the button within that range.
        jComp.setSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
        jComp.setPreferredSize(GuiSettings.PREFERRED_BUTTON_SIZE_TOUCH);
        jComp.setMinimumSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
        jComp.setMaximumSize(GuiSettings.MAXIMUM_BUTTON_SIZE_TOUCH);
    }
    
    /**
     * 
     * @param jComp 
     */
    public static void setSmallTouchButtonSize(JComponent jComp){
        // Unlike setTouchButtonSize, all four sizes use the minimum touch size, so the component
        // stays fixed at that size.
        jComp.setSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
        jComp.setPreferredSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
        jComp.setMinimumSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
        jComp.setMaximumSize(GuiSettings.MINIMUM_BUTTON_SIZE_TOUCH);
    }

    /**
     * The default appearance of the combobox does not work very well, at least not in combination with the touch screen.
     * It is best to set a fixed cell height and the width of the scrollbar.
     * 
     * @param preferredCellHeight
     * @param preferredScrollbarWidth 
     */
    public static void setComboBoxCellRenderer(JComboBox cb, int preferredCellHeight, int preferredScrollbarWidth){

        // With the basic combo-box UI, accessible child 0 is the popup; only if it is a ComboPopup
        // does its list get the fixed cell height, for example 50 pixels per row whatever the
        // renderer would choose.
        Object popup = cb.getUI().getAccessibleChild(cb, 0);
        if (popup instanceof ComboPopup) {
            JList jlist = ((ComboPopup) popup).getList();
            jlist.setFixedCellHeight(preferredCellHeight);
        }

        // The popup's first child is taken as its scroll pane; its vertical scrollbar gets the
        // requested width while keeping its own preferred height.
        Component component = ((Container) popup).getComponent(0);
        if (component instanceof JScrollPane) {
            JScrollPane scrollpane = (JScrollPane) component;
            JScrollBar scrollBar = scrollpane.getVerticalScrollBar();
            Dimension scrollBarDim = new Dimension(preferredScrollbarWidth, scrollBar.getPreferredSize().height);
            scrollBar.setPreferredSize(scrollBarDim);
        }
    }
}
