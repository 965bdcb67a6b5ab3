/*
 * Builds its three children in code in one horizontal row: a "-" button, a centred text with the
 * amount, and a "+" button. onClick steps the amount by interval and drops any step that lands
 * outside minNum..maxNum instead of clamping it to the bound. The listener gets the view itself
 * and the new amount as text. setAmount, by contrast, neither checks the bounds nor notifies.
 */
package com.baidu.idl.face.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A stepper: "-" and "+" change the amount by the interval, within the minimum and maximum, and
 * each change is reported to the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private final Button decrease;
    private final Button increase;
    private final TextView amountView;
    private int amount;
    /**
     * minNum starts at 0 and maxNum at Integer.MAX_VALUE, so a fresh view can step up from 0 but
     * not below it.
     */
    private int minNum;
    private int maxNum = Integer.MAX_VALUE;
    private int interval = 1;
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrease = new Button(context);
        decrease.setText("-");
        amountView = new TextView(context);
        amountView.setGravity(Gravity.CENTER);
        amountView.setMinWidth(80);
        increase = new Button(context);
        increase.setText("+");
        addView(decrease);
        addView(amountView);
        addView(increase);
        decrease.setOnClickListener(this);
        increase.setOnClickListener(this);
        // Shows 0 at the start without calling any listener.
        setAmount(0);
    }

    public void setAmount(int amount) {
        this.amount = amount;
        amountView.setText(String.valueOf(amount));
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Names the quantity this stepper sets; it becomes the view's tag, so a listener shared by
     * several steppers can tell them apart.
     */
    public void setQuality(String quality) {
        setTag(quality);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: amount 9, interval 2, maxNum 10 gives next 11, which is over the maximum, so
        // the click does nothing and the amount stays 9.
        int next = v == increase ? amount + interval : amount - interval;
        if (next < minNum || next > maxNum) {
            return;
        }
        setAmount(next);
        if (listener != null) {
            listener.onAmountChange(this, String.valueOf(next));
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, String amount);
    }
}
