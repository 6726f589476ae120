/*
 * Plain mutable record of one listed title: the scraping screens fill title, thumnail, url and
 * decription from page elements, and tests also set chapter and hit. Every field is a String, hit
 * included (for example "4200"). Each field stays null until its setter runs, since nothing checks
 * or defaults them.
 */
package com.brilevia.animetv;

public class Article {
    private String title;
    private String thumnail;
    private String url;
    private String decription;
    private String chapter;
    private String hit;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }
}
