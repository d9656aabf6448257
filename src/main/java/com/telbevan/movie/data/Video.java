/*
 * Immutable record of one search result: its id, title, description, publish time, channel and
 * three thumbnail URLs, all set once in the constructor. The class has no getters, so toString is
 * the only member that reads the values back.
 */
package com.telbevan.movie.data;

/**
 * A search result as the YouTube Data API client library gives it.
 */
public class Video {
    private final String videoId;
    private final String title;
    private final String description;
    private final String publishedAt;
    private final String channelId;
    private final String channelTitle;
    private final String thumbDefault;
    private final String thumbHigh;
    private final String thumbMedium;

    /**
     * All nine parameters are Strings, so two swapped arguments still compile and silently land in
     * the wrong fields.
     */
    public Video(String videoId, String title, String description, String publishedAt, String channelId,
                 String channelTitle, String thumbDefault, String thumbHigh, String thumbMedium) {
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.thumbDefault = thumbDefault;
        this.thumbHigh = thumbHigh;
        this.thumbMedium = thumbMedium;
    }

    @Override
    public String toString() {
        // The fields are printed in constructor order, and a null field appears as "null" through
        // string concatenation.
        return "Video{videoId=" + videoId + ", title=" + title + ", description=" + description + ", publishedAt="
                + publishedAt + ", channelId=" + channelId + ", channelTitle=" + channelTitle + ", thumbDefault="
                + thumbDefault + ", thumbHigh=" + thumbHigh + ", thumbMedium=" + thumbMedium + "}";
    }
}
