/*
 * Detects and demuxes raw ADTS audio for a Media3 player. sniff skips any leading ID3 tags, then
 * looks for a run of consecutive ADTS sync words with plausible frame lengths within 8192 bytes.
 * read streams the input in 2048-byte chunks into a single AdtsReader, which parses frames into
 * the tracks created in init. init must run before read, and seek resets the reader so the next
 * read starts a new packet. The stream is reported as unseekable with an unset duration.
 */
package app.core;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.ts.AdtsReader;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Reads audio frames from a stream, skipping any leading ID3 tags.
 */
public final class AudioStreamExtractor implements Extractor {

  public final AdtsReader packetReader;
  public ExtractorOutput output;
  public final ParsableByteArray dataBuffer;

  public final ParsableBitArray bitReader;
  public long position;
  public long firstFramePosition;
  public final ParsableByteArray headerBuffer;
  public boolean formatSent;
  public boolean started;

  public AudioStreamExtractor(int flags) {
    packetReader = new AdtsReader(true, null, 0);
    dataBuffer = new ParsableByteArray(2048);
    firstFramePosition = -1;
    headerBuffer = new ParsableByteArray(10);
    // Wraps headerBuffer's own array, so bytes peeked into headerBuffer during sniff can be read
    // bit by bit here at once.
    bitReader = new ParsableBitArray(headerBuffer.getData(), headerBuffer.getData().length);
  }

  @Override
  public Extractor getUnderlyingImplementation() {
    return this;
  }

  @Override
  public final void init(ExtractorOutput output) {
    this.output = output;
    // Track ids are handed out from 0 upward in steps of 1.
    TsPayloadReader.TrackIdGenerator idGenerator = new TsPayloadReader.TrackIdGenerator(0, 1);
    packetReader.createTracks(output, idGenerator);
    output.endTracks();
  }

  @Override
  public void release() {}

  @Override
  public void seek(long timeUs, long position) {
    // Clearing started makes the next read call packetStarted again, so data after the seek is
    // treated as a fresh aligned packet.
    started = false;
    packetReader.seek();
    this.position = position;
  }

  @Override
  public final List getSniffFailureDetails() {
    return Collections.emptyList();
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    int startPosition = 0;
    while (true) {
      input.peekFully(headerBuffer.getData(), 0, 10);
      headerBuffer.setPosition(0);

      // A match on the first three bytes falls through to the tag-skip code at the bottom of the
      // loop.
      if (headerBuffer.readUnsignedInt24() != 0x494433) {
        // Not an ID3 tag: look for consecutive frame sync words from here.
        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);
        // Keeps the offset reached after the first run of tags; later sniff calls leave the first
        // value in place.
        if (firstFramePosition == -1) {
          firstFramePosition = startPosition;
        }
        int candidatePosition = startPosition;
        int syncCount = 0;
        int candidateSyncLength = 0;
        do {
          ExtractorInput peekInput = input;
          peekInput.peekFully(headerBuffer.getData(), 0, 2, false);
          headerBuffer.setPosition(0);
          // The mask keeps the 12 sync bits and the two layer bits and ignores the version and
          // protection bits, so only headers with layer zero match.
          if ((headerBuffer.readUnsignedShort() & 0xFFF6) == 0xFFF0) {
            // The run succeeds on its fourth header when the three frames before it total more
            // than 188 bytes; for example, three 100-byte frames give 300.
            if (++syncCount >= 4 && candidateSyncLength > 188) {
              return true;
            }
            // Peeks header bytes 2 to 5 into the shared array; bit 14 of that window starts the
            // 13-bit frame length, which counts the whole frame including its header.
            peekInput.peekFully(headerBuffer.getData(), 0, 4, false);
            bitReader.setPosition(14);
            int syncLength = bitReader.readBits(13);
            // Six header bytes are already peeked, so a length of 400 advances 394 bytes to the
            // next expected header. continue goes to the loop test with candidatePosition
            // unchanged, so the run goes on.
            if (syncLength > 6) {
              peekInput.advancePeekPosition(syncLength - 6, false);
              candidateSyncLength += syncLength;
              continue;
            }
            // A length of 6 or less cannot hold a frame, so the scan restarts one byte further on.
            candidatePosition++;
            peekInput.resetPeekPosition();
            peekInput.advancePeekPosition(candidatePosition, false);
          } else {
            candidatePosition++;
            peekInput.resetPeekPosition();
            peekInput.advancePeekPosition(candidatePosition, false);
          }
          // Any failed header breaks the run, so both counters restart.
          syncCount = 0;
          candidateSyncLength = 0;
        } while (candidatePosition - startPosition < 8192);
        return false;
      }

      // Skips the version and flags bytes. The synchsafe size that follows excludes the 10-byte
      // header.
      headerBuffer.skipBytes(3);
      int length = headerBuffer.readSynchSafeInt();
      // The next tag or frame starts length + 10 bytes on. The peek position is already past the
      // header, so only length is added to it.
      startPosition += length + 10;
      input.advancePeekPosition(length);
    }
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    Assertions.checkStateNotNull(output);
    input.getLength();
    ParsableByteArray buffer = dataBuffer;
    // Reads at most 2048 bytes; -1 marks the end of input.
    int bytesRead = input.read(buffer.getData(), 0, 2048);
    boolean readEnded = bytesRead == -1;
    // The seek map is sent on the first call even when the input is already exhausted, so the
    // output always receives one.
    if (!formatSent) {
      output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
      formatSent = true;
    }
    if (readEnded) {
      return -1;
    }
    buffer.setPosition(0);
    // The limit stops consume at the bytes actually read in this call.
    buffer.setLimit(bytesRead);
    if (!started) {
      // Marks a packet start once after construction and once after each seek.
      packetReader.packetStarted(position, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
      started = true;
    }
    packetReader.consume(buffer);
    // 0 asks the caller to call read again.
    return 0;
  }
}
