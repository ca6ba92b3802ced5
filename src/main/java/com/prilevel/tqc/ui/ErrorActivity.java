package com.prilevel.tqc.ui;

import android.view.View;
import android.widget.Button;

import com.prilevel.tqc.BuildConfig;
import com.prilevel.tqc.R;
import com.prilevel.tqc.ui.tools.BaseActivity;
import com.prilevel.tqc.ui.tools.MyApp;
import com.prilevel.tqc.utils.ClipboardUtils;

public class ErrorActivity extends BaseActivity {
    private Button button;
    @Override
    public void initAttr() {

    }

    @Override
    public void initView() {
        button = findViewById(R.id.button);
    }

    @Override
    public void initAction() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // System info may not be loaded yet. Until it is, the button copies nothing.
                if(MyApp.systemInfoBean!=null){
                    ClipboardUtils.clip(ErrorActivity.this,MyApp.systemInfoBean.getData().getSystem().getQq(),"客服QQ");
                }
            }
        });
        // Requests system info again when this screen opens. It sends the same device, package and
        // channel values as the loading screen, plus a trailing 0.
        toolsPresenter.loadingInitialSystemInfo(android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                getPackageName(), BuildConfig.CHANNEL,0);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_error;
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialogDismiss();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initVar() {

    }
}
