/*
 * Shows a media file inside a Swing panel through a JMF player, with its own play, mute and
 * pop-out buttons, a progress bar and a time label. playFile needs a progress dialog from
 * setProgressDialog first: it shows the dialog and starts a SwingWorker whose doPlayFile closes
 * any earlier player and builds a new one. done then calls realize, and controllerUpdate drives
 * realize, then prefetch, then createUI before hiding the dialog. Any failure replaces the panel's
 * content with a label from doError. The no-argument constructor also starts a polling thread that
 * reads player and duration to refresh pb and lbl.
 */
package com.ralnemex.netwerk.gui.yccomponents;

import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.DlgProgress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

import javax.media.CachingControl;
import javax.media.CachingControlEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.Time;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.icon.EmptyIcon;
import org.jdesktop.swingx.painter.BusyPainter;

public class FlvPlayer extends JPanel implements ControllerListener {
  /**
   * The current JMF player, or null before the first file, while a new one is being made, or after
   * a controller error.
   */
  protected Player player = null;

  /**
   * visualComponent and controlComponent are reset to null for each new file so that createUI
   * builds them again for the new player.
   */
  protected Component visualComponent = null;

  protected Component controlComponent = null;

  /**
   * Holds the controls and video and is added to this panel; in reflecting mode it is the
   * ReflectionPanel instance instead.
   */
  protected JPanel container = new JPanel();

  protected ReflectionPanel reflection = new ReflectionPanel();

  protected String loadingText = "Loading";

  protected boolean reflecting = false;

  protected boolean playing = true;

  protected DlgProgress dlg;

  protected String mediaFile;

  protected JProgressBar pb = new JProgressBar();

  protected JLabel lbl = new JLabel();

  /**
   * Set in createUI and read by the polling thread to build the total-time half of lbl.
   */
  protected Time duration = null;

  public FlvPlayer() {
    // Chaining with false keeps container as the plain panel, so this constructor never uses the
    // reflection panel.
    this(false);
    setBackground(Color.BLACK);
    lbl.setHorizontalAlignment(SwingConstants.CENTER);

    Thread t = new Thread() {
      public void run() {
        // Runs forever; the try around each pass prints any exception and carries on, so one
        // failed read does not end the updates.
        while (true) {
          try {
            if (player != null) {
              int seconds = (int) player.getMediaTime().getSeconds();
              pb.setValue(seconds);
              if (duration != null) {
                String sd = secondsToString((int) duration.getSeconds());
                // For a clip at 65 s of 125 s the label reads "00:01:05/00:02:05".
                lbl.setText(secondsToString(seconds) + "/" + sd);
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          try {
            // Refreshes the bar and label about twice a second.
            Thread.sleep(500);
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    };

    // As a daemon the endless loop does not keep the JVM running.
    t.setDaemon(true);
    t.start();
  }

  public FlvPlayer(boolean reflecting) {
    this.reflecting = reflecting;
    this.setLayout(new BorderLayout());
    if (reflecting) {
      // The choice is made only here; setReflecting later changes the flag but not the container.
      container = reflection;
    }
    container.setLayout(new BorderLayout());
    // Not opaque, so the panel's black background shows around the video.
    container.setOpaque(false);
  }

  public void setProgressDialog(DlgProgress dlg) {
    this.dlg = dlg;
  }

  public void playFile(final String mediaFile) {
    this.mediaFile = mediaFile;
    SwingWorker worker = new SwingWorker() {
      protected Object doInBackground() throws Exception {
        try {
          doPlayFile(mediaFile);
        } catch (Exception e) {
          e.printStackTrace();
          // Rethrowing stores the exception as the worker's result; done does not read it and only
          // checks player.
          throw e;
        }
        return null;
      }

      public void done() {
        // With no player (doPlayFile showed the error) no controller event will hide the dialog.
        if (player == null) {
          dlg.setVisible(false);
        } else {
          // Starts the asynchronous realize, then prefetch chain that controllerUpdate handles on
          // later events.
          player.realize();
        }
      }
    };
    // The worker is started before the dialog is shown.
    worker.execute();
    dlg.setVisible(true);
  }

  protected void createUI() {
    removeAll();
    container.removeAll();

    // The player's own control panel component is only a test here and is never added; the custom
    // buttons below take its place, and only on the first build for each player.
    if (controlComponent == null
      && (controlComponent = player.getControlPanelComponent()) != null) {
      final JToggleButton play = new JToggleButton("Play");
      play.setPreferredSize(new Dimension(70, 20));
      play.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            JToggleButton btn = (JToggleButton)e.getSource();
            if (player != null) {
              // Selected means playing, so the button then offers "pause" and starts the player;
              // unselecting pauses it.
              if (btn.isSelected()) {
                btn.setText(Settings.getInstance().getLabel("flvplayer_pause"));
                start();
              } else {
                btn.setText(Settings.getInstance().getLabel("flvplayer_play"));
                pause();
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });

      final JToggleButton mute = new JToggleButton(Settings.getInstance().getLabel("flvplayer_mute"));
      mute.setPreferredSize(new Dimension(70, 20));
      mute.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            JToggleButton btn = (JToggleButton)e.getSource();
            if (player != null) {
              player.getGainControl().setMute(btn.isSelected());
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });

      final JButton popup = new JButton(Settings.getInstance().getLabel("flvplayer_popup"));
      popup.setPreferredSize(new Dimension(70, 20));
      popup.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (mediaFile != null) {
            try {
              if (player != null) {
                // Resets the play toggle so its text and state match the paused player before the
                // file opens elsewhere.
                if (play.isSelected()) {
                  play.setSelected(false);
                  play.setText(Settings.getInstance().getLabel("flvplayer_play"));
                }
                pause();
              }
              // open the file in the external player shipped with the application
              String file = mediaFile;
              if (file.startsWith("file://")) {
                file = file.substring("file://".length(), file.length());
              }
              // Program and path go as separate arguments, so spaces in either stay together.
              String[] process = {Utils.getApplicationPath() + "mplayerc.exe", file};
              Runtime.getRuntime().exec(process);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }
      });

      duration = player.getDuration();
      pb.setStringPainted(true);
      pb.setMinimum(0);
      // The bar counts whole seconds, so a 125.7 s clip gives a maximum of 125, matching the
      // truncated seconds the polling thread sets.
      pb.setMaximum((int) duration.getSeconds());

      JPanel pControls = new JPanel();
      // The huge preferred width lets the bar stretch across the panel while its height stays at
      // 55.
      pControls.setPreferredSize(new Dimension(Integer.MAX_VALUE, 55));
      JPanel pLeft = new JPanel();
      JPanel pMiddle = new JPanel();
      JPanel pRight = new JPanel();

      pLeft.setLayout(new BoxLayout(pLeft, BoxLayout.X_AXIS));
      pLeft.add(Box.createHorizontalGlue());
      pLeft.add(Box.createRigidArea(new Dimension(5, 5)));
      pLeft.add(play);
      pLeft.add(Box.createRigidArea(new Dimension(5, 0)));
      pLeft.add(mute);
      pLeft.add(Box.createRigidArea(new Dimension(5, 5)));
      pLeft.add(popup);
      pLeft.add(Box.createRigidArea(new Dimension(5, 5)));
      pLeft.add(Box.createHorizontalGlue());
      pMiddle.setLayout(new BorderLayout());
      pMiddle.add(pb);
      pRight.setLayout(new BorderLayout());
      pRight.add(lbl, BorderLayout.CENTER);
      pControls.setLayout(new BorderLayout());
      // The progress bar sits on top, the time label in the middle and the buttons below, with
      // glue on both sides centring the buttons.
      pControls.add(pLeft, BorderLayout.SOUTH);
      pControls.add(pMiddle, BorderLayout.NORTH);
      pControls.add(pRight, BorderLayout.CENTER);
      container.add(pControls, BorderLayout.SOUTH);
    }

    if (visualComponent == null
      && (visualComponent = player.getVisualComponent()) != null) {
      container.add(visualComponent, BorderLayout.CENTER);
      Dimension videoSize = visualComponent.getPreferredSize();
      // Places the video at the origin at its native size before the layout takes over.
      visualComponent.setBounds(0, 0, videoSize.width, videoSize.height);
    }
    add(container, BorderLayout.CENTER);

    invalidate();
    updateUI();
  }

  /**
   * Runs on the worker thread. The previous player is closed first, so on failure the error text
   * replaces the panel and player stays null.
   */
  protected void doPlayFile(String mediaFile) {
    try {
      removeAll();
      visualComponent = null;
      controlComponent = null;
      if (player != null) {
        // The listener is removed before close so the old player's closed event does not reach
        // controllerUpdate, whose closed-event branch would empty the panel.
        player.removeControllerListener(this);
        player.close();
        player = null;
      }

      // Asks JMF for lightweight renderers so the video component mixes with Swing components.
      Manager.setHint(Manager.LIGHTWEIGHT_RENDERER, true);
      player = Manager.createPlayer(new MediaLocator(mediaFile));
      player.addControllerListener(this);
    } catch (NoPlayerException e) {
      doError(e.getMessage());
      e.printStackTrace();
    } catch (IOException e) {
      doError("<html>IOException (" + e.getMessage() + ") for:<br> "
        + mediaFile + ".</html>");
      e.printStackTrace();
    }
  }

  public void doError(String error) {
    removeAll();
    // This local label shadows the lbl field, so the time label is left untouched; the text may be
    // HTML, as the callers pass.
    JLabel lbl = new JLabel(error);
    lbl.setForeground(Color.WHITE);
    lbl.setHorizontalAlignment(SwingConstants.CENTER);
    add(lbl, BorderLayout.CENTER);
    invalidate();
    updateUI();
  }

  protected JPanel createBusyLabel() {
    // Builds a 50 by 50 spinner of eight rounded bars with a trail of four, with loadingText
    // centred in a grid-bag cell below it.
    JXBusyLabel label = new JXBusyLabel(new Dimension(50, 50));
    BusyPainter painter = new BusyPainter(new RoundRectangle2D.Float(0f, 0f,
      15.000001f, 5f, 10f, 10f),
      new Ellipse2D.Float(7.5f, 7.5f, 35f, 35f));
    painter.setTrailLength(4);
    painter.setPoints(8);
    painter.setFrame(-1);
    label.setPreferredSize(new Dimension(50, 50));
    label.setIcon(new EmptyIcon(50, 50));
    label.setBusyPainter(painter);
    label.setHorizontalAlignment(SwingConstants.CENTER);
    label.setBusy(true);

    JLabel text = new JLabel(loadingText);
    text.setHorizontalAlignment(SwingConstants.CENTER);

    JPanel c = new JPanel();
    c.setOpaque(false);
    c.setLayout(new GridBagLayout());
    c.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE,
      new Insets(10, 0, 10, 0), 0, 0));
    c.add(text, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
      GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0,
        0), 0, 0));
    return c;
  }

  public void start() {
    if (player != null) {
      player.start();
    }
  }

  /**
   * Only stops playback; the prefetched resources stay, so start resumes at once.
   */
  public void pause() {
    if (player != null) {
      player.stop();
    }
  }
  
  public void stop() {
    if (player != null) {
      player.stop();
      // Also releases the resources the player gathered while prefetching.
      player.deallocate();
    }
  }  

  public void controllerUpdate(ControllerEvent event) {
    // Events after a controller error, which sets player to null, are ignored.
    if (player == null) {
      return;
    }

    if (event instanceof RealizeCompleteEvent) {
      player.prefetch();
    } else if (event instanceof PrefetchCompleteEvent) {
      // The UI is built only once prefetch is done, when duration and the components are ready.
      createUI();
      dlg.setVisible(false);
    } else if (event instanceof CachingControlEvent) {
      if (player.getState() > Player.Realizing) {
      } else {
        CachingControlEvent e = (CachingControlEvent) event;
        CachingControl cacher = e.getCachingControl();
      }
    } else if (event instanceof EndOfMediaEvent) {
      // Rewinds to the start; the stopped player is not restarted here.
      player.setMediaTime(new Time(0));
    } else if (event instanceof ControllerErrorEvent) {
      // Clearing player stops the buttons and the polling thread from touching the failed player.
      this.player = null;
      if (Settings.DEBUG) {
        System.err.println(((ControllerErrorEvent) event).getMessage());
      }
      doError(((ControllerErrorEvent) event).getMessage());
    } else if (event instanceof ControllerClosedEvent) {
      removeAll();
      invalidate();
      updateUI();
    } else {
      // Any other event, such as a start, closes the dialog if it is still showing.
      if (dlg.isVisible()) {
        dlg.setVisible(false);
      }
    }
  }

  public String getLoadingText() {
    return loadingText;
  }

  public void setLoadingText(String loadingText) {
    this.loadingText = loadingText;
  }

  public boolean isReflecting() {
    return reflecting;
  }

  public void setReflecting(boolean reflecting) {
    this.reflecting = reflecting;
  }

  /**
   * Hours wrap at 24: 3725 gives "01:02:05", and 90000 gives "01:00:00".
   */
  public static String secondsToString(long time) {
    int seconds = (int) (time % 60);
    int minutes = (int) ((time / 60) % 60);
    int hours = (int) ((time / 3600) % 24);
    String secondsStr = (seconds < 10) ? "0" + seconds : "" + seconds;
    String minutesStr = (minutes < 10) ? "0" + minutes : "" + minutes;
    String hoursStr = (hours < 10) ? "0" + hours : "" + hours;
    return new String(hoursStr + ":" + minutesStr + ":" + secondsStr);
  }
}
