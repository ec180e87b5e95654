// Stand-in for JOGL's GLCanvas (plain stand-in for the OpenGL renderer: calls its listeners, draws nothing).
package javax.media.opengl;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that, when painted or asked to display, calls its listeners' init once, reshape when
 * its size changed and then display, handing them a GL that does nothing.
 */
public class GLCanvas extends Canvas implements GLAutoDrawable {
    private final List<GLEventListener> listeners = new ArrayList<GLEventListener>();
    private final GL gl = new GL() {
    };
    private final GLContext context = new GLContext(gl);
    private final GLCapabilities capabilities;
    private boolean initialized = false;
    private int lastWidth = -1;
    private int lastHeight = -1;

    public GLCanvas() {
        this(new GLCapabilities());
    }

    public GLCanvas(GLCapabilities capabilities) {
        this(capabilities, null, null, null);
    }

    /** The chooser, the context to share and the device don't matter here: nothing is rendered. */
    public GLCanvas(GLCapabilities capabilities, GLCapabilitiesChooser chooser, GLContext shareWith, java.awt.GraphicsDevice device) {
        this.capabilities = capabilities == null ? new GLCapabilities() : capabilities;
        setBackground(Color.black);
    }

    public GL getGL() {
        return gl;
    }

    public GLContext getContext() {
        return context;
    }

    public GLCapabilities getChosenGLCapabilities() {
        return capabilities;
    }

    public synchronized void addGLEventListener(GLEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeGLEventListener(GLEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the listeners' init (first time), reshape (on a size change) and display, once the
     * canvas is on screen. As in JOGL's default single-threaded mode, they run on the event thread:
     * a call from another thread waits for it there.
     */
    public void display() {
        if (!EventQueue.isDispatchThread()) {
            try {
                EventQueue.invokeAndWait(this::display);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
            return;
        }
        if (!isDisplayable()) {
            return;
        }
        List<GLEventListener> current;
        synchronized (this) {
            current = new ArrayList<GLEventListener>(listeners);
        }
        if (!initialized) {
            initialized = true;
            for (GLEventListener l : current) {
                l.init(this);
            }
        }
        if (getWidth() != lastWidth || getHeight() != lastHeight) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            for (GLEventListener l : current) {
                l.reshape(this, 0, 0, lastWidth, lastHeight);
            }
        }
        for (GLEventListener l : current) {
            l.display(this);
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        display();
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }
}
