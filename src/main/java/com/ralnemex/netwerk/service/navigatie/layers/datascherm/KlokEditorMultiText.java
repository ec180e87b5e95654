/*
 * Provides a modal Swing editor for one DataKlok: it shows the settings of its KlokDataType and,
 * when that type is a MultiText, four text lines stored once per language. Both constructors build
 * the controls, load the navigation labels, let an inherited title helper fill the title field,
 * and then call MakeEditor. MakeEditor copies the stored values into the controls and sets
 * initialized last. Listeners that check initialized write edits into the texts list and the
 * inherited titles list. The Done button copies every control back into the klok, hands it on, and
 * disposes the dialog.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.data.jetten.JettenEnum;
import com.ralnemex.netwerk.gui.nmea2000.N2kGuiFunctions;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.MultiText;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.TekstKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

/**
 * Editing state lives in this class's own fields and in the inherited titles and initialized
 * members. The title helpers, the key listeners and the Done handler all share that state, so a
 * change to one of them has to keep the others consistent.
 */
public class KlokEditorMultiText extends KlokEditorAbstract {

    /**
     * This is the Rectangle passed in by the caller and kept by reference. At Done its location is
     * snapped in place with setLocation, so the caller's own Rectangle object also ends up with
     * the snapped position.
     */
    private Rectangle defaultBounds;
    /**
     * Supplies the klokTypes keys that fill the component type combo. It is passed unchanged to
     * klok.setType at Done together with the key that was chosen.
     */
    private KlokType selectedKlokType;
    /**
     * The DataKlok being edited, the same object the constructor received. Done writes every
     * setting into it directly instead of building a copy.
     */
    private DataKlok klok;

    /**
     * Set only by config. Done uses it only when parent is null, so a dialog built with the JFrame
     * constructor must be opened through config before Done is pressed.
     */
    private FrameSelectKlok parentFrameSelectKlok;
    /**
     * Set only by the panel constructor. Whether it is null is what decides, at Done, whether the
     * klok goes to parent.addKlok or to parentFrameSelectKlok.saveDataKlok.
     */
    private LayerKlokkenPaneel parent;

    /**
     * The navigation bundle of the language active when the dialog is built. Every translated
     * caption, combo entry and klokType label is looked up here, and ResourceBundle.getString
     * throws MissingResourceException for a key the bundle lacks.
     */
    public final ResourceBundle labels;
    /**
     * Runs parallel to jComboBoxComponentType: combo item i is the translated label of
     * componentTypes.get(i). Done relies on this to turn the selected index back into the raw key.
     */
    private ArrayList<String> componentTypes = new ArrayList();

    // one list per text field, each holding the text for every language
    private ArrayList<ArrayList<String>> texts = new ArrayList<>();

    /**
     * The edit path. p is passed to the superclass and also kept as parent, so Done returns the
     * klok through p.addKlok.
     */
    public KlokEditorMultiText(DataKlok dataKlok, KlokType klokType, Rectangle defaultBounds, LayerKlokkenPaneel p, GraphicsConfiguration gc) {
        super(p, "", true, gc);
        // Must come first. Every Swing field is null until it runs, and every later step writes
        // into those controls.
        initComponents();
        // Assigned after initComponents, so the design-time captions set there are later replaced
        // by setLabels. It must be set before MakeEditor, which reads it throughout.
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
        parent = p;

        klok = dataKlok;

        setTitle("Edit");
        // The inherited edit helper fills the title field from the klok. It runs before MakeEditor
        // sets initialized, the flag that the language and title listeners check.
        doTitleEdit(jComboBoxLanguage, jTextFieldTitle, klok);

        System.err.println("makeEditor edit");
        MakeEditor(dataKlok, klokType, defaultBounds);

    }

    /**
     * The creation path. A new JFrame is the owner and parent stays null, so the caller must open
     * the dialog with config for Done to have somewhere to deliver the klok.
     */
    public KlokEditorMultiText(DataKlok dataKlok, KlokType klokType, Rectangle defaultBounds, GraphicsConfiguration gc) {
        super(new javax.swing.JFrame(), "", true, gc);
        initComponents();
        labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();

        klok = dataKlok;

        // Unlike the edit path, the new-title helper also receives klokType, together with the
        // language combo and the title field.
        doTitleNew(this.jComboBoxLanguage, this.jTextFieldTitle, klok, klokType);

        System.err.println("makeEditor new");

        MakeEditor(dataKlok, klokType, defaultBounds);

    }

    /**
     * Copies the stored values into the controls in a fixed order and sets initialized only at the
     * very end. In both constructors dataKlok and this.klok are the same object, so reading
     * through either name gives the same values.
     */
    private void MakeEditor(DataKlok dataKlok, KlokType klokType, Rectangle defaultBounds) {
        setModal(true);
        setAlwaysOnTop(true);
        // With no layout manager, each control keeps the absolute bounds it was given in
        // initComponents.
        setLayout(null);
        // Passing null to setLocationRelativeTo centres the dialog on the screen.
        setLocationRelativeTo(null);

        // Hides the system selector before anything else is filled in. Its combo is still
        // populated and read at Done even though the user never sees it.
        calculateShowPanels();

        this.defaultBounds = defaultBounds;
        this.selectedKlokType = klokType;

        // Selects the label colour radio button from the stored value and fills the two display
        // swatches from the active skin.
        initRadioButtonLabelOrTextColor(dataKlok.getKlokDataType());

        setLabels();

        // Mirrors the global link setting before any text is loaded. While linking is on, the
        // language combo is disabled.
        initLinkLanguages();

        jLabelFontSize.setText(labels.getString("klokEditorFontSize"));
        // The font size combo starts at the size stored in the data type. Done reads it back
        // through the matching getValueComboBoxFontSize.
        N2kGuiFunctions.initComboBoxFontSize(jComboBoxFontSize, klok.getKlokDataType().getFontSize(), labels, false);

        jLabelFontStyle.setText(labels.getString("klokEditorFontStyle"));
        N2kGuiFunctions.initComboBoxFontStyle(jComboBoxFontStyle, klok.getKlokDataType().getFontStyle(), labels, false);

        setAlwaysOnTop(true);

        // For each key, the combo gets the translation of "klokType" plus the key, and
        // componentTypes gets the raw key at the same position. For example, key X is shown as the
        // bundle text for klokTypeX and stored as X.
        for (String s : klokType.klokTypes) {
            jComboBoxComponentType.addItem(labels.getString("klokType" + s));
            componentTypes.add(s);
        }
        selectKlokType(jComboBoxComponentType, componentTypes, klok);

        // Fills the system combo first, then the device, instance and ID combos for both source
        // sets from the data type's slots 0 and 1.
        initComboBoxes();

        dataKlok.getKlokDataType().setTitleAlignment(klok.getKlokDataType().getTitleAlignment());

        // The ID is shown as a read-only label. The API tag goes into an editable field that Done
        // writes back as it stands.
        jLabelKlokIDValue.setText(String.valueOf(dataKlok.klokDataType.getID()));
        jTextFieldApiTag.setText(String.valueOf(dataKlok.klokDataType.getAPITag()));

        // The background of each pick swatch is the working store for its override colour. The
        // colour pickers change it, and Done reads it back with getBackground.
        jPanelPickColor1.setBackground(dataKlok.getKlokDataType().getColor1());
        jCheckBoxUseColor1.setSelected(dataKlok.getKlokDataType().isColor1Used());
        jPanelPickColor2.setBackground(dataKlok.getKlokDataType().getColor2());
        jCheckBoxUseColor2.setSelected(dataKlok.getKlokDataType().isColor2Used());
        jPanelPickColor3.setBackground(dataKlok.getKlokDataType().getColor3());
        jCheckBoxUseColor3.setSelected(dataKlok.getKlokDataType().isColor3Used());
        jPanelPickColor4.setBackground(dataKlok.getKlokDataType().getColor4());
        jCheckBoxUseColor4.setSelected(dataKlok.getKlokDataType().isColor4Used());

        // Only a MultiText data type carries the four text lines. For any other type, texts keeps
        // the empty list from its field initializer.
        if (klok.getKlokDataType() instanceof MultiText) {
            MultiText m = (MultiText) klok.getKlokDataType();
            // From here on, the key listeners edit the list that getTexts returned, and Done hands
            // that list back through setTexts.
            texts = m.getTexts();
            // An empty list is grown to four rows, each with one empty string per language, so
            // every row and language index the editor uses is in range. For example, with three
            // languages it becomes four lists of three empty strings.
            if (texts.isEmpty()) {
                for (int i = 0; i < 4; i++) {

                    texts.add(new ArrayList<>());
                    for (int j = 0; j < LanguageManager.getInstance().getLanguages().size(); j++) {
                        texts.get(i).add("");
                    }
                }
            }
            // Shows the column for the application's current language. If a stored row is shorter
            // than that index, get throws, the stack trace is printed, and the field that failed
            // and those after it keep their previous text.
            int index = LanguageManager.getInstance().getLanguageIndex();
            try {
                jTextFieldText1.setText(texts.get(0).get(index));
                jTextFieldText2.setText(texts.get(1).get(index));
                jTextFieldText3.setText(texts.get(2).get(index));
                jTextFieldText4.setText(texts.get(3).get(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Filled after everything else. Adding items to a combo can fire its listeners, and the
        // title alignment combo has none.
        initAppearanceComboboxes();

        // Set last, so the listeners that check this flag act only on user changes made after
        // every control has been populated.
        initialized = true;

    }

    /**
     * The alignment entries appear in the order getAvailableAlignments returns them. The stored
     * title alignment is an index into that order, and JComboBox.setSelectedIndex throws
     * IllegalArgumentException for an index outside the list.
     */
    private void initAppearanceComboboxes() {
        for (String s : TextDrawManager.getAvailableAlignments()) {
            jComboBoxAlignmentTitle.addItem(s);
        }
        jComboBoxAlignmentTitle.setSelectedIndex(klok.getKlokDataType().getTitleAlignment());
    }

    /**
     * Replaces the design-time captions with translated ones. The device and ID captions are fixed
     * strings numbered 1 and 2, matching the source slots 0 and 1 that Done writes. This runs both
     * at setup and after every system change.
     */
    private void setLabels() {
        jLabelTitle.setText(labels.getString("klokEditorTitle"));
        jLabelComponentType.setText(labels.getString("klokEditorComponentType"));

        jLabelSystem.setText(labels.getString("klokEditorSystem"));
        jLabelDevice.setText("device 1");
        jLabelInstance.setText(labels.getString("klokEditorInstance") + " 1");
        jLabelId.setText("Id 1");

        jLabelDevice2.setText("device 2");
        jLabelInstance2.setText(labels.getString("klokEditorInstance") + " 2");
        jLabelId2.setText("Id 2");

        jButtonDone.setText(labels.getString("klokEditorDoneKnop"));
    }

    /**
     * Stores the frame that Done needs when there is no panel parent, then shows the dialog.
     * Because MakeEditor made it modal, setVisible blocks until Done disposes the dialog or the
     * user closes it.
     */
    public void config(FrameSelectKlok f) {
        parentFrameSelectKlok = f;
        this.setVisible(true);
    }

    /**
     * Creates every control, gives it colours and absolute bounds inside jPanel1, and attaches
     * anonymous listeners that forward to the handler methods below. Each control must be
     * constructed at the top before the lines that configure and add it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        buttonGroupLabelColor = new javax.swing.ButtonGroup();
        buttonGroupDimType = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jLabelTitle = new javax.swing.JLabel();
        jLabelSystem = new javax.swing.JLabel();
        jComboBoxSystem = new javax.swing.JComboBox<>();
        jLabelComponentType = new javax.swing.JLabel();
        jComboBoxComponentType = new javax.swing.JComboBox<>();
        jLabelInstance = new javax.swing.JLabel();
        jComboBoxInstance = new javax.swing.JComboBox<>();
        jButtonDone = new javax.swing.JButton();
        jComboBoxId = new javax.swing.JComboBox<>();
        jLabelId = new javax.swing.JLabel();
        jLabelDevice = new javax.swing.JLabel();
        jComboBoxDevice = new javax.swing.JComboBox<>();
        jComboBoxFontSize = new javax.swing.JComboBox<>();
        jLabelFontSize = new javax.swing.JLabel();
        jComboBoxLanguage = new javax.swing.JComboBox<>();
        jCheckBoxLinkLanguage = new javax.swing.JCheckBox();
        jComboBoxFontStyle = new javax.swing.JComboBox<>();
        jLabelFontStyle = new javax.swing.JLabel();
        jTextFieldApiTag = new javax.swing.JTextField();
        jLabelAPITag = new javax.swing.JLabel();
        jLabelKlokIDValue = new javax.swing.JLabel();
        jLabelKlokIDText = new javax.swing.JLabel();
        jComboBoxDevice2 = new javax.swing.JComboBox<>();
        jComboBoxInstance2 = new javax.swing.JComboBox<>();
        jComboBoxId2 = new javax.swing.JComboBox<>();
        jLabelDevice2 = new javax.swing.JLabel();
        jLabelInstance2 = new javax.swing.JLabel();
        jLabelId2 = new javax.swing.JLabel();
        jPanelLabelColor = new javax.swing.JPanel();
        jPanelShowLabelColor1 = new javax.swing.JPanel();
        jRadioButtonLabelColor1 = new javax.swing.JRadioButton();
        jRadioButtonLabelColor2 = new javax.swing.JRadioButton();
        jPanelShowLabelColor2 = new javax.swing.JPanel();
        jPanelDataKlokColor = new javax.swing.JPanel();
        jCheckBoxUseColor1 = new javax.swing.JCheckBox();
        jPanelPickColor1 = new javax.swing.JPanel();
        jButtonPickColor1 = new javax.swing.JButton();
        jCheckBoxUseColor2 = new javax.swing.JCheckBox();
        jPanelPickColor2 = new javax.swing.JPanel();
        jButtonPickColor2 = new javax.swing.JButton();
        jCheckBoxUseColor3 = new javax.swing.JCheckBox();
        jPanelPickColor3 = new javax.swing.JPanel();
        jButtonPickColor3 = new javax.swing.JButton();
        jCheckBoxUseColor4 = new javax.swing.JCheckBox();
        jPanelPickColor4 = new javax.swing.JPanel();
        jButtonPickColor4 = new javax.swing.JButton();
        jTextFieldText1 = new javax.swing.JTextField();
        jLabelId3 = new javax.swing.JLabel();
        jTextFieldText2 = new javax.swing.JTextField();
        jLabelId4 = new javax.swing.JLabel();
        jTextFieldText3 = new javax.swing.JTextField();
        jLabelId5 = new javax.swing.JLabel();
        jTextFieldText4 = new javax.swing.JTextField();
        jLabelId6 = new javax.swing.JLabel();
        jLabelAlignmentTitle = new javax.swing.JLabel();
        jComboBoxAlignmentTitle = new javax.swing.JComboBox<>();

        jLabel1.setText("jLabel1");

        // Closing with the window control only disposes the dialog. None of the copying in
        // jButtonDoneActionPerformed runs, so the klok keeps its earlier settings.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 51));
        // With a minimum size of 670 by 670 and resizing turned off, the absolute bounds below
        // always fit inside the dialog.
        setMinimumSize(new java.awt.Dimension(670, 670));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        // The content pane also has no layout manager, so jPanel1 is placed by its own setBounds
        // near the end.
        getContentPane().setLayout(null);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));
        jPanel1.setMaximumSize(new java.awt.Dimension(560, 640));
        jPanel1.setMinimumSize(new java.awt.Dimension(560, 640));
        jPanel1.setPreferredSize(new java.awt.Dimension(560, 620));
        jPanel1.setLayout(null);

        // Every key release copies the whole title field into the titles list, so the list always
        // holds the latest text even before Done.
        jTextFieldTitle.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTitleKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldTitle);
        jTextFieldTitle.setBounds(50, 10, 180, 22);

        jLabelTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTitle.setText("Title");
        jPanel1.add(jLabelTitle);
        jLabelTitle.setBounds(0, 10, 40, 20);

        jLabelSystem.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSystem.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelSystem.setText("System");
        jPanel1.add(jLabelSystem);
        jLabelSystem.setBounds(360, 10, 90, 20);

        jComboBoxSystem.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxSystem.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxSystem.setBorder(null);
        // Changing the system rebuilds the device and instance lists for that system.
        jComboBoxSystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSystemActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxSystem);
        jComboBoxSystem.setBounds(460, 10, 170, 24);

        jLabelComponentType.setForeground(new java.awt.Color(255, 255, 255));
        jLabelComponentType.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelComponentType.setText("Component type");
        jPanel1.add(jLabelComponentType);
        jLabelComponentType.setBounds(10, 50, 140, 20);

        jComboBoxComponentType.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxComponentType.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxComponentType.setBorder(null);
        jComboBoxComponentType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxComponentTypeActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxComponentType);
        jComboBoxComponentType.setBounds(160, 50, 200, 24);

        jLabelInstance.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelInstance.setText("Instance 1");
        jPanel1.add(jLabelInstance);
        jLabelInstance.setBounds(360, 80, 90, 20);

        jComboBoxInstance.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxInstance.setBorder(null);
        jComboBoxInstance.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxInstanceActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxInstance);
        jComboBoxInstance.setBounds(460, 80, 170, 24);

        jButtonDone.setText("Done");
        jButtonDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDoneActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonDone);
        jButtonDone.setBounds(530, 560, 90, 40);

        jComboBoxId.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxId.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxId.setBorder(null);
        jComboBoxId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxIdActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxId);
        jComboBoxId.setBounds(460, 110, 170, 24);

        jLabelId.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId.setText("Id 1");
        jPanel1.add(jLabelId);
        jLabelId.setBounds(360, 110, 90, 20);

        jLabelDevice.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDevice.setText("Device 1");
        jPanel1.add(jLabelDevice);
        jLabelDevice.setBounds(360, 50, 90, 20);

        jComboBoxDevice.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDevice.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxDevice.setBorder(null);
        jPanel1.add(jComboBoxDevice);
        jComboBoxDevice.setBounds(460, 50, 170, 24);

        jComboBoxFontSize.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxFontSize.setBorder(null);
        jPanel1.add(jComboBoxFontSize);
        jComboBoxFontSize.setBounds(160, 80, 100, 24);

        jLabelFontSize.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontSize.setText("Font Size");
        jPanel1.add(jLabelFontSize);
        jLabelFontSize.setBounds(270, 80, 80, 20);

        jComboBoxLanguage.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxLanguage.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxLanguage.setBorder(null);
        // Switching language reloads the title and the four text fields for the newly selected
        // language column.
        jComboBoxLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxLanguage);
        jComboBoxLanguage.setBounds(240, 10, 80, 24);

        jCheckBoxLinkLanguage.setBackground(new java.awt.Color(0, 0, 0));
        jCheckBoxLinkLanguage.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxLinkLanguage.setText("Link");
        // Toggling link changes a global setting and saves it at once, not only when Done is
        // pressed.
        jCheckBoxLinkLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxLinkLanguageActionPerformed(evt);
            }
        });
        jPanel1.add(jCheckBoxLinkLanguage);
        jCheckBoxLinkLanguage.setBounds(320, 10, 60, 20);

        jComboBoxFontStyle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxFontStyle.setBorder(null);
        jPanel1.add(jComboBoxFontStyle);
        jComboBoxFontStyle.setBounds(160, 110, 100, 24);

        jLabelFontStyle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelFontStyle.setText("Font Style");
        jPanel1.add(jLabelFontStyle);
        jLabelFontStyle.setBounds(270, 110, 80, 20);

        jTextFieldApiTag.setMinimumSize(new java.awt.Dimension(64, 24));
        jTextFieldApiTag.setPreferredSize(new java.awt.Dimension(64, 24));
        // Spaces typed into the API tag are turned into underscores as soon as the key is
        // released.
        jTextFieldApiTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldApiTagKeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldApiTag);
        jTextFieldApiTag.setBounds(160, 570, 160, 24);

        jLabelAPITag.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAPITag.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelAPITag.setText("API Tag");
        jPanel1.add(jLabelAPITag);
        jLabelAPITag.setBounds(90, 570, 60, 20);

        jLabelKlokIDValue.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDValue.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelKlokIDValue.setText("-");
        jPanel1.add(jLabelKlokIDValue);
        jLabelKlokIDValue.setBounds(40, 570, 50, 20);

        jLabelKlokIDText.setBackground(new java.awt.Color(0, 0, 0));
        jLabelKlokIDText.setForeground(new java.awt.Color(255, 255, 255));
        jLabelKlokIDText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelKlokIDText.setText("ID");
        jPanel1.add(jLabelKlokIDText);
        jLabelKlokIDText.setBounds(0, 570, 30, 20);

        jComboBoxDevice2.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxDevice2.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxDevice2.setBorder(null);
        jPanel1.add(jComboBoxDevice2);
        jComboBoxDevice2.setBounds(460, 140, 170, 24);

        jComboBoxInstance2.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxInstance2.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxInstance2.setBorder(null);
        jPanel1.add(jComboBoxInstance2);
        jComboBoxInstance2.setBounds(460, 170, 170, 24);

        jComboBoxId2.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxId2.setModel(new javax.swing.DefaultComboBoxModel<>());
        jComboBoxId2.setBorder(null);
        jComboBoxId2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxId2ActionPerformed(evt);
            }
        });
        jPanel1.add(jComboBoxId2);
        jComboBoxId2.setBounds(460, 200, 170, 24);

        jLabelDevice2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelDevice2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelDevice2.setText("Device 2");
        jPanel1.add(jLabelDevice2);
        jLabelDevice2.setBounds(370, 140, 80, 20);

        jLabelInstance2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelInstance2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelInstance2.setText("Instance 2");
        jPanel1.add(jLabelInstance2);
        jLabelInstance2.setBounds(370, 170, 80, 20);

        jLabelId2.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId2.setText("Id 2");
        jPanel1.add(jLabelId2);
        jLabelId2.setBounds(370, 200, 80, 20);

        jPanelLabelColor.setBackground(new java.awt.Color(0, 0, 0));
        jPanelLabelColor.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Label Color", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", java.awt.Font.PLAIN, 12), new java.awt.Color(255, 255, 255)));
        jPanelLabelColor.setForeground(new java.awt.Color(255, 255, 255));
        jPanelLabelColor.setLayout(null);

        jPanelShowLabelColor1.setBackground(new java.awt.Color(153, 102, 0));
        jPanelShowLabelColor1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelLabelColor.add(jPanelShowLabelColor1);
        jPanelShowLabelColor1.setBounds(10, 20, 20, 20);

        jRadioButtonLabelColor1.setBackground(new java.awt.Color(0, 0, 0));
        // Both radio buttons belong to one ButtonGroup, so exactly one stays selected. Done maps
        // that choice to label colour 1 or 2.
        buttonGroupLabelColor.add(jRadioButtonLabelColor1);
        jRadioButtonLabelColor1.setForeground(new java.awt.Color(255, 255, 255));
        jRadioButtonLabelColor1.setText("Text Color 1");
        jPanelLabelColor.add(jRadioButtonLabelColor1);
        jRadioButtonLabelColor1.setBounds(40, 20, 100, 20);

        jRadioButtonLabelColor2.setBackground(new java.awt.Color(0, 0, 0));
        buttonGroupLabelColor.add(jRadioButtonLabelColor2);
        jRadioButtonLabelColor2.setForeground(new java.awt.Color(255, 255, 255));
        jRadioButtonLabelColor2.setText("Text Color 2");
        jPanelLabelColor.add(jRadioButtonLabelColor2);
        jRadioButtonLabelColor2.setBounds(40, 50, 100, 20);

        jPanelShowLabelColor2.setBackground(new java.awt.Color(153, 0, 153));
        jPanelShowLabelColor2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelLabelColor.add(jPanelShowLabelColor2);
        jPanelShowLabelColor2.setBounds(10, 50, 20, 20);

        jPanel1.add(jPanelLabelColor);
        jPanelLabelColor.setBounds(420, 460, 150, 80);

        jPanelDataKlokColor.setBackground(new java.awt.Color(0, 0, 0));
        jPanelDataKlokColor.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Override Color", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", java.awt.Font.PLAIN, 12), new java.awt.Color(255, 255, 255)));
        jPanelDataKlokColor.setLayout(null);

        jCheckBoxUseColor1.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseColor1.setText("Use Color 1");
        jPanelDataKlokColor.add(jCheckBoxUseColor1);
        jCheckBoxUseColor1.setBounds(150, 20, 100, 20);

        jPanelPickColor1.setBackground(new java.awt.Color(128, 255, 0));
        jPanelPickColor1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        // Clicking the swatch opens the same picker that the button next to it opens.
        jPanelPickColor1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelPickColor1MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor1);
        jPanelPickColor1.setBounds(10, 20, 20, 20);

        jButtonPickColor1.setBackground(new java.awt.Color(235, 235, 235));
        jButtonPickColor1.setText("Pick Color 1");
        jButtonPickColor1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPickColor1ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor1);
        jButtonPickColor1.setBounds(40, 20, 100, 20);

        jCheckBoxUseColor2.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseColor2.setText("Use Color 2");
        jCheckBoxUseColor2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxUseColor2ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jCheckBoxUseColor2);
        jCheckBoxUseColor2.setBounds(150, 50, 100, 20);

        jPanelPickColor2.setBackground(new java.awt.Color(255, 128, 0));
        jPanelPickColor2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelPickColor2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelPickColor2MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor2);
        jPanelPickColor2.setBounds(10, 50, 20, 20);

        jButtonPickColor2.setBackground(new java.awt.Color(235, 235, 235));
        jButtonPickColor2.setText("Pick Color 2");
        jButtonPickColor2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPickColor2ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor2);
        jButtonPickColor2.setBounds(40, 50, 100, 20);

        jCheckBoxUseColor3.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseColor3.setText("Use Color 3");
        jPanelDataKlokColor.add(jCheckBoxUseColor3);
        jCheckBoxUseColor3.setBounds(150, 80, 100, 20);

        jPanelPickColor3.setBackground(new java.awt.Color(0, 128, 255));
        jPanelPickColor3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelPickColor3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelPickColor3MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor3);
        jPanelPickColor3.setBounds(10, 80, 20, 20);

        jButtonPickColor3.setBackground(new java.awt.Color(235, 235, 235));
        jButtonPickColor3.setText("Pick Color 3");
        jButtonPickColor3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPickColor3ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor3);
        jButtonPickColor3.setBounds(40, 80, 100, 20);

        jCheckBoxUseColor4.setForeground(new java.awt.Color(255, 255, 255));
        jCheckBoxUseColor4.setText("Use Color 4");
        jPanelDataKlokColor.add(jCheckBoxUseColor4);
        jCheckBoxUseColor4.setBounds(150, 110, 100, 20);

        jPanelPickColor4.setBackground(new java.awt.Color(255, 0, 128));
        jPanelPickColor4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));
        jPanelPickColor4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelPickColor4MouseClicked(evt);
            }
        });
        jPanelDataKlokColor.add(jPanelPickColor4);
        jPanelPickColor4.setBounds(10, 110, 20, 20);

        jButtonPickColor4.setBackground(new java.awt.Color(235, 235, 235));
        jButtonPickColor4.setLabel("Pick Color 4");
        jButtonPickColor4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPickColor4ActionPerformed(evt);
            }
        });
        jPanelDataKlokColor.add(jButtonPickColor4);
        jButtonPickColor4.setBounds(40, 110, 100, 20);

        jPanel1.add(jPanelDataKlokColor);
        jPanelDataKlokColor.setBounds(90, 400, 250, 140);

        // Each of the four text fields writes its row of the texts list on every key release,
        // following the same link rule as the title.
        jTextFieldText1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldText1KeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldText1);
        jTextFieldText1.setBounds(180, 260, 360, 22);

        jLabelId3.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId3.setText("Text 1");
        jPanel1.add(jLabelId3);
        jLabelId3.setBounds(90, 260, 80, 20);

        jTextFieldText2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldText2KeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldText2);
        jTextFieldText2.setBounds(180, 290, 360, 22);

        jLabelId4.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId4.setText("Text 2");
        jPanel1.add(jLabelId4);
        jLabelId4.setBounds(90, 290, 80, 20);

        jTextFieldText3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldText3KeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldText3);
        jTextFieldText3.setBounds(180, 320, 360, 22);

        jLabelId5.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId5.setText("Text 3");
        jPanel1.add(jLabelId5);
        jLabelId5.setBounds(90, 320, 80, 20);

        jTextFieldText4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldText4KeyReleased(evt);
            }
        });
        jPanel1.add(jTextFieldText4);
        jTextFieldText4.setBounds(180, 350, 360, 22);

        jLabelId6.setForeground(new java.awt.Color(255, 255, 255));
        jLabelId6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelId6.setText("Text 4");
        jPanel1.add(jLabelId6);
        jLabelId6.setBounds(90, 350, 80, 20);

        jLabelAlignmentTitle.setBackground(new java.awt.Color(0, 0, 0));
        jLabelAlignmentTitle.setForeground(new java.awt.Color(255, 255, 255));
        jLabelAlignmentTitle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabelAlignmentTitle.setText("Alignment");
        jPanel1.add(jLabelAlignmentTitle);
        jLabelAlignmentTitle.setBounds(270, 140, 110, 20);

        jComboBoxAlignmentTitle.setBackground(new java.awt.Color(235, 235, 235));
        jComboBoxAlignmentTitle.setBorder(null);
        jPanel1.add(jComboBoxAlignmentTitle);
        jComboBoxAlignmentTitle.setBounds(160, 140, 100, 24);

        getContentPane().add(jPanel1);
        // Placed last, after all children have been added to jPanel1. The 690 by 660 bounds cover
        // the 670 by 670 minimum dialog area.
        jPanel1.setBounds(0, 0, 690, 660);

        pack();
    }

    /**
     * Copies every control into the klok in a fixed order, delivers it, then disposes the dialog.
     * Apart from the first step, a failure here propagates and leaves the dialog open.
     */
    private void jButtonDoneActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // The data type is removed from KlokPanelManager before any change is applied. Any
            // exception is printed and ignored so that saving still continues.
            KlokPanelManager.getInstance().removeKlok(klok.getKlokDataType());
        } catch (Exception e) {
            System.out.println("error removing klok in btndone from KlokEditor");
        }
        // The first radio button maps to 1 and the second to 2, the same values that
        // initRadioButtonLabelOrTextColor reads back.
        klok.getKlokDataType().setLabelColor(jRadioButtonLabelColor1.isSelected() ? 1 : 2);
        // change type
        klok.setType(componentTypes.get(jComboBoxComponentType.getSelectedIndex()), selectedKlokType);
        klok.getKlokDataType().setAPITag(jTextFieldApiTag.getText());
        //place
        defaultBounds.setLocation(klok.snapValue((int) defaultBounds.getLocation().getX()), klok.snapValue((int) defaultBounds.getLocation().getY()));
        klok.setKlokBounds(defaultBounds);
        // Read from the hidden system combo. It still holds the value that initComboBoxes selected
        // from the stored system.
        klok.getKlokDataType().setSystem(N2kGuiFunctions.getValueComboBoxSystem(jComboBoxSystem));

        // The first set of device, instance and ID combos goes to slot 0. The set below goes to
        // slot 1, matching how initComboBoxes loaded them.
        klok.getKlokDataType().setDevice(0, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice, jComboBoxSystem));
        klok.getKlokDataType().setInstance(0, N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance, jComboBoxSystem));
        klok.getKlokDataType().setIdentifier(0, N2kGuiFunctions.getValueComboBoxId(jComboBoxId, jComboBoxSystem));

        klok.getKlokDataType().setDevice(1, N2kGuiFunctions.getValueComboBoxDevice(jComboBoxDevice2, jComboBoxSystem));
        klok.getKlokDataType().setInstance(1, N2kGuiFunctions.getValueComboBoxInstance(jComboBoxInstance2, jComboBoxSystem));
        klok.getKlokDataType().setIdentifier(1, N2kGuiFunctions.getValueComboBoxId(jComboBoxId2, jComboBoxSystem));

        klok.getKlokDataType().setLabelColor(jRadioButtonLabelColor1.isSelected() ? 1 : 2);
        
        // The inherited helper writes the edited titles into the klok. It is called after setType,
        // so the titles are stored on the current data type.
        doTitleDone(this.klok);

        klok.getKlokDataType().setFontSize(N2kGuiFunctions.getValueComboBoxFontSize(jComboBoxFontSize));
        klok.getKlokDataType().setFontStyle(N2kGuiFunctions.getValueComboBoxFontStyle(jComboBoxFontStyle));
        // Stores the position in the alignment list, not the text of the entry.
        // initAppearanceComboboxes selects it back by that same index.
        klok.getKlokDataType().setTitleAlignment(jComboBoxAlignmentTitle.getSelectedIndex());

        // For each of the four override colours, the use flag comes from its checkbox and the
        // colour comes from its swatch background, as set by the pickers.
        klok.getKlokDataType().setUseColor1(jCheckBoxUseColor1.isSelected());
        klok.getKlokDataType().setColor1(jPanelPickColor1.getBackground());
        klok.getKlokDataType().setUseColor2(jCheckBoxUseColor2.isSelected());
        klok.getKlokDataType().setColor2(jPanelPickColor2.getBackground());
        klok.getKlokDataType().setUseColor3(jCheckBoxUseColor3.isSelected());
        klok.getKlokDataType().setColor3(jPanelPickColor3.getBackground());
        klok.getKlokDataType().setUseColor4(jCheckBoxUseColor4.isSelected());
        klok.getKlokDataType().setColor4(jPanelPickColor4.getBackground());

        // The text rows are written back only when the data type after setType is a MultiText. For
        // other types, whatever is in texts is not stored.
        if (klok.getKlokDataType() instanceof MultiText) {
            MultiText m = (MultiText) klok.getKlokDataType();
            m.setTexts(this.texts);
        }

        // A null parent means the JFrame constructor was used, so the klok goes to the frame set
        // by config. Otherwise the panel from the first constructor adds it.
        if (parent == null) {
            parentFrameSelectKlok.saveDataKlok(klok);
        } else {
            parent.addKlok(klok);
        }
        
        // finalize klok creation
        klok.getKlokDataType().postInit();
        
        // make sure there are no reused images in the cache
        KlokkenBuffer.getInstance().removeImages( klok.getKlokDataType().getID());

        // Disposing the dialog also ends the blocking setVisible call made in config.
        this.dispose();
    }

    private void jComboBoxComponentTypeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Keeps the system label and combo hidden. It is called again after every system change so
     * they stay hidden, while the combo's value is still used.
     */
    private void calculateShowPanels() {

        jLabelSystem.setVisible(false);
        jComboBoxSystem.setVisible(false);
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {

       
    }

    /**
     * Reinitialises the lists according to the selected system index. Index 0 passes -1 as the
     * selection for both device and instance. Index 7 passes 101 for the device and leaves the
     * instance list unchanged. Any other index passes 0 for both. Captions and visibility are then
     * reapplied.
     */
    private void jComboBoxSystemActionPerformed(java.awt.event.ActionEvent evt) {
        switch (jComboBoxSystem.getSelectedIndex()) {
            case 0:
                N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, -1, labels, "klokEditorAny");
                N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, -1, labels);
                break;
            case 7:
                N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, 101, labels, "klokEditorAny");
                break;
            default:
                N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, 0, labels, "klokEditorAny");
                N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, 0, labels);
                break;
        }
        setLabels();
        calculateShowPanels();
    }

    /**
     * The guard also skips selections made during setup, because initialized is still false then.
     */
    private void jComboBoxIdActionPerformed(java.awt.event.ActionEvent evt) {
        if (!initialized || jComboBoxSystem.getSelectedIndex() != 3) { //only care about this in JETTEN
            return ;
        }
        // A selected index of -1 means nothing is selected, for example while the combo is being
        // refilled.
        if(jComboBoxId.getSelectedIndex()==-1){
            return;
        }
        // The combo index is used directly as a position in JettenEnum.values(), so the combo
        // items must be listed in that enum order.
        JettenEnum en = (JettenEnum.values()[jComboBoxId.getSelectedIndex()]);
        String name = en.getName();
        // Everything up to and including the first hyphen is dropped. For example, A-B becomes B
        // and A-B-C becomes B-C.
        if (name.contains("-")) { //clear front of name
            name = name.substring(name.indexOf("-") + 1);
        }
        // setText does not fire the key listener, so this name reaches the titles list only if the
        // user then types in the title field.
        jTextFieldTitle.setText(name);
    }

    /**
     * Opens the picker with pcl1 and the current swatch colour. A chosen colour comes back through
     * pcl1, which repaints swatch 1.
     */
    private void jPanelPickColor1MouseClicked(java.awt.event.MouseEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    private void jComboBoxId2ActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /**
     * Same picker as clicking swatch 1, started from the button.
     */
    private void jButtonPickColor1ActionPerformed(java.awt.event.ActionEvent evt) {
        new SkinColorPicker(this, pcl1, jPanelPickColor1.getBackground());
    }

    /**
     * Opens the picker for swatch 2. The result arrives through pcl2.
     */
    private void jPanelPickColor2MouseClicked(java.awt.event.MouseEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    /**
     * Same picker as clicking swatch 2, started from the button.
     */
    private void jButtonPickColor2ActionPerformed(java.awt.event.ActionEvent evt) {
        new SkinColorPicker(this, pcl2, jPanelPickColor2.getBackground());
    }

    /**
     * Shows language column i of every row. For example, with languages at indices 0 and 1,
     * selecting 1 fills the four fields from texts.get(k).get(1) for k from 0 to 3.
     */
    private void jComboBoxLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (initialized) {
            initTextFieldTitle(jComboBoxLanguage, this.jTextFieldTitle);
            int i = jComboBoxLanguage.getSelectedIndex();
            jTextFieldText1.setText(texts.get(0).get(i));
            jTextFieldText2.setText(texts.get(1).get(i));
            jTextFieldText3.setText(texts.get(2).get(i));
            jTextFieldText4.setText(texts.get(3).get(i));
        }
    }

    /**
     * With linking on, the same title text is written into every language slot. Otherwise only the
     * slot of the language selected in the combo is changed.
     */
    private void jTextFieldTitleKeyReleased(java.awt.event.KeyEvent evt) {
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

    private void jComboBoxInstanceActionPerformed(java.awt.event.ActionEvent evt) {
        if (!initialized) {
            return ;
        }
    }

    /**
     * The setting lives in the NavigatieSettings singleton and is saved immediately, so it carries
     * over to later editors and is not undone by closing this dialog.
     */
    private void jCheckBoxLinkLanguageActionPerformed(java.awt.event.ActionEvent evt) {
        if (initialized) {
            jComboBoxLanguage.setEnabled(!jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().setLinkLanguages(jCheckBoxLinkLanguage.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }

    /**
     * With linking on, row 0 gets the same text in every language column. For example, with three
     * languages, typing Hi gives Hi, Hi, Hi. Otherwise only the selected language column changes.
     */
    private void jTextFieldText1KeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                    texts.get(0).set(i, jTextFieldText1.getText());
                }
            } else {
                texts.get(0).set(jComboBoxLanguage.getSelectedIndex(), jTextFieldText1.getText());
            }
        }
    }

    /**
     * Same rule as text 1, applied to row 1 of texts.
     */
    private void jTextFieldText2KeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                    texts.get(1).set(i, jTextFieldText2.getText());
                }
            } else {
                texts.get(1).set(jComboBoxLanguage.getSelectedIndex(), jTextFieldText2.getText());
            }
        }
    }

    /**
     * Same rule as text 1, applied to row 2 of texts.
     */
    private void jTextFieldText3KeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                    texts.get(2).set(i, jTextFieldText3.getText());
                }
            } else {
                texts.get(2).set(jComboBoxLanguage.getSelectedIndex(), jTextFieldText3.getText());
            }
        }
    }

    /**
     * Same rule as text 1, applied to row 3 of texts.
     */
    private void jTextFieldText4KeyReleased(java.awt.event.KeyEvent evt) {
        if (initialized) {
            if (NavigatieSettings.getInstance().isLinkLanguages()) {
                for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
                    texts.get(3).set(i, jTextFieldText4.getText());
                }
            } else {
                texts.get(3).set(jComboBoxLanguage.getSelectedIndex(), jTextFieldText4.getText());
            }
        }
    }

    private void jPanelPickColor3MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Opens the picker for swatch 3 with pcl3. The chosen colour becomes the background that Done
     * stores as colour 3.
     */
    private void jButtonPickColor3ActionPerformed(java.awt.event.ActionEvent evt) {
        new SkinColorPicker(this, pcl3, jPanelPickColor3.getBackground());
    }

    private void jPanelPickColor4MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Opens the picker for swatch 4 with pcl4. The chosen colour becomes the background that Done
     * stores as colour 4.
     */
    private void jButtonPickColor4ActionPerformed(java.awt.event.ActionEvent evt) {
        new SkinColorPicker(this, pcl4, jPanelPickColor4.getBackground());
    }

    private void jCheckBoxUseColor2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Replaces every space with an underscore, so port engine becomes port_engine. Only the space
     * character is handled, and the field is rewritten only when a space was found.
     */
    private void jTextFieldApiTagKeyReleased(java.awt.event.KeyEvent evt) {
        String s = jTextFieldApiTag.getText();
        if (s.contains(" ")) {
            s = s.replaceAll(" ", "_");
            jTextFieldApiTag.setText(s);
        }
    }

    /**
     * A stored label colour of 1 selects the first button. Any other value, such as 0 or 3,
     * selects the second. TekstKlok types show the skin's label text colours and all others show
     * its title text colours. These swatches are for display only and are not read at Done.
     */
    private void initRadioButtonLabelOrTextColor(KlokDataType klokType) {
        if (klokType.getLabelColor() == 1) {
            jRadioButtonLabelColor1.setSelected(true);
        } else {
            jRadioButtonLabelColor2.setSelected(true);
        }

        SkinColors skinColors = SkinManager.getInstance().getActiveSkinColors();
        if (klokType instanceof TekstKlok) {
            jRadioButtonLabelColor1.setText("Label Color 1");
            jRadioButtonLabelColor2.setText("Label Color 2");
            jPanelShowLabelColor1.setBackground(skinColors.colorLabelText1);
            jPanelShowLabelColor2.setBackground(skinColors.colorLabelText2);

        }else{
            jRadioButtonLabelColor1.setText("Text Color 1");
            jRadioButtonLabelColor2.setText("Text Color 2");
            jPanelShowLabelColor1.setBackground(skinColors.colorTitleText1);
            jPanelShowLabelColor2.setBackground(skinColors.colorTitleText2);
        }
    }

    /**
     * The system combo must be filled first, because every device, instance and ID call receives
     * it. The second device list uses the klokEditorInactive key for its empty choice, while the
     * first uses klokEditorAny.
     */
    private void initComboBoxes() {
        N2kGuiFunctions.initComboBoxSystem(jComboBoxSystem, klok.getKlokDataType().getSystem());
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice, jComboBoxSystem, klok.getKlokDataType().getDevice(0), labels, "klokEditorAny");
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance, jComboBoxSystem, klok.getKlokDataType().getInstance(0), labels);
        initComboboxID(1, this.jComboBoxId, klok.getKlokDataType().getIdentifier(0), klok.getKlokDataType().getDataSource());

        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice2, jComboBoxSystem, klok.getKlokDataType().getDevice(1), labels, "klokEditorInactive");
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance2, jComboBoxSystem, klok.getKlokDataType().getInstance(1), labels);
        initComboboxID(1, this.jComboBoxId2, klok.getKlokDataType().getIdentifier(1), klok.getKlokDataType().getDataSource());
    }

    /**
     * Delegates to N2kGuiFunctions.initComboBoxId with the system combo, the target combo, the
     * data source and the identifier to preselect.
     */
    public void initComboboxID(int i, JComboBox j, int index, String ds) {
        N2kGuiFunctions.initComboBoxId(jComboBoxSystem, j, ds, index);
    }

    /**
     * The checkbox mirrors the global setting. The language combo is disabled while linking is on,
     * so linked edits always fill every language column.
     */
    private void initLinkLanguages() {
        jCheckBoxLinkLanguage.setSelected(NavigatieSettings.getInstance().isLinkLanguages());
        jComboBoxLanguage.setEnabled(!NavigatieSettings.getInstance().isLinkLanguages());
    }

    private void initComboBoxesOther() {
        int i_klokIndex = Math.max(0, jComboBoxComponentType.getSelectedIndex());
        String s_klokType = componentTypes.get(i_klokIndex);
        String emptyKey = "klokEditorInactive";
        if (s_klokType.equalsIgnoreCase("fanspeedtype1")) {
            emptyKey = "klokEditorAny";
        }
        N2kGuiFunctions.initComboBoxDevice(jComboBoxDevice2, jComboBoxSystem, klok.getKlokDataType().getDevice(1), labels, emptyKey);
        N2kGuiFunctions.initComboBoxInstance(jComboBoxInstance2, jComboBoxSystem, klok.getKlokDataType().getInstance(1), labels);
        initComboboxID(2, this.jComboBoxId2, klok.getKlokDataType().getIdentifier(1), klok.getKlokDataType().getDataSource());

    }
    /**
     * Field initialisers run before the constructor body, so all four listeners exist before any
     * picker can open. Only events named EVT_COLOR_CHANGED are handled, and their new value is
     * cast to Color before it becomes swatch 1's background.
     */
    private PropertyChangeListener pcl1 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color color = (Color) event.getNewValue();

                jPanelPickColor1.setBackground(color);
            }
        }
    };
    /**
     * Same as pcl1, but updates swatch 2, which Done stores as colour 2.
     */
    private PropertyChangeListener pcl2 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color color = (Color) event.getNewValue();
                jPanelPickColor2.setBackground(color);
            }
        }
    };

    /**
     * Same as pcl1, but updates swatch 3, which Done stores as colour 3.
     */
    private PropertyChangeListener pcl3 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color color = (Color) event.getNewValue();
                jPanelPickColor3.setBackground(color);
            }
        }
    };
    /**
     * Same as pcl1, but updates swatch 4, which Done stores as colour 4.
     */
    private PropertyChangeListener pcl4 = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            if (event.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                Color color = (Color) event.getNewValue();
                jPanelPickColor4.setBackground(color);
            }
        }
    };
    // Variables declaration
    private javax.swing.ButtonGroup buttonGroupDimType;
    /**
     * Groups the two label colour radio buttons so that selecting one clears the other.
     */
    private javax.swing.ButtonGroup buttonGroupLabelColor;
    private javax.swing.JButton jButtonDone;
    private javax.swing.JButton jButtonPickColor1;
    private javax.swing.JButton jButtonPickColor2;
    private javax.swing.JButton jButtonPickColor3;
    private javax.swing.JButton jButtonPickColor4;
    public javax.swing.JCheckBox jCheckBoxLinkLanguage;
    private javax.swing.JCheckBox jCheckBoxUseColor1;
    private javax.swing.JCheckBox jCheckBoxUseColor2;
    private javax.swing.JCheckBox jCheckBoxUseColor3;
    private javax.swing.JCheckBox jCheckBoxUseColor4;
    /**
     * Its selected index is what Done stores as the title alignment, so the item order must match
     * TextDrawManager.getAvailableAlignments.
     */
    public javax.swing.JComboBox jComboBoxAlignmentTitle;
    private javax.swing.JComboBox jComboBoxComponentType;
    private javax.swing.JComboBox jComboBoxDevice;
    private javax.swing.JComboBox jComboBoxDevice2;
    private javax.swing.JComboBox jComboBoxFontSize;
    private javax.swing.JComboBox jComboBoxFontStyle;
    private javax.swing.JComboBox jComboBoxId;
    private javax.swing.JComboBox jComboBoxId2;
    private javax.swing.JComboBox jComboBoxInstance;
    private javax.swing.JComboBox jComboBoxInstance2;
    private javax.swing.JComboBox jComboBoxLanguage;
    private javax.swing.JComboBox jComboBoxSystem;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelAPITag;
    public javax.swing.JLabel jLabelAlignmentTitle;
    private javax.swing.JLabel jLabelComponentType;
    private javax.swing.JLabel jLabelDevice;
    private javax.swing.JLabel jLabelDevice2;
    private javax.swing.JLabel jLabelFontSize;
    private javax.swing.JLabel jLabelFontStyle;
    private javax.swing.JLabel jLabelId;
    private javax.swing.JLabel jLabelId2;
    private javax.swing.JLabel jLabelId3;
    private javax.swing.JLabel jLabelId4;
    private javax.swing.JLabel jLabelId5;
    private javax.swing.JLabel jLabelId6;
    private javax.swing.JLabel jLabelInstance;
    private javax.swing.JLabel jLabelInstance2;
    private javax.swing.JLabel jLabelKlokIDText;
    private javax.swing.JLabel jLabelKlokIDValue;
    private javax.swing.JLabel jLabelSystem;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelDataKlokColor;
    private javax.swing.JPanel jPanelLabelColor;
    /**
     * These four swatch backgrounds hold the override colours until Done. Because the fields are
     * public, any code that changes a background also changes what gets saved.
     */
    public javax.swing.JPanel jPanelPickColor1;
    public javax.swing.JPanel jPanelPickColor2;
    public javax.swing.JPanel jPanelPickColor3;
    public javax.swing.JPanel jPanelPickColor4;
    /**
     * Display-only previews of the active skin colours, set by initRadioButtonLabelOrTextColor.
     */
    public javax.swing.JPanel jPanelShowLabelColor1;
    public javax.swing.JPanel jPanelShowLabelColor2;
    private javax.swing.JRadioButton jRadioButtonLabelColor1;
    private javax.swing.JRadioButton jRadioButtonLabelColor2;
    private javax.swing.JTextField jTextFieldApiTag;
    /**
     * Text fields 1 to 4 show rows 0 to 3 of texts for one language column at a time.
     */
    private javax.swing.JTextField jTextFieldText1;
    private javax.swing.JTextField jTextFieldText2;
    private javax.swing.JTextField jTextFieldText3;
    private javax.swing.JTextField jTextFieldText4;
    /**
     * Shows the title for the selected language, and its key listener keeps the inherited titles
     * list in step with what is typed.
     */
    private javax.swing.JTextField jTextFieldTitle;
    // End of variables declaration
}
