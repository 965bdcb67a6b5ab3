/*
 * Shows a dialog after a detection timeout with two buttons, and passes each press to a listener
 * supplied by the caller. The layout is inflated and the window sized in onCreate, so
 * setDialogListener can be called before or after show. A press while no listener is set does
 * nothing.
 */
package com.baidu.idl.face.platform.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.ui.R;
import com.baidu.idl.face.platform.utils.DensityUtils;

/**
 * 检测超时弹框
 */
public class TimeoutDialogNew extends Dialog implements View.OnClickListener {

    /**
     * Used only to get a LayoutInflater for the dialog's content view.
     */
    private Context mContext;
    private OnTimeoutDialogClickListener mOnTimeoutDialogClickListener;

    public TimeoutDialogNew(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        mContext = context;
    }

    /**
     * 设置点击监听
     * @param listener 超时弹框点击监听
     */
    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mOnTimeoutDialogClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Matches by view id: btn_again goes to onRecollect and btn_exit goes to onReturn. Neither
        // path dismisses the dialog, so the listener has to dismiss it if needed.
        if (id == R.id.btn_again) {
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onRecollect();
            }
        } else if (id == R.id.btn_exit) {
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onReturn();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_out_new, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = window.getAttributes();
            int dw = DensityUtils.getDisplayWidth(getContext());
            // Takes the screen width in dp, subtracts 85 dp, and converts back to pixels. On a 360
            // dp wide screen the dialog is 275 dp wide, which leaves about 42 dp on each side when
            // centered.
            int fitWidth = DensityUtils.px2dip(getContext(), dw) - 85;
            params.width = DensityUtils.dip2px(getContext(), fitWidth);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Both ids must exist in dialog_time_out_new. Otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        Button againBtn = view.findViewById(R.id.btn_again);
        Button exitBtn = view.findViewById(R.id.btn_exit);
        againBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
    }

    /**
     * Holds one callback for each button. Click events arrive on the main thread.
     */
    public interface OnTimeoutDialogClickListener {

        void onRecollect();

        void onReturn();
    }
}
