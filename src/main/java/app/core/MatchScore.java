/*
 * Scores one text track format against the selection parameters and orders candidates by that
 * score. The constructor derives every field once, from the format, the parameters, a
 * support-flags int and a name string. Eligibility returns the rank. compareRank applies the
 * fields as a chain of tie-breaks, where each later field decides only when all earlier ones
 * compare equal.
 */
package app.core;

import androidx.media3.common.TrackGroup;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

public final class MatchScore extends TrackCandidate implements Comparable {
    public final int bitScore;
    public final boolean exactMatch;
    public final boolean hasSpecialFlag;
    public final boolean ignoreCase;
    public final int nameScore;
    public final int rank;
    public final boolean strictMatch;
    public final int termIndex;
    public final int termScore;

    public MatchScore(int i, TrackGroup mediaGroup, int i2, SelectionParameters selectionParameters, int i3, String str) {
        super(i, mediaGroup, i2);
        this.ignoreCase = UseCaseConfigUtils.matchesFlags(i3, false);
        // Selection-flag bits that the parameters mark as ignored are masked off before bits 1 and
        // 2 are read.
        int flags = this.format.selectionFlags & ~selectionParameters.ignoredTextSelectionFlags;
        this.strictMatch = (flags & 1) != 0;
        this.exactMatch = (flags & 2) != 0;
        ImmutableList preferred = selectionParameters.preferredTextLanguages;
        // If no languages are preferred, a single empty term is tried, so the loop below still
        // runs once.
        ImmutableList immutableList = preferred.isEmpty() ? ImmutableList.of("") : preferred;
        int i6 = 0;
        int i4;
        // Finds the first preferred term that scores above zero: termIndex is its position and
        // termScore its score. If no term scores, the result is Integer.MAX_VALUE and 0. For
        // example, with terms [a, b] where only b scores 3, the result is index 1 and score 3.
        while (true) {
            if (i6 >= immutableList.size()) {
                i6 = Integer.MAX_VALUE;
                i4 = 0;
                break;
            }
            i4 = TrackScoring.scoreTerm(this.format, (String) immutableList.get(i6), false);
            if (i4 > 0) {
                break;
            }
            i6++;
        }
        this.termIndex = i6;
        this.termScore = i4;
        int formatFlags = this.format.roleFlags;
        int preferredFlags = selectionParameters.preferredTextRoleFlags;
        Ordering ordering = TrackScoring.ORDERING;
        // An exact, non-zero role match scores Integer.MAX_VALUE. Otherwise the score is the count
        // of shared bits; for example, format 0b101 against preferred 0b100 gives 1.
        this.bitScore = formatFlags == 0 || formatFlags != preferredFlags ? Integer.bitCount(formatFlags & preferredFlags) : Integer.MAX_VALUE;
        this.hasSpecialFlag = (this.format.roleFlags & 1088) != 0;
        this.nameScore = TrackScoring.scoreTerm(this.format, str, TrackScoring.normalize(str) == null);
        // The track is eligible only if the support flags pass and at least one reason applies: a
        // term scored, role bits were shared when no languages were preferred, bit 1 is set, or
        // bit 2 is set with a positive name score.
        int i5 = this.termScore <= 0 && (!preferred.isEmpty() || this.bitScore <= 0) && !this.strictMatch && (!this.exactMatch || this.nameScore <= 0) ? 0 : 1;
        this.rank = UseCaseConfigUtils.matchesFlags(i3, selectionParameters.option6) && i5 != 0 ? 1 : 0;
    }

    @Override
    public final int eligibility() {
        return this.rank;
    }

    @Override
    public final boolean isCompatibleWith(TrackCandidate trackCandidate) {
        // Always returns false, so no other candidate counts as compatible with this one.
        return false;
    }

    @Override
    public final int compareTo(Object obj) {
        return compareRank((MatchScore) obj);
    }

    public final int compareRank(MatchScore matchScore) {
        ComparisonChain c = ComparisonChain.start().compareFalseFirst(this.ignoreCase, matchScore.ignoreCase);
        Integer valueOf = Integer.valueOf(this.termIndex);
        Integer valueOf2 = Integer.valueOf(matchScore.termIndex);
        // The ordering is reversed, so a lower termIndex (an earlier preferred term) ranks higher.
        c = c.compare(valueOf, valueOf2, Ordering.natural().reverse());
        c = c.compare(this.termScore, matchScore.termScore);
        c = c.compare(this.bitScore, matchScore.bitScore);
        c = c.compareFalseFirst(this.strictMatch, matchScore.strictMatch);
        // Bit 2 ranks lower when a term matched and higher when none did.
        c = c.compare(Boolean.valueOf(this.exactMatch), Boolean.valueOf(matchScore.exactMatch), this.termScore != 0 ? Ordering.natural().reverse() : Ordering.natural());
        c = c.compare(this.nameScore, matchScore.nameScore);
        // The special role bits break ties only when no role bits were shared with the preference.
        if (this.bitScore == 0) {
            c = c.compareTrueFirst(this.hasSpecialFlag, matchScore.hasSpecialFlag);
        }
        return c.result();
    }
}
