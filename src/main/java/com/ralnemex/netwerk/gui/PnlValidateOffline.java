/*
 * Panel for validating a subscription offline. It shows the user name, the application id from the
 * registry and today's date, and adds an eight-box key entry panel. The Online and Quit buttons
 * only fire property-change events (EVT_VALIDATE_ONLINE, EVT_CLOSE), which the owning container
 * must handle. Validate checks the entered key through OfflinePasswordCheck against the name, the
 * id and today's date; on success it stores the key's end date and fires EVT_CLOSE. Inside the key
 * panel, each box has a DocumentSizeFilter that caps it at five upper-cased characters and moves
 * focus to the next box, and Ctrl+V spreads a dash-separated key across the boxes.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.OfflinePasswordCheck;
import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class PnlValidateOffline
  extends JPanel
{
  /**
   * Listeners match on these property names. doExit, doOnlineValidation and doOfflineValidation
   * fire string literals with the same values, so any change here must be repeated there.
   */
  public static final String EVT_CLOSE = "PnlValidateOffLine.EVT_CLOSE";
  public static final String EVT_VALIDATE_ONLINE = "PnlValidateOffLine.EVT_VALIDATE_ONLINE";
  private PnlOfflinePassword pnlOfflinePwd = new PnlOfflinePassword();
  private JButton btnExit;
  private JButton btnOnline;
  private JButton btnValidate;
  private JSeparator jSeparator1;
  private JLabel lblCode;
  private JLabel lblComputerId;
  private JLabel lblSystemDate;
  private JLabel lblUsername;
  private JLabel lblValidate01;
  private JLabel lblValidate02;
  private JLabel lblValidate03;
  private JLabel lblValidate04;
  private JLabel lblValidate05;
  private JTextField tfId;
  private JTextField tfSysDate;
  private JTextField tfUserName;
  protected Utils utils = new Utils();
  private Registry reg = new Registry();
  
  public PnlValidateOffline()
  {
    initComponents();
    // With the null layout these bounds put the key boxes beside the code label at y=310.
    pnlOfflinePwd.setBounds(140, 310, 600, 30);
    add(pnlOfflinePwd);
    
    Settings settings = Settings.getInstance();
    
    // initComponents must run first because it creates these labels; the placeholder texts set
    // there are replaced here by labels from Settings.
    lblValidate01.setText(Settings.getInstance().getLabel("dlgSubscriptionTextOffline01"));
    lblValidate02.setText(Settings.getInstance().getLabel("dlgSubscriptionTextOffline02"));
    lblValidate03.setText(Settings.getInstance().getLabel("dlgSubscriptionTextOffline03"));
    lblValidate04.setText(Settings.getInstance().getLabel("dlgSubscriptionTextOffline04"));
    lblValidate05.setText(Settings.getInstance().getLabel("dlgSubscriptionTextOffline05"));
    
    btnValidate.setText(Settings.getInstance().getLabel("dlgSubscriptionBtnValidate"));
    
    btnOnline.setText(Settings.getInstance().getLabel("dlgSubscriptionBtnOnline"));
    btnExit.setText(Settings.getInstance().getLabel("dlgSubscriptionBtnExit"));
    
    lblUsername.setText(Settings.getInstance().getLabel("lblUsername"));
    lblComputerId.setText(Settings.getInstance().getLabel("lblComputerId"));
    lblSystemDate.setText(Settings.getInstance().getLabel("dlgSubscriptionSysdate"));
    lblCode.setText(Settings.getInstance().getLabel("dlgSubscriptionOfflineKey"));
    
    tfUserName.setText(settings.getUserName());
    // Both fields stay editable, and doOfflineValidation reads them back, so whatever the user
    // types there is what gets checked.
    tfId.setText(reg.getApplicationId());
    
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    // This dd-MM-yyyy date is for display only; the check formats the current date itself as
    // yyyy-MM-dd.
    tfSysDate.setText(df.format(new Date()));
  }
  

  private void initComponents()
  {
    lblValidate05 = new JLabel();
    lblValidate01 = new JLabel();
    lblValidate02 = new JLabel();
    lblValidate03 = new JLabel();
    btnValidate = new JButton();
    btnOnline = new JButton();
    btnExit = new JButton();
    lblUsername = new JLabel();
    lblSystemDate = new JLabel();
    tfUserName = new JTextField();
    tfId = new JTextField();
    lblComputerId = new JLabel();
    lblCode = new JLabel();
    tfSysDate = new JTextField();
    jSeparator1 = new JSeparator();
    lblValidate04 = new JLabel();
    
    // With no layout manager, every component needs setBounds below or it stays at zero size.
    setLayout(null);
    
    lblValidate05.setText("als u nog problemen heeft, heem contact op");
    add(lblValidate05);
    lblValidate05.setBounds(10, 130, 620, 25);
    
    lblValidate01.setText("Als internet niet werkt, probeert u telefonisch.");
    add(lblValidate01);
    lblValidate01.setBounds(10, 11, 620, 25);
    
    lblValidate02.setText("voor telefonisch, volg de stappen");
    add(lblValidate02);
    lblValidate02.setBounds(10, 30, 620, 25);
    
    lblValidate03.setText("bel medewerker");
    add(lblValidate03);
    lblValidate03.setBounds(10, 50, 620, 25);
    
    btnValidate.setText("vali");
    btnValidate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        btnValidateActionPerformed(evt); } });
    add(btnValidate);
    btnValidate.setBounds(170, 170, 100, 23);
    
    btnOnline.setText("online");
    btnOnline.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        btnOnlineActionPerformed(evt); } });
    add(btnOnline);
    btnOnline.setBounds(280, 170, 140, 23);
    
    btnExit.setText("quit");
    btnExit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        btnExitActionPerformed(evt); } });
    add(btnExit);
    btnExit.setBounds(430, 170, 100, 23);
    
    // 4 is SwingConstants.RIGHT, which right-aligns each label against its field.
    lblUsername.setHorizontalAlignment(4);
    lblUsername.setText("user");
    add(lblUsername);
    lblUsername.setBounds(10, 220, 120, 20);
    
    lblSystemDate.setHorizontalAlignment(4);
    lblSystemDate.setText("sys date");
    add(lblSystemDate);
    lblSystemDate.setBounds(10, 280, 120, 20);
    

    
    add(tfUserName);
    tfUserName.setBounds(140, 220, 250, 20);
    
    add(tfId);
    tfId.setBounds(140, 250, 250, 20);
    
    lblComputerId.setHorizontalAlignment(4);
    lblComputerId.setText("computer");
    add(lblComputerId);
    lblComputerId.setBounds(10, 250, 120, 20);
    
    lblCode.setHorizontalAlignment(4);
    lblCode.setText("code");
    add(lblCode);
    lblCode.setBounds(10, 310, 120, 20);
    
    add(tfSysDate);
    tfSysDate.setBounds(140, 280, 250, 20);
    
    add(jSeparator1);
    jSeparator1.setBounds(10, 160, 570, 10);
    
    lblValidate04.setText("volg instructies");
    add(lblValidate04);
    lblValidate04.setBounds(10, 70, 620, 25);
  }
  
  private void btnValidateActionPerformed(ActionEvent evt) {
    doOfflineValidation();
  }
  
  private void btnOnlineActionPerformed(ActionEvent evt) {
    doOnlineValidation();
  }
  
  private void btnExitActionPerformed(ActionEvent evt) {
    doExit();
  }
  
  private void doExit()
  {
    // The int values -1 and 1 always differ, so property-change support always delivers the event.
    firePropertyChange("PnlValidateOffLine.EVT_CLOSE", -1, 1);
  }
  
  private void doOnlineValidation()
  {
    firePropertyChange("PnlValidateOffLine.EVT_VALIDATE_ONLINE", -1, 1);
  }
  
  /**
   * Checks run in order: non-blank user name, complete key, then key validity. Each failure shows
   * its own message and leaves the panel open; only a valid key fires EVT_CLOSE.
   */
  private void doOfflineValidation()
  {
    Settings settings = Settings.getInstance();
    
    String username = tfUserName.getText();
    String id = tfId.getText();
    String offline = pnlOfflinePwd.getOfflinePassword();
    
    if ((username != null) && (!username.trim().equalsIgnoreCase("")))
    {
      // getOfflinePassword returns null whenever any box is empty, so a partly filled key gets the
      // same "required" message as no key.
      if ((offline != null) && (!offline.trim().equalsIgnoreCase("")))
      {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (OfflinePasswordCheck.isPasswordValid(offline, username, id, df.format(new Date())))
        {
          // The end date comes from the key itself, and updateAbbo stores it before the
          // confirmation message is shown.
          String expires = OfflinePasswordCheck.getEndDate(offline);
          utils.updateAbbo(expires);
          DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionNew") + " " + expires, 
            settings.getLabel("dlgSubscriptionNewTitle"), 5555);
          
          firePropertyChange("PnlValidateOffLine.EVT_CLOSE", -1, 1);
        } else {
          DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionExpiredOffline"), 
            settings.getLabel("dlgSubscriptionExpiredTitleOffline"), 5555);
        }
      } else {
        DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionOfflineReq"), 
          settings.getLabel("dlgSubscriptioReqTitle"), 2);
      }
    } else {
      DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionUsernameReq"), 
        settings.getLabel("dlgSubscriptioReqTitle"), 2);
    }
  }
  
  private class PnlOfflinePassword
    extends JPanel
  {
    /**
     * Sized to show the five characters each box accepts.
     */
    private Dimension boxSize = new Dimension(45, 20);
    private JTextField[] inputBoxes;
    
    public PnlOfflinePassword()
    {
      // Eight boxes of five characters joined by seven dashes give a full key of 8*5+7 = 47
      // characters.
      inputBoxes = new JTextField[8];
      // 0 is FlowLayout.LEFT, with 2-pixel gaps between boxes and dashes.
      setLayout(new FlowLayout(0, 2, 2));
      setPreferredSize(new Dimension(450, 22));
      for (int i = 0; i < inputBoxes.length; i++)
      {
        JTextField tf = new JTextField();
        tf.setPreferredSize(boxSize);
        inputBoxes[i] = tf;
        add(tf);
        // A dash goes between boxes but not after the last one, so there are seven dashes.
        if (i < inputBoxes.length - 1) {
          add(new JLabel("-"));
        }
      }
      // each full box passes focus on to the next one
      for (int i = 0; i < inputBoxes.length - 1; i++)
      {
        JTextField tf = inputBoxes[i];
        Document doc = tf.getDocument();
        try
        {
          // The filter is installed only when the document is an AbstractDocument; otherwise the
          // class name is printed and that box has no limit.
          AbstractDocument adoc = (AbstractDocument)doc;
          PnlValidateOffline.DocumentSizeFilter filter = new DocumentSizeFilter(5, inputBoxes[(i + 1)]);
          adoc.setDocumentFilter(filter);
        }
        catch (Exception e)
        {
          System.err.println(doc.getClass().toString());
        }
      }
      // The last box has no successor, so its filter never moves focus.
      JTextField tf = inputBoxes[(inputBoxes.length - 1)];
      Document doc = tf.getDocument();
      try
      {
        AbstractDocument adoc = (AbstractDocument)doc;
        PnlValidateOffline.DocumentSizeFilter filter = new DocumentSizeFilter(5, null);
        adoc.setDocumentFilter(filter);
      }
      catch (Exception e)
      {
        System.err.println(doc.getClass().toString());
      }
      Action doPasteOfflineKey = new AbstractAction()
      {
        public void actionPerformed(ActionEvent e) {
          doPasteSerial();
        }
      };
      // Ctrl+V pastes the whole key over all boxes
      KeyStroke key = KeyStroke.getKeyStroke(86, 2);
      // The binding is made in each box's own input map, so Ctrl+V runs doPasteSerial from
      // whichever box has focus.
      for (JTextField textf : inputBoxes)
      {
        InputMap inputMap = textf.getInputMap();
        inputMap.put(key, doPasteOfflineKey);
      }
    }
    

    /**
     * Splits the clipboard text on "-" and fills boxes from the first one; "ABCDE-FGHIJ" fills two
     * boxes and leaves the rest untouched. setText passes through each box's filter, so parts are
     * upper-cased, and a part longer than five characters leaves its box unchanged. Exceptions are
     * discarded silently.
     */
    private void doPasteSerial()
    {
      Clipboard clipboard = getToolkit().getSystemClipboard();
      Transferable clipboardContent = clipboard.getContents(this);
      if ((clipboardContent != null) && (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor)))
      {
        try
        {
          String tempString = (String)clipboardContent.getTransferData(DataFlavor.stringFlavor);
          String[] parts = tempString.split("-");
          for (int i = 0; i < parts.length; i++)
          {
            inputBoxes[i].setText(parts[i]);
          }

        }
        catch (Exception e) {}
      }
    }
    
    /**
     * Joins the boxes with "-" and then strips the trailing dash with substring. Returns null as
     * soon as any box is empty.
     */
    public String getOfflinePassword()
    {
      String offline = "";
      for (JTextField tf : inputBoxes)
      {
        String boxText = tf.getText();
        if ((boxText == null) || (boxText.length() <= 0)) {
          return null;
        }
        offline = offline + boxText + "-";
      }
      return offline.substring(0, offline.length() - 1);
    }
  }
  
  // Limits the length of the input, upper-cases it and moves focus to the next field once full.
  public class DocumentSizeFilter
    extends DocumentFilter
  {
    /**
     * Limit checked against the whole document length; tf is the box that gets focus once this one
     * is full, or null for none.
     */
    private int maxCharacters;
    private JTextField tf;
    
    public DocumentSizeFilter(int maxChars, JTextField tf)
    {
      maxCharacters = maxChars;
      this.tf = tf;
    }
    
    public void insertString(DocumentFilter.FilterBypass fb, int offs, String str, AttributeSet a)
      throws BadLocationException
    {
      // Text that would push the box past the limit is dropped entirely rather than truncated.
      // Separately, focus moves on when a successor exists and the box is now full; in every other
      // case the method beeps.
      if (fb.getDocument().getLength() + str.length() <= maxCharacters) {
        super.insertString(fb, offs, str.toUpperCase(), a);
      }
      if ((tf != null) && (fb.getDocument().getLength() == maxCharacters)) {
        tf.requestFocusInWindow();
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
    }
    
    public void replace(DocumentFilter.FilterBypass fb, int offs, int length, String str, AttributeSet a)
      throws BadLocationException
    {
      // The size check subtracts the replaced length: with "ABCD" in the box, replacing two
      // selected characters by "XYZ" gives 4+3-2 = 5, which is accepted, and the now-full box
      // hands focus on. A change that is too long is rejected whole with a beep.
      if (fb.getDocument().getLength() + str.length() - length <= maxCharacters)
      {
        super.replace(fb, offs, length, str.toUpperCase(), a);
        if ((tf != null) && (fb.getDocument().getLength() == maxCharacters)) {
          tf.requestFocusInWindow();
        }
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }
}
