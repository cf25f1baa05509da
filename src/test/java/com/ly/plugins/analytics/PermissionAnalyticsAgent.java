package com.ly.plugins.analytics;

import android.Manifest;

import java.util.Collections;
import java.util.List;

/**
 * A test plugin that needs the camera: it is not loaded until that permission is granted.
 */
public class PermissionAnalyticsAgent extends RecordingAnalyticsAgent {

    @Override
    public String getAgentName() {
        return "PermissionAnalytics";
    }

    @Override
    public List<String> getNecessaryPermissionList() {
        return Collections.singletonList(Manifest.permission.CAMERA);
    }
}
