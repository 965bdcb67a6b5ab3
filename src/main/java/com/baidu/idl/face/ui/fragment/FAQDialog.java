/*
 * Shows the FAQ layout in a dialog centred in a full-screen window over the dialog background
 * colour. The close button dismisses it.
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

import app.face.ResourceIds;
import app.face.IdResources;
import app.face.LayoutResources;

public class FAQDialog extends DialogFragment {

    private void initView(View view) {
        view.findViewById(IdResources.faqCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same window setup as the card type dialog, except for centre gravity.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // Touches outside the content do not close the dialog, which leaves the close button as
        // the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(ResourceIds.dialogBackgroundColor)));
        window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(0);
        View view = inflater.inflate(LayoutResources.faqDialogLayout, container, false);
        initView(view);
        return view;
    }
}
