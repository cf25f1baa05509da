/*
 * Provides the set of analytics calls a plugin agent can receive, each with an empty body. An
 * agent that does not override a method drops that call silently. Several calls come as overloads
 * that take different arguments.
 */
package com.ly.child;

import android.content.Context;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for analytics agents. Every call that AnalyticsManager forwards has a default that does
 * nothing, so a plugin overrides what its SDK supports.
 */
public abstract class BaseAnalyticsAgent extends BaseAgent {

    public void setDebugMode(boolean isDebugMode) {

    }

    /**
     * This takes the GL10 from the javax.microedition OpenGL ES binding that the game renders
     * with.
     */
    public void setOpenGLContext(GL10 gl) {

    }

    public void profileSignIn(Context context, String uid) {

    }

    public void profileSignIn(Context context, String provider, String uid) {

    }

    public void profileSignOff(Context context) {

    }

    public void setPlayerLevel(Context context, int level) {

    }

    public void pay(Context context, int cash, double coin, String payType) {

    }

    /**
     * This overload describes a purchase by item, count and unit price, while the one above takes
     * cash and coin amounts.
     */
    public void pay(Context context, int cash, String item, int number, double price, String payType) {

    }

    public void buy(Context context, String item, int number, double price) {

    }

    public void use(Context context, String item, int number, double price) {

    }

    public void bonus(Context context, double coin, int trigger) {

    }

    public void bonus(Context context, String item, int number, double price, int trigger) {

    }

    public void startLevel(Context context, String level) {

    }

    public void finishLevel(Context context, String level, String score) {

    }

    public void failLevel(Context context, String level, String score) {

    }

    public void event(Context context, String eventId) {

    }

    public void event(Context context, String eventId, String label) {

    }

    public void event(Context context, String eventId, HashMap<String, String> attributes) {

    }

    public void event(Context context, String eventId, HashMap<String, String> attributes, int duration) {

    }
}
