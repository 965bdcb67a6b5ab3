/*
 * Ad code looks up views of the ads plugin's layouts through these fields instead of through R.
 * Each field is set from R.id, so an id dropped from the layouts stops the build here.
 */
package app.priletec;

import com.niuface.flutter_face_plugin.R;

/**
 * View ids of the ads plugin's layouts, each pointing at its generated R value.
 */
public final class ResourceIds {
    /**
     * Text and image slots of an ad layout.
     */
    public static final int title = R.id.title;
    public static final int desc = R.id.desc;
    public static final int cta = R.id.cta;
    public static final int ad_from = R.id.ad_from;
    public static final int icon_layout = R.id.icon_layout;
    public static final int main_image_layout = R.id.main_image_layout;
    public static final int choice = R.id.choice;
    public static final int choicelogo = R.id.choicelogo;
    public static final int choicelogo_layout = R.id.choicelogo_layout;
    /**
     * Interaction and close views; close_layout, bottomclose, rightclose and close are separate
     * ids.
     */
    public static final int shakeview = R.id.shakeview;
    public static final int slideview = R.id.slideview;
    public static final int bottomclose = R.id.bottomclose;
    public static final int close_layout = R.id.close_layout;
    public static final int rightclose = R.id.rightclose;
    public static final int close = R.id.close;
    /**
     * App information fields of the ad card, followed by the splash screen's container and logo.
     */
    public static final int native_ad_card_info = R.id.native_ad_card_info;
    public static final int fuction_name = R.id.fuction_name;
    public static final int publisher = R.id.publisher;
    public static final int app_version = R.id.app_version;
    public static final int cj_privacy = R.id.cj_privacy;
    public static final int cj_permission = R.id.cj_permission;
    public static final int splash_ad_container = R.id.splash_ad_container;
    public static final int splash_logo = R.id.splash_logo;
}
