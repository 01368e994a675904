/*
 * Shows the selfie step of a verification flow hosted by RealAccredActivity, whose userAuthAvatar
 * field is the only state shared with the host. On each resume the avatar view is redrawn from
 * that field. Tapping the change-photo text opens the camera, and the photo is uploaded as an
 * avatar through OssUploader while a progress dialog is shown. The static ImageUploadCallback
 * updates that dialog, writes the returned URL back to the activity and shows the picture. The
 * next button asks the activity to verify the face only once that field is non-empty.
 */
package com.book.assistant.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.ui.activity.RealAccredActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import api.OssUploader;
import api.UploadListener;

import app.dialog.UploadProgressDialog;

import app.support.AvatarUrlHelper;
import app.support.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import app.config.CameraPaths;

import app.support.MediaFileUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RealStep8Fragment extends BaseFragment {

    public static RealStep8Fragment newInstance() {
        RealStep8Fragment fragment = new RealStep8Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private View rootView;

    @BindView(R.id.riv_verify_avatar)
    RoundedImageView riVerifyAvatar;

    @BindView(R.id.tv_change_pic)
    TextView tvChangePic;

    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a rebuilt fragment view reuses the same hierarchy and
        // ButterKnife binds it only once.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step8, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume keeps the avatar and button in line with the activity's
        // current userAuthAvatar, including after returning from the camera.
        refreshAvatar();
    }

    @OnClick({R.id.btn_next, R.id.tv_change_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (activity instanceof RealAccredActivity) {
                    // An empty avatar URL blocks verification with a toast asking for a front-face
                    // selfie. If the host is not a RealAccredActivity, the click does nothing.
                    if (TextUtils.isEmpty(((RealAccredActivity) activity).userAuthAvatar)) {
                        ToastHelper.showCenterToast(App.getInstance(), "请上传正脸自拍照");
                    } else {
                        ((RealAccredActivity) activity).verifyFace();
                    }
                }
                break;
            case R.id.tv_change_pic:
                openCameraForAvatar();
                break;
        }
    }

    private void refreshAvatar(){
        // With no avatar, the placeholder face icon shows and the change-photo text is hidden.
        // Once a URL exists, it is expanded by AvatarUrlHelper and loaded, and the text becomes
        // visible.
        if (TextUtils.isEmpty(((RealAccredActivity)activity).userAuthAvatar)) {
            riVerifyAvatar.setImageResource(R.mipmap.verify_face_icon);
            tvChangePic.setVisibility(View.GONE);
        } else {
            ImageLoader.load(getActivity(),
                    AvatarUrlHelper.getFullUrl(((RealAccredActivity) activity).userAuthAvatar),
                    riVerifyAvatar);
            tvChangePic.setVisibility(View.VISIBLE);
        }
        btnNext.setText("完成");
    }

    private void openCameraForAvatar() {
        // Opens the camera for a portrait photo saved under CameraPaths.cameraDir; the result
        // arrives later in the listener below.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(CameraPaths.cameraDir)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setRecordVideoMaxSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is uploaded. An empty result does nothing,
                        // and so does cancelling.
                        if (result.size() > 0) {
                            LocalMedia localMedia = result.get(0);
                            // 0 marks a pending avatar upload
                            uploadStatus = 0;
                            showProgressDialog();
                            if (uploader == null) {
                                uploader = new RealStep8Fragment.ImageUploadCallback(RealStep8Fragment.this);
                            }
                            String fileName = MediaFileUtils.getRealFilePath(localMedia);
                            // The path is resolved from the LocalMedia. The flag set to 0 above is
                            // what lets ImageUploadCallback accept this upload's result.
                            OssUploader.getInstance(uploader).uploadOne(UploadFileType.AVATAR, fileName);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * A value of -1 means no upload is awaited. ImageUploadCallback acts on a result only while
     * this is 0.
     */
    private int uploadStatus = -1;
    /**
     * Created lazily on the first capture and reused for every later upload.
     */
    private ImageUploadCallback uploader;

    /**
     * Holds the fragment through a WeakReference, so a callback arriving after the fragment is
     * collected is dropped instead of touching its views.
     */
    static class ImageUploadCallback implements UploadListener {
        WeakReference<RealStep8Fragment> fragmentRef;

        ImageUploadCallback(RealStep8Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int progress) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                UploadProgressDialog progressDialog = fragmentRef.get().progressDialog;
                // Progress is forwarded only while the fragment's dialog is showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> beanList, int uploadStatus) {
            // The uploadStatus parameter is not read; the fragment's own field decides whether the
            // result is expected.
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            RealStep8Fragment fragment = fragmentRef.get();
            if (fragment.uploadStatus == 0) {
                // A null or empty list closes the dialog, shows an error toast and returns without
                // touching the activity's avatar.
                if (beanList == null || beanList.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                    return;
                }
                fragment.dismissProgressDialog();
                OSSImageBean bean = beanList.get(0);
                ((RealAccredActivity) fragment.activity).userAuthAvatar = bean.getUrl();
                Glide.with(App.getInstance()).load(beanList.get(0).getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar)).into(fragment.riVerifyAvatar);
            }
            fragment.uploadStatus = -1;
        }
    }
}
