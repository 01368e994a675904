/*
 * Collects the profile details a user must fill in after sign-up: gender, nickname, age, an
 * optional avatar and an invite code. It then posts them to the user-completion API. The avatar
 * goes from the gallery picker through OSS upload and is stored on the activity by a callback.
 * Nickname and age come from a length-limited text field and a lazily built picker, and both
 * decide how the next button looks. Submission runs validation first and sends the form as a
 * key-sorted map. Async callbacks reach the activity only through weak references, and each
 * subscription is added to `disposables`.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.RandomNicknameBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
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

import app.dialog.UploadProgressDialog;
import app.support.AvatarUrlHelper;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.PictureConfig;
import app.support.ToastHelper;

import analytics.Analytics;

import callback.ApiErrorCallback;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

//完善信息
public class PerfectInfoActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_photo)
    public RoundedImageView mIvPhoto;
    @BindView(R.id.ll_female)
    public LinearLayout mLlFemale;
    @BindView(R.id.iv_female)
    public ImageView mIvFemale;
    @BindView(R.id.iv_female_select)
    public ImageView mIvFemaleSelect;
    @BindView(R.id.ll_male)
    public LinearLayout mLlMale;
    @BindView(R.id.iv_male)
    public ImageView mIvMale;
    @BindView(R.id.iv_male_select)
    public ImageView mIvMaleSelect;
    @BindView(R.id.et_nickname)
    public EditText mEtNickname;
    @BindView(R.id.et_invite_code)
    public EditText etInviteCode;
    @BindView(R.id.tv_age)
    public TextView mTvAge;
    @BindView(R.id.bt_next)
    public Button mBtNext;
    //gender:0男，1女
    public int gender = 0;
    //头像url
    public String avatarUrl;
    /**
     * Stays null until an avatar upload succeeds, and submitProfile sends it only when it is
     * non-null; the same applies to blurAvatarRequestId.
     */
    public String avatarRequestId;
    public String blurAvatarRequestId;
    /**
     * Full URL of the fallback avatar, set in onCreate; avatarUrl starts equal to it, so a profile
     * can be submitted without any upload.
     */
    public String DEFAULT_AVATAR = "";
    /**
     * Built on the first showAgePicker call and reused afterwards, so the list is created only
     * once.
     */
    public OptionPicker<String> ageOptionPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        // Must run before any bound view is used; the Glide call and the input setup below would
        // otherwise touch null fields.
        ButterKnife.bind(this);
        Intent inte = getIntent();
        if (inte != null) {
            // A gender passed in by the caller overrides the 0 default; validateAndSubmit rejects
            // -1 if it arrives this way.
            gender = inte.getIntExtra("perfect_user_gender", 0);
        }
        // The stored value, or the bundled default path when the key is absent, is turned into a
        // full URL on the next line.
        DEFAULT_AVATAR = KvStore.getStringOr("defaultAvatar", "public/default-head.png");
        DEFAULT_AVATAR = AvatarUrlHelper.getFullUrl(DEFAULT_AVATAR);
        avatarUrl = DEFAULT_AVATAR;

        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle; the mipmap shows until the URL resolves.
        Glide.with(App.getInstance())
                .load(DEFAULT_AVATAR)
                .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                .apply(RequestOptions.circleCropTransform())
                .into(mIvPhoto);

        setupViews();
        setupNicknameInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188 matches the request code passed to forResult in openAvatarPicker; other results
            // and any cancelled pick are ignored.
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                Analytics.onEvent("注册完善资料页1-头像-完成", 1502);
                // Only the first entry is used, which matches the picker's min and max selection
                // of 1.
                LocalMedia media = selectList.get(0);
                String realFilePath = MediaFileUtils.getRealFilePath(media);
                // The dialog opened here is the one AvatarUploadCallback updates with progress and
                // dismisses on every result.
                showLoadingDialog();
                OssUploader.getInstance(new AvatarUploadCallback(this)).uploadOne(UploadFileType.AVATAR, realFilePath);
            }
        }
    }

    @OnClick({R.id.iv_image, R.id.iv_photo, R.id.ll_female, R.id.ll_male, R.id.iv_fresh_nickname, R.id.fl_age, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            //头像
            case R.id.iv_photo:
                Analytics.onEvent("注册完善资料页1-头像", 1501);
                openAvatarPicker();
                break;
            //女
            case R.id.ll_female:
                Analytics.onEvent("注册完善资料页1-性别选择-女性", 1507);
                // Each side sets three views (row, icon and check mark) so their selected-state
                // drawables update, and it clears the same three on the other side.
                gender = 1;
                mLlFemale.setSelected(true);
                mIvFemale.setSelected(true);
                mIvFemaleSelect.setSelected(true);
                mLlMale.setSelected(false);
                mIvMale.setSelected(false);
                mIvMaleSelect.setSelected(false);
                break;
            //男
            case R.id.ll_male:
                Analytics.onEvent("注册完善资料页1-性别选择-男性", 1506);
                gender = 0;
                mLlMale.setSelected(true);
                mIvMale.setSelected(true);
                mIvMaleSelect.setSelected(true);
                mLlFemale.setSelected(false);
                mIvFemale.setSelected(false);
                mIvFemaleSelect.setSelected(false);
                break;
            //age
            case R.id.fl_age:
                Analytics.onEvent("注册完善资料页1-生日", 1505);
                // Closes the soft keyboard first so it does not stay over the picker while the
                // nickname field still has focus.
                hideKeyboard();
                showAgePicker();
                break;

            case R.id.iv_fresh_nickname:
                randomizeNickname();
                break;
            case R.id.bt_next:
                validateAndSubmit();
                break;

            default:
                break;
        }
    }

    /**
     * Static, holding only a weak reference, so a pending upload does not keep a finished activity
     * alive; every callback returns silently once the activity is gone.
     */
    public static class AvatarUploadCallback implements UploadListener {
        public WeakReference<PerfectInfoActivity> activityRef;

        public AvatarUploadCallback(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Reads the dialog opened in onActivityResult; if it was dismissed or never shown,
            // progress updates are dropped.
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> resultList, int count) {

            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity activity = activityRef.get();


            // A null or empty list counts as a failed upload: the dialog closes, a toast appears,
            // and the previous avatar fields stay unchanged.
            if (resultList == null || resultList.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.avatar_upload_fail));
                return;
            }

            Analytics.onEvent("注册完善资料页1-头像-上传完成", 1503);

            // Only the first uploaded image is used; its URL and both IDs replace any values from
            // an earlier upload.
            OSSImageBean bean = resultList.get(0);
            activity.avatarUrl = bean.getUrl();

            activity.avatarRequestId = bean.getOriginId();

            activity.blurAvatarRequestId = bean.getThumbnailId();

            // The preview loads the result's path, not the uploaded URL stored in avatarUrl.
            Glide.with(App.getInstance())
                    .load(resultList.get(0).getPath())
                    .apply(RequestOptions.placeholderOf(R.mipmap.default_avatar))
                    .apply(RequestOptions.circleCropTransform())
                    .into(activity.mIvPhoto);
            activity.dismissLoadingDialog();
        }
    }

    public final void submitProfile(String age, String nickname) {
        // With a `String::compareTo` comparator the keys iterate in alphabetical order, whatever
        // order they were put in.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);

        // This is a separate dialog from the upload loading dialog; both the success consumer and
        // onError dismiss it.
        showProgressDialog("");
        params.put("gender", gender);
        params.put("age", age);
        params.put("nickname", nickname);
        if (avatarUrl.equals(DEFAULT_AVATAR)) {
            params.put("avatar", avatarUrl);
        } else {
            params.put("avatar", avatarUrl);
        }
        params.put("blurAvatar", avatarUrl);
        // The two request IDs are sent only after a successful upload; with the default avatar
        // these keys are left out.
        if (avatarRequestId != null) {
            params.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            params.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        params.put("shareUid", "");
        params.put("invite_code", etInviteCode.getText().toString().trim());
        // Success goes to UserInfoConsumer and failure to the anonymous handler. Both re-enable
        // the next button that validateAndSubmit disabled.
        Disposable dispose = AppApi.getInstance().completeUser(params).subscribe(new UserInfoConsumer(this), new ApiErrorCallback("/api/user/complete") {
            @Override
            public void onError(ForestException error) {
                dismissProgressDialog();
                String message = error.getMessage();
                mBtNext.setEnabled(true);
                // Falls back to the generic failure string when the error carries no message.
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.perfect_userinfo_fail) : message);
            }
        });
        disposables.add(dispose);
    }

    public static class UserInfoConsumer implements Consumer<UserInfo> {

        public WeakReference<PerfectInfoActivity> activityRef;

        public UserInfoConsumer(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            // If the activity has been collected, the response is dropped without dismissing
            // anything or navigating.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            PerfectInfoActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            activity.mBtNext.setEnabled(true);
            // The branch uses the gender in the server response, not the local field; a null
            // response takes the second branch.
            if (userInfo != null && userInfo.getGender() == 1) {
                MainActivity.launch(activity, true, true);
                Analytics.onEvent(App.getInstance(), "today_newly_increased_female_total");
            } else {
                MainActivity.launch(activity, true, false);
                Analytics.onEvent(App.getInstance(), "today_newly_increased_male_total");
            }
            App.finishAllExcept(activity, MainActivity.class);
        }
    }

    public final void randomizeNickname() {
        // The current gender field is sent, so the suggestion follows whichever gender option is
        // selected at the time of the tap.
        Disposable dispose = AppApi.getInstance().getRandomNickname(gender).subscribe(new RandomNicknameConsumer(this), new ApiErrorCallback("/api/config/rand-nickname") {
            @Override
            public void onError(ForestException error) {
                ToastHelper.showCenterToast(App.getInstance(), error.getMessage());
            }
        });
        disposables.add(dispose);
    }

    public static class RandomNicknameConsumer implements Consumer<RandomNicknameBean> {

        public WeakReference<PerfectInfoActivity> activityRef;

        public RandomNicknameConsumer(PerfectInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RandomNicknameBean nickname) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PerfectInfoActivity activity = activityRef.get();
            // An empty suggestion leaves the field as the user had it.
            if (!TextUtils.isEmpty(nickname.getNickname())) {
                activity.mEtNickname.setText(nickname.getNickname());
            }
        }
    }

    public final void hideKeyboard() {
        // peekDecorView returns null while the window has no decor view yet; in that case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void setupViews() {

    }

    public final void setupNicknameInput() {
        // Caps the nickname at 16 units, minus the length of extractChinese(dest). Wide input
        // costs two units per char.
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Both lengths are raw char counts; the adjustments for wide and Chinese text come
                // below.
                int destLen = dest.toString().length();
                int sourceLen = source.toString().length();

                // When the field is empty, any first input is accepted whole with no length check.
                if (TextUtils.isEmpty(dest) && !TextUtils.isEmpty(source)) {
                    return source;
                }

                String nicknameDest = NicknameUtils.extractChinese(dest.toString());

                // realLen discounts half of the wide characters' length from the raw length of the
                // current text.
                int realLen = destLen - (NicknameUtils.extractWide(dest.toString()).length() / 2);

                /**
                 *字符大于16，当前字符允许0个字符输入;
                 */
                int calculateLen = realLen;

                // Once the adjusted length reaches the limit, new input is rejected by returning
                // an empty string.
                if (calculateLen >= 16 - nicknameDest.length()) {
                    return "";
                }

                //宽字符按两个长度计算
                if (NicknameUtils.isDoubleByteOnly(source.toString())) {
                    if (sourceLen * 2 + calculateLen > 16 - nicknameDest.length()) {
                        // Example: Chinese part of length 2 and realLen 10 give a limit of 14. A
                        // double-byte-only source of 4 chars costs 8, and 8 + 10 = 18 > 14, so
                        // substring(0, (14 - 10) / 2) keeps 2 chars.
                        return source.toString().substring(0, (16 - nicknameDest.length() - calculateLen) / 2);
                    }
                } else {
                    if ((sourceLen + calculateLen > 16 - nicknameDest.length())) {
                        // Example: realLen 8 and a 10-char narrow source gives 18 > 16.
                        // substring(0, 16-0-8) keeps 8 chars.
                        return source.toString().substring(0, 16 - nicknameDest.length() - calculateLen);
                    }
                }


                // Input that fits is returned as is, which keeps the edit unchanged.
                return source;
            }
        };
        mEtNickname.setFilters(new InputFilter[]{inputFilter});
        // The listener only logs an analytics event and never consumes the touch.
        mEtNickname.setOnTouchListener((v, event) -> onNicknameTouched(v, event));
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String i = s.toString();
                // The setText call fires afterTextChanged again with the trimmed text; that text
                // no longer starts with a space, so the re-entry stops there.
                if (i.startsWith(" ")) {
                    mEtNickname.setText(i.trim());
                }

                String ageText = mTvAge.getText().toString();
                // Only the background changes; the button stays clickable, and validateAndSubmit
                // still enforces the same checks.
                if (TextUtils.isEmpty(i) || TextUtils.isEmpty(ageText)) {
                    mBtNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
                    mBtNext.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mBtNext.setBackgroundResource(R.drawable.shape_btn_able_bg12);
                    mBtNext.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Logs only on ACTION_DOWN, so one gesture gives one event. Returning false lets the EditText
     * still take focus and place the cursor.
     */
    public static boolean onNicknameTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Analytics.onEvent("注册完善资料页1-昵称", 1504);
        }
        return false;
    }

    /**
     * 点击下一步
     */
    public final void validateAndSubmit() {
        // Disabling the button first blocks repeat taps. Every early return re-enables it, and
        // after a call to submitProfile the API callbacks re-enable it.
        mBtNext.setEnabled(false);
        Analytics.onEvent("注册完善资料页1-下一步", 1508);
        if (gender == -1) {
            ToastHelper.showCenterToast(this, getString(R.string.perfect_info_gender_hint));
            mBtNext.setEnabled(true);
            return;
        }

        // The nickname is trimmed, so a text made only of spaces counts as empty.
        String nickname = mEtNickname.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastHelper.showCenterToast(this, getString(R.string.please_enter_nickname));
            mBtNext.setEnabled(true);
            return;
        }

        String age = mTvAge.getText().toString();
        if (age.isEmpty()) {
            ToastHelper.showToastRes(this, R.string.perfect_info_age_hint);
            mBtNext.setEnabled(true);
            return;
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.please_upload_avatar));
            mBtNext.setEnabled(true);
            return;
        }

        // age is the displayed picker text, for example "18", and is passed on as a string.
        submitProfile(age, nickname);
    }

    public final void showAgePicker() {

        // On later taps the existing picker is reused, and show is skipped if it is already
        // visible.
        if (ageOptionPicker != null) {
            if (!ageOptionPicker.isShowing())
                ageOptionPicker.show();
            return;
        }

        List<String> data = new ArrayList<>();
        // Inclusive bounds give 38 entries, from "18" to "55".
        for (int i = 18; i <= 55; i++) {
            data.add(String.valueOf(i));
        }

        ageOptionPicker = new OptionPicker<>(this, data);
        ageOptionPicker.setColumnCount(2);
        ageOptionPicker.setLabel("岁");
        ageOptionPicker.setTitle(getString(R.string.select_age));
        ageOptionPicker.setOnOptionSelectedListener(this::onAgeSelected);
        ageOptionPicker.show();
    }

    /**
     * Repeats the button-style rule from the nickname TextWatcher, because setting the age does
     * not trigger that watcher.
     */
    private void onAgeSelected(int position, String age) {
        mTvAge.setText(age);
        String nickname = mEtNickname.getText().toString().trim();
        String ageText = mTvAge.getText().toString();
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(ageText)) {
            mBtNext.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            mBtNext.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtNext.setBackgroundResource(R.drawable.shape_btn_able_bg12);
            mBtNext.setTextColor(getResources().getColor(R.color.white));
        }

    }

    public final void openAvatarPicker() {
        // Returns through onActivityResult with request code 188. The single-image limit there is
        // what makes reading only index 0 valid.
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
                //裁剪
                .setCropEngine(PictureConfig.getCropEngine(true, 100))
                //压缩
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                //过滤时长大于16秒的视频
                .setFilterVideoMaxSecond(16)
                //录制视频最长15秒
                .setRecordVideoMaxSecond(15)
                .forResult(188);
    }
}
