package app.core;

/** Version of the parcel layout this side writes and reads. */
public final class ParcelVersions {
    public static final int CURRENT = 1;

    private ParcelVersions() {
    }
}
