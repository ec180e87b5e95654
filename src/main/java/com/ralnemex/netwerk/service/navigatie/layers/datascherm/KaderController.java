/*
 * Holds the settings of one rectangular frame: its bounds, whether it is filled, outlined or both,
 * which sides get a line, the line and edge sizes, and an order value. The two nested enums map
 * fixed integer ids to those choices and to display names. Their getById methods fall back to the
 * first constant when an id is unknown. The copy constructor copies every setting, but it shares
 * the source's Rectangle instead of cloning it.
 */
package com.ralnemex.netwerk.service.navigatie.layers.datascherm;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class KaderController {

  /**
   * setSize and setLocation change this Rectangle in place, so every holder of the same object
   * sees the change, copies included. While bounds is null, those methods and getLocation throw
   * NullPointerException.
   */
  private Rectangle bounds = null;

  public long lTimeSelected = -1;

  private KaderType kaderType = KaderType.FILL;
  private LineType lineType = LineType.ALL;
  private int edgeSize = 0;
  private int lineSize = 1;
  private int order = -1;

  public KaderController(Rectangle bounds, int order) {
    this.bounds = bounds;
    this.order = order;
  }

  KaderController(KaderController kader) {
    // A null source leaves the defaults: null bounds, FILL, ALL, edge size 0, line size 1, order
    // -1, and lTimeSelected -1.
    if (kader == null) return;
    // This is the same Rectangle object, so moving the copy also moves the source.
    this.bounds = kader.getBounds();
    this.kaderType = kader.getKaderType();
    this.lineType = kader.getLineType();
    this.edgeSize = kader.getEdgeSize();
    this.lineSize = kader.getLineSize();
    this.order = kader.getOrder();

    this.lTimeSelected = kader.lTimeSelected;

  }

  public void setBounds(Rectangle r) {
    bounds = r;
  }

  public void setSize(Dimension d) {
    bounds.setSize(d);
  }

  public void setLocation(Point p) {
    bounds.setLocation(p);
  }

  public void setLocation(int x, int y) {
    bounds.setLocation(x, y);
  }

  public Point getLocation() {
    return bounds.getLocation();
  }

  public Rectangle getBounds() {
    return bounds;
  }

  public void destroy() {
  }

  public void setKaderType(KaderType kt) {
    kaderType = kt;
  }

  public void setLineType(LineType lt) {
    lineType = lt;
  }

  public void setLineSize(int i) {
    lineSize = i;
  }

  public void setEdgeSize(int i) {
    edgeSize = i;
  }

  public KaderType getKaderType() {
    return kaderType;
  }

  public LineType getLineType() {
    return lineType;
  }

  public int getLineSize() {
    return lineSize;
  }

  public int getEdgeSize() {
    return edgeSize;
  }

  public static enum KaderType {

    FILL(0, "Fill"),
    LINE(1, "Line"),
    BOTH(2, "Both");
    private int kaderTypeId = 0;
    private String kaderTypeName = "";


    private KaderType(int id, String name) {
      kaderTypeId = id;
      kaderTypeName = name;

    }
     public static KaderType getById(int id) {
    for(KaderType kt : values()) {
      if(kt.getKaderTypeId() == id) {
        return kt;
      }
    }
    // Unknown ids fall back to FILL, so getById(9) returns FILL.
    return KaderType.FILL;
  }

    public String getKaderTypeName() {
      return kaderTypeName;
    }

    public int getKaderTypeId() {
      return kaderTypeId;
    }

    /**
     * A combo box holding these constants, as in KaderEditor, shows the display names "Fill",
     * "Line" and "Both".
     */
    @Override
    public String toString() {
      return kaderTypeName;
    }
  }

  public static enum LineType {

    ALL(0, "All Sides"),
    LR(1, "Left & Right"),
    TB(2, "Top & Bottom"),
    L(3, "Left Only"),
    R(4, "Right Only"),
    T(5, "Top Only"),
    B(6, "Bottom Only");
    private int lineTypeId = 0;
    private String lineTypeName = "";


    private LineType(int id, String name) {
      lineTypeId = id;
      lineTypeName = name;
    }

    public static LineType getById(int id) {
    for(LineType lt : values()) {
      if(lt.getLineTypeId() == id) {
        return lt;
      }
    }
    // Unknown ids fall back to ALL, so getById(-1) returns ALL.
    return LineType.ALL;
  }
    public String getLineName() {
      return lineTypeName;
    }

    public int getLineTypeId() {
      return lineTypeId;
    }
    @Override
    public String toString() {
      return lineTypeName;
    }
  
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int o) {
    order = o;
  }
}
