/*
 * Loads the native_retro_bridge library once, when the object is first used, and records the
 * result in libraryLoaded and loadError instead of throwing. nativeCreate returns a Long handle,
 * and every other native call except the two helpers takes that handle. External calls made after
 * a failed load throw UnsatisfiedLinkError, so libraryLoaded is the flag to check first.
 * getCoreLibraryPaths lists candidate core .so files for a system, and getSupportedAbis reports
 * the device ABIs.
 */
package com.pribenia.flix

import android.os.Build
import java.util.Locale

object NativeRetroCore {
    val libraryLoaded: Boolean
    val loadError: String

    init {
        var loaded: Boolean
        var loadError: String
        // Catching Throwable also catches UnsatisfiedLinkError, so a missing library sets
        // libraryLoaded to false instead of failing object initialization.
        try {
            System.loadLibrary("native_retro_bridge")
            loaded = true
            loadError = ""
        } catch (throwable: Throwable) {
            loaded = false
            // Falls back to the exception's class name when the exception has no message.
            loadError = throwable.message ?: throwable.javaClass.simpleName
        }
        libraryLoaded = loaded
        this.loadError = loadError
    }

    external fun nativeCreate(
        corePath: String,
        romPath: String,
        saveDir: String,
        systemDir: String,
        lowMemory: Boolean,
        requestedPlayers: Int
    ): Long
    external fun nativeDestroy(handle: Long)
    external fun nativeRunFrame(handle: Long, pixels: IntArray, width: Int, height: Int): Int
    external fun nativeReadAudio(handle: Long, outSamples: ShortArray, maxSamples: Int): Int
    external fun nativeSerialize(handle: Long): ByteArray?
    external fun nativeUnserialize(handle: Long, state: ByteArray?): Boolean
    external fun nativeReset(handle: Long)
    external fun nativeGetFrameWidth(handle: Long): Int
    external fun nativeGetFrameHeight(handle: Long): Int
    external fun nativeGetSampleRate(handle: Long): Int
    external fun nativeSetButton(handle: Long, button: Int, pressed: Boolean)
    external fun nativeSetButtonForPlayer(handle: Long, player: Int, button: Int, pressed: Boolean)

    // Candidate core libraries for a system; empty when the system is unknown.
    fun getCoreLibraryPaths(dir: String, systemId: String): List<String> {
        // Matching ignores case, so "SNES" and "snes" give the same list, and four aliases all map
        // to the single neo-geo core.
        return when (systemId.lowercase(Locale.ROOT)) {
            "snes" -> listOf(
                "$dir/lib_thefull612889.so",
                "$dir/lib_thefull457984.so",
                "$dir/lib_thefull856465.so"
            )
            "ps1" -> listOf(
                "$dir/lib_thefull177040.so",
                "$dir/lib_thefull189479.so",
                "$dir/lib_thefull959552.so"
            )
            "neo-geo", "neogeo", "fba", "fbneo" -> listOf(
                "$dir/lib_thefull_neogeo.so"
            )
            else -> emptyList()
        }
    }

    fun getSupportedAbis(): String {
        // Joins the ABIs with commas, for example "arm64-v8a,armeabi-v7a"; an empty or blank
        // result falls back to "desconhecida".
        return Build.SUPPORTED_ABIS.joinToString(",").takeIf { !it.isNullOrBlank() } ?: "desconhecida"
    }
}
