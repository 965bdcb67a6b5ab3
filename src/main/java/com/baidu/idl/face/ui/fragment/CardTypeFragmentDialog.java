/*
 * Shows the six card types and a cancel option in a dialog filling the screen and anchored to the
 * bottom. Any click closes the dialog. A card click then passes the callback an index from 0 to 5,
 * the same numbers as BaseFragment's CARD_TYPE constants.
 */
package com.baidu.idl.face.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baidu.idl.face.ui.utils.SimpleCallBack;

import app.face.ResourceIds;
import app.face.IdResources;
import app.face.LayoutResources;

/**
 * Listens to all seven options itself; onClick tells them apart by view id.
 */
public class CardTypeFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set only through newInstance, so the dialog has to be created there for clicks to report a
     * result. A dialog the system recreates has none, and its clicks only close it.
     */
    private SimpleCallBack<Integer> callBack;

    private void initView(View view) {
        view.findViewById(IdResources.cardTypeMainland).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeHongKongId).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeForeignerPermanent).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeChinesePassport).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeHongKongResidence).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeHongKongNoChinese).setOnClickListener(this);
        view.findViewById(IdResources.cardTypeCancel).setOnClickListener(this);
    }

    public static CardTypeFragmentDialog newInstance(SimpleCallBack<Integer> callBack) {
        CardTypeFragmentDialog dialog = new CardTypeFragmentDialog();
        dialog.callBack = callBack;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes on every click, including cancel and the
        // case with no callback.
        dismiss();
        if (callBack == null) {
            return;
        }
        // The cancel id matches no branch, so a cancel click reports nothing to the callback.
        int id = v.getId();
        if (id == IdResources.cardTypeMainland) {
            // 0 equals CARD_TYPE_MAINLAND_ID_CARD. The numbers that follow go in the same order as
            // BaseFragment's constants, up to 5 for CARD_TYPE_HONGKONG_NO_CHINESE.
            callBack.onResult(0);
        } else if (id == IdResources.cardTypeHongKongId) {
            callBack.onResult(1);
        } else if (id == IdResources.cardTypeForeignerPermanent) {
            callBack.onResult(2);
        } else if (id == IdResources.cardTypeChinesePassport) {
            callBack.onResult(3);
        } else if (id == IdResources.cardTypeHongKongResidence) {
            callBack.onResult(4);
        } else if (id == IdResources.cardTypeHongKongNoChinese) {
            callBack.onResult(5);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflation: bottom gravity, no decor padding and full-screen
        // size, over the dialog background colour.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        // Touches outside the content do not close the dialog, so the options are the only way out
        // through the screen.
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ResourceIds.dialogBackgroundColor)));
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(0);
        View view = inflater.inflate(LayoutResources.cardTypeDialogLayout, container, false);
        initView(view);
        return view;
    }
}
