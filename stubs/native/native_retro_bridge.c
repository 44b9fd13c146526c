/*
 * Stand-in for the emulator core behind the app's native library native_retro_bridge (a libretro bridge
 * that loads a console core and runs a ROM), which cannot be had. It implements NativeRetroCore's external
 * functions simply, so that the app's own game loop, input, save states and menus run: a handle needs a
 * readable, non-empty ROM; each frame is a fixed 256x224 picture of one solid colour, made from the ROM's
 * checksum and the buttons held by players 1 and 2, so a button press changes the frame; audio is silence
 * (one frame's worth of zero samples per frame run); the state it serialises is the frame counter and the
 * buttons held, which nativeUnserialize restores.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FRAME_WIDTH 256
#define FRAME_HEIGHT 224
#define SAMPLE_RATE 44100
#define STATE_MAGIC 0x52545342u /* "RTSB" */
#define STATE_SIZE 16

typedef struct {
    uint32_t rom_sum;
    uint32_t frame;
    uint32_t buttons[2]; /* bit n = libretro button id n, for players 1 and 2 */
    int pending_samples; /* silent stereo samples produced by frames run and not yet read */
} retro_core;

static retro_core *core_of(jlong handle) {
    return (retro_core *) (intptr_t) handle;
}

static uint32_t frame_colour(const retro_core *core) {
    uint32_t mix = core->rom_sum * 2654435761u;
    mix ^= (core->buttons[0] + 1u) * 0x9E3779B1u;
    mix ^= core->buttons[1] * 0x85EBCA77u;
    mix ^= mix >> 13;
    return 0xFF000000u | (mix & 0x00FFFFFFu);
}

static void put_u32(jbyte *out, uint32_t value) {
    for (int i = 0; i < 4; i++) {
        out[i] = (jbyte) ((value >> (8 * i)) & 0xFF);
    }
}

static uint32_t get_u32(const jbyte *in) {
    uint32_t value = 0;
    for (int i = 0; i < 4; i++) {
        value |= ((uint32_t) (uint8_t) in[i]) << (8 * i);
    }
    return value;
}

JNIEXPORT jlong JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeCreate(JNIEnv *env, jobject self, jstring corePath,
        jstring romPath, jstring saveDir, jstring systemDir, jboolean lowMemory, jint requestedPlayers) {
    if (romPath == NULL) {
        return 0;
    }
    const char *path = (*env)->GetStringUTFChars(env, romPath, NULL);
    FILE *rom = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, romPath, path);
    if (rom == NULL) {
        return 0;
    }
    uint32_t sum = 0;
    long size = 0;
    int c;
    while ((c = fgetc(rom)) != EOF) {
        sum = sum * 31u + (uint32_t) c;
        size++;
    }
    fclose(rom);
    if (size == 0) {
        return 0;
    }
    retro_core *core = calloc(1, sizeof(retro_core));
    if (core == NULL) {
        return 0;
    }
    core->rom_sum = sum;
    return (jlong) (intptr_t) core;
}

JNIEXPORT void JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeDestroy(JNIEnv *env, jobject self, jlong handle) {
    free(core_of(handle));
}

JNIEXPORT jint JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeRunFrame(JNIEnv *env, jobject self, jlong handle,
        jintArray pixels, jint width, jint height) {
    retro_core *core = core_of(handle);
    if (core == NULL || pixels == NULL || width < FRAME_WIDTH || height < FRAME_HEIGHT
            || (*env)->GetArrayLength(env, pixels) < width * FRAME_HEIGHT) {
        return 0;
    }
    jint colour = (jint) frame_colour(core);
    jint *out = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int y = 0; y < FRAME_HEIGHT; y++) {
        for (int x = 0; x < FRAME_WIDTH; x++) {
            out[y * width + x] = colour;
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, out, 0);
    core->frame++;
    core->pending_samples += (SAMPLE_RATE / 60) * 2;
    if (core->pending_samples > SAMPLE_RATE * 2) {
        core->pending_samples = SAMPLE_RATE * 2;
    }
    return 1;
}

JNIEXPORT jint JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeReadAudio(JNIEnv *env, jobject self, jlong handle,
        jshortArray outSamples, jint maxSamples) {
    retro_core *core = core_of(handle);
    if (core == NULL || outSamples == NULL) {
        return 0;
    }
    jint count = core->pending_samples < maxSamples ? core->pending_samples : maxSamples;
    jint capacity = (*env)->GetArrayLength(env, outSamples);
    if (count > capacity) {
        count = capacity;
    }
    if (count <= 0) {
        return 0;
    }
    jshort *out = (*env)->GetShortArrayElements(env, outSamples, NULL);
    memset(out, 0, sizeof(jshort) * (size_t) count);
    (*env)->ReleaseShortArrayElements(env, outSamples, out, 0);
    core->pending_samples -= count;
    return count;
}

JNIEXPORT jbyteArray JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeSerialize(JNIEnv *env, jobject self, jlong handle) {
    retro_core *core = core_of(handle);
    if (core == NULL) {
        return NULL;
    }
    jbyte state[STATE_SIZE];
    put_u32(state, STATE_MAGIC);
    put_u32(state + 4, core->frame);
    put_u32(state + 8, core->buttons[0]);
    put_u32(state + 12, core->buttons[1]);
    jbyteArray array = (*env)->NewByteArray(env, STATE_SIZE);
    (*env)->SetByteArrayRegion(env, array, 0, STATE_SIZE, state);
    return array;
}

JNIEXPORT jboolean JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeUnserialize(JNIEnv *env, jobject self, jlong handle,
        jbyteArray stateArray) {
    retro_core *core = core_of(handle);
    if (core == NULL || stateArray == NULL || (*env)->GetArrayLength(env, stateArray) != STATE_SIZE) {
        return JNI_FALSE;
    }
    jbyte state[STATE_SIZE];
    (*env)->GetByteArrayRegion(env, stateArray, 0, STATE_SIZE, state);
    if (get_u32(state) != STATE_MAGIC) {
        return JNI_FALSE;
    }
    core->frame = get_u32(state + 4);
    core->buttons[0] = get_u32(state + 8);
    core->buttons[1] = get_u32(state + 12);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeReset(JNIEnv *env, jobject self, jlong handle) {
    retro_core *core = core_of(handle);
    if (core != NULL) {
        core->frame = 0;
        core->buttons[0] = 0;
        core->buttons[1] = 0;
        core->pending_samples = 0;
    }
}

JNIEXPORT jint JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeGetFrameWidth(JNIEnv *env, jobject self, jlong handle) {
    return FRAME_WIDTH;
}

JNIEXPORT jint JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeGetFrameHeight(JNIEnv *env, jobject self, jlong handle) {
    return FRAME_HEIGHT;
}

JNIEXPORT jint JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeGetSampleRate(JNIEnv *env, jobject self, jlong handle) {
    return SAMPLE_RATE;
}

static void set_button(retro_core *core, int player, jint button, jboolean pressed) {
    if (core == NULL || player < 1 || player > 2 || button < 0 || button > 31) {
        return;
    }
    uint32_t bit = 1u << button;
    core->buttons[player - 1] = pressed ? (core->buttons[player - 1] | bit) : (core->buttons[player - 1] & ~bit);
}

JNIEXPORT void JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeSetButton(JNIEnv *env, jobject self, jlong handle,
        jint button, jboolean pressed) {
    set_button(core_of(handle), 1, button, pressed);
}

JNIEXPORT void JNICALL Java_com_pribenia_flix_NativeRetroCore_nativeSetButtonForPlayer(JNIEnv *env, jobject self, jlong handle,
        jint player, jint button, jboolean pressed) {
    set_button(core_of(handle), player, button, pressed);
}
