// Stand-in for JOGL's GL (plain stand-in for the OpenGL renderer: every call does nothing).
package javax.media.opengl;

/** The OpenGL calls the project makes. Nothing is drawn; the calls do nothing. */
public interface GL {
    int GL_POINTS = 0x0000;
    int GL_LINES = 0x0001;
    int GL_TRIANGLES = 0x0004;
    int GL_QUADS = 0x0007;
    int GL_POLYGON = 0x0009;
    int GL_ONE = 0x0001;
    int GL_SRC_ALPHA = 0x0302;
    int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    int GL_COLOR_BUFFER_BIT = 0x4000;
    int GL_BLEND = 0x0BE2;
    int GL_LINE_SMOOTH = 0x0B20;
    int GL_LINE_STIPPLE = 0x0B24;
    int GL_LINE_SMOOTH_HINT = 0x0C52;
    int GL_DONT_CARE = 0x1100;
    int GL_NICEST = 0x1102;
    int GL_LINE = 0x1B01;
    int GL_MODELVIEW = 0x1700;
    int GL_PROJECTION = 0x1701;
    int GL_VENDOR = 0x1F00;
    int GL_RENDERER = 0x1F01;
    int GL_VERSION = 0x1F02;
    int GL_TEXTURE_2D = 0x0DE1;
    int GL_TEXTURE_MAG_FILTER = 0x2800;
    int GL_TEXTURE_MIN_FILTER = 0x2801;
    int GL_NEAREST = 0x2600;
    int GL_LINEAR = 0x2601;
    int GL_RGB = 0x1907;
    int GL_UNSIGNED_SHORT_5_6_5 = 0x8363;

    /** Names the stand-in for GL_VENDOR, GL_RENDERER and GL_VERSION. */
    default String glGetString(int name) {
        // Gives this one fixed text for any name, unlike OpenGL, which returns the context's own
        // vendor, renderer or version string and gives nothing for a name it does not know.
        return "none (stand-in, nothing is rendered)";
    }

    default void glBegin(int mode) {
    }

    default void glEnd() {
    }

    default void glBlendFunc(int sfactor, int dfactor) {
    }

    default void glColor3f(float red, float green, float blue) {
    }

    default void glColor4f(float red, float green, float blue, float alpha) {
    }

    default void glColor3d(double red, double green, double blue) {
    }

    default void glColor4d(double red, double green, double blue, double alpha) {
    }

    default void glEnable(int cap) {
    }

    default void glDisable(int cap) {
    }

    default void glHint(int target, int mode) {
    }

    default void glClear(int mask) {
    }

    default void glClearColor(float red, float green, float blue, float alpha) {
    }

    default void glMatrixMode(int mode) {
    }

    default void glLoadIdentity() {
    }

    default void glPushMatrix() {
    }

    default void glPopMatrix() {
    }

    default void glViewport(int x, int y, int width, int height) {
    }

    /**
     * Leaves the array untouched, so the texture names a caller reads back are whatever it held
     * before, often 0, unlike OpenGL, which writes n new names from offset on.
     */
    default void glGenTextures(int n, int[] textures, int offset) {
    }

    default void glDeleteTextures(int n, int[] textures, int offset) {
    }

    default void glBindTexture(int target, int texture) {
    }

    default void glTexParameteri(int target, int pname, int param) {
    }

    default void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, java.nio.Buffer pixels) {
    }

    default void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, java.nio.Buffer pixels) {
    }

    default void glTexCoord2f(float s, float t) {
    }

    default void glTexCoord2i(int s, int t) {
    }

    default void glLineStipple(int factor, short pattern) {
    }

    default void glLineWidth(float width) {
    }

    default void glPointSize(float size) {
    }

    default void glPolygonMode(int face, int mode) {
    }

    default void glRasterPos2d(double x, double y) {
    }

    default void glRasterPos2f(float x, float y) {
    }

    default void glRasterPos2i(int x, int y) {
    }

    default void glRotated(double angle, double x, double y, double z) {
    }

    default void glRotatef(float angle, float x, float y, float z) {
    }

    default void glScaled(double x, double y, double z) {
    }

    default void glScalef(float x, float y, float z) {
    }

    default void glTranslated(double x, double y, double z) {
    }

    default void glTranslatef(float x, float y, float z) {
    }

    default void glVertex2d(double x, double y) {
    }

    default void glVertex2f(float x, float y) {
    }

    default void glVertex2i(int x, int y) {
    }

    default void glVertex3f(float x, float y, float z) {
    }

    default void glFlush() {
    }
}
