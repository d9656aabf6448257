package com.telbevan.movie.data;

import java.util.Random;

public class Constants {

    public static final boolean YOUTUBER_MODE = true;
    public static final String MAX_RESULT_VIDEO = "50";
    public static final String MAX_RESULT_PLAYLIST = "50";
    public static final String CHANNEL_ID = "UC6X8Fqgeksi6pcEruIW0DTQ";
    public static final String APP_MAIN_KEYWORD = "AdventureFilms+movies";
    public static final String RECENT_VIDEO_QUERY = "Recent+" + APP_MAIN_KEYWORD;
    public static final String TOP_VIDEO_QUERY = "Popular+" + APP_MAIN_KEYWORD;

    public static final int ONE_SEC_IN_MILLIS = 180;
    public static final int FIFTEEN_SEC_IN_MILLIS = 1260;
    public static final int TWENTY_MIN_IN_MILLIS = 25200;
    public static final int ONE_MIN_IN_MILLIS = 2520;
    /**
     * Multiplying before dividing keeps the integer result exact: 25200 * 70 / 100 = 17640.
     * Writing 70 / 100 first would give 0.
     */
    public static final int AD_DELAY_BETWEEN_ADS = TWENTY_MIN_IN_MILLIS * 70 / 100; //70% of TWENTY_MIN_IN_MILLIS
    public static final int DELAY_BETWEEN_ADS = 12600;
    public static final int DELAY_TO_SHOW_FIRST_AD = 0;
    public static final int AD_INITIAL_DELAY = 3;

    public static final String TAG_DISCOVER = "tdscvr";

    public static final Random rn = new Random();
    public static final int range = 10;
    /**
     * Drawn once when the class is initialised and fixed for the life of the process. The value is
     * in 0..range-1, so range must not exceed the length of YOUTUBE_API_KEYS, or class loading fails.
     */
    public static final int randomNum = rn.nextInt(range);

    /**
     * Ten entries, matching range = 10.
     */
    public static final String[] YOUTUBE_API_KEYS = {"YOUR_YOUTUBE_API_KEY_1", "YOUR_YOUTUBE_API_KEY_2", "YOUR_YOUTUBE_API_KEY_3",
            "YOUR_YOUTUBE_API_KEY_4", "YOUR_YOUTUBE_API_KEY_5", "YOUR_YOUTUBE_API_KEY_6",
            "YOUR_YOUTUBE_API_KEY_7", "YOUR_YOUTUBE_API_KEY_8",
            "YOUR_YOUTUBE_API_KEY_9",
            "YOUR_YOUTUBE_API_KEY_10"};

    // One key is picked at random per process start to spread quota usage
    public static final String YOUTUBE_API_KEY = YOUTUBE_API_KEYS[randomNum];
}
