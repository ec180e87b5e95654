/*
 * Builds the modal, undecorated, always-on-top option dialogs used across the GUI, and offers
 * static helpers that each create a dialog, show it, read the outcome and dispose it. Every
 * constructor funnels into makeDialog, which lays out a title bar, a content panel for subclasses
 * to fill and a bottom row of touch-sized buttons picked by a button-set code. Each button writes
 * its result code into the static returnValue and hides the dialog, which ends the blocking
 * setVisible(true) call in the helper. Because returnValue is shared by all dialogs, helpers reset
 * it before showing and read it right after the hide, so the value read is whatever the last
 * pressed button in any dialog wrote.
 */
package com.ralnemex.netwerk.gui;

import com.ralnemex.netwerk.animation.AnimatorChangeListener;
import com.ralnemex.netwerk.animation.GUIAnimator;
import com.ralnemex.netwerk.data.DataFactory;
import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.general.Utils;
import com.ralnemex.netwerk.gui.ais.DlgOptionPaneAISChangeDestination;
import com.ralnemex.netwerk.gui.ais.DlgOptionPaneAISChangeETA;
import com.ralnemex.netwerk.gui.ais.DlgOptionPaneAISChangePersonsOnBoard;
import com.ralnemex.netwerk.gui.ais.DlgOptionPaneAISChangeStaticDraught;
import com.ralnemex.netwerk.service.navigatie.gui.popups.NavigationPopupDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**
 * Instances are built only through the protected constructors, so outside code reaches this type
 * through subclasses or the static helpers below.
 */
public class DlgOptionPane extends JDialog
{

	/**
	 * Error-kind codes passed as errorType to showErrorDialog; ERROR_WARNING is also passed as the
	 * pane type by the warning message helpers.
	 */
	public static final int ERROR_ERROR = 1;
	public static final int ERROR_WARNING = 2;

	/**
	 * Result codes stored in returnValue. CLOSED is what the confirm helpers reset to before
	 * showing, so it is returned when no button handler ran.
	 */
	public static final int OK = 6555;
	public static final int OK_ALL = 6556;
	public static final int CANCEL = 6557;
	public static final int CLOSED = 6558;
	/**
	 * ADD and OVERWRITE reuse the values of OK and OK_ALL because the add/overwrite button set
	 * only relabels the OK and OK-all buttons, so a caller may compare against either name.
	 */
	public static final int ADD = 6555;
	public static final int OVERWRITE = 6556;

	/**
	 * Button-set codes. Only BUTTONS_OK_CANCEL and BUTTONS_OK_OKALL_CANCEL add buttons beyond OK,
	 * so BUTTONS_OK, BUTTONS_OK_ALL, BUTTONS_CANCEL and any unknown code all show the OK button
	 * alone.
	 */
	public static final int BUTTONS_OK = 5555;
	public static final int BUTTONS_OK_ALL = 5556;
	public static final int BUTTONS_CANCEL = 5557;
	public static final int BUTTONS_OK_CANCEL = 5558;
	public static final int BUTTONS_OK_OKALL_CANCEL = 5559;
	/**
	 * Shows the same three buttons as BUTTONS_OK_OKALL_CANCEL under Add, Overwrite and Cancel
	 * labels; the clicks yield OK and OK_ALL, which equal ADD and OVERWRITE.
	 */
	public static final int BUTTONS_ADD_OVERWRITE_CANCEL = 6665;

	protected static final int MAX_DLG_HEIGHT = 320;
	/**
	 * Shared, mutable size used for every new dialog and its title bar; changing it affects all
	 * dialogs created afterwards.
	 */
	protected static Dimension sizeDialogPane = new Dimension(512, 180);

	private JButton jButtonOk = new JButton();
	private JButton jButtonOkAll = new JButton();
	private JButton jButtonCancel = new JButton();

	protected JPanel pnlMain = new JPanel();
	protected TransparentJPanel pnlContent = new TransparentJPanel();
	protected TransparentJPanel pnlBottom = new TransparentJPanel();
	protected Component parent = null;
	/**
	 * Static, so one value serves every dialog; each button handler writes it before hiding, and
	 * helpers reset it to CLOSED or -1 before showing so an earlier dialog's result is not
	 * reported.
	 */
	private static int returnValue = CANCEL;

	/**
	 * Countdown state for the timed confirm helpers, read and written by their animator listener:
	 * the seconds still shown on the OK button.
	 */
	private static int iCountDown = 0;
	/**
	 * OK label with a [countdown] placeholder, rebuilt on each tick by replacing the placeholder
	 * with iCountDown.
	 */
	private static String sCDText = "";

	/**
	 * Makes the dialog modal to its owner, keeps the owner for centring and builds the layout; the
	 * three constructors differ only in the owner type.
	 */
	protected DlgOptionPane( JFrame parent, String sTitleText, int panelType )
	{
		super( parent, true );
		this.parent = parent;
		makeDialog( sTitleText, panelType );
	}

	protected DlgOptionPane( JDialog parent, String sTitleText, int panelType )
	{
		super( parent, true );
		this.parent = parent;
		makeDialog( sTitleText, panelType );
	}

	protected DlgOptionPane( Frame parent, String sTitleText, int panelType )
	{
		super( parent, true );
		this.parent = parent;
		makeDialog( sTitleText, panelType );
	}

	/**
	 * Size is set before setLocationRelativeTo because centring uses the dialog's current size;
	 * the title bar is built from the same shared size.
	 */
	private void makeDialog( String sTitleText, int panelType )
	{
		this.setUndecorated( true );
		this.setAlwaysOnTop( true );
		this.setLayout( new BorderLayout() );
		this.setResizable( false );
		this.setTitle( sTitleText );
		this.setSize( sizeDialogPane );
		this.setLocationRelativeTo( parent );

		pnlMain.setLayout( new BorderLayout() );
		pnlMain.setOpaque( true );
		pnlMain.setBorder( BorderFactory.createBevelBorder( BevelBorder.RAISED ) );
		this.add( pnlMain, BorderLayout.CENTER );

		NavigationPopupDialog.makeTitleBar( this, pnlMain, null, sizeDialogPane, sTitleText );

		pnlMain.add( pnlContent, BorderLayout.CENTER );
		pnlMain.add( pnlBottom, BorderLayout.SOUTH );

		pnlContent.setLayout( new BorderLayout() );
		pnlContent.setBorder( BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) );

		// Runs once per dialog from here, so each button gets exactly one listener.
		initializeBottomPanel( panelType );

		// The night mode overlay becomes the glass pane and is made visible, so it is drawn over
		// the whole dialog, buttons included.
		NightModeOverlayPanel nightOverlayPanel = NightModeOverlay.getInstance().getPanel();
		setGlassPane( nightOverlayPanel );
		nightOverlayPanel.setVisible( true );
	}

	/**
	 * Sets the button labels from localized Settings strings, then places the chosen buttons in a
	 * centred row with 16-pixel gaps, padded above and below by 5-pixel spacers.
	 */
	private void initializeBottomPanel( int panelType )
	{
		switch( panelType )
		{
			case BUTTONS_ADD_OVERWRITE_CANCEL:
				jButtonOk.setText( Settings.getInstance().getLabel( "dlgConfirmAdd" ) );
				jButtonOkAll.setText( Settings.getInstance().getLabel( "dlgConfirmOverwrite" ) );
				jButtonCancel.setText( Settings.getInstance().getLabel( "dlgConfirmCancel" ) );
				// Rewriting the code lets the placement checks below treat the add/overwrite set
				// exactly like OK, OK-all and Cancel.
				panelType = BUTTONS_OK_OKALL_CANCEL;
				break;

			default:
				jButtonOk.setText( Settings.getInstance().getLabel( "dlgConfirmOk" ) );
				jButtonOkAll.setText( Settings.getInstance().getLabel( "dlgConfirmOkAll" ) );
				jButtonCancel.setText( Settings.getInstance().getLabel( "dlgConfirmCancel" ) );
		}

		pnlBottom.removeAll();
		pnlBottom.setLayout( new BoxLayout( pnlBottom, BoxLayout.Y_AXIS ) );

		jButtonOk.setFont( GuiSettings.textFontMainBold );
		jButtonOk.setOpaque( false );
		NavigationPopupDialog.setTouchButtonSize( jButtonOk );

		jButtonOkAll.setFont( GuiSettings.textFontMainBold );
		jButtonOkAll.setOpaque( false );
		NavigationPopupDialog.setTouchButtonSize( jButtonOkAll );

		jButtonCancel.setFont( GuiSettings.textFontMainBold );
		jButtonCancel.setOpaque( false );
		NavigationPopupDialog.setTouchButtonSize( jButtonCancel );

		// Each listener forwards to a private handler that records its result code and hides the
		// dialog.
		jButtonOk.addActionListener( new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					jButtonOkActionPerformed();
				}
			} );

		jButtonOkAll.addActionListener( new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					jButtonOkAllActionPerformed();
				}
			} );

		jButtonCancel.addActionListener( new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed( ActionEvent e )
				{
					jButtonCancelActionPerformed();
				}
			} );

		TransparentJPanel pnl = new TransparentJPanel();
		pnl.setLayout( new FlowLayout( FlowLayout.CENTER, 16, 0 ) );
		pnl.add( jButtonOk );

		// Example: BUTTONS_OK_CANCEL places OK then Cancel; BUTTONS_OK_OKALL_CANCEL places OK,
		// OK-all, Cancel in that order.
		if( panelType == BUTTONS_OK_OKALL_CANCEL )
		{
			pnl.add( jButtonOkAll );
		}

		if( ( panelType == BUTTONS_OK_CANCEL ) || ( panelType == BUTTONS_OK_OKALL_CANCEL ) )
		{
			pnl.add( jButtonCancel );
		}

		pnlBottom.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );
		pnlBottom.add( pnl );
		pnlBottom.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );
	}

	/**
	 * Label setters let helpers replace the localized text after construction; the timed helpers
	 * read the OK label back to build their countdown text.
	 */
	public void setOkButtonText( String text )
	{
		jButtonOk.setText( text );
	}

	/**
	 * Exposed so the countdown listener can press OK through doClick, which runs the same handler
	 * as a user click.
	 */
	public JButton getOkButton()
	{
		return jButtonOk;
	}

	public String getOkButtonText()
	{
		return jButtonOk.getText();
	}

	public void setOkAllButtonText( String text )
	{
		jButtonOkAll.setText( text );
	}

	public void setCancelButtonText( String text )
	{
		jButtonCancel.setText( text );
	}

	/**
	 * Hiding a modal dialog returns control to the helper, which reads returnValue; the dialog is
	 * not disposed here, so the helper can still query it before calling dispose.
	 */
	private void jButtonOkActionPerformed()
	{
		returnValue = OK;
		this.setVisible( false );
	}

	private void jButtonOkAllActionPerformed()
	{
		returnValue = OK_ALL;
		this.setVisible( false );
	}

	private void jButtonCancelActionPerformed()
	{
		returnValue = CANCEL;
		this.setVisible( false );
	}

	/**
	 * Shows a caller-built panel as the entire content pane, replacing the title bar, content and
	 * button rows that makeDialog built, so none of those buttons is displayed. The value 6555
	 * matches no BUTTONS_ code and takes the default branch. The pane is resized and recentred on
	 * screen through Utils.centerFrame. When modal it is returned after it hides; when not modal
	 * it returns at once while still showing. Any exception is printed and null returned.
	 */
	public static DlgOptionPane showCustomOptionPanel( boolean touchEnabled, JPanel contentPane, String sTitleText, boolean modal )
	{
		try
		{
			// The singleton is fetched first and its result discarded, then the static
			// getParentFrame() supplies the owner; the owner-less helpers below repeat this.
			DataFactory.getInstance();
			DlgOptionPane pane = new DlgOptionPane( DataFactory.getParentFrame(), sTitleText, 6555 );
			pane.setSize( sizeDialogPane );
			pane.setLocation( Utils.centerFrame( sizeDialogPane ) );
			pane.getContentPane().removeAll();
			pane.setContentPane( contentPane );

			pane.setModal( modal );
			// When modal, this returns only after the pane has been hidden.
			pane.setVisible( true );

			return pane;
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return null;
	}

	/**
	 * Blocks until the dialog hides, then disposes it; exceptions are only printed, so the caller
	 * gets no sign of failure.
	 */
	public static void showErrorDialog( String sLabelText, String sTitleText, int paneType, int errorType )
	{
		try
		{
			DataFactory.getInstance();
			DlgOptionPaneErrorMessage dlg = new DlgOptionPaneErrorMessage( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType, errorType );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	/**
	 * The message overloads differ only in the owner; the owner-less ones use the DataFactory
	 * parent frame.
	 */
	public static void showMessageDialog( JFrame parent, String sLabelText, String sTitleText, int paneType )
	{
		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	public static void showMessageDialog( JDialog parent, String sLabelText, String sTitleText, int paneType )
	{
		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	public static void showMessageDialog( String sLabelText, String sTitleText, int paneType )
	{
		try
		{
			DataFactory.getInstance();
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	/**
	 * The error variants pass JOptionPane.ERROR_MESSAGE as the pane type and the fixed title
	 * "Error".
	 */
	public static void showMessageDialogError( String sLabelText )
	{
		try
		{
			DataFactory.getInstance();
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( DataFactory.getParentFrame(), sLabelText, "Error", JOptionPane.ERROR_MESSAGE );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	public static void showMessageDialogError( JFrame parent, String sLabelText )
	{
		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, "Error", JOptionPane.ERROR_MESSAGE );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	/**
	 * The warning variants pass ERROR_WARNING as the pane type and the fixed title "Warning".
	 */
	public static void showMessageDialogWarning( String sLabelText )
	{
		try
		{
			DataFactory.getInstance();
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( DataFactory.getParentFrame(), sLabelText, "Warning", ERROR_WARNING );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	public static void showMessageDialogWarning( JFrame parent, String sLabelText )
	{
		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, "Warning", ERROR_WARNING );
			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}
	}

	/**
	 * Owner-less overloads use the DataFactory parent frame; overloads without texts pass null,
	 * which keeps the localized labels.
	 */
	public static int showConfirmDialog( String sLabelText, String sTitleText, int paneType, String okText, String cancelText )
	{
		DataFactory.getInstance();
		return showConfirmDialog( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType, okText, cancelText );
	}

	public static int showConfirmDialog( String sLabelText, String sTitleText, int paneType )
	{
		DataFactory.getInstance();
		return showConfirmDialog( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType );
	}

	public static int showConfirmDialog( JFrame parent, String sLabelText, String sTitleText, int paneType )
	{
		return showConfirmDialog( parent, sLabelText, sTitleText, paneType, null, null );
	}

	public static int showConfirmDialog( JDialog parent, String sLabelText, String sTitleText, int paneType )
	{
		return showConfirmDialog( parent, sLabelText, sTitleText, paneType, null, null );
	}

	/**
	 * Resetting to CLOSED first means CLOSED is returned if construction throws or the dialog
	 * hides without a button handler; otherwise the pressed button's code, e.g. OK (6555) or
	 * CANCEL (6557). A null okText or cancelText keeps the default label.
	 */
	public static int showConfirmDialog( JDialog parent, String sLabelText, String sTitleText, int paneType, String okText, String cancelText )
	{
		returnValue = CLOSED;

		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );

			if( okText != null )
			{
				dlg.setOkButtonText( okText );
			}

			if( cancelText != null )
			{
				dlg.setCancelButtonText( cancelText );
			}

			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return returnValue;
	}

	/**
	 * Same flow as the JDialog-owner version, for a JFrame owner.
	 */
	public static int showConfirmDialog( JFrame parent, String sLabelText, String sTitleText, int paneType, String okText, String cancelText )
	{
		returnValue = CLOSED;

		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );

			if( okText != null )
			{
				dlg.setOkButtonText( okText );
			}

			if( cancelText != null )
			{
				dlg.setCancelButtonText( cancelText );
			}

			dlg.setVisible( true );
			dlg.dispose();
		} catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return returnValue;
	}

	/**
	 * The shorter timed overloads only fill in the owner or null label texts and delegate.
	 */
	public static int showConfirmTimedDialog( String sLabelText, String sTitleText, int paneType, String okText, String cancelText, int waitTime )
	{
		DataFactory.getInstance();
		return showConfirmTimedDialog( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType, okText, cancelText, waitTime );
	}

	public static int showConfirmTimedDialog( String sLabelText, String sTitleText, int paneType, int waitTime )
	{
		DataFactory.getInstance();
		return showConfirmTimedDialog( DataFactory.getParentFrame(), sLabelText, sTitleText, paneType, waitTime );
	}

	public static int showConfirmTimedDialog( JFrame parent, String sLabelText, String sTitleText, int paneType, int waitTime )
	{
		return showConfirmTimedDialog( parent, sLabelText, sTitleText, paneType, null, null, waitTime );
	}

	public static int showConfirmTimedDialog( JDialog parent, String sLabelText, String sTitleText, int paneType, int waitTime )
	{
		return showConfirmTimedDialog( parent, sLabelText, sTitleText, paneType, null, null, waitTime );
	}

	/**
	 * Trace with waitTime 5 and label "Ok": sCDText becomes "Ok ([countdown]s)" and the button
	 * shows "Ok (5s)". Ticks that find more than 1 decrement and relabel: 4, 3, 2, 1; the fifth
	 * tick finds 1 and clicks OK, so returnValue becomes OK and the dialog hides. waitTime 1
	 * clicks on the first tick; with 0 or less the counter never equals 1, so it keeps falling and
	 * no automatic click happens.
	 */
	public static int showConfirmTimedDialog( JDialog parent, String sLabelText, String sTitleText, int paneType, String okText, String cancelText, int waitTime )
	{
		iCountDown = waitTime;
		returnValue = CLOSED;

		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );

			if( okText != null )
			{
				dlg.setOkButtonText( okText );
			}

			if( cancelText != null )
			{
				dlg.setCancelButtonText( cancelText );
			}

			sCDText = dlg.getOkButtonText() + " ([countdown]s)";
			dlg.setOkButtonText( sCDText.replace( "[countdown]", String.valueOf( iCountDown ) ) );
			// The listener captures the effectively final dlg but reads and writes the static
			// countdown fields, so every open timed dialog shares one counter.
			AnimatorChangeListener animCountDownListener = new AnimatorChangeListener()
			{
				@Override
				public void animatorChange( int evt )
				{
					if( iCountDown == 1 )
					{
						dlg.getOkButton().doClick();
					}
					else
					{
						iCountDown--;
						dlg.setOkButtonText( sCDText.replace( "[countdown]", String.valueOf( iCountDown ) ) );
					}
				}
			};

			// Registered just before the blocking show and removed with the same 1000 argument
			// right after it returns, so ticks reach this listener only while the dialog is
			// showing.
			GUIAnimator.getInstance().addAnimatorChangeListener( 1000, animCountDownListener );
			dlg.setVisible( true );
			GUIAnimator.getInstance().removeAnimatorChangeListener( 1000, animCountDownListener );
			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return returnValue;
	}

	/**
	 * JFrame-owner twin of the timed helper above, with the same countdown trace.
	 */
	public static int showConfirmTimedDialog( JFrame parent, String sLabelText, String sTitleText, int paneType, String okText, String cancelText, int waitTime )
	{
		iCountDown = waitTime;
		returnValue = CLOSED;

		try
		{
			DlgOptionPaneMessage dlg = new DlgOptionPaneMessage( parent, sLabelText, sTitleText, paneType );

			if( okText != null )
			{
				dlg.setOkButtonText( okText );
			}

			if( cancelText != null )
			{
				dlg.setCancelButtonText( cancelText );
			}

			sCDText = dlg.getOkButtonText() + " ([countdown]s)";
			dlg.setOkButtonText( sCDText.replace( "[countdown]", String.valueOf( iCountDown ) ) );
			AnimatorChangeListener animCountDownListener = new AnimatorChangeListener()
			{
				@Override
				public void animatorChange( int evt )
				{
					if( iCountDown == 1 )
					{
						dlg.getOkButton().doClick();
					}
					else
					{
						iCountDown--;
						dlg.setOkButtonText( sCDText.replace( "[countdown]", String.valueOf( iCountDown ) ) );
					}
				}
			};

			GUIAnimator.getInstance().addAnimatorChangeListener( 1000, animCountDownListener );

			dlg.setVisible( true );
			GUIAnimator.getInstance().removeAnimatorChangeListener( 1000, animCountDownListener );
			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return returnValue;
	}

	public static String showInputDialog( Container parent, String sLabelText, String sTitleText, int paneType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue )
	{
		return showInputDialog( parent, sLabelText, sTitleText, paneType, icon, selectionValues, initialSelectionValue, null );

	}

	/**
	 * The dialog is owned by JOptionPane.getRootFrame(). returnValue is reset to -1 so only an OK
	 * press makes it OK; the input is then read before dispose. In every other case, including
	 * exceptions, defaultValue is returned, which may be null.
	 */
	public static String showInputDialog( Container parentComponent, String sLabelText, String sTitleText, int paneType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue, String defaultValue )
	{
		String ret = defaultValue;
		returnValue = -1;
		try
		{
			DlgOptionPaneInput dlg = new DlgOptionPaneInput( JOptionPane.getRootFrame(), sLabelText, sTitleText, paneType, icon, selectionValues, initialSelectionValue );
			dlg.setVisible( true );

			if( returnValue == OK )
			{
				ret = dlg.getInput();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	public static String showInputDialog( String sLabelText, String sTitleText, int paneType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue )
	{
		return showInputDialog( sLabelText, sTitleText, paneType, icon, selectionValues, initialSelectionValue, null );
	}

	/**
	 * Falls back to the DataFactory parent frame as owner.
	 */
	public static String showInputDialog( String sLabelText, String sTitleText, int paneType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue, String defaultValue )
	{
		DataFactory.getInstance();
		return showInputDialog( sLabelText, sTitleText, paneType, icon, selectionValues, initialSelectionValue, defaultValue, DataFactory.getParentFrame() );
	}

	public static String showInputDialog( String sLabelText, String sTitleText, int paneType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue, String defaultValue, JFrame jfParent )
	{
		// A null owner is replaced by the DataFactory parent frame before the dialog is built.
		if( jfParent == null )
		{
			DataFactory.getInstance();
			jfParent = DataFactory.getParentFrame();
		}

		String ret = defaultValue;
		returnValue = -1;
		try
		{
			DlgOptionPaneInput dlg = new DlgOptionPaneInput( jfParent, sLabelText, sTitleText, paneType, icon, selectionValues, initialSelectionValue );
			dlg.setVisible( true );

			if( returnValue == OK )
			{
				ret = dlg.getInput();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Returns an empty list unless the dialog reports OK through its own getReturnValue(), in
	 * which case its titles list is returned; exceptions also give the empty list.
	 */
	public static ArrayList<String> showAddDatascreenDialog( String titleText, String initialText )
	{
		DataFactory.getInstance();
		JFrame jfParent = DataFactory.getParentFrame();

		ArrayList<String> ret = new ArrayList<String>();
		returnValue = -1;
		try
		{
			DlgOptionPaneDataScreen dlg = new DlgOptionPaneDataScreen( jfParent, titleText, initialText, false );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getTitles();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	public static ArrayList<String> showAddDatascreenDialog()
	{
		DataFactory.getInstance();
		JFrame jfParent = DataFactory.getParentFrame();

		ArrayList<String> ret = new ArrayList<String>();
		returnValue = -1;
		try
		{
			DlgOptionPaneDataScreen dlg = new DlgOptionPaneDataScreen( jfParent, false );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getTitles();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * On OK the selected profile is appended after the titles, so the caller finds it last: titles
	 * [A, B] with profile P give [A, B, P].
	 */
	public static ArrayList<String> showAddTabletDatascreenDialog()
	{
		DataFactory.getInstance();
		JFrame jfParent = DataFactory.getParentFrame();

		ArrayList<String> ret = new ArrayList<String>();
		returnValue = -1;
		try
		{
			DlgOptionPaneDataScreen dlg = new DlgOptionPaneDataScreen( jfParent, true );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getTitles();
				ret.add( dlg.getSelectedProfile() );
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Builds the dialog from the existing titles with no owner argument; same empty-list rule when
	 * not confirmed.
	 */
	public static ArrayList<String> showDatascreenTitleDialog( ArrayList<String> titles )
	{
		ArrayList<String> ret = new ArrayList<String>();
		returnValue = -1;
		try
		{
			DlgOptionPaneDataScreen dlg = new DlgOptionPaneDataScreen( titles );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getTitles();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * The owner is the nearest JFrame ancestor of jPanel, or null when the panel is not inside a
	 * JFrame. Returns null unless the dialog reports OK.
	 */
	public static String showAISChangeDestinationDialog( JPanel jPanel, String prevDestination )
	{
		String ret = null;
		returnValue = -1;
		try
		{
			JFrame rootFrame = (JFrame)SwingUtilities.getAncestorOfClass( JFrame.class, jPanel );
			DlgOptionPaneAISChangeDestination dlg = new DlgOptionPaneAISChangeDestination( rootFrame, prevDestination );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getResult();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Returns the dialog's result array on OK, otherwise null.
	 */
	public static int[] showAISChangeETADialog( JPanel jPanel, int prevMonth, int prevDay, int prevHour, int prevMinute )
	{
		int[] ret = null;
		returnValue = -1;
		try
		{
			JFrame rootFrame = (JFrame)SwingUtilities.getAncestorOfClass( JFrame.class, jPanel );
			DlgOptionPaneAISChangeETA dlg = new DlgOptionPaneAISChangeETA( rootFrame, prevMonth, prevDay, prevHour, prevMinute );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getResult();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Returns -1 unless confirmed, so a caller treats -1 as unchanged.
	 */
	public static int showAISChangePersonsOnBoardDialog( JPanel jPanel, int prevPersonsOnBoard )
	{
		int ret = -1;
		returnValue = -1;
		try
		{
			JFrame rootFrame = (JFrame)SwingUtilities.getAncestorOfClass( JFrame.class, jPanel );
			DlgOptionPaneAISChangePersonsOnBoard dlg = new DlgOptionPaneAISChangePersonsOnBoard( rootFrame, prevPersonsOnBoard );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getResult();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Same -1 rule as the persons-on-board helper, seeded with the previous draught.
	 */
	public static int showAISChangeStaticDraughtDialog( JPanel jPanel, int prevDraught )
	{
		int ret = -1;
		returnValue = -1;
		try
		{
			JFrame rootFrame = (JFrame)SwingUtilities.getAncestorOfClass( JFrame.class, jPanel );
			DlgOptionPaneAISChangeStaticDraught dlg = new DlgOptionPaneAISChangeStaticDraught( rootFrame, prevDraught );
			dlg.setVisible( true );

			if( dlg.getReturnValue() == DlgOptionPane.OK )
			{
				ret = dlg.getResult();
			}

			dlg.dispose();
		}
		catch( Exception e )
		{
			System.err.println( e.getMessage() );
		}

		return ret;
	}

	/**
	 * Returns the code last written by any button handler, or the value a helper most recently
	 * reset it to.
	 */
	public static int getReturnValue()
	{
		return returnValue;
	}

	/**
	 * Inner panel that is not opaque, so the background of the panel behind it shows through;
	 * being non-static, it needs an enclosing DlgOptionPane instance to be created.
	 */
	public class TransparentJPanel extends JPanel
	{

		public TransparentJPanel()
		{
			setOpaque( false );
		}
	}

}
