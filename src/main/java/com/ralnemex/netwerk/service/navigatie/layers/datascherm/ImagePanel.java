/*
 * Shows a preview of the icon picked in a shared combo box. setImage turns the selected item into
 * a file name under the klok icon directory and loads that image only when the file exists, then
 * repaints. paint scales the stored image to the panel's current size. The entry meaning "no
 * icon", looked up in the navigation labels, is turned into an empty name.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.language.LanguageManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokDataType;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin.SkinManager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class ImagePanel extends JPanel {

  private ResourceBundle labels = null;

  /**
   * Holds the last image that loaded. It is kept when a later selection names a file that does not
   * exist, so the previous icon keeps showing.
   */
  private BufferedImage biIcon = null;

  private JComboBox jcb = null;

  public ImagePanel(JComboBox _jcb) {
    jcb = _jcb;
    labels = LanguageManager.getInstance().getLanguage().getLabelsNavigatie();
    setVisible(true);
    setOpaque(true);
    setBorder(new LineBorder(Color.WHITE, 1));
    setBackground(SkinManager.getInstance().getActiveSkinColors().colorDatascreenBackground2);
  }

  public void setImage() {
    File iconUpActive = new File(KlokDataTypeFunctionKlok.ICON_PATH + getIconName(jcb));
    if (iconUpActive.exists()) {
      biIcon = KlokDataType.readImage(iconUpActive);
    }
    repaint();
  }

  private String getIconName(JComboBox cb) {
    String s = (String) cb.getSelectedItem();
    // A null selection, a missing bundle or the localized "no icon" entry all give an empty name.
    // The path built in setImage is then just the icon directory.
    if (s == null || labels == null || s.equals(labels.getString("klokEditorNoIconSelected"))) {
      return "";
    } else {
      return s;
    }
  }

  @Override
  public void paint(Graphics g) {
    super.paint(g);
    // Works on a copy of the Graphics so the rendering hints stay off the caller's context. The
    // copy is released by dispose at the end.
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    if (biIcon != null) {
      // The resized image is stretched over the whole panel, from 0,0 to the current width and
      // height, on every paint.
      g2d.drawImage(KlokDataTypeFunctionKlok.resizeInto(biIcon, getWidth(), getHeight(), 0.95), 0, 0, getWidth(), getHeight(), null);
    }

    g2d.dispose();
  }
}
