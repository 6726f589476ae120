/*
 * Holds shared string constants: intent extra keys passed between activities, a site root and path
 * fragments for building page urls, item class names, and keys for stored preferences and
 * settings. Most fields are public static but not final, so any code can reassign them at runtime
 * and every later reader sees the new value.
 */
package com.brilevia.animetv;

public class Const {

    public static String CHECK_USE_APP = "CHECK_USE_APP";
    public static String TOTAL_USE_APP = "TOTAL_USE_APP";

   public static String PACKAGERATE = "anime.anistudio.animovie";
   public static String FIREBASE_ROOT_URL = "https://YOUR_FIREBASE_PROJECT.firebaseio.com/";


    /**
     * CategoryAdapter sends URL_CATEGORY and CATEGORY_TITLE as extras, and ChapterActivity reads
     * URL_CHAPTER and CHAPTER_TITLE, so sender and receiver must use the same constant.
     */
    final static public String URL_CATEGORY = "url_category";
    final static public String URL_CHAPTER = "url_chapter";
    final static public String URL_ARTICLE = "url_article";

    //title
    final static public String CATEGORY_TITLE = "category_title";
    final static public String CHAPTER_TITLE = "chapter_title";
    final static public String ARTICLE_TITLE = "article_title";

    final static public String IMAGE_URL = "IMAGE_URL";


    public static final String SHARE_NAME = "SHARE_NAME";
    public static String KEY_SHAREDPRE = "K_SHAREDPRE_MANGAGO";
    public static final String KEY_READING_OPTION = "KEY_READING_OPTION";


    public final static String KEY_SEND_NAME = "KEY_SEND_NAME";
    public static String KEY_SEND_URL = "KEY_SEND_URL";


    public static final String KEY_SEND_GENRES = "KEY_SEND_GENRES";


   /**
    * The path fragments below begin with a slash so they can be appended to this root; those
    * ending in page= or keyword= expect a page number or search term to be appended last.
    */
   public static String KEY_ROOT_URL_DOMAIN = "https://vidstream.co";

    public static String KEY_PLAYER_DOMAIN = "";

    public static String KEY_ROOT_URL_VIDEO = "";


    public static String KEY_ROOT_URL_SEARCH = "/search.html?keyword=";

    public static String KEY_ROOT_URL_CATE = "/manga-genre/";

    public static String KEY_ROOT_URL_MOVIE = "/movies?page=";

    public static String KEY_ROOT_URL_TOP = "/popular?page=";

    public static String KEY_ROOT_URL_ONGOING = "/ongoing-series?page=";


    public static String KEY_ROOT_URL_NEW = "/new-season?page=";


    public static String KEY_ROOT_URL_SUB = "/?page=";


    public static String KEY_ROOT_URL_RAW = "/recently-added-raw?page=";

    public static String KEY_ROOT_URL_DUB = "/recently-added-dub?page=";


    /**
     * Holds the same fragment as KEY_ROOT_URL_SEARCH.
     */
    public static String KEY_ROOT_URL_DM = "/search.html?keyword=";


    public static String KEY_ITEM = "list-truyen-item-wrap";

    public static String KEY_ITEM_SEARCH = "story_item";


    // id của quảng cáo

    //BANNER
    public static String BANNER = "";
    public static String IDINTERSTI = "";

    /**
     * VALUE_SCREEN and NUMBER_CLICK hold numbers as strings, so numeric use needs parsing; for
     * example, Integer.parseInt turns the initial NUMBER_CLICK of "6" into 6.
     */
    public static String VALUE_SCREEN ="0";



    public static String LINK_DOWN = "a";

    public static String PLAYER = "a";

    public static String NUMBER_CLICK = "6";

    public static String KEY_CLICK_DIRECT = "KEY_CLICK_DIRECT";

    //key rieng
    public static String src ="src";
    public static String key_interstitial ="idadmobinterstitial";
    public static String key_domain ="domain";
    public static String key_domain_player ="playerdomain";
    public static String key_link_down ="linkdownload";
    public static String key_player ="player";
    public static String key_packagerate ="packagerate";

    public static String key_number_click ="numberclick";

    public static String key_demo ="screendemo";
    public static String key_url_demo ="linkurldemo";

    public static String key_video_demo ="linkvideodemo";

    public static String KEY_ROOT_URL_DEMO = "";
    public static String key_banner ="idbanner";
    public static String key_check ="0";

    public static String key_child = "animenetv17";

    public static  String key_update="updateapp";

    public static String TEXT1 = " ";
    public static String TEXT2 = " ";

    /**
     * IMAAGE1, IMAAGE2, PACKAGE1 and PACKAGE2 all start with the same value, so they compare equal
     * until one is reassigned.
     */
    public static String IMAAGE1 ="K_SHAREDPRE_Animetv";

    public static String IMAAGE2 ="K_SHAREDPRE_Animetv";

    public static String PACKAGE1 ="K_SHAREDPRE_Animetv";

    public static String PACKAGE2 ="K_SHAREDPRE_Animetv";

    public static String ITEMMOVIE_NAME = "ITEMMOVIE_NAME";

    public static String ITEMMOVIE_NAME_EPISODE = "ITEMMOVIE_NAME_EPISODE";


    public static String ITEMMOVIE_STATUS = "ITEMMOVIE_STATUS";

}
