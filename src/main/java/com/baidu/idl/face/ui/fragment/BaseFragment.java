/*
 * Collects a name and ID number, or an uploaded photo, and uses them to start a face verification
 * through APIService and then FaceServiceManager. onViewCreated calls bindView, which picks one of
 * two paths from the hosting activity's isMatchFace intent extra. The entry path tracks each text
 * field in a BindData, enables the next button only when no bound field is empty, checks the input
 * against currentType and then calls recognizeSubmit. The match path calls imageMatch from the
 * upload button. On a response with success true, both paths pass the same request map to
 * startFaceVerify, whose callback posts handleResult to the UI thread to open the success or
 * failure screen.
 */
package com.baidu.idl.face.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.ui.OnResultListener;
import com.baidu.idl.face.ui.VerifyFailureActivity;
import com.baidu.idl.face.ui.VerifySuccessActivity;
import com.baidu.idl.face.ui.exception.FaceException;
import com.baidu.idl.face.ui.manager.APIService;
import com.baidu.idl.face.ui.utils.IDCardUtil;
import com.baidu.idl.face.ui.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.face.ResourceIds;
import app.face.IdResources;
import v4.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    /**
     * 1. 大陆居民身份证
     */
    public static final int CARD_TYPE_MAINLAND_ID_CARD = 0;

    /**
     * 2. 香港居民身份证
     */
    public static final int CARD_TYPE_HONGKONG_ID_CARD = 1;

    /**
     * 3. 外国人永久居民身份证
     */
    public static final int CARD_TYPE_FOREIGNER_PERMANENT_CARD = 2;

    /**
     * 4. 中国护照
     */
    public static final int CARD_TYPE_CHINESE_PASSPORT = 3;

    /**
     * 5. 中华人民共和国港澳居住证
     */
    public static final int CARD_TYPE_HONGKONG_RESIDENCE_PERMIT = 4;

    /**
     * 6. 香港居民来往内地通行证
     */
    public static final int CARD_TYPE_HONGKONG_NO_CHINESE = 5;
    private static final String TAG = "BaseFragment";

    protected TextView tvTitle;

    protected EditText etName;
    protected EditText etId;
    private Button uploadNext;

    protected ImageView ivClearName;
    protected ImageView ivClearId;
    protected Button btnNext;

    /**
     * Chooses the rules in isChineseName and isIDCardValid. This class never changes it after
     * initialization, so any other card type must be set from outside.
     */
    protected int currentType = CARD_TYPE_MAINLAND_ID_CARD;

    /**
     * Sent as certificate_type by startFaceRecognize. It is a separate field from currentType, so
     * setting one does not change the other.
     */
    protected int cardType = CARD_TYPE_MAINLAND_ID_CARD;

    /**
     * Gets one entry per bindEditText call and is never cleared here. checkNextBtnState reads it
     * on every text change.
     */
    private final ArrayList<BindData> bindDatas = new ArrayList<>();

    /**
     * Disables the button as soon as any bound field is empty, and enables it only when none is.
     * For example, with name "张三" and an empty ID, the loop hits the ID entry and disables the
     * button. With no bound fields the loop is skipped and the button is enabled.
     */
    private void checkNextBtnState() {
        for (BindData bindData : bindDatas) {
            if (bindData.inputEmpty) {
                btnNext.setEnabled(false);
                return;
            }
        }
        btnNext.setEnabled(true);
    }

    /**
     * On the first edit after a failed check, this restores the normal text colour and clears the
     * flag, so later keystrokes skip the colour change.
     */
    private void checkTextColor(EditText editText, BindData bindData) {
        if (bindData.inputError) {
            editText.setTextColor(getResources().getColor(ResourceIds.inputTextColor));
            bindData.inputError = false;

        }
    }

    /**
     * A code of 0 means the face service produced a result, and its resultJson decides the screen.
     * If parsing fails, errorCode stays -1 and errorMsg stays null, so the failure screen opens
     * with -1. A JSON with no error_code reads as 0 through optInt and opens the success screen.
     */
    private void handleResult(int code, Map<String, Object> param) {
        if (code == 0) {
            Log.d(TAG, "" + code + "," + param.get("resultJson"));
            String resultResponse = (String) param.get("resultJson");
            int errorCode = -1;
            String errorMsg = null;
            try {
                JSONObject jsonObject = new JSONObject(resultResponse);
                jsonObject.optString("log_id");
                errorCode = jsonObject.optInt("error_code");
                errorMsg = jsonObject.optString("error_msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (errorCode == 0) {
                // 跳转到活体成功页面
                startActivity(new Intent(getContext(), VerifySuccessActivity.class));
            } else {
                // 跳转到活体失败页面
                Intent intent = new Intent(getContext(), VerifyFailureActivity.class);
                intent.putExtra("err_code", errorCode);
                intent.putExtra("err_msg", errorMsg);
                startActivity(intent);
            }
        } else {
            // Any other code gives no screen change, only a toast such as "3:" followed by the
            // service's resultMsg.
            ToastUtils.showCustomToast(getActivity(), code + ":" + param.get("resultMsg"));
        }
    }

    // 拍照一致
    private void startFaceMatch() {
        // The same map is first sent to imageMatch and then handed unchanged to startFaceVerify.
        // This path sends match_source as the integer 1, while the entry path sends the string
        // "0".
        final Map<String, Object> map = new HashMap<>();
        map.put("verify_token", APIService.getInstance().getVerifyToken());
        map.put("plan_id", "23760");
        map.put("image", UploudPicFragment.bitmapBase64());
        map.put("match_source", 1);
        APIService.getInstance().imageMatch(map, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                // A null result ends the flow with no feedback.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing success field reads as false, which leads to the toast below.
                        // A missing message gives an empty toast.
                        boolean isSuccess = jsonObject.optBoolean("success");
                        if (isSuccess) {
                            FaceServiceManager.getInstance().startFaceVerify(getContext(), map, new FaceServiceCallbck() {
                                @Override
                                public void onCallback(int code, final Map<String, Object> map) {
                                    // handleResult starts activities and shows toasts, so the
                                    // result is posted to the UI thread of the hosting activity.
                                    // A fragment the user has left has none, and drops the result.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleResult(code, map);
                                        }
                                    });
                                }
                            });
                        } else if (getActivity() != null) {
                            String message = jsonObject.optString("message");
                            ToastUtils.showCustomToast(getActivity(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                // A null error, or one that comes after the user left, is dropped with no feedback.
                if (error == null || getActivity() == null) {
                    return;
                }

                ToastUtils.showCustomToast(getActivity(), error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * Works like startFaceMatch but with the typed name and number. A response without success
     * true, or a JSON parse error, ends silently with no toast.
     */
    private void startFaceRecognize(final String name, final String cardNumber) {
        final Map<String, Object> map = new HashMap<>();
        map.put("verify_token", APIService.getInstance().getVerifyToken());
        map.put("id_name", name);
        map.put("id_no", cardNumber);
        map.put("certificate_type", cardType);
        map.put("match_source", "0");
        APIService.getInstance().recognizeSubmit(map, new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                try {
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.optBoolean("success");
                        if (isSuccess) {
                            FaceServiceManager.getInstance().startFaceVerify(getContext(), map, new FaceServiceCallbck() {
                                @Override
                                public void onCallback(int code, final Map<String, Object> map) {
                                    // The same guard as in startFaceMatch: a result that arrives
                                    // after the fragment has left its activity is dropped.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleResult(code, map);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(FaceException error) {
                if (error == null || getActivity() == null) {
                    return;
                }

                ToastUtils.showCustomToast(getActivity(), error.getErrorCode() + ":" + error.getErrorMessage());
            }
        });
    }

    /**
     * Both views must already be found. Because inputEmpty starts true and checkNextBtnState runs
     * only after a text change, the button's state before any typing comes from the layout, not
     * from this method.
     */
    protected void bindEditText(final BindData bindData, final EditText editText, final ImageView imageViewDel) {
        bindDatas.add(bindData);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus, the clear icon shows only if there is text. Losing
                // focus always hides it.
                if (!hasFocus) {
                    imageViewDel.setVisibility(View.GONE);
                } else {
                    if (editText.getText().toString().isEmpty()) {
                        imageViewDel.setVisibility(View.GONE);
                    } else {
                        imageViewDel.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged on the same edit, so the colour reset comes
                // before the empty-state update.
                checkTextColor(editText, bindData);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, whether or not the field has focus. A non-empty
                // update to a field without focus therefore still shows its clear icon.
                if (s.length() == 0) {
                    imageViewDel.setVisibility(View.GONE);
                    bindData.inputEmpty = true;
                } else {
                    imageViewDel.setVisibility(View.VISIBLE);
                    bindData.inputEmpty = false;
                }
                checkNextBtnState();
            }
        });
        imageViewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher above, so the field is marked empty, its
                // icon hides and the next button is disabled.
                editText.setText("");
            }
        });
    }


    /**
     * This needs an attached activity, because it reads the intent and wires the back button. Each
     * path wires only its own button. In match mode the text fields get no BindData and btnNext
     * gets no listener. In entry mode uploadNext gets no listener.
     */
    protected void bindView(View view) {
        etId = view.findViewById(IdResources.etIdInput);
        etName = view.findViewById(IdResources.etNameInput);
        ivClearId = view.findViewById(IdResources.ivClearIdButton);
        ivClearName = view.findViewById(IdResources.ivClearNameButton);
        btnNext = view.findViewById(IdResources.nextButton);
        tvTitle = view.findViewById(IdResources.titleText);
        uploadNext = view.findViewById(IdResources.uploadNextButton);
        boolean isMatchFace = getActivity().getIntent().getBooleanExtra("isMatchFace", false);
        view.findViewById(IdResources.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        if (!isMatchFace) {
            view.findViewById(IdResources.matchHintView).setVisibility(View.GONE);
            // In entry mode the upload button is disabled and the match hint is hidden.
            view.findViewById(IdResources.uploadButton).setEnabled(false);
            final BindData nameBind = new BindData("name");
            bindEditText(nameBind, etName, ivClearName);
            final BindData idBind = new BindData("id");
            bindEditText(idBind, etId, ivClearId);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is checked before the number, and the click stops at the first
                    // failure, so only one field is flagged per click.
                    String name = etName.getText().toString();
                    if (!isChineseName(name)) {
                        etName.setTextColor(getResources().getColor(ResourceIds.inputErrorTextColor));
                        ToastUtils.showCustomToast(getActivity(), "请填写正确的姓名");
                        nameBind.inputError = true;
                        return;
                    }
                    String cardNumber = etId.getText().toString();
                    if (!isIDCardValid(cardNumber)) {
                        etId.setTextColor(getResources().getColor(ResourceIds.inputErrorTextColor));
                        ToastUtils.showCustomToast(getActivity(), "请填写正确的身份证");
                        idBind.inputError = true;
                        return;
                    }

                    // The entry is saved through DataManager before the request is sent, even if
                    // the request later fails.
                    DataManager.getInstance().save(name, cardNumber);
                    startFaceRecognize(name, cardNumber);
                }
            });

        } else {
            uploadNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFaceMatch();
                }
            });
        }
    }

    /**
     * For card types 0, 1, 3, 4 and 5, the name must be Han characters in the range U+4E00 to
     * U+9FA5. One separator may appear between two such runs. For example, "李四" and "李·四" pass,
     * but "李·四·五" fails because only one separator is allowed, and "Li" fails. Type 2 and any
     * other value accept any string. Both patterns cover the same character range: one writes it
     * as a regex escape, the other as a Java source escape.
     */
    boolean isChineseName(String str) {
        if (currentType == CARD_TYPE_HONGKONG_ID_CARD
                || currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT || currentType == CARD_TYPE_HONGKONG_NO_CHINESE
                || currentType == CARD_TYPE_MAINLAND_ID_CARD || currentType == CARD_TYPE_CHINESE_PASSPORT) {
            if (str.contains("●") || str.contains("•") || str.contains("▪") || str.contains("·") || str.contains(".")) {
                return str.matches("^[\\u4e00-\\u9fa5]+[●•▪·.][\\u4e00-\\u9fa5]+$");
            }
            return str.matches("^[\u4e00-\u9fa5]+$");
        }
        return true;
    }

    /**
     * Returns true for any currentType outside the six listed, so unknown types skip the check.
     */
    boolean isIDCardValid(String idcard) {
        if (currentType == BaseFragment.CARD_TYPE_MAINLAND_ID_CARD) {
            try {
                // Valid only if IDCardUtil returns exactly its VALID message. Any other message or a
                // ParseException rejects the number.
                String result = IDCardUtil.iDCardValidate(idcard);
                return result.equals(IDCardUtil.VALID);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        } else if (currentType == BaseFragment.CARD_TYPE_HONGKONG_ID_CARD) {
            // String.matches needs the whole input to match, so each alternative must cover the
            // full number. That allows H or M plus 10 digits, H or M plus 8 digits, or 8 digits
            // alone. For example, "H12345678" passes as H plus 8 digits.
            String regexp = "^[HM]\\d{10}|[HM]\\d{8}|\\d{8}$";
            return idcard.matches(regexp);
        } else if (currentType == BaseFragment.CARD_TYPE_FOREIGNER_PERMANENT_CARD) {
            // Three letters that are all upper case or all lower case, then 12 digits. Mixed case
            // such as "Abc" fails.
            return idcard.matches("[A-Z]{3}\\d{12}|[a-z]{3}\\d{12}$");
        } else if (currentType == BaseFragment.CARD_TYPE_CHINESE_PASSPORT) {
            // E plus 8 digits, as in "E12345678", or E plus one upper-case letter plus 7 digits.
            return idcard.matches("^[E]\\d{8}|[E][A-Z]\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_NO_CHINESE) {
            return idcard.matches("^(HA|MA)\\d{7}$");
        } else if (currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) {
            // Only the length and the first six characters are checked. The remaining twelve
            // characters can be anything.
            if (idcard.length() != 18) {
                return false;
            }
            String regionCode = idcard.substring(0, 6);
            return "810000".equals(regionCode) || "820000".equals(regionCode) || "830000".equals(regionCode);
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view passed in as view, which onCreateView has already returned.
        bindView(getView());
    }

    /**
     * 输入框的输入状态，按名称区分
     */
    static class BindData {
        /**
         * Starts true, so a field counts as empty until its watcher first sees text.
         */
        boolean inputEmpty = true;
        /**
         * Set by the next button's click handler when a check fails, and cleared by checkTextColor
         * on the next edit.
         */
        boolean inputError = false;
        private final String name;

        public BindData(String name) {
            this.name = name;
        }

        /**
         * Two BindData objects are equal when their names match. The two flags play no part in
         * equality or in hashCode.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            BindData bindData = (BindData) obj;
            return Objects.equals(name, bindData.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name);
        }
    }
}
