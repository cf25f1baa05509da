/*
 * Routes analytics calls to a set of plugin agents and decides, once per install, whether full
 * tracking is on. init(Context) settles the tracking flag first and then hands off to the base
 * class. The base class finds agent classes under the analytics plugin package and passes each
 * instance through addAgent here, so the flag must be set before super.init runs. Each reporting
 * method walks mAgentList, casts each entry to BaseAnalyticsAgent and forwards the call only to
 * agents whose getInitStatus returns 2. Agents with any other status silently miss the event.
 */
package com.ly.core.analytics;

import android.content.Context;

import com.ly.child.BaseAgent;
import com.ly.child.BaseAnalyticsAgent;
import com.ly.core.base.BaseManager;
import com.ly.core.utils.SysConfig;
import com.ly.utils.LocalStorage;

import java.util.HashMap;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsManager extends BaseManager{
    /**
     * singleton
     */
    private static AnalyticsManager mInstance = null;

    /**
     * Decides which agents addAgent keeps. It starts false and only init(Context) sets it, so any
     * agent added before that call is filtered as if tracking were off.
     */
    private boolean mIsTracking = false;

    public AnalyticsManager() {
    }
    /**
     * get instance of the class
     *
     * @return
     */
    public static AnalyticsManager getInstance()
    {
        // Lazily builds the single shared manager on first call and runs the no-argument init on
        // it. The context-taking init that loads agents is not run here and has to be called
        // separately.
        if(mInstance == null)
        {
            mInstance = new AnalyticsManager();
            mInstance.init();
        }
        return mInstance;
    }

    public void init(Context context)
    {
        // A stored choice wins, so a device keeps the same tracking decision across launches even
        // if TrackingPercent changes later.
        if(LocalStorage.contains("isTracking"))
        {
            mIsTracking = LocalStorage.getBoolean("isTracking", false);
        }
        else
        {
            // First launch samples once. With TrackingPercent 30, rand is uniform in [0, 100): a
            // draw of 42.7 is not below 30, so tracking stays false, while a draw of 12.1 turns it
            // on. The default of 100 enables every device because rand never reaches 100, and a
            // value of 0 or less disables all of them.
            int trackingPercent = SysConfig.getPropertyInt("TrackingPercent", 100);
            double rand = Math.random() * 100;
            if(rand < trackingPercent)
            {
                mIsTracking = true;
            }
            // The draw is persisted whether it is true or false, which makes it permanent; without
            // this the device would be re-sampled on each launch.
            LocalStorage.setBoolean("isTracking", mIsTracking);
        }
        // Has to come after the flag is set, because super.init loads the agents and routes each
        // one through addAgent below, which reads mIsTracking.
        super.init(context);
    }

    public boolean isTracking() {
        return mIsTracking;
    }

    @Override
    protected String getPluginsPackagePath()
    {
        return "analytics";
    }

    protected Class getPluginBaseClass()
    {
        return BaseAnalyticsAgent.class;
    }

    /**
     * Overrides the base list insertion as a filter. With tracking on, every agent is kept; with
     * it off, only an agent whose getAgentName equals the fixed name below, ignoring case, is
     * kept, so that one agent still receives events. An agent returning a null name throws here
     * when tracking is off.
     */
    public void addAgent(BaseAgent agent)
    {
        if(mIsTracking)
        {
            super.addAgent(agent);
        }
        else
        {
            if(agent.getAgentName().equalsIgnoreCase("UMengAnalytics"))
            {
                super.addAgent(agent);
            }
        }
    }

    public void setDebugMode(boolean isDebugMode)
    {
        // Forwards only to agents at status 2. Agents that reach that status later never receive
        // this setting unless it is called again.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent) iter.next();
            if (analyticsAgent.getInitStatus() == 2)
                analyticsAgent.setDebugMode(isDebugMode);
        }
    }

    /**
     * Set the OpenGLContext of third party analytics sdk
     * @param gl
     */
    public void setOpenGLContext(GL10 gl)
    {
        // Passes the GL context through to each status-2 agent. Nothing is stored here, so agents
        // that finish initializing afterwards need another call.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext())
        {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.setOpenGLContext(gl);
        }
    }

    /**
     * profile SignIn
     * @param uid
     */
    public void profileSignIn(Context context, String uid)
    {
        // Uses the same fan-out as every reporting method: context and uid go unchanged to each
        // agent whose status is 2, in list order.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.profileSignIn(context, uid);
        }
    }

    /**
     * profile SignIn with provider
     * @param provider
     * @param uid
     */
    public void profileSignIn(Context context, String provider, String uid)
    {
        // Kept separate from the two-argument form so each agent receives the provider exactly as
        // given; no default provider is filled in here.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.profileSignIn(context, provider, uid);
        }
    }

    /**
     * profile SignOff
     */
    public void profileSignOff(Context context)
    {
        // Sign-off is relayed only to status-2 agents, so an agent that was not yet at that status
        // during sign-in still gets this call if it has reached it since.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.profileSignOff(context);
        }
    }

    /**
     * Set the player level
     * @param level
     */
    public void setPlayerLevel(Context context, int level)
    {
        // The level is forwarded as an int with no range check at this layer.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.setPlayerLevel(context, level);
        }
    }

    /**
     * pay with bonus coins
     * @param cash
     * @param coin
     * @param payType
     */
    public void pay(Context context, int cash, double coin, String payType)
    {
        // cash is an int while coin is a double. Both reach the agents unchanged, and no
        // conversion happens between them here.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.pay(context, cash, coin, payType);
        }
    }

    /**
     * pay using real cash
     * @param cash
     * @param item
     * @param number
     * @param price
     * @param payType
     */
    public void pay(Context context, int cash, String item, int number, double price, String payType)
    {
        // number and price are forwarded separately. Any total, such as 3 items at 1.99, is not
        // computed here and is left to each agent.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.pay(context, cash, item, number, price, payType);
        }
    }

    /**
     * buy items using bonus coins
     * @param item
     * @param number
     * @param price
     */
    public void buy(Context context, String item, int number, double price)
    {
        // Forwards a purchase made with coins. Unlike the real-cash pay overload, it carries no
        // cash amount or pay type.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.buy(context, item, number, price);
        }
    }

    /**
     * use bonus coins
     * @param item
     * @param number
     * @param price
     */
    public void use(Context context, String item, int number, double price)
    {
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.use(context, item, number, price);
        }
    }

    /**
     * get bonus coins
     * @param coin
     * @param trigger
     */
    public void bonus(Context context, double coin, int trigger)
    {
        // trigger is passed through as a raw int and is not interpreted at this layer.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.bonus(context, coin, trigger);
        }
    }
    /**
     * get bonus items by coins
     * @param item
     * @param number
     * @param price
     * @param trigger
     */
    public void bonus(Context context, String item, int number, double price, int trigger)
    {
        // Same fields as buy plus the trigger int, all forwarded unchanged to status-2 agents.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.bonus(context, item, number, price, trigger);
        }
    }
    /**
     * start level
     * @param level
     */
    public void startLevel(Context context, String level)
    {
        // Level identifiers are strings. Matching a start with its finish or fail depends on the
        // caller passing the same string to both.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.startLevel(context, level);
        }
    }
    /**
     * finish level
     * @param level
     */
    public void finishLevel(Context context, String level, String score)
    {
        // Both level and score are strings, so the caller formats any numeric score before
        // calling.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.finishLevel(context, level, score);
        }
    }
    /**
     * fail level
     * @param level
     */
    public void failLevel(Context context, String level, String score)
    {
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.failLevel(context, level, score);
        }
    }
    /**
     * add count event
     * @param eventId
     */
    public void event(Context context, String eventId)
    {
        // Plain counted event; only the event id is sent.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.event(context, eventId);
        }
    }
    /**
     * add label event
     * @param eventId
     * @param label
     */
    public void event(Context context, String eventId, String label)
    {
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.event(context, eventId, label);
        }
    }
    /**
     * add attribute event
     * @param eventId
     * @param attributes
     */
    public void event(Context context, String eventId, HashMap<String, String> attributes)
    {
        // The same HashMap instance is handed to every agent in turn, so an agent that modifies it
        // changes what later agents see.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.event(context, eventId, attributes);
        }
    }
    /**
     * add duration event
     * @param eventId
     * @param attributes
     * @param duration
     */
    public void event(Context context, String eventId, HashMap<String, String> attributes, int duration)
    {
        // duration is forwarded as an int, with no unit conversion or validation at this layer.
        Iterator<BaseAgent> iter = mAgentList.iterator();
        while(iter.hasNext()) {
            BaseAnalyticsAgent analyticsAgent = (BaseAnalyticsAgent)iter.next();
            if(analyticsAgent.getInitStatus() == 2)
                analyticsAgent.event(context, eventId, attributes, duration);
        }
    }
}
