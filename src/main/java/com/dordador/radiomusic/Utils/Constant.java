/*
 * Holds the app's shared constants: server endpoint URLs, SQLite database names and versions, keys
 * for item fields, HTTP method names and font asset paths. Other classes read them statically. For
 * example, CustomHomeListAdapter opens its DatabaseHander with SQLITE_LOVE_LIST and SQL_VERSION,
 * and TypeFace loads each font from the matching path.
 */
package com.dordador.radiomusic.Utils;

public class Constant {
    public static final String URL = "http://api.example/radio_music/php/get_all_list.php";
    public static final String URL_ADD_COMMENT ="http://api.example/radio_music/php/add_cmt.php";
    public static final String URL_GET_COMMENT = "http://api.example/radio_music/php/get_comment.php";
    public static final String URL_GET_CONTENT = "http://api.example/radio_music/php/get_content.php";
    public static final String URL_UPDATE_COMMENT = "http://api.example/radio_music/php/update_comment.php";
    public static final String URL_ADD_LIKE = "http://api.example/radio_music/php/add_fb_like.php";
    public static final String URL_UPDATE_LIKE = "http://api.example/radio_music/php/update_like.php";
    /**
     * URL_UPDATE_ALL and URL hold the same endpoint as separate strings, so changing one address
     * does not change the other.
     */
    public static final String URL_UPDATE_ALL = "http://api.example/radio_music/php/get_all_list.php";
    public static final String URL_UPDATE_VIEW = "http://api.example/radio_music/php/update_view.php";

    public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.dordador.radiomusic";


    public static final String SQLITE_LIST = "list_radio";
    public static final String SQLITE_LIYRIC = "lyric_radio";
    public static final String SQLITE_LOVE_LIST = "mylistlove";
    public static final int SQL_VERSION = 1;

    /**
     * Key for the local row; the item's own id uses TAG_ID below.
     */
    public static final String TAG_PID_SQLITE = "_id";

    public static final String TAG_TITLE = "title";
    public static final String TAG_LINK_AUDIO = "link_audio";
    public static final String TAG_CONTENT = "content";
    public static final String TAG_TYPE = "type";
    public static final String TAG_CMT = "count_cmt";
    public static final String TAG_LIKE = "count_like";
    public static final String TAG_LISTEN = "count_listen";
    public static final String TAG_ID = "id";
    public static final String TAG_LINK_IMG = "link_img";
    public static final String TAG_LINK_IMG_2 = "link_img2";

    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * These paths are relative to the assets folder, because TypeFace passes them to
     * Typeface.createFromAsset.
     */
    public static final String FONT_ROBOTO_THIN = "fonts/robotothin.ttf";
    public static final String FONT_ROBOTO_LIGHT = "fonts/robotolight.ttf";
    public static final String FONT_ROBOTO_DENSED_LIGHT = "fonts/robotocondensedlight.ttf";
    public static final String FONT_ROBOTO_MEDIUM = "fonts/robotomedium.ttf";


    /**
     * These per-database versions sit alongside SQL_VERSION; the home adapter passes SQL_VERSION
     * for the love list.
     */
    public static final int SQL_VERSION_LIST = 1;
    public static final int SQL_VERSION_LYRIC = 1;
}
