/*
 * Lets the signed-in user edit avatar, nickname and age, then saves all three with one server
 * call. On create, the views are bound and the nickname field gets its length filter and
 * leading-space watcher. The user record for the uid held in KvStore is then copied into the form
 * by bindUserInfo. A picked avatar is uploaded through OssUploader, and AvatarUploadCallback
 * writes the returned URL into avatarUrl, which submitInfo requires before sending. The network
 * and upload callbacks are static nested classes that hold the activity weakly, and each Rx
 * subscription is added to disposables.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.RandomNicknameBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.picker.OptionPicker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import api.AppApi;
import api.ImageEngineProvider;
import api.OssUploader;
import api.UploadListener;

import app.database.AppDatabaseManager;
import app.dialog.UploadProgressDialog;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.PictureConfig;
import app.support.ToastHelper;

import callback.ApiErrorCallback;
import app.support.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import rx.RxSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MaleEditInfoActivity extends BaseActivity {

    /**
     * Nickname budget in counted units. Text that NicknameUtils.isDoubleByteOnly reports costs two
     * units per character.
     */
    private static final int MAX_LENGTH = 16;
    /**
     * Request code passed to forResult and matched in onActivityResult. openAvatarPicker also
     * passes requestCode == PICK_AVATAR_REQUEST as the flag when it asks for the crop engine.
     */
    private static final int PICK_AVATAR_REQUEST = 18;

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;

    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.et_nickname)
    public EditText etNickname;
    @BindView(R.id.siv_age)
    public SelectItemView sivAge;

    /**
     * Last user record passed to bindUserInfo.
     */
    public UserInfo userInfo;
    /**
     * Built on the first showAgePicker call and reused afterwards, so its preselected index is
     * computed only once.
     */
    public OptionPicker<String> agePicker;

    /**
     * Created lazily for the first picked image and reused for later uploads.
     */
    public AvatarUploadCallback avatarUploader;
    /**
     * Set to 0 while an avatar upload started from onActivityResult is pending, and -1 otherwise.
     * AvatarUploadCallback applies a result only while it is 0.
     */
    public int uploadState = -1;
    public boolean avatarUploaded = false;
    /**
     * avatarUrl starts as the user's stored avatar, is replaced by the uploaded URL, and is what
     * submitInfo sends. originId and thumbnailId hold the ids from the last successful upload.
     */
    public String avatarUrl, originId = "", thumbnailId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_male_edit_info);
        // Must run before initView and loadUserInfo, because both use the bound fields.
        ButterKnife.bind(this);

        initView();
        loadUserInfo();
    }

    /**
     * Single handler for the five clickable views wired in MaleEditInfoActivity_ViewBinding.
     */
    @OnClick({R.id.iv_image, R.id.tv_keep, R.id.riv_avatar, R.id.siv_age, R.id.iv_fresh_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image: {
                onBackPressed();
                break;
            }
            case R.id.tv_keep: {
                submitInfo();
                break;
            }
            case R.id.riv_avatar: {
                openAvatarPicker(PICK_AVATAR_REQUEST);
                break;
            }
            case R.id.siv_age: {
                // Closes any soft keyboard opened by the nickname field before the picker dialog
                // appears.
                hideKeyboard();
                showAgePicker();
                break;
            }
            case R.id.iv_fresh_nickname: {
                randomNickname();
                break;
            }
        }
    }

    public final void initView() {
        mTxtTitle.setText("编辑资料");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        // 限制昵称长度
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Counts the existing text in units. dcount starts as the full length of dest, and
                // dstart/dend are not used, so text that is being replaced still counts against
                // the budget.
                int dcount = dest.toString().length();
                int scount = source.toString().length();
                // When the field is empty, any incoming text is accepted whole, with no length
                // check.
                if (TextUtils.isEmpty(dest) && !TextUtils.isEmpty(source)) {
                    return source;
                }
                // The budget is MAX_LENGTH minus the number of characters extractChinese finds in
                // dest. Half the length of what extractWide returns is also taken off dcount.
                String defaultIncludeNickname = NicknameUtils.extractChinese(dest.toString());
                int byteToCharCount = NicknameUtils.extractWide(dest.toString()).length() / 2;
                dcount -= byteToCharCount;
                // Once dcount reaches the budget, every further insert is rejected by returning an
                // empty string.
                if (dcount >= (MAX_LENGTH - defaultIncludeNickname.length())) {
                    return "";
                }
                // Worked case: if extractChinese yields 2 characters, the budget is 14. With
                // dcount 10, a double-byte-only insert of 3 characters costs 6, which exceeds 14,
                // so it is cut to (14 - 10) / 2 = 2 characters.
                if (NicknameUtils.isDoubleByteOnly(source.toString())) {
                    scount *= 2;
                    if (dcount + scount > MAX_LENGTH - defaultIncludeNickname.length()) {
                        source = source.toString().substring(0, (MAX_LENGTH - defaultIncludeNickname.length() - dcount) / 2);
                    }
                } else {
                    // Otherwise each character costs one unit, and input is cut to budget - dcount
                    // characters. With budget 16 and dcount 10, an 8-character insert keeps 6.
                    if (dcount + scount > MAX_LENGTH - defaultIncludeNickname.length()) {
                        source = source.toString().substring(0, MAX_LENGTH - defaultIncludeNickname.length() - dcount);
                    }
                }
                return source;
            }
        };
        // setFilters replaces the whole filter array, so any length filter declared in the layout
        // no longer applies and this one alone limits input.
        etNickname.setFilters(new InputFilter[]{inputFilter});
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Leading spaces are removed by writing back the trimmed text, which also drops
                // trailing spaces. The nested afterTextChanged call stops because the new text no
                // longer starts with a space; all-space input becomes empty.
                if (input.startsWith(" ")) {
                    etNickname.setText(input.trim());
                }
            }
        });
    }

    /**
     * 跳转到头像图片选择
     */
    public final void openAvatarPicker(int requestCode) {
        // Opens the gallery for exactly one image, with a camera tile and preview enabled. The
        // choice comes back to onActivityResult under the same requestCode after passing through
        // the crop and compress engines.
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
                .setCropEngine(PictureConfig.getCropEngine(requestCode == PICK_AVATAR_REQUEST, 100))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and changes nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == PICK_AVATAR_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
            // Only the first selected item is used, and an empty list leaves the form as it is.
            if (list.size() > 0) {
                LocalMedia localMedia = list.get(0);
                // uploadState is set to 0 before the upload starts so that AvatarUploadCallback
                // will accept the result. The loading dialog shown here is the one onProgress
                // updates and the callback dismisses.
                uploadState = 0;
                showLoadingDialog();
                if (avatarUploader == null) {
                    avatarUploader = new AvatarUploadCallback(this);
                }
                // The upload is tagged as an avatar and reads the local file path resolved from
                // the picked media.
                OssUploader.getInstance(avatarUploader).uploadOne(UploadFileType.AVATAR, MediaFileUtils.getRealFilePath(localMedia));
            }
        }
    }

    /**
     * 绑定用户数据
     */
    public final void bindUserInfo(UserInfo user) {
        this.userInfo = user;
        avatarUrl = user.getAvatar();
        // An avatar URL that is empty or contains "default" is treated as no avatar. The local
        // placeholder is shown, and submitInfo refuses to save until a new avatar has been
        // uploaded.
        if (!TextUtils.isEmpty(avatarUrl) && !avatarUrl.contains("default")) {
            Glide.with(getApplicationContext())
                .load(user.getAvatar())
                .apply(ImageLoader.defaultOptions())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(0.4f)
                .into(rivAvatar);
        } else {
            rivAvatar.setImageResource(R.mipmap.male_edit_default_avatar);
        }

        // A nickname equal to the user's numeric id counts as unset and leaves the field empty.
        // Otherwise the formatted nickname goes through the length filter, which passes it whole
        // into an empty field.
        if (!TextUtils.isEmpty(user.getNickname()) && !user.getNickname().equals(String.valueOf(user.getId()))) {
            etNickname.setText(NicknameUtils.formatNickname(user.getNickname()));
        } else {
            etNickname.setText("");
        }

        // An age of 0 or below leaves the age item blank, which showAgePicker then treats as no
        // previous choice.
        if (user.getAge() > 0) {
            sivAge.setText(String.valueOf(user.getAge()));
        }
    }

    /**
     * 提交信息
     */
    public final void submitInfo() {
        // Checks run avatar first, then nickname, and the first failure shows a toast and sends
        // nothing. Age is not checked and may be sent as an empty string.
        if (TextUtils.isEmpty(avatarUrl) || avatarUrl.contains("default")) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_upload_avatar));
            return;
        }
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.enter_nickname));
            return;
        }
        String age = sivAge.getText().trim();
        // The progress dialog opened here is closed either by the error handler below or by
        // EditInfoCallback on success; EditInfoCallback also finishes the activity.
        showProgressDialog(null);
        Disposable disposable = AppApi.getInstance().editUserInformation(nickname, avatarUrl, age)
                .subscribe(new EditInfoCallback(this), new ApiErrorCallback("/api/user/edit-user-information") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String msg = e.getMessage();
                        // Falls back to a local message when the error carries none.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.modify_info_error);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 显示年龄选择器
     */
    public final void showAgePicker() {
        // An existing picker is shown again only if it is not already visible, and it keeps its
        // last selection.
        if (agePicker != null) {
            if (!agePicker.isShowing()) {
                agePicker.show();
            }
        } else {
            List<String> ageList = new ArrayList<>();
            // Options are ages 18 to 55 inclusive (38 entries), so index = age - 18.
            for (int i = 18; i <= 55; i++) {
                ageList.add(String.valueOf(i));
            }
            agePicker = new OptionPicker<>(this, ageList);
            String age = sivAge.getText();
            if (TextUtils.isEmpty(age)) {
                // With no age set yet, index 4 preselects 22.
                agePicker.setSelectedIndex(4);
            } else {
                // Example: a shown age of 30 selects index 12.
                int pos = Integer.parseInt(age) - 18;
                agePicker.setSelectedIndex(pos);
            }
            agePicker.setLabel(getString(R.string.unit_age));
            agePicker.setTitle(getString(R.string.select_age));
            // Choosing an option only updates the age item's text; nothing is saved until
            // submitInfo runs.
            agePicker.setOnOptionSelectedListener(this::onAgeSelected);
            agePicker.show();
        }
    }

    private void onAgeSelected(int index, String item) {
        sivAge.setText(item);
    }

    /**
     * 随机昵称
     */
    public final void randomNickname() {
        // Requests a random nickname. RandomNicknameCallback writes it into the field only when it
        // is non-empty, and errors show the server message as a toast.
        Disposable disposable = AppApi.getInstance().getRandomNickname(0).subscribe(new RandomNicknameCallback(this), new ApiErrorCallback("/api/config/rand-nickname") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
            }
        });
        disposables.add(disposable);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        // peekDecorView returns null before the window's decor view exists, and in that case
        // nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void loadUserInfo() {
        // Looks up the uid stored under "uid" (0 when absent) through findUserInfo inside map, and
        // passes the result to bindUserInfo. If the lookup throws or returns null, which RxJava 2
        // rejects inside map, the error goes to ApiErrorCallback and the form stays unfilled.
        Disposable disposable = Observable.just(KvStore.getLong("uid", 0L))
            .map(uid -> findUserInfo(uid))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(this::bindUserInfo, new ApiErrorCallback(""));
        disposables.add(disposable);
    }

    /**
     * Any exception thrown by the database lookup travels to the error consumer in loadUserInfo.
     */
    public static UserInfo findUserInfo(Long uid) throws Exception {
        return AppDatabaseManager.getInstance().getUserInfo(uid);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without saving and discards any edits or uploaded avatar URL.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the activity only weakly, so each callback first checks that it still exists and
     * returns quietly if it does not.
     */
    public static class AvatarUploadCallback implements UploadListener {

        public WeakReference<MaleEditInfoActivity> activityRef;

        public AvatarUploadCallback(MaleEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            // Progress is ignored unless the loading dialog is currently showing.
            if (dialog == null || !dialog.isShowing()) return;
            dialog.setProgress(progress);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> list, int error) {
            if (activityRef == null || activityRef.get() == null) return;
            MaleEditInfoActivity activity = activityRef.get();
            // Results are applied only while an upload started by onActivityResult is pending
            // (uploadState 0).
            if (activity.uploadState == 0) {
                // A null or empty result dismisses the dialog and shows an upload error toast, and
                // avatarUrl keeps its previous value.
                if (list == null || list.isEmpty()) {
                    activity.dismissLoadingDialog();
                    ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_headimg_error));
                    return;
                }
                // Only the first uploaded image is used. Its URL becomes avatarUrl for submitInfo,
                // while the preview loads from its path with a placeholder.
                OSSImageBean bean = list.get(0);
                activity.avatarUploaded = true;
                activity.avatarUrl = bean.getUrl();
                activity.originId = bean.getOriginId();
                activity.thumbnailId = bean.getThumbnailId();

                Glide.with(App.getInstance())
                    .load(list.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                    .into(activity.rivAvatar);
                activity.dismissLoadingDialog();
            }
            activity.uploadState = -1;
        }
    }

    /**
     * Handles a successful save: it closes the progress dialog, confirms with a toast and finishes
     * the activity, unless the activity has already been collected.
     */
    public static class EditInfoCallback implements Consumer<ResultObject> {
        public WeakReference<MaleEditInfoActivity> activityRef;

        public EditInfoCallback(MaleEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) return;
            MaleEditInfoActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            ToastHelper.showCenterToast(activity.getApplicationContext(), activity.getString(R.string.keep_info_success));
            activity.finish();
        }
    }

    /**
     * 随机昵称数据
     */
    public static class RandomNicknameCallback implements Consumer<RandomNicknameBean> {
        public WeakReference<MaleEditInfoActivity> activityRef;

        public RandomNicknameCallback(MaleEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RandomNicknameBean bean) throws Exception {
            // Does nothing once the activity is gone, and an empty nickname from the server leaves
            // the typed text in place.
            if (activityRef == null || activityRef.get() == null) return;
            MaleEditInfoActivity activity = activityRef.get();
            if (!TextUtils.isEmpty(bean.getNickname())) {
                activity.etNickname.setText(bean.getNickname());
            }
        }
    }
}
