package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;

import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.klokken.KlokkenBuffer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsLinssen extends SkinDrawFunctionsAbstract
{


    /**********************************************************
      CUSTOM BACKGROUND SeaRecoveryAquaMatic
      */

    @Override
    public BufferedImage drawDigitalBackgroundTypeSeaRecoveryAquaMatic( int id, int w, int h, double borderFactor, double randFactor, int offset_type, boolean bSimpleMode )
    {
        BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g2d = biImage.createGraphics();
        try {
            // All later drawing and the dispose in finally use the returned Graphics2D.
            g2d = CommonDrawFunctions.setRenderingHints( g2d );

            double xDisplay = this.getXDisplay( w, h );
            double yDisplay = this.getYDisplay( w, h );
            double wDisplay = this.getWDisplay( w, h );
            double hDisplay = this.getHDisplayNoBottomOffset( w, h );

            // *** Background only
            // ------------------------------------------------------------------------

            // -- GENERATOR IMAGE
            BufferedImage generatorImage = KlokkenBuffer.getInstance().getIcon( "icon-sea-recovery-aquamatic.png", (int)(1.00 * hDisplay), skinColors.colorSliderBack );
            // Horizontal centring assumes the icon is hDisplay wide. With xDisplay 10, wDisplay
            // 400 and hDisplay 200 the icon starts at x = 10 + 200 - 100 = 110.
            g2d.drawImage( generatorImage, null, (int)(xDisplay + 0.5 * wDisplay - 0.5 * (1.00*hDisplay)), (int)(yDisplay + 0.00 * hDisplay) );

        } catch( Exception e ) {
            e.printStackTrace();

        } finally {
            // Disposed before returning. The image itself stays valid.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }


    @Override
    public void drawDigitalValueSeaRecoveryAquaMatic( Graphics2D g2d, TextDrawManager tdm, int id, int _w, int _h, boolean bDraw4Dataserver, int device, boolean bSimpleMode ) {

        double xDisplay = this.getXDisplay( _w, _h );
        double yDisplay = this.getYDisplay( _w, _h );
        double wDisplay = this.getWDisplay( _w, _h );
        double hDisplay = this.getHDisplayNoBottomOffset( _w, _h );

        tdm.setColor( skinColors.colorDigitText );

        // With hDisplay 200 these are 14, 18 and 20 pixels high.
        int textHeightText  = (int)(0.070 * hDisplay);
        int textHeightUnit  = (int)(0.090 * hDisplay);
        int textHeightValue = (int)(0.100 * hDisplay);
        int textHeightText2  = (int)(0.070 * hDisplay);
        int textHeightValue2  = (int)(0.090 * hDisplay);
        int textHeightUnit2 = textHeightText2;

        // For the data server nothing is drawn.
        if( !bDraw4Dataserver ) {

            if( ! bSimpleMode ) {
                tdm.setAlignment( 0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "Voltage", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,       (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Current", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "A", textHeightUnit,       (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Power", textHeightText,   (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "kVA", textHeightUnit,     (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );

                tdm.drawTextOnlyAscentOnSpot( g2d, "Frequency", textHeightText, (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "Hz", textHeightUnit,        (int)(xDisplay + 0.40 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            if( bSimpleMode ) {
                // In simple mode no alignment is set before these labels, so they use whatever
                // alignment the text manager already holds.
                tdm.drawTextOnlyAscentOnSpot( g2d, "Start Battery", textHeightText, (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,             (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            } else {
                tdm.drawTextOnlyAscentOnSpot( g2d, "Battery", textHeightText,       (int)(xDisplay + 0.64 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, "V", textHeightUnit,             (int)(xDisplay + 0.94 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            tdm.drawTextOnlyAscentOnSpot( g2d, "Run time",    textHeightText2,   (int)(xDisplay + 0.02 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "maintenance", textHeightText2,   (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "historical",  textHeightText2,   (int)(xDisplay + 0.26 * wDisplay), (int)(yDisplay + 0.96 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2,         (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.826 * hDisplay), 0.0 );
            tdm.drawTextOnlyAscentOnSpot( g2d, "hh:mm", textHeightUnit2,         (int)(xDisplay + 0.84 * wDisplay), (int)(yDisplay + 0.955 * hDisplay), 0.0 );

            if( ! bSimpleMode ) {
                tdm.setAlignment( 2 );
                tdm.setFormatter( 1 );
                // Values are right-aligned ending at 39% of the width, just left of the units at
                // 40%.
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.10 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.28 * hDisplay), 0.0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.46 * hDisplay), 0.0 );
                tdm.setFormatter( 0 );
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.39 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            // Set again because simple mode skips the block above, which otherwise leaves the
            // right alignment and formatter 1 in place.
            tdm.setAlignment( 2 );
            tdm.setFormatter( 1 );
            if( bSimpleMode ) {
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            } else {
                tdm.drawTextOnlyAscentOnSpot( g2d, tdm.number2Text( 4.0 ), textHeightValue, (int)(xDisplay + 0.93 * wDisplay), (int)(yDisplay + 0.64 * hDisplay), 0.0 );
            }

            tdm.setAlignment( 2 );
            // Passed as text, so the formatter set above does not apply.
            tdm.drawTextOnlyAscentOnSpot( g2d, "4", textHeightValue2, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.83 * hDisplay), 0.0 );

            tdm.drawTextOnlyAscentOnSpot( g2d, "4", textHeightValue2, (int)(xDisplay + 0.81 * wDisplay), (int)(yDisplay + 0.96 * hDisplay), 0.0 );
        }
    }


    // ***********************************************

    @Override
    public void drawButtonTitle( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String title, TextDrawManager tdm, int alignment, int x, int y, int w, int h, int fontSize, Color overrideColor ) {
        // title can have a split string "left submenu:right multimedia"
        String[] saTitle = title.split( ":" );
        // Only the first two parts are used. A pressed button shows the left part in the left
        // half, otherwise the right part in the right half. With w=100 the left box starts at x+2
        // and the right box at x+50, both 50 wide.
        if( saTitle.length > 1 ) {
            if( pressed ) {
                // A split title ignores the given alignment and double-line flag, and always
                // centres one line.
                this.drawButtonText( g2d, pressed, false, saTitle[0], tdm, 1, x+2, y+0, 2+(w-4)/2, h, fontSize, overrideColor );
            } else {
                this.drawButtonText( g2d, pressed, false, saTitle[1], tdm, 1, x+2+(w-4)/2, y+0, 2+(w-4)/2, h, fontSize, overrideColor );
            }
        } else {
            this.drawButtonText( g2d, pressed, bDoubleTextLines, title, tdm, alignment, x+2, y+0, w-4, h, fontSize, overrideColor );
        }
    }

    @Override
    public void drawButtonText( Graphics2D g2d, boolean pressed, boolean bDoubleTextLines, String dataScreenName, TextDrawManager tdm, int alignment, int _x, int _y, int _w, int _h, int fontSize, Color overrideColor ) {
        // An empty name draws nothing. A null name throws.
        if( !dataScreenName.isEmpty() ) {
            double neww = _w;
            double newh = _h;
            double x = _x;
            double y = _y + 0.10 * _h;
            double y1 = _y + 0.14 * newh;
            double y2 = _y + 0.55 * newh;

            double w = neww;
            double h1Line = 0.95 * newh;
            double h2Lines = 0.35 * newh;

            tdm.setColor( (overrideColor!=null) ? overrideColor : skinColors.colorTitleText1 );
            tdm.setAlignment( alignment );

            // A height of exactly 8 always takes the single-line path, as do names without a
            // space.
            if( bDoubleTextLines && dataScreenName.contains( " " ) && _h != 8 ) {
                int half = dataScreenName.length() / 2;
                // try to find last space before middle-split
                int pos1 = dataScreenName.substring(0, half).lastIndexOf( ' '  );
                // try to find first space after middle-split
                int pos2 = dataScreenName.indexOf( ' ', half );

                // check which of the two options lowers the difference with an equal half length split
                String s1 = "";
                String s2 = "";
                // Ties go to the space after the middle. For "Engine Room Temp" (half 8, pos1 6,
                // pos2 11) the gaps are 2 and 3, so the split is "Engine" / "Room Temp". pos1 is
                // never -1 when chosen: if pos2 is -1, the only spaces lie before half, and
                // otherwise half - pos1 can't be smaller than pos2 - half.
                if( pos2 == -1 || (half - pos1) < (pos2 - half) ) {
                    s1 = dataScreenName.substring( 0, pos1 ).trim();
                    s2 = dataScreenName.substring( pos1 ).trim();
                } else {
                    s1 = dataScreenName.substring( 0, pos2 ).trim();
                    s2 = dataScreenName.substring( pos2 ).trim();
                }

                // With fontSize 0 the box sizes are passed instead of a font size. Otherwise both
                // lines use the fixed size at 34% and 66% of the height.
                if( fontSize == 0 ) {
                    tdm.drawDoubleTextAscentOnly( g2d, s1, s2, alignment, (int)x, (int)y1, (int)y2, (int)w, (int)h2Lines );
                } else {
                    // draw text on fixed fontsize, pos horizontal based on alignment
                    if( alignment == 1 ) {
                        // Alignment 1 anchors at the centre and 2 at the right edge. Any other
                        // value keeps the left edge _x.
                        x = _x + _w/2;
                    } else if( alignment == 2 ) {
                        x = _x + _w;
                    }
                    y1 = _y + 0.34 * newh;
                    y2 = _y + 0.66 * newh;
                    tdm.drawTextOnlyAscentOnSpot( g2d, s1, fontSize, (int)x, (int)y1, 0.0 );
                    tdm.drawTextOnlyAscentOnSpot( g2d, s2, fontSize, (int)x, (int)y2, 0.0 );
                }
            } else {
                if( fontSize == 0 ) {
                    tdm.drawText( g2d, dataScreenName, (int)x, (int)y, (int)w, (int)h1Line );
                } else {
                    if( alignment == 1 ) {
                        x = _x + 0.50 * _w;
                    } else if( alignment == 2 ) {
                        x = _x + _w;
                    }
                    // The fixed-size single line is placed at half the height, replacing the 10%
                    // offset used for the boxed text.
                    y = _y + 0.50 * _h;
                    tdm.drawTextOnSpot( g2d, dataScreenName, fontSize, (int)x, (int)y, 0.0 );
                }
            }
        }
    }








    /**********************************************************
     CUSTOM INSTRUMENTS
     */


    @Override
    public BufferedImage drawBackgroundWebastoControl( int w, int h, boolean bUseFanSpeed, int system, boolean bDrawOnOffButton, TextDrawManager tdm, boolean bShowLogo, String title )
    {
        // This is false only when system is 3; the check for 6 never changes the result. It moves
        // the logo to the right edge and the title to the left, instead of centring both.
        boolean notHeater = system != 3 || system == 6;

        int lineThickness = 1;
        float signThickness = (float)(0.02 * h);

        BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
        Graphics2D g2d = biImage.createGraphics();
        try {
            g2d = CommonDrawFunctions.setRenderingHints( g2d );

            g2d.setColor( CommonDrawFunctions.smartScaleColor( skinColors.colorInstrumentBackground1, 0.45 ) );
            g2d.setStroke( new BasicStroke( lineThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );

            // *** Background only
            // ------------------------------------------------------------------------

            int x = 0;
            // Origin of the drawing, so all coordinates below are relative to the image corner.
            int y = 0;

            // -- lines
            int line1X = 0, line1Y = (int)(0.43 * h) - 1;
            int line2X = 0, line2Y = (int)(0.57 * h) - 1;
            int line3X = 0, line3Y = (int)(0.74 * h) - 1;

            // With the on/off button the upper two lines are split into 2%–40% and 60%–98%,
            // leaving the middle 40%–60% free.
            if( bDrawOnOffButton ) {
                line1X = (int)(0.02 * w);
                line2X = (int)(0.02 * w);
                line3X = (int)(0.08 * w);
                int line4X = (int)(0.60 * w);
                int line5X = (int)(0.60 * w);
                // The -1 ends the left segments one pixel short. With w=200 they end at 79.
                int line1X2 = (int)(0.40 * w) - 1;
                int line2X2 = (int)(0.40 * w) - 1;
                int line3X2 = (int)(0.92 * w);
                int line4X2 = (int)(0.98 * w);
                int line5X2 = (int)(0.98 * w);

                // ON
                g2d.drawLine( x + line1X, y + line1Y, x + line1X2, y + line1Y );
                g2d.drawLine( x + line2X, y + line2Y, x + line2X2, y + line2Y );
                g2d.drawLine( x + line4X, y + line1Y, x + line4X2, y + line1Y );
                g2d.drawLine( x + line5X, y + line2Y, x + line5X2, y + line2Y );
                // MID
                g2d.drawLine( x + line3X, y + line3Y, x + line3X2, y + line3Y );
            } else {
                line1X = (int)(0.02 * w);
                line2X = (int)(0.02 * w);
                line3X = (int)(0.08 * w);
                int line1X2 = (int)(0.98 * w);
                int line2X2 = (int)(0.98 * w);
                int line3X2 = (int)(0.92 * w);

                // ON
                g2d.drawLine( x + line1X, y + line1Y, x + line1X2, y + line1Y );
                g2d.drawLine( x + line2X, y + line2Y, x + line2X2, y + line2Y );
                // MID
                g2d.drawLine( x + line3X, y + line3Y, x + line3X2, y + line3Y );
            }

            // -- signs

            g2d.setStroke( new BasicStroke( signThickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ) );
            g2d.setColor( skinColors.colorUnitText );

            // Truncated to whole pixels so the centring offsets match the icon size. With w=200
            // the icons are 40 wide, so the minus button starts at x 0 and the plus button at 160,
            // touching the right edge.
            double imageSize = (int)(0.20 * w);
            BufferedImage img = KlokkenBuffer.getInstance().getIcon( "button-minus.png", (int) imageSize, skinColors.colorSliderBack );
            // getIcon can return null. Then that icon is skipped and drawing continues.
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.10 * w - 0.5 * imageSize), (int)(0.10 * h - 0.5 * imageSize) );
            }
            img = KlokkenBuffer.getInstance().getIcon( "button-plus.png", (int)imageSize, skinColors.colorSliderBack   );
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.90 * w - 0.5 * imageSize), (int)(0.10 * h - 0.5 * imageSize) );
            }

            // The lower button pair is drawn only when fan speed is used, mirroring the top pair
            // at 90% of the height.
            if( bUseFanSpeed ) {
                img = KlokkenBuffer.getInstance().getIcon( "button-minus.png", (int) imageSize, skinColors.colorSliderBack );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.10 * w - 0.5 * imageSize), (int)(0.90 * h - 0.5 * imageSize) );
                }
                img = KlokkenBuffer.getInstance().getIcon("button-plus.png", (int)imageSize, skinColors.colorSliderBack   );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.90 * w - 0.5 * imageSize), (int)(0.90 * h - 0.5 * imageSize) );
                }
            }

            // -- icons
            imageSize = 0.10 * h;
            img = KlokkenBuffer.getInstance().getIcon( "icon-heating.png", (int)imageSize, skinColors.colorSliderBack );
            if( img != null ) {
                g2d.drawImage( img, null, (int)(0.26 * w - 0.5 * imageSize), (int)(0.26 * h - 0.5 * imageSize) );
            }

            if( bUseFanSpeed ) {
                imageSize = 0.10 * h;
                img = KlokkenBuffer.getInstance().getIcon("icon-ventilation.png", (int)imageSize, skinColors.colorSliderBack );
                if( img != null ) {
                    g2d.drawImage( img, null, (int)(0.39 * w - 0.5 * imageSize), (int)(0.80 * h - 0.5 * imageSize) );
                }
            }

            // --- logo
            if( bShowLogo ) {
                // The logo is requested at 39% of the width. Placement below uses the returned
                // image's own width and height, so icons of another aspect ratio still line up.
                imageSize = 0.39 * w;
                if( system == 4 ) {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/mave.png", (int) imageSize, null );
                } else if( system == 1 || system == 6 ) {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/cruisair_logo.png", (int) imageSize, skinColors.colorTitleText1 );
                } else {
                    img = KlokkenBuffer.getInstance().getIcon( "webasto/logo.png", (int) imageSize, null );
                }
                if( img != null ) {
                    if( notHeater ) {
                        // The logo's right edge sits at 99% of the width, vertically centred.
                        // Otherwise it is centred horizontally at 65% of the height.
                        g2d.drawImage( img, null, (int)(0.99 * w - img.getWidth()), (int)(0.50 * h - 0.5 * img.getHeight()) );
                    } else {
                        g2d.drawImage( img, null, (int)(0.50 * w - 0.5 * img.getWidth()), (int)(0.65 * h - 0.5 * img.getHeight()) );
                    }
                }
            }

            // --- title
            tdm.setColor( skinColors.colorTitleText1 );
            // A null title draws no title. The colour is still set on the text manager.
            if( title != null ) {
                if( bShowLogo ) {
                    if( notHeater ) {
                        // title on the left, because the logo is in the right corner
                        tdm.setAlignment( 0 );
                        int textHeightTitle = (int) (0.08 * h);
                        tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.02 * w), (int) (y + 0.49 * h), 0.0 );
                    } else {
                        tdm.setAlignment( 1 );
                        int textHeightTitle = (int) (0.08 * h);
                        tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.50 * w), (int) (y + 0.49 * h), 0.0 );
                    }
                } else {
                    // no logo image, so place title in middle
                    tdm.setAlignment( 1 );
                    int textHeightTitle = (int) (0.08 * h);
                    tdm.drawTextOnSpot( g2d, title, textHeightTitle, (int) (x + 0.50 * w), (int) (y + 0.49 * h), 0.0 );
                }
            }

        } catch( Exception e ) {
            e.printStackTrace();

        } finally {
            // The image stays valid after its Graphics is disposed, so it can still be returned.
            g2d.dispose();
            // the image is always returned, also when drawing failed
            return biImage;
        }
    }



}
