/*
 * Displays the user agreement and privacy terms. The back icon finishes the activity, and nothing
 * is returned to the caller.
 */
package com.baidu.idl.face.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.face.IdResources;
import app.face.LayoutResources;

/**
 * 用户协议和隐私条款
 */
public class FaceHomeAgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.faceHomeAgreement);
        initView();
    }

    private void initView() {
        // The faceHomeAgreement layout must contain this id, or the setOnClickListener call below
        // throws.
        ImageView imageView = findViewById(IdResources.faceHomeAgreementBack);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
