/*
 * Configuration panel that edits the night-mode screen overlay through a toggle, a tint colour
 * chooser, an alpha slider in percent, a brightness slider and a reset button. jbInit reads every
 * initial value from the NightModeOverlay singleton, and each control's listener then writes its
 * change straight back to that overlay. The panel also listens to PnlMenuBar events, so menu
 * commands that switch night mode or step the alpha keep the button and slider in step, and the
 * toggle mirrors itself into the menu item. Brightness caps the alpha slider through
 * updateAlphaMax, which must run again after every brightness change.
 */
package com.ralnemex.netwerk.gui.config;

import com.ralnemex.netwerk.general.GuiSettings;
import com.ralnemex.netwerk.general.Settings;
import com.ralnemex.netwerk.gui.GammaValue;
import com.ralnemex.netwerk.gui.NightModeOverlay;
import com.ralnemex.netwerk.service.navigatie.gui.PnlMenuBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PnlDisplayConfiguration extends JPanel implements IConfig, PropertyChangeListener
{
    private JButton btnReset = new JButton();
    private JColorChooser jColorChooserNightMode = new JColorChooser();
    private JSlider jSliderNightMode = new JSlider();
    private JSlider jSliderNightModeBrightness = new JSlider();
    private JToggleButton jToggleButtonNightMode = new JToggleButton();

    private JLabel jLabelColorChooser = new JLabel();
    private JLabel jLabelNightModeText = new JLabel();
    private JLabel jLabelNightModeAlpha = new JLabel();
    private JLabel jLabelNightModeBrightness = new JLabel();

    /**
     * Upper bound of the alpha slider in percent; it is 95 unless updateAlphaMax lowers it for
     * negative brightness, and the brightness-down menu step also reads it.
     */
    private int alpha_max = 95;

    /**
     * Any exception from jbInit is only printed, which leaves the panel partly built.
     */
    public PnlDisplayConfiguration()
    {
        try
        {
            jbInit();
        }
        catch( Exception ex )
        {    ex.printStackTrace();    }
    }

    /**
     * Builds the absolutely positioned controls, seeds each one from the overlay and wires
     * listeners that write back to it; updateAlphaMax runs last, once the alpha slider exists.
     */
    protected void jbInit() throws Exception
    {
        Dimension lblSize = new Dimension( 100, 20 );

        // With a null layout, every component below needs an explicit location and size.
        this.setLayout( null );
        this.setOpaque( true );

        // Menu bar events arrive in propertyChange.
        PnlMenuBar.getInstance().addPropertyChangeListener( this );

        jLabelNightModeText.setLocation( 40, 30 );
        jLabelNightModeText.setSize( lblSize );
        jLabelNightModeText.setFont( GuiSettings.textFontMain );

        jToggleButtonNightMode.setBounds( 40, 60, 130, 23 );
        jToggleButtonNightMode.setFont( GuiSettings.textFontMain );

        jLabelColorChooser.setLocation( 40, 90 );
        jLabelColorChooser.setSize( lblSize );
        jLabelColorChooser.setFont( GuiSettings.textFontMain );

        jColorChooserNightMode.setOpaque( false );
        jColorChooserNightMode.setLocation( 10, 110 );
        jColorChooserNightMode.setSize( 460, 215 );

        // Remove RGB/HSB Tabs from color chooser
        AbstractColorChooserPanel[] oldPanels = jColorChooserNightMode.getChooserPanels();

        // Panels are matched by class name, so only the RGB and HSB tabs are removed and any other
        // panels stay.
        for( int i = 0; i < oldPanels.length; i++ )
        {
            String clsName = oldPanels[i].getClass().getName();

            if( clsName.equals( "javax.swing.colorchooser.DefaultRGBChooserPanel" ) )
            {
                jColorChooserNightMode.removeChooserPanel( oldPanels[i] );
            }
            else if( clsName.equals( "javax.swing.colorchooser.DefaultHSBChooserPanel" ) )
            {
                jColorChooserNightMode.removeChooserPanel( oldPanels[i] );
            }
        }

        jToggleButtonNightMode.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent evt )
                {
                    PnlDisplayConfiguration.this.jToggleButtonNightModeActionPerformed( evt );
                    // Keep the menu item in sync with this button
                    PnlMenuBar.getInstance().screenMenuItemNMOnOff.setSelected( jToggleButtonNightMode.isSelected() );
                }
            } );

        // setSelected does not fire the action listener above, so this does not write back to the
        // overlay.
        jToggleButtonNightMode.setSelected( NightModeOverlay.getInstance().getNightMode() );
        // Keep the menu item in sync with the current night mode state
        PnlMenuBar.getInstance().screenMenuItemNMOnOff.setSelected( NightModeOverlay.getInstance().getNightMode() );

        // Text
        jToggleButtonNightMode.setText( Settings.getInstance().getLabel( "nightModeOnOff" ) );
        jLabelColorChooser.setText( Settings.getInstance().getLabel( "nightModeColor" ) );
        jLabelNightModeAlpha.setText( Settings.getInstance().getLabel( "nightModeAlpha" ) );
        jLabelNightModeText.setText( Settings.getInstance().getLabel( "nightModeName" ) );
        jLabelNightModeBrightness.setText( Settings.getInstance().getLabel( "nightModeBrightness" ) );
        btnReset.setText( Settings.getInstance().getLabel( "nightModeReset" ) );
        btnReset.setToolTipText( Settings.getInstance().getLabel( "nightModeResetTT" ) );

        // Alpha label
        jLabelNightModeAlpha.setLocation( 500, 30 );
        jLabelNightModeAlpha.setSize( lblSize );
        jLabelNightModeAlpha.setFont( GuiSettings.textFontMain );

        // Alpha slider
        jSliderNightMode.setOpaque( false );
        jSliderNightMode.setBounds( 500, 50, 20, 240 );
        jSliderNightMode.setOrientation( JSlider.VERTICAL );
        // The maximum is left at the slider default until updateAlphaMax sets it at the end of
        // jbInit.
        jSliderNightMode.setMinimum( 0 );
        // Restore value of slider to NightModeOverlay value
        jSliderNightMode.setValue( (int)(NightModeOverlay.getInstance().getNightModeAlpha() * 100) );
        // Attached after setValue, so seeding the slider does not write the alpha back; the cast
        // truncates, so an alpha of 0.10 gives 10.
        jSliderNightMode.addChangeListener(
            new ChangeListener()
            {
                public void stateChanged( ChangeEvent evt )
                {
                    PnlDisplayConfiguration.this.jSliderNightModeStateChanged( evt );
                }
            } );

        // Alpha brightness label
        jLabelNightModeBrightness.setLocation( 550, 30 );
        jLabelNightModeBrightness.setSize( lblSize );
        jLabelNightModeBrightness.setFont( GuiSettings.textFontMain );

        // Alpha brightness slider
        jSliderNightModeBrightness.setOpaque( false );
        jSliderNightModeBrightness.setBounds( 550, 50, 20, 240 );
        jSliderNightModeBrightness.setOrientation( JSlider.VERTICAL );
        // The range comes from GammaValue, so the slider value can be handed to setBrightness
        // unchanged.
        jSliderNightModeBrightness.setMinimum( GammaValue.BRIGHTNESS_MIN );
        jSliderNightModeBrightness.setMaximum( GammaValue.BRIGHTNESS_MAX );
        // Starts at the overlay's current brightness; the listener is attached afterwards, so
        // this does not change the overlay.
        jSliderNightModeBrightness.setValue( NightModeOverlay.getInstance().getBrightness() );
        jSliderNightModeBrightness.addChangeListener(
            new ChangeListener()
            {
                public void stateChanged( ChangeEvent evt )
                {
                    PnlDisplayConfiguration.this.jSliderNightModeBrightnessStateChanged( evt );
                }
            } );

        // Reset button
        btnReset.setBounds( 500, 310, 100, 20 );
        // Each setValue fires that slider's listener: alpha becomes 0.10, then brightness returns
        // to its default and updateAlphaMax recomputes the cap.
        btnReset.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    jSliderNightMode.setValue( 10 );
                    jSliderNightModeBrightness.setValue( GammaValue.BRIGHTNESS_DEFAULT );
                }
            } );

        // No preview wanted, so use an empty panel
        jColorChooserNightMode.setPreviewPanel( new JPanel() );
        // Fires on every colour selected in the chooser and passes it to the overlay.
        jColorChooserNightMode.getSelectionModel().addChangeListener(
            new ChangeListener()
            {
                public void stateChanged( ChangeEvent e )
                {    jColorChooserNightModeStateChanged( e );    }
            } );
        // Unlike the sliders, this runs after the listener is attached; if the colour differs from
        // the chooser's current one, the listener fires and writes the same colour back to the
        // overlay.
        jColorChooserNightMode.setColor( NightModeOverlay.getInstance().getNightModeColor() );

        // Add all components to panel
        this.add( jColorChooserNightMode );
        this.add( jSliderNightMode );
        this.add( jToggleButtonNightMode );
        this.add( jLabelColorChooser );
        this.add( jLabelNightModeText );
        this.add( jLabelNightModeAlpha );
        this.add( jLabelNightModeBrightness );
        this.add( jSliderNightModeBrightness );
        this.add( btnReset );

        updateAlphaMax();
    }

    /**
     * Cap is 95 for brightness 0 or above, otherwise 95 plus half the brightness with integer
     * division; brightness -20 gives 85 and -15 gives 95 + (-7) = 88. setMaximum pulls a higher
     * slider value down to the cap, which fires the alpha listener, and the overlay alpha is then
     * also clamped directly, so 0.90 becomes 0.85.
     */
    private void updateAlphaMax()
    {
        // Once brightness is below 0, the maximum alpha is restricted
        if(NightModeOverlay.getInstance().getBrightness() >= 0)
        {    alpha_max = 95;    } // This is the default MAX value
        else
        {    alpha_max = 95 + (NightModeOverlay.getInstance().getBrightness() / 2);    }

        // Update the alphaslider 
        jSliderNightMode.setMaximum( alpha_max );

        // Check if the current value is too high, and update if needed
        if( NightModeOverlay.getInstance().getNightModeAlpha() > (alpha_max / 100f) )
        {    NightModeOverlay.getInstance().setNightModeAlpha( (alpha_max / 100f) );    }
    }

    /**
     * Converts percent to a fraction, so 35 becomes 0.35.
     */
    private void jSliderNightModeStateChanged( ChangeEvent evt )
    { NightModeOverlay.getInstance().setNightModeAlpha( jSliderNightMode.getValue() / 100f ); }

    /**
     * Brightness is stored first because updateAlphaMax reads it back from the overlay.
     */
    private void jSliderNightModeBrightnessStateChanged( ChangeEvent evt )
    {
        NightModeOverlay.getInstance().setBrightness( jSliderNightModeBrightness.getValue() );
        updateAlphaMax();
    }

    /**
     * Called only from the toggle's action listener, which then syncs the menu item.
     */
    private void jToggleButtonNightModeActionPerformed( ActionEvent evt )
    { NightModeOverlay.getInstance().setNightMode( jToggleButtonNightMode.isSelected() ); }

    /**
     * Reads the chooser's colour rather than the event, so it always sends the current selection.
     */
    public void jColorChooserNightModeStateChanged( ChangeEvent e )
    {    
        Color newColor = jColorChooserNightMode.getColor();
        NightModeOverlay.getInstance().setNightModeColor( newColor );    
    }

    /**
     * No action is taken when the panel loses focus.
     */
    @Override
    public void lostFocus()
    { }

    /**
     * Handles three menu event names; after any event, including others, the alpha is reapplied
     * while night mode is on.
     */
    public void propertyChange( PropertyChangeEvent evt )
    {
        if( evt.getPropertyName().equals( "EVT_SCREEN_NMONOFF" ) )
        {
	        // Keep the button in sync with the menu event
            if( (Integer)evt.getNewValue() == 1 )
            {    jToggleButtonNightMode.setSelected( true );    }
            else
            {    jToggleButtonNightMode.setSelected( false );    }

            NightModeOverlay.getInstance().setNightMode( jToggleButtonNightMode.isSelected() );
        }
        
        if( evt.getPropertyName().equals( "EVT_SCREEN_NMBRIGHTDOWN" ) )
        {
        	// Alpha is the overlay's opacity, so raising it makes the screen darker.
        	float fAlpha = NightModeOverlay.getInstance().getNightModeAlpha();

	        // Raises alpha by 0.05, giving a darker screen; only from 0.05 below alpha_max or lower,
	        // so the result is about alpha_max at most.
	        if( fAlpha <= (alpha_max - 5) / 100f )
	        {
	        	fAlpha += 0.05f;
	            NightModeOverlay.getInstance().setNightModeAlpha( fAlpha );
	            // Setting the slider fires its listener, which sets the same alpha once more; with
	            // alpha_max 95 an alpha of 0.90 becomes 0.95 and the slider shows 95.
	            jSliderNightMode.setValue( Math.round( fAlpha * 100 ) );
	        }
        }
        
        if( evt.getPropertyName().equals( "EVT_SCREEN_NMBRIGHTUP" ) )
        {
        	float fAlpha = NightModeOverlay.getInstance().getNightModeAlpha();
	    
	        // Lowers alpha by 0.05 only from 0.05 upward, so 0.30 becomes 0.25 (slider 25) and the
	        // value stays at or above about zero.
	        if( fAlpha >= 0.05 )
	        {
	        	fAlpha -= 0.05f;
	            NightModeOverlay.getInstance().setNightModeAlpha( fAlpha );
	            jSliderNightMode.setValue( Math.round( fAlpha * 100 ) );
	        }
        }
        
        // If Nightmode is active, set alpha (refresh / recalculate)
        if(NightModeOverlay.getInstance().getNightMode())
        {	NightModeOverlay.getInstance().setNightModeAlpha( NightModeOverlay.getInstance().getNightModeAlpha() );    }
    }
}
