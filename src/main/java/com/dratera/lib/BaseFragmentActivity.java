package com.dratera.lib;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dratera.lib.async.MyHandler;
import com.dratera.lib.view.OnTitleClickListner;
import com.dratera.lib.view.PopupList;
import com.dratera.lib.view.TitleBar;
import com.dratera.lib.view.TitleBarWithDrop;

import java.util.ArrayList;

public abstract class BaseFragmentActivity extends FragmentActivity implements ZHActivity,
        OnTitleClickListner, MyHandler.HandlerListener
{
    protected String logTag;
    protected MyHandler handler = new MyHandler(this);
    protected TitleBar titleBar;
    protected LayoutInflater inflater;

    @Override
    public Resources getResources()
    {
        // This runs on every call, so every configuration field, not only font scale, is reset to
        // defaults each time resources are read.
        Resources resource = super.getResources();

        // Always reset to the default configuration (e.g. ignore system font scaling)
        Configuration oldConfig = new Configuration();
        oldConfig.setToDefaults();
        resource.updateConfiguration(oldConfig, resource.getDisplayMetrics());
        return resource;
    }

    protected abstract int titleType();

    @Override
    public boolean shouldContinueCreate(Bundle savedInstanceState)
    {
        // By default creation always continues; subclasses return false to stop it.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so the tag is already set for anything that
        // super.onCreate or the proxy triggers.
        logTag = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        StaticWrapper.getBaseActivityProxy().onCreate(this, savedInstanceState);
    }

    @Override
    public void continueCreate(Bundle savedInstanceState)
    {
        // Built from the application context, so views inflated with it use the application's
        // theme rather than this activity's.
        inflater = LayoutInflater.from(getApplicationContext());
        StaticWrapper.getBaseActivityProxy().continueCreate(this, savedInstanceState,
                titleType());
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every setContentView overload ends here, so the title bar is rebuilt after each content
        // change. titleBar stays null until the first call.
        postSetContentView();
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        postSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        postSetContentView();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        StaticWrapper.getBaseActivityProxy().onStart(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StaticWrapper.getBaseActivityProxy().onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        // Teardown notifies the proxy before super, the reverse of onStart and onResume, which
        // notify it after super.
        StaticWrapper.getBaseActivityProxy().onPause(this);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop()
    {
        StaticWrapper.getBaseActivityProxy().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        StaticWrapper.getBaseActivityProxy().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // The default handles no messages and reports each one as unhandled.
        return false;
    }

    private void postSetContentView()
    {
        // The proxy may return null for a title type without a bar. Every title helper below
        // checks for null, so its calls then do nothing.
        titleBar = StaticWrapper.getBaseActivityProxy().postSetContentView(this,
                titleType(), this);
        if (titleBar != null)
        {
            StaticWrapper.getBaseActivityProxy().onTitleCreated(titleBar);
        }
    }

    /**
     * Add a button on the right side of titlebar.
     * 
     * @param imgId
     *            Icon's id
     * @param id
     *            Button's id
     */
    protected void addRightTitleButton(int imgId, int id)
    {
        // Silently ignored when no title bar exists, as in every title helper below.
        if (titleBar != null)
        {
            titleBar.addRightTitleButton(imgId, id);
        }
    }

    /**
     * Add a view on the right side of titlebar.
     * 
     * @param titleView
     *            Button's view
     * @param id
     *            Button's id
     */
    protected void addRightTitleButton(View titleView, int id)
    {
        if (titleBar != null)
        {
            titleBar.addRightTitleButton(titleView, id);
        }
    }

    /**
     * Add a view on the right side of titlebar with customer layout param.
     * 
     * @param titleView
     *            Button's view
     * @param id
     *            Button's id
     * @param params
     *            customer layout param
     */
    protected void addRightTitleButton(View titleView, int id,
            LinearLayout.LayoutParams params)
    {
        if (titleBar != null)
        {
            titleBar.addRightTitleButton(titleView, id, params);
        }
    }

    /**
     * Add a button on the left side of titlebar.
     * 
     * @param imgId
     *            Icon's id
     * @param id
     *            Button's id
     */
    protected void addLeftTitleButton(int imgId, int id)
    {
        if (titleBar != null)
        {
            titleBar.addLeftTitleButton(imgId, id);
        }
    }

    /**
     * Add a view on the left side of titlebar.
     * 
     * @param titleView
     *            Button's view
     * @param id
     *            Button's id
     */
    protected void addLeftTitleButton(View titleView, int id)
    {
        if (titleBar != null)
        {
            titleBar.addLeftTitleButton(titleView, id);
        }
    }

    /**
     * Add a view on the left side of titlebar with customer layout param.
     * 
     * @param titleView
     *            Button's view
     * @param id
     *            Button's id
     * @param params
     *            customer layout param
     */
    protected void addLeftTitleButton(View titleView, int id,
            LinearLayout.LayoutParams params)
    {
        if (titleBar != null)
        {
            titleBar.addLeftTitleButton(titleView, id, params);
        }
    }

    /**
     * Hide all buttons in titlebar.
     */
    protected void hideAllTitleButtons()
    {
        if (titleBar != null)
        {
            titleBar.hideAllButtons();
        }
    }

    /**
     * Hide one button in titlebar.
     * 
     * @param id
     *            Button's id
     */
    protected void hideTitleButton(int id)
    {
        if (titleBar != null)
        {
            titleBar.hideTitleButton(id);
        }
    }

    /**
     * Disable one button in titlebar.
     * 
     * @param id
     *            Button's id
     */
    protected void disableTitleButton(int id)
    {
        if (titleBar != null)
        {
            titleBar.disableTitleButton(id);
        }
    }

    /**
     * Enable one button in titlebar.
     * 
     * @param id
     *            Button's id
     */
    protected void enableTitleButton(int id)
    {
        if (titleBar != null)
        {
            titleBar.enableTitleButton(id);
        }
    }

    /**
     * Show one button in titlebar.
     * 
     * @param id
     *            Button's id
     */
    protected void showTitleButton(int id)
    {
        if (titleBar != null)
        {
            titleBar.showTitleButton(id);
        }
    }

    public void setTitle(String title)
    {
        if (titleBar != null)
        {
            titleBar.setTitle(title);
        }
    }

    public void setTitle(String title, int imgId)
    {
        if (titleBar != null)
        {
            titleBar.setTitle(title, imgId);
        }
    }

    protected abstract String getGAName();

    @Override
    public void onDropItemClick(View view, PopupList.PopItem item)
    {

    }

    @Override
    public void onTitleClicked(View view, int id)
    {

    }

    protected void updateTitleItems(ArrayList<PopupList.PopItem> items)
    {
        // Drop-down operations apply only to a TitleBarWithDrop. For any other bar, or none, the
        // instanceof check fails and the call is ignored.
        if (titleBar instanceof TitleBarWithDrop)
        {
            ((TitleBarWithDrop) titleBar).updateItems(items);
        }
    }

    public void selectItem(int position)
    {
        if (titleBar instanceof TitleBarWithDrop)
        {
            ((TitleBarWithDrop) titleBar).selectItem(position);
        }
    }

    public void selectItemById(int id)
    {
        if (titleBar instanceof TitleBarWithDrop)
        {
            ((TitleBarWithDrop) titleBar).selectItemById(id);
        }
    }

    public void selectItemByText(String text)
    {
        if (titleBar instanceof TitleBarWithDrop)
        {
            ((TitleBarWithDrop) titleBar).selectItemByText(text);
        }
    }
}
