package com.lanvefen;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One episode of get_series_info's "episodes" map. Any field may be missing; the stream extension
 * defaults to "mp4" at the call sites. Two episodes with the same fields are equal, so the merged
 * episode lists can skip repeats.
 */
public final class Episode {
    @SerializedName("id")
    private final String id;
    @SerializedName("episode_num")
    private final Integer episodeNum;
    @SerializedName("title")
    private final String title;
    @SerializedName("container_extension")
    private final String containerExtension;
    @SerializedName("season")
    private final Integer season;

    public Episode(String id, Integer episodeNum, String title, String containerExtension, Integer season) {
        this.id = id;
        this.episodeNum = episodeNum;
        this.title = title;
        this.containerExtension = containerExtension;
        this.season = season;
    }

    public String getId() {
        return id;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public Integer getSeason() {
        return season;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Episode)) {
            return false;
        }
        Episode that = (Episode) other;
        return Objects.equals(id, that.id) && Objects.equals(episodeNum, that.episodeNum)
                && Objects.equals(title, that.title)
                && Objects.equals(containerExtension, that.containerExtension)
                && Objects.equals(season, that.season);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, episodeNum, title, containerExtension, season);
    }

    @Override
    public String toString() {
        return "Episode(id=" + id + ", episodeNum=" + episodeNum + ", title=" + title
                + ", containerExtension=" + containerExtension + ", season=" + season + ")";
    }
}
