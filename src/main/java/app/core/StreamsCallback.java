package app.core;

import com.lanvefen.VodStream;

import java.util.List;

/**
 * Receives the movies of one category, from the network or, when the request fails, from memory.
 */
public interface StreamsCallback {
    void onStreams(List<VodStream> streams);
}
