/*
 * Hosts the OCR input page and its card type picker. Tapping the select view opens
 * CardTypeFragmentDialog, and its callback either keeps this page or asks InputActivity to swap in
 * the edit page for the chosen type.
 */
package com.baidu.idl.face.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.idl.face.ui.InputActivity;
import com.baidu.idl.face.ui.utils.SimpleCallBack;
import com.niuface.flutter_face_plugin.R;

/**
 * The mainland ID card page that InputActivity shows when OCR is on. Picking another card type
 * leads to the edit page for it.
 */
public class InputOCRFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_ocr, container, false);
        view.findViewById(R.id.ocr_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through the activity's fragment manager under the tag
                // select.
                CardTypeFragmentDialog.newInstance(new SimpleCallBack<Integer>() {
                    @Override
                    public void onResult(Integer cardType) {
                        // The cast requires the host activity to be InputActivity. Choosing the
                        // mainland card does nothing, because this page already serves that card.
                        if (cardType != BaseFragment.CARD_TYPE_MAINLAND_ID_CARD) {
                            ((InputActivity) getActivity()).showEditFrag(cardType);
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "select");
            }
        });
        return view;
    }
}
