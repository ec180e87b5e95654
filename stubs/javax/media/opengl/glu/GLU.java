// Stand-in for JOGL's GLU (plain stand-in for the OpenGL renderer: every call does nothing).
package javax.media.opengl.glu;

public class GLU {
    public GLU() {
    }

    public void gluOrtho2D(double left, double right, double bottom, double top) {
    }
}
