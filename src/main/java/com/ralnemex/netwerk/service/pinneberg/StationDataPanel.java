/*
 * Shows one station's forecast as an overlay: a title, a read-only table in a text area, a column
 * of wind-direction arrow icons, a column of weather icons and three buttons, all placed by hand
 * around the panel centre with no layout manager. Records arrive through addData, startDataPanel
 * turns up to twelve of them into table rows and icon file names, and reset empties both the text
 * and the record list before the next station. Button clicks go to the ActionListener handed to
 * the constructor, and the button getters let it tell the sources apart. On every repaint
 * paintComponent draws a framed backdrop behind the children.
 */
package com.ralnemex.netwerk.service.pinneberg;

import com.ralnemex.netwerk.general.ImageFactory;
import com.ralnemex.netwerk.gui.drawing.DrawRectangle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class StationDataPanel extends JPanel
{
	private StationObject
		soCurrentStation;
	private JButton
		bReturn,
		bDownload,
		bMassDownload;
	private JLabel
		lStationLabel;
	private JTextArea
		taStationData;
    private final Color
        DWindowLabelTextColor = Color.WHITE,
        DWindowTextColor = Color.WHITE,
        DWindowButtonTxtColor = Color.WHITE,
        DWindowLineColor = new Color(40, 60, 100),
        DWindowFillColor = new Color(80, 120, 200);
	
    private final int iMaxData = 12;

	/**
	 * Twelve rows of icon labels, one per forecast row; setSize, startDataPanel and makeVisible
	 * each loop over exactly these twelve.
	 */
	private JLabel[] lArrows = new JLabel[12];
	private JLabel[] lWeather = new JLabel[12];


	/**
	 * Records waiting to be shown: filled by addData, read by startDataPanel, emptied by reset.
	 */
	private ArrayList<StationDataObject> vData = new ArrayList<StationDataObject>();
	
	/**
	 * Paints the backdrop frame; setAlpha changes its fill and line opacity.
	 */
	private DrawRectangle drDataWindow = new DrawRectangle( DWindowLineColor, DWindowFillColor, 2.5f, 0, 0 );
	
    private ResourceBundle labels;

    /**
     * Rebuilt on each paint.
     */
    private GraphicsConfiguration gc;
    private BufferedImage result;	
    private Graphics2D g2D;

	
	/**
	 * Current panel size, kept by both setSize overloads and used by paintComponent for the
	 * offscreen image; zero until setSize runs.
	 */
	int
        divisionHorizontal = 0,
        divisionVertical = 0,
		width = 0,
		height = 0;
		
	private double rectScale = 0;

	public StationDataPanel( Dimension _size, ResourceBundle _labels, ActionListener _l )
	{
		labels = _labels;

		lStationLabel = new JLabel("Station" );
		bReturn = new JButton( labels.getString("btnCancel") );
		bDownload = new JButton( labels.getString("btnDownload") );
		bMassDownload = new JButton( labels.getString("btnMassDownload") );
		taStationData = new JTextArea();
		
		// With the panel not opaque, Swing skips its background fill and the painted backdrop
		// stays visible; the text area likewise lets it show through.
		setOpaque( false );
		taStationData.setOpaque( false );
		// Without a layout manager, every child keeps exactly the bounds or location that setSize
		// gives it.
		setLayout( null );
		setBorder( null );
		
		taStationData.setForeground( DWindowTextColor );
		lStationLabel.setForeground( DWindowLabelTextColor );
		
		// The buttons and icon labels must exist and have their sizes before setSize, because the
		// overridden setSize moves every arrow and weather label and would hit null array entries
		// otherwise.
		initButtons();
		initPictures();
	
		setSize( _size );
		lStationLabel.setHorizontalAlignment( SwingConstants.CENTER );		
		
		taStationData.setEditable( false );
		taStationData.setColumns( 16 );
		taStationData.setRows( 16 );

		bReturn.addActionListener( _l );
		bDownload.addActionListener( _l );
		bMassDownload.addActionListener( _l );

		add( lStationLabel );
		add( taStationData );
		add( bReturn );
		add( bDownload );
		add( bMassDownload );

		for( int lus = 0; lus < 12; lus++ )
		{
			add( lArrows[lus] );
			add( lWeather[lus] );
		}
	}
	
	public JButton getReturnButton()
	{
		return bReturn;
	}
	
	public JButton getDownloadButton()
	{
		return bDownload;
	}
	
	public JButton getMassDownloadButton()
	{
		return bMassDownload;
	}
	

	/**
	 * Routes through setSize(int, int) so both overloads re-place the children.
	 */
	@Override
	public void setSize( Dimension size )
	{
		width = (int)size.getWidth();
		height = (int)size.getHeight();

		setSize( width, height );
	}
	
	@Override
	public void setSize( int _width, int _height )
	{
		width = _width;
		height = _height;
		
		// With an 800×800 panel, hWidth and hHeight are 400: the title spans x 200–600 at y 135,
		// the text area starts at (150, 205), the buttons sit at y 622, and the icon rows start at
		// y 281 and step 19 pixels, the twelfth at y 490.
		int
			hWidth = width / 2,
			hHeight = height / 2,
            offsetY = 85;

		lStationLabel.setBounds( hWidth/2, hHeight-265, hWidth, 50 );
		taStationData.setBounds( hWidth-250, hHeight-offsetY-110, 500, 400 );
		bReturn.setLocation( hWidth+128, hHeight+222 );
		bDownload.setLocation( hWidth-271, hHeight+222 );
		bMassDownload.setLocation( hWidth-82, hHeight+222 );

		for( int lus = 0; lus < 12; lus++ )
		{
			// setLocation only moves the labels; their sizes come from initPictures.
			lWeather[lus].setLocation( hWidth+160, hHeight-offsetY-34+lus*19 );
			lArrows[lus].setLocation( hWidth-90, hHeight-offsetY-34+lus*19 );
		}


		lStationLabel.setFont( new Font( "arial", Font.BOLD, 24 ) );

		super.setSize( width, height );	
	}

    /**
     * Synchronized on the panel, so concurrent addData calls don't interleave on the list.
     */
    public synchronized void addData( StationDataObject doTemp )
    {
        vData.add( doTemp );
    }
		
	/**
	 * In the data branch text is appended, not replaced, so reset must run first or the new table
	 * follows the old one; the empty branch replaces the text with the no-data message.
	 */
	public void startDataPanel( StationObject stationObject )
	{
		soCurrentStation = stationObject;
        System.out.println( "startDataPanel"+soCurrentStation.getStationName() );
		lStationLabel.setText( soCurrentStation.getStationName() );

		// Clears the previous station's icons, so rows beyond the new record count stay blank.
		for( int lus = 0; lus < 12; lus++ )
		{
			lArrows[lus].setIcon( null );
			lWeather[lus].setIcon( null );
		}
		
		if( vData.size() == 0 )
		{
			taStationData.setFont( new Font( "arial", Font.PLAIN, 16 ) );
			taStationData.setText( "\n\n\t" + labels.getString("noDataAvailable") );
		}
		else
		{
			taStationData.setTabSize( 4 );
			taStationData.setFont( new Font( "arial", Font.BOLD, 16 ) );
			// The run date comes from the first record only.
			taStationData.append( labels.getString("txtRundate")+": "+vData.get(0).getRunDate()+"\r\n\n" );
			taStationData.append( labels.getString("txtDay")+"\t"+labels.getString("txtDate")+"\t"+labels.getString("txtTime")+"\t"+
				labels.getString("shortWindDir")+"\t"+labels.getString("shortWindForce")+"\t"+labels.getString("shortWindMax")+"\t"+
				labels.getString("shortWaveHeight")+"\t"+labels.getString("txtOther")+"\r\n\n" );


			// At most twelve rows, matching the icon label arrays; further records are not shown.
			for( int lus = 0; lus < vData.size() && lus < 12; lus++ )
			{
				taStationData.append( transformDayString(vData.get(lus).getDag())+"\t" );
				// The date column is the first five characters of the day number, so a shorter
				// value throws StringIndexOutOfBoundsException.
				taStationData.append( vData.get(lus).getDagNummer().substring(0, 5)+"\t" );
				String sTemp = vData.get(lus).getTijd();
				// The hour is padded to two digits and given minutes: "6" becomes "06:00", "14"
				// becomes "14:00".
				if( sTemp.length() < 2 )
				{
					sTemp = "0"+sTemp+":00";
				}
				else
				{
					sTemp = sTemp+":00";
				}
				taStationData.append( sTemp+"\t" );

				// Lowercasing and removing spaces and underscores builds the arrow icon name, so
				// "N_W" becomes "arrow_nw.gif"; the table column still shows the lowercased text
				// with its separators.
				sTemp = vData.get(lus).getWindRichting().toLowerCase();
	            sTemp = sTemp.replaceAll( " ", "" );
	            sTemp = sTemp.replaceAll( "_", "" );
				if( lus < 12 )
				{
					lArrows[lus].setIcon( ImageFactory.getInstance().getImageIcon( "arrow_"+sTemp+".gif" ));
				}
				taStationData.append( "   "+vData.get(lus).getWindRichting().toLowerCase()+"\t" );
				taStationData.append( vData.get(lus).getWindSterkte()+"\t" );
				taStationData.append( vData.get(lus).getWindMaximaal()+"\t" );
				taStationData.append( vData.get(lus).getGolfHoogte()+"\t" );

                //OMSCHRIJVING WEER
				sTemp = vData.get(lus).getOmschrijving().toLowerCase();

            	sTemp = sTemp.replaceAll(" ","");
            	sTemp = sTemp.replaceAll("_","");

				// The description is normalised the same way before being mapped to an icon stem.
				sTemp = transformWeatherString( sTemp );

				if( lus < 12 )
					lWeather[lus].setIcon( ImageFactory.getInstance().getImageIcon( sTemp+".gif" ));
				taStationData.append( "\r\n" );
			}
            taStationData.append( "\n\n" );
            taStationData.append( labels.getString("shortWindDir")+"\t=   "+labels.getString("txtWindDir")+"\t\t"+
                labels.getString("shortWindForce")+"\t=   "+labels.getString("txtWindForce")+"\r\n" );
            taStationData.append( labels.getString("shortWindMax")+"\t=   "+labels.getString("txtWindMax")+"\t\t"+
                labels.getString("shortWaveHeight")+"\t=   "+labels.getString("txtWaveHeight")+"\r\n" );
		}
	}

	/**
	 * A new translucent image of the full panel size is made on every paint, the frame is drawn
	 * into it from the panel centre at a fixed 680×560, and the image is copied onto g; width and
	 * height must be positive, so the panel needs a non-empty size before it is painted.
	 */
	@Override
	public void paintComponent( Graphics g )
	{
        gc = getDefaultConfiguration();
        result = gc.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        g2D = result.createGraphics();
		drDataWindow.drawLineFill( g2D, new Point( width/2, height/2 ), new Dimension( 680,560 ) );

        g.drawImage(result, 0, 0, null);
        g2D.dispose();

		// Runs after the backdrop; since the panel is not opaque, super.paintComponent fills no
		// background and leaves the frame in place.
		super.paintComponent( g );
	}


    /**
     * Takes the default screen's configuration, so the offscreen image matches that screen's
     * format.
     */
    private GraphicsConfiguration getDefaultConfiguration() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        return gd.getDefaultConfiguration();
    }

	/**
	 * Call before startDataPanel for a new station: it empties the text area that startDataPanel
	 * appends to and drops the stored records.
	 */
	public void reset()
	{
        taStationData.setText( "" );
        vData.clear();

	}


	/**
	 * Each label gets a fixed size here because nothing else sizes it and setSize only sets its
	 * location: arrows 17×17, weather icons 30×20.
	 */
	private void initPictures()
	{
		for( int lus = 0; lus < 12; lus++ )
		{
			JLabel jlTemp = new JLabel();
			jlTemp.setSize( 17, 17 );
			jlTemp.setOpaque( false );
			jlTemp.setBorder( null );
			jlTemp.setText( "" );

			lArrows[lus] = jlTemp;
			jlTemp = new JLabel();
			jlTemp.setSize( 30, 20 );
			jlTemp.setOpaque( false );
			jlTemp.setBorder( null );
			jlTemp.setText( "" );
			lWeather[lus] = jlTemp;
		}
	}
		
	/**
	 * Each button shows only its icon, with the text centred over it: border, content fill, focus
	 * painting and rollover are off, and a second image is shown while pressed. Sizes are set here
	 * because setSize only positions the buttons.
	 */
	private void initButtons()
	{

		bReturn.setSize( 144, 44 );
		bReturn.setForeground( DWindowButtonTxtColor );
		bReturn.setFont( new Font( "arial", Font.PLAIN, 18 ) );
		bReturn.setHorizontalTextPosition( SwingConstants.CENTER );
	
		bReturn.setBackground( null );
		bReturn.setBorderPainted( false );
		bReturn.setContentAreaFilled( false );
		bReturn.setFocusPainted( false );
		bReturn.setFocusable( false );
		bReturn.setRequestFocusEnabled( false );
		bReturn.setRolloverEnabled( false );

		bReturn.setIcon( ImageFactory.getInstance().getImageIcon( "cancelnormal.gif" ) );
		bReturn.setPressedIcon( ImageFactory.getInstance().getImageIcon( "cancelpushed.gif" ) );	

		bMassDownload.setSize( 164, 44 );
		bMassDownload.setForeground( DWindowButtonTxtColor );		
		bMassDownload.setFont( new Font( "arial", Font.PLAIN, 18 ) );
		bMassDownload.setHorizontalTextPosition( SwingConstants.CENTER );
	
		bMassDownload.setBackground( null );
		bMassDownload.setBorderPainted( false );
		bMassDownload.setContentAreaFilled( false );
		bMassDownload.setFocusPainted( false );
		bMassDownload.setFocusable( false );
		bMassDownload.setRequestFocusEnabled( false );
		bMassDownload.setRolloverEnabled( false );	
		
		
		bMassDownload.setIcon( ImageFactory.getInstance().getImageIcon( "downloadnormal.gif" ) );
		bMassDownload.setPressedIcon( ImageFactory.getInstance().getImageIcon( "downloadpushed.gif" ) );	
		
		bDownload.setSize( 144, 44 );
		bDownload.setForeground( DWindowButtonTxtColor );		
		bDownload.setFont( new Font( "arial", Font.PLAIN, 18 ) );
		bDownload.setHorizontalTextPosition( SwingConstants.CENTER );
	
		bDownload.setBackground( null );
		bDownload.setBorderPainted( false );
		bDownload.setContentAreaFilled( false );
		bDownload.setFocusPainted( false );
		bDownload.setFocusable( false );
		bDownload.setRequestFocusEnabled( false );
		bDownload.setRolloverEnabled( false );
		

		// Both download buttons use the same images.
		bDownload.setIcon( ImageFactory.getInstance().getImageIcon( "downloadnormal.gif" ) );
		bDownload.setPressedIcon( ImageFactory.getInstance().getImageIcon( "downloadpushed.gif" ) );
	
	}
	
	/**
	 * Maps a normalised weather description to an icon stem by substring test; "schneeregen" is
	 * tested before "regen" because it contains it, so "leichterschneeregen" gives "rasn" and
	 * "leichterregen" gives "rain". Empty text or text with "/" gives an empty stem, and text
	 * matching no word is returned unchanged and used as the icon name itself.
	 */
	private String transformWeatherString( String sTemp )
	{
		String sNewTemp = sTemp;
		if( sTemp.length() == 0 || sTemp.indexOf("/") > -1 )
		{
			sNewTemp = "";
		}
		else
		{
			if( sTemp.indexOf( "schneeregen" ) > -1 )
			{
				sNewTemp = "rasn";
			}
			else if( sTemp.indexOf( "regen" ) > -1 )
			{
				sNewTemp = "rain";
			}
			else if( sTemp.indexOf( "nebel" ) > -1 )
			{
				sNewTemp = "fog";
			}
			else if( sTemp.indexOf( "gewitter" ) > -1 )
			{
				sNewTemp = "ts";
			}
			else if( sTemp.indexOf( "schneefall" ) > -1 )
			{
				sNewTemp = "snow";
			}
			else if( sTemp.indexOf( "schauer" ) > -1 )
			{
				sNewTemp = "sh";
			}
		}
		return sNewTemp;
	}


	/**
	 * Looks for an upper-case English day name anywhere in the text and swaps in the bundle's
	 * label; the test is case-sensitive, so "Monday" stays as given, and empty or unmatched text
	 * is returned as is.
	 */
	private String transformDayString( String sTemp )
	{
		String sNewTemp = sTemp;
		if( sTemp.length() == 0 )
		{
			sNewTemp = "";
		}
		else
		{
			if( sTemp.indexOf( "MONDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtMonday");
			}
			else if( sTemp.indexOf( "TUESDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtTuesday");
			}
			else if( sTemp.indexOf( "WEDNESDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtWednesday");
			}
			else if( sTemp.indexOf( "THURSDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtThursday");
			}
			else if( sTemp.indexOf( "FRIDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtFriday");
			}
			else if( sTemp.indexOf( "SATURDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtSaturday");
			}
			else if( sTemp.indexOf( "SUNDAY" ) > -1 )
			{
				sNewTemp = labels.getString("txtSunday");
			}
		}
		return sNewTemp;
	}	
	
    /**
     * Updates only the button texts at once; the table headings and day names pick up the new
     * bundle on the next startDataPanel.
     */
    public void setResourceBundle( ResourceBundle _labels )
    {
        labels = _labels;
        System.out.println( " BUTTON CANCEL: "+labels.getString("btnCancel") );
        bReturn.setText( labels.getString("btnCancel") );
		bDownload.setText( labels.getString("btnDownload") );
		bMassDownload.setText( labels.getString("btnMassDownload") );
    }		
	
	/**
	 * Fill and line get the same alpha; rectScale runs from 0.5 at alpha 0 to 1.0 at alpha 1, so
	 * 0.6 gives 0.8.
	 */
	public void setAlpha( float alpha )
	{
		drDataWindow.setAlphaFill( alpha );
		drDataWindow.setAlphaLine( alpha );
        
		rectScale = 0.5+alpha / 2;
	}
	

    /**
     * Toggles the child components only; the panel itself and its painted backdrop keep their
     * visibility.
     */
    public void makeVisible( boolean visible )
    {
        lStationLabel.setVisible( visible );
		bReturn.setVisible( visible );
		bDownload.setVisible( visible );
		bMassDownload.setVisible( visible );
		taStationData.setVisible( visible );

		for( int lus = 0; lus < 12; lus++ )
		{
			lWeather[lus].setVisible( visible );
			lArrows[lus].setVisible( visible );
		}
    }
}
