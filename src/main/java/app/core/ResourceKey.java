package app.core;

import androidx.media3.common.Format;
import android.text.TextUtils;

/**
 * Immutable value key made of a non-empty name, two Formats, and start and end counts. At most one
 * of start and end may be non-zero. Equality and hashing cover all five fields.
 */
public final class ResourceKey {
    public final int end;
    public final String name;
    public final Format primaryKey;
    public final Format secondaryKey;
    public final int start;

    public ResourceKey(String str, Format resolveRequest, Format resolveRequest2, int i, int i2) {
        // At least one count must be 0: for example, (3, 0) is accepted and (3, 4) fails the
        // check.
        androidx.media3.common.util.Assertions.checkArgument(i == 0 || i2 == 0);
        // A null or empty name fails the argument check instead.
        if (!TextUtils.isEmpty(str)) {
            this.name = str;
            // Null formats are rejected here.
            resolveRequest.getClass();
            this.primaryKey = resolveRequest;
            resolveRequest2.getClass();
            this.secondaryKey = resolveRequest2;
            this.start = i;
            this.end = i2;
            return;
        }
        androidx.media3.common.util.Assertions.checkArgument(false);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ResourceKey.class != obj.getClass()) {
            return false;
        }
        ResourceKey resourceKey = (ResourceKey) obj;
        return this.start == resourceKey.start && this.end == resourceKey.end && this.name.equals(resourceKey.name) && this.primaryKey.equals(resourceKey.primaryKey) && this.secondaryKey.equals(resourceKey.secondaryKey);
    }

    @Override
    public final int hashCode() {
        // start is seeded with 527, which is 17 times 31. end, name, primaryKey and secondaryKey
        // are then folded in, with 31 as the multiplier.
        return this.secondaryKey.hashCode() + ((this.primaryKey.hashCode() + Strings.mixHash((((this.start + 527) * 31) + this.end) * 31, 31, this.name)) * 31);
    }
}
