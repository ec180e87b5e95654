// Stand-in for JOGL's GLContext (plain stand-in for the OpenGL renderer: there is no real context).
package javax.media.opengl;

public class GLContext {
    public static final int CONTEXT_CURRENT = 1;

    private static final ThreadLocal<GLContext> current = new ThreadLocal<>();

    private final GL gl;

    public GLContext(GL gl) {
        this.gl = gl;
    }

    public static GLContext getCurrent() {
        return current.get();
    }

    public int makeCurrent() {
        current.set(this);
        return CONTEXT_CURRENT;
    }

    public void release() {
        if (current.get() == this) {
            current.remove();
        }
    }

    public GL getGL() {
        return gl;
    }
}
