/* Stand-in for the Navionics chart engine bound by NavionicsInterface3: finds no charts, renders a blank
 * pixel buffer and translates between pixels and positions with a plain Mercator of the view. */
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

/* Must match NavionicsManager3.RENDER_SIZE: the side of the square RGB 5-6-5 buffer. */
#define RENDER_SIZE 2048
#define CARTRIDGE_RESULT_ERROR 1
#define MAX_LAT_RAD (85.05112878 * M_PI / 180.0)

typedef void (*render_callback_t)(float zoom, int rotation, double lat, double lon);
typedef void (*subscription_callback_t)(const char *title, const char *code, const char *copyDate, int validForBiz,
                                        const char *expirationDate, int status);

typedef struct {
    int numObjects;
    void *ycMapObjects;
} YCMapObjectContainer;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static pthread_t renderer;
static int running = 0;
static int render_pending = 0;
static render_callback_t render_cb = NULL;
static unsigned short *pixels = NULL;

/* The view: zoom is the range in nautical miles from the centre to the nearest view edge. */
static float view_zoom = 1.0f;
static int view_rotation = 0;
static double view_lat = 0.0;
static double view_lon = 0.0;

static __thread int coord_result[2];
static __thread double pixel_result[2];

/* Renders (a blank buffer: no charts) and reports the view it rendered, like the engine does
 * after each change. */
static void *render_loop(void *arg) {
    (void)arg;
    pthread_mutex_lock(&lock);
    while (running) {
        while (running && !render_pending)
            pthread_cond_wait(&wake, &lock);
        if (!running)
            break;
        render_pending = 0;
        float zoom = view_zoom;
        int rotation = view_rotation;
        double lat = view_lat, lon = view_lon;
        render_callback_t cb = render_cb;
        memset(pixels, 0, sizeof(unsigned short) * RENDER_SIZE * RENDER_SIZE);
        pthread_mutex_unlock(&lock);
        if (cb)
            cb(zoom, rotation, lat, lon);
        pthread_mutex_lock(&lock);
    }
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void request_render(void) {
    render_pending = 1;
    pthread_cond_signal(&wake);
}

void Init(int languageId, render_callback_t renderCallback, subscription_callback_t subscriptionCallback, const char *programDataKey) {
    (void)languageId; (void)subscriptionCallback; (void)programDataKey;
    pthread_mutex_lock(&lock);
    render_cb = renderCallback;
    if (!pixels)
        pixels = calloc((size_t)RENDER_SIZE * RENDER_SIZE, sizeof(unsigned short));
    if (!running) {
        running = 1;
        pthread_create(&renderer, NULL, render_loop, NULL);
    }
    pthread_mutex_unlock(&lock);
}

void Destroy(void) {
    pthread_mutex_lock(&lock);
    int was_running = running;
    running = 0;
    render_cb = NULL;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&lock);
    if (was_running)
        pthread_join(renderer, NULL);
}

void SetLanguage(int languageId) { (void)languageId; }
void SetSafetyDepth(float depth) { (void)depth; }
void SetDepthContour(float depth) { (void)depth; }
void SetNightMode(int nightMode) { (void)nightMode; }
void PrintSubcriptionData(void) {}

/* No chart is found anywhere. */
int LoadChart(const char *chartName, int chartType) {
    (void)chartName; (void)chartType;
    return CARTRIDGE_RESULT_ERROR;
}

int UnloadChart(const char *chartName) {
    (void)chartName;
    return 0;
}

void UpdateAll(float zoom, int rotation, double lat, double lon) {
    pthread_mutex_lock(&lock);
    view_zoom = zoom;
    view_rotation = rotation;
    view_lat = lat;
    view_lon = lon;
    request_render();
    pthread_mutex_unlock(&lock);
}

void UpdatePosition(double lat, double lon) {
    pthread_mutex_lock(&lock);
    view_lat = lat;
    view_lon = lon;
    request_render();
    pthread_mutex_unlock(&lock);
}

void UpdateZoomlevel(float zoom) {
    pthread_mutex_lock(&lock);
    view_zoom = zoom;
    request_render();
    pthread_mutex_unlock(&lock);
}

void UpdateRotation(int rotation) {
    pthread_mutex_lock(&lock);
    view_rotation = rotation;
    request_render();
    pthread_mutex_unlock(&lock);
}

void *GetPixelPointer(void) {
    return pixels;
}

YCMapObjectContainer GetMapObjects(int x0, int y0, int x1, int y1, int mapObjectType, int type, long minDate, long maxDate) {
    (void)x0; (void)y0; (void)x1; (void)y1; (void)mapObjectType; (void)type; (void)minDate; (void)maxDate;
    YCMapObjectContainer none = {0, NULL};
    return none;
}

void CleanUpMapObjects(YCMapObjectContainer container) { (void)container; }

static double merc_y(double lat_rad) {
    if (lat_rad > MAX_LAT_RAD) lat_rad = MAX_LAT_RAD;
    if (lat_rad < -MAX_LAT_RAD) lat_rad = -MAX_LAT_RAD;
    return log(tan(M_PI / 4 + lat_rad / 2));
}

/* Pixels per Mercator unit: the range (nautical miles, one arc minute each) spans half the
 * smaller side of the view at the centre latitude. */
static double pixels_per_unit(int width, int height, double ctr_lat_rad, float zoom) {
    double half = (width < height ? width : height) / 2.0;
    double nm_rad = M_PI / (180.0 * 60.0);
    return half / (zoom * nm_rad) * cos(ctr_lat_rad);
}

/* The view centre (radians), its pixels per Mercator unit for a view of the given size, and the
 * screen rotation (radians) that turns the view's rotation bearing up. */
static void read_view(int width, int height, double *clat, double *clon, double *k, double *rot) {
    pthread_mutex_lock(&lock);
    *clat = view_lat * M_PI / 180.0;
    *clon = view_lon * M_PI / 180.0;
    *k = pixels_per_unit(width, height, *clat, view_zoom);
    *rot = -view_rotation * M_PI / 180.0;
    pthread_mutex_unlock(&lock);
}

/* Returns x, y (ints) of the position in a view of the given size; north is rotated to the view's
 * rotation so that the rotation's bearing points up. */
int *TranslateCoord(double lat, double lon, int width, int height) {
    double clat, clon, k, rot;
    read_view(width, height, &clat, &clon, &k, &rot);
    double dlon = lon * M_PI / 180.0 - clon;
    while (dlon > M_PI) dlon -= 2 * M_PI;
    while (dlon < -M_PI) dlon += 2 * M_PI;
    double mx = k * dlon;
    double my = -k * (merc_y(lat * M_PI / 180.0) - merc_y(clat));
    double x = mx * cos(rot) - my * sin(rot);
    double y = mx * sin(rot) + my * cos(rot);
    coord_result[0] = (int)lround(width / 2.0 + x);
    coord_result[1] = (int)lround(height / 2.0 + y);
    return coord_result;
}

/* Returns latitude, longitude (doubles) of the pixel in a view of the given size. */
double *TranslatePixel(int px, int py, int width, int height) {
    double clat, clon, k, rot;
    read_view(width, height, &clat, &clon, &k, &rot);
    double x = px - width / 2.0, y = py - height / 2.0;
    double mx = x * cos(rot) + y * sin(rot);
    double my = -x * sin(rot) + y * cos(rot);
    double lon = clon + mx / k;
    double lat = 2 * atan(exp(merc_y(clat) - my / k)) - M_PI / 2;
    lon = fmod(lon * 180.0 / M_PI + 540.0, 360.0) - 180.0;
    pixel_result[0] = lat * 180.0 / M_PI;
    pixel_result[1] = lon;
    return pixel_result;
}
