/*
 * Value object for a mode, a scale and flags. DEFAULT is mode 0, scale 1 and flags 0, and equality
 * and hashing cover all three fields.
 */
package app.core;

import androidx.media3.common.util.Util;

public final class RenderConfig {
    public static final RenderConfig DEFAULT;
    public final int flags;
    public final int mode;
    public final float scale;

    static {
        RenderConfig renderConfig = new RenderConfig(0, 1.0f, 0);
        Util.intToStringMaxRadix(0);
        Util.intToStringMaxRadix(1);
        Util.intToStringMaxRadix(3);
        DEFAULT = renderConfig;
    }

    public RenderConfig(int mode, float scale, int flags) {
        this.mode = mode;
        this.flags = flags;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof RenderConfig)) {
            return false;
        }
        RenderConfig renderConfig = (RenderConfig) obj;
        // Scale is compared with !=, so a NaN scale is never equal and 0.0 equals -0.0.
        if (this.mode != renderConfig.mode || this.flags != renderConfig.flags || this.scale != renderConfig.scale) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, DEFAULT hashes to ((217+0)*31+0)*31 plus the raw bits of 1.0f.
        int hash = ((217 + this.mode) * 31 + this.flags) * 31;
        return Float.floatToRawIntBits(this.scale) + hash;
    }
}
