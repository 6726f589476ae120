/*
 * Mutable title, url and hour strings for one chapter entry; hour is kept as text, not a parsed
 * time, and unset fields stay null.
 */
package com.brilevia.animetv;

public class DetailChapter {
    private String title;
    private String url;
    private String hour;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
