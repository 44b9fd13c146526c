package app.core;

public final class RecycledEntry {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int count;
    public Node first;
    public Node second;

    public static RecycledEntry obtain() {
        RecycledEntry recycledEntry = (RecycledEntry) POOL.acquire();
        return recycledEntry == null ? new RecycledEntry() : recycledEntry;
    }
}
