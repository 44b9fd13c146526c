package app.core;

/**
 * A netplay room's status as GamepadDialogs.fetchRoomStatus reports it, with no null fields: a
 * failed request gives RoomStatus(0, "", "", false).
 */
public final class RoomStatus {
    public final int playersCount;
    public final String syncState;
    public final String status;
    public final boolean success;

    public RoomStatus(int playersCount, String syncState, String status, boolean success) {
        this.playersCount = playersCount;
        this.syncState = syncState;
        this.status = status;
        this.success = success;
    }
}
