/*
 * Base for screens: onCreate sets the layout that setLayout returns and makes a ToolsPresenter on
 * the activity. It then runs initVar, initAttr, initView and initAction in that order.
 */
package com.prilevel.tqc.ui.tools;

import android.app.Activity;
import android.os.Bundle;

import com.prilevel.tqc.presenter.ToolsPresenter;

public abstract class BaseActivity extends Activity {
    protected ToolsPresenter toolsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, so initView and initAction can find views in it.
        setContentView(setLayout());
        toolsPresenter = new ToolsPresenter(this);
        initVar();
        initAttr();
        initView();
        initAction();
    }

    /** Closes a loading dialog; these screens show none. */
    public void dialogDismiss() {
    }

    public abstract void initVar();

    public abstract void initAttr();

    public abstract void initView();

    public abstract void initAction();

    public abstract int setLayout();

    public abstract void reloadData();
}
