// Stand-in for JOGL's GLEventListener (plain stand-in for the OpenGL renderer).
package javax.media.opengl;

import java.util.EventListener;

public interface GLEventListener extends EventListener {
    void init(GLAutoDrawable drawable);

    void display(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

    void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
