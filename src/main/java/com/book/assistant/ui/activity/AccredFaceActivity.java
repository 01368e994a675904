/*
 * Collects a face selfie, real name and ID card number, uploads the selfie and submits them for
 * real-name verification. At creation it loads the stored auth info into the form, and a camera
 * capture is uploaded through AvatarUploadListener, which records the returned URL in imageUrl.
 * Confirm checks the three inputs and submits them; the refreshed info goes through
 * showVerifyInfo(true), which either opens AccredUserinfoActivity1 or runs the face check, whose
 * result either opens that same page or shows the refusal text. Each network callback holds the
 * activity weakly and does nothing once it has been collected, and each request subscription is
 * added to disposables.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.FaceVerifyBean;
import com.book.assistant.bean.VerifyInfoBean;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import api.AppApi;
import api.OssUploader;
import api.UploadListener;

import callback.ApiErrorCallback;

import app.config.CameraPaths;

import app.dialog.UploadProgressDialog;

import app.support.AvatarUrlHelper;
import app.support.ImageLoader;

import app.support.ClickGuard;
import app.support.MediaFileUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import com.bumptech.glide.request.RequestOptions;

public class AccredFaceActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.riv_verify_avatar)
    public RoundedImageView riVerifyAvatar;
    @BindView(R.id.tv_change_pic)
    public TextView tvChangePic;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.tv_refuse_reason)
    public TextView tvRefuseReason;

    /**
     * Latest auth info from the server, set by the init and submit consumers and serialized into
     * the extra whenever AccredUserinfoActivity1 is opened.
     */
    public VerifyInfoBean verifyInfo;

    /**
     * 当前需上传的类型:0表示头像，-1表示无
     */
    public int uploadType = -1;

    /**
     * Created lazily on the first capture and reused for later uploads.
     */
    public AvatarUploadListener uploadListener;
    /**
     * Selfie URL that confirm requires; filled either from the server's stored img_url in
     * showVerifyInfo or from a successful upload result.
     */
    public String imageUrl;
    /**
     * Ids of the last uploaded image, written by AvatarUploadListener together with imageUrl.
     */
    public String originId = "";
    public String thumbnailId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accred_face);
        ButterKnife.bind(this);
        // Views must be bound before initView, because it writes to them and starts the auth info
        // request.
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("实名认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // The result goes through showVerifyInfo(false), so opening the page never starts a face
        // check by itself, though it can still jump to AccredUserinfoActivity1 when the info is
        // already verified.
        loadVerifyInfo();
    }

    @OnClick({R.id.iv_image, R.id.fl_verify_avatar, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_verify_avatar:
                openCameraForAvatar();
                break;
            case R.id.tv_confirm:
                // Returns early when isFastClick reports a repeated tap, so one confirm does not
                // send the request twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                String name = etName.getText().toString().trim();
                String cardId = etCardId.getText().toString().trim();
                // Checks run in the order photo, name, ID, so only the first missing input is
                // reported.
                if (TextUtils.isEmpty(imageUrl)) {
                    ToastHelper.showCenterToast(App.getInstance(), "请上传正脸自拍照");
                    return;
                } else if (TextUtils.isEmpty(name)) {
                    ToastHelper.showCenterToast(App.getInstance(), "请输入真实姓名");
                    return;
                } else if (TextUtils.isEmpty(cardId)) {
                    ToastHelper.showCenterToast(App.getInstance(), "请输入身份证号");
                    return;
                }

                submitRealNameAuth(imageUrl, name, cardId);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the camera for an image; only the first captured item is uploaded, as type AVATAR.
     */
    public final void openCameraForAvatar() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(CameraPaths.cameraDir) //输出目录
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //固定竖屏
                .setRecordVideoMaxSecond(15) //录制时长
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty result or a cancel leaves uploadType and the dialog untouched.
                        if (result.size() > 0) {
                            LocalMedia media = result.get(0);
                            // Setting uploadType to 0 before uploading is what makes
                            // AvatarUploadListener apply the result to the selfie view.
                            uploadType = 0;
                            showLoadingDialog();
                            if (uploadListener == null) {
                                uploadListener = new AvatarUploadListener(AccredFaceActivity.this);
                            }

                            String realFilePath = MediaFileUtils.getRealFilePath(media);
                            OssUploader.getInstance(uploadListener).uploadOne(UploadFileType.AVATAR,
                                    realFilePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Sends the image URL, name and ID with four empty extra arguments. Success goes to
     * VerifyInfoConsumer, which refreshes the info and may continue to the face check; failure
     * shows the server message both as a toast and in the refusal text view.
     */
    public final void submitRealNameAuth(String imgUrl, String name, String cardId) {
        showProgressDialog("");
        Disposable d = AppApi.getInstance().uploadVerifyInfo(imgUrl, name, cardId,
                        "", "", "", "")
                .subscribe(new VerifyInfoConsumer(AccredFaceActivity.this),
                        new ApiErrorCallback("/api/user-auth/upload") {

                            @Override
                            public void onError(ForestException ex) {
                                ToastHelper.showCenterToast(App.getInstance(), ex.getMessage());
                                dismissProgressDialog();
                                tvRefuseReason.setVisibility(View.VISIBLE);
                                tvRefuseReason.setText(ex.getMessage());
                            }
                        });
        // Added to the same disposables as the other requests in this class.
        disposables.add(d);
    }

    /**
     * 人脸识别
     */
    public final void verifyFace() {
        // This dialog is dismissed by FaceVerifyConsumer on success and by onError on failure.
        showProgressDialog("");
        Disposable d = AppApi.getInstance().verifyIdCardAndFace("",
                        "", "", 1)
                .subscribe(new FaceVerifyConsumer(this),
                        new ApiErrorCallback("/api/user-auth/id-card-and-face") {

                            @Override
                            public void onError(ForestException ex) {
                                ToastHelper.showCenterToast(App.getInstance(), ex.getMessage());
                                dismissProgressDialog();
                            }
                        });
        disposables.add(d);
    }

    /**
     * Fetches the stored auth info without a progress dialog; an error only shows a toast.
     */
    public final void loadVerifyInfo() {
        Disposable d = AppApi.getInstance().getAuthInfo()
                .subscribe(new InitVerifyInfoConsumer(AccredFaceActivity.this),
                        new ApiErrorCallback("/api/user/get-a-info") {

                            @Override
                            public void onError(ForestException ex) {
                                ToastHelper.showCenterToast(App.getInstance(), ex.getMessage());
                            }
                        });
        disposables.add(d);
    }

    /**
     * Returns early without touching views when no info or auth_info is present. Otherwise it
     * fills the form, then routes: is_verified 1 with verify_status other than 2 opens
     * AccredUserinfoActivity1, and anything else runs verifyFace only if isNeedVerifyFace is true.
     * For example, is_verified 1 with verify_status 2 and the flag false leaves the user on this
     * page.
     */
    public final void showVerifyInfo(boolean isNeedVerifyFace) {
        if (verifyInfo == null || verifyInfo.getAuth_info() == null) {
            return;
        }

        // The assignment inside the condition replaces imageUrl with the server value even when
        // that is empty, after which confirm asks for a photo again.
        if (TextUtils.isEmpty((imageUrl = verifyInfo.getAuth_info().getImg_url()))) {
            riVerifyAvatar.setImageResource(R.mipmap.verify_face_icon);
            tvChangePic.setVisibility(View.GONE);
        } else {
            ImageLoader.load(this,
                    AvatarUrlHelper.getFullUrl(imageUrl), riVerifyAvatar);
            // The change-photo hint is shown only when a photo exists.
            tvChangePic.setVisibility(View.VISIBLE);
        }

        // Existing text in the fields is kept when the server value is empty.
        if (!TextUtils.isEmpty(verifyInfo.getAuth_info().getReal_name())) {
            etName.setText(verifyInfo.getAuth_info().getReal_name());
        }
        if (!TextUtils.isEmpty(verifyInfo.getAuth_info().getId_card())) {
            etCardId.setText(verifyInfo.getAuth_info().getId_card());
        }

        // Hidden on every refresh; only the submit error path and FaceVerifyConsumer show it
        // again.
        tvRefuseReason.setVisibility(View.GONE);
        if (verifyInfo.getAuth_info().getIs_verified() == 1 &&
                verifyInfo.getAuth_info().getVerify_status() != 2) {
            Intent intent = new Intent(this, AccredUserinfoActivity1.class);
            intent.putExtra("user_verify_data", JSON.toJSONString(verifyInfo));
            startActivity(intent);
        } else {
            if (isNeedVerifyFace) {
                verifyFace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 初始加载后显示实名认证信息。
    public static class InitVerifyInfoConsumer implements Consumer<VerifyInfoBean> {

        /**
         * Held weakly so a pending request does not keep a finished activity alive; accept checks
         * it before any use.
         */
        public WeakReference<AccredFaceActivity> activityRef;

        public InitVerifyInfoConsumer(AccredFaceActivity activity) {
            activityRef = new WeakReference<AccredFaceActivity>(activity);
        }

        @Override
        public void accept(VerifyInfoBean result) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredFaceActivity activity = activityRef.get();
            activity.verifyInfo = result;
            activity.showVerifyInfo(false);
        }
    }

    // 提交实名认证后刷新认证信息
    public static class VerifyInfoConsumer implements Consumer<VerifyInfoBean> {
        public WeakReference<AccredFaceActivity> activityRef;

        public VerifyInfoConsumer(AccredFaceActivity activity) {
            activityRef = new WeakReference<AccredFaceActivity>(activity);
        }

        @Override
        public void accept(VerifyInfoBean result) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            AccredFaceActivity activity = activityRef.get();
            activity.verifyInfo = result;
            // Dismisses the dialog from submitRealNameAuth before showVerifyInfo(true), which may
            // open the next page or start verifyFace with its own dialog.
            activity.dismissProgressDialog();
            activity.showVerifyInfo(true);
        }
    }

    // 处理人脸识别结果
    public static class FaceVerifyConsumer implements Consumer<FaceVerifyBean> {

        public WeakReference<AccredFaceActivity> activityRef;

        public FaceVerifyConsumer(AccredFaceActivity activity) {
            activityRef = new WeakReference<AccredFaceActivity>(activity);
        }

        @Override
        public void accept(FaceVerifyBean result) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredFaceActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            // Only pass 1 moves on; any other value keeps the user here, showing msg in the
            // refusal view when it is non-empty and otherwise leaving that view as it was.
            if (result.getPass() == 1) {
                //接口返回pass =1的时候，直接跳转认证信息页
                Intent intent = new Intent(activity, AccredUserinfoActivity1.class);
                // Sends the auth info last stored on the activity, not anything from the face
                // result.
                intent.putExtra("user_verify_data", JSON.toJSONString(activity.verifyInfo));
                activity.startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    activity.tvRefuseReason.setVisibility(View.VISIBLE);
                    activity.tvRefuseReason.setText(result.getMsg());
                }
            }
        }
    }

    /**
     * Applies selfie upload results to the activity through a weak reference, and forwards
     * progress to the loading dialog only while that dialog is showing.
     */
    public static class AvatarUploadListener implements UploadListener {

        public WeakReference<AccredFaceActivity> activityRef;

        public AvatarUploadListener(AccredFaceActivity activity) {
            activityRef = new WeakReference<AccredFaceActivity>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredFaceActivity activity = activityRef.get();
            UploadProgressDialog dialog = activity.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> imageList, int code) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredFaceActivity activity = activityRef.get();
            // A result arriving while uploadType is not 0 changes nothing except the reset below.
            if (activity.uploadType == 0) {
                if (imageList != null && !imageList.isEmpty()) {
                    OSSImageBean bean = imageList.get(0);
                    // The remote URL is kept for submission, while the preview below loads the
                    // path from the result, with the default avatar as placeholder.
                    activity.imageUrl = bean.getUrl();
                    activity.originId = bean.getOriginId();
                    activity.thumbnailId = bean.getThumbnailId();
                    Glide.with(App.getInstance()).load(imageList.get(0).getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                            .into(activity.riVerifyAvatar);
                    activity.dismissLoadingDialog();
                } else {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenterToast(App.getInstance(),
                            activity.getString(R.string.upload_headimg_error));
                    // Returning here skips the reset, so uploadType stays 0 after an empty upload
                    // result.
                    return;
                }
            }

            // Reset so a later result is applied only after a new capture sets it to 0 again.
            activity.uploadType = -1;
        }
    }
}
