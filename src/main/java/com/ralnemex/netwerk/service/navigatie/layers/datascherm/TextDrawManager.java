package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import com.ralnemex.netwerk.gui.YCFormatter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.text.NumberFormat;

public class TextDrawManager
{
	public static final int MIN_FONT_SIZE = 8;
  static public final int ALIGNMENT_LEFT = 0;
  static public final int ALIGNMENT_CENTER = 1;
  static public final int ALIGNMENT_RIGHT = 2;
  static public final int FORMAT_NODECIMALS = 0;
  static public final int FORMAT_1DECIMAL = 1;
  static public final int FORMAT_2DECIMALS = 2;
  static public final int FORMAT_DEGREES = 3;
  static public final int FORMAT_4DECIMALS = 4;
  static public final int FORMAT_ADDZERO = 5;
  
  /**
   * Each array index equals the matching FORMAT_ constant, so the order of entries must follow
   * those constants. An index outside 0..5 throws.
   */
  private static final NumberFormat formatter[] = {
    YCFormatter.getInstance().getFormatter(0,0), YCFormatter.getInstance().getFormatter(0,1),
    YCFormatter.getInstance().getFormatter(0,2), YCFormatter.getInstance().getFormatter(3,0),
    YCFormatter.getInstance().getFormatter(0,4), YCFormatter.getInstance().getFormatter(2,0)
  };  
  private String         sFontName        = "SansSerif";
  private int            iFontStyle       = Font.PLAIN;
  private int            iAlignment       = ALIGNMENT_LEFT;
  private int            iFormatter       = FORMAT_1DECIMAL;
  private Color          cTextColor;
  private double         dAscent= 0;
  private double         hCorrFactorNumber        = 1;
  private double         hCorrFactorText          = 1;
  private double         hCorrFactorTextAscentOnly= 1;

  private boolean border = false;

  public TextDrawManager()
  {

  }

  public boolean setFont(String fontName, int fontStyle)
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fontNames = ge.getAvailableFontFamilyNames();
    
    for(int i=0;i<fontNames.length;i++)
    {
      // The family name is matched case-insensitively, but the caller's spelling is stored. A
      // successful match resets dAscent so the factors are recomputed for the new font.
      if(fontNames[i].equalsIgnoreCase(fontName))
      {
        sFontName = fontName;
        iFontStyle = fontStyle;
        dAscent=0;
        return true;
      }
    }
    System.err.println("Font family not available, using previous/default");
    return false;    
  }

  public boolean setFont(String fontFamily, String fontStyle)
  {
    // Any style name other than Plain or Italic, including Bold, ends up as Font.BOLD.
    int style = Font.BOLD;
    if(fontStyle.equalsIgnoreCase("Bold"))
      style = Font.BOLD;
    else
    if(fontStyle.equalsIgnoreCase("Plain"))
      style = Font.PLAIN;
    else
    if(fontStyle.equalsIgnoreCase("Italic"))
      style = Font.ITALIC;

    return setFont(fontFamily, style);
  }

  public void setStyle(int style)
  {
    iFontStyle = style;
  }

  public int getStyle()
  {
    return iFontStyle;
  }
  
  public void setColor(Color c)
  {
    cTextColor = c;
  }

  public void setAlignment(int alignment)
  {
    iAlignment = alignment;
  }

  public void setFormatter(int formatter)
  {
    iFormatter = formatter;
  }

  public int drawNumber(Graphics2D g2d, double number, int x, int y, int w, int h)
  {
    String sNumber = number2Text(number);

    // This method returns -1 when the factors can't be determined. The other draw methods return
    // MIN_FONT_SIZE instead.
    if(!determineFactors(g2d))
      return -1;
    return drawIt(g2d, sNumber, hCorrFactorNumber, x,y,w,h);
  }

  public void drawText(Graphics2D g2d, String text, Rectangle bounds)
  {
    drawText(g2d, text, bounds.x, bounds.y, bounds.width, bounds.height);
  }

  /**
   * Write text onto the graphics, inside bounding box x,y,w,h
   * @param g2d
   * @param text
   * @param x
   * @param y
   * @param w
   * @param h
   * @return
   */
  public int drawText(Graphics2D g2d, String text, int x, int y, int w, int h)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;
    return drawIt(g2d, text, hCorrFactorText, x,y,w,h);
  }

  /**
   * Text drawn with GraphicsOnly Ascent Descent (f.i. no underscore _ is used)
   * Very similar to drawText but for text that contains no underscore, this will use more screen space.
   * @param g2d
   * @param text
   * @param bounds
   */
  public void drawTextAscentOnly(Graphics2D g2d, String text, Rectangle bounds)
  {
    drawTextAscentOnly(g2d, text, bounds.x, bounds.y, bounds.width, bounds.height);
  }

  /**
   * Text drawn with GraphicsOnly Ascent Descent (f.i. no underscore _ is used)
   * Very similar to drawText, but for text that contains no underscore, this will use more screen space.
   * @param g2d
   * @param text
   * @param x
   * @param y
   * @param w
   * @param h
   * @return
   */
  public int drawTextAscentOnly(Graphics2D g2d, String text, int x, int y, int w, int h)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;

    return drawIt(g2d, text, hCorrFactorTextAscentOnly, x,y,w,h);
  }

  /**
   * Write 2 numbers in left or center or right alignment, but controls that they are not larger than the given w
   * @param g2d
   * @param number1
   * @param number2
   * @param alignment
   * @param formatter
   * @param x
   * @param y1
   * @param y2
   * @param w
   * @param h
   * @return
   */
  public int drawDoubleNumber( Graphics2D g2d, double number1, double number2, int alignment, int formatter, int x, int y1, int y2, int w, int h)
  {
    String sNumber1 = "";
    String sNumber2 = "";
    sNumber1 = getFormatter(number1,formatter).format(number1+0.0005);    
    sNumber2 = getFormatter(number2,formatter).format(number2+0.0005);

    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;

    return drawItDouble(g2d, sNumber1, sNumber2, alignment, hCorrFactorNumber, x,y1,y2,w,h);
  }

  /**
   * Write the 2 text variables in left or center or right alignment, but controls that they are not larger than the given (max) w
   * @param g2d
   * @param text1
   * @param text2
   * @param alignment
   * @param x
   * @param y1
   * @param y2
   * @param w
   * @param h
   * @return
   */
  public int drawDoubleText(Graphics2D g2d, String text1, String text2, int alignment, int x, int y1, int y2, int w, int h)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;
    return drawItDouble(g2d, text1, text2, alignment, hCorrFactorText, x,y1,y2,w,h);
  }

  /**
   * Text drawn with GraphicsOnly Ascent Descent (f.i. no underscore _ is used)
   * Write the 2 text variables in left or center or right alignment, but controls that they are not larger than the given (max) w
   * @param g2d
   * @param text1
   * @param text2
   * @param alignment
   * @param x
   * @param y1
   * @param y2
   * @param w
   * @param h
   * @return
   */
  public int drawDoubleTextAscentOnly(Graphics2D g2d, String text1, String text2, int alignment, int x, int y1, int y2, int w, int h)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;
    return drawItDouble(g2d, text1, text2, alignment, hCorrFactorTextAscentOnly, x,y1,y2,w,h);
  }

  /**
   * Draws a number at the spot x,y, optionally rotated by angle degrees
   * @param g2d
   * @param number
   * @param textheight (the height of the text)
   * @param x
   * @param y
   * @param angle
   * @return Font height
   */
  public int drawNumberOnSpot(Graphics2D g2d, double number, int textheight, int x, int y, double angle)
  {
    String sNumber = "";

    sNumber = getFormatter(number,iFormatter).format(number+0.0005);    

    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;    

    return drawItOnSpot(g2d, sNumber, hCorrFactorNumber, textheight, x,y,angle);
  }

  /**
   * Draws a text at the spot x,y, optionally rotated by angle degrees
   * @param g2d
   * @param text
   * @param textheight (the height of the text)
   * @param x
   * @param y
   * @param angle
   * @return Font height
   */
  public int drawTextOnSpot(Graphics2D g2d, String text, int textheight, int x, int y, double angle)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;

    return drawItOnSpot(g2d, text, hCorrFactorText, textheight, x,y,angle);    
  }

  /**
   * Normal drawtext, just NO Descent, just Ascent (f.i. no underscore _)
   * @param g2d
   * @param text
   * @param textheight (the height of the text)
   * @param x
   * @param y
   * @param angle
   * @return Font height
   */
  public int drawTextOnlyAscentOnSpot(Graphics2D g2d, String text, int textheight, int x, int y, double angle)
  {
    if(!determineFactors(g2d))
      return MIN_FONT_SIZE;

    return drawItOnSpot(g2d, text, hCorrFactorTextAscentOnly, textheight, x,y,angle);    
  }

  /**
   * Draws the text relative to the spot x,y, rotated around that spot by angle degrees
   * @param g2d
   * @param toDraw
   * @param correctionFactor
   * @param textheight
   * @param x
   * @param y
   * @param angle
   * @return Font height
   */
  private int drawItOnSpot( Graphics2D g2d, String toDraw, double correctionFactor, int textheight, int x, int y, double angle)
  {
    if(toDraw==null)
      System.err.println("toDraw == null");
    
    // The 0.925 factor makes the font slightly smaller than the requested height. The same value
    // is used in drawIt and drawItDouble.
    double globalTextCorrectionFactor = 0.925;
    // The font size is scaled up by the inverse of the correction factor. For example, textheight
    // 20 with a factor of 0.8 gives 20/0.8*0.925 = 23.125, so a 23 pt font.
    double theTextHeight = textheight * (1/correctionFactor) * globalTextCorrectionFactor;

    theTextHeight = Math.max(theTextHeight, MIN_FONT_SIZE); 
    Font fo = new Font(sFontName, iFontStyle, (int)theTextHeight);

    FontMetrics metrics = g2d.getFontMetrics(fo);
    double toDrawWidth     = metrics.stringWidth(toDraw);

    double offsetX = 0;
    double offsetY = 0;

    // Half the ascent is pushed below y, so the glyphs sit roughly centred vertically on the spot.
    // The text is not placed fully above y.
    offsetY = theTextHeight * dAscent / 2.0;//offset to account for the 'ascender' part of the text.

    //draw a boundary around the number-box...
    if(border)
    {
      g2d.setStroke(new BasicStroke(1));
      g2d.setColor(Color.RED);

      switch(iAlignment)
      {
        case ALIGNMENT_LEFT:
          g2d.drawLine( x,y, x+(int)toDrawWidth, y);
          break;
        case ALIGNMENT_CENTER:
          g2d.drawLine( x-(int)toDrawWidth/2,y, x+(int)toDrawWidth/2, y );
          break;
        case ALIGNMENT_RIGHT:
          g2d.drawLine( x-(int)toDrawWidth,y, x, y );
          break;
      }

      g2d.setColor(Color.GREEN);
      g2d.drawLine(x, y, x, y);
    }

    g2d.setColor( cTextColor );
    g2d.setFont(fo);

    switch(iAlignment)
    {
      case ALIGNMENT_LEFT:
        offsetX = 2;
        break;

      case ALIGNMENT_CENTER:
        offsetX = -(toDrawWidth/2);
        break;

      case ALIGNMENT_RIGHT:
        offsetX = -2 - toDrawWidth;
        break;
    }

    // The translate and rotate are undone in reverse order so the transform of g2d is back to its
    // previous state after drawing.
    if( angle != 0 )
    {
      double radians = Math.toRadians(angle);
      g2d.translate(x,y);
      g2d.rotate(radians);
      g2d.drawString(toDraw, (int)offsetX, (int)offsetY );
      g2d.rotate(-radians);
      g2d.translate(-x,-y);
    }
    else
    {
      try{
      // Failures from this unrotated drawString are swallowed. The rotated branch has no such
      // guard.
      g2d.drawString(toDraw,(int)(x+offsetX),(int)(y+offsetY));
      }
      catch(Exception ex)
      {
        // drawing failures are ignored
      }
    }
    return fo.getSize();
  }

  /**
   * Write 1 text variable in left or center or right alignment, but control that the text is not larger than the given w
   *
   * @param g2d
   * @param toDraw
   * @param correctionFactor
   * @param x
   * @param y
   * @param w
   * @param h
   * @return
   */
  private int drawIt( Graphics2D g2d, String toDraw, double correctionFactor, int x, int y, int w, int h)
  {
    double globalTextCorrectionFactor = 0.925;
    
    // The font size is derived from the box height. For example, h=40 with a number factor of 0.8
    // gives 40/0.8*0.925 = 46.25, so a 46 pt font. With the text factor of 1 it gives 37 pt.
    double theTextHeight = h*1 / correctionFactor * globalTextCorrectionFactor;

    theTextHeight = Math.max(theTextHeight, MIN_FONT_SIZE);

    Font fo = new Font(sFontName, iFontStyle, (int)theTextHeight);

    FontMetrics metrics = g2d.getFontMetrics(fo);
    double toDrawWidth     = metrics.stringWidth(toDraw);
    // This is the fraction of the width the text may use, keeping a 2 px margin. An empty string
    // has width 0, which makes this Infinity, so no shrinking happens.
    double toDrawWidthPerc      = ((double)w-2) / toDrawWidth;
  
    double offsetX = 0;
    double offsetY = 0;
    
    double noFitOffsetY = 0;

    // Because MIN_FONT_SIZE is re-applied after shrinking, very long text can still be wider than
    // w.
    if(toDrawWidthPerc<1.0)//shrink the text to fit within the width
    {
      theTextHeight *= toDrawWidthPerc;
      theTextHeight = Math.max(theTextHeight, MIN_FONT_SIZE); 

      fo = new Font(sFontName, iFontStyle, (int)theTextHeight);

      metrics = g2d.getFontMetrics(fo);
      toDrawWidth     = metrics.stringWidth(toDraw);

      // This recentres the smaller font in the box. For example, h=40 with a shrunk height of 20
      // and factor 0.8 gives (10 + 4) * 0.925² ≈ 11.98 px.
      noFitOffsetY = ((h - theTextHeight )/2.0);//center the text vertically

      noFitOffsetY += (1-correctionFactor)*(double)h/2.0;

      noFitOffsetY *= globalTextCorrectionFactor*globalTextCorrectionFactor;
    }

    // drawString takes the baseline, so the ascent part of the font height is added to the top y
    // of the box.
    offsetY = y + (theTextHeight * dAscent) + noFitOffsetY;

    //draw a boundary around the number-box...
    if(border)
    {
      g2d.setStroke(new BasicStroke(1));
      g2d.setColor(Color.RED);
      g2d.drawRect(x,y,w,h);

      g2d.setColor(Color.GREEN);
      g2d.drawLine( x,y, x+w, y);
      g2d.drawLine( x,y+h, x+w, y+h);

      g2d.setColor(Color.YELLOW);
      g2d.drawLine( x,(int)offsetY, x+w, (int)offsetY);
    }

    g2d.setColor( cTextColor );
    g2d.setFont(fo);

    switch(iAlignment)
    {
      case ALIGNMENT_LEFT:
        offsetX = x + 2;
        break;

      case ALIGNMENT_CENTER:
        offsetX = x + (w/2) - toDrawWidth/2.0;
        break;

      case ALIGNMENT_RIGHT:
        offsetX = x - 2 + w - toDrawWidth;
        break;
    }

    g2d.drawString(toDraw,(int)offsetX,(int)offsetY);
    
    return fo.getSize();
  }

  /**
   * Write 2 text variables in left or center or right alignment, but control that they are not larger than the given w
   *
   * @param g2d
   * @param toDraw1
   * @param toDraw2
   * @param iAlignment
   * @param correctionFactor
   * @param x
   * @param y1
   * @param y2
   * @param w
   * @param h
   * @return
   */
  private int drawItDouble( Graphics2D g2d, String toDraw1, String toDraw2, int iAlignment, double correctionFactor, int x, int y1, int y2, int w, int h)
  {
    double globalTextCorrectionFactor = 0.925;
    
    // Both strings share one font size, so the two lines always render at the same height.
    double theTextHeight = h * 1 / correctionFactor * globalTextCorrectionFactor;

    theTextHeight = Math.max(theTextHeight, MIN_FONT_SIZE);

    Font fo = new Font(sFontName, iFontStyle, (int)theTextHeight);

    FontMetrics metrics = g2d.getFontMetrics(fo);
    double toDrawWidth1     = metrics.stringWidth(toDraw1);
    double toDrawWidth2     = metrics.stringWidth(toDraw2);
    // The shrink ratio is taken from the wider of the two strings, so that string fits within w-2.
    // If both strings are empty, the ratio is Infinity and no shrinking happens.
    double toDrawWidthPerc        = (w-2) / Math.max(toDrawWidth1,toDrawWidth2);

    double offsetX1 = 0;
    double offsetX2 = 0;
    double offsetY1 = 0;
    double offsetY2 = 0;
    double noFitOffsetY = 0;

    if(toDrawWidthPerc<1.0)
    {
      theTextHeight *= toDrawWidthPerc;
      theTextHeight = Math.max(theTextHeight, MIN_FONT_SIZE); 

      fo = new Font(sFontName, iFontStyle, (int)theTextHeight);

      metrics = g2d.getFontMetrics(fo);
      toDrawWidth1     = metrics.stringWidth(toDraw1);
      toDrawWidth2     = metrics.stringWidth(toDraw2);

      noFitOffsetY = ((h - theTextHeight )/2.0);//center the text vertically

      noFitOffsetY += (1-correctionFactor)*(double)h/2.0;

      noFitOffsetY *= globalTextCorrectionFactor*globalTextCorrectionFactor;
    }

    offsetY1 = y1 + (theTextHeight * dAscent) + noFitOffsetY;
    offsetY2 = y2 + (theTextHeight * dAscent) + noFitOffsetY;

    //draw a boundary around the number-box...
    if(border)
    {
      g2d.setStroke(new BasicStroke(1));
      g2d.setColor(Color.RED);
      g2d.drawRect(x,y1,w,h);
      g2d.drawRect(x,y2,w,h);

      g2d.setColor(Color.GREEN);
      g2d.drawLine( x,y1, x+w, y1);
      g2d.drawLine( x,y1+h, x+w, y1+h);
      g2d.drawLine( x,y2, x+w, y2);
      g2d.drawLine( x,y2+h, x+w, y2+h);
      g2d.setColor(Color.YELLOW);
      g2d.drawLine( x,(int)offsetY1, x+w, (int)offsetY1);
      g2d.drawLine( x,(int)offsetY2, x+w, (int)offsetY2);
    }

    g2d.setColor( cTextColor );
    g2d.setFont(fo);

    // This switch uses the iAlignment parameter, not the field of the same name.
    switch(iAlignment)
    {
      case ALIGNMENT_LEFT:
        offsetX1 = x + 1;
        offsetX2 = x + 1;
        break;

      case ALIGNMENT_CENTER:
        offsetX1 = x + (w/2) - toDrawWidth1/2.0;
        offsetX2 = x + (w/2) - toDrawWidth2/2.0;
        break;

      case ALIGNMENT_RIGHT:
        offsetX1 = x - 1 + w - toDrawWidth1;
        offsetX2 = x - 1 + w - toDrawWidth2;
        break;
    }

    g2d.drawString(toDraw1,(int)offsetX1,(int)offsetY1);
    g2d.drawString(toDraw2,(int)offsetX2,(int)offsetY2);

    return fo.getSize();
  }

  /**
   * Try to get from ratio ( font ascent )/(font line height)...
   * @param g2d
   * @return
   */
  private boolean determineFactors( Graphics2D g2d)
  {
    // The cached ratio is reused until setFont resets dAscent to 0. A ratio of 0 means "not yet
    // computed", which is why a zero result is treated as failure.
    if(dAscent != 0)
      return true;

    double defaultHeight = 100.0;

    Font fo = new Font(sFontName, iFontStyle, (int)defaultHeight);

    FontMetrics metrics = g2d.getFontMetrics(fo);

    // The ratio of ascent to line height is measured at 100 pt so that integer metrics give a
    // usable precision. For example, ascent 93 and height 116 give about 0.80.
    double ratio = (double)metrics.getAscent()/(double)metrics.getHeight();

    dAscent = ratio;

    if(dAscent==0)
      return false;

    // Plain text is sized to the full line height. Numbers and ascent-only text are sized to the
    // ascent only, so they grow by 1/dAscent in drawIt and drawItOnSpot.
    hCorrFactorText = 1.0;
    hCorrFactorNumber = dAscent;
    hCorrFactorTextAscentOnly = dAscent;
    
    return true;
  }

  public static String[] getAvailableAlignments()
  {
    // The array index matches the ALIGNMENT_ constants.
    String[] names =
    {
      "Left",
      "Center",
      "Right"
    };
    return names;
  }

  public static String[] getAvailableFormatters()
  {
    // The array index matches the FORMAT_ constants 0..3. FORMAT_4DECIMALS and FORMAT_ADDZERO have
    // no name here.
    String[] names =
    {
      "Rounded",
      "1 Decimal",
      "2 Decimals",
      "Degrees"
    };
    return names;
  }

  public static String[] getAvailableFontFamilies()
  {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    return ge.getAvailableFontFamilyNames();
  }

  public static String[] getAvailableFontStyles()
  {
    String names[] =
    {
      "Plain",
      "Bold",
      "Italic"
    };
    return names;
  }

  private NumberFormat getFormatter(double value, int theFormat)
  {
    // The value is compared with its sign, so negative numbers always get the requested format and
    // are never reduced.
    if(value >= 100)//numbers of three or more digits are shown without decimals
      return formatter[FORMAT_NODECIMALS];
    else
    if(value >= 10)//numbers of two digits get at most 1 decimal instead of 2
    {
      if(theFormat==FORMAT_2DECIMALS)
        return formatter[FORMAT_1DECIMAL];
      else
        return formatter[theFormat];
    }
    else
      return formatter[theFormat];
  }

  public String number2Text(double number)
  {
    String sNumber = "";
    // Zero is formatted without the rounding offset. Other values move 0.0005 away from zero, so
    // halves round outward whatever the sign.
    if(number==0.0)
    {
      sNumber = getFormatter(number,iFormatter).format(0);    
    }
    else 
    if(number>0.0)
    {
      sNumber = getFormatter(number,iFormatter).format(number+0.0005);    
    }
    else
    {
      sNumber = getFormatter(number,iFormatter).format(number-0.0005);    
    }
    return sNumber;
  }

  public static String Minutes2HourText(double minutes)
  {
    if(Double.isNaN(minutes))
      return "--:--";
    else
    {
      // For example, 135 minutes gives hours 2 and min 15. The fractional minutes are truncated.
      final int hours    = (int)(minutes/60);
      final int min      = (int)(minutes%60);
      return hours+":"+ YCFormatter.getInstance().formatDigits(min,2);
    }
  }

  public static String Hours2DaysHoursText(double _seconds)
  {
    if(Double.isNaN(_seconds) || _seconds==0)
    {
      return "-d:--hr";
    }
    else
    {
      // The argument is in seconds. For example, 93600 s gives 26 total hours, which is 1 day and
      // 2 hours. Part hours are truncated.
      final int totalhours = (int)(_seconds/(60*60));
      final int hours = totalhours % 24;
      final int days = totalhours / 24;
      return days+"d:" + YCFormatter.getInstance().formatDecimals(hours,2)+"hr";
    }
  }

  public String getDegSymbol()
  {
    return "\u00B0";//°
  }            

  public String deg2TextNoSymbol(double number)
  {
    // Rounding before the remainder makes 359.6 come out as 0. Java's % keeps the sign, so
    // negative angles stay negative.
    number = Math.round(number)%360;
    
    return YCFormatter.getInstance().formatDigits(number,3);
  }

  public String deg2Text(double number)
  {
    number = Math.round(number)%360;
    return YCFormatter.getInstance().formatDigits(number,3)+'\u00B0';
  }
}
