/*
 * Holds a recent entry's title and url, each null until set.
 */
package com.brilevia.animetv;

public class Recent {
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
