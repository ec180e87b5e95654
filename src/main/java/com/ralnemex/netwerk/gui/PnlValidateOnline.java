/*
 * A subscription login panel. The constructor lays out fixed-position fields and fills them with
 * the stored user name, the stored password and the registry's application id. Each of the three
 * buttons calls one method: online validation, an offline-validation event or a close event.
 * Online validation saves the typed credentials and sends them in a login query to the configured
 * server. The server's XML answer goes through YCXmlUtils, and Utils.validAbbo then decides
 * whether the panel reports a new subscription and closes, or reports an expired one.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.general.Registry;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.general.YCXmlUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Online subscription check: the server is asked about user name and password, and its answer
 * updates the subscription. The owner listens for EVT_CLOSE and EVT_VALIDATE_OFFLINE as property
 * change events.
 */
public class PnlValidateOnline
  extends JPanel
{
  /**
   * Owners must register for these exact names; the panel never acts on them itself.
   */
  public static final String EVT_CLOSE = "PnlValidateOnline.EVT_CLOSE";
  public static final String EVT_VALIDATE_OFFLINE = "PnlValidateOnline.EVT_VALIDATE_OFFLINE";
  private JButton btnExit;
  private JButton btnOffline;
  private JButton btnValidate;
  private JSeparator jSeparator1;
  private JLabel lblComputerId;
  private JLabel lblPassword;
  private JLabel lblUsername;
  private JLabel lblValidate01;
  private JLabel lblValidate02;
  private JLabel lblValidate03;
  private JTextField tfId;
  private JPasswordField pfPassword;
  private JTextField tfUserName;
  /**
   * utils gives the subscription verdict after the login call; reg supplies the application id
   * that is both shown in tfId and sent with the login request.
   */
  protected Utils utils = new Utils();
  private Registry reg = new Registry();

  public PnlValidateOnline()
  {
    initComponents();

    Settings settings = Settings.getInstance();

    lblValidate01.setText(settings.getLabel("dlgSubscriptionTextOnline01"));
    lblValidate02.setText(settings.getLabel("dlgSubscriptionTextOnline02"));
    lblValidate03.setText(settings.getLabel("dlgSubscriptionTextOnline03"));

    btnValidate.setText(settings.getLabel("dlgSubscriptionBtnValidate"));
    btnOffline.setText(settings.getLabel("dlgSubscriptionBtnOffline"));
    btnExit.setText(settings.getLabel("dlgSubscriptionBtnExit"));

    lblUsername.setText(settings.getLabel("lblUsername"));
    lblPassword.setText(settings.getLabel("lblPassword"));
    lblComputerId.setText(settings.getLabel("lblComputerId"));

    // The fields start from the last saved credentials, so a repeat check needs no typing;
    // doOnlineValidation saves whatever was edited.
    tfUserName.setText(settings.getUserName());
    pfPassword.setText(settings.getPassWord());
    tfId.setText(reg.getApplicationId());
  }

  /**
   * With a null layout every component needs setBounds, or it has zero size and stays invisible.
   */
  private void initComponents()
  {
    lblValidate01 = new JLabel();
    lblValidate02 = new JLabel();
    lblValidate03 = new JLabel();
    lblUsername = new JLabel();
    lblPassword = new JLabel();
    lblComputerId = new JLabel();
    tfUserName = new JTextField();
    pfPassword = new JPasswordField();
    tfId = new JTextField();
    btnValidate = new JButton();
    btnOffline = new JButton();
    btnExit = new JButton();
    jSeparator1 = new JSeparator();

    setLayout(null);

    add(lblValidate01);
    // The intro lines sit at y 11, 30 and 50, and the field rows at 100, 130 and 160, 30 px apart.
    // Labels run from x 10 to 130 and fields from 140, leaving a 10 px gap.
    lblValidate01.setBounds(10, 11, 370, 25);
    add(lblValidate02);
    lblValidate02.setBounds(10, 30, 370, 25);
    add(lblValidate03);
    lblValidate03.setBounds(10, 50, 370, 25);

    // 4 is SwingConstants.RIGHT, so the labels line up against their fields.
    lblUsername.setHorizontalAlignment(4);
    add(lblUsername);
    lblUsername.setBounds(10, 100, 120, 20);
    add(tfUserName);
    tfUserName.setBounds(140, 100, 230, 20);

    lblPassword.setHorizontalAlignment(4);
    add(lblPassword);
    lblPassword.setBounds(10, 130, 120, 20);
    add(pfPassword);
    pfPassword.setBounds(140, 130, 230, 20);

    lblComputerId.setHorizontalAlignment(4);
    add(lblComputerId);
    lblComputerId.setBounds(10, 160, 120, 20);
    // Read-only, so the id shown always comes from the registry.
    tfId.setEditable(false);
    add(tfId);
    tfId.setBounds(140, 160, 230, 20);

    add(jSeparator1);
    jSeparator1.setBounds(10, 200, 370, 10);

    btnValidate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        doOnlineValidation(); } });
    add(btnValidate);
    // The three buttons (10–120, 130–260 and 270–380) fill the same 370 px width as the separator
    // above them.
    btnValidate.setBounds(10, 215, 110, 23);

    btnOffline.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        doOfflineValidation(); } });
    add(btnOffline);
    btnOffline.setBounds(130, 215, 130, 23);

    btnExit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt) {
        doExit(); } });
    add(btnExit);
    btnExit.setBounds(270, 215, 110, 23);
  }

  private void doExit()
  {
    // Old and new values differ, so the event always fires.
    firePropertyChange(EVT_CLOSE, -1, 1);
  }

  private void doOfflineValidation()
  {
    // Fired with the same -1 to 1 change as doExit, so each click reaches the owner.
    firePropertyChange(EVT_VALIDATE_OFFLINE, -1, 1);
  }

  /**
   * Checks a non-blank user name and password, stores them, and asks the server. Its login answer
   * updates the subscription; only a valid subscription closes the panel.
   */
  private void doOnlineValidation()
  {
    Settings settings = Settings.getInstance();

    String username = tfUserName.getText();
    // getPassword returns a char array; it is turned into a String for the blank check and the
    // query.
    String password = String.valueOf(pfPassword.getPassword());

    // Trimmed text is compared with "", so a name of only spaces counts as empty. The early return
    // means nothing is saved or sent.
    if ((username == null) || username.trim().equalsIgnoreCase(""))
    {
      DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionUsernameReq"),
        settings.getLabel("dlgSubscriptioReqTitle"), 2);
      return;
    }
    if (password.trim().equalsIgnoreCase(""))
    {
      DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionPasswordReq"),
        settings.getLabel("dlgSubscriptioReqTitle"), 2);
      return;
    }

    // Credentials are stored before the request, so they persist even when the connection then
    // fails. The other arguments pass the current settings back, with null as the fifth.
    settings.saveSettings(username, password, settings.getInetUrl(), settings.getServerUrl(), null,
      settings.useLogin(), settings.isDebug());

    String sUrl = "http://" + settings.getServerUrl() + "?" + "ycservice=login" + "&user=" + username + "&pass=" + password
      + "&id=" + reg.getApplicationId() + "&name=" + settings.getShortTitle() + "&version=" + settings.getVersion()
      + "&lang=" + settings.getLanguageIdentifier();
    // Both are assigned only inside the try. The catch returns, so both hold values by the time
    // the checks below run.
    String[] loginData;
    boolean login;
    try
    {
      InputStream in = new URL(sUrl).openStream();
      try
      {
        loginData = YCXmlUtils.getLoginDataFromXml(in);
        // shows the server's refusal itself and stores the expiry date it sends
        login = YCXmlUtils.checkLoginToUpdateAbbo(loginData);
      }
      finally
      {
        // Closes the stream whether the parse succeeds or throws.
        in.close();
      }
    }
    catch (IOException ioe)
    {
      // An IOException from opening or reading ends the attempt with an error dialog; the panel
      // stays open for another try.
      Settings.printMsg(ioe.getMessage());
      DlgOptionPane.showErrorDialog(settings.getLabel("errorConnection"), settings.getLabel("errorLoginFailedTitle"), 5555, 1);
      return;
    }

    // The verdict comes from the subscription stored after the login call, not from login alone. A
    // valid subscription shows the third login value with the new-subscription text and then
    // closes the panel.
    if (utils.validAbbo())
    {
      DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionNew") + " " + loginData[2],
        settings.getLabel("dlgSubscriptionNewTitle"), 5555);
      firePropertyChange(EVT_CLOSE, -1, 1);
    }
    else if (login)
    {
      DlgOptionPane.showMessageDialog(settings.getLabel("dlgSubscriptionExpired"),
        settings.getLabel("dlgSubscriptionExpiredTitle"), 5555);
    }
  }
}
