/*
 * Builds and runs a modal Swing dialog that edits one dashboard klok whose data type is
 * KlokDataTypeMave or one of the Webasto/Mave control types. The klok is either an existing one on
 * a LayerKlokkenPaneel or a new one picked in a FrameSelectKlok. A constructor creates the widgets
 * with initComponents and applies edit or new-klok defaults. MakeEditor then fills the combos from
 * the KlokType and the klok's stored values, and sets the initialized flag that the title and
 * language listeners wait for. While the dialog is open, the system, device and component type
 * listeners rebuild the device and instance lists and recompute which type-specific checkboxes are
 * visible. Most values are written to the klok only at Done, which copies the widget values back,
 * hands the klok to its owner and disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeMave;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MaveControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoFunctionCustom;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.WebastoPowerButton;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Extends KlokEditorAbstract and uses its shared state: the initialized flag, the titles list, the
 * title helpers doTitleEdit, doTitleNew, doTitleDone and initTextFieldTitle, and selectKlokType.
 */
public class KlokEditorMave extends KlokEditorAbstract
{

    /**
     * Holds the caller's rectangle by reference; Done snaps its location in place and then sets it
     * as the klok bounds, so the caller's object changes too.
     */
    private Rectangle defaultBounds;
    /**
     * The KlokType the dialog was opened for; its klokTypes fill the component type combo, and it
     * is passed to klok.setType at Done.
     */
    private KlokType selectedKlokType;
    private DataKlok klok;
    /**
     * The owner used at Done when parent is null. It is only set through config, so a dialog built
     * with the four-argument constructor must be shown with config before Done is pressed.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * The panel that receives the klok through addKlok at Done; it is null when the four-argument
     * constructor is used.
     */
    private LayerKlokkenPaneel parent;
    public final ResourceBundle labels;
    private String _dataSource = "";
    /**
     * The unit string from KlokType.getUnits, stored at setup and applied unchanged with
     * klok.setUnit at Done.
     */
    private String unitInvokeMethod = "";
    /**
     * Raw type keys, kept in the same order as the translated entries of jComboBoxComponentType,
     * so a combo index maps back to its key; for example, index 2 selects componentTypes.get(2).
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();
 
    /**
     * Opens the editor for an existing klok and passes the panel and a modal flag to the base
     * dialog. The ID label and API tag show the stored data type's values. klok must be assigned
     * before MakeEditor, because filling combos there can fire listeners that read it.
     */
    public KlokEditorMave(DataKlok dk, KlokType kt, Rectangle r,
                             LayerKlokkenPaneel par, GraphicsConfiguration gc)
    {
        super(par, "", true, gc);
        this.initComponents();

        jLabelKlokIDValue.setText(String.valueOf(dk.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dk.klokDataType.getAPITag()));

        // Must be loaded before initComboBoxFontSize and MakeEditor, since both look up texts in
        // it.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dk;

        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);
        parent = par;
        this.setTitle("Edit");

        //init title based on language
        this.doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);
        this.MakeEditor(dk, kt, r);
    }


    /**
     * Opens the editor for a new klok chosen in a FrameSelectKlok. The base dialog gets a fresh
     * JFrame as owner and parent stays null, so Done reports to parentFrameSelectKlok.
     */
    public KlokEditorMave(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc)
    {
        super(new javax.swing.JFrame(), "", true, gc);
        this.initComponents();

        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dk;
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);

        //defaults for a new klok
        dk.getKlokDataType().showUnit(true);
        // System 0 is the only setting under which the device and instance combos get entries and
        // the instance row is shown.
        dk.getKlokDataType().setSystem(0);
        dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        dk.getKlokDataType().bDoubleTextLines = false;

        this.setTitle("New");

        //init title based on language
        this.doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);
        this.MakeEditor(dk, kt, r);

    }

    /**
     * Second half shared by both constructors: it stores the bounds and type, fills the combos
     * from the klok's stored values, and sets initialized last. Because the combos are filled
     * while initialized is still false, selection events raised during filling do not touch the
     * title list.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r)
    {
        this.setModal(true);
        this.setAlwaysOnTop(true);
        this.setLayout(null);

        defaultBounds = r;
        selectedKlokType = kt;

        setLabels();
        initLinkLanguages();

        // For each key s, the entry text is looked up as "klokType" + s, so a key X shows
        // labels.getString("klokTypeX"); a missing key makes ResourceBundle throw
        // MissingResourceException.
        for (String s : kt.klokTypes)
        {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        // Inherited helper that selects the combo entry matching the klok's current type, using
        // the parallel key list.
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        unitInvokeMethod = kt.getUnits();

        _dataSource = kt.dataSource;

        // A stored system of -1 is treated as 0, so the system combo below gets a real entry to
        // select.
        int system = klok.getKlokDataType().getSystem();
        if (system == -1){
            system = 0;
        }

        // Restores checkbox states that belong to specific data types; the WebastoPowerButton
        // check runs only when the type is not a WebastoControl.
        if (klok.getKlokDataType() instanceof WebastoControl)
        {
            jCheckBoxShowLogo.setSelected(((WebastoControl)klok.getKlokDataType()).isShowLogo());
        }
        else
        {
            if (klok.getKlokDataType() instanceof WebastoPowerButton)
            {
                jCheckBoxDoubleTextLines.setSelected(((WebastoPowerButton)klok.getKlokDataType()).bDoubleTextLines);
            }
        }

        // Adding items and selecting can fire jComboBoxSystemActionPerformed, which already
        // rebuilds the device and instance lists and the panel visibility.
        initComboBoxSystem(jComboBoxSystem, system);

        // Device and instance use slot 0; the initCombobox methods leave both combos empty for any
        // system other than 0.
        if (klok.getKlokDataType() instanceof KlokDataTypeMave)
        {
            KlokDataTypeMave wc = (KlokDataTypeMave)klok.getKlokDataType();
            this.initComboboxDevice(system, wc.getDevice(0) , labels);
            this.initComboboxInstance(system, wc.getInstance(0) , labels);
        }

        jCheckBoxUseFanSpeedControls.setSelected(((KlokDataTypeMave)dk.getKlokDataType()).bUseFanSpeed);

        //init appearance
        initAppearanceComboboxes();

        //if any special attributes - hide them
        calculateShowPanels();

        // Set last, because the language and title listeners ignore all events until this point.
        initialized = true;
    }

    /**
     * Creates every widget and places it at absolute pixel bounds, with null layouts throughout,
     * wiring each listener to its handler method. Texts set here are English defaults; setLabels
     * later replaces four of them with texts from the resource bundle.
     */
    private void initComponents()
    {

        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox<String>();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox<String>();
        jPanelAppearance = new javax.swing.JPanel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox<String>();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jButtonDone = new javax.swing.JButton();
        jComboBoxDevice = new javax.swing.JComboBox<String>();
        jLabelDevice = new javax.swing.JLabel();
        jCheckBoxDoubleTextLines = new javax.swing.JCheckBox();
        jComboBoxInstance = new javax.swing.JComboBox<String>();
        jLabelInstance = new javax.swing.JLabel();
        jCheckBoxShowLogo = new javax.swing.JCheckBox();
        jComboBoxLanguage = new JComboBox<String>();
        jComboBoxFontSize = new JComboBox<String>();
        jLabelFontSize = new javax.swing.JLabel();
        jCheckBoxUseFanSpeedControls = new javax.swing.JCheckBox();
        jCheckBoxExternalHeater = new javax.swing.JCheckBox();
        jCheckBoxHideAutoButton = new javax.swing.JCheckBox();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag= new JLabel();
        jLabelKlokIDValue = new JLabel();
        jLabelKlokIDText = new JLabel();

        // Closing the window disposes it without running the Done logic, so no widget values are
        // written back.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        setMinimumSize(new java.awt.Dimension(645, 635));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
        });

        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMinimumSize(new java.awt.Dimension(590, 320));

        jPanel1.setLayout(null);

        // Titles are captured on each key release rather than at Done, so switching the language
        // combo keeps what was typed for the previous language.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Room");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(370, 10, 80, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 22);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(20, 40, 130, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 40, 200, 20);

        jPanelAppearance.setBackground(new java.awt.Color(0, 0, 0));
        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Appearance", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(255, 255, 255))); // NOI18N
        jPanelAppearance.setForeground(new java.awt.Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 100, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(20, 20, 100, 20);

        jPanel1.add(jPanelAppearance);
        jPanelAppearance.setBounds(20, 480, 240, 50);

        jButtonDone.setBackground(new java.awt.Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        jComboBoxDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDevice.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxDevice.setBorder(null);
        jComboBoxDevice.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxDeviceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 40, 170, 20);

        jLabelDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelDevice.setText("Device");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(370, 40, 80, 20);

        jCheckBoxDoubleTextLines.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxDoubleTextLines.setText("2 text lines");
        jCheckBoxDoubleTextLines.setOpaque(false);
        jCheckBoxDoubleTextLines.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxDoubleTextLinesActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxDoubleTextLines);
        jCheckBoxDoubleTextLines.setBounds(20, 70, 140, 20);

        jComboBoxInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxInstance.setBorder(null);
        // The instance combo has no listener; its selection is only read at Done.
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 70, 170, 20);

        jLabelInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelInstance.setText("Instance");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(380, 70, 70, 20);

        jCheckBoxShowLogo.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxShowLogo.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxShowLogo.setText("show logo");
        jPanel1.add(jCheckBoxShowLogo);
        jCheckBoxShowLogo.setBounds(20, 90, 220, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel<String>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        // Entries and selection for the font size combo come from
        // N2kGuiFunctions.initComboBoxFontSize in the constructors.
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 70, 80, 20);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(250, 70, 80, 20);

        jCheckBoxUseFanSpeedControls.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxUseFanSpeedControls.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseFanSpeedControls.setText("Use Fan Speed");
        jPanel1.add(jCheckBoxUseFanSpeedControls);
        jCheckBoxUseFanSpeedControls.setBounds(20, 110, 220, 20);

        jCheckBoxExternalHeater.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxExternalHeater.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxExternalHeater.setText("External Heater");
        jPanel1.add(jCheckBoxExternalHeater);
        jCheckBoxExternalHeater.setBounds(20, 130, 220, 20);

        jCheckBoxHideAutoButton.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxHideAutoButton.setText("Hide Auto Button");
        jCheckBoxHideAutoButton.setOpaque(false);
        jPanel1.add(jCheckBoxHideAutoButton);
        jCheckBoxHideAutoButton.setBounds(20, 150, 220, 20);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        // The text here is saved as typed through setAPITag at Done.
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 560, 60, 20);

        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 560, 50, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 560, 30, 20);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 660, 650);

        pack();

    }

    /**
     * Empty target of the windowClosed listener; the dialog does no cleanup when it closes.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {
    }

    /**
     * Writes every widget value back into the klok, then returns the klok to its owner. The klok
     * is first removed from KlokPanelManager, with any failure printed and ignored, and is later
     * re-added through the owner. Its cached images are then dropped.
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        }
        catch (Exception e)
        {
            System.out.println("error removing klok in btndone from KlokEditor");
        }

        // Requires a selected component type, because index -1 would make componentTypes.get
        // throw.
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());
        
        //snap location
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));

        // Bounds are set after snapping, so only the location passes through snapValue; width and
        // height keep the caller's values.
        klok.setKlokBounds(defaultBounds);

        doTitleDone(klok);

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));

        // Alignment is stored as the combo index, so the order of
        // TextDrawManager.getAvailableAlignments defines the stored values.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        klok.setUnit(unitInvokeMethod);

        // The system combo holds KlokDataTypeMave.SYSTEMS in order, so the stored index n stands
        // for SYSTEMS[n].
        int system = jComboBoxSystem.getSelectedIndex();
        klok.getKlokDataType().setSystem(system);
        if (klok.getKlokDataType() instanceof MaveControl) {
            ((MaveControl) klok.getKlokDataType()).setShowLogo(jCheckBoxShowLogo.isSelected());
        }
        ((KlokDataTypeMave) klok.getKlokDataType()).bUseFanSpeed = jCheckBoxUseFanSpeedControls.isSelected();

        if (klok.getKlokDataType() instanceof KlokDataTypeMave)
        {
            KlokDataTypeMave wc = (KlokDataTypeMave) klok.getKlokDataType();

            // When the system is not 0, both combos are empty, so getSelectedIndex returns -1 and
            // -1 is stored in slot 0.
            wc.setDevice (0, jComboBoxDevice.getSelectedIndex());
            wc.setInstance (0, jComboBoxInstance.getSelectedIndex());
        }
        else
        {
            dispose();
        }


        //hand the klok back to the caller
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        // postInit runs only after the klok is handed back. The buffer entries for this ID are
        // then removed, so images drawn with the old settings are not kept.
        klok.getKlokDataType().postInit();

        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        // Disposing ends the blocking setVisible call made in config, because the dialog is modal.
        dispose();
    }

    /**
     * Rebuilds device and instance for the new system from the values stored in the klok, not from
     * the current selections. Switching away from system 0 and back therefore restores the saved
     * slot 0 values, not the ones picked in between.
     */
    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt)
    {
        int system = jComboBoxSystem.getSelectedIndex();
        if (system == -1){
            system = 0;
        }
        if (klok.getKlokDataType() instanceof KlokDataTypeMave) {
            KlokDataTypeMave wc = (KlokDataTypeMave)klok.getKlokDataType();
            this.initComboboxDevice(system, wc.getDevice(0) , labels);
            this.initComboboxInstance(system, wc.getInstance(0) , labels);
        }

        //hide panels
        calculateShowPanels();
    }

    /**
     * Visibility is decided by the klok's stored data type, which only changes at Done, so picking
     * another component type leaves the same checkboxes shown.
     */
    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt)
    {
        //hide panels
        this.calculateShowPanels();
    }

    private void jComboBoxDeviceActionPerformed(java.awt.event.ActionEvent evt)
    {
        calculateShowPanels();
    }

    /**
     * Loads the selected language's title into the text field; this is skipped during setup, while
     * the combo is still being filled.
     */
    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (initialized) {
            this.initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * Copies the typed text into titles. With linked languages it fills every slot, up to the size
     * of the klok's own title list; otherwise it fills only the slot of the selected language. For
     * example, with three languages and link on, typing Salon sets all three entries to Salon.
     */
    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt)
    {
        if (initialized)
        {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

 
    private void jCheckBoxDoubleTextLinesActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * The link setting is global: it is stored in NavigatieSettings and saved at once, so it also
     * applies to later editors that read it. Linking disables the language combo, since one text
     * then serves all languages.
     */
    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (initialized) {
            jComboBoxLanguage.setEnabled(! jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * Starts with all type-specific checkboxes hidden and turns each one on through an instanceof
     * test on the klok's data type, so a type that passes several tests shows all of their
     * checkboxes. The device row is never hidden here. Any exception is printed to stderr, and the
     * rest of the pass is skipped.
     */
    private void calculateShowPanels()
    {
        try
        {
            //hide all the special attributes
            jCheckBoxExternalHeater.setVisible(false);
            jCheckBoxHideAutoButton.setVisible(false);
            jCheckBoxShowLogo.setVisible(false);
            jCheckBoxUseFanSpeedControls.setVisible(false);
            jCheckBoxDoubleTextLines.setVisible(false);

            if (klok.getKlokDataType() instanceof WebastoPowerButton) {
                jCheckBoxDoubleTextLines.setVisible(true);
            }

            //hide instance
            jLabelInstance.setVisible(false);
            jComboBoxInstance.setVisible(false);

            //show instance for system 0
            int system = jComboBoxSystem.getSelectedIndex();
            // An empty system combo gives -1, which is treated as system 0, so the instance row
            // still shows.
            if (system == -1){
                system = 0;
            }
            if (system == 0) { 
                jLabelInstance.setVisible(true);
                jComboBoxInstance.setVisible(true);
            }

            if (klok.getKlokDataType() instanceof WebastoFunctionCustom)
            {
                jCheckBoxExternalHeater.setVisible(true);
                jCheckBoxHideAutoButton.setVisible(true);
            }

            if (klok.getKlokDataType() instanceof WebastoControl)
            {

                jCheckBoxShowLogo.setVisible(true);
                jCheckBoxUseFanSpeedControls.setVisible(true);
            }

            
        }
        catch (Exception error)
        {
            System.err.println("Unable to hide/show panels @ editor.");
        }
    }

    /**
     * Alignment names are added in TextDrawManager order, and the stored alignment value is used
     * directly as the index, so it must lie within that list.
     */
    private void initAppearanceComboboxes() {
        //add possible fontAligments
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }

        //set selected
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }
    
    /**
     * Only these four texts are localized; the other labels and checkboxes keep the English text
     * set in initComponents.
     */
    private void setLabels()
    {
        jLabelTitle.setText(labels.getString("klokEditorTitleRoom"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Stores the owner used at Done and shows the dialog. Because the dialog is modal, setVisible
     * blocks until Done or closing the window disposes it.
     */
    public void config(FrameSelectKlok fsk)
    {
        this.parentFrameSelectKlok = fsk;
        this.setVisible(true);
    }



    /**
     * Clears the combo, adds KlokDataTypeMave.SYSTEMS in order and selects index i. i must be -1
     * or inside the list, or JComboBox throws IllegalArgumentException.
     */
    public static void initComboBoxSystem (JComboBox jcb, int i)
    {
        jcb.removeAllItems();
        for (String s : KlokDataTypeMave.SYSTEMS){
            jcb.addItem(s);
        }
        jcb.setSelectedIndex(i);
    }


    /**
     * For system 0, lists device numbers 0 to 255 (256 entries), so the index equals the number;
     * for example, a stored 12 selects the entry "12". For any other system the combo stays empty.
     * An id of -1 is accepted and leaves nothing selected.
     */
    private void initComboboxDevice (int system, int id, ResourceBundle labels) {
        jComboBoxDevice.removeAllItems();
        if (system == 0) {
            for (int i = 0 ; i <= 255 ; i ++){
                jComboBoxDevice.addItem("" + i);
            }
            jComboBoxDevice.setSelectedIndex(id);
        }
    }
    
    /**
     * Works like the device list but with 255 entries, 0 to 254, so stored values from -1 to 254
     * are valid. A stored -1 is mapped to entry 0, so a klok without an instance starts at 0.
     */
    private void initComboboxInstance (int system, int id, ResourceBundle labels) {
        jComboBoxInstance.removeAllItems();
        if (system == 0) {
            for (int i = 0 ; i < 255 ; i ++){
                jComboBoxInstance.addItem("" + i);
            }
            if (id == -1) {id = 0;}
            jComboBoxInstance.setSelectedIndex(id);
        }
    }
 
    /**
     * Mirrors the global link setting when the dialog opens: the checkbox shows it, and the
     * language combo is disabled while languages are linked.
     */
    private void initLinkLanguages()
    {
        this.jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        this.jComboBoxLanguage.setEnabled( ! NavigatieSettings.getInstance().isLinkLanguages());
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonDone;
    private javax.swing.JCheckBox jCheckBoxDoubleTextLines;
    private javax.swing.JCheckBox jCheckBoxExternalHeater;
    private javax.swing.JCheckBox jCheckBoxHideAutoButton;
    /**
     * The public widgets here can be reached directly by other classes, unlike the private rest.
     */
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxShowLogo;
    public javax.swing.JCheckBox jCheckBoxUseFanSpeedControls;
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    private javax.swing.JComboBox<String> jComboBoxComponentType;
    private javax.swing.JComboBox<String> jComboBoxDevice;
    private javax.swing.JComboBox<String> jComboBoxFontSize;
    private javax.swing.JComboBox<String> jComboBoxInstance;
    private javax.swing.JComboBox<String> jComboBoxLanguage;
    private javax.swing.JComboBox<String> jComboBoxSystem;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelFontSize;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    public javax.swing.JPanel jPanelAppearance;
    private javax.swing.JTextField jTextFieldApiTag;
    private javax.swing.JTextField jTextFieldTitle;
    // End of variables declaration


}
