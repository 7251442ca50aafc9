package com.elritor.network_utils;

import android.net.Uri;

public class UrlUtils {

    public static final String ENV = "";

    private static final String SCHEME = "https";

    private static final String AUTHORITY = "www.childapp.example";

    public static final Uri BASE_URI = new Uri.Builder().scheme(SCHEME).authority(AUTHORITY).build();


    private static final String LOGIN_PATH = "api/login.php";
    public static final String LOGIN = BASE_URI.buildUpon().appendEncodedPath(LOGIN_PATH).build().toString();


    private static final String SIGN_UP_PATH = "api/new_register.php";
    public static final String SIGN_UP = BASE_URI.buildUpon().appendEncodedPath(SIGN_UP_PATH).build().toString();

    private static final String PARENTS_DETAILS_PATH = "api/SetParentsDetails.php";
    public static final String PARENTS_DETAILS = "https://childapp.example/api/SetParentsDetails.php";



    public static final String CHILD_DETAILS_PARENTS = "https://childapp.example/api/GetChildDetailsForParents.php";


}
