/*
 * Checked exception for a failed audio track setup. It keeps the state code and the recoverable
 * flag as fields, and it records the triggering runtime exception as its cause. The message joins
 * the state, sample rate, channel config, buffer size and format, and adds a recoverable suffix
 * when the flag is set.
 */
package app.core;

import androidx.media3.common.Format;

/**
 * Thrown when the underlying {@link android.media.AudioTrack} cannot be initialized.
 */
public final class AudioTrackInitException extends Exception {

  /**
   * The audioTrackState argument, kept as is for callers to inspect.
   */
  public final int errorCode;

  /**
   * Whether the failure is marked as recoverable.
   */
  public final boolean recoverable;

  public AudioTrackInitException(
      int audioTrackState, int sampleRate, int channelConfig, int bufferSize,
      Format format, boolean isRecoverable, RuntimeException audioTrackException) {
    super(Strings.builder("AudioTrack init failed ", " Config(", audioTrackState, ", ", sampleRate)
        .append(channelConfig).append(", ").append(bufferSize).append(") ")
        .append(format).append(isRecoverable ? " (recoverable)" : "").toString(), audioTrackException);
    this.errorCode = audioTrackState;
    this.recoverable = isRecoverable;
  }

}
