/*
 * Collects the real name and 18-character ID number for step seven of the accreditation flow,
 * checks them, and either moves straight on to step eight or asks for a face photo first. On each
 * resume, refreshForm refills the fields from KvStore and shows any rejection text held by
 * NewAccredActivity. onClick compares the input with those loaded values. If the name or ID
 * changed, or no auth avatar URL is stored, it saves the input with step 7 and shows the camera
 * tips dialog, whose confirm opens the camera through pickAvatar. The photo is uploaded through
 * OssUploader, and AvatarUploadListener stores the returned URL, sets step 8 and calls goNextStep.
 */
package com.book.assistant.ui.fragment;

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
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.book.assistant.ui.dialog.AccredCaramTipsDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.config.CameraPaths;

import listener.ConfirmListener;

import api.OssUploader;
import api.UploadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.dialog.UploadProgressDialog;

import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.ToastHelper;

/**
 * 开通步骤七：认证信息
 */
public class AccredStep7Fragment extends BaseFragment {
    /**
     * Cached view, so later createContentView calls return the same inflated layout instead of
     * inflating and binding again.
     */
    public View rootView;
    public AccredCaramTipsDialog tipsDialog;
    /**
     * Filled from KvStore in refreshForm; onClick compares the typed name and ID with these to
     * decide whether the stored auth avatar can be reused.
     */
    public String authName;
    public String authCardId;
    /**
     * pickAvatar sets this to 0 just before an upload, and AvatarUploadListener acts on a result
     * only while it is 0.
     */
    public int uploadState = -1;//0是头像上传

    /**
     * Created on the first upload and reused for later ones; it holds this fragment through a weak
     * reference.
     */
    public AvatarUploadListener uploadCallback;

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.tv_refuse_reason)
    public TextView tvRefuseReason;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Takes no parameters, so the arguments Bundle stays empty.
     */
    public static AccredStep7Fragment newInstance() {
        AccredStep7Fragment fragment = new AccredStep7Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Binding happens only together with the first inflate, so the bound fields keep pointing
        // at views inside the cached rootView.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step7, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    /**
     * Does nothing unless the host is NewAccredActivity, because the steps are driven through that
     * activity's goNextStep.
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        if (activity instanceof NewAccredActivity) {
            String name = etName.getText().toString().trim();
            String cardId = etCardId.getText().toString().trim();
            // Both empty fields get a red hint before any early return, so the user sees every
            // missing field at once, even though only one toast is shown.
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
            // Only the length is checked here, so a 15-character number is refused before the
            // gender check below runs.
            if (cardId.length() != 18) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入正确的身份证号");
                return;
            }
            if (!NicknameUtils.isFemaleIdCard(cardId)) {
                ToastHelper.showCenterToast(App.getInstance(), "请输入有效的女性身份证号码");
                return;
            }


            // The photo step is skipped only when both inputs equal the values loaded in
            // refreshForm and an auth avatar URL is already stored. Any change saves the input
            // with step 7, and step 8 is written only after a successful upload.
            String oldAvatar = KvStore.getString("accred_user_auth_avatar");
            if (authName.equals(name) && authCardId.equals(cardId) && !TextUtils.isEmpty(oldAvatar)) {
                KvStore.putString("accred_user_auth_name", name);
                KvStore.putString("accred_user_auth_card_id", cardId);
                KvStore.putInt("accred_current_step", 8);
                ((NewAccredActivity) activity).goNextStep();
            } else {
                KvStore.putString("accred_user_auth_name", name);
                KvStore.putString("accred_user_auth_card_id", cardId);
                KvStore.putInt("accred_current_step", 7);
                showCaramTips();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the fields and the rejection text pick up values saved while
        // the fragment was in the background.
        refreshForm();
    }

    /**
     * 输入框内容都不为空时切换下一步按钮样式
     */
    public final void addTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etCardId.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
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
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etName.getText().toString().trim())) {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                } else {
                    btnNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
                    btnNext.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
            }
        });
    }

    public final void refreshForm() {
        // The watchers are attached before the setText calls below, so restoring saved values also
        // updates the button style.
        addTextWatchers();
        authName = KvStore.getString("accred_user_auth_name");
        // Empty stored values leave the fields as they are, so text the user has already typed is
        // not cleared.
        if (!TextUtils.isEmpty(authName)) {
            etName.setText(authName);
        }
        authCardId = KvStore.getString("accred_user_auth_card_id");
        if (!TextUtils.isEmpty(authCardId)) {
            etCardId.setText(authCardId);
        }
        // INVISIBLE rather than GONE keeps the space for the rejection text, so the layout does
        // not shift between the two cases.
        if (!TextUtils.isEmpty(((NewAccredActivity) activity).text)) {
            tvRefuseReason.setText("提示:" + ((NewAccredActivity) activity).text);
            tvRefuseReason.setVisibility(View.VISIBLE);
        } else {
            tvRefuseReason.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 拍摄认证头像并上传
     */
    public final void pickAvatar() {
        // Opens the camera for a still image in portrait orientation. From the result, only the
        // first item is uploaded, as an AVATAR file from the path resolved by MediaFileUtils.
        // Cancelling leaves everything unchanged.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(CameraPaths.cameraDir)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setRecordVideoMaxSecond(15)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调
                        if (result.size() > 0) {
                            LocalMedia sourceFile = result.get(0);
                            // Set before the upload starts, so the listener can recognise the
                            // result as an avatar upload.
                            uploadState = 0;
                            showProgressDialog();
                            if (uploadCallback == null) {
                                uploadCallback = new AvatarUploadListener(AccredStep7Fragment.this);
                            }
                            String realFilePath = MediaFileUtils.getRealFilePath(sourceFile);
                            OssUploader.getInstance(uploadCallback).uploadOne(UploadFileType.AVATAR, realFilePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消

                    }
                });
    }

    /**
     * The dialog is created once and reused, and its listener is replaced on every call. Confirm
     * opens the camera whatever `which` is passed, and cancel does nothing.
     */
    public final void showCaramTips() {
        if (null == tipsDialog) {
            tipsDialog = new AccredCaramTipsDialog(getActivity());
        }
        tipsDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int which) {
                pickAvatar();
            }

            @Override
            public void cancel() {

            }
        });
        tipsDialog.show();
    }

    /**
     * Static and holding only a weak reference, so a running upload does not keep the fragment
     * alive. Its callbacks return silently once the fragment has been collected.
     */
    public static class AvatarUploadListener implements UploadListener {

        public WeakReference<AccredStep7Fragment> fragmentRef;

        public AvatarUploadListener(AccredStep7Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> result, int type) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            AccredStep7Fragment fragment = fragmentRef.get();
            int uploadState = fragment.uploadState;
            // On success it dismisses the progress dialog, stores the uploaded URL as the auth
            // avatar, records step 8 and advances the activity. An empty or null result only shows
            // an error toast.
            if (uploadState == 0) {//头像
                if (result == null || result.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                    return;
                } else {
                    fragment.dismissProgressDialog();
                    KvStore.putString("accred_user_auth_avatar", result.get(0).getUrl());
                    KvStore.putInt("accred_current_step", 8);
                    ((NewAccredActivity) fragment.activity).goNextStep();
                }
            }
            // Reset so that another result arriving later is not treated as an avatar upload.
            fragment.uploadState = -1;
        }

        /**
         * Progress is forwarded only while the inherited progress dialog exists and is showing.
         */
        @Override
        public void onProgress(int progress) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            AccredStep7Fragment fragment = fragmentRef.get();
            UploadProgressDialog progressDialog = fragment.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }
    }
}
