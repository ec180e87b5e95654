package com.ralnemex.netwerk.service.navigatie.layers.datascherm.skin;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.TextDrawManager;
import com.ralnemex.netwerk.service.navigatie.layers.datascherm.functieklok.KlokDataTypeFunctionKlok;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

public class SkinDrawFunctionsEMS extends SkinDrawFunctionsAbstract   {

  @Override
  public void drawCustomKlokButton(Graphics2D g2d, TextDrawManager tdm, String buttonText, int w, int h, int loc) {
    tdm.setColor( skinColors.colorUnitText );
    // loc picks a corner. 0 and 1 are the top row, 2 and 3 the bottom row, at 5% and 85% of the
    // height. Odd values use the right half with alignment 2. Any other loc draws nothing.
    if ( loc == 0 ) {
      tdm.setAlignment( 0 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.005), (int) (h * 0.05), (int) (w * 0.99), (int) (h * 0.10) );
    } else if ( loc == 1 ) {
      tdm.setAlignment( 2 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.5), (int) (h * 0.05), (int) (w * 0.49), (int) (h * 0.10) );
    } else if ( loc == 2 ) {
      tdm.setAlignment( 0 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.005), (int) (h * 0.85), (int) (w * 0.99), (int) (h * 0.10) );
    } else if ( loc == 3 ) {
      tdm.setAlignment( 2 );
      tdm.drawText( g2d, buttonText, (int) (w * 0.5), (int) (h * 0.85), (int) (w * 0.49), (int) (h * 0.10) );
    }
  }

  @Override
  public BufferedImage drawWipSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean bAltStyle) {
    if ( pressed ) {
      // A pressed switch is drawn one pixel smaller in each direction. A width or height of 1
      // becomes 0, and the BufferedImage constructor, which is outside the try, then throws
      // IllegalArgumentException.
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, w, h, true );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawDrukSchakelaar(boolean pressed, Color c, int w, int h, String sFont, boolean useLed, boolean bAltStyle) {
    if ( pressed ) {
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, w, h, useLed );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawTimerSchakelaar(boolean pressed, Color c, boolean thestate, int w, int h, String sFont) {
    if ( pressed ) {
      w = w - 1;
      h = h - 1;
    }
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      this.drawFunctieKlokBackground( g2d, pressed, c, thestate, w, h );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  // "SPECIALS"
  @Override
  public BufferedImage drawFanSpeedBackGround(int w, int h, double[] pos, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title,
      int titleAlignment,
      int fontSize
  ) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      // Layout shared with drawDimmerBackGround and drawDimmerValue: the track sits at 60% of the
      // height and is inset by the icon width plus 15. With w=400 and h=100: imageWidth 50, the
      // track runs from 65 to 335, and theWidth is 270.
      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;

      // image left
      if ( iconLeft != null ) {
        g2d.drawImage(
            KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageWidth * 0.75), (int) (imageWidth * 0.75), 1.0, skinColors.colorSliderBack ), null,
            2 + (int) (imageWidth * 0.175), theY - (int) (imageWidth * 0.35) );
      }

      // image right
      if ( iconRight != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, imageWidth, imageWidth, 1.0, skinColors.colorSliderBack ), null, w - imageWidth - 2,
            theY - (imageWidth / 2) );
      }

      // text
      tdm.setColor( skinColors.colorLabelText1 );
      tdm.setAlignment( titleAlignment );
      // A fontSize of zero or less means automatic: 20% of the height, never below 10.
      if ( fontSize <= 0 ) {
        fontSize = Math.max( 10, (int) (0.20 * h) );
      }
      int textHeight = (int) (0.225 * h);
      if ( titleAlignment == 2 ) {
        // Alignment 2 anchors at 98% of the width, 1 at the centre, and anything else at 2%.
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
      } else if ( titleAlignment == 1 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
      } else {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
      }

      // slider
      g2d.setStroke( STROKE_20_ROUND );
      g2d.setColor( skinColors.colorSliderBack );
      g2d.drawLine( theLineX, theY, w - theLineX, theY );

      // markings
      for ( int i = 0; i < pos.length; i++ ) {
        // pos values are fractions of the track. 0.0 lands on the left end and 1.0 on the right
        // end. Values outside 0..1 draw beyond the track.
        int theX = (int) (theButtonX + (pos[i] * theWidth));
        g2d.setStroke( STROKE_20_SQUARE );
        g2d.drawLine( theX, theY - 5, theX, theY + 5 );
      }
      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public BufferedImage drawRGBWControl1BackGround(int w, int h, TextDrawManager tdm, String title, int titleAlignment, int fontSize, int activeType, int activeMode) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      // setRenderingHints returns the Graphics2D to use from here on. The finally block disposes
      // that returned object.
      g2d = CommonDrawFunctions.setRenderingHints( g2d );

      int size = Math.min( w, h );
      // The colour wheel takes the largest square that fits, anchored to the bottom. Only the
      // height left above it is used for the title. With w=200 and h=260: size 200, h4Text 60,
      // default font 45, text baseline 37, wheel center at y 160.
      int h4Text = h - size;

      // text
      if ( title != null && !title.isEmpty() && h4Text > 0 ) {
        tdm.setColor( skinColors.colorLabelText1 );
        tdm.setAlignment( titleAlignment );
        if ( fontSize <= 0 ) {
          fontSize = Math.max( 10, (int) (0.75 * h4Text) );
        }
        int textHeight = (int) (0.62 * h4Text);
        switch ( titleAlignment ) {
          case 1:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
            break;
          case 2:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
            break;
          default:
            tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
            break;
        }
      }

      double offsetX = 0.5 * w;
      double offsetY = h - (0.5 * size);

      g2d.setStroke( STROKE_10_BUTT );
      g2d = CommonDrawFunctions.setRenderingHints( g2d );
      // The hue ring is built from 36000 short radial lines, one per 0.01 degree, so that rounding
      // to int pixels leaves no gaps. This makes the method costly, so its image is better cached
      // than redrawn. The angle is negated because screen y grows downward, so hue runs
      // counterclockwise from 3 o'clock. Each line spans radius 0.39 to 0.47 of size.
      for ( float i = 0f; i < 360f; i += 0.01 ) {
        double x1 = Math.cos( Math.toRadians( -1f * i ) ) * (0.39 * size) + offsetX;
        double y1 = Math.sin( Math.toRadians( -1f * i ) ) * (0.39 * size) + offsetY;
        double x2 = Math.cos( Math.toRadians( -1f * i ) ) * (0.47 * size) + offsetX;
        double y2 = Math.sin( Math.toRadians( -1f * i ) ) * (0.47 * size) + offsetY;
        int rgb = Color.HSBtoRGB( i / 360f, 1f, 1f );
        Color c = new Color( rgb );
        g2d.setColor( c );
        g2d.drawLine( (int) x1, (int) y1, (int) x2, (int) y2 );
      }
      g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
      g2d.setColor( Color.BLACK );
      // The inner outline is shrunk and the outer one grown by a pixel, so both hug the edges of
      // the hue ring.
      g2d.drawOval( (int) (offsetX - (0.39 * size)) + 1, (int) (offsetY - (0.39 * size)) + 1, (int) (0.78 * size) - 1, (int) (0.78 * size) - 1 );
      g2d.drawOval( (int) (offsetX - (0.47 * size)), (int) (offsetY - (0.47 * size)), (int) (0.94 * size) + 1, (int) (0.94 * size) + 1 );
      g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.016 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
      g2d.setColor( skinColors.colorSliderBack );
      g2d.drawArc( (int) (offsetX - (0.31 * size)), (int) (offsetY - (0.31 * size)), (int) (0.62 * size), (int) (0.62 * size), 30, 120 );

      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }

    return biImage;
  }

  @Override
  public void drawRGBWControl1Value(Graphics2D g2d, int x, int y, int w, int h, int hue, int saturation, int temperature, int activeType, int activeMode, Color cColor) {
    try {

      int size = Math.min( w, h );

      double offsetX = 0.5 * w;
      double offsetY = h - (0.5 * size);

      // HUE
      if ( hue != -1 ) {
        int hhue = (int) (0.07999999999999996 * size * 1.5);
        // Radius 0.43 is the middle of the 0.39..0.47 hue ring, so the thumb sits centred on the
        // ring. With size 200 the thumb diameter is about 23 pixels.
        double xhue = Math.cos( Math.toRadians( -1 * (hue) ) ) * (0.43 * size) + offsetX;
        double yhue = Math.sin( Math.toRadians( -1 * (hue) ) ) * (0.43 * size) + offsetY;
        // hue thumb
        g2d.setColor( new Color( Color.HSBtoRGB( hue / 360f, 1f, 1f ) ) );
        g2d.fillOval( (int) (xhue - 0.50 * hhue), (int) (yhue - 0.50 * hhue), hhue, hhue );
        g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
        g2d.setColor( Color.BLACK );
        g2d.drawOval( (int) (xhue - 0.50 * hhue), (int) (yhue - 0.50 * hhue), hhue, hhue );
      }

      // SAT
      if ( saturation != -1 ) {
        int hsat = (int) (size * 0.08);
        // Saturation 0..100 maps to angles 210..330. With y pointing down, 210 lands upper left
        // and 330 upper right, matching the arc drawn from 30 to 150 degrees in the background.
        // For example, 50 gives 270, straight above the center.
        double angleForSlider = 210.0 + ((saturation / 100.0) * 120.0);
        // Radius 0.31 matches the saturation arc drawn in drawRGBWControl1BackGround. The two must
        // change together.
        double xsat = Math.cos( Math.toRadians( angleForSlider ) ) * (0.31 * size) + offsetX;
        double ysat = Math.sin( Math.toRadians( angleForSlider ) ) * (0.31 * size) + offsetY;
        g2d.setColor( new Color( Color.HSBtoRGB( hue / 360f, saturation / 100f, 1f ) ) );
        g2d.fillOval( (int) (xsat - 0.50 * hsat), (int) (ysat - 0.50 * hsat), hsat, hsat );
        g2d.setStroke( new BasicStroke( Math.max( 1f, (float) (0.006 * size) ), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND ) );
        g2d.setColor( Color.BLACK );
        g2d.drawOval( (int) (xsat - 0.50 * hsat), (int) (ysat - 0.50 * hsat), hsat, hsat );
      }

      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }

  @Override
  public BufferedImage drawDimmerBackGround(double[] markings, int w, int h, BufferedImage iconDark, BufferedImage iconLight, TextDrawManager tdm, String title,
      int titleAlignment, int fontSize
  ) {

    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2d.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );

      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;

      // image left
      if ( iconDark != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeInto( iconDark, imageWidth, imageWidth, 1.0 ), null, 2, theY - (imageWidth / 2) );
      }

      // image right
      if ( iconLight != null ) {
        g2d.drawImage( KlokDataTypeFunctionKlok.resizeInto( iconLight, imageWidth, imageWidth, 1.0 ), null, w - imageWidth - 2, theY - (imageWidth / 2) );
      }

      // text
      tdm.setColor( skinColors.colorTitleText1 );
      tdm.setAlignment( titleAlignment );
      if ( fontSize <= 0 ) {
        // h / 4.8 is the same 20% of the height that the fan speed background uses.
        fontSize = Math.max( 10, (int) (h / 4.8) );
      }
      int textHeight = (int) (0.225 * h);
      if ( titleAlignment == 2 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.98 * w), textHeight, 0.0 );
      } else if ( titleAlignment == 1 ) {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.5 * w), textHeight, 0.0 );
      } else {
        tdm.drawTextOnSpot( g2d, title, fontSize, (int) (0.02 * w), textHeight, 0.0 );
      }

      // slider
      g2d.setStroke( STROKE_20_ROUND );
      g2d.setColor( skinColors.colorButtonFrontReleased1 );
      g2d.drawLine( theLineX, theY, w - theLineX, theY );

      // markings
      for ( int i = 0; i < markings.length; i++ ) {
        int theX = (int) (theButtonX + (markings[i] * theWidth));
        g2d.setStroke( STROKE_20_SQUARE );
        g2d.drawLine( theX, theY - 5, theX, theY + 5 );
      }
      g2d.setStroke( STROKE_10_BUTT );

    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

  @Override
  public void drawDimmerValue(Graphics2D g2d, boolean trail, int button_type, int x, int y, int w, int h, double iState) {
    try {

      int theY = (int) (0.60 * h);
      int imageWidth = (int) Math.max( 8, 0.50 * h );
      int theButtonX = imageWidth;
      int theLineX = imageWidth;
      theButtonX = theButtonX + 15;
      theLineX = theLineX + 15;
      int theWidth = w - 2 * theButtonX;
      // iState is a percentage of the track. With w=400 and h=100: imageWidth 50, theButtonX 65,
      // theWidth 270, so 50 gives theX 200. The 20 pixel knob is then offset by 10 to centre it.
      int theX = (int) (theButtonX + ((iState / 100.) * theWidth));
      int knobX = theX - 10;
      int knobY = (theY - 10);

      g2d.setStroke( new BasicStroke( 4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
      g2d.setColor( skinColors.colorSliderFront1 );

      // The exact value 101.0 selects a track-only drawing with no knob.
      if ( iState == 101.0 ) {
        g2d.drawLine( x, y + theY, x + theWidth, y + theY );
      } else {
        g2d.drawLine( x + theLineX, y + theY, x + theX, y + theY );
        drawDimmerButton( g2d, button_type, x + theX, y + theY, x + knobX, y + knobY );
      }

      g2d.setStroke( STROKE_10_BUTT );
    } catch ( Exception e ) {
    }
  }

  @Override
  public void drawDimmerButton(Graphics2D g2d, int button_type, int xCenter, int yCenter, int xLeft, int yTop) {
    final Color cTransp = new Color( 0, 0, 0, 0 );
    // This overwrites the shared radialGradient field. The shadow fades from opaque black within a
    // third of its 15 pixel radius to transparent at the edge, so the 40 pixel fill outside that
    // radius stays clear.
    radialGradient = new RadialGradientPaint(
        new Point2D.Double( xCenter, yCenter ), (int) 15, new float[] { 0.0f, 0.33f, 1.0f }
        , new Color[] { Color.BLACK, Color.BLACK, cTransp } );
    g2d.setPaint( radialGradient );
    g2d.fillOval( xCenter - 20, yCenter - 20, 40, 40 );
    // setColor replaces the gradient paint before the knob is filled. The caller's g2d keeps this
    // colour afterwards.
    g2d.setColor( skinColors.colorButtonBackPressed1 );
    g2d.fillOval( xLeft, yTop, 20, 20 );
  }

  @Override
  public void drawDimmerButton2(Graphics2D g2d, int xCenter, int yCenter, int xLeft, int yTop) {
    final Color cTransp = new Color( 0, 0, 0, 0 );
    radialGradient = new RadialGradientPaint(
        new Point2D.Double( xCenter, yCenter ), (int) 13, new float[] { 0.0f, 0.33f, 1.0f }
        , new Color[] { Color.BLACK, Color.BLACK, cTransp } );
    // Unlike drawDimmerButton, this leaves the gradient as the paint of the caller's g2d.
    g2d.setPaint( radialGradient );
    g2d.fillOval( xCenter - 20, yCenter - 20, 40, 40 );
  }

  @Override
  public BufferedImage drawSliderBackGround(int w, int h, BufferedImage iconLeft, BufferedImage iconRight, TextDrawManager tdm, String title, int titleAlignment,
      int fontSize
  ) {
    BufferedImage biImage = new BufferedImage( w, h, BufferedImage.TYPE_INT_ARGB );
    Graphics2D g2d = biImage.createGraphics();
    try {
      g2d = CommonDrawFunctions.setRenderingHints( g2d );
      double theY = 0.5 * h;
      // The icons take half the shorter side, at least 8. With w=300 and h=60: imageSize 30, the
      // track runs from 45 to 255, and the end ticks sit at 45 and 255.
      double imageSize = Math.max( 8, Math.min( 0.50 * w, 0.50 * h ) );

      g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
      g2d.setColor( skinColors.colorSliderBack );
      // A square control falls into the vertical branch.
      if ( w > h ) { // Horizontal

        double theButtonX = imageSize + 15.0;
        double theLineX = imageSize + 15.0;
        double theWidth = w - 2. * theButtonX;
        g2d.drawLine( (int) theLineX, (int) theY, (int) (w - theLineX), (int) theY );

        for ( int i = 0; i <= 1; i++ ) {
          int theX = (int) (theButtonX + (i * theWidth));
          g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
          g2d.drawLine( theX, (int) (theY - 6), theX, (int) (theY + 6) );
        }
        if ( iconLeft != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              2 + (int) (imageSize * 0.1),
              (int) (theY - (0.5 * imageSize)) );
        }
        if ( iconRight != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null, (int) (w - imageSize - 4), (int) (theY - (0.50 * imageSize)) );
        }

      } else { // Vertical

        double theX = 0.5 * w;
        double theButtonY = imageSize + 15.0;
        double theLineY = imageSize + 15.0;
        double theHeight = h - 2. * theButtonY;
        g2d.drawLine( (int) theX, (int) theLineY, (int) theX, (int) (h - theLineY) );

        for ( int i = 0; i <= 1; i++ ) {
          int theY2 = (int) (theButtonY + (i * theHeight));
          g2d.setStroke( new BasicStroke( 2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL ) );
          g2d.drawLine( (int) (theX - 6), theY2, (int) (theX + 6), theY2 );
        }
        // In vertical layout iconLeft goes at the bottom and iconRight at the top, so the low end
        // of the scale stays at the bottom.
        if ( iconLeft != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconLeft, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              (int) (theX - (0.50 * imageSize)), (int) (h - imageSize - 4) );
        }
        if ( iconRight != null ) {
          g2d.drawImage(
              KlokDataTypeFunctionKlok.resizeIntoChangeColor( iconRight, (int) (imageSize), (int) (imageSize), 1.0, skinColors.colorSliderBack ), null,
              (int) (theX - (0.50 * imageSize)), (int) (2 + (imageSize * 0.1)) );
        }

      }

      g2d.setStroke( STROKE_10_BUTT );
    } catch ( Exception e ) {
      e.printStackTrace();
    } finally {
      g2d.dispose();
    }
    return biImage;
  }

}
