/*
 * Builds every endpoint address once, when the class loads, from a scheme and host read from
 * system properties and a fixed relative path per endpoint. BASE_URI is shared by all endpoints,
 * so changing scheme or host moves every endpoint together. Because the values are computed at
 * class load, setting the properties later has no effect.
 */
package com.elritor.network_utils;

import android.net.Uri;

public class UrlUtils {

    public static final String ENV = "";

    /**
     * Read from the elritor.scheme system property, defaulting to https; it is not a compile-time
     * constant, so it must stay declared above BASE_URI, or BASE_URI would be built while it is
     * still null.
     */
    private static final String SCHEME = System.getProperty("elritor.scheme", "https");

    /**
     * Passed to encodedAuthority, so the host is used as given, without escaping; like SCHEME it
     * must stay declared above BASE_URI.
     */
    private static final String AUTHORITY = System.getProperty("elritor.authority", "www.childapp.example");

    public static final Uri BASE_URI = new Uri.Builder().scheme(SCHEME).encodedAuthority(AUTHORITY).build();


    private static final String LOGIN_PATH = "api/login.php";
    public static final String LOGIN = BASE_URI.buildUpon().appendEncodedPath(LOGIN_PATH).build().toString();


    private static final String SIGN_UP_PATH = "api/new_register.php";
    public static final String SIGN_UP = BASE_URI.buildUpon().appendEncodedPath(SIGN_UP_PATH).build().toString();

    private static final String PARENTS_DETAILS_PATH = "api/SetParentsDetails.php";
    public static final String PARENTS_DETAILS = BASE_URI.buildUpon().appendEncodedPath(PARENTS_DETAILS_PATH).build().toString();



    private static final String CHILD_DETAILS_PARENTS_PATH = "api/GetChildDetailsForParents.php";
    public static final String CHILD_DETAILS_PARENTS = BASE_URI.buildUpon().appendEncodedPath(CHILD_DETAILS_PARENTS_PATH).build().toString();

    private static final String GET_CHILD_APP_PATH = "api/GetChildApp.php";
    public static final String GET_CHILD_APP = BASE_URI.buildUpon().appendEncodedPath(GET_CHILD_APP_PATH).build().toString();

    private static final String GET_SCHEDULE_PATH = "api/GetSchedule.php";
    public static final String GET_SCHEDULE = BASE_URI.buildUpon().appendEncodedPath(GET_SCHEDULE_PATH).build().toString();

    private static final String GET_WEB_TEXT_PATH = "api/GetWebText.php";
    public static final String GET_WEB_TEXT = BASE_URI.buildUpon().appendEncodedPath(GET_WEB_TEXT_PATH).build().toString();

    private static final String SET_NOTIFICATION_PATH = "api/SetNotification.php";
    public static final String SET_NOTIFICATION = BASE_URI.buildUpon().appendEncodedPath(SET_NOTIFICATION_PATH).build().toString();


}
