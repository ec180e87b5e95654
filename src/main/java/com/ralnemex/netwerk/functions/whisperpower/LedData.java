/*
 * Position, colour index and shape of one LED drawn by LedObject. A sameColorAs of -1 means the
 * LED gets its own colour during animation; any other value is the array index of the LED it
 * copies.
 */
package com.ralnemex.netwerk.functions.whisperpower;

public class LedData {
    /**
     * TYPE_SQUARE is also the drawing fallback for any unknown type.
     */
    public static final int TYPE_SQUARE = -1;
    public static final int TYPE_ARROW_NORTH = 0;
    public static final int TYPE_ARROW_EAST = 1;
    public static final int TYPE_ARROW_SOUTH = 2;
    public static final int TYPE_ARROW_WEST = 3;
    public int x = 0, y = 0, colorIndex = 0, arrowType = TYPE_SQUARE, sameColorAs = -1;

    public LedData(int x, int y, int colorOrSameIndex, int arrowType, boolean xTraMode) {
        // With xTraMode false the third argument is the colour index; with it true the argument is
        // the index to copy from and the colour starts at 0, which DrawLeds skips.
        if (!xTraMode) {
            this.x = x;
            this.y = y;
            this.colorIndex = colorOrSameIndex;
            this.arrowType = arrowType;
            sameColorAs = -1;
        } else {
            this.x = x;
            this.y = y;
            this.colorIndex = 0;
            this.arrowType = arrowType;
            sameColorAs = colorOrSameIndex;
        }
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public int getArrowType() {
        return arrowType;
    }

    public void setArrowType(int arrowType) {
        this.arrowType = arrowType;
    }
}
