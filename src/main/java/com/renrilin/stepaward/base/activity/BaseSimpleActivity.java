/*
 * Base activity that fixes the setup order: optional translucent status bar, layout, ARouter field
 * injection, presenter, then initView. This order lets initView use views, injected fields and the
 * presenter.
 */
package com.renrilin.stepaward.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;

public abstract class BaseSimpleActivity extends Activity {

    protected Activity mActivity;
    protected BasePresenter presenter;
    protected boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentViewId());
        // inject fills @Autowired fields from the launching intent's extras, so they are set
        // before the presenter is created.
        ARouter.getInstance().inject(this);
        presenter = createBasePresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy runs, so checks made during teardown already see true.
        isDestroy = true;
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract BasePresenter createBasePresenter();

    protected abstract boolean isNeedTranslateBar();

    protected abstract void initView();
}
