/*
 * Shows the face photo stored for step eight, lets the user retake it, and submits all the
 * accreditation data gathered in earlier steps. refreshView reads the avatar URL from KvStore on
 * each resume, and AvatarUploadListener replaces both that stored value and the avatarUrl field
 * after a new upload. submitInfo reads the other steps' values from KvStore, formats them and
 * sends them through AppApi. UpdateAuthConsumer finishes the activity when the result passes.
 * Otherwise it drops the stored avatar and, when needAuth is 1, hands the message to
 * NewAccredActivity and goes back a step, where step seven's refreshForm shows it as the rejection
 * text.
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

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.UpdateAuthBean;
import com.book.assistant.bean.UploadAlbumBean;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import app.config.CameraPaths;

import app.support.AvatarUrlHelper;
import app.support.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import api.AppApi;
import api.OssUploader;
import api.UploadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.dialog.UploadProgressDialog;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import callback.ApiErrorCallback;

import app.support.AppLog;
import app.support.MediaFileUtils;
import app.support.ToastHelper;
import app.support.KvStore;

/**
 * 开通步骤八：信息确认
 */
public class AccredStep8Fragment extends BaseFragment {
    public View rootView;
    /**
     * Set to 0 just before an avatar upload; the upload listener acts only while it is 0 and then
     * resets it to -1.
     */
    public int uploadState = -1;//0是头像上传
    /**
     * Mirrors the stored auth avatar URL; while it is empty the next button refuses to submit.
     */
    public String avatarUrl;//头像链接

    public AvatarUploadListener uploadCallback;

    @BindView(R.id.riv_verify_avatar)
    public RoundedImageView riVerifyAvatar;
    @BindView(R.id.tv_change_pic)
    public TextView tvChangePic;
    @BindView(R.id.btn_next)
    public Button btnNext;

    public static AccredStep8Fragment newInstance() {
        AccredStep8Fragment fragment = new AccredStep8Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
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
        refreshView();
    }

    /**
     * Views are told apart by id. The next button needs a NewAccredActivity host and a non-empty
     * avatarUrl; the change link opens the camera directly, without the tips dialog used in step
     * seven.
     */
    @OnClick({R.id.btn_next, R.id.tv_change_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (activity instanceof NewAccredActivity) {
                    if (TextUtils.isEmpty(avatarUrl)) {
                        ToastHelper.showCenterToast(App.getInstance(), "请上传正脸自拍照");
                        return;
                    }
                    submitInfo();
                }
                break;
            case R.id.tv_change_pic:
                pickAvatar();
                break;
        }
    }

    public final void refreshView() {
        // Reloaded on every resume so avatarUrl matches what is stored, including after
        // UpdateAuthConsumer has removed it.
        avatarUrl = KvStore.getString("accred_user_auth_avatar");
        if (TextUtils.isEmpty(avatarUrl)) {
            riVerifyAvatar.setImageResource(R.mipmap.verify_face_icon);
            tvChangePic.setVisibility(View.GONE);
        } else {
            // The stored value is passed through AvatarUrlHelper to build the full URL before
            // loading.
            ImageLoader.load(getActivity(), AvatarUrlHelper.getFullUrl(avatarUrl), riVerifyAvatar);
            tvChangePic.setVisibility(View.VISIBLE);
        }

        // needAuth equal to 1 gives the button a different label from the plain completion label
        // used otherwise; the cast assumes the host is NewAccredActivity.
        if (((NewAccredActivity) getActivity()).needAuth == 1) {
            btnNext.setText("进入邀月");
        } else {
            btnNext.setText("完成");
        }
    }

    /**
     * 获取头像
     */
    public final void pickAvatar() {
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
                            uploadState = 0;
                            showProgressDialog();
                            if (uploadCallback == null) {
                                uploadCallback = new AvatarUploadListener(AccredStep8Fragment.this);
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

    public final void submitInfo() {
        // Values come from keys written by earlier steps. Height and weight get unit suffixes, for
        // example a stored 165 and 50 are sent as "165CM" and "50KG".
        String avatar = KvStore.getString("accred_user_avatar");
        String height = KvStore.getString("accred_user_height") + "CM";
        String weight = KvStore.getString("accred_user_weight") + "KG";
        String labels = KvStore.getString("accred_user_label");
        List<String> userLable = new ArrayList<>();
        String lableStr = "";
        if (!TextUtils.isEmpty(labels)) {
            userLable.addAll(JSON.parseArray(labels, String.class));
        }
        // Joins the stored JSON label list with commas. For example, ["a","b","c"] becomes
        // "a,b,c", and no labels gives an empty string.
        if (userLable.size() != 0) {
            lableStr = userLable.get(0);
            for (int t = 1; t < userLable.size(); t++) {
                lableStr = lableStr + "," + userLable.get(t);
            }
        }
        String education = KvStore.getString("accred_user_education");
        String chest = KvStore.getString("accred_user_chest");
        // The stored video entry is parsed from JSON and placed first in the album list, keeping
        // its own cover.
        PhotoInfo videoInfo = JSON.parseObject(KvStore.getString("accred_user_video"), PhotoInfo.class);

        List<UploadAlbumBean> photoList = new ArrayList<>();
        UploadAlbumBean uploadVideo = new UploadAlbumBean();
        uploadVideo.setCover(videoInfo.getCover());
        uploadVideo.setImg_url(videoInfo.getImg_url());
        photoList.add(uploadVideo);

        String albumJson = KvStore.getString("accred_user_album");
        List<PhotoInfo> photos = new ArrayList<>();
        photos = JSON.parseArray(albumJson, PhotoInfo.class);
        // Album entries whose host is "add" or "default" are skipped. Each other entry gets the
        // cover "thumbnail/" plus its image URL, so "x.jpg" gets the cover "thumbnail/x.jpg".
        for (int i = 0; i < photos.size(); i++) {
            PhotoInfo item = photos.get(i);
            if (!item.getHost().equals("add") && !item.getHost().equals("default")) {
                UploadAlbumBean uploadAlbumBean = new UploadAlbumBean();
                uploadAlbumBean.setCover("thumbnail/" + item.getImg_url());
                uploadAlbumBean.setImg_url(item.getImg_url());
                photoList.add(uploadAlbumBean);
            }
        }
        String album = JSON.toJSONString(photoList);

        String authCardId = KvStore.getString("accred_user_auth_card_id");
        String authName = KvStore.getString("accred_user_auth_name");
        // The avatar sent is the in-memory avatarUrl, which refreshView or an upload has just set.
        String authAvatar = avatarUrl;

        // The loading dialog is dismissed either by UpdateAuthConsumer or by the error callback
        // below.
        showLoadingDialog(null);
        Disposable subscribe = AppApi.getInstance().editServerInformation("", avatar, "", height, weight, lableStr,
                education, chest, album, "", authCardId, authName, authAvatar)
                .subscribe(new UpdateAuthConsumer(this),
                        new ApiErrorCallback("/api/user/edit-server-information") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissLoadingDialog();
                                // Shows the server's message when there is one, and falls back to
                                // a fixed string when the message is empty.
                                String msg = exception.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(msg)
                                                ? getString(R.string.modify_info_error)
                                                : msg);
                            }
                        });
        // The subscription is registered in the inherited disposables collection.
        disposables.add(subscribe);
    }

    /**
     * 提交结果回调，未通过时清除认证头像
     */
    public static class UpdateAuthConsumer implements Consumer<UpdateAuthBean> {
        /**
         * A weak reference, so a slow response does not keep the fragment alive; accept returns
         * silently once it has been collected.
         */
        public WeakReference<AccredStep8Fragment> fragmentRef;

        public UpdateAuthConsumer(AccredStep8Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UpdateAuthBean reauthInfoBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            AccredStep8Fragment fragment = fragmentRef.get();
            fragment.dismissLoadingDialog();
            // A pass value of 1 closes the whole activity. Any other value clears both the stored
            // and the in-memory avatar so a new photo is needed. When needAuth is not 1 the user
            // stays on this step.
            if (reauthInfoBean.getPass() == 1) {
                ToastHelper.showCenterToast(fragment.getActivity().getApplicationContext(),
                        fragment.getString(R.string.keep_auth_info_success));
                fragment.getActivity().finish();
            } else {
                AppLog.e2("dev-1000000000-1-");
                KvStore.removeKey("accred_user_auth_avatar");
                fragment.avatarUrl = null;
                if (((NewAccredActivity) fragment.activity).needAuth == 1) {
                    ((NewAccredActivity) fragment.activity).text = reauthInfoBean.getMsg();
                    ((NewAccredActivity) fragment.activity).goPreviousStep();
                }
            }
        }
    }

    /**
     * Unlike step seven's listener, a successful upload keeps the user on this step. It updates
     * avatarUrl and the stored URL, then shows the image from the result's local path, with the
     * default avatar as placeholder.
     */
    public static class AvatarUploadListener implements UploadListener {
        public WeakReference<AccredStep8Fragment> fragmentRef;

        public AvatarUploadListener(AccredStep8Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> result, int type) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            AccredStep8Fragment fragment = fragmentRef.get();
            int uploadState = fragment.uploadState;
            if (uploadState == 0) {//头像
                if (result == null || result.isEmpty()) {
                    fragment.dismissProgressDialog();
                    ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                    return;
                } else {
                    fragment.dismissProgressDialog();
                    OSSImageBean ossImageBean = result.get(0);
                    fragment.avatarUrl = ossImageBean.getUrl();
                    KvStore.putString("accred_user_auth_avatar", ossImageBean.getUrl());
                    // The load uses the application context, not the fragment, and reads the
                    // result's path rather than its URL.
                    Glide.with(App.getInstance()).load(result.get(0).getPath())
                            .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                            .into(fragment.riVerifyAvatar);
                }
            }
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
            AccredStep8Fragment fragment = fragmentRef.get();
            UploadProgressDialog progressDialog = fragment.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress);
            }
        }
    }
}
