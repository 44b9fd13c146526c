package com.lanvefen;

import com.google.gson.annotations.SerializedName;

/**
 * One problem report the panel marks as resolved: shown to the user once, then dismissed on the
 * panel by its id. mediaType is "filmes", "series" or anything else for a live channel.
 */
public final class ResolvedFeedback {
    @SerializedName("id")
    private final int id;
    @SerializedName("media_type")
    private final String mediaType;
    @SerializedName("channel_name")
    private final String channelName;
    @SerializedName("problem_type")
    private final String problemType;

    public ResolvedFeedback(int id, String mediaType, String channelName, String problemType) {
        this.id = id;
        this.mediaType = mediaType;
        this.channelName = channelName;
        this.problemType = problemType;
    }

    public int getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getProblemType() {
        return problemType;
    }
}
