package app.face;

import com.niuface.flutter_face_plugin.R;

/**
 * Texts that the face screens show and compare, each pointing at its generated R value. The
 * cloud interface picker's labels are the settings screen's, so the two compare equal.
 */
public final class StringResources {
    public static final int liveTypeAction = R.string.live_type_action;
    public static final int liveTypeColor = R.string.live_type_color;
    public static final int liveTypeColorAction = R.string.live_type_color_action;
    public static final int liveTypeNone = R.string.live_type_none;
    public static final int liveTypeToDetailLiveType = R.string.live_type_to_detail;

    public static final int cloudInterfaceInput = R.string.cloud_interface_input;
    public static final int cloudInterfaceMatchFace = R.string.cloud_interface_match_face;
    public static final int cloudInterfaceLiveness = R.string.cloud_interface_liveness;
    public static final int faceCertificationQuality = R.string.cloud_interface_input;
    public static final int onfaceQuality = R.string.cloud_interface_match_face;
    public static final int onlinePicQuality = R.string.cloud_interface_liveness;

    public static final int qualityNormal = R.string.quality_normal;
    public static final int qualityLow = R.string.quality_low;
    public static final int qualityHigh = R.string.quality_high;
}
