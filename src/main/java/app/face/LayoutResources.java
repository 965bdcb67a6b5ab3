/*
 * Face screen code inflates its layouts through these fields instead of through R.layout. Each
 * field is set from R.layout, so a renamed layout file stops the build at its line here.
 */
package app.face;

import com.niuface.flutter_face_plugin.R;

/**
 * Layouts of the face screens, each pointing at its generated R value.
 */
public final class LayoutResources {
    public static final int activityHome = R.layout.activity_home;
    public static final int faceHomeAgreement = R.layout.face_home_agreement;
    public static final int activitySetting = R.layout.activity_setting;
    public static final int cloudInterface = R.layout.cloud_interface;
    public static final int activityQualityControl = R.layout.activity_quality_control;
    public static final int faceLiveType = R.layout.face_live_type;
    public static final int faceLiveTypeDetail = R.layout.face_live_type_detail;
    public static final int verifySuccessLayout = R.layout.verify_success;
    public static final int activityInput = R.layout.activity_input;
    /**
     * The last two fields are the layouts of the card type dialog and the FAQ dialog.
     */
    public static final int cardTypeDialogLayout = R.layout.dialog_card_type;
    public static final int faqDialogLayout = R.layout.dialog_faq;
}
