/*
 * Input form where the user picks a card type, with the name and number fields filled from
 * DataManager. Field binding and the verification flow come from BaseFragment: super.onViewCreated
 * binds the views first, then this class loads ConsoleConfig, applies card type 0 through
 * updateTitle and restores the saved text. Picking a type in CardTypeFragmentDialog calls
 * updateTitle, which sets currentType for validation and cardType for the request, updates the
 * title and switches the tip text.
 */
package com.baidu.idl.face.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.ui.InputActivity;
import com.baidu.idl.face.ui.manager.ConsoleConfigManager;
import com.baidu.idl.face.ui.model.ConsoleConfig;
import com.baidu.idl.face.ui.utils.SharedPreferencesUtil;
import com.baidu.idl.face.ui.utils.SimpleCallBack;
import com.niuface.flutter_face_plugin.R;

import v4.DataManager;

public class InputEditFragment extends BaseFragment {

    /**
     * Separate from BaseFragment's private field and loaded in onViewCreated; updateTitle reads its
     * useOcr value as a default, so updateTitle needs this set first.
     */
    private ConsoleConfig consoleConfig;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_edit, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        view.findViewById(R.id.rl_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardTypeFragmentDialog cardTypeFragmentDialog = CardTypeFragmentDialog.newInstance(new SimpleCallBack<Integer>() {
                    @Override
                    public void onResult(Integer type) {
                        updateTitle(type);
                    }
                });
                cardTypeFragmentDialog.show(getActivity().getSupportFragmentManager(), "select");
            }
        });


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be loaded before updateTitle(0), which reads getUseOcr as the default for the
        // preference.
        consoleConfig = ConsoleConfigManager.getInstance(getActivity()).getConfig();
        updateTitle(0);
        // Setting text fires the TextWatchers added in bindView, so restored values also update
        // the clear icons and the Next button.
        if (etName != null) {
            etName.setText(DataManager.getInstance().getName());
        }
        if (etId != null) {
            etId.setText(DataManager.getInstance().getIdNumber());
        }

    }

    /**
     * The stored ocr_enable preference overrides the config default. For type 0 with OCR on, the
     * host InputActivity is asked to show its OCR fragment and the title is left unchanged; the
     * other types always set the title. An unknown value still changes currentType but not
     * cardType or the title.
     */
    public void updateTitle(int selectedType) {
        currentType = selectedType;
        boolean ocrEnable = (boolean) SharedPreferencesUtil.getData(getActivity(), "ocr_enable", consoleConfig.getUseOcr());
        switch (selectedType) {
            case CARD_TYPE_MAINLAND_ID_CARD:
                cardType = selectedType;
                //开启OCR则切换到OCR页面
                if (ocrEnable) {
                    ((InputActivity) getActivity()).showOcrFrag();
                } else {
                    tvTitle.setText(getResources().getString(R.string.card_type_mainland_idcard));
                }
                break;
            case CARD_TYPE_HONGKONG_ID_CARD:
                cardType = selectedType;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_idcard));
                break;
            case CARD_TYPE_FOREIGNER_PERMANENT_CARD:
                cardType = selectedType;
                tvTitle.setText(getResources().getString(R.string.card_type_foreigner_permanent_card));
                break;
            case CARD_TYPE_CHINESE_PASSPORT:
                cardType = selectedType;
                tvTitle.setText(getResources().getString(R.string.card_type_chinese_passport));
                break;
            case CARD_TYPE_HONGKONG_RESIDENCE_PERMIT:
                cardType = selectedType;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_residence_permit));
                break;
            case CARD_TYPE_HONGKONG_NO_CHINESE:
                cardType = selectedType;
                tvTitle.setText(getResources().getString(R.string.card_type_hongkong_no_chinese));
                break;
            default:
        }
        //按是否开启了ocr切换提示
        switchTitleTip(ocrEnable);
    }

    /**
     * Shows exactly one of the two tips; it uses getView(), so the fragment's view must already
     * exist.
     */
    private void switchTitleTip(boolean isOcr) {
        if (isOcr) {
            getView().findViewById(R.id.tv_tip_ocr).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tv_tip_text).setVisibility(View.GONE);
        }else{
            getView().findViewById(R.id.tv_tip_ocr).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_tip_text).setVisibility(View.VISIBLE);
        }

    }


}
