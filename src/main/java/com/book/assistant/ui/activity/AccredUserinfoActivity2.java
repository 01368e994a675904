/*
 * Collects one video and up to three photos for profile verification, then submits body details
 * from the launching intent and opens AccredConnectActivity1. Saved media is loaded from the local
 * database and bound into a video slot and three photo slots. Picking new media goes through
 * PictureSelector with request codes 19 to 22, and each pick is uploaded through OssUploader. The
 * shared field pendingUploadType records which slot an upload belongs to, so OssUploadListener can
 * pass the returned URL to submitPhoto, whose UploadPhotoCallback refreshes that slot. The static
 * nested callbacks reach the activity only through weak references.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.UpdateUserInfoBean;
import com.book.assistant.bean.UploadPhotoBean;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import app.database.AppDatabaseManager;
import app.dialog.UploadProgressDialog;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.PictureConfig;
import app.support.ScreenUtils;
import app.support.ToastHelper;

import api.AppApi;
import api.ImageEngineProvider;
import api.OssUploader;
import api.UploadListener;

import app.support.ImageLoader;


import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import rx.RxSchedulers;

import callback.ApiErrorCallback;

import com.iceteck.silicompressorr.SiliCompressor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseActivity for loadingDialog, the show and dismiss methods for the loading and
 * progress dialogs, and the disposables container that every Rx subscription here is added to.
 */
public class AccredUserinfoActivity2 extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so they stay null until that call has run.
     */
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.iv_pic_demo)
    public ImageView ivPicDemo;
    @BindView(R.id.riv_video_cover)
    public RoundedImageView rivVideoCover;
    @BindView(R.id.iv_video_start)
    public ImageView ivVideoStart;
    @BindView(R.id.fl_change_video)
    public FrameLayout flChangeVideo;
    @BindView(R.id.riv_photo1)
    public RoundedImageView rivPhoto1;
    @BindView(R.id.fl_change_photo1)
    public FrameLayout flChangePhoto1;
    @BindView(R.id.riv_photo2)
    public RoundedImageView rivPhoto2;
    @BindView(R.id.fl_change_photo2)
    public FrameLayout flChangePhoto2;
    @BindView(R.id.riv_photo3)
    public RoundedImageView rivPhoto3;
    @BindView(R.id.fl_change_photo3)
    public FrameLayout flChangePhoto3;

    /**
     * Rebuilt on each submitInfo call from the non-null photo slots and used only to count how
     * many photos are filled.
     */
    public List<PhotoInfo> selectedPhotos;
    /**
     * Holds every non-video database row in database order; the first three fill photo1 to photo3.
     */
    public List<PhotoInfo> otherPhotos;
    /**
     * A null slot means nothing is saved there, so tapping it opens a picker, while a filled slot
     * opens a preview. The slot's id goes to submitPhoto as photoId on a re-upload, or 0 when the
     * slot is empty.
     */
    public PhotoInfo videoInfo, photo1, photo2, photo3;
    /**
     * Created lazily on the first picker result and then reused, passed to OssUploader.getInstance
     * for every upload.
     */
    public OssUploadListener uploadListener;
    /**
     * Set in onActivityResult before an upload starts, read in OssUploadListener.onUploadResult,
     * then reset to -1; only one pending slot is tracked at a time.
     */
    public int pendingUploadType = -1; // 1: video, 2-4: photo 1-3, -1: none
    /**
     * Overwritten in onCreate from intent extras, where getStringExtra yields null for a missing
     * extra. userVerifyData goes to the next screen and the body fields go to updateUser.
     */
    public String userVerifyData = "";
    public String height = "";
    public String weight = "";
    public String chest = "";
    public String education = "";
    public String label = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before initView, or the
        // injected views would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accred_userinfo2);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            userVerifyData = intent.getStringExtra("user_verify_data");
            height = intent.getStringExtra("user_height");
            weight = intent.getStringExtra("user_weight");
            chest = intent.getStringExtra("user_chest");
            education = intent.getStringExtra("user_education");
            label = intent.getStringExtra("user_label");
        }
        // initView only lays out static views; loadPhotos fills the slots later, when the database
        // query delivers its result.
        initView();
        loadPhotos();
    }

    public final void initView() {
        mTxtTitle.setText("资料认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // The sample image spans the screen minus 48dp and keeps a 981:306 ratio; for a 1032 px
        // width the height is 1032*306/981 = 321 after integer division. This local height hides
        // the height field, which keeps its value.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(48.0F);
        int height = width * 306 / 981;
        ViewGroup.LayoutParams params = ivPicDemo.getLayoutParams();
        params.width = width;
        params.height = height;
        ivPicDemo.setLayoutParams(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here and leaves all slots and pendingUploadType unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 19 comes from openVideoPicker, for both the empty-cover tap and the
            // change-video overlay.
            case 19:
                List<LocalMedia> resultVideo = PictureSelector.obtainSelectorList(data);
                if (resultVideo.size() > 0) {
                    pendingUploadType = 1;
                    LocalMedia media = resultVideo.get(0);
                    // Only a video picked in video mode whose MIME type is not video/mp4 is
                    // rejected, with a toast and no upload.
                    if (media.getChooseModel() == SelectMimeType.ofVideo() && !"video/mp4".equals(media.getMimeType())) {
                        ToastHelper.showCenterToast(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                        return;
                    }
                    String path = MediaFileUtils.getRealFilePath(media);
                    // The loading dialog is shown before the upload starts so
                    // OssUploadListener.onProgress finds it showing and can update its progress.
                    showLoadingDialog();
                    loadingDialog.setHint(getString(R.string.video_processing));
                    if (uploadListener == null) {
                        uploadListener = new OssUploadListener(this);
                    }
                    uploadVideo(path);
                }
                break;
            // Codes 20, 21 and 22 are photo slots 1, 2 and 3; the three cases differ only in the
            // pendingUploadType they set.
            case 20:
                List<LocalMedia> selectPhoto1 = PictureSelector.obtainSelectorList(data);
                List<String> paths1 = new ArrayList<>(selectPhoto1.size());
                for (LocalMedia media : selectPhoto1) {
                    // Files under 204800 bytes only trigger a warning toast; they are still added
                    // and uploaded.
                    if (media.getSize() < 204800) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    paths1.add(MediaFileUtils.getRealFilePath(media));
                }
                pendingUploadType = 2;
                showLoadingDialog();
                if (uploadListener == null) {
                    uploadListener = new OssUploadListener(this);
                }
                // The picker allows exactly one image, so the list normally holds a single path,
                // and onUploadResult reads only the first returned URL.
                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, paths1);
                break;
            case 21:
                List<LocalMedia> selectPhoto2 = PictureSelector.obtainSelectorList(data);
                List<String> paths2 = new ArrayList<>(selectPhoto2.size());
                for (LocalMedia media : selectPhoto2) {
                    if (media.getSize() < 204800) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    paths2.add(MediaFileUtils.getRealFilePath(media));
                }
                pendingUploadType = 3;
                showLoadingDialog();
                if (uploadListener == null) {
                    uploadListener = new OssUploadListener(this);
                }
                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, paths2);
                break;
            case 22:
                List<LocalMedia> selectPhoto3 = PictureSelector.obtainSelectorList(data);
                List<String> paths3 = new ArrayList<>(selectPhoto3.size());
                for (LocalMedia media : selectPhoto3) {
                    if (media.getSize() < 204800) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    paths3.add(MediaFileUtils.getRealFilePath(media));
                }
                pendingUploadType = 4;
                showLoadingDialog();
                if (uploadListener == null) {
                    uploadListener = new OssUploadListener(this);
                }
                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, paths3);
                break;
        }
    }

    @OnClick({R.id.iv_image, R.id.riv_video_cover, R.id.fl_change_video,
            R.id.riv_photo1, R.id.fl_change_photo1, R.id.riv_photo2, R.id.fl_change_photo2,
            R.id.riv_photo3, R.id.fl_change_photo3, R.id.tv_next})
    public void onViewClicked(View v) {
        // Each slot has two targets: the image itself previews a filled slot or picks for an empty
        // one, and the change overlay always opens the picker again.
        switch (v.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.riv_video_cover:
                if (videoInfo == null) {
                    openVideoPicker(19);
                } else {
                    AlbumPreviewActivity.previewVideoUrl(this, videoInfo.getImg_url());
                }
                break;
            case R.id.fl_change_video:
                openVideoPicker(19);
                break;
            case R.id.riv_photo1:
                if (photo1 == null) {
                    openImagePicker(20);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo1.getImg_url());
                }
                break;
            case R.id.fl_change_photo1:
                openImagePicker(20);
                break;
            case R.id.riv_photo2:
                if (photo2 == null) {
                    openImagePicker(21);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo2.getImg_url());
                }
                break;
            case R.id.fl_change_photo2:
                openImagePicker(21);
                break;
            case R.id.riv_photo3:
                if (photo3 == null) {
                    openImagePicker(22);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo3.getImg_url());
                }
                break;
            case R.id.fl_change_photo3:
                openImagePicker(22);
                break;
            case R.id.tv_next:
                submitInfo();
                break;
        }
    }

    public final void loadPhotos() {
        // otherPhotos must exist before bindPhotos runs, because bindPhotos clears it first.
        otherPhotos = new ArrayList<>();

        // The uid read from KvStore, 0 when unset, is ignored by the map step, which loads every
        // stored photo; the chain only carries the database read through
        // RxSchedulers.applySchedulers, and errors go to ApiErrorCallback with an empty tag.
        final Disposable disposable = Flowable.just(KvStore.getLong("uid", 0L))
                .map(new Function<Long, List<PhotoInfo>>() {
                    @Override
                    public List<PhotoInfo> apply(Long uid) throws Exception {
                        return AppDatabaseManager.getInstance().getPhotos();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<List<PhotoInfo>>() {
                    @Override
                    public void accept(List<PhotoInfo> list) {
                        bindPhotos(list);
                    }
                }, new ApiErrorCallback(""));
        disposables.add(disposable);
    }

    /**
     * A row with f_type 2 is taken as the video, and a later one replaces an earlier one. Any
     * other row is a photo. For rows [photo A, video V, photo B], videoInfo is V, photo1 is A,
     * photo2 is B, and photo3 keeps its previous value.
     */
    public final void bindPhotos(List<PhotoInfo> list) {
        otherPhotos.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getF_type() == 2) {
                videoInfo = list.get(i);
            } else {
                otherPhotos.add(list.get(i));
            }
        }
        // The size cases amount to taking the first min(size, 3) photos; rows after the third
        // never reach a slot.
        if (otherPhotos != null && otherPhotos.size() > 0) {
            if (otherPhotos.size() == 1) {
                photo1 = otherPhotos.get(0);
            } else if (otherPhotos.size() == 2) {
                photo1 = otherPhotos.get(0);
                photo2 = otherPhotos.get(1);
            } else if (otherPhotos.size() == 3) {
                photo1 = otherPhotos.get(0);
                photo2 = otherPhotos.get(1);
                photo3 = otherPhotos.get(2);
            } else if (otherPhotos.size() >= 4) {
                photo1 = otherPhotos.get(0);
                photo2 = otherPhotos.get(1);
                photo3 = otherPhotos.get(2);
            }
        }

        // A slot's views are only updated when its field is non-null, so an empty slot keeps
        // whatever the layout shows.
        if (videoInfo != null) {
            ImageLoader.load(this, videoInfo.getCover(), rivVideoCover);
            ivVideoStart.setVisibility(View.VISIBLE);
            flChangeVideo.setVisibility(View.VISIBLE);
        }
        if (photo1 != null) {
            ImageLoader.load(this, photo1.getImg_url(), rivPhoto1);
            flChangePhoto1.setVisibility(View.VISIBLE);
        }
        if (photo2 != null) {
            ImageLoader.load(this, photo2.getImg_url(), rivPhoto2);
            flChangePhoto2.setVisibility(View.VISIBLE);
        }
        if (photo3 != null) {
            ImageLoader.load(this, photo3.getImg_url(), rivPhoto3);
            flChangePhoto3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks exactly one image, with cropping and compression, and the requestCode tells
     * onActivityResult which photo slot receives it.
     */
    public final void openImagePicker(int requestCode) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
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
                .setCropEngine(PictureConfig.getCropEngine(false, 100))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    /**
     * Picks exactly one video with no crop engine and compression set to 2000. Video duration
     * limits are 16 seconds for filtering and 15 seconds for recording.
     */
    public final void openVideoPicker(int requestCode) {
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
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    /**
     * With an empty path nothing is uploaded: the dialog closes and an error toast appears.
     */
    public final void uploadVideo(final String path) {
        if (TextUtils.isEmpty(path)) {
            dismissLoadingDialog();
            ToastHelper.showCenterToast(this, getString(R.string.upload_error));
            return;
        }

        // Compress first; if compression fails, upload the original file
        final Disposable disposable = Observable.just(path)
                .map(this::compressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    // cmd is the output path returned by compressVideoFile, uploaded as a single
                    // file to the album type.
                    @Override
                    public void accept(String cmd) throws Exception {
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, cmd);
                    }
                }, new ApiErrorCallback(getString(R.string.video_compress_error)) {
                    // Any compression failure ends here, and the uncompressed file at the original
                    // path is uploaded in place of the compressed one.
                    @Override
                    public void onError(ForestException e) {
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, path);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Declared to throw Exception so that, used as the map function, a compression failure reaches
     * the error consumer instead of crashing.
     */
    private String compressVideo(String path) throws Exception {
        return compressVideoFile(path);
    }

    /**
     * SiliCompressor writes the compressed video into the directory from
     * MediaFileUtils.getImageDir and returns the new file's path.
     */
    public final String compressVideoFile(String path) throws Exception {
        return SiliCompressor.with(this).compressVideo(path, MediaFileUtils.getImageDir(this));
    }

    /**
     * Registers an uploaded URL with the server. serviceId is the slot index: 0 for the video and
     * 1 to 3 for the photos. The slot type goes in as a parameter and is copied into
     * UploadPhotoCallback, because onUploadResult resets the pendingUploadType field right after
     * this call, before the response arrives.
     */
    public final void submitPhoto(String url, String cover, int photoId, int serviceId, int pendingUploadType) {
        Disposable disposable = AppApi.getInstance()
                .uploadPhoto(url, cover, photoId, serviceId)
                .subscribe(new UploadPhotoCallback(this, pendingUploadType), new ApiErrorCallback("/api/service-items/publish") {
                    @Override
                    public void onError(ForestException e) {
                        // The loading dialog opened at pick time is closed here too, so a failed
                        // request does not leave it on screen; a message-less error shows fixed
                        // fallback text.
                        dismissLoadingDialog();
                        String error = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(),
                                TextUtils.isEmpty(error) ? "请求失败" : error);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Static and holding only a WeakReference, so keeping the listener does not by itself keep the
     * activity reachable. Callbacks that arrive after the activity is collected are dropped.
     */
    public static class OssUploadListener implements UploadListener {
        public WeakReference<AccredUserinfoActivity2> activityRef;

        public OssUploadListener(AccredUserinfoActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            // Progress is applied only while the dialog is showing, so late progress after a
            // dismiss is ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> list, int resultCode) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredUserinfoActivity2 activity = activityRef.get();
            // An empty or null result counts as a failed upload: the dialog closes, a toast
            // appears and the pending slot is cleared.
            if (list == null || list.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_headimg_error));
                activity.pendingUploadType = -1;
                return;
            }
            // The slot chosen at pick time decides where the URL goes; with -1 no case matches and
            // only the reset below runs.
            switch (activity.pendingUploadType) {
                case 1:
                    String url = list.get(0).getUrl();
                    boolean isVideo = url.toLowerCase().endsWith(".mp4");
                    // Passing the saved video's id, or 0 when none exists, tells the server which
                    // entry this upload belongs to.
                    int login_video_id = activity.videoInfo != null ? (int) activity.videoInfo.getId() : 0;
                    // the cover image shares the video's path with a .png extension
                    activity.submitPhoto(url, url.substring(0, url.lastIndexOf(".")) + ".png", login_video_id, 0, 1);
                    break;
                // For a photo the same URL serves as both image and cover, sent with that slot's
                // id and slot index.
                case 2:
                    url = list.get(0).getUrl();
                    activity.submitPhoto(url, url, activity.photo1 != null ? (int) activity.photo1.getId() : 0, 1, 2);
                    break;
                case 3:
                    url = list.get(0).getUrl();
                    activity.submitPhoto(url, url, activity.photo2 != null ? (int) activity.photo2.getId() : 0, 2, 3);
                    break;
                case 4:
                    url = list.get(0).getUrl();
                    activity.submitPhoto(url, url, activity.photo3 != null ? (int) activity.photo3.getId() : 0, 3, 4);
                    break;
            }
            // Cleared after dispatch so that a stray later result does not resubmit into the same
            // slot.
            activity.pendingUploadType = -1;
        }
    }

    /**
     * Handles a successful updateUser from submitInfo: it closes the progress dialog, not the
     * loading dialog, saves the returned user info to the local database, and opens the next step.
     */
    public static class UpdateUserInfoCallback implements Consumer<UpdateUserInfoBean> {
        public WeakReference<AccredUserinfoActivity2> activityRef;

        public UpdateUserInfoCallback(AccredUserinfoActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UpdateUserInfoBean updateUserInfoBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredUserinfoActivity2 activity = activityRef.get();
            activity.dismissProgressDialog();
            AppDatabaseManager.getInstance().saveUserInfo(updateUserInfoBean.getUser_info());
            ToastHelper.showCenterToast(activity.getApplicationContext(), activity.getString(R.string.keep_info_success));
            activity.openConnectActivity();
        }
    }

    /**
     * Two checks run in order: a video is required first, then at least two filled photo slots.
     * With photo1 and photo3 set and photo2 empty the count is 2, so the request is sent.
     */
    public final void submitInfo() {
        if (videoInfo == null) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.upload_video_tips));
        } else {
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            }
            selectedPhotos.clear();
            if (photo1 != null) {
                selectedPhotos.add(photo1);
            }
            if (photo2 != null) {
                selectedPhotos.add(photo2);
            }
            if (photo3 != null) {
                selectedPhotos.add(photo3);
            }
            if (selectedPhotos.size() < 2) {
                ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.upload_two_photo_tips));
            } else {
                showProgressDialog(null);
                // Payment and name fields go as empty strings, with "" and -1 for two more
                // arguments; only the body details from the intent carry values.
                String realName = "";
                String wxpay = "";
                String zfbpay = "";
                String wxCode = "";
                Disposable disposable = AppApi.getInstance().updateUser(realName, zfbpay, wxpay, wxCode, height, weight, label, education, "", -1, "", chest)
                        .subscribe(new UpdateUserInfoCallback(AccredUserinfoActivity2.this), new ApiErrorCallback("/api/user/update") {
                            // Failure closes the progress dialog opened above and shows the
                            // server's message, or a localized fallback when it is empty.
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                                String error = e.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(error) ? getString(R.string.modify_info_error) : error);
                            }
                        });
                disposables.add(disposable);
            }
        }
    }

    /**
     * Forwards only userVerifyData; the body details were already sent with updateUser.
     */
    public final void openConnectActivity() {
        Intent intent = new Intent(this, AccredConnectActivity1.class);
        intent.putExtra("user_verify_data", userVerifyData);
        startActivity(intent);
    }

    /**
     * uploadType picks the slot: 1 is the video and 2 to 4 are photos 1 to 3. The slot field is
     * replaced by the server's PhotoInfo even when that is null, in which case the views are left
     * as they were.
     */
    public static class UploadPhotoCallback implements Consumer<UploadPhotoBean> {
        public WeakReference<AccredUserinfoActivity2> activityRef;
        public int uploadType;

        public UploadPhotoCallback(AccredUserinfoActivity2 activity, int uploadType) {
            this.activityRef = new WeakReference<>(activity);
            this.uploadType = uploadType;
        }

        @Override
        public void accept(UploadPhotoBean bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredUserinfoActivity2 activity = activityRef.get();
            // Closes the loading dialog shown in onActivityResult, which stayed open through the
            // upload and submitPhoto.
            activity.dismissLoadingDialog();
            switch (uploadType) {
                case 1:
                    activity.videoInfo = bean.getPhoto();
                    if (activity.videoInfo != null) {
                        ImageLoader.load(activity, activity.videoInfo.getCover(), activity.rivVideoCover);
                        activity.ivVideoStart.setVisibility(View.VISIBLE);
                        activity.flChangeVideo.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    activity.photo1 = bean.getPhoto();
                    if (activity.photo1 != null) {
                        // Photo slots also load the returned cover field, not img_url, which
                        // bindPhotos uses.
                        ImageLoader.load(activity, activity.photo1.getCover(), activity.rivPhoto1);
                        activity.flChangePhoto1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    activity.photo2 = bean.getPhoto();
                    if (activity.photo2 != null) {
                        ImageLoader.load(activity, activity.photo2.getCover(), activity.rivPhoto2);
                        activity.flChangePhoto2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    activity.photo3 = bean.getPhoto();
                    if (activity.photo3 != null) {
                        ImageLoader.load(activity, activity.photo3.getCover(), activity.rivPhoto3);
                        activity.flChangePhoto3.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Finishes directly, and the back arrow in the title bar also lands here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
