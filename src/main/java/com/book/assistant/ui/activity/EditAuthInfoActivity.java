/*
 * Edit-profile screen that loads the user's last submitted profile from the server, shows it, and
 * lets the user change measurements, labels, nickname, avatar, video, album photos and real-name
 * details before sending everything back in one request. Loading ends in UserAuthCallback, which
 * stores the result and calls bindUserInfo, then bindAuthInfo, then bindPhotos. Picked media comes
 * back through onActivityResult and goes to OssUploader, and UploadListener uses uploadType to
 * decide which field the result updates. Each edit calls resetSubmitText, and the button text then
 * acts as a dirty flag: back and submit just finish while it still reads "完成". The audit-failed
 * flags block submission until each rejected item has been replaced.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.book.assistant.adapter.UserEditPhotoAdapter;
import com.book.assistant.bean.UpdateAuthBean;
import com.book.assistant.bean.UploadAlbumBean;
import com.book.assistant.bean.UserAuthInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.dialog.ErrorTipsPopup;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.label.WithAddLabelView;
import com.book.assistant.ui.view.picker.OptionPicker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import app.dialog.UploadProgressDialog;
import app.permission.Permission;
import app.permission.PermissionHelper;
import app.support.AvatarUrlHelper;
import app.support.ChannelUtils;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.ScreenUtils;
import app.support.PictureConfig;
import app.support.ToastHelper;

import api.AppApi;
import api.ImageEngineProvider;
import api.OssUploader;

import callback.ApiErrorCallback;

import app.support.ImageLoader;

import listener.ConfirmListener;
import listener.OnAddLabelListener;

import io.reactivex.disposables.Disposable;

import app.request.PermissionCallback;

import io.reactivex.functions.Consumer;

import com.iceteck.silicompressorr.SiliCompressor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.yanzhenjie.permission.AndPermission;

/**
 * Depends on members inherited from BaseActivity that this class does not declare: the disposables
 * container, loadingDialog, and the show and dismiss helpers for the loading and progress dialogs.
 */
public class EditAuthInfoActivity extends BaseActivity {
    /**
     * Request codes given to PictureSelector.forResult and matched in onActivityResult; avatar,
     * video, album-add and replace-at map to uploadType 0, 1, 2 and 3 in that order.
     */
    private static final int REQUEST_CODE_AVATAR = 18;
    private static final int REQUEST_CODE_VIDEO = 19;
    private static final int REQUEST_CODE_ALBUM = 20;
    private static final int REQUEST_CODE_CHANGE_PHOTO_AT = 21;

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.fl_change_video)
    FrameLayout flChangeVideo;
    @BindView(R.id.riv_video_cover)
    RoundedImageView rivVideoCover;
    @BindView(R.id.iv_video_start)
    ImageView ivVideoStart;
    @BindView(R.id.tv_video_txt)
    TextView tvVideoTxt;
    @BindView(R.id.iv_video_error_tips)
    ImageView ivVideoErrorTips;
    @BindView(R.id.fl_change_avatar)
    FrameLayout flChangeAvatar;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.iv_avatar_error_tips)
    ImageView ivAvatarErrorTips;
    @BindView(R.id.iv_nickname_error_tips)
    ImageView ivNicknameErrorTips;
    @BindView(R.id.tv_nickname_txt)
    TextView tvNicknameTxt;
    @BindView(R.id.tv_auth_txt)
    TextView tvAuthTxt;
    @BindView(R.id.tv_auth_success)
    TextView tvAuthSuccess;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.rv_user_photo)
    RecyclerView rvUserPhoto;
    @BindView(R.id.siv_height)
    SelectItemView sivHeight;
    @BindView(R.id.siv_weight)
    SelectItemView sivWeight;
    @BindView(R.id.siv_age)
    SelectItemView sivAge;
    @BindView(R.id.siv_chest)
    SelectItemView sivChest;
    @BindView(R.id.siv_education)
    SelectItemView sivEducation;
    @BindView(R.id.wlv_label)
    WithAddLabelView wlvLabel;
    @BindView(R.id.iv_auth_error)
    ImageView ivAuthError;
    @BindView(R.id.iv_auth_error_tips)
    ImageView ivAuthErrorTips;
    @BindView(R.id.iv_pic_demo)
    ImageView ivPicDemo;
    /**
     * Tells UploadListener what the current upload is for: -1 idle, 0 avatar, 1 video, 2 append to
     * album, 3 replace the photo at photoIndex. It is set just before an upload starts and set
     * back to -1 once the result has been handled or has failed.
     */
    private int uploadType = -1;
    /**
     * Default for the comma-joined label and deleted-id strings when their lists are empty, so the
     * request receives an empty string rather than null.
     */
    private final String emptyText = "";
    /**
     * Pickers are built the first time they are opened and then reused, so the selection made when
     * each one is built is not recalculated from the field text later.
     */
    private OptionPicker<String> heightPicker;
    private OptionPicker<String> weightPicker;
    private OptionPicker<String> agePicker;
    private OptionPicker<String> chestPicker;
    private OptionPicker<String> educationPicker;
    /**
     * Can hold the "添加标签" sentinel, because bindUserInfo shares one list with the label view, so
     * submitInfo removes the sentinel before joining.
     */
    private List<String> labels; // 我的标签
    private UserAuthInfoBean userAuthInfo; // 用户认证信息
    /**
     * Set to true only while the last entry of photoList is the "add" placeholder; preview
     * indexing and the delete and upload handlers rely on this to know whether the list has a
     * trailing slot.
     */
    private boolean canAddPhoto = true; // 相册列表末尾是否有"添加"项
    /**
     * Backing list of the album grid, also held by photoAdapter, so it is changed in place and
     * never replaced. Entries whose host is "add" or "default" are placeholders, and every other
     * entry is a real photo. The video is kept apart in videoPhoto.
     */
    private ArrayList<UserAuthInfoBean.InformationBean.PhotoListBean> photoList;
    private UserEditPhotoAdapter photoAdapter;
    /**
     * Scratch list used to rebuild photoList in a new order before copying it back, which keeps
     * the adapter pointing at the same list object.
     */
    private List<UserAuthInfoBean.InformationBean.PhotoListBean> tempPhotoList = new ArrayList<>();
    private ErrorTipsPopup errorTipsPopup;
    private CommonDialog commonDialog; // 退出确认弹窗
    /**
     * Server user record kept from bindUserInfo; onDeleteClick reads its verify status to decide
     * whether the two-approved-photos rule applies.
     */
    private UserInfo userInfo;

    //审核失败状态
    private boolean videoAuditFailed = false;
    /**
     * Each flag becomes true when the server marks that item with audit_status 2, and becomes
     * false once the user replaces the item; submitInfo refuses to submit while any flag is true.
     */
    private boolean avatarAuditFailed = false;
    private boolean photoAuditFailed = false;
    private boolean nicknameAuditFailed = false;
    private boolean authAuditFailed = false;

    /**
     * Receives the chosen labels from the label selector as a JSON array under
     * "user_select_label".
     */
    private ActivityResultLauncher<Intent> labelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data != null && result.getResultCode() == RESULT_OK) {
                        // The extra is parsed twice to get two separate lists: labels stays free
                        // of the sentinel, while tempLabel gets the "添加标签" chip for display.
                        List<String> tempLabel = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
                        labels = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
                        // The add chip is shown only while there are at most 11 real labels.
                        // Example: 11 labels display as 12 chips, the last one being the add chip;
                        // 12 labels display without any add chip.
                        if (tempLabel.size() <= 11) {
                            tempLabel.add("添加标签");
                        }
                        wlvLabel.setData(tempLabel.toArray(new String[tempLabel.size()]));
                        resetSubmitText();
                    }
                }
            });

    /**
     * Receives the name, ID card and photo entered in RealAccredActivity; submitInfo sends these
     * values, and the auth row returns to its normal, non-error look.
     */
    private ActivityResultLauncher<Intent> authLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null) {
                        return;
                    }
                    Intent data = result.getData();
                    if (data != null && result.getResultCode() == RESULT_OK) {
                        realName = data.getStringExtra("user_auth_name");
                        idCard = data.getStringExtra("user_auth_card_id");
                        realPhotoUrl = data.getStringExtra("user_auth_avatar");
                        tvAuthTxt.setText("实名认证");
                        tvAuthTxt.setTextColor(getResources().getColor(R.color.white));
                        ivAuthErrorTips.setVisibility(View.GONE);
                        ivAuthError.setVisibility(View.GONE);
                        authAuditFailed = false;
                        resetSubmitText();
                    }
                }
            });

    /**
     * 显示身高选择
     */

    private void showHeightPicker() {
        // A picker that already exists is shown again if it is hidden, keeping its earlier
        // selection.
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) heightPicker.show();
            return;
        }

        List<String> data = new ArrayList<>();
        // Heights 130 to 240 give 111 entries, and an entry's index is its value minus 130; the
        // default index 35 selects 165.
        for (int i = 130; i <= 240; i++) {
            data.add(String.valueOf(i));
        }
        heightPicker = new OptionPicker<>(this, data);
        String selected = sivHeight.getText();
        if (TextUtils.isEmpty(selected)) {
            heightPicker.setSelectedIndex(35);
        } else {
            int index;
            // The field shows the value with the "CM" suffix, so the suffix is removed before
            // parsing. Example: "170CM" becomes 170, which selects index 40.
            if (selected.contains("CM")) {
                selected = selected.replace("CM", "");
            }
            index = Integer.parseInt(selected);
            heightPicker.setSelectedIndex(index - 130);
        }
        heightPicker.setLabel("CM");
        heightPicker.setTitle(getString(R.string.select_height));
        heightPicker.setOnOptionSelectedListener(this::onHeightSelected);
        heightPicker.show();
    }

    private void onHeightSelected(int position, String item) {
        // An unchanged selection returns early so the button is not marked as edited.
        if ((item + "CM").equals(sivHeight.getText())) return;
        else sivHeight.setText(item + "CM");
        resetSubmitText();
    }

    /**
     * 显示体重选择
     */
    private void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) weightPicker.show();
            return;
        }
        List<String> data = new ArrayList<>();
        // Weights 25 to 120, with index equal to value minus 25; the default index 20 selects 45,
        // and "60KG" selects index 35.
        for (int i = 25; i <= 120; i++) {
            data.add(String.valueOf(i));
        }
        weightPicker = new OptionPicker<>(this, data);
        String selected = sivWeight.getText();
        if (TextUtils.isEmpty(selected)) {
            weightPicker.setSelectedIndex(20);
        } else {
            int index;
            if (selected.contains("KG")) {
                selected = selected.replace("KG", "");
            }
            index = Integer.parseInt(selected);
            weightPicker.setSelectedIndex(index - 25);
        }
        weightPicker.setLabel("KG");
        weightPicker.setTitle(getString(R.string.select_weight));
        weightPicker.setOnOptionSelectedListener(this::onWeightSelected);
        weightPicker.show();
    }

    private void onWeightSelected(int position, String item) {
        // Compares with the "KG" suffix added, because that is how the field stores the value.
        if ((item + "KG").equals(sivWeight.getText())) return;
        else sivWeight.setText(item + "KG");
        resetSubmitText();
    }

    /**
     * 显示年龄选择
     */
    private void showAgePicker() {
        if (agePicker != null) {
            if (!agePicker.isShowing()) agePicker.show();
            return;
        }
        List<String> data = new ArrayList<>();
        // Ages 18 to 55, with index equal to value minus 18; the default index 4 selects 22. The
        // field holds only the number, since onAgeSelected stores the item without a unit.
        for (int i = 18; i <= 55; i++) {
            data.add(String.valueOf(i));
        }
        agePicker = new OptionPicker<>(this, data);
        String selected = sivAge.getText();
        if (TextUtils.isEmpty(selected)) {
            agePicker.setSelectedIndex(4);
        } else {
            int index = Integer.parseInt(selected);
            agePicker.setSelectedIndex(index - 18);
        }
        agePicker.setLabel(getString(R.string.unit_age));
        agePicker.setTitle(getString(R.string.select_age));
        agePicker.setOnOptionSelectedListener(this::onAgeSelected);
        agePicker.show();
    }

    private void onAgeSelected(int position, String item) {
        if (item.equals(sivAge.getText())) return;
        else sivAge.setText(item);
        resetSubmitText();
    }

    /**
     * 显示胸围选择
     */
    private void showChestPicker() {
        if (chestPicker != null) {
            if (!chestPicker.isShowing()) chestPicker.show();
            return;
        }
        List<String> data = new ArrayList<>();
        // Cup letters A to F; an empty field defaults to index 1, which is "B", and otherwise the
        // stored letter is looked up by text.
        data.add("A");
        data.add("B");
        data.add("C");
        data.add("D");
        data.add("E");
        data.add("F");
        chestPicker = new OptionPicker<>(this, data);
        String selected = sivChest.getText();
        if (TextUtils.isEmpty(selected)) {
            chestPicker.setSelectedIndex(1);
        } else {
            int index = data.indexOf(selected);
            chestPicker.setSelectedIndex(index);
        }
        chestPicker.setLabel("");
        chestPicker.setTitle(getString(R.string.select_chest));
        chestPicker.setOnOptionSelectedListener(this::onChestSelected);
        chestPicker.show();
    }

    private void onChestSelected(int position, String item) {
        if (item.equals(sivChest.getText())) return;
        else sivChest.setText(item);
        resetSubmitText();
    }

    /**
     * 显示学历选择
     */
    private void showEducationPicker() {
        if (educationPicker != null) {
            if (!educationPicker.isShowing()) educationPicker.show();
            return;
        }
        List<String> data = new ArrayList<>();
        // Education levels in ascending order; an empty field defaults to index 4, which is "本科",
        // and otherwise the stored text is looked up in this list.
        data.add("小学");
        data.add("初中");
        data.add("高中");
        data.add("大专");
        data.add("本科");
        data.add("硕士");
        data.add("博士");
        educationPicker = new OptionPicker<>(this, data);
        String selected = sivEducation.getText();
        if (TextUtils.isEmpty(selected)) {
            educationPicker.setSelectedIndex(4);
        } else {
            int index = data.indexOf(selected);
            educationPicker.setSelectedIndex(index);
        }
        educationPicker.setLabel("");
        educationPicker.setTitle(getString(R.string.select_education));
        educationPicker.setOnOptionSelectedListener(this::onEducationSelected);
        educationPicker.show();
    }

    private void onEducationSelected(int position, String item) {
        if (item.equals(sivEducation.getText())) return;
        else sivEducation.setText(item);
        resetSubmitText();
    }


    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard() {
        // peekDecorView returns the decor view only if it already exists, so no window views are
        // created just to get a token for hiding the keyboard.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sets up the static parts of the screen: the title bar, the demo image size, and the nickname
     * length filter and watcher.
     */
    private void initView() {
        mTxtTitle.setText("编辑资料");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        tvKeep.setText("完成");
        //图片demo展示
        ViewGroup.LayoutParams layoutParams = ivPicDemo.getLayoutParams();
        // The demo image spans the screen width minus 64dp and keeps a 981:306 ratio. Example: a
        // 1080px screen at density 3 gives 1080 - 192 = 888 px wide and 888 * 306 / 981 = 276 px
        // high, using integer division.
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(64.0F);
        layoutParams.height = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(64.0F)) * 306 / 981;
        ivPicDemo.setLayoutParams(layoutParams);
        //限制昵称输入长度
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence returnString;
                //原来输入框中的长度
                int destAllLen = dest.toString().length();
                int sourceAllLen = source.toString().length();
                // When the field is empty, any non-empty input is accepted as it is, without
                // measuring it against the budget.
                if (TextUtils.isEmpty(dest) && !TextUtils.isEmpty(source)) {
                    returnString = source;
                } else {
                    String destZh = NicknameUtils.extractChinese(dest.toString());
                    // The used amount subtracts half the length returned by extractWide from the
                    // total length of the existing text, and this is compared with 16 minus the
                    // Chinese-character count.
                    int destEn = destAllLen - NicknameUtils.extractWide(dest.toString()).length() / 2;
                    if (destEn >= (16 - destZh.length())) {
                        returnString = "";
                    } else {
                        if (ChannelUtils.containsChinese(source.toString())) {
                            // Input that contains Chinese costs two units per character and is cut
                            // to half of the space left. Example: 3 Chinese characters and destEn
                            // 5 give a limit of 13; five new Chinese characters cost 10 + 5 > 13,
                            // so only (13 - 5) / 2 = 4 are kept.
                            if (sourceAllLen * 2 + destEn > (16 - destZh.length())) {
                                returnString = source.toString().substring(0, (16 - destZh.length() - destEn) / 2);
                            } else {
                                returnString = source;
                            }
                        } else {
                            // Other input costs one unit per character. With the same limit of 13
                            // and destEn 5, ten Latin letters give 15 > 13, so only the first 8
                            // are kept.
                            if ((sourceAllLen + destEn) > (16 - destZh.length())) {
                                returnString = source.toString().substring(0, 16 - destZh.length() - destEn);
                            } else {
                                returnString = source;
                            }
                        }
                    }
                }
                return returnString;
            }
        };
        etNickname.setFilters(new InputFilter[]{filter});
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String changeText = s.toString();
                // A leading space is removed by setting the trimmed text, which runs this watcher
                // again; the return stops the rest of this pass from using the untrimmed text.
                if (changeText.startsWith(" ")) {
                    etNickname.setText(changeText.trim());
                    return;
                }
                // Marks the form as edited when there is no server nickname or the text differs
                // from it, so retyping the original name does not mark it edited.
                if (userAuthInfo == null || userAuthInfo.getInformation() == null || userAuthInfo.getInformation().getNickname() == null) {
                    resetSubmitText();
                } else if (TextUtils.isEmpty(userAuthInfo.getInformation().getNickname().getNickname()) || !userAuthInfo.getInformation().getNickname().getNickname().equals(changeText)) {
                    resetSubmitText();
                }
                // The red rejected look is shown only while the server nickname has audit_status 2
                // and the text still equals it exactly. Editing the name clears
                // nicknameAuditFailed, and typing the rejected name back sets it again.
                if (userAuthInfo == null || userAuthInfo.getInformation() == null || userAuthInfo.getInformation().getNickname() == null
                        || userAuthInfo.getInformation().getNickname().getAudit_status() != 2 ||
                        TextUtils.isEmpty(userAuthInfo.getInformation().getNickname().getNickname()) || !userAuthInfo.getInformation().getNickname().getNickname().equals(changeText)) {
                    tvNicknameTxt.setTextColor(getResources().getColor(R.color.color_ababb1));
                    etNickname.setTextColor(getResources().getColor(R.color.white));
                    ivNicknameErrorTips.setVisibility(View.GONE);
                    nicknameAuditFailed = false;
                } else {
                    tvNicknameTxt.setTextColor(getResources().getColor(R.color.color_FF4949));
                    etNickname.setTextColor(getResources().getColor(R.color.color_FF4949));
                    ivNicknameErrorTips.setVisibility(View.VISIBLE);
                    nicknameAuditFailed = true;
                }
            }
        });
    }

    /**
     * deletedPhotoIds and labels are created before the request starts, so the click handlers and
     * submitInfo always find non-null lists.
     */
    private void initData() {
        deletedPhotoIds = new ArrayList<>();
        labels = new ArrayList<>();
        // 加载用户认证信息
        loadUserAuthInfo();
    }

    /**
     * 请求并渲染用户认证信息
     */
    private void loadUserAuthInfo() {
        // Success is handled by UserAuthCallback; on failure the server message, if there is one,
        // is shown and the screen closes, because nothing can be edited without the loaded data.
        Disposable disposable = AppApi.getInstance().getLastCommitInformation()
                .subscribe(new UserAuthCallback(this),
                        new ApiErrorCallback("/api/user/last-commit-information") {
                            @Override
                            public void onError(ForestException err) {
                                err.printStackTrace();
                                if (!TextUtils.isEmpty(err.getMessage())) {
                                    ToastHelper.showCenterToast(App.getInstance(), err.getMessage());
                                }
                                finish();
                            }
                        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 渲染用户认证信息
     */
    private void bindUserAuthInfo() {
        // bindUserInfo runs first because it stores userInfo and the labels, and bindAuthInfo then
        // renders the audited items and the photo grid.
        if (userAuthInfo == null) return;

        // 渲染用户信息
        bindUserInfo(userAuthInfo.getUser_info());
        // 渲染认证信息
        bindAuthInfo();
    }

    /**
     * Copies the server values into the select fields, adding the unit suffixes the pickers expect
     * when parsing.
     */
    private void bindUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            if (userInfo.getHeight().contains("CM")) {
                sivHeight.setText(String.valueOf(userInfo.getHeight()));
            } else {
                // Appends "CM" when the server value has no suffix, so showHeightPicker can remove
                // it again before parsing.
                sivHeight.setText(userInfo.getHeight() + "CM");
            }
        }
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            if (userInfo.getWeight().contains("KG")) {
                sivWeight.setText(String.valueOf(userInfo.getWeight()));
            } else {
                sivWeight.setText(userInfo.getWeight() + "KG");
            }
        }

        // An age of zero or less is treated as not set and leaves the field empty, so the picker
        // falls back to its default.
        if (userInfo.getAge() > 0) {
            sivAge.setText(String.valueOf(userInfo.getAge()));
        }
        if (!TextUtils.isEmpty(userInfo.getBust())) {
            sivChest.setText(String.valueOf(userInfo.getBust()));
        }
        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            sivEducation.setText(String.valueOf(userInfo.getEducation()));
        }
        // tempLabel and labels are the same list object, so the sentinel added here also goes into
        // labels; the contains check keeps a second bind from adding it twice.
        List<String> tempLabel = userInfo.getLabel();
        labels = userInfo.getLabel();
        if (tempLabel.size() <= 11 && !tempLabel.contains("添加标签")) {
            tempLabel.add("添加标签");
        }
        wlvLabel.setData(tempLabel.toArray(new String[tempLabel.size()]));
        // Tapping the add chip opens the label selector with the current labels.
        wlvLabel.setOnAddLabelListener(new OnAddLabelListener() {
            @Override
            public void onAddLabel() {
                openLabelSelector();
            }
        });
    }

    private ArrayList<String> deletedPhotoIds;

    /**
     * Returns early when the server sent no information block, leaving the audited fields empty.
     */
    private void bindAuthInfo() {
        if (userAuthInfo.getInformation() == null) {
            return;
        }
        // 加载用户头像
        avatarUrl = userAuthInfo.getInformation().getAvatar().getImg_url();
        Glide.with(this.getApplicationContext()).load(AvatarUrlHelper.getFullUrl(avatarUrl)).apply(ImageLoader.defaultOptions()).into(rivAvatar);
        if (userAuthInfo.getInformation().getAvatar().getAudit_status() == 2) {
            //审核失败
            ivAvatarErrorTips.setVisibility(View.VISIBLE);
            avatarAuditFailed = true;
        } else {
            ivAvatarErrorTips.setVisibility(View.GONE);
            avatarAuditFailed = false;
        }
        // 加载昵称
        etNickname.setText(NicknameUtils.formatNickname(userAuthInfo.getInformation().getNickname().getNickname()));
        if (userAuthInfo.getInformation().getNickname().getAudit_status() == 2) {
            tvNicknameTxt.setTextColor(getResources().getColor(R.color.color_FF4949));
            etNickname.setTextColor(getResources().getColor(R.color.color_FF4949));
            ivNicknameErrorTips.setVisibility(View.VISIBLE);
            nicknameAuditFailed = true;
        } else {
            tvNicknameTxt.setTextColor(getResources().getColor(R.color.color_ababb1));
            etNickname.setTextColor(getResources().getColor(R.color.white));
            ivNicknameErrorTips.setVisibility(View.GONE);
            nicknameAuditFailed = false;
        }
        // 加载认证信息
        int status = userAuthInfo.getInformation().getAuth() == null ? 0 : userAuthInfo.getInformation().getAuth().getAudit_status();
        switch (status) {
            case 0:
                tvAuthTxt.setTextColor(getResources().getColor(R.color.white));
                tvAuthTxt.setText("实名认证");
                tvAuthSuccess.setVisibility(View.GONE);
                ivAuthErrorTips.setVisibility(View.GONE);
                ivAuthError.setVisibility(View.GONE);
                authAuditFailed = false;
                break;
            case 1:
                tvAuthTxt.setText("实名认证");
                tvAuthTxt.setTextColor(getResources().getColor(R.color.white));
                tvAuthSuccess.setVisibility(View.VISIBLE);
                tvAuthSuccess.setText("已实名认证");
                ivAuthErrorTips.setVisibility(View.GONE);
                ivAuthError.setVisibility(View.GONE);
                authAuditFailed = false;
                break;
            case 2:
                // 认证失败
                tvAuthTxt.setText("实名认证");
                tvAuthTxt.setTextColor(getResources().getColor(R.color.color_FF4949));
                tvAuthSuccess.setVisibility(View.GONE);
                ivAuthErrorTips.setVisibility(View.VISIBLE);
                ivAuthError.setVisibility(View.VISIBLE);
                authAuditFailed = true;
                break;
            case -1:
                // With is_auth 1 the row reads as verified. Otherwise it reads "未实名认证" and shows
                // ivAuthError, but does not block submission.
                if (userAuthInfo.getInformation().getAuth().getIs_auth() == 1) {
                    tvAuthTxt.setText("实名认证");
                    tvAuthTxt.setTextColor(getResources().getColor(R.color.white));
                    tvAuthSuccess.setVisibility(View.VISIBLE);
                    tvAuthSuccess.setText("已实名认证");
                    ivAuthErrorTips.setVisibility(View.GONE);
                    ivAuthError.setVisibility(View.GONE);
                } else {
                    tvAuthTxt.setText("实名认证");
                    tvAuthTxt.setTextColor(getResources().getColor(R.color.white));
                    tvAuthSuccess.setVisibility(View.VISIBLE);
                    tvAuthSuccess.setText("未实名认证");
                    ivAuthErrorTips.setVisibility(View.GONE);
                    ivAuthError.setVisibility(View.VISIBLE);
                }
                authAuditFailed = false;
                break;
        }
        // The existing auth details are copied so a later submit sends them back unchanged unless
        // the user enters new details through authLauncher.
        if (userAuthInfo.getInformation().getAuth() != null) {
            realName = userAuthInfo.getInformation().getAuth().getReal_name();
            idCard = userAuthInfo.getInformation().getAuth().getId_card();
            realPhotoUrl = userAuthInfo.getInformation().getAuth().getReal_photo();
        }
        // 渲染图片
        bindPhotos(userAuthInfo.getInformation().getPhoto_list());
    }

    // 视频
    private UserAuthInfoBean.InformationBean.PhotoListBean videoPhoto;

    /**
     * 渲染用户图片
     */
    private void bindPhotos(List<UserAuthInfoBean.InformationBean.PhotoListBean> data) {
        if (data == null || data.size() <= 0) {
            videoPhoto = null;
        } else {
            // 获取视频封面，第一张图
            videoPhoto = data.get(0);
        }
        if (videoPhoto != null) {
            ImageLoader.load(this, AvatarUrlHelper.getFullUrl(videoPhoto.getCover()), rivVideoCover);
            ivVideoStart.setVisibility(View.VISIBLE);
            flChangeVideo.setVisibility(View.VISIBLE);
            // Audit status 2 replaces the caption with the error icon and blocks submission until
            // a new video is uploaded.
            if (videoPhoto.getAudit_status() == 2) {
                //审核失败
                tvVideoTxt.setVisibility(View.GONE);
                ivVideoErrorTips.setVisibility(View.VISIBLE);
                videoAuditFailed = true;
            } else {
                tvVideoTxt.setVisibility(View.VISIBLE);
                // The caption text is painted with a horizontal gradient between start_color and
                // end_color, spread across the view's current width.
                tvVideoTxt.getPaint().setShader(new LinearGradient(0, 0, tvVideoTxt.getWidth(), 0, ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
                tvVideoTxt.setText("形象视频");
                ivVideoErrorTips.setVisibility(View.GONE);
                videoAuditFailed = false;
            }
        } else {
            // Without a video the default upload image is shown and the play icon is hidden, so a
            // tap on the cover opens the video picker.
            rivVideoCover.setImageResource(R.mipmap.upload_video_default);
            ivVideoStart.setVisibility(View.GONE);
            tvVideoTxt.setVisibility(View.VISIBLE);
            tvVideoTxt.getPaint().setShader(new LinearGradient(0, 0, tvVideoTxt.getWidth(), 0, ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
            tvVideoTxt.setText("形象视频");
            ivVideoErrorTips.setVisibility(View.GONE);
            videoAuditFailed = false;
        }
        // 相册图片
        if (photoList == null) {
            photoList = new ArrayList<>();
        } else {
            photoList.clear();
        }

        // With no server photos the grid starts with two "default" slots, which a tap fills
        // through pickPhotoAt, followed by the "add" slot.
        if (data == null || data.size() <= 0) {
            //没有图片时，添加默认图片
            UserAuthInfoBean.InformationBean.PhotoListBean item = new UserAuthInfoBean.InformationBean.PhotoListBean();
            item.setHost("default");
            photoList.add(item);
            UserAuthInfoBean.InformationBean.PhotoListBean item2 = new UserAuthInfoBean.InformationBean.PhotoListBean();
            item2.setHost("default");
            photoList.add(item2);
            UserAuthInfoBean.InformationBean.PhotoListBean item3 = new UserAuthInfoBean.InformationBean.PhotoListBean();
            item3.setHost("add");
            photoList.add(item3);
            canAddPhoto = true;
        } else {
            // 相册
            for (int i = 1; i < data.size(); i++) {
                //不管审核通过没有过
                photoList.add(data.get(i));
            }
            // The add slot appears only while there are fewer than 8 real photos. Example: 5
            // server entries give 4 photos plus the add slot; 9 entries give 8 photos and no add
            // slot.
            if (photoList.size() < 8) {
                //添加"添加"图片
                UserAuthInfoBean.InformationBean.PhotoListBean add = new UserAuthInfoBean.InformationBean.PhotoListBean();
                add.setHost("add");
                photoList.add(add);
                canAddPhoto = true;
            } else {
                canAddPhoto = false;
            }
        }
        // A two-column vertical grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserPhoto.setLayoutManager(layoutManager);
        photoAdapter = new UserEditPhotoAdapter(EditAuthInfoActivity.this, photoList);
        rvUserPhoto.setAdapter(photoAdapter);
        photoAdapter.setPhotoListener(new UserEditPhotoAdapter.OnEditPhotoListener() {

            @Override
            public void onPhotoClick(UserAuthInfoBean.InformationBean.PhotoListBean item, int position) {
                // Dispatch on the placeholder host: the add slot asks for storage permission and
                // then opens the album picker, a default slot is replaced at its own position, and
                // a real photo opens a preview.
                if ("add".equals(item.getHost())) {
                    checkStoragePermission();
                } else if ("default".equals(item.getHost())) {
                    pickPhotoAt(position);
                } else {
                    // 预览
                    List<PhotoInfo> list = new ArrayList<PhotoInfo>();
                    // The preview list leaves out the trailing add slot, and position is used
                    // directly as an index into it.
                    int count = photoList.size() - (canAddPhoto ? 1 : 0);
                    for (int i = 0; i < count; i++) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setImg_url(photoList.get(i).getImg_url());
                        list.add(photoInfo);
                    }
                    AlbumPreviewActivity.previewUrl(EditAuthInfoActivity.this, list.get(position).getImg_url());
                }
            }

            @Override
            public void onChangeClick(UserAuthInfoBean.InformationBean.PhotoListBean item, int position) {
                //至少保留两张审核成功的图像
                int auditCount = 0;
                for (UserAuthInfoBean.InformationBean.PhotoListBean photo : photoList) {
                    if ("add".equals(photo.getHost()) || "default".equals(photo.getHost())) {

                    } else {
                        //审核中和审核成功
                        if (photo.getAudit_status() == 1 || photo.getAudit_status() == -1) {
                            auditCount++;
                        }
                    }
                }
                // The negated condition is true only when the tapped photo itself has status 1 or
                // -1. Example: statuses 1, 1 and 2 give a count of 2, so replacing either status-1
                // photo is refused while replacing the status-2 photo is allowed.
                if (auditCount <= 2 && !(item.getAudit_status() != 1 && item.getAudit_status() != -1)) {
                    ToastHelper.showCenterToast(EditAuthInfoActivity.this, "至少保留2张审核成功的图像哦~");
                    return;
                }
                pickPhotoAt(position);
            }

            @Override
            public void onDeleteClick(UserAuthInfoBean.InformationBean.PhotoListBean item) {
                // The size check counts every entry in photoList, including placeholders.
                if (photoList.size() <= 2) {
                    ToastHelper.showCenterToast(EditAuthInfoActivity.this, "至少上传2图像哦~");
                    return;
                }
                int auditCount = 0;
                // 删除逻辑
                if (userInfo.getVerify_status() == 1) {
                    //至少保留两张审核成功的图像
                    for (UserAuthInfoBean.InformationBean.PhotoListBean photo : photoList) {
                        if ("add".equals(photo.getHost()) || "default".equals(photo.getHost())) {

                        } else {
                            //审核中和审核成功
                            if (photo.getAudit_status() == 1 || photo.getAudit_status() == -1) {
                                auditCount++;
                            }
                        }
                    }
                    if (auditCount <= 2 && !(item.getAudit_status() != 1 && item.getAudit_status() != -1)) {
                        ToastHelper.showCenterToast(EditAuthInfoActivity.this, "至少保留2张审核成功的图像哦~");
                        return;
                    }
                }
                // A positive pid marks a photo that already exists on the server; its id goes into
                // exit_photo_array once, so deleting the same photo again adds no duplicate.
                if (item != null && item.getPid() > 0) {
                    if (!deletedPhotoIds.contains(String.valueOf(item.getPid()))) {
                        deletedPhotoIds.add(String.valueOf(item.getPid()));
                    }
                }
                photoList.remove(item);
                // Removing a photo from a full grid makes room, so the list is rebuilt with the
                // add slot at the end and canAddPhoto becomes true again.
                if (!canAddPhoto) {
                    tempPhotoList.clear();
                    for (int i = 0; i < photoList.size(); i++) {
                        tempPhotoList.add(photoList.get(i));
                    }
                    UserAuthInfoBean.InformationBean.PhotoListBean item2 = new UserAuthInfoBean.InformationBean.PhotoListBean();
                    item2.setHost("add");
                    tempPhotoList.add(item2);
                    photoList.clear();
                    photoList.addAll(tempPhotoList);
                    canAddPhoto = true;
                }
                resetSubmitText();
                photoAdapter.notifyDataSetChanged();

            }
        });
        // Tapping a photo's error icon shows the server's rejection remark for that photo next to
        // the icon.
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UserAuthInfoBean.InformationBean.PhotoListBean data1 = (UserAuthInfoBean.InformationBean.PhotoListBean) photoAdapter.getData().get(position);
            if (view.getId() == R.id.iv_photo_error_tips) {
                showErrorTips(data1.getRemark(), view);
            }
        });
        rvUserPhoto.setAdapter(photoAdapter);
    }

    private String avatarUrl;
    /**
     * Start as empty strings so the submit request carries empty auth values when the user has
     * never entered real-name details.
     */
    private String realName = "";
    private String idCard = "";
    private String realPhotoUrl = "";


    /**
     * 显示标签选择
     */
    private void openLabelSelector() {
        Intent labelSelector = new Intent(this, SelectUserLabelActivity.class);
        labelSelector.putExtra("user_label", JSON.toJSONString(labels));
        labelLauncher.launch(labelSelector);
    }


    /**
     * ButterKnife sends clicks on all the listed views to this one handler, which branches on the
     * view id.
     */
    @OnClick({R.id.iv_image, R.id.fl_change_video, R.id.riv_video_cover, R.id.fl_change_avatar, R.id.riv_avatar,
            R.id.iv_avatar_error_tips, R.id.iv_video_error_tips, R.id.iv_edit_name, R.id.iv_nickname_error_tips,
            R.id.fl_auth_error, R.id.iv_auth_error_tips, R.id.siv_height, R.id.siv_weight, R.id.siv_age,
            R.id.siv_chest, R.id.siv_education, R.id.fl_user_signature, R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_change_video://视频
                openVideoPicker(REQUEST_CODE_VIDEO);
                break;
            case R.id.riv_video_cover:
                //视频预览
                if (videoPhoto == null) {
                    openVideoPicker(REQUEST_CODE_VIDEO);
                } else {
                    AlbumPreviewActivity.previewVideoUrl(this, videoPhoto.getImg_url());
                }
                break;
            case R.id.iv_video_error_tips:
                //展示失败原因
                if (videoPhoto == null) {
                    return;
                }
                showErrorTips(videoPhoto.getRemark(), ivVideoErrorTips);
                break;
            case R.id.fl_change_avatar:
                openImagePicker(1, REQUEST_CODE_AVATAR);
                break;
            case R.id.riv_avatar:
                //预览大图
                AlbumPreviewActivity.previewUrl(this, avatarUrl);
                break;
            case R.id.iv_avatar_error_tips:
                if (userAuthInfo == null || userAuthInfo.getInformation() == null || userAuthInfo.getInformation().getAvatar() == null) {
                    return;
                }
                showErrorTips(userAuthInfo.getInformation().getAvatar().getRemark(), ivAvatarErrorTips);
                break;
            case R.id.iv_nickname_error_tips:
                if (userAuthInfo == null || userAuthInfo.getInformation() == null || userAuthInfo.getInformation().getNickname() == null) {
                    return;
                }
                showErrorTips(userAuthInfo.getInformation().getNickname().getRemark(), ivNicknameErrorTips);
                break;
            case R.id.fl_auth_error:
                //认证跳转,未实名认证才跳转
                if (userAuthInfo == null || userAuthInfo.getInformation() == null || userAuthInfo.getInformation().getAuth() == null)
                    return;
                if (userAuthInfo.getInformation().getAuth().getIs_auth() == 1) {
                    return;
                }
                Intent realAccred = new Intent(this, RealAccredActivity.class);
                realAccred.putExtra("auth_action_type", 0);
                // After a rejected attempt the form opens empty so every field is entered again;
                // otherwise it is filled with the details already held here.
                if (authAuditFailed) {
                    realAccred.putExtra("auth_auth_avatar", "");
                    realAccred.putExtra("user_auth_name", "");
                    realAccred.putExtra("user_auth_card_id", "");
                } else {
                    realAccred.putExtra("auth_auth_avatar", realPhotoUrl);
                    realAccred.putExtra("user_auth_name", realName);
                    realAccred.putExtra("user_auth_card_id", idCard);
                }
                authLauncher.launch(realAccred);
                break;
            case R.id.iv_auth_error_tips:
                //展示失败原因
                if (userAuthInfo != null && userAuthInfo.getInformation() != null && userAuthInfo.getInformation().getAuth() != null) {
                    showErrorTips(userAuthInfo.getInformation().getAuth().getRemark(), ivAuthErrorTips);
                }
                break;
            case R.id.iv_edit_name:
                //编辑昵称
                etNickname.setSelection(etNickname.getText().length());
                etNickname.requestFocus();
                // Moves the cursor to the end and focuses the field before asking for the
                // keyboard, because showSoftInput needs a focused view.
                showKeyboard(etNickname);
                break;
            case R.id.siv_height: // 选择身高
                // The keyboard is hidden before each picker so the picker dialog is not partly
                // covered by it.
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.siv_weight: // 选择体重
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.siv_age: // 选择年龄
                hideKeyboard();
                showAgePicker();
                break;
            case R.id.siv_chest: // 选择胸围
                hideKeyboard();
                showChestPicker();
                break;
            case R.id.siv_education: // 选择学历
                hideKeyboard();
                showEducationPicker();
                break;
            // Despite the view id, this row opens the label selector.
            case R.id.fl_user_signature: // 选择标签
                openLabelSelector();
                break;
            case R.id.tv_keep://完成
                submitInfo();
                break;
        }
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Creates the dialog once and reuses it. The button labelled "我再想想" does nothing, and the "确定"
     * button, wired to cancel(), closes the screen without saving.
     */
    private void showExitDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.showTitle("温馨提示");
            commonDialog.showContent("您还未提交确定要退出编辑资料页吗?\n退出后，您提交的资料将不会被保存哦~");
            commonDialog.setConfirmText("我再想想");
            commonDialog.setCancelText("确定");
            commonDialog.setListener(new ConfirmListener() {
                @Override
                public void onConfirm(int index) {
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The button still reads "完成" only when nothing has been edited, so leaving needs no
        // confirmation in that case.
        if ("完成".equals(tvKeep.getText().toString().trim())) {
            finish();
        } else {
            showExitDialog();
        }
    }


    //提交
    private void submitInfo() {
        if (videoPhoto == null) {
            ToastHelper.showCenterToast(this, "至少上传1条视频哦~");
            return;
        }
        if (videoAuditFailed) {
            ToastHelper.showCenterToast(this, "请先完善审核失败的资料哦~");
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastHelper.showCenterToast(this, "至少上传一张头像哦~");
            return;
        }
        if (avatarAuditFailed) {
            ToastHelper.showCenterToast(this, "请先完善审核失败的资料哦~");
            return;
        }
        // Fewer than 2 real photos are refused; add and default slots are not counted.
        int realPhotoCount = 0;
        for (UserAuthInfoBean.InformationBean.PhotoListBean photo : photoList) {
            if (!"add".equals(photo.getHost()) && !"default".equals(photo.getHost())) {
                realPhotoCount++;
            }
        }
        if (realPhotoCount < 2) {
            ToastHelper.showCenterToast(this, "至少上传2张照片哦~");
            return;
        }
        photoAuditFailed = false;
        // The scan covers every entry in photoList, placeholders included.
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).getAudit_status() == 2) {
                photoAuditFailed = true;
            }
        }
        if (photoAuditFailed) {
            ToastHelper.showCenterToast(this, "请先完善审核失败的资料哦~");
            return;
        }
        if (authAuditFailed) {
            ToastHelper.showCenterToast(this, "请先完善审核失败的资料哦~");
            return;
        }
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.enter_nickname));
            return;
        }
        if (nicknameAuditFailed) {
            ToastHelper.showCenterToast(this, "请先完善审核失败的资料哦~");
            return;
        }
        // With all checks passed and nothing edited, the screen closes without sending a request.
        if ("完成".equals(tvKeep.getText().toString().trim())) {
            finish();
            return;
        }
        String height = sivHeight.getText().trim();
        String weight = sivWeight.getText().trim();
        String age = sivAge.getText().trim();
        String bust = sivChest.getText().trim();
        String education = sivEducation.getText().trim();

        // Removes the display sentinel, which bindUserInfo may have put into labels.
        if (labels.contains("添加标签")) {
            labels.remove("添加标签");
        }
        String select_label = emptyText;
        // 用户标签
        if (labels.size() != 0) {
            select_label = labels.get(0);
            for (int i = 1; i < labels.size(); i++) {
                select_label += "," + labels.get(i);
            }
        }
        // 图片
        ArrayList<UploadAlbumBean> albums = new ArrayList<>();
        // The video goes first in the album array, matching bindPhotos, which reads the first
        // server entry as the video.
        UploadAlbumBean videoCover = new UploadAlbumBean();
        videoCover.setCover(videoPhoto.getCover());
        videoCover.setImg_url(videoPhoto.getImg_url());
        albums.add(videoCover);
        for (int i = 0; i < photoList.size(); i++) {
            UserAuthInfoBean.InformationBean.PhotoListBean photoListBean = photoList.get(i);
            if (!"add".equals(photoListBean.getHost()) && !"default".equals(photoListBean.getHost())) {
                UploadAlbumBean uploadAlbumBean = new UploadAlbumBean();
                // Entries whose img_url starts with "http" keep their existing cover. New uploads
                // get a cover path built by prefixing "thumbnail/", so "album/x.jpg" gets the
                // cover "thumbnail/album/x.jpg".
                if (photoListBean.getImg_url().startsWith("http")) {
                    uploadAlbumBean.setCover(photoListBean.getCover());
                } else {
                    uploadAlbumBean.setCover("thumbnail/" + photoListBean.getImg_url());
                }
                uploadAlbumBean.setImg_url(photoListBean.getImg_url());
                albums.add(uploadAlbumBean);
            }
        }
        String photo_array = JSON.toJSONString(albums);
        String exit_photo_array = emptyText;
        // 被删除或替换的照片id
        if (deletedPhotoIds.size() > 0) {
            exit_photo_array = deletedPhotoIds.get(0);
            for (int i = 1; i < deletedPhotoIds.size(); i++) {
                exit_photo_array += "," + deletedPhotoIds.get(i);
            }
        }
        // 显示加载中
        showProgressDialog(null);
        Disposable disposable = AppApi.getInstance().editServerInformation(nickname, avatarUrl,
                        age, height, weight, select_label, education, bust, photo_array, exit_photo_array, idCard, realName, realPhotoUrl)
                .subscribe(new UpdateAuthCallback(this),
                        new ApiErrorCallback("/api/user/edit-server-information") {
                            @Override
                            public void onError(ForestException err) {
                                dismissProgressDialog();
                                String msg = err.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? getString(R.string.modify_info_error) : msg);
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // This local list shadows the photoList field, so each case here only reads the
            // picker's result.
            List<LocalMedia> photoList;
            ArrayList<String> compressPaths;
            switch (requestCode) {
                case REQUEST_CODE_AVATAR:
                    photoList = PictureSelector.obtainSelectorList(data);
                    if (photoList.size() > 0) {
                        LocalMedia media = photoList.get(0);
                        // Single avatar upload; the result goes to UploadListener case 0, which
                        // shows the new avatar and clears the avatar rejection.
                        uploadType = 0;
                        showLoadingDialog();
                        if (uploadListener == null) {
                            uploadListener = new UploadListener(this);
                        }
                        String filePath = MediaFileUtils.getRealFilePath(media);
                        compressPaths = new ArrayList<String>();
                        compressPaths.add(filePath);
                        OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.AVATAR, compressPaths);
                    }
                    break;
                case REQUEST_CODE_VIDEO:
                    photoList = PictureSelector.obtainSelectorList(data);
                    if (photoList.size() > 0) {
                        uploadType = 1;
                        LocalMedia media = photoList.get(0);
                        // A picked video that is not MP4 is refused with a toast before any upload
                        // starts.
                        if (media.getChooseModel() == SelectMimeType.ofVideo()) {
                            if (!"video/mp4".equals(media.getMimeType())) {
                                ToastHelper.showCenterToast(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                                return;
                            }
                        }
                        String filePath = MediaFileUtils.getRealFilePath(media);
                        showLoadingDialog();
                        // The loading hint changes before uploadVideo, because compression runs
                        // before the upload begins.
                        loadingDialog.setHint(getString(R.string.video_processing));
                        if (uploadListener == null) {
                            uploadListener = new UploadListener(this);
                        }
                        uploadVideo(filePath);
                    }
                    break;
                case REQUEST_CODE_ALBUM:// 相册
                    photoList = PictureSelector.obtainSelectorList(data);
                    if (photoList.size() > 0) {
                        uploadType = 2;
                        // Every selected image is uploaded in one batch; UploadListener case 2
                        // appends the results to the grid.
                        compressPaths = new ArrayList<String>(photoList.size());
                        for (LocalMedia media : photoList) {
                            compressPaths.add(MediaFileUtils.getRealFilePath(media));
                        }
                        showLoadingDialog();
                        if (uploadListener == null) {
                            uploadListener = new UploadListener(this);
                        }
                        OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, compressPaths);
                    }
                    break;
                case REQUEST_CODE_CHANGE_PHOTO_AT:
                    photoList = PictureSelector.obtainSelectorList(data);
                    if (photoList.size() > 0) {
                        LocalMedia media = photoList.get(0);
                        // The single image replaces the entry at photoIndex, which pickPhotoAt set
                        // before opening the picker.
                        uploadType = 3;
                        showLoadingDialog();
                        if (uploadListener == null) {
                            uploadListener = new UploadListener(this);
                        }
                        String filePath = MediaFileUtils.getRealFilePath(media);
                        compressPaths = new ArrayList<String>();
                        compressPaths.add(filePath);
                        OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, compressPaths);
                    }
                    break;
            }
        }
    }


    private void checkStoragePermission() {
        // Returns without asking when App.isActivityInvalid reports this activity as invalid.
        if (App.isActivityInvalid(this)) {
            return;
        }
        final PermissionCallback permissionCallback = new PermissionCallback() {

            private PermissionSettingDialog settingDialog;

            @Override
            public void onDenied(final List<String> list, boolean never) {
                // The settings dialog appears only for permissions that are always denied; an
                // ordinary denial does nothing, so the user can be asked again later.
                if (!AndPermission.hasAlwaysDeniedPermission(EditAuthInfoActivity.this, list)) return;
                if (settingDialog == null) {
                    settingDialog = new PermissionSettingDialog(EditAuthInfoActivity.this);
                    settingDialog.showContent(getString(R.string.permission_setting_storage_tip));
                    settingDialog.setListener(new ConfirmListener() {
                        @Override
                        public void onConfirm(int index) {
                            // Opens the system permission settings through AndPermission with
                            // request code 1.
                            AndPermission.with(EditAuthInfoActivity.this).runtime().setting().start(1);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
                settingDialog.show();
            }

            @Override
            public void onGranted(List<String> list, boolean all) {
                // With permission granted, the picker opens for one image, and its result is
                // appended to the album.
                openImagePicker(1, REQUEST_CODE_ALBUM);
            }
        };
        PermissionHelper.getInstance().requestPermissions(this,
                FeedbackActivity.class.getName(), permissionCallback, Permission.STORAGE);
    }

    /**
     * Index into photoList of the entry to replace; set by pickPhotoAt and read by UploadListener
     * case 3.
     */
    private int photoIndex = -1;

    private void pickPhotoAt(int position) {
        photoIndex = position;
        openImagePicker(1, REQUEST_CODE_CHANGE_PHOTO_AT);
    }

    /**
     * 选择图片
     */
    private void openImagePicker(int maxCount, int requestCode) {
        PictureSelector
                .create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineProvider.getEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureConfig.getSelectorStyle())
                .setMaxSelectNum(maxCount)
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
     * 选择视频
     */
    private void openVideoPicker(int requestCode) {
        PictureSelector
                .create(this)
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

    private UploadListener uploadListener;


    /**
     * An empty path closes the loading dialog and reports an upload error at once, without
     * starting compression.
     */
    private void uploadVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            dismissLoadingDialog();
            ToastHelper.showCenterToast(this, getString(R.string.upload_error));
            return;
        }
        // subscribeOn applies to the whole chain wherever it is placed, so compressVideo runs on
        // the io scheduler and the upload starts on the main thread with the compressed file's
        // path.
        Disposable disposable = Observable.just(filePath)
                .map(this::compressVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String compressPath) throws Exception {
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, compressPath);
                    }
                }, new ApiErrorCallback(getString(R.string.video_compress_error)) {
                    @Override
                    public void onError(ForestException err) {
                        // 压缩失败时上传原视频
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, filePath);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Holds the activity weakly so a pending save request does not keep a closed screen in memory.
     * On success it closes the progress dialog, shows the saved message and closes the screen.
     */
    private static class UpdateAuthCallback implements Consumer<UpdateAuthBean> {
        private WeakReference<EditAuthInfoActivity> activityRef;

        public UpdateAuthCallback(EditAuthInfoActivity activity) {
            this.activityRef = new WeakReference<EditAuthInfoActivity>(activity);
        }

        @Override
        public void accept(UpdateAuthBean data) {
            if (activityRef == null || activityRef.get() == null) return;
            EditAuthInfoActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            ToastHelper.showCenterToast(activity.getApplicationContext(), activity.getString(R.string.keep_info_success));
            activity.finish();
        }
    }

    /**
     * Holds the activity weakly, stores the loaded profile and renders it; nothing happens if the
     * activity has already been collected.
     */
    private static class UserAuthCallback implements Consumer<UserAuthInfoBean> {
        private WeakReference<EditAuthInfoActivity> activityRef;

        public UserAuthCallback(EditAuthInfoActivity activity) {
            this.activityRef = new WeakReference<EditAuthInfoActivity>(activity);
        }

        @Override
        public void accept(UserAuthInfoBean data) {
            if (activityRef == null || activityRef.get() == null) return;
            EditAuthInfoActivity activity = activityRef.get();
            activity.userAuthInfo = data;
            activity.bindUserAuthInfo();
        }
    }

    /**
     * Upload callbacks hold the activity weakly and send each result to the right field according
     * to uploadType, which the activity sets before each upload.
     */
    private static class UploadListener implements api.UploadListener {
        private WeakReference<EditAuthInfoActivity> activityRef;

        public UploadListener(EditAuthInfoActivity activity) {
            this.activityRef = new WeakReference<EditAuthInfoActivity>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef == null || activityRef.get() == null) return;
            UploadProgressDialog loadingDialog = activityRef.get().loadingDialog;
            // Progress is ignored when the loading dialog is missing or already closed.
            if (loadingDialog == null || !loadingDialog.isShowing()) return;
            loadingDialog.setProgress(progress);
        }

        @Override
        public void onUploadResult(List<OSSImageBean> OSSImageBeans, int failCount) {
            if (activityRef == null || activityRef.get() == null) return;
            EditAuthInfoActivity activity = activityRef.get();
            switch (activity.uploadType) {
                case 0: // 头像
                    // An empty result means the upload failed. The early return skips
                    // resetSubmitText, so the form is not marked as edited.
                    if (OSSImageBeans == null || OSSImageBeans.isEmpty()) {
                        activity.dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_headimg_error));
                        activity.uploadType = -1;
                        return;
                    }
                    activity.avatarUrl = OSSImageBeans.get(0).getUrl();
                    Glide.with(App.getInstance()).load(OSSImageBeans.get(0).getPath()).apply(ImageLoader.defaultOptions()).into(activity.rivAvatar);
                    activity.ivAvatarErrorTips.setVisibility(View.GONE);
                    activity.avatarAuditFailed = false;
                    activity.dismissLoadingDialog();
                    break;
                case 1: // 视频
                    if (OSSImageBeans == null || OSSImageBeans.isEmpty()) {
                        activity.dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_video_error));
                        activity.uploadType = -1;
                        return;
                    }
                    String path = OSSImageBeans.get(0).getUrl();
                    // The cover path is the uploaded video URL with its extension replaced by
                    // ".png", so "v/abc.mp4" becomes "v/abc.png".
                    String cover = path.substring(0, path.lastIndexOf(".")) + ".png";

                    UserAuthInfoBean.InformationBean.PhotoListBean videoPhotoItem = new UserAuthInfoBean.InformationBean.PhotoListBean();
                    videoPhotoItem.setHost("");
                    videoPhotoItem.setCover(cover);
                    videoPhotoItem.setImg_url(OSSImageBeans.get(0).getUrl());
                    activity.videoPhoto = videoPhotoItem;
                    if (activity.videoPhoto != null) {
                        ImageLoader.load(activity, AvatarUrlHelper.getFullUrl(activity.videoPhoto.getCover()), activity.rivVideoCover);
                        activity.ivVideoStart.setVisibility(View.VISIBLE);
                        activity.flChangeVideo.setVisibility(View.VISIBLE);
                        activity.tvVideoTxt.setVisibility(View.VISIBLE);
                        activity.tvVideoTxt.getPaint().setShader(new LinearGradient(0, 0, activity.tvVideoTxt.getWidth(), 0, ContextCompat.getColor(activity, R.color.start_color), ContextCompat.getColor(activity, R.color.end_color), Shader.TileMode.CLAMP));
                        activity.tvVideoTxt.setText("形象视频");
                        activity.ivVideoErrorTips.setVisibility(View.GONE);
                        activity.videoAuditFailed = false;
                    }
                    activity.dismissLoadingDialog();
                    break;
                case 2: // 相册
                    if (OSSImageBeans == null || OSSImageBeans.isEmpty()) {
                        activity.dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_photo_error));
                        activity.uploadType = -1;
                        return;
                    }
                    if (failCount > 0) {
                        ToastHelper.showCenterToast(App.getInstance(), String.format(Locale.CHINESE, activity.getString(R.string.pictures_upload_error_count_tip), failCount));
                    }
                    activity.dismissLoadingDialog();
                    activity.tempPhotoList.clear();
                    UserAuthInfoBean.InformationBean.PhotoListBean addPhoto = null;
                    // Splits the current list into the add slot and everything else; default
                    // placeholders stay in place, and the new photos are appended after them.
                    for (int i = 0; i < activity.photoList.size(); i++) {
                        if (activity.photoList.get(i) != null
                                && !TextUtils.isEmpty(activity.photoList.get(i).getHost())
                                && "add".equals(activity.photoList.get(i).getHost())) {
                            addPhoto = activity.photoList.get(i);
                        } else {
                            activity.tempPhotoList.add(activity.photoList.get(i));
                        }
                    }
                    for (int i = 0; i < OSSImageBeans.size(); i++) {
                        UserAuthInfoBean.InformationBean.PhotoListBean item1 = new UserAuthInfoBean.InformationBean.PhotoListBean();
                        item1.setHost("");
                        item1.setUrl(OSSImageBeans.get(i).getPath());
                        item1.setImg_url(OSSImageBeans.get(i).getUrl());
                        activity.tempPhotoList.add(item1);
                    }
                    // photoList.size() still counts the old add slot. Example: 7 photos plus the
                    // add slot make 8, so after one new photo the grid has 8 photos and the add
                    // slot is dropped; 6 photos plus the add slot make 7, so the slot is put back
                    // after the new photo.
                    if (activity.canAddPhoto && activity.photoList.size() == 8) {
                        activity.canAddPhoto = false;
                    } else {
                        //重置上传图像按钮
                        if (addPhoto != null) {
                            activity.tempPhotoList.add(addPhoto);
                        }
                    }
                    activity.photoList.clear();
                    activity.photoList.addAll(activity.tempPhotoList);
                    activity.photoAdapter.notifyDataSetChanged();
                    break;
                case 3: // 更换照片
                    if (OSSImageBeans == null || OSSImageBeans.isEmpty()) {
                        activity.dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_photo_error));
                        activity.uploadType = -1;
                        return;
                    }

                    // When the replaced entry already exists on the server, its pid is recorded so
                    // the server removes the old photo.
                    if (activity.photoList != null && activity.photoList.get(activity.photoIndex) != null && activity.photoList.get(activity.photoIndex).getPid() > 0) {
                        if (!activity.deletedPhotoIds.contains(String.valueOf(activity.photoList.get(activity.photoIndex).getPid()))) {
                            activity.deletedPhotoIds.add(String.valueOf(activity.photoList.get(activity.photoIndex).getPid()));
                        }
                    }

                    activity.dismissLoadingDialog();
                    //替代图像
                    if (activity.photoIndex < 0 || activity.photoIndex > activity.photoList.size() - 1) {
                        return;
                    }
                    UserAuthInfoBean.InformationBean.PhotoListBean item = new UserAuthInfoBean.InformationBean.PhotoListBean();
                    item.setHost("");
                    item.setUrl(OSSImageBeans.get(0).getPath());
                    item.setImg_url(OSSImageBeans.get(0).getUrl());
                    // Replacing in place keeps the grid's size and order; a default placeholder
                    // replaced here becomes a real photo.
                    activity.photoList.set(activity.photoIndex, item);
                    activity.photoAdapter.notifyDataSetChanged();
                    break;
            }
            // Every successful upload marks the form as edited and sets the upload state back to
            // idle.
            activity.resetSubmitText();
            activity.uploadType = -1;
        }
    }


    private String compressVideo(String videoOriginPath) throws Exception {
        return compressVideoFile(videoOriginPath);
    }

    /**
     * Compresses the video into the directory from MediaFileUtils.getImageDir and returns the new
     * file's path; failures are thrown and handled by uploadVideo's error callback.
     */
    private String compressVideoFile(String videoOriginPath) throws Exception {
        return SiliCompressor.with(this).compressVideo(videoOriginPath, MediaFileUtils.getImageDir(this));
    }

    /**
     * Changing the button text from "完成" to "提交" is the only edit marker that onBackPressed and
     * submitInfo check.
     */
    private void resetSubmitText() {
        tvKeep.setText("提交");
    }

    private void showErrorTips(String remark, View anchor) {
        // One popup is created and reused for every error icon; only the reason text and the
        // anchor change between calls.
        if (errorTipsPopup == null) {
            errorTipsPopup = new ErrorTipsPopup(this);
        }
        // A transparent background together with outside touch lets a tap outside close the popup.
        errorTipsPopup.setBackgroundDrawable(new ColorDrawable(0));
        errorTipsPopup.setOutsideTouchable(true);
        errorTipsPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        errorTipsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        errorTipsPopup.setReason(remark);
        int xOff = 12;
        int yOff = 0;
        // Shown 12 px to the right, directly below the tapped icon.
        errorTipsPopup.showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_auth_info);
        // Views must be bound before initView and initData, since both use the bound fields and
        // initData starts the network load.
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
