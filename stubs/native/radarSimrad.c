/* Plain device stand-in for the Simrad radar library radarSimrad.dll, bound by SimradInterface through JNA
 * and driven by SimradMain: a radar that is found, in standby at 1852 m, turns while transmitting, and
 * whose every spoke is empty. It reports its state, transmit, range and the gain, rain, sea, interference
 * rejection and target boost settings back as key/value pairs; every other setting is taken and ignored. */
#include "radarstub.h"

typedef void (*keyval_callback_t)(int key, int value, int ab);

/* The keys SimradMain reads. */
enum { KEY_RADAR_STATE, KEY_SCANNER_STATE, KEY_RANGE, KEY_GAIN, KEY_RAIN, KEY_SEA, KEY_INTERFERENCE, KEY_BOOST };

#define START_RANGE_METERS 1852

static long long range_meters[2] = {START_RANGE_METERS, START_RANGE_METERS};
static int update_ab = 0;
static int radar_state = 0;

static void deliver(void *to, const unsigned char *message) {
    int keyval[3];
    memcpy(keyval, message, sizeof keyval);
    ((keyval_callback_t)to)(keyval[0], keyval[1], keyval[2]);
}

static int tick(unsigned char *message) {
    (void)message;
    return 0;
}

/* Call with the lock held. */
static void report_locked(int key, int value, int ab) {
    int keyval[3] = {key, value, ab};
    queue_message((const unsigned char *)keyval, sizeof keyval);
}

static void report(int key, int value, int ab) {
    pthread_mutex_lock(&lock);
    report_locked(key, value, ab);
    pthread_mutex_unlock(&lock);
}

/* A setting the radar takes and reports back for the channel being updated. */
static void echo_setting(int key, int value) {
    pthread_mutex_lock(&lock);
    report_locked(key, value, update_ab);
    pthread_mutex_unlock(&lock);
}

void setRadarCallbackKeyVal(keyval_callback_t callback) { set_callback((void *)callback); }

int init(void) { return 0; }

int deInit(void) { return 0; }

/* Connects: the radar is found, in standby. */
void startThreads(void) {
    threads_start();
    set_transmitting(0);
    pthread_mutex_lock(&lock);
    radar_state = 1;
    report_locked(KEY_RADAR_STATE, 1, 0);
    report_locked(KEY_SCANNER_STATE, 0, 0);
    report_locked(KEY_RANGE, (int)range_meters[0], 0);
    pthread_mutex_unlock(&lock);
}

void RadarTxOn(int ab) {
    set_transmitting(1);
    report(KEY_SCANNER_STATE, 1, ab);
}

void RadarTxOff(int ab) {
    set_transmitting(0);
    report(KEY_SCANNER_STATE, 0, ab);
}

void SetUpdateAB(int ab) {
    pthread_mutex_lock(&lock);
    update_ab = ab;
    pthread_mutex_unlock(&lock);
}

void SetRangeMeters(int ab, long long iRangeMeters) {
    if (ab != 0 && ab != 1)
        return;
    pthread_mutex_lock(&lock);
    range_meters[ab] = iRangeMeters;
    report_locked(KEY_RANGE, (int)iRangeMeters, ab);
    pthread_mutex_unlock(&lock);
}

long long GetRangeMeters(int ab) {
    pthread_mutex_lock(&lock);
    long long meters = range_meters[ab == 1 ? 1 : 0];
    pthread_mutex_unlock(&lock);
    return meters;
}

int GetRadarState(void) {
    pthread_mutex_lock(&lock);
    int state = radar_state;
    pthread_mutex_unlock(&lock);
    return state;
}

void SetGain(int iMode) { echo_setting(KEY_GAIN, iMode); }
void SetRain(int iMode) { echo_setting(KEY_RAIN, iMode); }
void SetSea(int iMode) { echo_setting(KEY_SEA, iMode); }
void SetInterferenceRejection(int iMode) { echo_setting(KEY_INTERFERENCE, iMode); }
void SetTargetBoost(int iMode) { echo_setting(KEY_BOOST, iMode); }

void RadarStayAlive(int ab) { (void)ab; }
void SetTargetSeparation(int iMode) { (void)iMode; }
void SetNoiseRejection(int iMode) { (void)iMode; }
void SetScanSpeed(int iRadarAntennaRevolutionsInDeciHertz) { (void)iRadarAntennaRevolutionsInDeciHertz; }
void SetAntennaHeight(int antenna_height) { (void)antenna_height; }
void SetBearingAlignment(int bearing) { (void)bearing; }
void SetSideLobeSuppression(int lobe) { (void)lobe; }
void SetLocalInterferenceRejection(int lir) { (void)lir; }
