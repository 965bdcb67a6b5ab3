/*
 * Stand-in for the ad SDK's native ad: its material, and prepare(), which takes the views that the
 * app rendered it into. The registered close view closes the ad; each registered click view reports
 * a click.
 */
package com.anythink.core.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeEventListener;

import java.util.ArrayList;
import java.util.List;

public class ATNativeAdInfo {
    private final IATThirdPartyMaterial material;
    private final ATAdInfo adInfo;
    private final ATNativeEventListener events;
    private View shown;

    /** One show of material, described by adInfo, that reports its clicks and close to events. */
    public ATNativeAdInfo(IATThirdPartyMaterial material, ATAdInfo adInfo, ATNativeEventListener events) {
        this.material = material;
        this.adInfo = adInfo;
        this.events = events;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void prepare(AdPrepareInfo info) {
        if (info.closeView != null) {
            info.closeView.setOnClickListener(v -> {
                if (shown != null && shown.getParent() != null) {
                    ((ViewGroup) shown.getParent()).removeView(shown);
                }
                events.onAdClosed(adInfo);
            });
        }
        for (View view : info.clickViewList) {
            view.setOnClickListener(v -> events.onAdClicked(adInfo));
        }
    }

    /**
     * The SDK's own plain rendering, for placements that the app does not render: the title, the
     * call to action (a click view) and a close button.
     */
    public View renderPlain(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText(material.getTitle());
        Button cta = new Button(context);
        cta.setText(material.getCallToActionText());
        Button close = new Button(context);
        close.setText("Close");
        close.setTag("close");
        layout.addView(title);
        layout.addView(cta);
        layout.addView(close);
        AdPrepareInfo info = new AdPrepareInfo();
        info.setCloseView(close);
        info.setClickViewList(List.of(cta));
        prepare(info);
        return layout;
    }

    /** Shows view, a rendering of this ad, filling parent; closing the ad removes it. */
    public void showIn(ViewGroup parent, View view) {
        shown = view;
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static class AdPrepareInfo {
        private View closeView;
        private List<View> clickViewList = new ArrayList<>();
        private FrameLayout.LayoutParams choiceViewLayoutParams;

        public void setCloseView(View view) {
            closeView = view;
        }

        public void setClickViewList(List<View> views) {
            clickViewList = views;
        }

        public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
            choiceViewLayoutParams = params;
        }

        public FrameLayout.LayoutParams getChoiceViewLayoutParams() {
            return choiceViewLayoutParams;
        }

        public void setTitleView(View view) {
        }

        public void setDescView(View view) {
        }

        public void setIconView(View view) {
        }

        public void setCtaView(View view) {
        }

        public void setMainImageView(View view) {
        }

        public void setAdLogoView(View view) {
        }

        public void setAdFromView(View view) {
        }

        public void setAppInfoClickViewList(List<View> views) {
        }

        public void setPermissionClickViewList(List<View> views) {
        }

        public void setPrivacyClickViewList(List<View> views) {
        }
    }
}
