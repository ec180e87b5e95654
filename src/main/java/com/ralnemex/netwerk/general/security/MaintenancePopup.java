/*
 * Shows a borderless modal dialog that asks for the maintenance code and records whether it was
 * accepted. The OK button starts disabled, and after each key release it is enabled only while
 * Maintenance.check accepts the typed text, so success can only become true after a matching code.
 * Layout is absolute: initComponents places every component with setBounds on null layouts, and
 * initDialog then sizes the dialog to the content panel, adds the title bar and sets localized
 * texts. The caller reads success once setVisible(true) returns.
 */
package com.ralnemex.netwerk.general.security;

import com.ralnemex.netwerk.gui.FrmMain;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class MaintenancePopup extends JDialog
{
    private FrmMain parent;
    private boolean init = false;
    /**
     * Becomes true only through the OK button; the caller reads it after the dialog closes.
     */
    public boolean success = false;
    
    public MaintenancePopup(FrmMain parent)
    {
        // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
        super(parent, true);
        this.parent = parent;
        this.setUndecorated(true);
        // initComponents must run first, because initDialog reads the content panel's size and
        // sets text on components it creates.
        initComponents();
        initDialog();
    }
    
    private void initDialog()
    {
        // Uses the content panel's setBounds size from initComponents, not the packed size.
        this.setSize(jPanelContent.getSize());
        this.setLocationRelativeTo(this.parent);
        // The title text is the label lblMaintenanceTitle from the parent's settings.
        NavigationPopupDialog.makeTitleBar(this, this.jPanelContent, null, this.getSize(), parent.settings.getLabel("lblMaintenanceTitle"));
        
        // Pressing Enter acts on OK once a matching code has enabled the button.
        this.getRootPane().setDefaultButton(jButtonOk);
        
        // Replaces the bracketed placeholder texts set in initComponents.
        this.jButtonOk.setText(this.parent.settings.getLabel("dlgConfirmOk"));
        this.jLabelText.setText(this.parent.settings.getLabel("lblMaintenanceText"));
        
        init = true;
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jPanelContent = new JPanel();
        jButtonOk = new JButton();
        jPanel1 = new JPanel();
        jTextFieldCode = new JTextField();
        jLabelText = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        // Minimum and preferred sizes are superseded by initDialog's setSize.
        setMinimumSize(new Dimension(160, 180));
        setModal(true);
        setPreferredSize(new Dimension(160, 180));
        setResizable(false);
        getContentPane().setLayout(null);

        this.jPanelContent.setBackground(new Color(255, 255, 255));
        this.jPanelContent.setLayout(null);

        this.jButtonOk.setFont(this.jButtonOk.getFont().deriveFont(this.jButtonOk.getFont().getStyle() | Font.BOLD, this.jButtonOk.getFont().getSize()+2));
        this.jButtonOk.setText("[Ok]");
        // Stays disabled until a key release finds a matching code.
        this.jButtonOk.setEnabled(false);
        this.jButtonOk.setOpaque(false);
        this.jButtonOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonOkActionPerformed(evt);
            }
        });
        this.jPanelContent.add(this.jButtonOk);
        this.jButtonOk.setBounds(30, 130, 140, 50);

        this.jPanel1.setBackground(new Color(255, 255, 255));
        this.jPanel1.setLayout(null);

        this.jTextFieldCode.setBackground(new Color(240, 240, 240));
        this.jTextFieldCode.setFont(this.jTextFieldCode.getFont().deriveFont(this.jTextFieldCode.getFont().getSize()+3F));
        this.jTextFieldCode.setHorizontalAlignment(SwingConstants.CENTER);
        this.jTextFieldCode.setBorder(null);
        // keyReleased is used so the field's text already contains the typed character when it is
        // checked.
        this.jTextFieldCode.addKeyListener(new KeyAdapter()
        {
			@Override
            public void keyReleased(KeyEvent evt)
            {
                jTextFieldCodeKeyReleased(evt);
            }
        });
        this.jPanel1.add(this.jTextFieldCode);
        this.jTextFieldCode.setBounds(10, 30, 140, 30);

        this.jLabelText.setFont(this.jLabelText.getFont().deriveFont(this.jLabelText.getFont().getSize()+3F));
        this.jLabelText.setHorizontalAlignment(SwingConstants.CENTER);
        this.jLabelText.setText("[code:]");
        this.jLabelText.setPreferredSize(new Dimension(100, 21));
        this.jPanel1.add(this.jLabelText);
        this.jLabelText.setBounds(10, 0, 140, 30);

        this.jPanelContent.add(this.jPanel1);
        this.jPanel1.setBounds(20, 50, 160, 70);

        getContentPane().add(this.jPanelContent);
        // initDialog copies this size to the whole dialog.
        this.jPanelContent.setBounds(0, 0, 200, 190);

        this.pack();
    }

    private void jButtonOkActionPerformed(ActionEvent evt)
    {
        this.setVisible(false);
        // The only place success is set; closing the dialog any other way leaves it false.
        this.success = true;
    }

    private void jTextFieldCodeKeyReleased(KeyEvent evt)
    {
        // Rechecked on every key release, so the button becomes disabled again when the text stops
        // matching.
        this.jButtonOk.setEnabled(Maintenance.getInstance().check(this.jTextFieldCode.getText()));
    }

    // Variables declaration - do not modify
    private JButton jButtonOk;
    private JLabel jLabelText;
    private JPanel jPanel1;
    private JPanel jPanelContent;
    private JTextField jTextFieldCode;
    // End of variables declaration
}
