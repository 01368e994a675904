/*
 * Screen where a user composes and sends feedback: they pick a type from a popup, type content and
 * a contact, attach photos or one video, and must choose an order when the type is the order-issue
 * one. Gallery picks go through onActivityResult to OssUploader, and UploadCallback rebuilds the
 * shared photos list from the returned URLs, keeping an "add" placeholder cell last until four
 * items exist. updateSubmitButton repeats submitFeedback's checks after every type, text or order
 * change to style the button. submitFeedback joins the uploaded URLs with commas and posts them
 * with the other fields. Upload and submit callbacks hold the activity weakly, so results arriving
 * after it is gone change nothing.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.WithPictureAdapter1;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.FeedbackPopup;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import listener.ConfirmListener;

import api.UploadListener;
import api.ImageEngineProvider;
import api.OssUploader;
import api.AppApi;

import callback.ApiErrorCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.request.PermissionCallback;

import app.support.MediaFileUtils;
import app.support.ToastHelper;
import app.support.PictureConfig;
import app.support.AvatarUrlHelper;

import app.permission.Permission;
import app.permission.PermissionHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.yanzhenjie.permission.AndPermission;

/**
 * 反馈页面
 */
public class FeedbackActivity extends BaseActivity implements WithPictureAdapter1.OnPictureActionListener {
    /**
     * Every view field below is filled by ButterKnife.bind in onCreate and is null before that
     * call.
     */
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_feedback_type)
    public TextView tvFeedbackType;
    @BindView(R.id.ll_quick_insert)
    public LinearLayout llQuickInsert;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.et_connect_account)
    public EditText etConnectAccount;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.ctl_order_info)
    public ConstraintLayout ctlOrderInfo;
    @BindView(R.id.tv_reselect)
    public TextView tvReselect;
    @BindView(R.id.ll_order_info)
    public LinearLayout llOrderInfo;
    @BindView(R.id.fl_select_order)
    public FrameLayout flSelectOrder;
    @BindView(R.id.tv_select_order)
    public TextView tvSelectOrder;
    @BindView(R.id.riv_server_avatar)
    public RoundedImageView rivServerAvatar;
    @BindView(R.id.tv_server_nickname)
    public TextView tvServerNickname;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.tv_service_remark)
    public TextView tvServiceRemark;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;

    /**
     * Backing list of the photo grid, shared with the adapter. It holds uploaded items in order,
     * with the "add" placeholder last while hasAddItem is true.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Scratch list used to rebuild photos. It is cleared and refilled, then copied into photos, so
     * its contents matter only during a rebuild.
     */
    public List<PhotoInfo> uploadedPhotos = new ArrayList<>();
    /**
     * True while the placeholder is the last element of photos. Preview and submit subtract one
     * from photos.size() in that case to count the real items.
     */
    public boolean hasAddItem = true;
    public WithPictureAdapter1 photoAdapter;
    public FeedbackPopup feedbackPopup;
    /**
     * Starts as the order-issue type, so a fresh screen shows the order block and requires an
     * order until the user picks another type.
     */
    public String feedbackType = "订单问题";
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. Cancelled results, results without data and results without extras
     * leave the current order unchanged.
     */
    public ActivityResultLauncher<Intent> orderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result != null) {
                Intent data = result.getData();
                if (data != null && result.getResultCode() == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // fillOrderInfo parses this JSON and sets orderId. It must run before
                        // updateSubmitButton, which checks orderId.
                        orderInfoJson = bundle.getString("select_order_info");
                        fillOrderInfo();
                        updateSubmitButton();
                    }
                }
            }
        }
    });
    /**
     * Both stay empty until an order is chosen; orderId is always derived from orderInfoJson in
     * fillOrderInfo.
     */
    public String orderInfoJson = "", orderId = "";
    /**
     * Gallery filter for later picks. After an upload it narrows to images or to video so items
     * are not mixed, and it returns to all when only the placeholder is left.
     */
    public int selectMimeType = SelectMimeType.ofAll();//图片或视频

    /**
     * Order matters: views are bound first, and initPhotoList adds the placeholder before initView
     * wraps photos in the adapter. With no order JSON yet, fillOrderInfo hides the order card.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initPhotoList();
        initView();
        initPopup();
        addTextListeners();
        llOrderInfo.setVisibility(View.VISIBLE);
        fillOrderInfo();
        tvFeedbackType.setText(feedbackType);
        updateSubmitButton();
    }

    public final void addTextListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Counts the untrimmed length against 150, e.g. 12 typed characters show "12/150".
                // The submit checks trim the text first.
                tvFontCount.setText(content.length() + "/150");
                updateSubmitButton();
            }
        });
        etConnectAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        // While a finger is down, the parent is asked not to intercept touches, so dragging inside
        // the multi-line box scrolls its text rather than the page.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits, so only the action itself is compared
                // with ACTION_UP.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false keeps the EditText's own touch handling (cursor, focus,
                // scrolling).
                return false;
            }
        });
    }

    /**
     * The popup passes the tapped TextView to this listener. Its trimmed text becomes feedbackType
     * and drives both the order block and the button state.
     */
    public final void initPopup() {
        feedbackPopup = new FeedbackPopup(this);
        feedbackPopup.setOnClickListener(view -> {
            String content = etContent.getText().toString().trim();
            feedbackType = ((TextView) view).getText().toString().trim();
            // Only the order-issue type shows and refreshes the order block. Other types hide it
            // but keep any chosen orderId.
            if (feedbackType.equals("订单问题")) {
                llOrderInfo.setVisibility(View.VISIBLE);
                fillOrderInfo();
            } else {
                llOrderInfo.setVisibility(View.GONE);
            }
            tvFeedbackType.setText(feedbackType);
            updateSubmitButton();
            feedbackPopup.dismiss();
        });
        // Restores the down arrow however the popup closes, pairing with the up arrow set when it
        // is shown in onViewClicked.
        feedbackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.mipmap.feedback_arrow_bottom);
            }
        });
    }

    /**
     * Checks, in submitFeedback's order: a type, trimmed content, a trimmed account, then an order
     * when the type is order-issue. Any failure gives the disabled background; the text color is
     * white in every branch. Only the look changes; the button stays clickable and submitFeedback
     * rechecks with a toast.
     */
    public final void updateSubmitButton() {
        String content = etContent.getText().toString().trim();
        String account = etConnectAccount.getText().toString().trim();
        if (TextUtils.isEmpty(feedbackType)) {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (TextUtils.isEmpty(content)) {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (TextUtils.isEmpty(account)) {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (feedbackType.equals("订单问题") && TextUtils.isEmpty(orderId)) {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tvSubmit.setBackgroundResource(R.drawable.shape_btn_able_bg);
            tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    public final void initView() {
        // ADJUST_PAN moves the window so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText(R.string.feedback);

        // The gradient runs vertically from y 0 to the text size in pixels, covering a line's
        // height. CLAMP keeps the end color beyond it, and setting it on the text paint colors the
        // glyphs.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, tvSelectOrder.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP);
        tvSelectOrder.getPaint().setShader(linearGradient);
        LinearGradient linearGradient1 = new LinearGradient(0, 0, 0, tvReselect.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP);
        tvReselect.getPaint().setShader(linearGradient1);

        // The adapter wraps photos itself, so later edits to that list appear after
        // notifyDataSetChanged.
        photoAdapter = new WithPictureAdapter1(this, R.layout.item_with_picture1, photos);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setPictureListener(this);
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * 请求存储权限，授权后打开相册选择图片或视频
     */
    public final void requestStoragePermission() {
        // Returns without asking when App.isActivityInvalid reports true for this activity.
        if (App.isActivityInvalid(this)) return;
        PermissionHelper.getInstance().requestPermissions(
                this,
                FeedbackActivity.class.getName(),
                new PermissionCallback() {
                    //设置跳转dialog
                    public PermissionSettingDialog settingDialog;

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The picker is only reached from the placeholder, so photos.size()
                        // includes it. With only the placeholder, max is 4 - 1 + 1 = 4; with two
                        // uploaded items plus the placeholder, max is 4 - 3 + 1 = 2, keeping the
                        // total at four.
                        openImagePicker(4 - photos.size() + 1, 909);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows the settings dialog; an ordinary denial
                        // does nothing. The dialog is created on the first such denial and reused
                        // afterwards.
                        if (AndPermission.hasAlwaysDeniedPermission(FeedbackActivity.this, permissions)) {
                            if (settingDialog == null) {
                                settingDialog = new PermissionSettingDialog(FeedbackActivity.this);
                                settingDialog.showContent(getString(R.string.permission_setting_storage_tip));
                                settingDialog.setListener(new ConfirmListener() {
                                    @Override
                                    public void onConfirm(int flag) {
                                        // Opens the app's permission settings with request code 1,
                                        // which onActivityResult does not handle.
                                        AndPermission.with(FeedbackActivity.this).runtime().setting().start(1);
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                            }
                            settingDialog.show();
                        }
                    }
                }, Permission.STORAGE
        );
    }

    public final void openImagePicker(int max, int requestCode) {
        PictureSelector.create(this)
                .openGallery(photos.size() == 1 && hasAddItem ? SelectMimeType.ofAll() : selectMimeType)
                .setImageEngine(ImageEngineProvider.getEngine())// 外部传入图片加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureConfig.getSelectorStyle())
                .setMaxSelectNum(max)    // 最大图片选择数量 int
                .setMinSelectNum(1)
                .setImageSpanCount(4)    // 每行显示个数 int
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)    // 选择数到了最大阀值列表是否启用蒙层效果
                .setPermissionDescriptionListener(PictureConfig.getPermissionDescriptionListener(true))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                .setFilterVideoMaxSecond(16)//视频过滤时长
                .setRecordVideoMaxSecond(15)//视频录制时长
                .setFilterVideoMaxSecond(30)
                .setRecordVideoMaxSecond(30)
                .forResult(requestCode);    // 结果回调 onActivityResult
    }

    @Override
    public void onPhotoClick(PhotoInfo photoInfo, int position) {
        // Uploaded items get an empty host in UploadCallback, so only the placeholder matches
        // "add" and opens the picker.
        if (photoInfo.getHost().equals("add")) {
            requestStoragePermission();
        } else {
            // Builds a preview list of the real items only, with full URLs from AvatarUrlHelper.
            // The placeholder is always last, so position indexes the same item in this list.
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            int length = this.photos.size() - (hasAddItem ? 1 : 0);
            for (int i = 0; i < length; i++) {
                PhotoInfo photo = new PhotoInfo();
                photo.setImg_url(AvatarUrlHelper.getFullUrl(this.photos.get(i).getImg_url()));
                photo.setCover(this.photos.get(i).getCover());
                photo.setF_type(this.photos.get(i).getF_type());
                photos.add(photo);
            }
            //预览
            AlbumPreviewActivity.startPreview(this, photos, position);
        }
    }

    @Override
    public void onDeleteClick(PhotoInfo photo) {
        // When the grid was full, there was no placeholder: the rest are copied and a new
        // placeholder is appended. For example, four items minus one give three items plus the add
        // cell.
        photos.remove(photo);
        if (!hasAddItem) {
            uploadedPhotos.clear();
            for (int i = 0; i < photos.size(); i++) {
                uploadedPhotos.add(photos.get(i));
            }
            //add占位符
            PhotoInfo placePhoto = new PhotoInfo();
            placePhoto.setHost("add");
            uploadedPhotos.add(placePhoto);

            photos.clear();
            photos.addAll(uploadedPhotos);
            hasAddItem = true;
        }
        // When nothing but the placeholder remains, the next pick may again be images or a video.
        if (photos.size() == 1 && "add".equals(photos.get(0).getHost())) {
            selectMimeType = SelectMimeType.ofAll();
        }
        photoAdapter.notifyDataSetChanged();
    }

    public final void initPhotoList() {
        // Four columns match the four-item limit, so a full grid fills exactly one row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //add占位符
        PhotoInfo placePhoto = new PhotoInfo();
        placePhoto.setHost("add");
        photos.add(placePhoto);
        hasAddItem = true;
    }

    public final void fillOrderInfo() {
        // With no order chosen, only the order card is hidden and orderId keeps its current value.
        if (TextUtils.isEmpty(orderInfoJson)) {
            ctlOrderInfo.setVisibility(View.GONE);
        } else {
            flSelectOrder.setVisibility(View.GONE);
            // Parses the JSON from the order screen with fastjson. orderId is the string form of
            // order_info.order_id and is what satisfies the order check for the order-issue type.
            OrderDetailBean orderDetailBean = JSON.parseObject(orderInfoJson, OrderDetailBean.class);
            orderId = String.valueOf(orderDetailBean.getOrder_info().getOrder_id());
            ctlOrderInfo.setVisibility(View.VISIBLE);
            ImageLoader.load(App.getInstance(), orderDetailBean.getUser_info().getAvatar(), rivServerAvatar);
            tvServerNickname.setText(orderDetailBean.getUser_info().getNickname());

            StyleInfoBean styleInfoBean = orderDetailBean.getOrder_info().getStyle_info();
            ImageLoader.load(App.getInstance(), styleInfoBean.getCover_url(), rivServiceType);
            tvServiceType.setText(styleInfoBean.getTitle());

            tvPrice.setText(orderDetailBean.getOrder_info().getAmount() + "");
            // Address is the service address followed directly by the detail address, with no
            // separator.
            tvServiceAddress.setText("地点:" + orderDetailBean.getOrder_info().getService_address() + orderDetailBean.getOrder_info().getDetail_address());
            tvServiceTime.setText("时间:" + orderDetailBean.getOrder_info().getService_time());
            // An empty remark is replaced with a fixed fallback text.
            tvServiceRemark.setText("备注:" + (TextUtils.isEmpty(orderDetailBean.getOrder_info().getRemark()) ? "暂无备注" : orderDetailBean.getOrder_info().getRemark()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 909) {
            List<LocalMedia> medias = PictureSelector.obtainSelectorList(data);
            if (medias.size() > 0) {
                ArrayList<String> filePathList = new ArrayList<>(medias.size());
                for (LocalMedia media : medias) {
                    // Items are scanned in order, and the first video ends the method. A non-mp4
                    // video shows a toast and drops the whole selection. An mp4 narrows the filter
                    // to video and is uploaded alone, dropping images collected before it.
                    if (media.getMimeType().contains("video")) {//视频
                        if (!"video/mp4".equals(media.getMimeType())) {
                            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                            return;
                        }
                        selectMimeType = SelectMimeType.ofVideo();
                        String originPath = MediaFileUtils.getRealFilePath(media);
                        uploadVideo(originPath);
                        return;
                    } else {//图片
                        // Each image sets the filter to images. If every item is an image, all are
                        // uploaded together as one batch.
                        selectMimeType = SelectMimeType.ofImage();
                        filePathList.add(MediaFileUtils.getRealFilePath(media));
                    }
                }
                // UploadCallback updates this dialog's progress and dismisses it when results
                // arrive.
                showLoadingDialog();
                // 批量上传
                OssUploader.getInstance(new UploadCallback(this)).uploadAll(UploadFileType.REPORT, filePathList);
            }
        }
    }

    public final void uploadVideo(String originPath) {
        // An empty path shows an error toast before any dialog is opened, so there is nothing to
        // dismiss.
        if (TextUtils.isEmpty(originPath)) {
            ToastHelper.showCenterToast(this, getString(R.string.upload_error));
            return;
        }
        showLoadingDialog();
        loadingDialog.setHint(getString(R.string.video_processing));

        // subscribeOn puts the source and the compression in map on an io thread, whatever its
        // position in the chain. observeOn delivers the compressed path to the upload call on the
        // main thread.
        Disposable videoDisposable = Observable.just(originPath)
                .map(this::resolveUploadPath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resolvedPath) throws Exception {
                        OssUploader.getInstance(new UploadCallback(FeedbackActivity.this))
                                .uploadOne(UploadFileType.VIDEO, resolvedPath);
                    }
                }, new ApiErrorCallback(getString(R.string.video_compress_error)) {
                    // If compression fails, the original file is uploaded instead, so a video
                    // still goes up uncompressed.
                    @Override
                    public void onError(ForestException throwable) {
                        OssUploader.getInstance(new UploadCallback(FeedbackActivity.this))
                                .uploadOne(UploadFileType.VIDEO, originPath);
                    }
                });
        // Adding the subscription to disposables lets BaseActivity's collection dispose of it
        // along with the activity's other work.
        disposables.add(videoDisposable);
    }

    /**
     * Delegates to resolveFilePath; any exception it throws becomes an error in uploadVideo's
     * stream, which then uploads the original file.
     */
    private String resolveUploadPath(String filePath) throws Exception {
        return resolveFilePath(filePath);
    }

    // 处理视频文件，返回待上传的文件路径
    public final String resolveFilePath(String filePath) throws Exception {
        return SiliCompressor.with(this).compressVideo(filePath, MediaFileUtils.getImageDir(this));
    }

    /**
     * 上传回调
     */
    public static class UploadCallback implements UploadListener {
        public WeakReference<FeedbackActivity> activityRef;

        public UploadCallback(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {//上传文件进度
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.setProgress(progress);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> resultList, int error) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            // No successful uploads: the dialog closes, a toast appears and the grid stays as it
            // was.
            if (resultList == null || resultList.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.upload_picture_error));
                return;
            }
            // Partial failure shows the failed count but still adds the successful files below.
            if (error > 0) {
                ToastHelper.showCenterToast(App.getInstance(),
                        String.format(Locale.CHINESE, activity.getString(R.string.pictures_upload_error_count_tip), error));
            }
            activity.dismissLoadingDialog();

            // Existing real items are kept in their order, and the placeholder is held aside so it
            // can be re-appended last.
            activity.uploadedPhotos.clear();
            PhotoInfo placePhotoTemp = null;
            int length = activity.photos.size();
            for (int i = 0; i < length; i++) {
                if (!"add".equals(activity.photos.get(i).getHost())) {
                    activity.uploadedPhotos.add(activity.photos.get(i));
                } else {
                    placePhotoTemp = activity.photos.get(i);
                }
            }
            for (OSSImageBean bean : resultList) {
                PhotoInfo photoInfo = new PhotoInfo();
                // Relies on selectMimeType having been set in onActivityResult before the upload.
                // For a video, the cover swaps the file extension for .png, e.g. ".../a.mp4"
                // becomes ".../a.png".
                if (activity.selectMimeType == SelectMimeType.ofVideo()) {
                    String url = bean.getUrl();
                    photoInfo.setCover(url.substring(0, url.lastIndexOf(".")) + ".png");
                } else {
                    photoInfo.setCover(bean.getUrl());
                }
                photoInfo.setHost("");
                photoInfo.setF_type(activity.selectMimeType == SelectMimeType.ofVideo() ? 2 : 1);//1.图片 2.视频
                photoInfo.setImg_url(bean.getUrl());
                activity.uploadedPhotos.add(photoInfo);
            }
            // At four or more items the placeholder is dropped and hasAddItem becomes false;
            // otherwise the placeholder goes back at the end. For example, one item plus three new
            // ones gives a full grid, and one plus one gives two items and the add cell.
            if (activity.hasAddItem && activity.uploadedPhotos.size() >= 4) {
                activity.hasAddItem = false;
            } else {
                if (placePhotoTemp != null) {
                    activity.uploadedPhotos.add(placePhotoTemp);
                }
            }
            // Copies the rebuilt list into photos, the list the adapter reads, and then redraws
            // the grid.
            activity.photos.clear();
            activity.photos.addAll(activity.uploadedPhotos);
            activity.photoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_image, R.id.ll_quick_insert, R.id.tv_reselect, R.id.tv_select_order, R.id.tv_submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_image) {
            onBackPressed();
        } else if (id == R.id.ll_quick_insert) {
            // Shows the type popup below the tapped row and flips the arrow up; the popup's
            // dismiss listener flips it back.
            feedbackPopup.showAsDropDown(view);
            ivArrow.setImageResource(R.mipmap.feedback_arrow_top);
        } else if (id == R.id.tv_reselect || id == R.id.tv_select_order) {
            //订单选择
            Intent intent = new Intent(this, SelectOrderActivity.class);
            // Both the select and reselect buttons open SelectOrderActivity; its result reaches
            // orderLauncher's callback.
            orderLauncher.launch(intent);
        } else if (id == R.id.tv_submit) {
            //提交反馈
            submitFeedback();
        }
    }

    public final void submitFeedback() {
        String content = etContent.getText().toString().trim();
        String account = etConnectAccount.getText().toString().trim();
        // Same checks and order as updateSubmitButton; the first one that fails shows its own
        // toast and stops the submit.
        if (TextUtils.isEmpty(feedbackType)) {
            ToastHelper.showCenterToast(this, "请选择一个要反馈的类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showCenterToast(this, getString(R.string.feedback_content_can_not_empty));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastHelper.showCenterToast(this, "请输入您的联系方式");
            return;
        }
        if (feedbackType.equals("订单问题") && TextUtils.isEmpty(orderId)) {
            ToastHelper.showCenterToast(this, "请选择要反馈的订单");
            return;
        }
        // Joins the img_url of each real item with commas, excluding the placeholder. For example,
        // URLs a, b and c give "a,b,c", and no attachments give "".
        StringBuilder sb = new StringBuilder();
        int length = photos.size() - (hasAddItem ? 1 : 0);
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                sb.append(photos.get(i).getImg_url());
            } else {
                sb.append(photos.get(i).getImg_url()).append(",");
            }
        }
        // The progress dialog is closed by SubmitCallback on success or by onError on failure.
        showProgressDialog("");
        // orderId is sent for every type; it is empty unless an order was chosen on this screen.
        Disposable disposable = AppApi.getInstance()
                .submitFeedback(feedbackType, content, account, sb.toString().trim(), orderId)
                .subscribe(new SubmitCallback(this),
                        new ApiErrorCallback("/api/user/feedback") {
                            @Override
                            public void onError(ForestException e) {
                                dismissProgressDialog();
                                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Success handler that holds the activity weakly and does nothing once the activity has been
     * collected.
     */
    public static class SubmitCallback implements Consumer<ResultObject> {
        public WeakReference<FeedbackActivity> activityRef;

        public SubmitCallback(FeedbackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FeedbackActivity activity = activityRef.get();
            // Closes the dialog and the screen, then shows the success message through the
            // application context so it does not depend on the finishing activity.
            activity.dismissProgressDialog();
            activity.finish();
            ToastHelper.showCenterMessage(App.getInstance(), activity.getResources().getString(R.string.submit_suceess));
        }
    }

}
