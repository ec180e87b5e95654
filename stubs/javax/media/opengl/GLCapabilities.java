// Stand-in for JOGL's GLCapabilities (plain stand-in for the OpenGL renderer).
package javax.media.opengl;

public class GLCapabilities implements Cloneable {
    private boolean doubleBuffered = true;
    private boolean hardwareAccelerated = true;
    private int sampleBuffers = 0;

    public GLCapabilities() {
    }

    public boolean getDoubleBuffered() {
        return doubleBuffered;
    }

    public void setDoubleBuffered(boolean doubleBuffered) {
        this.doubleBuffered = doubleBuffered;
    }

    public boolean getHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
    }

    @Override
    public String toString() {
        return "GLCapabilities [DoubleBuffered: " + doubleBuffered + ", HardwareAccelerated: " + hardwareAccelerated + ", SampleBuffers: " + sampleBuffers + "] (stand-in, nothing is rendered)";
    }
}
