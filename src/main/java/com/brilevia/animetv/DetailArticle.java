/*
 * Holds the title, summary and linkThumNail strings of one detail page; each is null until its
 * setter runs, and summary and linkThumNail have getters.
 */
package com.brilevia.animetv;

public class DetailArticle {
    private String title;
    private String summary;
    private String linkThumNail;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLinkThumNail() {
        return linkThumNail;
    }

    public void setLinkThumNail(String linkThumNail) {
        this.linkThumNail = linkThumNail;
    }
}
