/* Replacement for mywgrib.dll, the GRIB reader behind com.ralnemex.grib.WGribFactory: a small JNI library
 * that hands the decoding on to ecCodes (libeccodes). Only regular lat/lon grids count. Each loading
 * thread keeps its own records, so two loads can overlap; the calls into ecCodes are serialised. */
#include <eccodes.h>
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define INVENTORY_SIZE 13
#define MISSING 9.9e20

typedef struct {
    float inventory[INVENTORY_SIZE];
    codes_handle *handle;
    float *data; /* rows north to south, west to east within a row; NaN where missing */
} record_t;

typedef struct {
    record_t *records;
    int count;
} state_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_once_t once = PTHREAD_ONCE_INIT;
static pthread_key_t key;

static void free_state(void *p) {
    state_t *s = p;
    if (!s) return;
    for (int i = 0; i < s->count; i++) {
        if (s->records[i].handle) codes_handle_delete(s->records[i].handle);
        free(s->records[i].data);
    }
    free(s->records);
    free(s);
}

/* a thread that ends between openFile and closeFile leaves its records here */
static void thread_ended(void *p) {
    pthread_mutex_lock(&lock);
    free_state(p);
    pthread_mutex_unlock(&lock);
}

static void make_key(void) { pthread_key_create(&key, thread_ended); }

static state_t *get_state(void) {
    pthread_once(&once, make_key);
    return pthread_getspecific(key);
}

/* the caller holds the lock */
static void set_state(state_t *s) {
    free_state(get_state());
    pthread_setspecific(key, s);
}

static long get_long(codes_handle *h, const char *name) {
    long v = 0;
    codes_get_long(h, name, &v);
    return v;
}

static double get_double(codes_handle *h, const char *name) {
    double v = 0;
    codes_get_double(h, name, &v);
    return v;
}

/* The GRIB1 parameter numbers that GribFilter and WGribFactory use; GRIB2 discipline/category/number
 * are mapped to the same. Others are -1. */
static int parameter(codes_handle *h) {
    static const int grib2[][4] = { { 0, 3, 1, 2 }, { 0, 0, 0, 11 }, { 0, 2, 2, 33 }, { 0, 2, 3, 34 },
                                    { 0, 1, 8, 61 }, { 0, 6, 1, 71 }, { 10, 0, 3, 100 }, { 10, 0, 4, 101 } };
    if (get_long(h, "edition") == 1) return (int) get_long(h, "indicatorOfParameter");
    long d = get_long(h, "discipline"), c = get_long(h, "parameterCategory"), n = get_long(h, "parameterNumber");
    /* pressure at mean sea level is also written as pressure (0/3/0) on a mean-sea-level surface */
    if (d == 0 && c == 3 && n == 0) return get_long(h, "typeOfFirstFixedSurface") == 101 ? 2 : 1;
    for (size_t i = 0; i < sizeof grib2 / sizeof grib2[0]; i++)
        if (grib2[i][0] == d && grib2[i][1] == c && grib2[i][2] == n) return grib2[i][3];
    return -1;
}

static void inventory(codes_handle *h, float *inv) {
    long ni = get_long(h, "Ni"), nj = get_long(h, "Nj");
    double lat1 = get_double(h, "latitudeOfFirstGridPointInDegrees");
    double lat2 = get_double(h, "latitudeOfLastGridPointInDegrees");
    double lon1 = get_double(h, "longitudeOfFirstGridPointInDegrees");
    double lon2 = get_double(h, "longitudeOfLastGridPointInDegrees");
    double west = get_long(h, "iScansNegatively") ? lon2 : lon1, east = get_long(h, "iScansNegatively") ? lon1 : lon2;
    if (west > 180) west -= 360;
    if (east > 180) east -= 360;
    if (east < west) east += 360;
    double dlat = fabs(get_double(h, "jDirectionIncrementInDegrees"));
    double dlon = fabs(get_double(h, "iDirectionIncrementInDegrees"));
    /* increments may be left out of the file: then the corners and point counts give them */
    if (nj > 1 && (dlat == 0 || dlat > 180)) dlat = fabs(lat1 - lat2) / (nj - 1);
    if (ni > 1 && (dlon == 0 || dlon > 360)) dlon = (east - west) / (ni - 1);
    codes_set_long(h, "stepUnits", 1); /* hours */
    inv[0] = fmax(lat1, lat2);
    inv[1] = west;
    inv[2] = fmin(lat1, lat2);
    inv[3] = east;
    inv[4] = dlat;
    inv[5] = dlon;
    inv[6] = nj;
    inv[7] = ni;
    inv[8] = get_long(h, "numberOfPoints");
    inv[9] = parameter(h);
    inv[10] = get_long(h, "level");
    inv[11] = (get_long(h, "dataDate") % 1000000) * 100 + get_long(h, "dataTime") / 100;
    inv[12] = get_long(h, "endStep");
}

/* Decodes the values and turns them to rows north to south, west to east. */
static float *decode(codes_handle *h) {
    long ni = get_long(h, "Ni"), nj = get_long(h, "Nj");
    int flip_i = get_long(h, "iScansNegatively"), flip_j = get_long(h, "jScansPositively");
    int columns_first = get_long(h, "jPointsAreConsecutive");
    size_t len = 0;
    if (codes_get_size(h, "values", &len) != 0 || len != (size_t) (ni * nj)) return NULL;
    double *values = malloc(len * sizeof(double));
    float *data = malloc(len * sizeof(float));
    codes_set_double(h, "missingValue", MISSING);
    if (!values || !data || codes_get_double_array(h, "values", values, &len) != 0) {
        free(values);
        free(data);
        return NULL;
    }
    int bitmap = get_long(h, "bitmapPresent");
    for (long row = 0; row < nj; row++) {
        for (long col = 0; col < ni; col++) {
            long i = flip_i ? ni - 1 - col : col, j = flip_j ? nj - 1 - row : row;
            double v = values[columns_first ? i * nj + j : j * ni + i];
            data[row * ni + col] = bitmap && v == MISSING ? NAN : (float) v;
        }
    }
    free(values);
    return data;
}

JNIEXPORT jint JNICALL Java_com_ralnemex_grib_WGribFactory_openFile(JNIEnv *env, jobject self, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    state_t *s = calloc(1, sizeof(state_t));
    pthread_mutex_lock(&lock);
    FILE *f = name ? fopen(name, "rb") : NULL;
    if (f) {
        codes_grib_multi_support_on(NULL);
        codes_handle *h;
        int err = 0;
        while ((h = codes_handle_new_from_file(NULL, f, PRODUCT_GRIB, &err)) != NULL) {
            char grid[64] = "";
            size_t len = sizeof grid;
            codes_get_string(h, "gridType", grid, &len);
            record_t *more = strcmp(grid, "regular_ll") ? NULL : realloc(s->records, (s->count + 1) * sizeof(record_t));
            if (!more) {
                codes_handle_delete(h);
                continue;
            }
            s->records = more;
            record_t *r = &s->records[s->count++];
            r->handle = h;
            r->data = NULL;
            inventory(h, r->inventory);
        }
        codes_grib_multi_support_reset_file(NULL, f);
        fclose(f);
    }
    int count = s->count;
    if (count == 0) {
        free_state(s);
        s = NULL;
    }
    set_state(s);
    pthread_mutex_unlock(&lock);
    if (name) (*env)->ReleaseStringUTFChars(env, path, name);
    return count;
}

JNIEXPORT jfloatArray JNICALL Java_com_ralnemex_grib_WGribFactory_getArrayInventory(JNIEnv *env, jobject self, jint x) {
    state_t *s = get_state();
    if (!s || x < 0 || x >= s->count) return NULL;
    jfloatArray result = (*env)->NewFloatArray(env, INVENTORY_SIZE);
    if (result) (*env)->SetFloatArrayRegion(env, result, 0, INVENTORY_SIZE, s->records[x].inventory);
    return result;
}

JNIEXPORT void JNICALL Java_com_ralnemex_grib_WGribFactory_loadGribData(JNIEnv *env, jobject self, jint count) {
    state_t *s = get_state();
    if (!s) return;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < s->count && i < count; i++) {
        s->records[i].data = decode(s->records[i].handle);
        codes_handle_delete(s->records[i].handle);
        s->records[i].handle = NULL;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jfloatArray JNICALL Java_com_ralnemex_grib_WGribFactory_getArrayData(JNIEnv *env, jobject self, jint x, jint size) {
    state_t *s = get_state();
    if (size < 0) return NULL;
    jfloatArray result = (*env)->NewFloatArray(env, size);
    if (!result) return NULL;
    jfloat *out = (*env)->GetFloatArrayElements(env, result, NULL);
    record_t *r = s && x >= 0 && x < s->count ? &s->records[x] : NULL;
    long have = r && r->data ? (long) r->inventory[6] * (long) r->inventory[7] : 0;
    for (jint i = 0; i < size; i++) out[i] = i < have ? r->data[i] : NAN;
    (*env)->ReleaseFloatArrayElements(env, result, out, 0);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_ralnemex_grib_WGribFactory_closeFile(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    set_state(NULL);
    pthread_mutex_unlock(&lock);
    return (*env)->NewStringUTF(env, "closed");
}

JNIEXPORT jstring JNICALL Java_com_ralnemex_grib_WGribFactory_debug(JNIEnv *env, jobject self) {
    char text[64];
    state_t *s = get_state();
    snprintf(text, sizeof text, "records=%d", s ? s->count : 0);
    return (*env)->NewStringUTF(env, text);
}
