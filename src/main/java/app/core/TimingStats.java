/*
 * Measures how regular a series of timestamps fed in order is. The first interval becomes the
 * fixed expected delta. Each later interval either counts toward the delta totals, if it is within
 * 1000000 of that delta, or flags its slot in a 15-slot ring chosen by sample count. isStable
 * holds once more than 15 samples were seen and no slot is flagged.
 */
package app.core;

public final class TimingStats
{
    public final boolean[] outlierFlags = new boolean[15];
    public long sampleCount;
    public long firstTimestamp;
    public long lastDelta;
    public long deltaCount;
    public long deltaSum;
    public long lastTimestamp;
    public int outlierCount;

    // Enough samples seen and no outlier in the recent window
    public final boolean isStable()
    {
        return this.sampleCount > 15L && this.outlierCount == 0;
    }

    public final void addSample(final long timestamp) {
        final long count = this.sampleCount;

        if (count == 0L) {
            this.firstTimestamp = timestamp;
        } else if (count == 1L) {
            this.lastDelta = timestamp - this.firstTimestamp;
            this.deltaCount = 1L;
            this.deltaSum = timestamp - this.firstTimestamp;
        } else {
            // Example: with an expected delta of 1000000, a delta of 1500000 differs by 500000 and
            // counts, while 2500000 differs by 1500000 and flags slot count % 15.
            final long delta = timestamp - this.lastTimestamp;
            final int index = (int) (count % 15L);
            final long expectedDelta = this.lastDelta;
            final boolean[] flags = this.outlierFlags;
            if (Math.abs(delta - expectedDelta) <= 1000000L) {
                this.deltaCount += 1L;
                this.deltaSum += delta;

                // A flag clears only when the sample that reuses its slot, 15 samples later,
                // matches again.
                if (flags[index]) {
                    flags[index] = false;
                    this.outlierCount -= 1;
                }
            } else if (!flags[index]) {
                flags[index] = true;
                this.outlierCount += 1;
            }
        }

        this.sampleCount += 1L;

        lastTimestamp = timestamp;
    }

    /**
     * Timestamps and lastDelta are left as they are because the next two samples overwrite them.
     */
    public final void reset()
    {
        this.sampleCount = 0L;
        this.deltaCount = 0L;
        this.deltaSum = 0L;
        this.outlierCount = 0;
        final boolean[] flags = this.outlierFlags;
        int i = 0;
        final int length = flags.length;

        while (i < length)
        {
            flags[i] = false;
            ++i;
        }
    }
}
