/*
 * Hosts the identity-input fragments in one container and switches between them. When the
 * isMatchFace extra is true, as HomeActivity sets it for source 1, only the upload fragment is
 * added. Otherwise the OCR and edit fragments are both added with OCR hidden, so editing shows
 * first. The activity registers itself with ExampleApplication under its class name on creation
 * and removes that entry on destruction.
 */
package com.baidu.idl.face.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.idl.face.ui.fragment.InputEditFragment;
import com.baidu.idl.face.ui.fragment.InputOCRFragment;
import com.baidu.idl.face.ui.fragment.UploudPicFragment;
import com.baidu.idl.face.ui.utils.StatusBarUtils;

import app.face.IdResources;
import app.face.LayoutResources;
import app.face.ResourceIds;

public class InputActivity extends FragmentActivity{

    InputOCRFragment ocrFragment;
    InputEditFragment editFragment;
    UploudPicFragment uploudPicFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activityInput);
        // Defaults to false, so an intent without the extra takes the OCR and edit path.
        boolean isMatchFace = getIntent().getBooleanExtra("isMatchFace",false);
        ExampleApplication.addDestroyActivity(InputActivity.this,InputActivity.this.getClass().getName());
        StatusBarUtils.setWindowStatusBarColor(this, ResourceIds.statusBarColor);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);

        ocrFragment = new InputOCRFragment();
        editFragment = new InputEditFragment();
        uploudPicFragment = new UploudPicFragment();
        if(isMatchFace){
            getSupportFragmentManager().beginTransaction()
                    .add(IdResources.fragmentContainer, uploudPicFragment)
                    .commit();
        }else{
            getSupportFragmentManager().beginTransaction()
                    .add(IdResources.fragmentContainer, ocrFragment)
                    .add(IdResources.fragmentContainer,editFragment)
                    .hide(ocrFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleApplication.removeDestroyActivity(InputActivity.this.getClass().getName());
    }

    /**
     * Expects the non-match mode, where onCreate added both fragments. It hides OCR, shows edit
     * and sets the edit title from cardType.
     */
    public void showEditFrag(int cardType){

        getSupportFragmentManager().beginTransaction()
                .hide(ocrFragment)
                .show(editFragment)
                .commit();
        // commit() is asynchronous, so updateTitle runs before the show takes effect.
        editFragment.updateTitle(cardType);
    }

    /**
     * Reverse of showEditFrag. Hiding rather than replacing keeps both fragments and their state
     * alive.
     */
    public void showOcrFrag(){
        getSupportFragmentManager().beginTransaction()
                .hide(editFragment)
                .show(ocrFragment)
                .commit();
    }

}
