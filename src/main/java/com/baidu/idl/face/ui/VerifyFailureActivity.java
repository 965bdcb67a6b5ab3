/*
 * Shows why a verification failed, using the launching intent's extras. It joins
 * ExampleApplication's activity registry so that a single close can end the whole flow.
 */
package com.baidu.idl.face.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.niuface.flutter_face_plugin.R;

/**
 * 活体认证失败页面: shows the err_code and err_msg of the verification result.
 */
public class VerifyFailureActivity extends BaseActivity {

    /**
     * Closes every activity registered with ExampleApplication, this one included.
     */
    public void onClose(View view) {
        ExampleApplication.destroyAllActivitys();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing err_code shows as -1, and a missing err_msg leaves the message empty.
        setContentView(R.layout.verify_failure);
        ((TextView) findViewById(R.id.verify_failure_code)).setText(String.valueOf(getIntent().getIntExtra("err_code", -1)));
        ((TextView) findViewById(R.id.verify_failure_message)).setText(getIntent().getStringExtra("err_msg"));
        // The entry is keyed by class name, the same key onDestroy removes.
        ExampleApplication.addDestroyActivity(VerifyFailureActivity.this, VerifyFailureActivity.this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(this.getClass().getName());
    }
}
