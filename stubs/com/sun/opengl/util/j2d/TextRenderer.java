// Stand-in for JOGL's TextRenderer (plain stand-in for the OpenGL renderer: measures text, draws nothing).
package com.sun.opengl.util.j2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextRenderer {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font font;

    public TextRenderer(Font font) {
        this.font = font;
    }

    /** The bounds of the text in this renderer's font. */
    public Rectangle2D getBounds(String text) {
        return font.getStringBounds(text == null ? "" : text, FRC);
    }

    public void beginRendering(int width, int height) {
    }

    public void setColor(Color color) {
    }

    public void draw(String text, int x, int y) {
    }

    public void flush() {
    }

    public void endRendering() {
    }
}
