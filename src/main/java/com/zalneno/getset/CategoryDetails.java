/*
 * A plain mutable holder filled through its setters. Fields stay 0 or null until set, and
 * category_type decides how a row is treated.
 */
package com.zalneno.getset;

/**
 * One row of a category, search, history, favourite or offline list: a sub-category (type "0"),
 * a video or an audio (type "2").
 */
public class CategoryDetails {

    /**
     * The numeric item id; in the tests it equals the server row's id field, for example 101.
     */
    int video_id;
    String video_url;
    String video_title;
    String video_thumbnail;
    /**
     * Shown as-is in the offline list's time column; it is kept as text and never parsed here.
     */
    String video_duration;
    String video_discription;
    /**
     * Rates and viewer counts are held as strings, so any numeric use has to parse them first.
     */
    String video_rates;
    String viewers;
    /**
     * For a sub-category row this is the name the tests read back, for example "Stand-up".
     */
    String category_name;
    /**
     * Held as a string, so compare it with equals; in the tests an audio row opens its player with
     * TYPE "2".
     */
    String category_type;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public void setVideo_thumbnail(String video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getVideo_discription() {
        return video_discription;
    }

    public void setVideo_discription(String video_discription) {
        this.video_discription = video_discription;
    }

    public String getVideo_rates() {
        return video_rates;
    }

    public void setVideo_rates(String video_rates) {
        this.video_rates = video_rates;
    }

    public String getViewers() {
        return viewers;
    }

    public void setViewers(String viewers) {
        this.viewers = viewers;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }
}
