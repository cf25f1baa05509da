package com.ly.child;

/**
 * Below 1000, so that no code handed out by ActivityLoader.getNewStartActivityRequestCode equals it.
 */
public class ActivityRequestCode {

    public static final int REQUEST_PERMISSIONS_CODE = 100;
}
