// Stand-in for JOGL's GLCapabilities (plain stand-in for the OpenGL renderer).
package javax.media.opengl;

public class GLCapabilities {
    public GLCapabilities() {
    }

    @Override
    public String toString() {
        return "GLCapabilities (stand-in, nothing is rendered)";
    }
}
