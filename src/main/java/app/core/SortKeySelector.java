package app.core;

import com.lanvefen.Episode;

import kotlin.jvm.functions.Function1;

/**
 * Sort key of an episode: 14 its season, any other value its episode number. A missing number
 * sorts as 0.
 */
public final class SortKeySelector implements Function1<Object, Comparable<?>> {
    public final int key;

    public SortKeySelector(int key) {
        this.key = key;
    }

    @Override
    public Comparable<?> invoke(Object item) {
        Episode episode = (Episode) item;
        Integer value = key == 14 ? episode.getSeason() : episode.getEpisodeNum();
        return value == null ? 0 : value;
    }
}
