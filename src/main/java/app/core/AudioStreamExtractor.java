package app.core;

import java.util.List;

/**
 * Reads audio frames from a stream, skipping any leading ID3 tags.
 */
public final class AudioStreamExtractor implements ContainerExtractor {

  public final PacketReader packetReader;
  public Serializable2 output;
  public final AmfReader dataBuffer;

  public final BitReader bitReader;
  public long position;
  public long firstFramePosition;
  public final AmfReader headerBuffer;
  public boolean formatSent;
  public boolean started;

  public AudioStreamExtractor(int flags) {
    packetReader = new PacketReader(null, 0, true);
    dataBuffer = new AmfReader(2048);
    // -1 means no frame start has been recorded yet.
    firstFramePosition = -1;
    headerBuffer = new AmfReader(10);
    bitReader = new BitReader(headerBuffer.data, headerBuffer.data.length);
  }

  @Override
  public ContainerExtractor self() {
    return this;
  }

  @Override
  public final void init(Serializable2 output) {
    this.output = output;
    TrackIds idGenerator = new TrackIds(0, 1);
    packetReader.init(output, idGenerator);
    output.endTracks();
  }

  @Override
  public void release() {}

  @Override
  public void seek(long timeUs, long position) {
    started = false;
    packetReader.reset();
    this.position = position;
  }

  @Override
  public final List getFormats() {
    return SharedLists.EMPTY;
  }

  @Override
  public boolean sniff(PeekableInput input) {
    int startPosition = 0;
    while (true) {
      input.peekInto(0, 10, headerBuffer.data);
      headerBuffer.setPosition(0);

      if (headerBuffer.readInt24() != 0x494433) {
        // Not an ID3 tag: look for consecutive frame sync words from here.
        input.resetPeekPosition();
        input.advancePeekPosition(startPosition);
        // Set on the first sniff only; later calls keep the first value.
        if (firstFramePosition == -1) {
          firstFramePosition = startPosition;
        }
        int candidatePosition = startPosition;
        int syncCount = 0;
        int candidateSyncLength = 0;
        do {
          BufferedPeekInput peekInput = (BufferedPeekInput) input;
          peekInput.peekFully(headerBuffer.data, 0, 2, false);
          headerBuffer.setPosition(0);
          // Matches when the top 12 bits are all set and the two bits in 0x6 are clear. Bits 3 and
          // 0 are ignored.
          if ((headerBuffer.readUnsignedShort() & 0xFFF6) == 0xFFF0) {
            // Success needs at least 4 sync words in a row, with the lengths of the earlier ones
            // summing above 188 bytes.
            if (++syncCount >= 4 && candidateSyncLength > 188) {
              return true;
            }
            peekInput.peekFully(headerBuffer.data, 0, 4, false);
            bitReader.skipBits(14);
            int syncLength = bitReader.readBits(13);
            // A length above 6 jumps ahead to where the next frame should start. A smaller one
            // counts as no sync, and the scan restarts one byte further on.
            if (syncLength > 6) {
              peekInput.advancePeek(syncLength - 6, false);
              candidateSyncLength += syncLength;
              continue;
            }
            candidatePosition++;
            peekInput.peekPosition = 0;
            peekInput.advancePeek(candidatePosition, false);
          } else {
            candidatePosition++;
            peekInput.peekPosition = 0;
            peekInput.advancePeek(candidatePosition, false);
          }
          // Any break in the chain resets both counters.
          syncCount = 0;
          candidateSyncLength = 0;
        } while (candidatePosition - startPosition < 8192);
        return false;
      }

      headerBuffer.skipBytes(3);
      // The synchsafe size excludes the 10-byte header, so a size of 1000 moves the next check
      // 1010 bytes on.
      int length = headerBuffer.readSynchSafeInt();
      startPosition += length + 10;
      input.advancePeekPosition(length);
    }
  }

  @Override
  public int read(PeekableInput input, SeekTarget seekPosition) throws ParseFailure {
    StateChecks.requireSet(output);
    input.getLength();
    AmfReader buffer = dataBuffer;
    // Reads at most 2048 bytes, the buffer size. Returns -1 at end of input, 0 otherwise.
    int bytesRead = input.read(buffer.data, 0, 2048);
    boolean readEnded = bytesRead == -1;
    if (!formatSent) {
      // The seek map is sent once, before the first data, even when the input is already at its
      // end.
      output.seekMap(new NoSeekMap(-9223372036854775807L));
      formatSent = true;
    }
    if (readEnded) {
      return -1;
    }
    buffer.setPosition(0);
    buffer.setLimit(bytesRead);
    if (!started) {
      packetReader.timeUs = position;
      started = true;
    }
    packetReader.consume(buffer);
    return 0;
  }
}
