/*
 * Collects a real name and an 18-character ID-card number, checks them, and advances identity
 * verification in RealAccredActivity. The activity holds the shared state: the entered values, the
 * selfie URL and any refusal message. Depending on the stored user's verify status and on what the
 * activity already has, the next button starts face verification, skips to the next step, or shows
 * a tips dialog that opens the camera. A captured photo is uploaded through OssUploader;
 * UploadCallback shows progress and, on success, stores the returned URL in the activity and
 * advances. Each resume refills the fields, button label and refusal hint from the activity.
 */
package com.book.assistant.ui.fragment;

import app.database.AppDatabaseManager;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.ui.activity.RealAccredActivity;
import com.book.assistant.ui.dialog.AccredCaramTipsDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import api.OssUploader;
import api.UploadListener;

import app.dialog.UploadProgressDialog;
import app.support.AppLog;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.ToastHelper;

import app.config.CameraPaths;

import listener.ConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RealStep7Fragment extends BaseFragment {
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.tv_refuse_reason)
    public TextView tvRefuseReason;
    @BindView(R.id.btn_next)
    public Button btnNext;
    public View rootView;
    public UserInfo userInfo;
    public AccredCaramTipsDialog tipsDialog;
    /**
     * -1 while no upload is pending; openCamera3 sets 0 so UploadCallback treats the result as the
     * selfie.
     */
    public int uploadType = -1;//0:头像
    /**
     * Created on the first capture and reused for later uploads.
     */
    public UploadCallback uploadCallback;
    /**
     * Prevents a second pair of watchers, since refreshView runs on every resume.
     */
    private boolean textWatchersBound;

    public RealStep7Fragment() {
    }

    public static RealStep7Fragment newInstance() {
        RealStep7Fragment fragment = new RealStep7Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, binding and the user lookup happen once per instance; the user record is
        // loaded from the local database by the uid kept in KvStore, or 0 when none is stored.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step7, null);
            ButterKnife.bind(this, rootView);
            long uid = KvStore.getLong("uid", 0L);
            userInfo = AppDatabaseManager.getInstance().getUserInfo(uid);
        }
        return rootView;
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // `activity` is the inherited host reference; under any other host the click does nothing.
        if (activity instanceof RealAccredActivity) {
            String name = etName.getText().toString().trim();
            String cardId = etCardId.getText().toString().trim();
            // Both empty fields get a red hint before any return, so every missing field is marked
            // at once even though only one toast is shown.
            if (TextUtils.isEmpty(name)) {
                etName.setHintTextColor(getActivity().getResources().getColor(R.color.color_FF4949));
                etName.setHint("姓名不能为空");
            }
            if (TextUtils.isEmpty(cardId)) {
                etCardId.setHintTextColor(getActivity().getResources().getColor(R.color.color_FF4949));
                etCardId.setHint("身份证号码不能为空");
            }
            if (TextUtils.isEmpty(name)) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(cardId)) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入身份证号");
                return;
            }
            // Counts characters after trimming, so a 17- or 19-character number is rejected before
            // the gender check.
            if (cardId.length() != 18) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入正确的身份证号");
                return;
            }
            // The number must also pass NicknameUtils.isFemaleIdCard before anything is written to
            // the activity.
            if (!NicknameUtils.isFemaleIdCard(cardId)) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入有效的女性身份证号码");
                return;
            }
            AppLog.e2("dev-6415641654-1-");
            // A verify status of 1 goes straight to face verification with the new values.
            if (userInfo.getVerify_status() == 1) {
                ((RealAccredActivity) activity).userAuthName = name;
                ((RealAccredActivity) activity).userAuthCardId = cardId;
                AppLog.e2("dev-6415641654-2-");
                ((RealAccredActivity) activity).verifyFace();
            } else if (((RealAccredActivity) activity).userAuthName.equals(name) && ((RealAccredActivity) activity).userAuthCardId.equals(cardId) && !TextUtils.isEmpty(((RealAccredActivity) activity).userAuthAvatar)) {
                // 姓名和身份证号未变且已有自拍照时,无需重新拍照
                ((RealAccredActivity) activity).userAuthName = name;
                ((RealAccredActivity) activity).userAuthCardId = cardId;
                ((RealAccredActivity) activity).nextStep();
            } else {
                ((RealAccredActivity) activity).userAuthName = name;
                ((RealAccredActivity) activity).userAuthCardId = cardId;
                // Otherwise a new selfie is needed: the dialog leads to openCamera3, whose upload
                // ends in nextStep.
                showTipsDialog();
            }
        }
    }


    @Override
    public void onActivityReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the activity's state each time the page returns to the foreground, such as
        // after the camera closes.
        refreshView();
    }


    /**
     * Both watchers apply one rule: the button gets the enabled background only when both fields
     * are non-empty, and its text stays white either way. The edited field is checked untrimmed
     * and the other field trimmed, so a field of only spaces counts as filled for its own watcher.
     * Only the look changes; onClick still runs its own checks.
     */
    public final void bindTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etCardId.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            }
        });
        etCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(etName.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            }
        });
    }

    public final void refreshView() {
        // Watchers are bound before the fields are filled below, so restoring saved text also
        // updates the button's look.
        if (!textWatchersBound) {
            textWatchersBound = true;
            bindTextWatchers();
        }
        // Status 1 labels the button as finishing; any other status labels it for selfie
        // verification.
        if (userInfo.getVerify_status() == 1) {
            btnNext.setText("完成");
        } else {
            btnNext.setText("自拍认证");
        }
        // An empty value in the activity leaves whatever the field already shows.
        if (!TextUtils.isEmpty(((RealAccredActivity) activity).userAuthName)) {
            etName.setText(((RealAccredActivity) activity).userAuthName);
        }
        if (!TextUtils.isEmpty(((RealAccredActivity) activity).userAuthCardId)) {
            etCardId.setText(((RealAccredActivity) activity).userAuthCardId);
        }
        // The refusal reason appears with a prefix only when the activity has a message; otherwise
        // the view is set to GONE.
        if (!TextUtils.isEmpty(((RealAccredActivity) activity).errorMessage)) {
            tvRefuseReason.setText("提示:" + ((RealAccredActivity) activity).errorMessage);
            tvRefuseReason.setVisibility(View.VISIBLE);
        } else {
            tvRefuseReason.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the camera for one portrait photo saved under CameraPaths.cameraDir and uploads it
     * with the avatar file type.
     */
    public final void openCamera3() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(CameraPaths.cameraDir)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setRecordVideoMaxSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result does nothing; only the first item is used.
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            // Must be set before uploading, or onUploadResult would not treat the
                            // result as the selfie.
                            uploadType = 0;
                            showProgressDialog();
                            if (uploadCallback == null) {
                                uploadCallback = new UploadCallback(RealStep7Fragment.this);
                            }
                            // OssUploader receives the real file path of the captured image.
                            String path = MediaFileUtils.getRealFilePath(media);
                            OssUploader ossUploader = OssUploader.getInstance(uploadCallback);
                            ossUploader.uploadOne(UploadFileType.AVATAR, path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    public final void showTipsDialog() {
        // Reused across clicks, with the listener reset each time.
        if (tipsDialog == null) {
            tipsDialog = new AccredCaramTipsDialog(getActivity());
        }
        tipsDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int position) {
                openCamera3();
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show();
    }

    /**
     * Public hook that re-runs refreshView.
     */
    public void refresh() {
        refreshView();


    }

    /**
     * Holds the fragment weakly so an upload in flight does not keep it alive; every callback
     * returns early once it has been collected.
     */
    public static class UploadCallback implements UploadListener {

        public WeakReference<RealStep7Fragment> fragmentRef;

        public UploadCallback(RealStep7Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgress(int percent) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            RealStep7Fragment fragment = fragmentRef.get();
            // progressDialog is the inherited dialog opened by showProgressDialog; progress is
            // pushed only while it is showing.
            UploadProgressDialog dialog = fragment.progressDialog;
            if (dialog == null) {
                return;
            }

            if (dialog.isShowing()) {
                dialog.setProgress(percent);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> images, int resultType) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }

            RealStep7Fragment fragment = fragmentRef.get();
            //头像上传
            if (fragment.uploadType == 0) {
                // A null or empty list means the upload failed: the dialog closes, an error toast
                // appears and the step does not advance. This return skips the reset below, so
                // uploadType stays 0 until the next capture sets it again.
                if (images == null || images.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                    return;
                }
                fragment.dismissProgressDialog();
                // Only the first image is used; its URL becomes userAuthAvatar, which onClick
                // later checks to skip retaking the selfie.
                OSSImageBean imageBean = images.get(0);
                ((RealAccredActivity) fragment.activity).userAuthAvatar = imageBean.getUrl();
                ((RealAccredActivity) fragment.activity).nextStep();
            }
            // Results for any other upload type are ignored, but the pending state is still
            // cleared.
            fragment.uploadType = -1;
        }
    }


}
