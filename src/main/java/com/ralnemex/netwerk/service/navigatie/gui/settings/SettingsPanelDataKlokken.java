/*
 * Builds a Swing settings panel for the data-screen instruments: skin, colour set, font family and
 * style, the offset/edge/border sliders, one clickable swatch per skin colour, a panel-position
 * reset and a language sync. The constructor lays out the widgets, then init fills the combos and
 * sliders from SkinManager, TextDrawManager, NavigatieSettings and LanguageManager, paints the
 * active SkinColors onto the swatches and creates one listener per swatch. The combo, slider and
 * checkbox handlers check bInitialized, so selections made during setup or refresh change nothing
 * outside the panel. A swatch click opens SkinColorPicker with that swatch's listener, which
 * stores the colour in the shared activeColors, saves it, recolours the swatch and requests a
 * repaint.
 */
package com.ralnemex.netwerk.service.navigatie.gui.settings;

import com.ralnemex.netwerk.data.alarm.AlarmMonitor;
import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.DataschermenController;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.KlokPanelManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColorPicker;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinColors;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;
import com.ralnemex.netwerk.service.navigatie.layers.navigation.data.NavigatieSettings;

import java.awt.Color;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * Uses absolute positioning with null layouts throughout. The state it shares between handlers is
 * activeColors and the two boolean flags. The singletons it talks to are fetched with
 * getInstance() on every event and never cached in fields.
 */
public class SettingsPanelDataKlokken extends JPanel {

    /**
     * Boxed Boolean that is auto-unboxed in every guarded handler, so it must never be set to null
     * or those checks throw NullPointerException. It is false from construction until the end of
     * init and again for the whole of updateSettingsPanel, because filling combos, selecting items
     * and setting slider values all make Swing fire action and change events. While it is false
     * those events are ignored, so no settings are saved and no skin is switched by the panel's
     * own setup.
     */
    private Boolean bInitialized = false;
    /**
     * Raised only by jComboBoxSkinObjectActionPerformed around the removeAllItems and refill of
     * the colour-set combo, and read only by jComboBoxSkinColorsActionPerformed. It is lowered
     * again before setSelectedIndex(0), so exactly that one selection is handled.
     */
    private boolean bStopComboBoxSkinColorsListener = false; // use this to prevent the other comboboxes being updated when skincolors gets empty because of new skinobject
    public boolean isComponentShown = false;

    /**
     * The SkinColors object the swatches display and the swatch listeners write into. It is null
     * until init fetches it, and is re-fetched from SkinManager after a colour-set switch, a
     * default reset or updateSettingsPanel. The listeners read this field when an event arrives,
     * not when they were created, so they always write into whatever object it holds at that
     * moment.
     */
    private SkinColors activeColors = null;
    /**
     * One listener per colour, all built in setSkinColorListeners and handed to SkinColorPicker by
     * the matching swatch click handler. Each field name matches the swatch panel and the
     * SkinColors field its listener updates, so when adding a colour all three must be added
     * together.
     */
    private PropertyChangeListener pclDatascreenBackground1;
    private PropertyChangeListener pclDatascreenBackground2;
    private PropertyChangeListener pclKaderFill1;
    private PropertyChangeListener pclKaderFill2;
    private PropertyChangeListener pclKaderLine1;
    private PropertyChangeListener pclKaderLine2;
    private PropertyChangeListener pclInstrumentBackground1;
    private PropertyChangeListener pclInstrumentBackground2;
    private PropertyChangeListener pclInstrumentPanel1;
    private PropertyChangeListener pclInstrumentPanel2;
    private PropertyChangeListener pclAnalogLines;
    private PropertyChangeListener pclAnalogNeedle;
    private PropertyChangeListener pclLabelText1;
    private PropertyChangeListener pclLabelText2;
    private PropertyChangeListener pclTitleText1;
    private PropertyChangeListener pclTitleText2;
    private PropertyChangeListener pclDigitText;
    private PropertyChangeListener pclUnitText;
    private PropertyChangeListener pclButtonBackReleased1;
    private PropertyChangeListener pclButtonBackReleased2;
    private PropertyChangeListener pclButtonBackPressed1;
    private PropertyChangeListener pclButtonBackPressed2;
    private PropertyChangeListener pclButtonFrontReleased1;
    private PropertyChangeListener pclButtonFrontReleased2;
    private PropertyChangeListener pclButtonFrontPressed1;
    private PropertyChangeListener pclButtonFrontPressed2;
    private PropertyChangeListener pclMenuBackReleased1;
    private PropertyChangeListener pclMenuBackReleased2;
    private PropertyChangeListener pclMenuBackPressed1;
    private PropertyChangeListener pclMenuBackPressed2;
    private PropertyChangeListener pclMenuFrontReleased1;
    private PropertyChangeListener pclMenuFrontReleased2;
    private PropertyChangeListener pclMenuFrontPressed1;
    private PropertyChangeListener pclMenuFrontPressed2;
    private PropertyChangeListener pclSliderButton;
    private PropertyChangeListener pclSliderFront1;
    private PropertyChangeListener pclSliderFront2;
    private PropertyChangeListener pclSliderBack;

    /**
     * Creates new form SettingsPanelDataKlokken
     *
     * @param labels
     */
    public SettingsPanelDataKlokken(ResourceBundle labels) {
        // initComponents must run first because init writes into the widgets it creates. Any
        // exception from either call is only printed; the panel then keeps whatever had been set
        // up before the failure, and bInitialized stays false, so its guarded handlers never act.
        try {
            this.initComponents();
            this.init(labels);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here: the combos are filled before loadAndSetSettings selects items in them,
     * activeColors is fetched before setSkinColors reads it, and bInitialized is set only at the
     * very end so the selections made on the way do not reach the handlers. labels must contain
     * every dataklok_ key used below, since ResourceBundle.getString throws
     * MissingResourceException for a missing key.
     */
    public void init(ResourceBundle labels) throws Exception {

        initAllComponents();
        loadAndSetSettings();

        // haal huidige colors op voor referentie        
        activeColors = SkinManager.getInstance().getActiveSkinColors();
        // Must come after the fetch above, because setSkinColors dereferences activeColors for
        // every swatch and would throw NullPointerException on null.
        setSkinColors();
        // Creates the swatch listeners only now; the pcl fields stay null until this line and are
        // used only once a swatch is clicked.
        setSkinColorListeners();

        // Set while bInitialized is still false, so the loaded value is not written back to
        // NavigatieSettings by the checkbox handler.
        this.jCBAllowOverlapInstruments.setSelected(NavigatieSettings.getInstance().isAllowOverlapInstruments());

        // The cast relies on initComponents having given jPanel1 a TitledBorder; its title is
        // replaced in place with the localised text and the same border object is set again.
        TitledBorder styleBorder = ((TitledBorder) this.jPanel1.getBorder());
        styleBorder.setTitle(labels.getString("dataklok_style"));
        this.jPanel1.setBorder(styleBorder);

        // Only these labels, the Style title and the default-colours button are localised; the
        // swatch labels keep the English text given in initComponents.
        this.jLabelSkinObject.setText(labels.getString("dataklok_skinname"));
        this.jLabelSkinColors.setText(labels.getString("dataklok_skincolorset"));
        this.jLabelFontFamily.setText(labels.getString("dataklok_fontfamily"));

        this.jLabelOffset.setText(labels.getString("dataklok_offset"));
        this.jLabelEdge.setText(labels.getString("dataklok_edge"));
        this.jLabelBorder.setText(labels.getString("dataklok_border"));

        this.jButtonDefaultColors.setText(labels.getString("dataklok_defaultcolors"));

        // From here on, combo, slider and checkbox events are acted on and persisted.
        bInitialized = true;

    }

    /**
     * Fills the four combo boxes and configures the three style sliders. Adding the first item to
     * an empty JComboBox selects it and fires an action event, and changing a slider's range can
     * move its value and fire a change event, which is why this runs while bInitialized is false.
     */
    public void initAllComponents() {
        // The skin list is read once here and is not refilled anywhere else in this class, so
        // skins added to SkinManager later show up only in a newly built panel.
        for (String s : SkinManager.getInstance().getAvailableSkinNames()) {
            this.jComboBoxSkinObject.addItem(s);
        }
        // Colour sets of the skin that is active right now; jComboBoxSkinObjectActionPerformed
        // empties and refills this list whenever another skin is picked.
        for (String s : SkinManager.getInstance().getAvailableSkinColorsForActiveSkin()) {
            this.jComboBoxSkinColors.addItem(s);
        }
        for (String s : TextDrawManager.getAvailableFontFamilies()) {
            this.jComboBoxFontFamily.addItem(s);
        }
        // The order of the styles matters: jComboBoxSkinObjectActionPerformed selects a style by
        // index from the skin's font type, so index 1 means the second entry added here.
        for (String s : TextDrawManager.getAvailableFontStyles()) {
            this.jComboBoxFontType.addItem(s);
        }

        // Explicit label tables so every integer stop gets a text label; offset stops run 0..4.
        Hashtable<Integer, JLabel> offsetLabels = new Hashtable<Integer, JLabel>();
        offsetLabels.put(0, new JLabel("0"));
        offsetLabels.put(1, new JLabel("1"));
        offsetLabels.put(2, new JLabel("2"));
        offsetLabels.put(3, new JLabel("3"));
        offsetLabels.put(4, new JLabel("4"));
        // Shared by the edge and border sliders, which both cover 1..5; one table object serves
        // both.
        Hashtable<Integer, JLabel> edgeBorderLabels = new Hashtable<Integer, JLabel>();
        edgeBorderLabels.put(1, new JLabel("1"));
        edgeBorderLabels.put(2, new JLabel("2"));
        edgeBorderLabels.put(3, new JLabel("3"));
        edgeBorderLabels.put(4, new JLabel("4"));
        edgeBorderLabels.put(5, new JLabel("5"));

        // init sliders voor style
        this.jSliderOffset.setMajorTickSpacing(1);
        this.jSliderOffset.setMinorTickSpacing(1);
        // A new JSlider starts with range 0..100 and value 50; setMaximum(4) clamps that value
        // down to 4 until loadAndSetSettings sets the stored one. Snap-to-ticks with spacing 1
        // keeps every value a whole step, e.g. a drag released between 2 and 3 but nearer 3 lands
        // on 3.
        this.jSliderOffset.setMinimum(0);
        this.jSliderOffset.setMaximum(4);
        this.jSliderOffset.setSnapToTicks(true);
        this.jSliderOffset.setPaintTicks(true);
        this.jSliderOffset.setLabelTable(offsetLabels);
        this.jSliderOffset.setPaintLabels(true);

        // init sliders voor style
        this.jSliderEdge.setMajorTickSpacing(1);
        this.jSliderEdge.setMinorTickSpacing(1);
        // Edge starts at 1, not 0; as with offset, setMaximum(5) pulls the default value 50 down
        // to 5 before the stored value is loaded.
        this.jSliderEdge.setMinimum(1);
        this.jSliderEdge.setMaximum(5);
        this.jSliderEdge.setSnapToTicks(true);
        this.jSliderEdge.setPaintTicks(true);
        this.jSliderEdge.setLabelTable(edgeBorderLabels);
        this.jSliderEdge.setPaintLabels(true);

        // init sliders voor style
        this.jSliderBorder.setMajorTickSpacing(1);
        this.jSliderBorder.setMinorTickSpacing(1);
        // Same 1..5 range and label table as edge, so both sliders show identical stops.
        this.jSliderBorder.setMinimum(1);
        this.jSliderBorder.setMaximum(5);
        this.jSliderBorder.setSnapToTicks(true);
        this.jSliderBorder.setPaintTicks(true);
        this.jSliderBorder.setLabelTable(edgeBorderLabels);
        this.jSliderBorder.setPaintLabels(true);
    }

    /**
     * Re-reads the stored settings and the active colours into the widgets without triggering any
     * handler, by lowering bInitialized for the duration. It does not refill the skin, colour-set
     * or font lists and does not recreate the swatch listeners; those read activeColors at event
     * time, so re-fetching the field here is enough for them.
     */
    public void updateSettingsPanel() {
        bInitialized = false;
        loadAndSetSettings();
        activeColors = SkinManager.getInstance().getActiveSkinColors();
        setSkinColors();
        bInitialized = true;

    }

    /**
     * Selects the stored skin, colour set, font family and style and the three slider values, then
     * rebuilds the sync-language list. The combos are not editable, so setSelectedItem with a
     * value not in a list is rejected and the current selection stays. An empty stored family or
     * style also keeps the current selection, which after initAllComponents is the first entry
     * added.
     */
    public void loadAndSetSettings() {
        // Only the selection changes here; the colour-set list itself is not refilled to match,
        // that happens only in jComboBoxSkinObjectActionPerformed.
        this.jComboBoxSkinObject.setSelectedItem(SkinManager.getInstance().getActiveSkinName());
        this.jComboBoxSkinColors.setSelectedItem(SkinManager.getInstance().getActiveSkinColorsName());
        if (!NavigatieSettings.getInstance().getFontFamily().equals("")) {
            this.jComboBoxFontFamily.setSelectedItem(NavigatieSettings.getInstance().getFontFamily());
        }
        if (!NavigatieSettings.getInstance().getFontStyle().equals("")) {
            this.jComboBoxFontType.setSelectedItem(NavigatieSettings.getInstance().getFontStyle());
        }
        // JSlider clamps out-of-range values into its range, e.g. a stored offset of 7 is shown as
        // 4 and a stored edge of 0 as 1.
        this.jSliderOffset.setValue(NavigatieSettings.getInstance().getDSOffset());
        this.jSliderEdge.setValue(NavigatieSettings.getInstance().getDSEdge());
        this.jSliderBorder.setValue(NavigatieSettings.getInstance().getDSBorder());

        // alle talen beschikbaar behalve de actieve
        this.jComboBoxSyncLanguage.removeAllItems();
        // The blank first entry is the no-choice state: index 0 makes
        // jComboBoxSyncLanguageActionPerformed disable the copy button and makes
        // jButtonSyncLanguageActionPerformed return early.
        this.jComboBoxSyncLanguage.addItem(""); // lege erbij
        Language langActive = LanguageManager.getInstance().getLanguage();
        for (Language lang : LanguageManager.getInstance().getLanguages()) {
            // Reference comparison: a language is left out only if it is the very object
            // LanguageManager reports as active.
            if (lang != langActive) {
                this.jComboBoxSyncLanguage.addItem(lang);
            }
        }

    }

    /**
     * Copies each colour field of activeColors onto the background of its swatch panel.
     * activeColors must be non-null. Only the swatches change; callers that need the instruments
     * redrawn ask KlokPanelManager for a repaint themselves, as the colour-set and default-colour
     * handlers do.
     */
    private void setSkinColors() {

        this.jPanelDatascreenBackground2.setBackground(activeColors.colorDatascreenBackground2);
        this.jPanelKaderFill1.setBackground(activeColors.colorKaderFill1);
        this.jPanelKaderFill2.setBackground(activeColors.colorKaderFill2);
        this.jPanelKaderLine1.setBackground(activeColors.colorKaderLine1);
        this.jPanelKaderLine2.setBackground(activeColors.colorKaderLine2);
        this.jPanelInstrumentBackground1.setBackground(activeColors.colorInstrumentBackground1);
        this.jPanelInstrumentBackground2.setBackground(activeColors.colorInstrumentBackground2);
        this.jPanelInstrumentPanel1.setBackground(activeColors.colorInstrumentPanel1);
        this.jPanelInstrumentPanel2.setBackground(activeColors.colorInstrumentPanel2);
        this.jPanelAnalogLines.setBackground(activeColors.colorAnalogLines);
        this.jPanelAnalogNeedle.setBackground(activeColors.colorAnalogNeedle);
        this.jPanelSliderButton.setBackground(activeColors.colorSliderButton);
        this.jPanelSliderFront1.setBackground(activeColors.colorSliderFront1);
        this.jPanelSliderFront2.setBackground(activeColors.colorSliderFront2);
        this.jPanelSliderBack.setBackground(activeColors.colorSliderBack);

        this.jPanelLabelText1.setBackground(activeColors.colorLabelText1);
        this.jPanelLabelText2.setBackground(activeColors.colorLabelText2);
        this.jPanelTitleText1.setBackground(activeColors.colorTitleText1);
        this.jPanelTitleText2.setBackground(activeColors.colorTitleText2);
        this.jPanelDigitText.setBackground(activeColors.colorDigitText);
        this.jPanelUnitText.setBackground(activeColors.colorUnitText);

        this.jPanelButtonBackReleased1.setBackground(activeColors.colorButtonBackReleased1);
        this.jPanelButtonBackReleased2.setBackground(activeColors.colorButtonBackReleased2);
        this.jPanelButtonBackPressed1.setBackground(activeColors.colorButtonBackPressed1);
        this.jPanelButtonBackPressed2.setBackground(activeColors.colorButtonBackPressed2);
        this.jPanelButtonFrontReleased1.setBackground(activeColors.colorButtonFrontReleased1);
        this.jPanelButtonFrontReleased2.setBackground(activeColors.colorButtonFrontReleased2);
        this.jPanelButtonFrontPressed1.setBackground(activeColors.colorButtonFrontPressed1);
        this.jPanelButtonFrontPressed2.setBackground(activeColors.colorButtonFrontPressed2);
        this.jPanelMenuBackReleased1.setBackground(activeColors.colorMenuBackReleased1);
        this.jPanelMenuBackReleased2.setBackground(activeColors.colorMenuBackReleased2);
        this.jPanelMenuBackPressed1.setBackground(activeColors.colorMenuBackPressed1);
        this.jPanelMenuBackPressed2.setBackground(activeColors.colorMenuBackPressed2);
        this.jPanelMenuFrontReleased1.setBackground(activeColors.colorMenuFrontReleased1);
        this.jPanelMenuFrontReleased2.setBackground(activeColors.colorMenuFrontReleased2);
        this.jPanelMenuFrontPressed1.setBackground(activeColors.colorMenuFrontPressed1);
        this.jPanelMenuFrontPressed2.setBackground(activeColors.colorMenuFrontPressed2);

    }

    /**
     * Does nothing until init has fetched activeColors. Otherwise it opens SkinColorPicker owned
     * by the enclosing dialog, seeded with the swatch's current background as starting colour, and
     * passes pcl as the listener for its EVT_COLOR_CHANGED events; the listener then does all the
     * storing. The picker object is not kept in a field.
     */
    private void showColorPicker(PropertyChangeListener pcl, JPanel jPanel) {
        if (this.activeColors == null) {
            return;
        }
        // toon color picker om kleur te bepalen
        new SkinColorPicker(this.getParentDialog(), pcl, jPanel.getBackground());
    }

    // algemene handle voor gui change
    private Color handleColorEvent(SkinColors activeColors, JPanel jPanel, PropertyChangeEvent evt) {
        // Takes the colour from the event's new value, which must be a Color or the cast throws
        // ClassCastException, shows it on the swatch, writes it to standard error and requests a
        // repaint, then returns it for the caller to store. The SkinColors parameter is not read
        // inside.
        Color c = (Color) evt.getNewValue();
        // zet kleur op kleur panel achtergrond
        jPanel.setBackground(c);

        System.err.println("new color is: " + c.toString());

        // update datascherm
        if (KlokPanelManager.getInstance() != null) {
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
        return c;
    }

    /**
     * Variant used by the swatch listeners: the caller has already cast the colour and stored it
     * in activeColors, so this only recolours the swatch and asks KlokPanelManager, when present,
     * to repaint.
     */
    private void handleColorEvent(JPanel jPanel, Color c) {
        // zet kleur op colorpanel achtergrond
        jPanel.setBackground(c);

        // update datascherm
        if (KlokPanelManager.getInstance() != null) {
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }
    }

    /**
     * Creates one anonymous listener per colour. Each ignores any event whose property name is not
     * EVT_COLOR_CHANGED; a null property name would throw NullPointerException in equals, so the
     * picker must always name its events. On a match the new value is cast to Color, written into
     * the listener's own field of activeColors and saved, and only then is the swatch updated and
     * a repaint requested, so the field already holds the new colour when the repaint is asked
     * for.
     */
    private void setSkinColorListeners() {

        this.pclDatascreenBackground1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    System.err.println("not used");

                }
            }
        };

        // activeColors is dereferenced without a null check; a picker can only call back after
        // showColorPicker has found it non-null, and no shown code sets the field back to null
        // afterwards.
        this.pclDatascreenBackground2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorDatascreenBackground2 = c;
                    // save() runs for every event received, so each colour change is persisted
                    // right away rather than when the dialog closes.
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelDatascreenBackground2, c);
                }
            }
        };

        // The Kader, instrument, text and analog listeners that follow repeat the same four steps;
        // only the SkinColors field and the swatch panel differ, and each must name the same
        // colour in both places.
        this.pclKaderFill1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorKaderFill1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelKaderFill1, c);
                }
            }
        };

        this.pclKaderFill2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorKaderFill2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelKaderFill2, c);
                }
            }
        };

        this.pclKaderLine1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorKaderLine1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelKaderLine1, c);
                }
            }
        };

        this.pclKaderLine2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorKaderLine2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelKaderLine2, c);
                }
            }
        };

        this.pclInstrumentBackground1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorInstrumentBackground1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelInstrumentBackground1, c);
                }
            }
        };

        this.pclInstrumentBackground2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorInstrumentBackground2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelInstrumentBackground2, c);
                }
            }
        };

        this.pclInstrumentPanel1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorInstrumentPanel1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelInstrumentPanel1, c);
                }
            }
        };

        this.pclInstrumentPanel2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorInstrumentPanel2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelInstrumentPanel2, c);
                }
            }
        };

        this.pclAnalogLines = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorAnalogLines = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelAnalogLines, c);
                }
            }
        };

        this.pclAnalogNeedle = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorAnalogNeedle = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelAnalogNeedle, c);
                }
            }
        };

        this.pclLabelText1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorLabelText1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelLabelText1, c);
                }
            }
        };

        this.pclLabelText2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorLabelText2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelLabelText2, c);
                }
            }
        };

        this.pclTitleText1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorTitleText1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelTitleText1, c);
                }
            }
        };

        this.pclTitleText2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorTitleText2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelTitleText2, c);
                }
            }
        };

        this.pclDigitText = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorDigitText = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelDigitText, c);
                }
            }
        };

        this.pclUnitText = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorUnitText = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelUnitText, c);
                }
            }
        };
        
        // The button and menu listeners cover four states each (back or front, released or
        // pressed), and every state has a colour 1 and a colour 2, giving eight listeners per
        // group; each writes the field and swatch of its own name.
        this.pclButtonBackReleased1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonBackReleased1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonBackReleased1, c);
                }
            }
        };

        this.pclButtonBackReleased2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonBackReleased2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonBackReleased2, c);
                }
            }
        };
        
        this.pclButtonBackPressed1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonBackPressed1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonBackPressed1, c);
                }
            }
        };

        this.pclButtonBackPressed2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonBackPressed2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonBackPressed2, c);
                }
            }
        };
     
        this.pclButtonFrontReleased1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonFrontReleased1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonFrontReleased1, c);
                }
            }
        };

        this.pclButtonFrontReleased2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonFrontReleased2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonFrontReleased2, c);
                }
            }
        };
        
        this.pclButtonFrontPressed1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonFrontPressed1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonFrontPressed1, c);
                }
            }
        };

        this.pclButtonFrontPressed2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorButtonFrontPressed2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelButtonFrontPressed2, c);
                }
            }
        };
 
        this.pclMenuBackReleased1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuBackReleased1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuBackReleased1, c);
                }
            }
        };

        this.pclMenuBackReleased2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuBackReleased2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuBackReleased2, c);
                }
            }
        };
        
        this.pclMenuBackPressed1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuBackPressed1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuBackPressed1, c);
                }
            }
        };

        this.pclMenuBackPressed2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuBackPressed2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuBackPressed2, c);
                }
            }
        };

        this.pclMenuFrontReleased1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuFrontReleased1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuFrontReleased1, c);
                }
            }
        };

        this.pclMenuFrontReleased2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuFrontReleased2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuFrontReleased2, c);
                }
            }
        };
        
        this.pclMenuFrontPressed1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuFrontPressed1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuFrontPressed1, c);
                }
            }
        };

        this.pclMenuFrontPressed2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorMenuFrontPressed2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelMenuFrontPressed2, c);
                }
            }
        };

        // Slider colours: Front1, Front2, Back and Button each update only their own field, so the
        // order in which these listeners are created has no effect.
        this.pclSliderFront1 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorSliderFront1 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelSliderFront1, c);
                }
            }
        };

        this.pclSliderFront2 = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorSliderFront2 = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelSliderFront2, c);
                }
            }
        };
        
        this.pclSliderBack = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorSliderBack = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelSliderBack, c);
                }
            }
        };
        
        this.pclSliderButton = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("EVT_COLOR_CHANGED")) {
                    Color c = (Color) evt.getNewValue();
                    activeColors.colorSliderButton = c;
                    activeColors.save(); // bewaar nieuwe kleuren
                    handleColorEvent(jPanelSliderButton, c);
                }
            }
        };
    }

    // get parent dialog of parent tabbedpane
    private JDialog getParentDialog() {
        // Precondition: this panel's direct parent is a JTabbedPane whose top-level window is a
        // JDialog. A different parent or window type makes one of the casts throw
        // ClassCastException, and a panel with no parent throws NullPointerException at
        // getTopLevelAncestor, so in either case the colour picker does not open.
        JTabbedPane settingsFrame = (JTabbedPane) getParent();
        Container topLevel = settingsFrame.getTopLevelAncestor();
        return (JDialog) topLevel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All widgets are created before any is configured or wired, so the layout code below can
        // add them to containers in any order.
        jPanelSkin = new javax.swing.JPanel();
        jComboBoxSkinColors = new javax.swing.JComboBox<>();
        jComboBoxSkinObject = new javax.swing.JComboBox<>();
        jLabelSkinColors = new javax.swing.JLabel();
        jLabelSkinObject = new javax.swing.JLabel();
        jComboBoxFontFamily = new javax.swing.JComboBox<>();
        jLabelFontFamily = new javax.swing.JLabel();
        jComboBoxFontType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jButtonDefaultColors = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabelButtonBackUp = new javax.swing.JLabel();
        jLabelButtonBackDown = new javax.swing.JLabel();
        jLabelButtonFrontUp = new javax.swing.JLabel();
        jLabelButtonFrontDown = new javax.swing.JLabel();
        jLabelKaderFill1 = new javax.swing.JLabel();
        jLabelKaderLine1 = new javax.swing.JLabel();
        jLabelMenuBackUp = new javax.swing.JLabel();
        jLabelMenuBackDown = new javax.swing.JLabel();
        jLabelMenuFrontUp = new javax.swing.JLabel();
        jLabelMenuFrontDown = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanelMenuFrontReleased2 = new javax.swing.JPanel();
        jPanelMenuBackPressed2 = new javax.swing.JPanel();
        jPanelMenuBackReleased1 = new javax.swing.JPanel();
        jPanelMenuBackReleased2 = new javax.swing.JPanel();
        jPanelMenuFrontReleased1 = new javax.swing.JPanel();
        jPanelMenuFrontPressed2 = new javax.swing.JPanel();
        jPanelMenuFrontPressed1 = new javax.swing.JPanel();
        jPanelMenuBackPressed1 = new javax.swing.JPanel();
        jPanelButtonFrontPressed1 = new javax.swing.JPanel();
        jPanelButtonFrontReleased2 = new javax.swing.JPanel();
        jPanelButtonFrontReleased1 = new javax.swing.JPanel();
        jPanelButtonFrontPressed2 = new javax.swing.JPanel();
        jPanelButtonBackPressed1 = new javax.swing.JPanel();
        jPanelButtonBackPressed2 = new javax.swing.JPanel();
        jPanelButtonBackReleased1 = new javax.swing.JPanel();
        jPanelButtonBackReleased2 = new javax.swing.JPanel();
        jPanelSliderFront2 = new javax.swing.JPanel();
        jPanelSliderFront1 = new javax.swing.JPanel();
        jPanelSliderButton = new javax.swing.JPanel();
        jPanelSliderBack = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanelDatascreenBackground2 = new javax.swing.JPanel();
        jPanelKaderLine2 = new javax.swing.JPanel();
        jPanelKaderLine1 = new javax.swing.JPanel();
        jPanelKaderFill2 = new javax.swing.JPanel();
        jPanelKaderFill1 = new javax.swing.JPanel();
        jPanelInstrumentBackground2 = new javax.swing.JPanel();
        jPanelInstrumentBackground1 = new javax.swing.JPanel();
        jPanelLabelText2 = new javax.swing.JPanel();
        jPanelLabelText1 = new javax.swing.JPanel();
        jPanelTitleText1 = new javax.swing.JPanel();
        jPanelTitleText2 = new javax.swing.JPanel();
        jPanelInstrumentPanel1 = new javax.swing.JPanel();
        jPanelInstrumentPanel2 = new javax.swing.JPanel();
        jPanelUnitText = new javax.swing.JPanel();
        jPanelDigitText = new javax.swing.JPanel();
        jPanelAnalogNeedle = new javax.swing.JPanel();
        jPanelAnalogLines = new javax.swing.JPanel();
        jLabelButtonFrontDown1 = new javax.swing.JLabel();
        jLabelButtonFrontDown2 = new javax.swing.JLabel();
        jLabelButtonFrontDown3 = new javax.swing.JLabel();
        jPanelOptions = new javax.swing.JPanel();
        jButtonResetAllPositions = new javax.swing.JButton();
        jCBAllowOverlapInstruments = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jLabelBorder = new javax.swing.JLabel();
        jLabelOffset = new javax.swing.JLabel();
        jSliderBorder = new javax.swing.JSlider();
        jSliderOffset = new javax.swing.JSlider();
        jSliderEdge = new javax.swing.JSlider();
        jLabelEdge = new javax.swing.JLabel();
        jPanelSyncLanguage = new javax.swing.JPanel();
        jButtonSyncLanguage = new javax.swing.JButton();
        jComboBoxSyncLanguage = new javax.swing.JComboBox<>();

        setMaximumSize(new java.awt.Dimension(270, 60));
        setMinimumSize(new java.awt.Dimension(270, 60));
        setPreferredSize(new java.awt.Dimension(270, 60));
        // With a null layout every child below is placed by setBounds alone; nothing is moved or
        // resized by a layout manager, so new widgets need explicit bounds.
        setLayout(null);

        jPanelSkin.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("Skin")));
        jPanelSkin.setLayout(null);

        // The listener is attached before the combo has any items; initAllComponents fills it
        // later, and the handler stays idle until bInitialized is true.
        jComboBoxSkinColors.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSkinColorsActionPerformed(evt);
            }
        });
        jPanelSkin.add(jComboBoxSkinColors);
        jComboBoxSkinColors.setBounds(100, 40, 260, 20);

        jComboBoxSkinObject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSkinObjectActionPerformed(evt);
            }
        });
        jPanelSkin.add(jComboBoxSkinObject);
        jComboBoxSkinObject.setBounds(100, 20, 260, 20);

        jLabelSkinColors.setText("Skin color set");
        jPanelSkin.add(jLabelSkinColors);
        jLabelSkinColors.setBounds(10, 40, 90, 20);
        jLabelSkinColors.getAccessibleContext().setAccessibleName("Skin name");

        jLabelSkinObject.setText("Skin name");
        jPanelSkin.add(jLabelSkinObject);
        jLabelSkinObject.setBounds(10, 20, 90, 20);

        jComboBoxFontFamily.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFontFamilyActionPerformed(evt);
            }
        });
        jPanelSkin.add(jComboBoxFontFamily);
        jComboBoxFontFamily.setBounds(100, 60, 180, 20);

        jLabelFontFamily.setText("Font Family");
        jPanelSkin.add(jLabelFontFamily);
        jLabelFontFamily.setBounds(10, 60, 90, 20);

        jComboBoxFontType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxFontTypeActionPerformed(evt);
            }
        });
        jPanelSkin.add(jComboBoxFontType);
        jComboBoxFontType.setBounds(290, 60, 70, 20);

        jLabel2.setText("Instrument Back");
        jPanelSkin.add(jLabel2);
        jLabel2.setBounds(10, 190, 130, 20);

        jLabel4.setText("Instrument Panel");
        jPanelSkin.add(jLabel4);
        jLabel4.setBounds(10, 220, 130, 20);

        jLabel9.setText("Analog Lines");
        jPanelSkin.add(jLabel9);
        jLabel9.setBounds(10, 370, 130, 20);

        jLabel10.setText("Analog Needle");
        jPanelSkin.add(jLabel10);
        jLabel10.setBounds(10, 400, 130, 20);

        jLabel6.setText("Label Text");
        jPanelSkin.add(jLabel6);
        jLabel6.setBounds(10, 280, 130, 20);

        jLabel11.setText("Title Text");
        jPanelSkin.add(jLabel11);
        jLabel11.setBounds(10, 250, 130, 20);

        jLabel12.setText("Digit Text");
        jPanelSkin.add(jLabel12);
        jLabel12.setBounds(10, 310, 130, 20);

        jLabel13.setText("Unit Text");
        jPanelSkin.add(jLabel13);
        jLabel13.setBounds(10, 340, 130, 20);

        jButtonDefaultColors.setText("Default Colors");
        jButtonDefaultColors.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDefaultColorsActionPerformed(evt);
            }
        });
        jPanelSkin.add(jButtonDefaultColors);
        jButtonDefaultColors.setBounds(380, 40, 101, 20);

        // Label rows line up with the swatch column: jPanel3 sits at y=90 inside jPanelSkin, so
        // its first swatch at y=10 appears at 90+10=100, level with this label at y=100.
        jLabel3.setText("Datascreen Back");
        jPanelSkin.add(jLabel3);
        jLabel3.setBounds(10, 100, 130, 20);

        jLabelButtonBackUp.setText("Button Back Up");
        jPanelSkin.add(jLabelButtonBackUp);
        jLabelButtonBackUp.setBounds(190, 220, 130, 20);

        jLabelButtonBackDown.setText("Button Back Down");
        jPanelSkin.add(jLabelButtonBackDown);
        jLabelButtonBackDown.setBounds(190, 250, 130, 20);

        jLabelButtonFrontUp.setText("Button Front Up");
        jPanelSkin.add(jLabelButtonFrontUp);
        jLabelButtonFrontUp.setBounds(190, 280, 130, 20);

        // The label text and field name differ; this label reads Slider Button and sits at y=400,
        // level with jPanelSliderButton at 90+310=400 in the right-hand column.
        jLabelButtonFrontDown.setText("Slider Button");
        jPanelSkin.add(jLabelButtonFrontDown);
        jLabelButtonFrontDown.setBounds(190, 400, 130, 20);

        // Each paired-colour label faces two half-height swatches: Frame Fill at y=130 sits beside
        // jPanelKaderFill1 at 90+40=130 and jPanelKaderFill2 at 90+50=140.
        jLabelKaderFill1.setText("Frame Fill");
        jPanelSkin.add(jLabelKaderFill1);
        jLabelKaderFill1.setBounds(10, 130, 130, 20);

        jLabelKaderLine1.setText("Frame Line");
        jPanelSkin.add(jLabelKaderLine1);
        jLabelKaderLine1.setBounds(10, 160, 130, 20);

        jLabelMenuBackUp.setText("Menu Back Up");
        jPanelSkin.add(jLabelMenuBackUp);
        jLabelMenuBackUp.setBounds(190, 100, 130, 20);

        jLabelMenuBackDown.setText("Menu Back Down");
        jPanelSkin.add(jLabelMenuBackDown);
        jLabelMenuBackDown.setBounds(190, 130, 130, 20);

        jLabelMenuFrontUp.setText("Menu Front Up");
        jPanelSkin.add(jLabelMenuFrontUp);
        jLabelMenuFrontUp.setBounds(190, 160, 130, 20);

        jLabelMenuFrontDown.setText("Menu Front Down");
        jPanelSkin.add(jLabelMenuFrontDown);
        jLabelMenuFrontDown.setBounds(190, 190, 130, 20);

        // Right-hand swatch column for the menu, button and slider colours, placed at x=320 next
        // to their labels at x=190; its null layout makes the swatch bounds below relative to
        // jPanel2.
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel2.setLayout(null);

        // Every swatch starts mid-grey (128,128,128); setSkinColors replaces these values with the
        // active colours as soon as init runs.
        jPanelMenuBackReleased1.setBackground(new java.awt.Color(128, 128, 128));
        // Each swatch forwards clicks to its own MouseClicked handler, which opens the colour
        // picker with the listener for that same colour.
        jPanelMenuBackReleased1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuBackReleased1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuBackReleased1);
        jPanelMenuBackReleased1.setBounds(10, 10, 20, 10);

        jPanelMenuBackReleased2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuBackReleased2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuBackReleased2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuBackReleased2);
        jPanelMenuBackReleased2.setBounds(10, 20, 20, 10);

        jPanelMenuBackPressed1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuBackPressed1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuBackPressed1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuBackPressed1);
        jPanelMenuBackPressed1.setBounds(10, 40, 20, 10);

        jPanelMenuBackPressed2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuBackPressed2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuBackPressed2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuBackPressed2);
        jPanelMenuBackPressed2.setBounds(10, 50, 20, 10);

        jPanelMenuFrontReleased1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuFrontReleased1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuFrontReleased1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuFrontReleased1);
        jPanelMenuFrontReleased1.setBounds(10, 70, 20, 10);

        jPanelMenuFrontReleased2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuFrontReleased2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuFrontReleased2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuFrontReleased2);
        jPanelMenuFrontReleased2.setBounds(10, 80, 20, 10);

        jPanelMenuFrontPressed1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuFrontPressed1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuFrontPressed1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuFrontPressed1);
        jPanelMenuFrontPressed1.setBounds(10, 100, 20, 10);

        jPanelMenuFrontPressed2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelMenuFrontPressed2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelMenuFrontPressed2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelMenuFrontPressed2);
        jPanelMenuFrontPressed2.setBounds(10, 110, 20, 10);

        jPanelButtonBackReleased1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonBackReleased1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonBackReleased1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonBackReleased1);
        jPanelButtonBackReleased1.setBounds(10, 130, 20, 10);

        jPanelButtonBackReleased2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonBackReleased2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonBackReleased2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonBackReleased2);
        jPanelButtonBackReleased2.setBounds(10, 140, 20, 10);

        jPanelButtonBackPressed1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonBackPressed1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonBackPressed1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonBackPressed1);
        jPanelButtonBackPressed1.setBounds(10, 160, 20, 10);

        jPanelButtonBackPressed2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonBackPressed2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonBackPressed2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonBackPressed2);
        jPanelButtonBackPressed2.setBounds(10, 170, 20, 10);

        jPanelButtonFrontReleased1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonFrontReleased1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonFrontReleased1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonFrontReleased1);
        jPanelButtonFrontReleased1.setBounds(10, 190, 20, 10);

        jPanelButtonFrontReleased2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonFrontReleased2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonFrontReleased2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonFrontReleased2);
        jPanelButtonFrontReleased2.setBounds(10, 200, 20, 10);

        jPanelButtonFrontPressed2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonFrontPressed2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonFrontPressed2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonFrontPressed2);
        jPanelButtonFrontPressed2.setBounds(10, 230, 20, 10);

        jPanelButtonFrontPressed1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelButtonFrontPressed1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelButtonFrontPressed1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelButtonFrontPressed1);
        jPanelButtonFrontPressed1.setBounds(10, 220, 20, 10);

        jPanelSliderFront1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelSliderFront1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelSliderFront1MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelSliderFront1);
        jPanelSliderFront1.setBounds(10, 280, 20, 10);

        jPanelSliderBack.setBackground(new java.awt.Color(128, 128, 128));
        jPanelSliderBack.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelSliderBackMouseClicked(evt);
            }
        });
        jPanel2.add(jPanelSliderBack);
        // Single colours such as slider back, slider button, digit, unit and the analog colours
        // get one 20-pixel-high swatch; paired colours use two 10-pixel swatches stacked directly
        // on top of each other.
        jPanelSliderBack.setBounds(10, 250, 20, 20);

        jPanelSliderButton.setBackground(new java.awt.Color(128, 128, 128));
        jPanelSliderButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelSliderButtonMouseClicked(evt);
            }
        });
        jPanel2.add(jPanelSliderButton);
        jPanelSliderButton.setBounds(10, 310, 20, 20);

        jPanelSliderFront2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelSliderFront2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelSliderFront2MouseClicked(evt);
            }
        });
        jPanel2.add(jPanelSliderFront2);
        jPanelSliderFront2.setBounds(10, 290, 20, 10);

        jPanelSkin.add(jPanel2);
        jPanel2.setBounds(320, 90, 40, 340);

        // Left-hand swatch column at x=140 for datascreen, Kader, instrument, text and analog
        // colours, beside labels at x=10.
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setLayout(null);

        jPanelDatascreenBackground2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelDatascreenBackground2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelDatascreenBackground2MouseClicked(evt);
            }
        });
        jPanelDatascreenBackground2.setLayout(null);
        jPanel3.add(jPanelDatascreenBackground2);
        jPanelDatascreenBackground2.setBounds(10, 10, 20, 20);

        jPanelKaderFill1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelKaderFill1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelKaderFill1MouseClicked(evt);
            }
        });
        jPanelKaderFill1.setLayout(null);
        jPanel3.add(jPanelKaderFill1);
        jPanelKaderFill1.setBounds(10, 40, 20, 10);

        jPanelKaderFill2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelKaderFill2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelKaderFill2MouseClicked(evt);
            }
        });
        jPanelKaderFill2.setLayout(null);
        jPanel3.add(jPanelKaderFill2);
        jPanelKaderFill2.setBounds(10, 50, 20, 10);

        jPanelKaderLine1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelKaderLine1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelKaderLine1MouseClicked(evt);
            }
        });
        jPanelKaderLine1.setLayout(null);
        jPanel3.add(jPanelKaderLine1);
        jPanelKaderLine1.setBounds(10, 70, 20, 10);

        jPanelKaderLine2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelKaderLine2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelKaderLine2MouseClicked(evt);
            }
        });
        jPanelKaderLine2.setLayout(null);
        jPanel3.add(jPanelKaderLine2);
        jPanelKaderLine2.setBounds(10, 80, 20, 10);

        jPanelInstrumentBackground1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelInstrumentBackground1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelInstrumentBackground1MouseClicked(evt);
            }
        });
        jPanelInstrumentBackground1.setLayout(null);
        jPanel3.add(jPanelInstrumentBackground1);
        jPanelInstrumentBackground1.setBounds(10, 100, 20, 10);

        jPanelInstrumentBackground2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelInstrumentBackground2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelInstrumentBackground2MouseClicked(evt);
            }
        });
        jPanel3.add(jPanelInstrumentBackground2);
        jPanelInstrumentBackground2.setBounds(10, 110, 20, 10);

        jPanelInstrumentPanel2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelInstrumentPanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelInstrumentPanel2MouseClicked(evt);
            }
        });
        jPanel3.add(jPanelInstrumentPanel2);
        jPanelInstrumentPanel2.setBounds(10, 140, 20, 10);

        jPanelInstrumentPanel1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelInstrumentPanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelInstrumentPanel1MouseClicked(evt);
            }
        });
        jPanelInstrumentPanel1.setLayout(null);
        jPanel3.add(jPanelInstrumentPanel1);
        jPanelInstrumentPanel1.setBounds(10, 130, 20, 10);

        jPanelTitleText2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelTitleText2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelTitleText2MouseClicked(evt);
            }
        });
        jPanel3.add(jPanelTitleText2);
        jPanelTitleText2.setBounds(10, 170, 20, 10);

        jPanelTitleText1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelTitleText1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelTitleText1MouseClicked(evt);
            }
        });
        jPanel3.add(jPanelTitleText1);
        jPanelTitleText1.setBounds(10, 160, 20, 10);

        jPanelLabelText1.setBackground(new java.awt.Color(128, 128, 128));
        jPanelLabelText1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelLabelText1MouseClicked(evt);
            }
        });
        jPanelLabelText1.setLayout(null);
        jPanel3.add(jPanelLabelText1);
        jPanelLabelText1.setBounds(10, 190, 20, 10);

        jPanelLabelText2.setBackground(new java.awt.Color(128, 128, 128));
        jPanelLabelText2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelLabelText2MouseClicked(evt);
            }
        });
        jPanel3.add(jPanelLabelText2);
        jPanelLabelText2.setBounds(10, 200, 20, 10);

        jPanelDigitText.setBackground(new java.awt.Color(128, 128, 128));
        jPanelDigitText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelDigitTextMouseClicked(evt);
            }
        });
        jPanel3.add(jPanelDigitText);
        jPanelDigitText.setBounds(10, 220, 20, 20);

        jPanelUnitText.setBackground(new java.awt.Color(128, 128, 128));
        jPanelUnitText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelUnitTextMouseClicked(evt);
            }
        });
        jPanel3.add(jPanelUnitText);
        jPanelUnitText.setBounds(10, 250, 20, 20);

        jPanelAnalogLines.setBackground(new java.awt.Color(128, 128, 128));
        jPanelAnalogLines.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelAnalogLinesMouseClicked(evt);
            }
        });
        jPanelAnalogLines.setLayout(null);
        jPanel3.add(jPanelAnalogLines);
        jPanelAnalogLines.setBounds(10, 280, 20, 20);

        jPanelAnalogNeedle.setBackground(new java.awt.Color(128, 128, 128));
        jPanelAnalogNeedle.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanelAnalogNeedleMouseClicked(evt);
            }
        });
        jPanel3.add(jPanelAnalogNeedle);
        jPanelAnalogNeedle.setBounds(10, 310, 20, 20);

        jPanelSkin.add(jPanel3);
        jPanel3.setBounds(140, 90, 40, 340);

        jLabelButtonFrontDown1.setText("Button Front Down");
        jPanelSkin.add(jLabelButtonFrontDown1);
        jLabelButtonFrontDown1.setBounds(190, 310, 130, 20);

        jLabelButtonFrontDown2.setText("Slider Back");
        jPanelSkin.add(jLabelButtonFrontDown2);
        jLabelButtonFrontDown2.setBounds(190, 340, 130, 20);

        jLabelButtonFrontDown3.setText("Slider Front");
        jPanelSkin.add(jLabelButtonFrontDown3);
        jLabelButtonFrontDown3.setBounds(190, 370, 130, 20);

        // The skin box fills the left 510 pixels; Style, Options and Sync Language stack in a
        // 230-pixel column at x=520, covering y 0..250, 250..350 and 350..450.
        add(jPanelSkin);
        jPanelSkin.setBounds(0, 0, 510, 450);

        jPanelOptions.setBorder(javax.swing.BorderFactory.createTitledBorder("Options"));
        jPanelOptions.setLayout(null);

        jButtonResetAllPositions.setText("Reset All Panels");
        jButtonResetAllPositions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetAllPositionsActionPerformed(evt);
            }
        });
        jPanelOptions.add(jButtonResetAllPositions);
        jButtonResetAllPositions.setBounds(20, 30, 190, 23);

        // The checkbox handler saves the overlap flag; its initial state is set in init while
        // bInitialized is false.
        jCBAllowOverlapInstruments.setText("Allow Overlapping Instruments");
        jCBAllowOverlapInstruments.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCBAllowOverlapInstrumentsActionPerformed(evt);
            }
        });
        jPanelOptions.add(jCBAllowOverlapInstruments);
        jCBAllowOverlapInstruments.setBounds(20, 60, 190, 23);

        add(jPanelOptions);
        jPanelOptions.setBounds(520, 250, 230, 100);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Style"));
        jPanel1.setLayout(null);

        jLabelBorder.setText("border");
        jPanel1.add(jLabelBorder);
        jLabelBorder.setBounds(20, 170, 80, 20);

        jLabelOffset.setText("offset");
        jPanel1.add(jLabelOffset);
        jLabelOffset.setBounds(20, 30, 80, 20);

        jSliderBorder.setPaintLabels(true);
        jSliderBorder.setPaintTicks(true);
        // Change listeners fire on every value change, including each step while dragging and the
        // clamping or setValue calls made by initAllComponents and loadAndSetSettings; the handler
        // ignores those while bInitialized is false.
        jSliderBorder.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderBorderStateChanged(evt);
            }
        });
        jPanel1.add(jSliderBorder);
        jSliderBorder.setBounds(10, 190, 210, 50);

        jSliderOffset.setPaintLabels(true);
        jSliderOffset.setPaintTicks(true);
        jSliderOffset.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderOffsetStateChanged(evt);
            }
        });
        jPanel1.add(jSliderOffset);
        jSliderOffset.setBounds(10, 50, 210, 50);

        jSliderEdge.setPaintLabels(true);
        jSliderEdge.setPaintTicks(true);
        jSliderEdge.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderEdgeStateChanged(evt);
            }
        });
        jPanel1.add(jSliderEdge);
        jSliderEdge.setBounds(10, 120, 210, 50);

        jLabelEdge.setText("edge");
        jPanel1.add(jLabelEdge);
        jLabelEdge.setBounds(20, 100, 80, 20);

        add(jPanel1);
        jPanel1.setBounds(520, 0, 230, 250);

        jPanelSyncLanguage.setBorder(javax.swing.BorderFactory.createTitledBorder("Sync Language"));
        jPanelSyncLanguage.setLayout(null);

        jButtonSyncLanguage.setText("Copy From Language");
        // Starts disabled and is enabled only by jComboBoxSyncLanguageActionPerformed once a
        // non-blank entry is chosen.
        jButtonSyncLanguage.setEnabled(false);
        jButtonSyncLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSyncLanguageActionPerformed(evt);
            }
        });
        jPanelSyncLanguage.add(jButtonSyncLanguage);
        jButtonSyncLanguage.setBounds(20, 30, 190, 23);

        // Its action events toggle the copy button; removeAllItems and addItem in
        // loadAndSetSettings fire them too, and they are ignored there.
        jComboBoxSyncLanguage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxSyncLanguageActionPerformed(evt);
            }
        });
        jPanelSyncLanguage.add(jComboBoxSyncLanguage);
        jComboBoxSyncLanguage.setBounds(20, 60, 190, 20);

        add(jPanelSyncLanguage);
        jPanelSyncLanguage.setBounds(520, 350, 230, 100);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs whenever the family combo fires an action event, including the programmatic
     * setSelectedItem in jComboBoxSkinObjectActionPerformed. Both combos are read because the
     * controller takes family and style as a pair, but only the family is stored;
     * jComboBoxFontTypeActionPerformed stores the style. The order is reset buffers, hand the font
     * to the controller, save, repaint.
     */
    private void jComboBoxFontFamilyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFontFamilyActionPerformed
        // bij het wisselen wordt er hier een event opgestuurd
        if (this.bInitialized) {
            String sFontFamily = (String) jComboBoxFontFamily.getSelectedItem();
            String sFontStyle = (String) jComboBoxFontType.getSelectedItem();
            KlokkenBuffer.getInstance().resetBuffers();
            // Family and style go to the controller together, so it always receives the pair
            // currently shown in both combos.
            DataschermenController.getInstance().setFontFamily(sFontFamily, sFontStyle);

            NavigatieSettings.getInstance().setFontFamily(sFontFamily);
            // Persisted immediately; the style passed above is not saved here.
            NavigatieSettings.getInstance().save();

            if (KlokPanelManager.getInstance() != null) {
                KlokPanelManager.getInstance().RepaintGUIChanged();
            }
        }
    }//GEN-LAST:event_jComboBoxFontFamilyActionPerformed

    /**
     * Mirror of the family handler that stores the style instead. The style is kept by name in
     * NavigatieSettings, while a skin switch selects it by index from the skin's font type.
     */
    private void jComboBoxFontTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxFontTypeActionPerformed
        if (this.bInitialized) {
            String sFontFamily = (String) jComboBoxFontFamily.getSelectedItem();
            String sFontStyle = (String) jComboBoxFontType.getSelectedItem();
            KlokkenBuffer.getInstance().resetBuffers();
            DataschermenController.getInstance().setFontFamily(sFontFamily, sFontStyle);

            NavigatieSettings.getInstance().setFontStyle(sFontStyle);
            NavigatieSettings.getInstance().save();

            if (KlokPanelManager.getInstance() != null) {
                KlokPanelManager.getInstance().RepaintGUIChanged();
            }
        }
    }//GEN-LAST:event_jComboBoxFontTypeActionPerformed

    // bij het wisselen van gui object moet ook de colorsobject worden gewijzigd
    private void jComboBoxSkinObjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSkinObjectActionPerformed
        // Switching skin also switches the colour set, the font family and the font style, each
        // through its own handler, so all of them are applied and saved. It finishes by resetting
        // the buffers and repainting when a KlokPanelManager exists.
        if (this.bInitialized) {
            // The skin is activated first so that the colour-set list read next belongs to it.
            SkinManager.getInstance().setActiveSkin((String) this.jComboBoxSkinObject.getSelectedItem());

            // update combo colors met bijbehorende combo
            this.bStopComboBoxSkinColorsListener = true; // prevent event
            // removeAllItems and the first addItem both change the selection and fire action
            // events; with the stop flag raised the colours handler ignores them, so
            // setActiveSkinColors is not called with null or with an intermediate item.
            this.jComboBoxSkinColors.removeAllItems();
            for (String s : SkinManager.getInstance().getAvailableSkinColorsForActiveSkin()) {
                this.jComboBoxSkinColors.addItem(s);
            }
            this.bStopComboBoxSkinColorsListener = false;

            // Fires the colours handler once with the flag lowered, applying the skin's first
            // colour set. The refilled list must not be empty: JComboBox.setSelectedIndex throws
            // IllegalArgumentException for index 0 on an empty combo.
            this.jComboBoxSkinColors.setSelectedIndex(0); // send event ..  

            // bij het wisselen wordt er hier een event opgestuurd
            String sFontFamily = SkinManager.getInstance().getActiveSkinFontFamily();
            // The skin's font type is used as an index into the style list loaded from
            // TextDrawManager, so it must be below that list's size, e.g. 1 selects the second
            // style. A skin font family that is not in the family list leaves the family selection
            // unchanged.
            int iFontType = SkinManager.getInstance().getActiveSkinFontType();
            this.jComboBoxFontFamily.setSelectedItem(sFontFamily); // dit stuurt automatisch een event
            this.jComboBoxFontType.setSelectedIndex(iFontType); // stuurt ook automatisch een event

            // update alle buffers
            if (KlokPanelManager.getInstance() != null) {
                KlokkenBuffer.getInstance().resetBuffers();
                KlokPanelManager.getInstance().RepaintGUIChanged();
            }
        }

    }//GEN-LAST:event_jComboBoxSkinObjectActionPerformed


    /**
     * Applies the selected colour set: SkinManager switches sets, the controller receives the
     * active skin, KlokkenBuffer receives the active draw functions, and then activeColors is
     * re-read so the swatches and any later listener writes target the new set.
     */
    private void jComboBoxSkinColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSkinColorsActionPerformed
        // Both guards must pass: setup and refresh lower bInitialized, and
        // jComboBoxSkinObjectActionPerformed raises the stop flag while it repopulates this combo.
        if (this.bInitialized && this.bStopComboBoxSkinColorsListener == false) {

            // bij het wisselen van object moeten ook de skincolors gewisseld worden
            SkinManager.getInstance().setActiveSkinColors((String) this.jComboBoxSkinColors.getSelectedItem());
            // update teken object met skindraw objekt
            DataschermenController.getInstance().setSkin(SkinManager.getInstance().getActiveSkin());

            // update klokken buffer door set skinDrawfunctions vanuit actieve colors
            KlokkenBuffer.getInstance().setSkinDrawFunctions(SkinManager.getInstance().getActiveSkinDrawFunctions());

            // haal actieve kleuren op
            activeColors = SkinManager.getInstance().getActiveSkinColors();

            // toon nieuwe kleuren in settings
            setSkinColors();

            // update datascherm en tekenobject
            if (KlokPanelManager.getInstance() != null) {
                KlokPanelManager.getInstance().RepaintGUIChanged();
            }
        }
    }//GEN-LAST:event_jComboBoxSkinColorsActionPerformed

    private void jPanelDatascreenBackground2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelDatascreenBackground2MouseClicked
        // Each click handler below passes its own listener together with its own panel; pairing a
        // panel with another colour's listener would store the colour in that other field while
        // showing it on this swatch.
        showColorPicker(pclDatascreenBackground2, this.jPanelDatascreenBackground2);
    }//GEN-LAST:event_jPanelDatascreenBackground2MouseClicked

    private void jPanelInstrumentBackground1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelInstrumentBackground1MouseClicked
        showColorPicker(pclInstrumentBackground1, this.jPanelInstrumentBackground1);
    }//GEN-LAST:event_jPanelInstrumentBackground1MouseClicked

    private void jPanelInstrumentPanel1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelInstrumentPanel1MouseClicked
        showColorPicker(pclInstrumentPanel1, this.jPanelInstrumentPanel1);
    }//GEN-LAST:event_jPanelInstrumentPanel1MouseClicked

    private void jPanelLabelText1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelLabelText1MouseClicked
        showColorPicker(pclLabelText1, this.jPanelLabelText1);
    }//GEN-LAST:event_jPanelLabelText1MouseClicked

    private void jPanelAnalogLinesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelAnalogLinesMouseClicked
        showColorPicker(pclAnalogLines, this.jPanelAnalogLines);
    }//GEN-LAST:event_jPanelAnalogLinesMouseClicked

    private void jPanelAnalogNeedleMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelAnalogNeedleMouseClicked
        showColorPicker(pclAnalogNeedle, this.jPanelAnalogNeedle);
    }//GEN-LAST:event_jPanelAnalogNeedleMouseClicked

    private void jPanelTitleText1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelTitleText1MouseClicked
        showColorPicker(pclTitleText1, this.jPanelTitleText1);
    }//GEN-LAST:event_jPanelTitleText1MouseClicked

    private void jPanelDigitTextMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelDigitTextMouseClicked
        showColorPicker(pclDigitText, this.jPanelDigitText);
    }//GEN-LAST:event_jPanelDigitTextMouseClicked

    private void jPanelUnitTextMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelUnitTextMouseClicked
        showColorPicker(pclUnitText, this.jPanelUnitText);
    }//GEN-LAST:event_jPanelUnitTextMouseClicked

    /**
     * Not gated by bInitialized. It asks SkinManager to restore the default colours, re-reads
     * activeColors from the manager, shows them on the swatches and then repaints the instruments
     * when KlokPanelManager exists.
     */
    private void jButtonDefaultColorsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDefaultColorsActionPerformed
        SkinManager.getInstance().resetToDefaultColors();
        activeColors = SkinManager.getInstance().getActiveSkinColors();
        setSkinColors();

        // update tekenpanel
        if (KlokPanelManager.getInstance() != null) {
            KlokPanelManager.getInstance().RepaintGUIChanged();
        }

    }//GEN-LAST:event_jButtonDefaultColorsActionPerformed

    /**
     * Resets the data-screen panel positions through DataschermenController and the alarm panel
     * position through AlarmMonitor; no setting shown in this panel changes and nothing is saved
     * here.
     */
    private void jButtonResetAllPositionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonResetAllPositionsActionPerformed
        // reset alle klokkenpanels gelijk
        DataschermenController.getInstance().resetDataschermenPosities();
        // reset alarm panel
        AlarmMonitor.getInstance().resetPosition();
    }//GEN-LAST:event_jButtonResetAllPositionsActionPerformed

    /**
     * SkinManager.setOffsets() takes no argument and is called before the new slider value is
     * written to NavigatieSettings and saved; the edge and border handlers keep the same order.
     */
    private void jSliderOffsetStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderOffsetStateChanged
        if (this.bInitialized) {
            SkinManager.getInstance().setOffsets();
            // Snap-to-ticks keeps getValue() a whole number within 0..4, e.g. a release between 2
            // and 3 but nearer 3 stores 3.
            NavigatieSettings.getInstance().setDSOffset(this.jSliderOffset.getValue());
            NavigatieSettings.getInstance().save();
        }

    }//GEN-LAST:event_jSliderOffsetStateChanged

    /**
     * Values arrive in 1..5 as set in initAllComponents; while the slider is dragged each step
     * fires a change event, so the settings are saved again on each step.
     */
    private void jSliderEdgeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderEdgeStateChanged
        if (this.bInitialized) {
            SkinManager.getInstance().setOffsets();
            NavigatieSettings.getInstance().setDSEdge(this.jSliderEdge.getValue());
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jSliderEdgeStateChanged

    /**
     * Same flow as the edge handler, storing the border value in 1..5.
     */
    private void jSliderBorderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderBorderStateChanged
        if (this.bInitialized) {
            SkinManager.getInstance().setOffsets();
            NavigatieSettings.getInstance().setDSBorder(this.jSliderBorder.getValue());
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jSliderBorderStateChanged

    private void jPanelInstrumentBackground2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelInstrumentBackground2MouseClicked
        showColorPicker(pclInstrumentBackground2, this.jPanelInstrumentBackground2);
    }//GEN-LAST:event_jPanelInstrumentBackground2MouseClicked

    private void jPanelInstrumentPanel2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelInstrumentPanel2MouseClicked
        showColorPicker(pclInstrumentPanel2, this.jPanelInstrumentPanel2);
    }//GEN-LAST:event_jPanelInstrumentPanel2MouseClicked

    private void jPanelLabelText2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelLabelText2MouseClicked
        showColorPicker(pclLabelText2, this.jPanelLabelText2);
    }//GEN-LAST:event_jPanelLabelText2MouseClicked

    private void jPanelTitleText2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelTitleText2MouseClicked
        showColorPicker(pclTitleText2, this.jPanelTitleText2);
    }//GEN-LAST:event_jPanelTitleText2MouseClicked

    private void jPanelButtonBackReleased1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonBackReleased1MouseClicked
        showColorPicker(pclButtonBackReleased1, this.jPanelButtonBackReleased1);
    }//GEN-LAST:event_jPanelButtonBackReleased1MouseClicked

    private void jPanelButtonBackReleased2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonBackReleased2MouseClicked
        showColorPicker(pclButtonBackReleased2, this.jPanelButtonBackReleased2);
    }//GEN-LAST:event_jPanelButtonBackReleased2MouseClicked

    private void jPanelButtonBackPressed1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonBackPressed1MouseClicked
        showColorPicker(pclButtonBackPressed1, this.jPanelButtonBackPressed1);
    }//GEN-LAST:event_jPanelButtonBackPressed1MouseClicked

    private void jPanelButtonBackPressed2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonBackPressed2MouseClicked
        showColorPicker(pclButtonBackPressed2, this.jPanelButtonBackPressed2);
    }//GEN-LAST:event_jPanelButtonBackPressed2MouseClicked

    private void jPanelButtonFrontReleased1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonFrontReleased1MouseClicked
        showColorPicker(pclButtonFrontReleased1, this.jPanelButtonFrontReleased1);
    }//GEN-LAST:event_jPanelButtonFrontReleased1MouseClicked

    private void jPanelButtonFrontPressed1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonFrontPressed1MouseClicked
        showColorPicker(pclButtonFrontPressed1, this.jPanelButtonFrontPressed1);
    }//GEN-LAST:event_jPanelButtonFrontPressed1MouseClicked

    private void jPanelButtonFrontReleased2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonFrontReleased2MouseClicked
        showColorPicker(pclButtonFrontReleased2, this.jPanelButtonFrontReleased2);
    }//GEN-LAST:event_jPanelButtonFrontReleased2MouseClicked

    private void jPanelButtonFrontPressed2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelButtonFrontPressed2MouseClicked
        showColorPicker(pclButtonFrontPressed2, this.jPanelButtonFrontPressed2);
    }//GEN-LAST:event_jPanelButtonFrontPressed2MouseClicked

    private void jPanelKaderFill1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelKaderFill1MouseClicked
        showColorPicker(pclKaderFill1, this.jPanelKaderFill1);
    }//GEN-LAST:event_jPanelKaderFill1MouseClicked

    private void jPanelKaderFill2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelKaderFill2MouseClicked
        showColorPicker(pclKaderFill2, this.jPanelKaderFill2);
    }//GEN-LAST:event_jPanelKaderFill2MouseClicked

    private void jPanelKaderLine1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelKaderLine1MouseClicked
        showColorPicker(pclKaderLine1, this.jPanelKaderLine1);
    }//GEN-LAST:event_jPanelKaderLine1MouseClicked

    private void jPanelKaderLine2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelKaderLine2MouseClicked
        showColorPicker(pclKaderLine2, this.jPanelKaderLine2);
    }//GEN-LAST:event_jPanelKaderLine2MouseClicked

    private void jPanelMenuBackReleased1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuBackReleased1MouseClicked
        showColorPicker(pclMenuBackReleased1, this.jPanelMenuBackReleased1);
    }//GEN-LAST:event_jPanelMenuBackReleased1MouseClicked

    private void jPanelMenuBackReleased2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuBackReleased2MouseClicked
        showColorPicker(pclMenuBackReleased2, this.jPanelMenuBackReleased2);
    }//GEN-LAST:event_jPanelMenuBackReleased2MouseClicked

    private void jPanelMenuBackPressed1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuBackPressed1MouseClicked
        showColorPicker(pclMenuBackPressed1, this.jPanelMenuBackPressed1);
    }//GEN-LAST:event_jPanelMenuBackPressed1MouseClicked

    private void jPanelMenuBackPressed2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuBackPressed2MouseClicked
        showColorPicker(pclMenuBackPressed2, this.jPanelMenuBackPressed2);
    }//GEN-LAST:event_jPanelMenuBackPressed2MouseClicked

    private void jPanelMenuFrontReleased1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuFrontReleased1MouseClicked
        showColorPicker(pclMenuFrontReleased1, this.jPanelMenuFrontReleased1);
    }//GEN-LAST:event_jPanelMenuFrontReleased1MouseClicked

    private void jPanelMenuFrontReleased2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuFrontReleased2MouseClicked
        showColorPicker(pclMenuFrontReleased2, this.jPanelMenuFrontReleased2);
    }//GEN-LAST:event_jPanelMenuFrontReleased2MouseClicked

    private void jPanelMenuFrontPressed1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuFrontPressed1MouseClicked
        showColorPicker(pclMenuFrontPressed1, this.jPanelMenuFrontPressed1);
    }//GEN-LAST:event_jPanelMenuFrontPressed1MouseClicked

    private void jPanelMenuFrontPressed2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelMenuFrontPressed2MouseClicked
        showColorPicker(pclMenuFrontPressed2, this.jPanelMenuFrontPressed2);
    }//GEN-LAST:event_jPanelMenuFrontPressed2MouseClicked

    private void jPanelSliderFront1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelSliderFront1MouseClicked
        showColorPicker(pclSliderFront1, this.jPanelSliderFront1);
    }//GEN-LAST:event_jPanelSliderFront1MouseClicked

    private void jPanelSliderBackMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelSliderBackMouseClicked
        showColorPicker(pclSliderBack, this.jPanelSliderBack);
    }//GEN-LAST:event_jPanelSliderBackMouseClicked

    private void jPanelSliderButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelSliderButtonMouseClicked
        showColorPicker(pclSliderButton, this.jPanelSliderButton);
    }//GEN-LAST:event_jPanelSliderButtonMouseClicked

    private void jPanelSliderFront2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPanelSliderFront2MouseClicked
        showColorPicker(pclSliderFront2, this.jPanelSliderFront2);
    }//GEN-LAST:event_jPanelSliderFront2MouseClicked

    /**
     * Saves the checkbox state at once; the value is loaded only in init and is not re-read by
     * updateSettingsPanel.
     */
    private void jCBAllowOverlapInstrumentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCBAllowOverlapInstrumentsActionPerformed
        if (this.bInitialized) {
            NavigatieSettings.getInstance().setAllowOverlapInstruments(this.jCBAllowOverlapInstruments.isSelected());
            NavigatieSettings.getInstance().save();
        }
    }//GEN-LAST:event_jCBAllowOverlapInstrumentsActionPerformed

    /**
     * Index 0 is the blank entry added by loadAndSetSettings, so nothing is synced without a real
     * choice. Any other entry was added as a Language; should the cast still fail, the
     * ClassCastException ends the handler without syncing and without resetting the combo.
     */
    private void jButtonSyncLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSyncLanguageActionPerformed
        if (this.jComboBoxSyncLanguage.getSelectedIndex() == 0) {
            return; // lege keuze
        }
        try {
            Language langActive = LanguageManager.getInstance().getLanguage();
            Language langChosen = (Language) this.jComboBoxSyncLanguage.getSelectedItem();

            // KlokPanelManager is used here only when it exists, as in the other handlers.
            // Afterwards the combo box is set back to index 0. That fires
            // jComboBoxSyncLanguageActionPerformed, which disables the button again when
            // bInitialized is true.
            if (KlokPanelManager.getInstance() != null) {
                KlokPanelManager.getInstance().SyncLanguage(langActive, langChosen);
            }

            // reset combobox
            this.jComboBoxSyncLanguage.setSelectedIndex(0);

        } catch (ClassCastException e) {
            // gekozen item is geen taal
        }
    }//GEN-LAST:event_jButtonSyncLanguageActionPerformed

    /**
     * Keeps the copy button in step with the selection: disabled on the blank entry, enabled on
     * any language. While bInitialized is false the button keeps its previous state, and
     * jButtonSyncLanguageActionPerformed still refuses index 0 on its own.
     */
    private void jComboBoxSyncLanguageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxSyncLanguageActionPerformed
        if (this.bInitialized) {
            if (this.jComboBoxSyncLanguage.getSelectedIndex() == 0) {
                jButtonSyncLanguage.setEnabled(false);
            } else {
                jButtonSyncLanguage.setEnabled(true);
            }
        }
    }//GEN-LAST:event_jComboBoxSyncLanguageActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonDefaultColors;
    private javax.swing.JButton jButtonResetAllPositions;
    private javax.swing.JButton jButtonSyncLanguage;
    private javax.swing.JCheckBox jCBAllowOverlapInstruments;
    /**
     * The font and skin combos, their three labels and jPanelSkin are public, so code outside this
     * class can reach them directly; the remaining widgets are private.
     */
    public javax.swing.JComboBox<String> jComboBoxFontFamily;
    public javax.swing.JComboBox<String> jComboBoxFontType;
    public javax.swing.JComboBox<String> jComboBoxSkinColors;
    public javax.swing.JComboBox<String> jComboBoxSkinObject;
    /**
     * Typed Object because it holds the blank String entry at index 0 alongside Language objects.
     */
    private javax.swing.JComboBox<Object> jComboBoxSyncLanguage;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelBorder;
    private javax.swing.JLabel jLabelButtonBackDown;
    private javax.swing.JLabel jLabelButtonBackUp;
    private javax.swing.JLabel jLabelButtonFrontDown;
    private javax.swing.JLabel jLabelButtonFrontDown1;
    private javax.swing.JLabel jLabelButtonFrontDown2;
    private javax.swing.JLabel jLabelButtonFrontDown3;
    private javax.swing.JLabel jLabelButtonFrontUp;
    private javax.swing.JLabel jLabelEdge;
    public javax.swing.JLabel jLabelFontFamily;
    private javax.swing.JLabel jLabelKaderFill1;
    private javax.swing.JLabel jLabelKaderLine1;
    private javax.swing.JLabel jLabelMenuBackDown;
    private javax.swing.JLabel jLabelMenuBackUp;
    private javax.swing.JLabel jLabelMenuFrontDown;
    private javax.swing.JLabel jLabelMenuFrontUp;
    private javax.swing.JLabel jLabelOffset;
    public javax.swing.JLabel jLabelSkinColors;
    public javax.swing.JLabel jLabelSkinObject;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * A swatch's background is both the display of its colour in activeColors and the starting
     * colour handed to SkinColorPicker, so code that changes a colour must update the swatch and
     * the SkinColors field together.
     */
    private javax.swing.JPanel jPanelAnalogLines;
    private javax.swing.JPanel jPanelAnalogNeedle;
    private javax.swing.JPanel jPanelButtonBackPressed1;
    private javax.swing.JPanel jPanelButtonBackPressed2;
    private javax.swing.JPanel jPanelButtonBackReleased1;
    private javax.swing.JPanel jPanelButtonBackReleased2;
    private javax.swing.JPanel jPanelButtonFrontPressed1;
    private javax.swing.JPanel jPanelButtonFrontPressed2;
    private javax.swing.JPanel jPanelButtonFrontReleased1;
    private javax.swing.JPanel jPanelButtonFrontReleased2;
    private javax.swing.JPanel jPanelDatascreenBackground2;
    private javax.swing.JPanel jPanelDigitText;
    private javax.swing.JPanel jPanelInstrumentBackground1;
    private javax.swing.JPanel jPanelInstrumentBackground2;
    private javax.swing.JPanel jPanelInstrumentPanel1;
    private javax.swing.JPanel jPanelInstrumentPanel2;
    private javax.swing.JPanel jPanelKaderFill1;
    private javax.swing.JPanel jPanelKaderFill2;
    private javax.swing.JPanel jPanelKaderLine1;
    private javax.swing.JPanel jPanelKaderLine2;
    private javax.swing.JPanel jPanelLabelText1;
    private javax.swing.JPanel jPanelLabelText2;
    private javax.swing.JPanel jPanelMenuBackPressed1;
    private javax.swing.JPanel jPanelMenuBackPressed2;
    private javax.swing.JPanel jPanelMenuBackReleased1;
    private javax.swing.JPanel jPanelMenuBackReleased2;
    private javax.swing.JPanel jPanelMenuFrontPressed1;
    private javax.swing.JPanel jPanelMenuFrontPressed2;
    private javax.swing.JPanel jPanelMenuFrontReleased1;
    private javax.swing.JPanel jPanelMenuFrontReleased2;
    private javax.swing.JPanel jPanelOptions;
    public javax.swing.JPanel jPanelSkin;
    private javax.swing.JPanel jPanelSliderBack;
    private javax.swing.JPanel jPanelSliderButton;
    private javax.swing.JPanel jPanelSliderFront1;
    private javax.swing.JPanel jPanelSliderFront2;
    private javax.swing.JPanel jPanelSyncLanguage;
    private javax.swing.JPanel jPanelTitleText1;
    private javax.swing.JPanel jPanelTitleText2;
    private javax.swing.JPanel jPanelUnitText;
    /**
     * Their ranges and label tables are set in initAllComponents: offset 0..4, edge and border
     * 1..5.
     */
    private javax.swing.JSlider jSliderBorder;
    private javax.swing.JSlider jSliderEdge;
    private javax.swing.JSlider jSliderOffset;
    // End of variables declaration//GEN-END:variables

}
