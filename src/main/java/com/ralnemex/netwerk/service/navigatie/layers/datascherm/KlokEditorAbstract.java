/*
 * A base dialog for the klok editors that keeps one title per language in titles, indexed in the
 * same order as LanguageManager's language list. The doTitleNew and doTitleEdit variants first
 * fill titles and then fill the language combo box. Next they show the title for the selected
 * language in the text field. That order matters, because the text is taken from the combo's
 * selected index. doTitleDone writes the list back to the klok's data type.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.language.Language;
import com.ralnemex.netwerk.language.LanguageManager;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class KlokEditorAbstract extends JDialog {

  protected ArrayList<String> titles = null;
  protected boolean initialized = false;

  public KlokEditorAbstract(LayerKlokkenPaneel owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
  }

  /**
   * Used by the new-klok editors, which are given a hidden frame of their own as owner. That frame
   * is released when the dialog is disposed.
   */
  public KlokEditorAbstract(JFrame owner, String title, boolean modal, GraphicsConfiguration gc) {
    super(owner, title, modal, gc);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosed(WindowEvent e) {
        owner.dispose();
      }
    });
  }

  public KlokEditorAbstract(JFrame parent, boolean modal) {
    super(parent, modal);
  }

  public KlokEditorAbstract(Frame parent, boolean modal) {
    super(parent, modal);
  }

  protected void doTitleNew(JComboBox jcb, JTextField tf, DataKlok klok, KlokType kt) {
    // Sized by the klok's existing titles, but every slot is overwritten below. The language list
    // must have at least that many entries, or get(i) throws.
    titles = new ArrayList<String>(klok.getKlokDataType().getTitles());
    for (int i = 0; i < titles.size(); i++) {
      // Slot i gets the label for kt.naam from language i. With two titles and two languages, for
      // example, each title becomes that language's name for the type.
      titles.set(i, LanguageManager.getInstance().getLanguages().get(i).getLabelsNavigatie().getString(kt.naam));
    }
    initComboBoxLanguage(jcb);
    initTextFieldTitle(jcb, tf);
  }
  
  protected void doTitleNew(JComboBox jcb, JTextField tf, String labelString) {
    titles = new ArrayList<String>();
    // Builds one title per language, looking up labelString in each language's navigation labels
    // in list order.
    for (int i = 0; i < LanguageManager.getInstance().getLanguages().size(); i++) {
      String s = LanguageManager.getInstance().getLanguages().get(i).getLabelsNavigatie().getString(labelString);
      titles.add(s);
    }
    initComboBoxLanguage(jcb);
    initTextFieldTitle(jcb, tf);
  }

  protected void doTitleEdit(JComboBox jcb, JTextField tf, DataKlok klok) {
    // Works on a copy, so edits do not touch the klok's own list until doTitleDone stores it.
    titles = new ArrayList<String>(klok.getKlokDataType().getTitles());
    initComboBoxLanguage(jcb);
    initTextFieldTitle(jcb, tf);
  }
  
  protected void doTitleEdit(JComboBox jcb, JTextField tf, ArrayList<String> _titles) {
    titles = new ArrayList<String>(_titles);
    initComboBoxLanguage(jcb);
    initTextFieldTitle(jcb, tf);
  }

  protected void doTitleDone(DataKlok klok) {
    klok.getKlokDataType().setTitles(titles);
  }

  /**
   * Starts the component type combo on the klok's own type when types offers it, so Done keeps
   * that type unless another is chosen. types holds the type keys in the combo's order.
   */
  protected void selectKlokType(JComboBox jcb, ArrayList<String> types, DataKlok klok) {
    if (types.contains(klok.getKlokDataType().getType())) {
      // When the klok's type is not among types, the combo keeps whatever it already had selected.
      jcb.setSelectedIndex(types.indexOf(klok.getKlokDataType().getType()));
    }
  }

  protected void initComboBoxLanguage(JComboBox jcb) {
    // Appends without clearing, so the combo box must start empty to keep its indexes aligned with
    // titles.
    for (Language l : LanguageManager.getInstance().getLanguages()) {
      jcb.addItem(l);
    }
    jcb.setSelectedItem(LanguageManager.getInstance().getLanguage());
  }

  protected void initTextFieldTitle(JComboBox jcb, JTextField tf) {
    // The selected index picks the title, so titles must follow the languages' order. On an empty
    // combo the index is -1 and get throws.
    tf.setText(titles.get(jcb.getSelectedIndex()));
  }

  public ArrayList<String> getTitles() {
    return titles;
  }
}
