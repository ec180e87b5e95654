/*
 * A dialog for entering a frame's settings: kader type, line thickness, line type and round-edge
 * size. It stores no result of its own. The selections and the raw text stay in public fields for
 * the owner to read after the dialog closes. returnStatus is RET_OK only when OK, or Enter through
 * the default button, ends the dialog; Esc, Cancel and closing the window all give RET_CANCEL. The
 * line controls are hidden while FILL is selected and shown for LINE or BOTH. The text fields are
 * neither parsed nor checked here.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class KaderEditor extends JDialog {

  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;

  /** Creates new form KaderEditor */
  public KaderEditor(JFrame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    setTitle("Add Frame");
    // Called after the pack in initComponents, so this fixed size replaces the packed one.
    setSize(350, 260);
    // A null reference centers the dialog on the screen rather than over the parent.
    setLocationRelativeTo(null);
    setAlwaysOnTop(true);

    jTextFieldEdgeSize.setText("0");
    jTextFieldLineSize.setText("1");

    // The first addItem into an empty combo box selects that item and fires its action listener.
    // FILL therefore starts selected.
    for (KaderController.KaderType kt : KaderController.KaderType.values()) {
      jComboBoxKaderType.addItem(kt);
    }
    for (KaderController.LineType lt : KaderController.LineType.values()) {
      jComboBoxLineType.addItem(lt);
    }

    // Hidden to match FILL, the kader type selected at start. From then on
    // jComboBoxKaderTypeActionPerformed keeps them in step with the selection.
    jLabelLineSize.setVisible(false);
    jLabelLineSizeUnit.setVisible(false);
    jTextFieldLineSize.setVisible(false);
    jLabelLineType.setVisible(false);
    jComboBoxLineType.setVisible(false);

    // Close the dialog when Esc is pressed
    String cancelName = "cancel";
    // Binding Esc on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it cancel
    // whichever child has focus.
    InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
    ActionMap actionMap = getRootPane().getActionMap();
    actionMap.put(cancelName, new AbstractAction() {

      @Override
      public void actionPerformed(ActionEvent e) {
        doClose(RET_CANCEL);
      }
    });
  }

  public int getReturnStatus() {
    return returnStatus;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
    @SuppressWarnings("unchecked")
  private void initComponents() {

    jPanel1 = new JPanel();
    jComboBoxKaderType = new JComboBox<>();
    okButton = new JButton();
    cancelButton = new JButton();
    jLabelEdges = new JLabel();
    jLabelType = new JLabel();
    jTextFieldEdgeSize = new JTextField();
    jLabelEdgesUnit = new JLabel();
    jLabelLineSize = new JLabel();
    jTextFieldLineSize = new JTextField();
    jLabelLineSizeUnit = new JLabel();
    jComboBoxLineType = new JComboBox<>();
    jLabelLineType = new JLabel();

    setBackground(new Color(0, 0, 0));
    setForeground(new Color(255, 255, 255));
    // Closing the window through its frame decoration goes through closeDialog, so it reports
    // RET_CANCEL.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });
    // A null layout makes the setBounds calls below place each component at fixed pixel positions.
    // Adding a component without bounds would leave it invisible.
    getContentPane().setLayout(null);

    jPanel1.setBackground(new Color(0, 0, 0));
    jPanel1.setForeground(new Color(255, 255, 255));
    jPanel1.setLayout(null);

    jComboBoxKaderType.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jComboBoxKaderTypeActionPerformed(evt);
      }
    });
    jPanel1.add(jComboBoxKaderType);
    jComboBoxKaderType.setBounds(170, 20, 120, 22);

    okButton.setBackground(new Color(0, 0, 0));
    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });
    jPanel1.add(okButton);
    okButton.setBounds(150, 140, 71, 25);

    // Enter presses OK from anywhere in the dialog, so it closes with RET_OK.
    getRootPane().setDefaultButton(okButton);

    cancelButton.setBackground(new Color(0, 0, 0));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    jPanel1.add(cancelButton);
    cancelButton.setBounds(230, 140, 71, 25);

    jLabelEdges.setBackground(new Color(0, 0, 0));
    jLabelEdges.setForeground(new Color(255, 255, 255));
    jLabelEdges.setText("Round Edges");
    jPanel1.add(jLabelEdges);
    jLabelEdges.setBounds(20, 110, 140, 20);

    jLabelType.setBackground(new Color(0, 0, 0));
    jLabelType.setForeground(new Color(255, 255, 255));
    jLabelType.setText("Kader Type");
    jPanel1.add(jLabelType);
    jLabelType.setBounds(20, 20, 140, 16);

    jTextFieldEdgeSize.setHorizontalAlignment(JTextField.RIGHT);
    jPanel1.add(jTextFieldEdgeSize);
    jTextFieldEdgeSize.setBounds(170, 110, 80, 22);

    jLabelEdgesUnit.setBackground(new Color(0, 0, 0));
    jLabelEdgesUnit.setForeground(new Color(255, 255, 255));
    jLabelEdgesUnit.setText("px");
    jPanel1.add(jLabelEdgesUnit);
    jLabelEdgesUnit.setBounds(260, 100, 30, 20);

    jLabelLineSize.setBackground(new Color(0, 0, 0));
    jLabelLineSize.setForeground(new Color(255, 255, 255));
    jLabelLineSize.setText("Line Thickness");
    jPanel1.add(jLabelLineSize);
    jLabelLineSize.setBounds(20, 50, 140, 20);

    jTextFieldLineSize.setHorizontalAlignment(JTextField.RIGHT);
    jPanel1.add(jTextFieldLineSize);
    jTextFieldLineSize.setBounds(170, 50, 80, 22);

    jLabelLineSizeUnit.setBackground(new Color(0, 0, 0));
    jLabelLineSizeUnit.setForeground(new Color(255, 255, 255));
    jLabelLineSizeUnit.setText("px");
    jPanel1.add(jLabelLineSizeUnit);
    jLabelLineSizeUnit.setBounds(260, 50, 30, 20);

    jComboBoxLineType.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jComboBoxLineTypeActionPerformed(evt);
      }
    });
    jPanel1.add(jComboBoxLineType);
    jComboBoxLineType.setBounds(170, 80, 120, 22);

    jLabelLineType.setBackground(new Color(0, 0, 0));
    jLabelLineType.setForeground(new Color(255, 255, 255));
    jLabelLineType.setText("Line Type");
    jPanel1.add(jLabelLineType);
    jLabelLineType.setBounds(20, 80, 140, 20);

    getContentPane().add(jPanel1);
    // The panel fills the full 350-pixel width of the dialog; the buttons sit at y 140 inside it.
    jPanel1.setBounds(0, 0, 350, 210);

    pack();
  }

  private void okButtonActionPerformed(ActionEvent evt) {
    doClose(RET_OK);
  }

  private void cancelButtonActionPerformed(ActionEvent evt) {
    doClose(RET_CANCEL);
  }

  private void closeDialog(WindowEvent evt) {
    doClose(RET_CANCEL);
  }

  private void jComboBoxKaderTypeActionPerformed(ActionEvent evt) {
    // The combo box holds KaderType constants, added in the constructor, so this cast matches its
    // items.
    KaderController.KaderType kt = (KaderController.KaderType) jComboBoxKaderType.getSelectedItem();
    if (kt == KaderController.KaderType.FILL) {
      jLabelLineSize.setVisible(false);
      jLabelLineSizeUnit.setVisible(false);
      jTextFieldLineSize.setVisible(false);
      jLabelLineType.setVisible(false);
      jComboBoxLineType.setVisible(false);
    } else if (kt == KaderController.KaderType.LINE || kt == KaderController.KaderType.BOTH) {
      jLabelLineSize.setVisible(true);
      jLabelLineSizeUnit.setVisible(true);
      jTextFieldLineSize.setVisible(true);
      jLabelLineType.setVisible(true);
      jComboBoxLineType.setVisible(true);
    }
  }

  private void jComboBoxLineTypeActionPerformed(ActionEvent evt) {
  }

  /**
   * returnStatus is set before the window is hidden and disposed. Code resuming after a modal
   * setVisible(true) therefore already sees the final status.
   */
  private void doClose(int retStatus) {
    returnStatus = retStatus;
    setVisible(false);
    dispose();
  }
  private JButton cancelButton;
  public JComboBox jComboBoxKaderType;
  public JComboBox jComboBoxLineType;
  private JLabel jLabelEdges;
  private JLabel jLabelEdgesUnit;
  private JLabel jLabelLineSize;
  private JLabel jLabelLineSizeUnit;
  private JLabel jLabelLineType;
  private JLabel jLabelType;
  private JPanel jPanel1;
  public JTextField jTextFieldEdgeSize;
  public JTextField jTextFieldLineSize;
  private JButton okButton;
  /**
   * Starts at cancel, so the dialog reports RET_CANCEL unless OK ends it.
   */
  public int returnStatus = RET_CANCEL;
}
