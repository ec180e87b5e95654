/*
 * Runs a modal Swing dialog that creates or edits an advanced clock, meaning a DataKlok whose data
 * type must be a KlokDataTypeAdvanced, together with the devices linked to it. Both constructors
 * build the widgets, fill them from the clock and then call MakeEditor. MakeEditor fills the
 * remaining combos, builds an N2kTable of devices and registers with GeneralAnimator under key
 * 1000 so the table refreshes. The initialized flag stays false until setup ends, so listener
 * events fired while combos are being filled are ignored. Done writes every widget back into the
 * clock, hands it to the owning layer or to the FrameSelectKlok given via config, saves the
 * selected devices under the clock's type and group, then unregisters and disposes.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GeneralAnimator;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.gui.nmea2000.N2kTable;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedDevice;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.advanced.AdvancedSettingsManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoControl;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.ExaltoSlider;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataTypeAdvanced;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class KlokEditorAdvanced extends KlokEditorAbstract implements AnimatorChangeListener {

    /**
     * Bounds handed in by the caller. Done snaps this same Rectangle's location in place and then
     * applies it as the clock's bounds.
     */
    private Rectangle defaultBounds;

    /**
     * Its klokTypes list fills the component type combo, and it is passed back to klok.setType on
     * Done.
     */
    private KlokType selectedKlokType;
    private DataKlok klok;
    /**
     * Set only through config. Done uses it when parent is null, which is the case for dialogs
     * built with the new-clock constructor.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Set only by the edit constructor. When it is non-null, Done adds the clock to this layer
     * instead of saving through the frame.
     */
    private LayerKlokkenPaneel parent;
    public final ResourceBundle labels;

    /**
     * Units string taken from the KlokType in MakeEditor and copied to the clock unchanged on
     * Done.
     */
    private String unitInvokeMethod = "";
    /**
     * Kept index-aligned with jComboBoxComponentType. The combo shows the translated label and
     * this list holds the raw key, so Done can map the selected index back to a key.
     */
    private ArrayList<String> componentTypes = new ArrayList<String>();
    /**
     * Created in MakeEditor. Its table replaces the placeholder jTableDevices in the scroll pane.
     */
    private N2kTable n2kTable;
    private boolean bDeviceSelected = false;
    /**
     * True only for the new-clock constructor. It makes MakeEditor start the size combos from the
     * global default element dimension.
     */
    private boolean newKlok = false;
    private JButton jButtonDone;

    private JComboBox jComboBoxGroup;
    private JComboBox jComboBoxSystem;
    /**
     * Combo index i stands for i + 1 steps of 8 pixels. Width offers 64 steps and height 32.
     */
    private JComboBox jComboBoxElementDimensionW;
    private JComboBox jComboBoxElementDimensionH;

    public JCheckBox jCBAlternativeStyle;
    private JComboBox jComboBoxComponentType;
    private JComboBox jComboBoxFontSize;
    public JComboBox jComboBoxAlignmentTitle;
    private JComboBox jComboBoxLanguage;
    private JTextField jTextFieldTitle, jTextFieldApiTag;


    private JLabel jLabelX, jLabelAPITag, jLabelTitle, jLabelComponentType, jLabelGroup, jLabelFontSize, jLabelElementSize, jLabelKlokIDText, jLabelKlokIDValue;
    private JLabel jLabelSystem;
    public JLabel jLabelAlignmentTitle;
    public JCheckBox jCheckBoxLinkLanguage;
    private JCheckBox jCheckBoxShowLogo;
    public JPanel jPanelAppearance;
    private JPanel jPanelBack;
    private JScrollPane jScrollPaneDevices;
    private JTable jTableDevices;

    /**
     * Edit constructor, which uses the clock layer as dialog owner. initComponents must run first
     * because the ID label and API tag field are filled right after it. labels must be assigned
     * before the font size combo is initialised. Only this path shows the clock ID; a new clock
     * keeps the "-" placeholder.
     */
    public KlokEditorAdvanced(DataKlok dk, KlokType kt, Rectangle r, LayerKlokkenPaneel par, GraphicsConfiguration gc) {
        super(par, "", true, gc);
        newKlok = false;
        initComponents();
        jLabelKlokIDValue.setText("" + dk.klokDataType.getID());
        jTextFieldApiTag.setText("" + dk.klokDataType.getAPITag());
        this.labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        this.klok = dk;

        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);

        this.parent = par;
        setTitle("Edit");
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);

        MakeEditor(dk, kt, r);
    }

    /**
     * New-clock constructor, which uses a fresh JFrame as owner. The defaults written into the
     * data type here come before MakeEditor because MakeEditor reads them back: the system for the
     * system combo and the title alignment for the alignment combo.
     */
    public KlokEditorAdvanced(DataKlok dk, KlokType kt, Rectangle r, GraphicsConfiguration gc) {
        super(new JFrame(), "", true, gc);
        newKlok = true;
        initComponents();
        this.labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        this.klok = dk;

        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, true);
        dk.getKlokDataType().showUnit(true);
        dk.getKlokDataType().setSystem(0);
        dk.getKlokDataType().setTitleAlignment(TextDrawManager.ALIGNMENT_CENTER);
        dk.getKlokDataType().bDoubleTextLines = false;
        setTitle("New");

        doTitleNew(jComboBoxLanguage, jTextFieldTitle, klok, kt);

        MakeEditor(dk, kt, r);
    }

    /**
     * Shared setup for both constructors. It must run after the title handling, and it ends by
     * setting initialized, so every listener guarded by that flag stays inactive until all combos
     * are filled.
     */
    private void MakeEditor(DataKlok dk, KlokType kt, Rectangle r) {
        setModal(true);
        setAlwaysOnTop(true);
        // Null layout: every widget is placed with the absolute bounds set in initComponents.
        setLayout(null);

        this.defaultBounds = r;
        this.selectedKlokType = kt;

        setLabels();

        initLockLanguages();

        // Adds the translated label to the combo and the raw key to componentTypes in the same
        // step, so the two stay at matching indices.
        for (String s : kt.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        unitInvokeMethod = kt.getUnits();

        // Math.min caps the stored system at 0, so a stored value of 2 opens the combo on index 0.
        int system = Math.min(0, klok.getKlokDataType().getSystem());
        initComboBoxSystem(jComboBoxSystem, system);

        // The cast needs an advanced data type; any other KlokDataType throws ClassCastException
        // here.
        KlokDataTypeAdvanced kdta = (KlokDataTypeAdvanced) klok.getKlokDataType();
        // Groups are stored 1-based and shown at index group - 1, so group 3 selects the third
        // entry.
        initComboBoxGroup(kdta.getGroup());

        if (newKlok) {
            initComboBoxesElementSize(NavigatieSettings.getInstance().getDefaultElementDimension());
        } else {
            initComboBoxesElementSize(kdta.getElementDimension());
        }

        jCBAlternativeStyle.setSelected(klok.getKlokDataType().isAlternativeStyle());

        initAppearanceComboboxes();

        initShowHidePanels();

        // Devices saved earlier for this type and group are handed to the table as its starting
        // selection.
        ArrayList<AdvancedDevice> selectedDevices = AdvancedSettingsManager.getInstance().getDevices(kdta.getType(), kdta.getGroup());

        int[] iFilterManFact = null;
        int[] iFilterProdCode = null;

        // Both Exalto data types restrict the device table to one manufacturer code and one
        // product code. Every other type passes null for both filters.
        if (klok.getKlokDataType() instanceof ExaltoControl || klok.getKlokDataType() instanceof ExaltoSlider) {
            iFilterManFact = new int[]{0x247};
            iFilterProdCode = new int[]{58315};
        }

        n2kTable = new N2kTable(iFilterManFact, iFilterProdCode, selectedDevices, 2);

        // Swaps the empty placeholder table built in initComponents for the N2kTable's own table.
        jScrollPaneDevices.setViewportView(n2kTable.getTable());

        // From here animatorChange refreshes the device table. Both Done and window closing remove
        // the listener with the same key 1000.
        GeneralAnimator.getInstance().addAnimatorChangeListener(1000, this);

        initialized = true;
    }

    /**
     * Builds every widget with fixed colours and absolute bounds on jPanelBack, which fills the
     * 660 by 640 window. It also wires each listener to its handler method. Texts set here are
     * English defaults; setLabels later replaces four of them.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanelBack = new JPanel();
        jTextFieldTitle = new JTextField();
        jLabelTitle = new JLabel();
        jLabelSystem = new JLabel();
        jComboBoxSystem = new JComboBox<>();
        jLabelComponentType = new JLabel();
        jComboBoxComponentType = new JComboBox<>();
        jPanelAppearance = new JPanel();
        jComboBoxAlignmentTitle = new JComboBox<>();
        jLabelAlignmentTitle = new JLabel();
        jCBAlternativeStyle = new JCheckBox();
        jButtonDone = new JButton();
        jComboBoxGroup = new JComboBox<>();
        jLabelGroup = new JLabel();
        jCheckBoxShowLogo = new JCheckBox();
        jComboBoxLanguage = new JComboBox<>();
        jComboBoxFontSize = new JComboBox<>();
        jLabelFontSize = new JLabel();
        jScrollPaneDevices = new JScrollPane();
        jTableDevices = new JTable();
        jLabelElementSize = new JLabel();
        jComboBoxElementDimensionW = new JComboBox<>();
        jComboBoxElementDimensionH = new JComboBox<>();
        jLabelX = new JLabel();
        jCheckBoxLinkLanguage = new JCheckBox();
        jTextFieldApiTag = new JTextField();
        jLabelAPITag = new JLabel();
        jLabelKlokIDText = new JLabel();
        jLabelKlokIDValue = new JLabel();

        // DISPOSE_ON_CLOSE releases the dialog. The windowClosing listener below also unregisters
        // it from the animator, which dispose alone does not do.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new Color(51, 51, 51));
        setMinimumSize(new Dimension(645, 635));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(null);

        jPanelBack.setBackground(new Color(0, 0, 0));
        jPanelBack.setForeground(new Color(255, 255, 255));
        jPanelBack.setMinimumSize(new Dimension(590, 320));
        jPanelBack.setLayout(null);

        // Each key release copies the field text into the working title list (see
        // jTextFieldTitleKeyReleased), so edits are kept even without pressing Enter.
        jTextFieldTitle.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanelBack.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(60, 10, 170, 20);

        jLabelTitle.setForeground(new Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanelBack.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 50, 20);

        jLabelSystem.setForeground(new Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanelBack.add(jLabelSystem);
        jLabelSystem.setBounds(350, 10, 80, 20);

        jComboBoxSystem.setBackground(new Color(235, 235, 235));
        jComboBoxSystem.setModel(new DefaultComboBoxModel<>());
        jComboBoxSystem.setBorder(null);
        jComboBoxSystem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanelBack.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(440, 10, 170, 22);

        jLabelComponentType.setForeground(new Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanelBack.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 40, 130, 20);

        jComboBoxComponentType.setBackground(new Color(235, 235, 235));
        jComboBoxComponentType.setModel(new DefaultComboBoxModel<>());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanelBack.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(150, 40, 210, 20);

        jPanelAppearance.setBackground(new Color(0, 0, 0));
        // Groups the title alignment combo and the alternative-style checkbox.
        jPanelAppearance.setBorder(BorderFactory.createTitledBorder(null, "Appearance", 0, 0, new Font("Tahoma", Font.PLAIN, 11), new Color(255, 255, 255)));
        jPanelAppearance.setForeground(new Color(255, 255, 255));
        jPanelAppearance.setLayout(null);

        jComboBoxAlignmentTitle.setBackground(new Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanelAppearance.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(120, 20, 100, 20);

        jLabelAlignmentTitle.setBackground(new Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new Color(255, 255, 255));
        jLabelAlignmentTitle.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAlignmentTitle.setText("Alignment Title");
        jPanelAppearance.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(10, 20, 100, 20);

        jCBAlternativeStyle.setBackground(new Color(0, 0, 0));
        jCBAlternativeStyle.setForeground(new Color(255, 255, 255));
        jCBAlternativeStyle.setText("Alternative Style");
        jPanelAppearance.add(jCBAlternativeStyle);
        jCBAlternativeStyle.setBounds(240, 20, 110, 20);

        jPanelBack.add(jPanelAppearance);
        jPanelAppearance.setBounds(10, 490, 360, 50);

        jButtonDone.setBackground(new Color(0, 0, 0));
        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanelBack.add(jButtonDone);
        jButtonDone.setBounds(540, 550, 90, 40);

        jComboBoxGroup.setBackground(new Color(235, 235, 235));
        jComboBoxGroup.setModel(new DefaultComboBoxModel<>());
        jComboBoxGroup.setBorder(null);
        jPanelBack.add(jComboBoxGroup);
        jComboBoxGroup.setBounds(440, 40, 170, 20);

        jLabelGroup.setForeground(new Color(255, 255, 255));
        jLabelGroup.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelGroup.setText("Group");
        jPanelBack.add(jLabelGroup);
        jLabelGroup.setBounds(350, 40, 80, 20);

        jCheckBoxShowLogo.setBackground(new Color(0, 0, 0));
        jCheckBoxShowLogo.setForeground(new Color(255, 255, 255));
        jCheckBoxShowLogo.setText("show logo");

        jPanelBack.add(jCheckBoxShowLogo);
        jCheckBoxShowLogo.setBounds(540, 70, 100, 20);

        jComboBoxLanguage.setBackground(new Color(235, 235, 235));
        jComboBoxLanguage.setModel(new DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        jComboBoxLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanelBack.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 20);

        jComboBoxFontSize.setBackground(new Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanelBack.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(440, 70, 90, 20);

        jLabelFontSize.setForeground(new Color(255, 255, 255));
        jLabelFontSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelFontSize.setText("Font Size");
        jPanelBack.add(jLabelFontSize);
        jLabelFontSize.setBounds(350, 70, 80, 20);

        // Placeholder with no rows and no columns; MakeEditor replaces it with the N2kTable's
        // table.
        jTableDevices.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        jTableDevices.setGridColor(new Color(224, 224, 224));
        jTableDevices.getTableHeader().setReorderingAllowed(false);
        jScrollPaneDevices.setViewportView(jTableDevices);

        jPanelBack.add(jScrollPaneDevices);
        jScrollPaneDevices.setBounds(10, 110, 620, 370);

        jLabelElementSize.setForeground(new Color(255, 255, 255));
        jLabelElementSize.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelElementSize.setText("Element Size");
        jPanelBack.add(jLabelElementSize);
        jLabelElementSize.setBounds(50, 70, 90, 20);

        jComboBoxElementDimensionW.setBackground(new Color(235, 235, 235));
        jComboBoxElementDimensionW.setModel(new DefaultComboBoxModel<>());
        jComboBoxElementDimensionW.setBorder(null);
        jPanelBack.add(jComboBoxElementDimensionW);
        jComboBoxElementDimensionW.setBounds(150, 70, 90, 20);

        jComboBoxElementDimensionH.setBackground(new Color(235, 235, 235));
        jComboBoxElementDimensionH.setModel(new DefaultComboBoxModel<>());
        jComboBoxElementDimensionH.setBorder(null);
        jPanelBack.add(jComboBoxElementDimensionH);
        jComboBoxElementDimensionH.setBounds(270, 70, 90, 20);

        jLabelX.setForeground(new Color(255, 255, 255));
        jLabelX.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelX.setText("x");
        jPanelBack.add(jLabelX);
        jLabelX.setBounds(240, 70, 30, 20);

        jCheckBoxLinkLanguage.setBackground(new Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // Toggling Link changes a global setting (see jCheckBoxLinkLanguageActionPerformed), not
        // only this clock.
        jCheckBoxLinkLanguage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanelBack.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        // Bottom row: API tag field, clock ID label and ID value, shown left of the Done button.
        jPanelBack.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 560, 160, 20);

        jLabelAPITag.setForeground(new Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanelBack.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 560, 60, 20);

        jLabelKlokIDText.setBackground(new Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanelBack.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 560, 30, 20);

        jLabelKlokIDValue.setBackground(new Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanelBack.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 560, 50, 20);

        getContentPane().add(jPanelBack);
        jPanelBack.setBounds(0, 0, 660, 640);

        pack();
    }

    /**
     * Removes the clock's current data type from KlokPanelManager before changing it; a failure
     * there is only printed and the save goes on. The method then writes every widget value into
     * the data type and hands the clock on. It clears cached images for its ID so the next draw
     * renders with the new settings, stores the device selection, and finally unregisters and
     * disposes.
     */
    private void jButtonDoneActionPerformed(ActionEvent evt) {
		try {
			KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
		} catch (Exception e) {
			System.out.println("error removing klok in btndone from KlokEditor");
		}

		// The selected combo index is looked up in componentTypes, which holds the raw key at the
		// same index.
		klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
		klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());

        // Snaps x and y separately through klok.snapValue. This moves the caller's Rectangle as
        // well as the clock.
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);

        doTitleDone(klok);

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));

        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());
        klok.getKlokDataType().setAlternativeStyle(jCBAlternativeStyle.isSelected());

        klok.setUnit(unitInvokeMethod);

        // The combo index is stored directly as the system, so the combo's order must match
        // KlokDataTypeAdvanced.SYSTEMS.
        int system = jComboBoxSystem.getSelectedIndex();
        klok.getKlokDataType().setSystem(system);

        KlokDataTypeAdvanced kdta = (KlokDataTypeAdvanced) klok.getKlokDataType();
        // Converts the 0-based combo index back to the 1-based group, so the first entry becomes
        // group 1.
        kdta.setGroup(jComboBoxGroup.getSelectedIndex() + 1);

        // For example, width index 9 and height index 4 become 10 and 5 steps, giving an 80 by 40
        // element.
        int selectedWindex = jComboBoxElementDimensionW.getSelectedIndex() + 1;
        int selectedHindex = jComboBoxElementDimensionH.getSelectedIndex() + 1;

        // element size is chosen in steps of 8
        kdta.setElementDimension(new Dimension(selectedWindex * 8, selectedHindex * 8));

        if (klok.getKlokDataType() instanceof ExaltoControl) {
        }

        // A null parent means the new-clock constructor was used. The clock then goes to the frame
        // set by config, so config must have been called first.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }

        KlokkenBuffer.getInstance().removeImages(klok.getKlokDataType().getID());

        n2kTable.getSelectedDevices();
        // Devices are saved under the group just written to kdta. If the user changed the group,
        // the selection is stored under the new group and the old group's entry is left as it was.
        AdvancedSettingsManager.getInstance().set(kdta.getType(), kdta.getGroup(), n2kTable.getSelectedDevices());

        GeneralAnimator.getInstance().removeAnimatorChangeListener(1000, this);
        dispose();
    }

    private void jComboBoxSystemActionPerformed(ActionEvent evt) {
        int system = jComboBoxSystem.getSelectedIndex();
        if (system == -1) {
            system = 0;
        }
        initShowHidePanels();
    }

    private void jComboBoxComponentTypeActionPerformed(ActionEvent evt) {
        initShowHidePanels();
    }

    /**
     * Only after setup: it has initTextFieldTitle refill the title field for the newly chosen
     * language, so filling the combo during construction cannot overwrite the field.
     */
    private void jComboBoxLanguageActionPerformed(ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, jTextFieldTitle);
        }
    }

    /**
     * With linked languages the same text goes into every title slot. The loop runs over the
     * clock's title count but writes into titles, so both lists must be the same length. Without
     * linking only the slot at the language combo's index changes.
     */
    private void jTextFieldTitleKeyReleased(KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < klok.getKlokDataType().getTitles().size(); i++) {
                    titles.set(i, jTextFieldTitle.getText());
                }
            } else {
                titles.set(jComboBoxLanguage.getSelectedIndex(), jTextFieldTitle.getText());
            }
        }
    }

    /**
     * Closing through the window frame only unregisters from the animator. None of Done's
     * write-back runs, so the clock keeps its earlier settings.
     */
    private void formWindowClosing(WindowEvent evt) {
        GeneralAnimator.getInstance().removeAnimatorChangeListener(1000, this);
    }

    /**
     * While languages are linked the language combo is disabled, because every language gets the
     * same title. The choice is saved globally through NavigatieSettings, so it also applies to
     * later editors.
     */
    private void jCheckBoxLinkLanguageActionPerformed(ActionEvent evt) {                                                      
        if (initialized) {
            jComboBoxLanguage.setEnabled(! jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    private void initShowHidePanels() {
    }

    /**
     * Uses the stored title alignment directly as the combo index. The order of TextDrawManager's
     * alignment list must therefore match the alignment values, and Done writes the index back the
     * same way.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Translates only the title, component type and system labels and the Done button; the other
     * widgets keep the English texts from initComponents.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));
        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Sets where a new clock is saved, then shows the dialog. Because the dialog is modal,
     * setVisible blocks until Done or closing disposes it, so the frame has to be set before that
     * call, as it is here.
     */
    public void config(FrameSelectKlok fsk) {
        this.parentFrameSelectKlok = fsk;
        setVisible(true);
    }

    /**
     * Refills the combo from KlokDataTypeAdvanced.SYSTEMS, so item indices equal system numbers.
     */
    private void initComboBoxSystem(JComboBox jcb, int i) {
        jcb.removeAllItems();
        for (String s : KlokDataTypeAdvanced.SYSTEMS) {
            jcb.addItem(s);
        }
        jcb.setSelectedIndex(i);
    }

    /**
     * Offers groups 1 to 10. A group of 0 selects index -1, which leaves nothing selected; a group
     * above 10 makes setSelectedIndex throw.
     */
    private void initComboBoxGroup(int group) {
        jComboBoxGroup.removeAllItems();
        for (int i = 1; i <= 10; i++) {
            jComboBoxGroup.addItem("" + i);
        }
        jComboBoxGroup.setSelectedIndex(group - 1);
    }

    /**
     * Integer division turns pixels into steps of 8, and each value is clamped to at least 1 and
     * at most 64 for width or 32 for height before the 1-based value becomes an index. An 84 by 40
     * dimension gives 10 and 5 steps, so indices 9 and 4. A width of 1000 clamps to 64 (index 63),
     * and a width of 5 gives 0, which is raised to 1 (index 0).
     */
    private void initComboBoxesElementSize(Dimension elementDimension) {
      	System.err.println("init="+ elementDimension.toString());
        jComboBoxElementDimensionW.removeAllItems();
        jComboBoxElementDimensionH.removeAllItems();
        for (int i = 1; i <= 64; i++) {
            jComboBoxElementDimensionW.addItem(String.valueOf(i));
            if (i <= 32) {
                jComboBoxElementDimensionH.addItem(String.valueOf(i));
            }
        }
        int selectedWindex = Math.max(1, Math.min(64, elementDimension.width / 8)) - 1;
        int selectedHindex = Math.max(1, Math.min(32, elementDimension.height / 8)) - 1;

        jComboBoxElementDimensionW.setSelectedIndex(selectedWindex);
        jComboBoxElementDimensionH.setSelectedIndex(selectedHindex);
    }

    /**
     * Called by GeneralAnimator for key 1000 while the dialog is registered; it refreshes the
     * device table so device changes show while the editor is open.
     */
    @Override
    public void animatorChange(int animatorEvent) {
        n2kTable.UpdateDeviceTable();
    }

    /**
     * Syncs the Link checkbox and the language combo with the global setting. It runs before
     * initialized is set, so the checkbox handler's save step does not run during setup.
     */
    private void initLockLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(! NavigatieSettings.getInstance().isLinkLanguages());
    }
}
