/*
 * Shows the screen for a passed face check. On create and on destroy it passes its class name to
 * ExampleApplication's activity list, and onClose asks ExampleApplication to destroy every
 * activity in that list.
 */
package com.baidu.idl.face.ui;

import android.os.Bundle;
import android.view.View;

import app.face.LayoutResources;

/**
 * 活体认证成功页面
 */
public class VerifySuccessActivity extends BaseActivity {

    private static final String TAG = "VerifySuccessActivity";

    public void onClose(View view) {
        ExampleApplication.destroyAllActivitys();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.verifySuccessLayout);
        ExampleApplication.addDestroyActivity(VerifySuccessActivity.this, VerifySuccessActivity.this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(this.getClass().getName());
    }
}
