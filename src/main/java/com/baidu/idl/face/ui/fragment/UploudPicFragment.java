package com.baidu.idl.face.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.idl.face.ui.utils.StreamUtils;
import com.baidu.idl.face.ui.utils.ToastUtils;
import com.niuface.flutter_face_plugin.R;

import java.io.IOException;
import java.io.InputStream;

import app.face.IdResources;

/**
 * The photo-match page: the upload button picks a photo, and the next button (bound by
 * BaseFragment in isMatchFace mode) sends it to imageMatch as bitmapBase64().
 */
public class UploudPicFragment extends BaseFragment {
    private static final int PICK_PHOTO = 201;
    /** The picked photo's bytes, as the file holds them; null until one is picked. */
    private static byte[] photo;

    /**
     * The picked photo as Base64, or null when none was picked.
     */
    public static String bitmapBase64() {
        return photo == null ? null : Base64.encodeToString(photo, Base64.NO_WRAP);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_pic, container, false);
        view.findViewById(IdResources.uploadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            photo = StreamUtils.readAll(in);
            ((TextView) getView().findViewById(R.id.match_hint_text)).setText(R.string.match_picked);
        } catch (IOException e) {
            ToastUtils.showCustomToast(getActivity(), e.getMessage());
        }
    }
}
