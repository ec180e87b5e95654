// Stand-in for JOGL's GLContext (plain stand-in for the OpenGL renderer: there is no real context).
package javax.media.opengl;

public class GLContext {
    public static final int CONTEXT_CURRENT = 1;

    private final GL gl;

    public GLContext(GL gl) {
        this.gl = gl;
    }

    public int makeCurrent() {
        return CONTEXT_CURRENT;
    }

    public void release() {
    }

    public GL getGL() {
        return gl;
    }
}
