// Stand-in for JOGL's GLAutoDrawable (plain stand-in for the OpenGL renderer).
package javax.media.opengl;

public interface GLAutoDrawable {
    GL getGL();

    GLContext getContext();

    GLCapabilities getChosenGLCapabilities();

    void addGLEventListener(GLEventListener listener);

    void removeGLEventListener(GLEventListener listener);

    void display();

    void setSize(int width, int height);

    int getWidth();

    int getHeight();
}
