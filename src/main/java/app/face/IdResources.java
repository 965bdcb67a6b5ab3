/*
 * Face screen code reads its view ids through these fields instead of through R.id;
 * UploudPicFragment, for one, finds its upload button as uploadButton. Each field is set from
 * R.id, so an id missing from the layouts stops the build at its line here.
 */
package app.face;

import com.niuface.flutter_face_plugin.R;

/**
 * View ids that the face screens look up, each pointing at its generated R value.
 */
public final class IdResources {
    /**
     * Home screen: the agreement check box and text, the start button, the settings entry, and the
     * agreement page's back view.
     */
    public static final int agreementCheckBox = R.id.home_agree;
    public static final int agreementText = R.id.home_agreement;
    public static final int startVerifyButton = R.id.home_start;
    public static final int settingEntry = R.id.home_setting;
    public static final int faceHomeAgreementBack = R.id.agreement_back;

    /**
     * Settings screen: its back view, and the rows and value texts for live strategy, cloud
     * interface and cloud control.
     */
    public static final int settingBack = R.id.setting_back;
    public static final int relativeLiveStrategy = R.id.relative_live_strategy;
    public static final int textEnterLiveType = R.id.text_enter_live_type;
    public static final int relativeCloudInterface = R.id.relative_cloud_interface;
    public static final int textEnterCloudInterface = R.id.text_enter_cloud_interface;
    public static final int relativeCloudControl = R.id.relative_cloud_control;
    public static final int textEnterCloudControl = R.id.text_enter_cloud_control;

    /**
     * Cloud interface and quality screens: back views, the low, normal and high rows, and one
     * radio button for each interface choice and each quality level.
     */
    public static final int cloudInterfaceBack = R.id.cloud_interface_back;
    public static final int qualityBack = R.id.quality_back;
    public static final int relativeLow = R.id.relative_low;
    public static final int relativeNormal = R.id.relative_normal;
    public static final int relativeHigh = R.id.relative_high;
    public static final int radioFaceCertification = R.id.radio_face_certification;
    public static final int radioOnface = R.id.radio_onface;
    public static final int radioOnlinePic = R.id.radio_online_pic;
    public static final int radioLow = R.id.radio_low;
    public static final int radioNormal = R.id.radio_normal;
    public static final int radioHigh = R.id.radio_high;

    /**
     * Live type screen: back view, the action and aura rows, textActionEnter, and the action,
     * color and distance switches.
     */
    public static final int liveTypeBack = R.id.live_type_back;
    public static final int relativeAction = R.id.relative_action;
    public static final int relativeAura = R.id.relative_aura;
    public static final int textActionEnter = R.id.text_action_enter;
    public static final int switchAction = R.id.switch_action;
    public static final int switchColor = R.id.switch_color;
    public static final int switchDistance = R.id.switch_distance;

    /**
     * Live type detail screen: back view, the action count text, the random count amount and the
     * strict switch.
     */
    public static final int detailBack = R.id.detail_back;
    public static final int textActionNum = R.id.text_action_num;
    public static final int amountRandomCount = R.id.amount_random_count;
    public static final int switchStrict = R.id.switch_strict;

    /**
     * Input screen: the fragment container, the ID and name fields with their clear buttons, the
     * title, and the back, next and upload controls with the match hint.
     */
    public static final int fragmentContainer = R.id.input_fragment_container;
    public static final int etIdInput = R.id.et_id;
    public static final int etNameInput = R.id.et_name;
    public static final int ivClearIdButton = R.id.iv_clear_id;
    public static final int ivClearNameButton = R.id.iv_clear_name;
    public static final int nextButton = R.id.btn_next;
    public static final int titleText = R.id.input_title;
    public static final int uploadNextButton = R.id.btn_upload_next;
    public static final int backButton = R.id.input_back;
    public static final int matchHintView = R.id.match_hint;
    public static final int uploadButton = R.id.btn_upload;

    /**
     * Card type dialog: one row per card type plus cancel. faqCloseButton belongs to the FAQ
     * dialog.
     */
    public static final int cardTypeMainland = R.id.card_type_mainland;
    public static final int cardTypeHongKongId = R.id.card_type_hongkong_id;
    public static final int cardTypeForeignerPermanent = R.id.card_type_foreigner_permanent;
    public static final int cardTypeChinesePassport = R.id.card_type_chinese_passport;
    public static final int cardTypeHongKongResidence = R.id.card_type_hongkong_residence;
    public static final int cardTypeHongKongNoChinese = R.id.card_type_hongkong_no_chinese;
    public static final int cardTypeCancel = R.id.card_type_cancel;
    public static final int faqCloseButton = R.id.faq_close;
}
