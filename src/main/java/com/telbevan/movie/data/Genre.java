package com.telbevan.movie.data;

/**
 * A genre tile: its title and the colour resources of its gradient, from start to end.
 */
public class Genre {
    private final String title;
    private final int startColor;
    private final int centerColor;
    private final int endColor;

    public Genre(String title, int startColor, int centerColor, int endColor) {
        this.title = title;
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
    }

    public String getTitle() {
        return title;
    }

    public int[] getColors() {
        return new int[]{startColor, centerColor, endColor};
    }
}
