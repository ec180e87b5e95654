/*
 * Shows a modal color chooser for one skin color and sends each color the user picks to a
 * PropertyChangeListener while the dialog is open. Picking in the chooser (or pressing Enter in
 * the hex field, which sets the chooser) calls stateChanged, which refreshes the preview and hex
 * text and fires EVT_COLOR_CHANGED. The flag initialized holds back events during construction. Ok
 * closes and keeps the last color sent; Cancel or the close box sends the starting color again,
 * but only if something was picked.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SkinColorPicker extends JDialog implements ChangeListener, WindowListener
{
    /**
     * Property name of every event this dialog fires; the new value is always a Color and the old
     * value is always Integer -1.
     */
    public static final String EVT_COLOR_CHANGED = "EVT_COLOR_CHANGED";

    /** Creates new form SkinColorPicker */
    public SkinColorPicker(JDialog parent, PropertyChangeListener pcl, Color _c)
    {
        // The true makes the dialog modal, so setVisible(true) at the end of the constructor
        // blocks until dispose is called.
        super(parent, true);
        // With DO_NOTHING_ON_CLOSE set in initComponents, the window's close box acts only through
        // windowClosing below.
        addWindowListener(this);

        // attach PropertyChangeListener to this dialog
        addPropertyChangeListener(pcl);

        // oldc is what Cancel and closing send back; newc follows the user's picks.
        oldc = _c;
        newc = _c;

        initComponents();
        // init needs the components from initComponents, and it must run while initialized is
        // still false so its setColor call fires no event.
        init();

        initialized = true;

        // Blocks until the dialog is disposed, so the constructor returns only after the user has
        // finished.
        setVisible(true);
    }

    private void init()
    {
        setTitle("Pick a color");
        initColors();
        // stateChanged listens to the selection model, so it runs for changes from the chooser's
        // panels and from setColor calls alike.
        jColorChooser.getSelectionModel().addChangeListener(this);
        // An empty panel replaces the chooser's own preview; the color is shown in
        // jPanelColorPreview instead.
        jColorChooser.setPreviewPanel(new JPanel());
        jColorChooser.setColor(newc);

        Dimension dim = getToolkit().getScreenSize();
        Rectangle abounds = getBounds();
        // Centers the dialog; for a 1920x1080 screen and a 640x340 dialog this gives (640, 370).
        setLocation((dim.width - abounds.width) / 2,
                    (dim.height - abounds.height) / 2);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        if (!initialized)
        {
            return;
        }

        newc = jColorChooser.getColor();
        setColors();
    }

    private void initColors()
    {
        jPanelColorPreview.setBackground(oldc);
        String sNewColor =
            Integer.toHexString(newc.getRGB()).toUpperCase().substring(2);
        jTextFieldHexColor.setText(sNewColor);
    }

    private void setColors()
    {
        if (!initialized)
        {
            return;
        }

        jPanelColorPreview.setBackground(newc);
        String sNewColor =
            Integer.toHexString(newc.getRGB()).toUpperCase().substring(2);
        jTextFieldHexColor.setText(sNewColor);
        // Marks that the listener has seen a color other than oldc, so Cancel and closing know to
        // send oldc back.
        bChanged = true;
        // An Integer old value never equals a Color, so picking the starting color again still
        // sends an event.
        firePropertyChange(EVT_COLOR_CHANGED, Integer.valueOf(-1), newc);
    }

    private void initComponents()
    {
        jColorChooser = new javax.swing.JColorChooser();
        jPanelColorPreview = new javax.swing.JPanel();
        jLabelHexColor = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jTextFieldHexColor = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(640, 340));
        setMinimumSize(new java.awt.Dimension(640, 340));
        setModal(true);
        setResizable(false);
        // With no layout manager, every component is placed by the setBounds calls below.
        getContentPane().setLayout(null);

        jColorChooser.setPreferredSize(new java.awt.Dimension(200, 250));
        getContentPane().add(jColorChooser);
        jColorChooser.setBounds(10, 0, 620, 260);

        jPanelColorPreview.setBackground(new java.awt.Color(0, 0, 0));
        jPanelColorPreview.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanelColorPreview.setLayout(null);

        getContentPane().add(jPanelColorPreview);
        jPanelColorPreview.setBounds(10, 270, 80, 30);

        jLabelHexColor.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelHexColor.setText("#");
        getContentPane().add(jLabelHexColor);
        jLabelHexColor.setBounds(90, 270, 20, 30);

        jButtonOk.setText("Ok");
        jButtonOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonOkActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonOk);
        jButtonOk.setBounds(460, 270, 80, 30);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
        });

        getContentPane().add(jButtonCancel);
        jButtonCancel.setBounds(550, 270, 80, 30);

        // Placeholder only; initColors overwrites it with the starting color.
        jTextFieldHexColor.setText("FFFFFF");
        jTextFieldHexColor.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jTextFieldHexColorActionPerformed(evt);
            }
        });
        jTextFieldHexColor.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                jTextFieldHexColorKeyReleased(evt);
            }
        });

        getContentPane().add(jTextFieldHexColor);
        jTextFieldHexColor.setBounds(110, 270, 80, 30);

        pack();
    }

    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Sends nothing, so the listener keeps the last color fired by setColors.
        dispose();
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // restore the original color if it was changed
        if (bChanged)
        {
            firePropertyChange(EVT_COLOR_CHANGED, Integer.valueOf(-1), oldc);
        }

        dispose();
    }

    private void jTextFieldHexColorActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (!initialized)
        {
            return;
        }

        // Set before parsing, so even an entry that fails to parse makes Cancel send oldc back.
        bChanged = true;

        try
        {
            String s = jTextFieldHexColor.getText();

            // Parses the field as base 16, e.g. "31599C" gives 0x31599C; text that does not fit in
            // an int, such as "FFFFFFFF", throws and is ignored below.
            Integer i = Integer.parseInt(s, 16);
            // This change reaches stateChanged, which fires the event and rewrites the field in
            // uppercase.
            jColorChooser.setColor(i.intValue());
        }
        catch (java.lang.NumberFormatException e)
        {
            // invalid hex input is ignored
        }
    }

    private void jTextFieldHexColorKeyReleased(java.awt.event.KeyEvent evt)
    {
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        // see if restoring colors is necessary
        if (bChanged)
        {
            // Same restore as Cancel, since the close box is routed here.
            firePropertyChange(EVT_COLOR_CHANGED, Integer.valueOf(-1), oldc);
        }

        dispose();
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
    }

    @Override
    public void windowIconified(WindowEvent e)
    {
    }

    @Override
    public void windowDeiconified(WindowEvent e)
    {
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {
    }

    private boolean initialized = false;
    /**
     * Package-private, unlike the other fields.
     */
    boolean bChanged = false;
    private Color oldc;
    private Color newc;

    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JColorChooser jColorChooser;
    private javax.swing.JLabel jLabelHexColor;
    private javax.swing.JPanel jPanelColorPreview;
    private javax.swing.JTextField jTextFieldHexColor;
}
