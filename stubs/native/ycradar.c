/* Plain device stand-in for the Koden radar library ycradar.dll, bound by RadarInterface through JNA and
 * driven by RadarMain/RadarIO: a radar that is found, warmed up and turns while transmitting, and whose
 * every spoke is empty. It answers the status read, switches transmitting on and off, and sends "run"
 * about once a second while connected; every other command is taken and ignored. */
#include "radarstub.h"

typedef void (*radar_callback_t)(const unsigned char *message);

/* The reply to the status read: sensor status 0x09 (bit 0 set: warmed up and ready; bit 2 clear: dome
 * found), then no system error, no image error, tune mode and trigger delay 0. */
static const unsigned char STATUS_REPLY[] = {0x23, 0x9a, 0x09, 0x00, 0x00, 0x00, 0x00};
static const unsigned char RUNNING[] = {'r', 'u', 'n'};

static int connected = 0;

static void deliver(void *to, const unsigned char *message) {
    ((radar_callback_t)to)(message);
}

static int tick(unsigned char *message) {
    if (!connected)
        return 0;
    memcpy(message, RUNNING, sizeof RUNNING);
    return 1;
}

void setRadarCallback(radar_callback_t radarCallback) { set_callback((void *)radarCallback); }

void startThreads(void) { threads_start(); }

int connectToRadar(void) {
    pthread_mutex_lock(&lock);
    connected = 1;
    pthread_mutex_unlock(&lock);
    return 1;
}

void disconnectFromRadar(void) {
    pthread_mutex_lock(&lock);
    connected = 0;
    pthread_mutex_unlock(&lock);
}

/* Commands come as lowercase hex text, e.g. "269a110d". */
void sendMessage(const char *m) {
    if (m == NULL)
        return;
    if (strcmp(m, "2674110d") == 0) {
        set_transmitting(1);
    } else if (strcmp(m, "2674000d") == 0) {
        set_transmitting(0);
    } else if (strcmp(m, "269a110d") == 0) {
        pthread_mutex_lock(&lock);
        if (connected)
            queue_message(STATUS_REPLY, sizeof STATUS_REPLY);
        pthread_mutex_unlock(&lock);
    }
}
