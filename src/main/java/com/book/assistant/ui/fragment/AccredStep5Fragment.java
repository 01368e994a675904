/*
 * Collects the avatar, one video and album photos for one step of the accreditation flow, and lets
 * the user move on once enough media is present. Each picker opens with a request code: 18 for the
 * avatar, 19 for the video, 20 to add a photo and 21 to replace one. onActivityResult sets
 * uploadType from that code and starts an OssUploader upload; the single UploadCallback reads
 * uploadType to pick which view, field and list to update, then resets it to -1. State lives in
 * KvStore under the accred_user_* keys. initViews and setupPhotoList restore it, uploads and
 * deletes rewrite it, and the next button saves it with step 6.
 */
package com.book.assistant.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.UserPhotoAdapter;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.AlbumPreviewActivity;
import com.book.assistant.ui.activity.FeedbackActivity;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.bumptech.glide.Glide;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dialog.UploadProgressDialog;
import app.permission.Permission;
import app.permission.PermissionHelper;
import app.support.AppLog;
import app.support.AvatarUrlHelper;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.PictureConfig;
import app.support.ScreenUtils;
import app.support.ToastHelper;

import api.ImageEngineProvider;
import api.OssUploader;
import api.UploadListener;

import app.support.ImageLoader;

import listener.ConfirmListener;

import callback.ApiErrorCallback;

import io.reactivex.Observable;

import com.yanzhenjie.permission.AndPermission;

import app.request.PermissionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccredStep5Fragment extends BaseFragment {
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.fl_change_avatar)
    FrameLayout flChangeAvatar;
    @BindView(R.id.riv_video_cover)
    RoundedImageView rivVideoCover;
    @BindView(R.id.iv_video_start)
    ImageView ivVideoStart;
    @BindView(R.id.fl_change_video)
    FrameLayout flChangeVideo;
    @BindView(R.id.tv_video_txt1)
    TextView tvVideoTxt1;
    @BindView(R.id.iv_pic_demo)
    ImageView ivPicDemo;
    @BindView(R.id.rv_user_photo)
    RecyclerView rvUserPhoto;

    /**
     * Created lazily on the first upload and reused for all four upload kinds; it holds the
     * fragment only weakly, so results that arrive after the fragment is gone are ignored.
     */
    private UploadCallback uploadCallback;
    private int uploadType = -1; // 0-头像 1-视频 2-添加照片 3-替换照片

    private String avatarUrl;
    /**
     * Null until it is restored from "accred_user_video" or set by a finished video upload; the
     * next button refuses to proceed while it is null, and tapping the cover opens the picker
     * instead of a preview.
     */
    PhotoInfo videoInfo;
    private UserPhotoAdapter photoAdapter;

    private View rootView;
    /**
     * Backing list of the photo grid, handed to UserPhotoAdapter by reference, so later changes
     * mutate this same object and call notifyDataSetChanged. Entries are told apart by host: "add"
     * is the add tile, "default" is a placeholder, and anything else is an uploaded photo.
     */
    private List<PhotoInfo> albumPhotos = new ArrayList<>();
    /**
     * Scratch list used to rebuild albumPhotos in a new order; its contents are copied back with
     * clear plus addAll so the adapter keeps the same list object.
     */
    private List<PhotoInfo> tempPhotos = new ArrayList<>();
    /**
     * True while albumPhotos ends with the "add" tile; it decides whether the last grid entry is
     * left out of the preview list and whether a delete must put the tile back.
     */
    private boolean canAddPhoto = true;

    /**
     * The arguments bundle is empty; the fragment reads all of its state from KvStore instead.
     */
    public static AccredStep5Fragment newInstance() {
        AccredStep5Fragment fragment = new AccredStep5Fragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int selectedPosition = -1;// 替换的照片索引

    /**
     * The position stays in selectedPosition until the case 3 branch of the upload callback writes
     * the new photo back at that index; request code 21 routes the picker result there.
     */
    private void replacePhoto(int position) {
        this.selectedPosition = position;
        openImagePicker(1, 21);
    }

    /**
     * Only the add-photo path asks for storage permission first; when the request is granted, the
     * picker opens with one selectable image under request code 20.
     */
    private void requestStoragePermission() {
        if (App.isActivityInvalid(getActivity())) {
            return;
        }
        PermissionHelper.getInstance().requestPermissionsForFragment(this, FeedbackActivity.class.getName(),
                new PermissionCallback() {
                    private PermissionSettingDialog settingDialog;

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A plain denial does nothing; only a permanently denied permission leads
                        // to the settings dialog.
                        if (!AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            return;
                        }
                        // The dialog is built once per callback object and reused on later
                        // denials; confirming opens the system permission settings with request
                        // code 1, a code that matches no case in onActivityResult.
                        if (settingDialog == null) {
                            settingDialog = new PermissionSettingDialog(getActivity());
                            settingDialog.showContent(getString(R.string.permission_setting_storage_tip));
                            settingDialog.setListener(new ConfirmListener() {
                                @Override
                                public void onConfirm(int code) {
                                    AndPermission.with(getActivity()).runtime().setting().start(1);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        }
                        settingDialog.show();
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        openImagePicker(1, 20);
                    }
                }, Permission.STORAGE);
    }


    private void initViews() {
        // The demo image is the screen width minus 48dp wide and keeps a 981:306 ratio; for
        // example, a 1080px screen at density 3 gives 1080 - 144 = 936px wide and 936 * 306 / 981
        // = 291px high after integer division.
        ViewGroup.LayoutParams layoutParams = ivPicDemo.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(48.0F);
        layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(48.0F)) * 306 / 981;
        ivPicDemo.setLayoutParams(layoutParams);

        // A saved video is stored as PhotoInfo JSON; when one is found, its cover is loaded and
        // the play and change overlays are made visible.
        String user_video = KvStore.getString("accred_user_video");
        if (!TextUtils.isEmpty(user_video)) {
            videoInfo = JSON.parseObject(user_video, PhotoInfo.class);
        }
        if (videoInfo != null) {
            ImageLoader.load(getActivity(), AvatarUrlHelper.getFullUrl(videoInfo.getCover()), rivVideoCover);
            ivVideoStart.setVisibility(View.VISIBLE);
            flChangeVideo.setVisibility(View.VISIBLE);
        }

        // An empty saved avatar hides the change overlay and shows the upload placeholder; a saved
        // one is turned into a full URL through AvatarUrlHelper before loading.
        avatarUrl = KvStore.getString("accred_user_avatar");
        if (TextUtils.isEmpty(avatarUrl)) {
            flChangeAvatar.setVisibility(View.GONE);
            rivAvatar.setImageResource(R.mipmap.upload_avatar_default);
        } else {
            flChangeAvatar.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(AvatarUrlHelper.getFullUrl(avatarUrl))
                    .apply(ImageLoader.defaultOptions())
                    .into(rivAvatar);
        }

        setupPhotoList();

        // Posted so it runs after layout, when getWidth returns the real width; the gradient spans
        // the text horizontally from start_color to end_color and clamps beyond that.
        tvVideoTxt1.post(new Runnable() {
            @Override
            public void run() {
                Shader mShader = new LinearGradient(0, 0, tvVideoTxt1.getWidth(), 0,
                        ContextCompat.getColor(getActivity(), R.color.start_color), ContextCompat.getColor(getActivity(), R.color.end_color),
                        Shader.TileMode.CLAMP);
                tvVideoTxt1.getPaint().setShader(mShader);
                tvVideoTxt1.postInvalidate();
            }
        });
    }

    /**
     * Opens an image-only gallery with camera, preview, crop and compression; maxNum is the
     * selection limit, and requestType comes back as requestCode in onActivityResult (18, 20 or 21
     * from the callers here).
     */
    private void openImagePicker(int maxNum, int requestType) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureConfig.getSelectorStyle())
                .setMaxSelectNum(maxNum)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureConfig.getPermissionDescriptionListener(true))
                .setCropEngine(PictureConfig.getCropEngine(false, 100))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestType);
    }

    /**
     * Same picker set up for a single video of up to 30 seconds, with no crop engine; both callers
     * pass request code 19.
     */
    private void openVideoPicker(int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureConfig.getSelectorStyle())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureConfig.getPermissionDescriptionListener(true))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 2000))
                .setFilterVideoMaxSecond(30)
                .setRecordVideoMaxSecond(30)
                .forResult(requestCode);
    }

    private void setupPhotoList() {
        // Two-column grid; the variable is typed as LinearLayoutManager, the superclass of
        // GridLayoutManager, so setOrientation applies to the grid.
        LinearLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        gm.setOrientation(RecyclerView.VERTICAL);
        rvUserPhoto.setLayoutManager(gm);

        // Both lists are cleared before restoring; with nothing saved, the grid starts as two
        // "default" placeholders followed by the "add" tile.
        String albums = KvStore.getString("accred_user_album");
        albumPhotos.clear();
        tempPhotos.clear();
        if (!TextUtils.isEmpty(albums)) {
            // The stored list is the serialized grid, "add" tile included. A list whose last
            // entry is not the "add" tile means the grid is full and has no tile.
            albumPhotos = JSON.parseArray(albums, PhotoInfo.class);
            // An empty saved array also counts as full, so it gets no add tile.
            if (albumPhotos.isEmpty() || !"add".equals(albumPhotos.get(albumPhotos.size() - 1).getHost())) {
                canAddPhoto = false;
            } else {
                canAddPhoto = true;
            }
        } else {
            PhotoInfo p1 = new PhotoInfo();
            p1.setHost("default"); // 默认占位图
            albumPhotos.add(p1);

            PhotoInfo p2 = new PhotoInfo();
            p2.setHost("default"); // 默认占位图
            albumPhotos.add(p2);

            PhotoInfo p3 = new PhotoInfo();
            p3.setHost("add"); // 添加按钮
            albumPhotos.add(p3);
            canAddPhoto = true;
        }

        photoAdapter = new UserPhotoAdapter(getActivity(), albumPhotos);
        rvUserPhoto.setAdapter(photoAdapter);
        photoAdapter.setPhotoListener(new UserPhotoAdapter.OnUserPhotoListener() {
            @Override
            public void onPhotoClick(PhotoInfo photoInfo, int position) {
                // A tap on the "add" tile asks for storage permission and then picks a new photo,
                // a tap on a placeholder replaces it in place, and a tap on a real photo previews
                // it.
                if ("add".equals(photoInfo.getHost())) {
                    requestStoragePermission();
                } else if ("default".equals(photoInfo.getHost())) {
                    replacePhoto(position);
                } else {
                    List<PhotoInfo> photos = new ArrayList<>();
                    int count;
                    // The preview list copies each entry's img_url but drops the trailing "add"
                    // tile when it is present; with [photo, photo, add], count is 2. The tapped
                    // grid position indexes this copy, which lines up with the grid because only
                    // the last entry is dropped.
                    if (canAddPhoto) {
                        count = albumPhotos.size() - 1;
                    } else {
                        count = albumPhotos.size();
                    }

                    for (int i = 0; i < count; i++) {
                        PhotoInfo info = new PhotoInfo();
                        info.setImg_url(albumPhotos.get(i).getImg_url());
                        photos.add(info);
                    }
                    AlbumPreviewActivity.previewUrl(getActivity(), photos.get(position).getImg_url());
                }
            }

            @Override
            public void onDeleteClick(PhotoInfo photoInfo) {
                // Removes the tapped entry from the shared list. If the grid had no add tile, the
                // remaining entries go to tempPhotos, a new "add" tile is appended, and the result
                // is copied back so the grid can grow again; either way the list is redrawn and
                // saved.
                albumPhotos.remove(photoInfo);
                if (!canAddPhoto) {
                    tempPhotos.clear();
                    for (int i = 0; i < albumPhotos.size(); i++) {
                        tempPhotos.add(albumPhotos.get(i));
                    }
                    PhotoInfo p3 = new PhotoInfo();
                    p3.setHost("add"); // 添加按钮
                    tempPhotos.add(p3);
                    albumPhotos.clear();
                    albumPhotos.addAll(tempPhotos);
                    canAddPhoto = true;
                }
                photoAdapter.notifyDataSetChanged();
                KvStore.putString("accred_user_album", JSON.toJSONString(albumPhotos));
            }

            @Override
            public void onChangeClick(PhotoInfo photoInfo, int position) {
                // Changing a photo takes the same path as tapping a placeholder: it remembers the
                // position and picks one image under request code 21.
                replacePhoto(position);
            }
        });

        rvUserPhoto.setAdapter(photoAdapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is cached, so a recreated fragment view reuses it, and binding and
        // initViews run only once per fragment instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step5, null);
            ButterKnife.bind(this, rootView);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored and leave uploadType unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // One picked image is uploaded as AVATAR; uploadType 0 tells the callback to store its
            // URL as the avatar.
            case 18: { // 头像
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    LocalMedia p = selectList.get(0);
                    uploadType = 0;

                    showProgressDialog();
                    if (null == uploadCallback) {
                        uploadCallback = new UploadCallback(this);
                    }
                    String path = MediaFileUtils.getRealFilePath(p);
                    List<String> result = new ArrayList<>();
                    result.add(path);
                    OssUploader.getInstance(uploadCallback).uploadAll(UploadFileType.AVATAR, result);
                }
            }
            break;
            case 19: { // 视频
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    uploadType = 1;
                    LocalMedia p = selectList.get(0);
                    // Only items whose choose model is video are checked; anything other than
                    // video/mp4 is rejected with a toast before any dialog is shown or upload
                    // started.
                    if (p.getChooseModel() == SelectMimeType.ofVideo()) {
                        if (!"video/mp4".equals(p.getMimeType())) {
                            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                            return;
                        }
                    }
                    String path = MediaFileUtils.getRealFilePath(p);
                    // The dialog shows a processing hint because compression runs before the
                    // upload starts.
                    showProgressDialog();
                    progressDialog.setHint(getString(R.string.video_processing));

                    if (null == uploadCallback) {
                        uploadCallback = new UploadCallback(this);
                    }
                    compressAndUploadVideo(path);
                }
            }
            break;
            // All picked image paths are uploaded in one batch; the callback appends the
            // successful ones ahead of the "add" tile.
            case 20: { // 添加照片
                List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                AppLog.e2("dbg-5415656415-1-" + list.size());
                if (list.size() > 0) {
                    uploadType = 2;
                    List<String> resultList = new ArrayList<>(list.size());
                    for (LocalMedia p : list) {
                        resultList.add(MediaFileUtils.getRealFilePath(p));
                    }
                    showProgressDialog();
                    if (null == uploadCallback) {
                        uploadCallback = new UploadCallback(this);
                    }
                    AppLog.e2("dbg-5415656415-2-" + JSON.toJSONString(resultList));
                    OssUploader.getInstance(uploadCallback).uploadAll(UploadFileType.ALBUM, resultList);
                }
            }
            break;
            // The single image is uploaded as ALBUM; the callback puts it at selectedPosition,
            // which replacePhoto set before the picker opened.
            case 21: { // 替换照片
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    LocalMedia p = selectList.get(0);
                    uploadType = 3;
                    showProgressDialog();
                    if (null == uploadCallback) {
                        uploadCallback = new UploadCallback(this);
                    }
                    String path = MediaFileUtils.getRealFilePath(p);
                    List<String> result = new ArrayList<>();
                    result.add(path);
                    OssUploader.getInstance(uploadCallback).uploadAll(UploadFileType.ALBUM, result);
                }
            }
            break;
        }
    }

    /**
     * 压缩上传视频
     */
    private void compressAndUploadVideo(String originPath) {
        // An empty path closes the dialog and shows an upload error without starting compression
        // or upload.
        if (TextUtils.isEmpty(originPath)) {
            dismissProgressDialog();
            ToastHelper.showCenterToast(getActivity(), getString(R.string.upload_error));
            return;
        }
        // subscribeOn runs the whole chain, including compression in map, on an IO thread, while
        // observeOn delivers the compressed path to the main thread, where it is uploaded; the
        // subscription is added to disposables.
        Disposable d = Observable.just(originPath)
                .map(this::compressVideoForUpload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        OssUploader.getInstance(uploadCallback).uploadSingle(UploadFileType.ALBUM, path);
                    }
                }, new ApiErrorCallback(getString(R.string.video_compress_error)) {
                    @Override
                    public void onError(ForestException e) {
                        // If compression throws, the error callback uploads the original file
                        // instead, so a failed compression still ends in an upload attempt.
                        OssUploader.getInstance(uploadCallback).uploadSingle(UploadFileType.ALBUM, originPath);
                    }
                });
        disposables.add(d);
    }

    /**
     * A blocking call that runs only on the IO scheduler from compressAndUploadVideo; it writes
     * the compressed video into the directory from MediaFileUtils.getImageDir and returns the
     * compressor's result path.
     */
    private String compressVideoForUpload(String path) throws Exception {
        SiliCompressor compressor = SiliCompressor.with(getActivity());
        return compressor.compressVideo(path, MediaFileUtils.getImageDir(getActivity()));
    }

    @OnClick({R.id.btn_next,
            R.id.fl_change_avatar,
            R.id.riv_video_cover,
            R.id.fl_change_video,
            R.id.riv_avatar})
    public void onViewClicked(View view) {
        // The next button acts only when the host is NewAccredActivity. It requires a video, an
        // avatar and at least two entries whose host is neither "add" nor "default", then saves
        // everything, records step 6 and advances; [default, photo, add] counts 1 and is refused.
        switch (view.getId()) {
            case R.id.btn_next: {
                if (activity instanceof NewAccredActivity) {
                    if (videoInfo == null) {
                        ToastHelper.showCenterToast(getActivity(), "至少上传1条视频哦~");
                        return;
                    }
                    if (TextUtils.isEmpty(avatarUrl)) {
                        ToastHelper.showCenterToast(getActivity(), "至少上传一张头像哦~");
                        return;
                    }

                    int count = 0;
                    for (PhotoInfo map : albumPhotos) {
                        if (!"add".equals(map.getHost()) && !"default".equals(map.getHost())) {
                            count++;
                        }
                    }

                    if (count < 2) {
                        ToastHelper.showCenterToast(getActivity(), "至少上传2张照片哦~");
                        return;
                    }

                    KvStore.putString("accred_user_video", JSON.toJSONString(videoInfo));
                    KvStore.putString("accred_user_avatar", avatarUrl);
                    KvStore.putString("accred_user_album", JSON.toJSONString(albumPhotos));
                    KvStore.putInt("accred_current_step", 6);
                    ((NewAccredActivity) activity).goNextStep();
                }
                break;
            }
            case R.id.fl_change_avatar: {
                openImagePicker(1, 18);
                break;
            }
            case R.id.fl_change_video: {
                openVideoPicker(19);
                break;
            }
            // With no avatar, a tap picks one under code 18; otherwise it previews the stored
            // avatarUrl as is, without AvatarUrlHelper.
            case R.id.riv_avatar: {
                if (TextUtils.isEmpty(avatarUrl)) {
                    openImagePicker(1, 18);
                } else {
                    AlbumPreviewActivity.previewUrl(getActivity(), avatarUrl);
                }
                break;
            }
            // With no video, a tap opens the video picker; otherwise it previews the video by its
            // img_url.
            case R.id.riv_video_cover: {
                if (videoInfo == null) {
                    openVideoPicker(19);
                } else {
                    AlbumPreviewActivity.previewVideoUrl(getActivity(), videoInfo.getImg_url());
                }
                break;
            }
        }
    }

    /**
     * Static nested class that holds the fragment only through a WeakReference, so an upload in
     * flight does not keep the fragment reachable; each callback returns early once the reference
     * is cleared.
     */
    private static class UploadCallback implements UploadListener {

        private WeakReference<AccredStep5Fragment> fragmentRef;

        private UploadCallback(AccredStep5Fragment dialog) {
            fragmentRef = new WeakReference<>(dialog);
        }

        @Override
        public void onProgress(int percent) {
            // Progress is applied only while the dialog is showing, so updates after dismissal are
            // dropped.
            if (null == fragmentRef || null == fragmentRef.get()) {
                return;
            }
            UploadProgressDialog dialog = fragmentRef.get().progressDialog;
            if (null == dialog || !dialog.isShowing()) {
                return;
            }
            dialog.setProgress(percent);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> imgList, int errorCount) {
            if (null == fragmentRef || null == fragmentRef.get()) {
                return;
            }

            AccredStep5Fragment fragment = fragmentRef.get();
            // The branch is chosen by the uploadType that onActivityResult set just before the
            // upload; any other value, such as -1 after a reset, skips to the final reset without
            // touching the UI.
            switch (fragment.uploadType) {
                case 0: {
                    // Each branch treats a null or empty result as total failure: it closes the
                    // dialog, shows a toast, clears uploadType and stops.
                    if (imgList == null || imgList.isEmpty()) {
                        fragment.dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_headimg_error));
                        fragment.uploadType = -1;
                        return;
                    }
                    // The returned URL is saved as the avatar for the next button and for KvStore,
                    // while the image shown comes from getPath.
                    fragment.avatarUrl = imgList.get(0).getUrl();
                    KvStore.putString("accred_user_avatar", fragment.avatarUrl);
                    fragment.flChangeAvatar.setVisibility(View.VISIBLE);
                    Glide.with(App.getInstance())
                            .load(imgList.get(0).getPath())
                            .apply(ImageLoader.defaultOptions())
                            .into(fragment.rivAvatar);
                    fragment.dismissProgressDialog();
                }
                break;
                case 1: {
                    if (imgList == null || imgList.isEmpty()) {
                        fragment.dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_video_error));
                        fragment.uploadType = -1;
                        return;
                    }
                    String url = imgList.get(0).getUrl();
                    // The cover address is the uploaded URL with its last extension swapped for
                    // .png, so "v/123.mp4" becomes "v/123.png".
                    String fmt = url.substring(0, url.lastIndexOf(".")) + ".png";
                    if (fragment.videoInfo != null) {
                        fragment.videoInfo.getId();
                    }

                    // The previous video entry is replaced by a new PhotoInfo with an empty host;
                    // the cover and overlays are redrawn and the entry is saved.
                    fragment.videoInfo = new PhotoInfo();
                    fragment.videoInfo.setHost("");
                    fragment.videoInfo.setCover(fmt);
                    fragment.videoInfo.setUrl(imgList.get(0).getPath());
                    fragment.videoInfo.setImg_url(imgList.get(0).getUrl());

                    if (fragment.videoInfo != null) {
                        ImageLoader.load(fragment.getActivity(), AvatarUrlHelper.getFullUrl(fragment.videoInfo.getCover()), fragment.rivVideoCover);
                        fragment.ivVideoStart.setVisibility(View.VISIBLE);
                        fragment.flChangeVideo.setVisibility(View.VISIBLE);
                        KvStore.putString("accred_user_video", JSON.toJSONString(fragment.videoInfo));
                    }

                    fragment.dismissProgressDialog();
                }
                break;
                case 2: {
                    AppLog.e2("dbg-61265156465-4-" + fragment.albumPhotos.size());
                    if (imgList == null || imgList.isEmpty()) {
                        fragment.dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_photo_error));
                        fragment.uploadType = -1;
                        return;
                    }
                    AppLog.e2("dbg-5415656415-5-");
                    // A partial failure still merges the successful uploads; only the failure
                    // count is reported in the toast.
                    if (errorCount > 0) {
                        ToastHelper.showCenterToast(App.getInstance(),
                                String.format(Locale.CHINESE, fragment.getString(R.string.pictures_upload_error_count_tip), errorCount));
                    }
                    AppLog.e2("dbg-5415656415-6-");
                    fragment.dismissProgressDialog();

                    fragment.tempPhotos.clear();
                    PhotoInfo pdd = null;
                    // Splits the list into the non-"add" entries, kept in order, and the "add"
                    // tile, set aside in pdd.
                    for (int i = 0; i < fragment.albumPhotos.size(); i++) {
                        if (!"add".equals(fragment.albumPhotos.get(i).getHost())) {
                            fragment.tempPhotos.add(fragment.albumPhotos.get(i));
                        } else {
                            pdd = fragment.albumPhotos.get(i);
                        }
                    }
                    for (int i = 0; i < imgList.size(); i++) {
                        PhotoInfo ddddddddd = new PhotoInfo();
                        ddddddddd.setHost("");
                        ddddddddd.setUrl(imgList.get(i).getPath());
                        ddddddddd.setImg_url(imgList.get(i).getUrl());
                        fragment.tempPhotos.add(ddddddddd);
                    }
                    // The size test uses the list from before the new photos are merged, add tile
                    // included. With 8 entries and the tile present, the tile is dropped and
                    // canAddPhoto turns false; otherwise the tile goes back at the end, so
                    // [default, default, add] plus one upload gives [default, default, new, add].
                    if (fragment.canAddPhoto && fragment.albumPhotos.size() == 8) {
                        // 相册不在添加占位图
                        fragment.canAddPhoto = false;
                    } else {
                        if (pdd != null) {
                            fragment.tempPhotos.add(pdd);
                        }
                    }

                    // The rebuilt list is copied back into the same object the adapter holds, then
                    // redrawn and saved.
                    fragment.albumPhotos.clear();
                    fragment.albumPhotos.addAll(fragment.tempPhotos);
                    fragment.photoAdapter.notifyDataSetChanged();
                    KvStore.putString("accred_user_album", JSON.toJSONString(fragment.albumPhotos));
                }
                break;
                case 3: {
                    if (imgList == null || imgList.isEmpty()) {
                        fragment.dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), fragment.getString(R.string.upload_photo_error));
                        fragment.uploadType = -1;
                        return;
                    }

                    fragment.dismissProgressDialog();

                    // The index came from the adapter before the picker opened, and a delete in
                    // between can leave it past the end; in that case the uploaded photo is not
                    // placed.
                    if (fragment.selectedPosition < 0 || fragment.selectedPosition > fragment.albumPhotos.size() - 1) {
                        return;
                    }

                    PhotoInfo ddddddddd = new PhotoInfo();
                    ddddddddd.setHost("");
                    ddddddddd.setUrl(imgList.get(0).getPath());
                    ddddddddd.setImg_url(imgList.get(0).getUrl());

                    // set replaces the placeholder or photo in place, so grid order and the add
                    // tile are unchanged.
                    fragment.albumPhotos.set(fragment.selectedPosition, ddddddddd);
                    fragment.photoAdapter.notifyDataSetChanged();
                    KvStore.putString("accred_user_album", JSON.toJSONString(fragment.albumPhotos));
                }
                break;
            }
            // Reset so that a later callback without a new pick matches no branch.
            fragment.uploadType = -1;
        }
    }

}
