// Stand-in for JOGL's GLCapabilitiesChooser (plain stand-in for the OpenGL renderer).
package javax.media.opengl;

public interface GLCapabilitiesChooser {
    int chooseCapabilities(GLCapabilities desired, GLCapabilities[] available, int windowSystemRecommendedChoice);
}
