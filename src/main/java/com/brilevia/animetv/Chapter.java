/*
 * Holds one thumnail string, null until setThumnail is called.
 */
package com.brilevia.animetv;

public class Chapter {
    private String thumnail;

    public String getThumnail() {
        return thumnail;
    }

    public void setThumnail(String thumnail) {
        this.thumnail = thumnail;
    }
}
