package com.ly.example;

import com.ly.core.analytics.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs the example game under Robolectric: the Application starts the SDK, the Activity goes
 * through its lifecycle and a few analytics calls are sent. The example agent prints what it gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleRun {

    @Test
    public void run() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        analytics.profileSignIn(activity, "player-1");
        analytics.startLevel(activity, "level-1");
        analytics.finishLevel(activity, "level-1", "1200");
        analytics.event(activity, "open_shop", "main_menu");

        controller.pause().stop().destroy();
    }
}
