/*
 * Serializable holder for a bookmarked article's title and URL.
 */
package com.brilevia.animetv;

import java.io.Serializable;

public class Favorite implements Serializable {
    public String title;
    public String url;
}
