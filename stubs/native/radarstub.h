/* Shared part of the two radar device stand-ins (ycradar.c for Koden, radarSimrad.c for Simrad): the four
 * quadrant image buffers, the antenna that turns while transmitting, the one library thread that hands
 * the device's messages to the program's callback, and the functions both libraries export alike. Each
 * library includes it once. No echoes are made: every spoke stays empty. */
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define ANTENNA_RPM 24
#define MESSAGE_SIZE 16
#define QUEUE_SIZE 64
#define TICK_MS 1000

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;

/* Image: four square buffers of ARGB ints, quadrants 0 top-right, 1 bottom-right, 2 bottom-left,
 * 3 top-left, each (angular width / 2) on a side. They live as long as the library, so the program
 * may keep reading them after it has stopped the radar. */
static int *image[4];
static size_t image_ints = 0;

/* Hands out the table of the four buffers, zeroed, made once and made again only for another size. */
void **initRadarImage(int angularWidth, int spokes) {
    static void *table[4];
    (void)spokes;
    size_t side = angularWidth > 0 ? (size_t)angularWidth / 2 : 0;
    pthread_mutex_lock(&lock);
    if (image[0] == NULL || side * side != image_ints) {
        for (int i = 0; i < 4; i++) {
            free(image[i]);
            image[i] = calloc(side ? side * side : 1, sizeof(int));
        }
        image_ints = side * side;
    } else {
        for (int i = 0; i < 4; i++)
            memset(image[i], 0, image_ints * sizeof(int));
    }
    for (int i = 0; i < 4; i++)
        table[i] = image[i];
    pthread_mutex_unlock(&lock);
    return table;
}

void clearRadarImage(void) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < 4 && image_ints; i++)
        memset(image[i], 0, image_ints * sizeof(int));
    pthread_mutex_unlock(&lock);
}

/* Antenna: turns at ANTENNA_RPM while transmitting, so the quadrant being swept goes 0,1,2,3,0...;
 * in standby it stays where it stopped. */
static int transmitting = 0;
static int quadrant_at_start = 0;
static struct timespec transmit_start;

static long elapsed_ms(const struct timespec *since) {
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    return (now.tv_sec - since->tv_sec) * 1000L + (now.tv_nsec - since->tv_nsec) / 1000000L;
}

static int quadrant_locked(void) {
    if (!transmitting)
        return quadrant_at_start;
    long quarters = elapsed_ms(&transmit_start) * ANTENNA_RPM * 4 / 60000L;
    return (int)((quadrant_at_start + quarters) % 4);
}

int getQuadrant2BUpdated(void) {
    pthread_mutex_lock(&lock);
    int q = quadrant_locked();
    pthread_mutex_unlock(&lock);
    return q;
}

static void set_transmitting(int on) {
    pthread_mutex_lock(&lock);
    if (on && !transmitting) {
        clock_gettime(CLOCK_MONOTONIC, &transmit_start);
        transmitting = 1;
    } else if (!on && transmitting) {
        quadrant_at_start = quadrant_locked();
        transmitting = 0;
    }
    pthread_mutex_unlock(&lock);
}

/* Messages: queued by the calls (lock held) and handed to the program's callback by the library thread,
 * with the lock released. Each library defines deliver, which calls the callback with one message, and
 * tick (called with the lock held), which fills in what it sends about once a second, if anything. */
static void *callback = NULL;
static void deliver(void *to, const unsigned char *message);
static int tick(unsigned char *message);
static unsigned char queue[QUEUE_SIZE][MESSAGE_SIZE];
static int queue_head = 0, queue_count = 0;
static int running = 0;
static pthread_t worker;

/* Call with the lock held. Dropped while the thread is stopped: no callback comes after stop. */
static void queue_message(const unsigned char *message, size_t size) {
    if (!running || queue_count == QUEUE_SIZE)
        return;
    unsigned char *slot = queue[(queue_head + queue_count) % QUEUE_SIZE];
    memset(slot, 0, MESSAGE_SIZE);
    memcpy(slot, message, size < MESSAGE_SIZE ? size : MESSAGE_SIZE);
    queue_count++;
    pthread_cond_signal(&wake);
}

static void *worker_loop(void *arg) {
    (void)arg;
    struct timespec next_tick;
    clock_gettime(CLOCK_REALTIME, &next_tick);
    pthread_mutex_lock(&lock);
    while (running) {
        unsigned char message[MESSAGE_SIZE];
        int have = 0;
        if (queue_count > 0) {
            memcpy(message, queue[queue_head], MESSAGE_SIZE);
            queue_head = (queue_head + 1) % QUEUE_SIZE;
            queue_count--;
            have = 1;
        } else {
            struct timespec now;
            clock_gettime(CLOCK_REALTIME, &now);
            if (now.tv_sec > next_tick.tv_sec || (now.tv_sec == next_tick.tv_sec && now.tv_nsec >= next_tick.tv_nsec)) {
                next_tick = now;
                next_tick.tv_sec += TICK_MS / 1000;
                memset(message, 0, MESSAGE_SIZE);
                have = tick(message);
            } else {
                pthread_cond_timedwait(&wake, &lock, &next_tick);
            }
        }
        void *to = callback;
        if (have && to) {
            pthread_mutex_unlock(&lock);
            deliver(to, message);
            pthread_mutex_lock(&lock);
        }
    }
    pthread_mutex_unlock(&lock);
    return NULL;
}

static void set_callback(void *to) {
    pthread_mutex_lock(&lock);
    callback = to;
    pthread_mutex_unlock(&lock);
}

/* Starts the thread once; a second start while it runs does nothing. */
static void threads_start(void) {
    pthread_mutex_lock(&lock);
    if (!running) {
        running = 1;
        queue_count = 0;
        pthread_create(&worker, NULL, worker_loop, NULL);
    }
    pthread_mutex_unlock(&lock);
}

/* Stops and joins the thread; after it returns no callback runs. */
void stopThreads(void) {
    pthread_mutex_lock(&lock);
    int was_running = running;
    running = 0;
    queue_count = 0;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&lock);
    if (was_running)
        pthread_join(worker, NULL);
}

/* Taken and ignored: the buffers live as long as the library, and nothing is drawn into them. */
void cleanupRadarImage(void **pointers) { (void)pointers; }
void findRadarMode(void) {}
void setRadarColor(int color) { (void)color; }
void setTrailColor(int color) { (void)color; }
void setFillPixels(int fill) { (void)fill; }
void setDrawTrail(int trail) { (void)trail; }
void setMBS(int mbs) { (void)mbs; }
