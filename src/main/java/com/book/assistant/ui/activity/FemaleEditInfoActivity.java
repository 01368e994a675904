/*
 * Lets a user edit their profile (avatar, nickname, body data, age, education, hometown,
 * signature, labels, one video and four album photos) and then saves it to the server. On create,
 * a worker thread parses a bundled province/city/area JSON for the hometown picker while the
 * stored user and photo list are read from the local database and shown. Picked media goes from
 * the picker result to the uploader, whose listener routes the result by pendingPhotoType, and
 * then to a publish request whose callback fills the matching slot. Saving needs the video, all
 * four photos and a nickname, and it writes the returned user back to the local database before
 * the screen closes.
 */
package com.book.assistant.ui.activity;

import app.dialog.UploadProgressDialog;
import app.support.AssetReader;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.NicknameUtils;
import app.support.PictureConfig;
import app.support.ToastHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ApiErrorCallback;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.UpdateUserInfoBean;
import com.book.assistant.bean.UploadPhotoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.city.JsonBean;
import com.book.assistant.bean.tools.OSSImageBean;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.UploadFileType;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.label.WithAddLabelView;
import com.book.assistant.ui.view.picker.OptionPicker;
import com.bumptech.glide.Glide;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import app.database.AppDatabaseManager;

import app.support.ImageLoader;

import listener.OnAddLabelListener;

import api.AppApi;
import api.OssUploader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.RxSchedulers;

import org.json.JSONArray;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.request.RequestOptions;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

public class FemaleEditInfoActivity extends BaseActivity {
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_hometown)
    TextView tvHometown;
    @BindView(R.id.tv_join_city)
    TextView tvJoinCity;
    @BindView(R.id.siv_introduction)
    SelectItemView sivIntroduction;

    @BindView(R.id.siv_height)
    SelectItemView sivHeight;
    @BindView(R.id.siv_weight)
    SelectItemView sivWeight;
    @BindView(R.id.riv_photo1)
    RoundedImageView rivPhoto1;
    @BindView(R.id.riv_photo2)
    RoundedImageView rivPhoto2;
    @BindView(R.id.riv_photo3)
    RoundedImageView rivPhoto3;
    @BindView(R.id.riv_photo4)
    RoundedImageView rivPhoto4;
    @BindView(R.id.riv_video_cover)
    RoundedImageView rivVideoCover;
    @BindView(R.id.iv_video_start)
    ImageView ivVideoStart;
    @BindView(R.id.wlv_label)
    WithAddLabelView wlvLabel;
    @BindView(R.id.siv_education)
    SelectItemView sivEducation;
    @BindView(R.id.fl_change_avatar)
    FrameLayout flChangeAvatar;
    @BindView(R.id.fl_change_photo1)
    FrameLayout flChangePhoto1;
    @BindView(R.id.fl_change_photo2)
    FrameLayout flChangePhoto2;
    @BindView(R.id.fl_change_photo3)
    FrameLayout flChangePhoto3;
    @BindView(R.id.fl_change_photo4)
    FrameLayout flChangePhoto4;
    @BindView(R.id.fl_change_video)
    FrameLayout flChangeVideo;
    @BindView(R.id.fl_hometown)
    FrameLayout flHometown;
    @BindView(R.id.siv_age)
    SelectItemView sivAge;
    private UserInfo userInfo;
    /**
     * Marks which slot the upload in flight belongs to: 0 for the avatar, 1 for the video, 2 to 5
     * for photo1 to photo4, and -1 for none. onActivityResult sets it before an upload starts, and
     * UploadListener reads and resets it, so only one upload can be tracked at a time.
     */
    private int pendingPhotoType = -1;
    /**
     * Holds the selected labels, which submitProfile joins with commas. After showUserInfo this is
     * the same list the label view shows, so it can hold the add entry until submitProfile removes
     * it.
     */
    private List<String> labels;
    /**
     * Each of these stays null until it is loaded from the database or published. submitProfile
     * refuses to save while any of the five is null.
     */
    private PhotoInfo video;
    private PhotoInfo photo1;
    private PhotoInfo photo2;
    private PhotoInfo photo3;
    private PhotoInfo photo4;
    /**
     * Each picker is built lazily on its first use and kept for later taps.
     */
    private OptionPicker<String> educationPicker;
    private OptionPicker<String> agePicker;
    private OptionPicker<String> heightPicker;
    private OptionPicker<String> weightPicker;
    private String joinCityText;
    /**
     * Holds the remote avatar URL sent on save. It starts as the stored avatar and is replaced
     * after a new avatar upload succeeds, before the profile itself is saved.
     */
    private String avatarUrl;
    /**
     * These start as empty strings so the update request gets a value even when the user never set
     * them.
     */
    private String hometown = "";
    private String signature = "";

    /**
     * Hometown picker data built by loadProvinceData. options1Items holds the provinces,
     * options2Items.get(i) the city names of province i, and options3Items.get(i).get(c) the area
     * names of city c in that province. They are written on the worker thread and read by the
     * picker only after parseStatus becomes success.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Holds the parse worker, which is kept after it ends so that repeated start messages do not
     * parse again.
     */
    private Thread thread;
    /**
     * These are the messages the handler turns into parse actions. START launches the worker, and
     * SUCCESS and ERROR come from the worker.
     */
    private static final int MSG_PARSE_JSON_START = 0x0001;
    private static final int MSG_PARSE_JSON_SUCCESS = 0x0002;
    private static final int MSG_PARSE_JSON_ERROR = 0x0003;

    /**
     * NONE applies while parsing or before a retry, SUCCESS once the lists are ready, and ERROR
     * after a JSON failure.
     */
    private static final int PARSE_STATUS_NONE = -1;
    private static final int PARSE_STATUS_SUCCESS = 1;
    private static final int PARSE_STATUS_ERROR = 0;

    private int parseStatus = PARSE_STATUS_NONE;
    private List<PhotoInfo> photoList;
    /**
     * Created on the first upload and reused for all later ones; it holds the activity only
     * weakly.
     */
    private UploadListener uploadListener;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. A cancelled result, or one without extras, leaves
     * the current signature untouched.
     */
    private ActivityResultLauncher<Intent> signatureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result == null) {
                return;
            }
            Intent data = result.getData();
            if (data == null || result.getResultCode() != RESULT_OK) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            signature = bundle.getString("user_signature");
            showSignature();
        }
    });
    /**
     * Receives the label screen's selection as a JSON array string. It is parsed twice so that
     * labels keeps only real labels while the copy shown in the view gets the add entry. With up
     * to five labels the entry is appended, so three labels show four items, while six labels show
     * no add entry.
     */
    private ActivityResultLauncher<Intent> labelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result == null) {
                return;
            }
            Intent data = result.getData();
            if (data == null || result.getResultCode() != RESULT_OK) {
                return;
            }
            List<String> list = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
            labels = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
            if (list.size() <= 5) {
                list.add("添加标签");
            }
            wlvLabel.setData(list.toArray(new String[list.size()]));
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initView touches the views. loadUserInfo then starts the
        // province parse and the database reads that fill those views.
        setContentView(R.layout.activity_female_edit_info);
        ButterKnife.bind(this);
        initView();
        loadUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending parse messages so the handler does not act after the activity is gone; a
        // worker that is still busy keeps running.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created on the main thread with the default constructor, so messages sent by the worker are
     * handled on the main thread and parseStatus only changes there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PARSE_JSON_START:
                    // Because the thread field is kept after the parse, a later START message
                    // never starts a second parse unless a retry after an error cleared it.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //子线程中解析省市区数据
                                loadProvinceData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_PARSE_JSON_SUCCESS:
                    // parseJsonBeans may send ERROR, and loadProvinceData still sends SUCCESS
                    // afterwards. This check keeps the error, so a hometown tap offers a retry
                    // instead of showing partial data.
                    if (parseStatus != PARSE_STATUS_ERROR) {
                        parseStatus = PARSE_STATUS_SUCCESS;
                    }
                    break;
                case MSG_PARSE_JSON_ERROR:
                    parseStatus = PARSE_STATUS_ERROR;
                    break;
            }
        }
    };

    private void loadUserInfo() {
        // Starts the province parse first so it runs while the database reads are in progress.
        startParse();
        photoList = new ArrayList<>();
        labels = new ArrayList<>();
        // Reads the user id from the key-value store, falling back to 0 when none was saved. Two
        // independent streams then query the database, one for the user and one for the photo
        // list, and each result is shown by its own method.
        long uid = KvStore.getLong("uid", 0L);
        Disposable disposable1 = Observable.just(uid).map(uid1 -> queryUserInfo(uid1)).compose(RxSchedulers.applySchedulers()).subscribe(this::showUserInfo, new ApiErrorCallback(""));
        disposables.add(disposable1);
        Disposable disposable2 = Observable.just(uid).map(uid1 -> queryLabels(uid1)).compose(RxSchedulers.applySchedulers()).subscribe(this::showPhotos, new ApiErrorCallback(""));
        disposables.add(disposable2);
    }

    private static UserInfo queryUserInfo(Long uid) throws Exception {
        return AppDatabaseManager.getInstance().getUserInfo(uid);
    }

    /**
     * Returns the photo list stored in the local database as a raw list, which showPhotos splits
     * into the video and the photos.
     */
    private static List queryLabels(Long uid) throws Exception {
        return AppDatabaseManager.getInstance().getPhotos();
    }

    /**
     * Fills each field from the stored user; empty values leave the view as laid out.
     */
    private void showUserInfo(UserInfo user) {
        this.userInfo = user;
        this.avatarUrl = user.getAvatar();
        Glide.with(getApplicationContext()).load(user.getAvatar()).apply(ImageLoader.defaultOptions()).into(rivAvatar);
        etNickname.setText(NicknameUtils.formatNickname(user.getNickname()));
        if (!TextUtils.isEmpty(user.getHeight())) {
            // The unit suffix is added only when it is missing, so "170" shows as "170CM" while
            // "170CM" is kept. The pickers strip the suffix again before parsing.
            if (user.getHeight().contains("CM")) {
                sivHeight.setText(String.valueOf(user.getHeight()));
            } else {
                sivHeight.setText(user.getHeight() + "CM");
            }
        }
        if (!TextUtils.isEmpty(user.getWeight())) {
            if (user.getWeight().contains("KG")) {
                sivWeight.setText(String.valueOf(user.getWeight()));
            } else {
                sivWeight.setText(user.getWeight() + "KG");
            }
        }
        // An age of zero or less counts as unset and leaves the view blank, so the age picker
        // later uses its default.
        if (user.getAge() > 0) {
            sivAge.setText(String.valueOf(user.getAge()));
        }
        if (!TextUtils.isEmpty(user.getHometown())) {
            this.hometown = user.getHometown();
            tvHometown.setText(hometown);
        }
        if (!TextUtils.isEmpty(user.getEducation())) {
            sivEducation.setText(String.valueOf(user.getEducation()));
        }
        // The stored login city wins. Otherwise the city held by AppApi is used, unless it is
        // empty or equals the literal checked there.
        if (!TextUtils.isEmpty(user.getLogin_city_name())) {
            tvJoinCity.setText(user.getLogin_city_name());
        } else if (!TextUtils.isEmpty(AppApi.loginCityName) && !AppApi.loginCityName.equals("未知")){
            tvJoinCity.setText(AppApi.loginCityName);
        }
        if (!TextUtils.isEmpty(user.getSignature())) {
            this.signature = user.getSignature();
            sivIntroduction.setText(signature);
        }
        // list and labels are the same list here, so the add entry appended for the view also
        // lands in labels, and submitProfile removes it before saving. The contains check keeps a
        // second entry from being added.
        List<String> list = user.getLabel();
        labels = user.getLabel();
        if (list.size() <= 5 && !list.contains("添加标签")) {
            list.add("添加标签");
        }
        wlvLabel.setData(list.toArray(new String[list.size()]));
        wlvLabel.setOnAddLabelListener(new OnAddLabelListener() {
            @Override
            public void onAddLabel() {
                openLabelSelector();
            }
        });
    }

    /**
     * Splits the stored items: an f_type of 2 marks the video, and everything else is a photo. If
     * several videos exist the last one wins. Photos fill photo1 to photo4 in list order, and a
     * fifth photo or any later one is not shown.
     */
    private void showPhotos(List<PhotoInfo> list) {
        photoList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getF_type() == 2) {
                video = list.get(i);
            } else {
                photoList.add(list.get(i));
            }
        }
        // The branches fill the first min(size, 4) slots. For three photos, photo1 to photo3 are
        // set and photo4 keeps its previous value.
        if (photoList != null && photoList.size() > 0) {
            if (photoList.size() == 1) {
                photo1 = photoList.get(0);
            } else if (photoList.size() == 2) {
                photo1 = photoList.get(0);
                photo2 = photoList.get(1);
            } else if (photoList.size() == 3) {
                photo1 = photoList.get(0);
                photo2 = photoList.get(1);
                photo3 = photoList.get(2);
            } else if (photoList.size() >= 4) {
                photo1 = photoList.get(0);
                photo2 = photoList.get(1);
                photo3 = photoList.get(2);
                photo4 = photoList.get(3);
            }
        }
        // Only filled slots get their image and reveal their change overlay. Empty slots keep the
        // layout's look, and a tap on them opens the picker.
        if (video != null) {
            ImageLoader.load(this, video.getCover(), rivVideoCover);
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
        if (photo4 != null) {
            ImageLoader.load(this, photo4.getImg_url(), rivPhoto4);
            flChangePhoto4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once without saving, so unsaved edits are lost; the back arrow in
        // the title bar also routes here.
        this.finish();
    }

    private void showSignature() {
        sivIntroduction.setText(signature);
    }

    private void openLabelSelector() {
        Intent intent = new Intent(this, SelectUserLabelActivity.class);
        // Sends the current labels as a JSON string so the label screen can preselect them.
        intent.putExtra("user_label", JSON.toJSONString(labels));
        labelLauncher.launch(intent);
    }

    private void initView() {
        mTxtTitle.setText("编辑资料");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // Limits the nickname to a budget of 16 units. resuleLen is the existing length minus half
        // the length of extractWide's result, and the characters returned by extractChinese are
        // also taken off the budget. The room left is therefore 16 - text.length() - resuleLen.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int length = dest.toString().length();
                //获取输入字符长度
                int sLen = source.toString().length();
                // The first input into an empty field is accepted whole, without the length check.
                if (TextUtils.isEmpty(dest) && !TextUtils.isEmpty(source)) {
                    return source;
                }

                String text = NicknameUtils.extractChinese(dest.toString());
                // For example, an existing value of 6 characters where extractChinese finds 2 and
                // extractWide finds 4 gives resuleLen 6 - 2 = 4 and a budget of 16 - 2 = 14,
                // leaving room for 10 units.
                int resuleLen = length - NicknameUtils.extractWide(dest.toString()).length() / 2;
                // When no room is left, the typed text is rejected by returning an empty string.
                if (resuleLen >= 16 - text.length()) {
                    return "";
                }
                //如果输入字符小于16 输入字符长度+原已输入字符长度 大于16 就截取多余的了字符串并返回
                if (NicknameUtils.isDoubleByteOnly(source.toString())) {
                    //这里是输入都是中文的
                    if (sLen * 2 + resuleLen > (16 - text.length())) {
                        // Input that passes isDoubleByteOnly costs 2 units per character. In the
                        // example above, 6 such characters need 12 + 4 units, which exceeds 14, so
                        // they are cut to (14 - 4) / 2 = 5 characters.
                        source = source.toString().substring(0, (16 - text.length() - resuleLen) / 2);
                    }
                } else {
                    //这里不是输入都是中文的
                    if (sLen + resuleLen > (16 - text.length())) {
                        // For other input, each character costs 1. With a budget of 16 and 10
                        // used, 8 typed characters are cut to 16 - 10 = 6.
                        source = source.toString().substring(0, (16 - text.length() - resuleLen));
                    }
                }

                return source;
            }
        };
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
                String str = s.toString();
                // A leading space causes the text to be reset to its trimmed form, which also
                // drops trailing spaces. The new text no longer starts with a space, so the
                // watcher does not loop.
                if (str.startsWith(" ")) {
                    etNickname.setText(str.trim());
                }
            }
        });
    }

    /**
     * The request codes passed to the pickers are 18 for the avatar, 19 for the video and 20 to 23
     * for photo1 to photo4. onActivityResult dispatches on the same values.
     */
    @OnClick({R.id.iv_image, R.id.fl_change_photo1, R.id.fl_change_photo2, R.id.fl_change_photo3, R.id.fl_change_photo4, R.id.tv_keep, R.id.fl_change_avatar, R.id.fl_change_video, R.id.iv_edit_name, R.id.fl_user_signature,
            R.id.riv_avatar, R.id.riv_video_cover, R.id.riv_photo1, R.id.riv_photo2, R.id.riv_photo3, R.id.riv_photo4, R.id.fl_join_city, R.id.fl_hometown, R.id.siv_education, R.id.siv_age, R.id.siv_introduction, R.id.siv_height, R.id.siv_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                this.onBackPressed();
                break;
            case R.id.fl_change_avatar:
                openImagePicker(18);
                break;
            case R.id.fl_change_video:
                openVideoPicker(19);
                break;
            case R.id.fl_change_photo1:
                openImagePicker(20);
                break;
            case R.id.fl_change_photo2:
                openImagePicker(21);
                break;
            case R.id.fl_change_photo3:
                openImagePicker(22);
                break;
            case R.id.fl_change_photo4:
                openImagePicker(23);
                break;
            case R.id.iv_edit_name:
                // Moves the cursor to the end and focuses the nickname before showing the
                // keyboard, so typing appends to the current name.
                etNickname.setSelection(etNickname.getText().length());
                etNickname.requestFocus();
                showKeyboard(etNickname);
                break;
            case R.id.fl_user_signature:
                openLabelSelector();
                break;
            case R.id.riv_avatar:
                // Tapping a filled image previews it, while tapping an empty photo or video slot
                // opens the picker for that slot instead.
                AlbumPreviewActivity.previewUrl(this, avatarUrl);
                break;
            case R.id.riv_video_cover:
                if (video == null) {
                    openVideoPicker(19);
                } else {
                    //视频手机点击跳转播放页
                    AlbumPreviewActivity.previewVideoUrl(this, video.getImg_url());
                }
                break;
            case R.id.riv_photo1:
                if (photo1 == null) {
                    openImagePicker(20);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo1.getImg_url());
                }
                break;
            case R.id.riv_photo2:
                if (photo2 == null) {
                    openImagePicker(21);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo2.getImg_url());
                }
                break;
            case R.id.riv_photo3:
                if (photo3 == null) {
                    openImagePicker(22);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo3.getImg_url());
                }
                break;
            case R.id.riv_photo4:
                if (photo4 == null) {
                    openImagePicker(23);
                } else {
                    AlbumPreviewActivity.previewUrl(this, photo4.getImg_url());
                }
                break;
            case R.id.tv_keep:
                submitProfile();
                break;
            case R.id.fl_join_city:
                joinCityText = tvJoinCity.getText().toString().trim();
                if (!TextUtils.isEmpty(joinCityText));
                break;
            case R.id.siv_height:
                // Closes the keyboard before the picker opens.
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.siv_weight:
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.siv_age:
                hideKeyboard();
                showAgePicker();
                break;
            case R.id.siv_introduction:
                // Passes the current signature to its editor; the reply comes back through
                // signatureLauncher.
                Intent intent = new Intent(this, UserSignatureActivity.class);
                intent.putExtra("user_signature", signature);
                signatureLauncher.launch(intent);
                break;
            case R.id.fl_hometown:
                // Hometown needs the parsed data. While parsing is still running a toast says so.
                // After an error the status and thread are reset and the parse starts again, and
                // the user taps again once it succeeds.
                if (parseStatus == PARSE_STATUS_SUCCESS) {
                    showHometownPicker();
                } else if (parseStatus == PARSE_STATUS_NONE) {
                    ToastHelper.showCenterToast(this, "数据解析中");
                } else if (parseStatus == PARSE_STATUS_ERROR) {
                    ToastHelper.showCenterToast(this, "数据解析错误，请重试");
                    parseStatus = PARSE_STATUS_NONE;
                    thread = null;
                    startParse();
                }
                break;
            case R.id.siv_education:
                hideKeyboard();
                showEducationPicker();
                break;
        }
    }

    /**
     * Each picker is built once and reused, and its initial selection is computed only then, from
     * the value shown at that time. Later taps just show it again if it is not already showing.
     */
    private void showAgePicker() {
        if (agePicker != null) {
            if (!agePicker.isShowing()) {
                agePicker.show();
            }
        } else {
            List<String> list = new ArrayList<>();
            // Ages 18 to 50 give 33 entries, so index = age - 18. An empty field starts at index
            // 4, which is 22, and a shown 25 selects index 7.
            for (int i = 18; i <= 50; i++) {
                list.add(String.valueOf(i));
            }
            agePicker = new OptionPicker<>(this, list);
            String text = sivAge.getText();
            if (TextUtils.isEmpty(text)) {
                agePicker.setSelectedIndex(4);
            } else {
                int num = Integer.parseInt(text) - 18;
                agePicker.setSelectedIndex(num);
            }
            agePicker.setLabel(getString(R.string.unit_age));
            agePicker.setTitle(getString(R.string.select_age));
            agePicker.setOnOptionSelectedListener((index, item) -> {
                onAgeSelected(index, item);
            });
            agePicker.show();
        }
    }

    private void onAgeSelected(int index, String item) {
        sivAge.setText(item);
    }

    private void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
        } else {
            List<String> list = new ArrayList<>();
            // Heights run from 140 to 230, so index = height - 140. An empty field starts at 28,
            // which is 168, and "175CM" is stripped to 175 and selects 35.
            for (int i = 140; i <= 230; i++) {
                list.add(String.valueOf(i));
            }
            heightPicker = new OptionPicker<>(this, list);
            String text = sivHeight.getText();
            if (TextUtils.isEmpty(text)) {
                heightPicker.setSelectedIndex(28);
            } else {
                if (text.contains("CM")) {
                    text = text.replace("CM", "");
                }
                int num = Integer.parseInt(text) - 140;
                heightPicker.setSelectedIndex(num);
            }
            heightPicker.setLabel("CM");
            heightPicker.setTitle(getString(R.string.select_height));
            heightPicker.setOnOptionSelectedListener((index, item) -> {
                onHeightSelected(index, item);
            });
            heightPicker.show();
        }
    }

    private void onHeightSelected(int index, String item) {
        // The unit is added back to the shown text, so submitProfile sends the height with its
        // suffix, e.g. "175CM".
        sivHeight.setText(item + "CM");
    }

    private void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
        } else {
            List<String> list = new ArrayList<>();
            // Weights run from 30 to 120, so index = weight - 30. An empty field starts at 20,
            // which is 50, and "65KG" selects 35.
            for (int i = 30; i <= 120; i++) {
                list.add(String.valueOf(i));
            }
            weightPicker = new OptionPicker<>(this, list);
            String text = sivWeight.getText();
            if (TextUtils.isEmpty(text)) {
                weightPicker.setSelectedIndex(20);
            } else {
                if (text.contains("KG")) {
                    text = text.replace("KG", "");
                }
                int num = Integer.parseInt(text) - 30;
                weightPicker.setSelectedIndex(num);
            }
            weightPicker.setLabel("KG");
            weightPicker.setTitle(getString(R.string.select_weight));
            weightPicker.setOnOptionSelectedListener((index, item) -> {
                onWeightSelected(index, item);
            });
            weightPicker.show();
        }
    }

    private void onWeightSelected(int index, String item) {
        sivWeight.setText(item + "KG");
    }

    private void showEducationPicker() {
        if (educationPicker != null) {
            if (!educationPicker.isShowing()) {
                educationPicker.show();
            }
        } else {
            // An entry's index is its position in this list, and an empty field starts at index 1,
            // the second entry. For a shown value not found in the list, indexOf gives -1.
            List<String> list = new ArrayList<>();
            list.add("研究生");
            list.add("本科");
            list.add("大专");
            list.add("初中");
            list.add("高中");
            educationPicker = new OptionPicker<>(this, list);
            String text = sivEducation.getText();
            if (TextUtils.isEmpty(text)) {
                educationPicker.setSelectedIndex(1);
            } else {
                int num = list.indexOf(text);
                educationPicker.setSelectedIndex(num);
            }
            educationPicker.setLabel("");
            educationPicker.setTitle(getString(R.string.select_education));
            educationPicker.setOnOptionSelectedListener((index, item) -> {
                onEducationSelected(index, item);
            });
            educationPicker.show();
        }
    }

    private void onEducationSelected(int index, String item) {
        sivEducation.setText(item + "");
    }

    private void submitProfile() {
        // The checks run in order: the video first, then all four photos, then a non-empty
        // nickname. The first failure shows its toast and nothing is sent.
        if (video == null) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.upload_video_tips));
            return;
        }
        if (photo1 == null || photo2 == null || photo3 == null || photo4 == null) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.upload_photo_tips));
            return;
        }
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.enter_nickname));
            return;
        }
        // Height, weight, age and education are sent as shown, so height and weight carry their
        // unit suffix.
        String height = sivHeight.getText().trim();
        String weight = sivWeight.getText().trim();
        String age = sivAge.getText().trim();
        String education = sivEducation.getText().trim();
        String city = tvJoinCity.getText().toString().trim();
        // Removes the add entry that showUserInfo may have placed in the shared list, so it is
        // never saved as a label.
        if (labels.contains("添加标签")) {
            labels.remove("添加标签");
        }
        // Joins the labels with commas and no spaces, so ["a", "b", "c"] becomes "a,b,c", and no
        // labels give an empty string.
        String label = "";
        if (labels.size() != 0) {
            label = labels.get(0);
            for (int i = 1; i < labels.size(); i++) {
                label += "," + labels.get(i);
            }
        }
        // The progress dialog is dismissed either by UpdateUserInfoCallback on success or by the
        // error handler below.
        showProgressDialog(null);
        Disposable disposable = AppApi.getInstance()
                .updateUser(age, nickname, avatarUrl, this.signature, height, weight, label, education, hometown, -1, city, "")
                .subscribe(new UpdateUserInfoCallback(FemaleEditInfoActivity.this), new ApiErrorCallback("/api/user/update") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String errorMessage = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errorMessage) ? getString(R.string.modify_info_error) : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen in memory. If
     * the activity is gone when the reply arrives, nothing is done, not even the database save.
     */
    private static class UpdateUserInfoCallback implements Consumer<UpdateUserInfoBean> {
        private WeakReference<FemaleEditInfoActivity> activityRef;

        public UpdateUserInfoCallback(FemaleEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UpdateUserInfoBean bean) {
            if (activityRef == null || activityRef.get() == null) return;
            FemaleEditInfoActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            UserInfo userInfo = bean.getUser_info();
            AppDatabaseManager userInfoCache = AppDatabaseManager.getInstance();
            // The returned user is saved to the local database before the screen closes, so other screens
            // read the updated profile.
            userInfoCache.saveUserInfo(userInfo);
            ToastHelper.showCenterToast(activity.getApplicationContext(), activity.getString(R.string.keep_info_success));
            activity.finish();
        }
    }

    /**
     * Opens a single-image gallery that returns its result under the given request code. The crop
     * engine is built with a flag that is true only for the avatar code 18, and the chosen image
     * goes through the compress engine before it is returned.
     */
    private void openImagePicker(int type) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(api.ImageEngineProvider.getEngine())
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
                .setCropEngine(PictureConfig.getCropEngine(type == 18, 100))
                .setCompressEngine(PictureConfig.getCompressEngine(true, 600))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(type);
    }

    /**
     * Uses the same selector setup for one video, with a 30-second limit for both filtering and
     * recording and no crop engine. The result returns under the video code 19.
     */
    private void openVideoPicker(int type) {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(api.ImageEngineProvider.getEngine())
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
                .forResult(type);
    }

    private void showHometownPicker() {
        // A new picker is built on every open, and its selection is not preset from the current
        // hometown.
        OptionsPickerView pickerView = new OptionsPickerBuilder(FemaleEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx_1 = "";
                String tx_2 = "";

                // Each level is read only when it has entries, so a province without cities or a
                // city without areas does not index into an empty list.
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }

                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    tx_1 = options2Items.get(options1).get(options2);
                }
                if (options2Items.size() > 0 &&
                        options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0) {
                    tx_2 = options3Items.get(options1).get(options2).get(options3);
                }
                // The three names are joined with no separator, so province "A", city "B" and area
                // "C" give "ABC". This string is what submitProfile sends.
                hometown = tx + tx_1 + tx_2;
                tvHometown.setText(hometown);
            }
        })
                .setTitleText("城市选择")
                .setTitleBgColor(getResources().getColor(R.color.color_101019))
                .setTitleColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.color_14ffffff))
                .setTextColorOut(getResources().getColor(R.color.color_595961))
                .setTextColorCenter(getResources().getColor(R.color.white))
                .setContentTextSize(18)
                .setBgColor(getResources().getColor(R.color.color_101019))
                .setCancelColor(getResources().getColor(R.color.color_D9D9D9))
                .setSubmitColor(getResources().getColor(R.color.white))
                .build();
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists, in which case nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void startParse() {
        // Parsing always starts through the handler so the thread field is only checked and set on
        // the main thread.
        handler.sendEmptyMessage(MSG_PARSE_JSON_START);
    }

    //在子线程中解析地址省市区数据
    private void loadProvinceData() {
        // Clears the lower levels first so a retry after an error rebuilds them instead of
        // appending a second copy; the top level is replaced below.
        options2Items.clear();
        options3Items.clear();
        String JsonData = new AssetReader().readAssetFile(this, "province.json");//获取assets目录下的json文件数据
        options1Items = parseJsonBeans(JsonData);//解析成实体

        // For each province, collects its city names and, in the same order, each city's area
        // list. Because of this, options2Items.get(i).get(c) and options3Items.get(i).get(c)
        // describe the same city.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = options1Items.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                cityAreaList.addAll(options1Items.get(i).getCityList().get(c).getArea());
                province_AreaList.add(cityAreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // This is sent even after a parse error, in which case the handler keeps the error status.
        handler.sendEmptyMessage(MSG_PARSE_JSON_SUCCESS);
    }

    /**
     * Turns each element of the JSON array into a JsonBean with Gson. On any failure it reports
     * ERROR to the handler and returns the beans parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {
        ArrayList<JsonBean> jsonBeanList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);

            Gson parser = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean address = parser.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                jsonBeanList.add(address);
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_JSON_ERROR);
        }
        return jsonBeanList;
    }

    //上传进度及结果回调
    private static class UploadListener implements api.UploadListener {
        private WeakReference<FemaleEditInfoActivity> activityRef;

        public UploadListener(FemaleEditInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Routes an upload result by the activity's pendingPhotoType. A null or empty list means
         * failure, so the dialog closes, a toast shows and the slot is cleared. An avatar result
         * (0) only updates avatarUrl and the view and closes the dialog here. Video (1) and photo
         * (2 to 5) results go on to publishServiceItem, whose callbacks close the dialog.
         */
        @Override
        public void onUploadResult(List<OSSImageBean> list, int type) {
            if (activityRef == null || activityRef.get() == null) return;
            FemaleEditInfoActivity activity = activityRef.get();
            if (list == null || list.isEmpty()) {
                activity.dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), activity.getString(R.string.upload_headimg_error));
                activity.pendingPhotoType = -1;
                return;
            }
            int photoType = activity.pendingPhotoType;
            if (photoType == 0) {
                // The view loads the local path, while avatarUrl keeps the remote URL. Neither
                // reaches the server until submitProfile.
                activity.avatarUrl = list.get(0).getUrl();
                Glide.with(App.getInstance()).load(list.get(0).getPath()).apply(RequestOptions.placeholderOf(R.mipmap.default_avatar)).into(activity.rivAvatar);
                activity.dismissLoadingDialog();
            } else if (photoType == 1) {
                String url = list.get(0).getUrl();
                url.toLowerCase().endsWith(".mp4");
                //视频封面取同名的png
                String cover = url.substring(0, url.lastIndexOf(".")) + ".png";
                // This is the id of the item being replaced, or 0 when the slot is empty, and it
                // is passed as photoId. Index 0 is the video and 1 to 4 are the photos, and the
                // last argument tells PhotoUploadCallback which field to set.
                int f_size = activity.video != null ? (int) activity.video.getId() : 0;
                activity.publishServiceItem(url, cover, f_size, 0, 1);
            } else if (photoType == 2) {
                String url = list.get(0).getUrl();
                String title = url;
                String desc = url;
                int f_size = activity.photo1 != null ? (int) activity.photo1.getId() : 0;
                activity.publishServiceItem(title, desc, f_size, 1, 2);
            } else if (photoType == 3) {
                String url = list.get(0).getUrl();
                String title = url;
                String desc = url;
                int f_size = activity.photo2 != null ? (int) activity.photo2.getId() : 0;
                activity.publishServiceItem(title, desc, f_size, 2, 3);
            } else if (photoType == 4) {
                String url = list.get(0).getUrl();
                String title = url;
                String desc = url;
                int f_size = activity.photo3 != null ? (int) activity.photo3.getId() : 0;
                activity.publishServiceItem(title, desc, f_size, 3, 4);
            } else if (photoType == 5) {
                String url = list.get(0).getUrl();
                String title = url;
                String desc = url;
                int f_size = activity.photo4 != null ? (int) activity.photo4.getId() : 0;
                activity.publishServiceItem(title, desc, f_size, 4, 5);
            }
            // Reset so no slot stays marked once its result has been handled.
            activity.pendingPhotoType = -1;
        }

        @Override
        public void onProgress(int progress) {
            // Forwards progress to the activity's loading dialog, but only while that dialog is
            // showing.
            if (activityRef == null || activityRef.get() == null) return;
            UploadProgressDialog dialog = activityRef.get().loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.setProgress(progress);
            }
        }
    }

    private static class PhotoUploadCallback implements Consumer<UploadPhotoBean> {
        private WeakReference<FemaleEditInfoActivity> activityRef;
        private int type;

        public PhotoUploadCallback(FemaleEditInfoActivity activity, int type) {
            activityRef = new WeakReference<>(activity);
            this.type = type;
        }

        @Override
        public void accept(UploadPhotoBean uploadPhotoBean) {
            // Applies a published item to its slot: type 1 sets the video and types 2 to 5 set
            // photo1 to photo4, mirroring pendingPhotoType. A null item still overwrites the field
            // but leaves the view unchanged.
            if (activityRef == null || activityRef.get() == null) return;
            FemaleEditInfoActivity activity = activityRef.get();
            activity.dismissLoadingDialog();
            switch (type) {
                case 1:
                    activity.video = uploadPhotoBean.getPhoto();
                    if (activity.video != null) {
                        ImageLoader.load(activity, activity.video.getCover(), activity.rivVideoCover);
                        activity.ivVideoStart.setVisibility(View.VISIBLE);
                        activity.flChangeVideo.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    activity.photo1 = uploadPhotoBean.getPhoto();
                    if (activity.photo1 != null) {
                        ImageLoader.load(activity, activity.photo1.getCover(), activity.rivPhoto1);
                        activity.flChangePhoto1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    activity.photo2 = uploadPhotoBean.getPhoto();
                    if (activity.photo2 != null) {
                        ImageLoader.load(activity, activity.photo2.getCover(), activity.rivPhoto2);
                        activity.flChangePhoto2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    activity.photo3 = uploadPhotoBean.getPhoto();
                    if (activity.photo3 != null) {
                        ImageLoader.load(activity, activity.photo3.getCover(), activity.rivPhoto3);
                        activity.flChangePhoto3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    activity.photo4 = uploadPhotoBean.getPhoto();
                    if (activity.photo4 != null) {
                        ImageLoader.load(activity, activity.photo4.getCover(), activity.rivPhoto4);
                        activity.flChangePhoto4.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without touching pendingPhotoType or the dialog.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 18: //选择头像
                // For the avatar, only the first selected file is uploaded, under the avatar file
                // type; an empty selection does nothing.
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                //判断是否有
                if (result.size() > 0) {
                    LocalMedia media = result.get(0);
                    pendingPhotoType = 0;
                    showLoadingDialog();
                    //个人资料头像上传
                    if (uploadListener == null)
                        uploadListener = new UploadListener(this);
                    String realPath = MediaFileUtils.getRealFilePath(media);
                    List<String> filePaths = new ArrayList<>();
                    filePaths.add(realPath);
                    OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.AVATAR, filePaths);
                }
                break;
            case 19: //选择视频
                List<LocalMedia> videos = PictureSelector.obtainSelectorList(data);
                if (videos.size() > 0) {
                    pendingPhotoType = 1;
                    LocalMedia media = videos.get(0);
                    //视频类型判断
                    if (media.getChooseModel() == SelectMimeType.ofVideo() &&
                            !"video/mp4".equals(media.getMimeType())) {
                        ToastHelper.showCenterToast(App.getInstance(), getString(R.string.video_is_only_mp4_match));
                        return;
                    }
                    //视频压缩并上传

                    String realPath = MediaFileUtils.getRealFilePath(media);
                    // The dialog is shown and its hint changed before compression starts, so the
                    // user sees that work is under way during the slow step.
                    showLoadingDialog();
                    //update dialog message
                    loadingDialog.setHint(getString(R.string.video_processing));
                    if (uploadListener == null) {
                        uploadListener = new UploadListener(this);
                    }
                    // Both the compressed and the fallback upload report through the same
                    // listener, which then sees pendingPhotoType 1.
                    compressAndUpload(realPath);
                }
                break;
            // For each photo slot, every selected file is uploaded under the album type. Files
            // below 200 * 1024 = 204800 bytes only trigger a hint toast and are still uploaded.
            case 20: /*相册1*/
                List<LocalMedia> result1 = PictureSelector.obtainSelectorList(data);
                List<String> filePaths = new ArrayList<>(result1.size());
                LocalMedia media1;
                for (LocalMedia r : result1) {
                    media1 = r;
                    if (media1.getSize() < 200 * 1024) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    String realFilePath = MediaFileUtils.getRealFilePath(media1);
                    filePaths.add(realFilePath);
                }
                // Set right before the upload so the listener knows which slot the result fills;
                // codes 20 to 23 map to 2 to 5.
                pendingPhotoType = 2;
                showLoadingDialog();
                if (uploadListener == null)
                    uploadListener = new UploadListener(this);

                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, filePaths);
                break;
            case 21: /*相册2*/
                List<LocalMedia> result2 = PictureSelector.obtainSelectorList(data);
                List<String> filePaths2 = new ArrayList<>(result2.size());
                LocalMedia media2;
                for (LocalMedia r : result2) {
                    media2 = r;
                    if (media2.getSize() < 200 * 1024) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    String realFilePath = MediaFileUtils.getRealFilePath(media2);
                    filePaths2.add(realFilePath);
                }
                pendingPhotoType = 3;
                showLoadingDialog();
                if (uploadListener == null)
                    uploadListener = new UploadListener(this);

                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, filePaths2);
                break;
            case 22: /*相册3*/
                List<LocalMedia> result3 = PictureSelector.obtainSelectorList(data);
                List<String> filePaths3 = new ArrayList<>(result3.size());
                LocalMedia media3;
                for (LocalMedia r : result3) {
                    media3 = r;
                    if (media3.getSize() < 200 * 1024) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    String realFilePath = MediaFileUtils.getRealFilePath(media3);
                    filePaths3.add(realFilePath);
                }
                pendingPhotoType = 4;
                showLoadingDialog();
                if (uploadListener == null)
                    uploadListener = new UploadListener(this);

                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, filePaths3);
                break;
            case 23: /*相册4*/
                List<LocalMedia> result4 = PictureSelector.obtainSelectorList(data);
                List<String> filePaths4 = new ArrayList<>(result4.size());
                LocalMedia media4;
                for (LocalMedia r : result4) {
                    media4 = r;
                    if (media4.getSize() < 200 * 1024) {
                        ToastHelper.showToastRes(App.getInstance(), R.string.min_photo_hint);
                    }
                    String realFilePath = MediaFileUtils.getRealFilePath(media4);
                    filePaths4.add(realFilePath);
                }
                pendingPhotoType = 5;
                showLoadingDialog();
                if (uploadListener == null)
                    uploadListener = new UploadListener(this);
                OssUploader.getInstance(uploadListener).uploadAll(UploadFileType.ALBUM, filePaths4);
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the video off the main thread and uploads the compressed file. If compression
     * fails, the original file is uploaded instead, so the chosen video still reaches the server.
     * An empty path stops at once with an error toast.
     */
    private void compressAndUpload(final String url) {
        if (TextUtils.isEmpty(url)) {
            dismissLoadingDialog();
            ToastHelper.showCenterToast(this, getString(R.string.upload_error));
            return;
        }
        // subscribeOn puts the compression on the io scheduler wherever it sits in the chain, and
        // observeOn moves the upload call back to the main thread.
        Disposable disposable = Observable.just(url)
                .map(path -> compressVideo(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, s);
                    }
                }, new ApiErrorCallback(getString(R.string.video_compress_error)) {
                    @Override
                    public void onError(ForestException e) {
                        //压缩失败时上传原文件
                        OssUploader.getInstance(uploadListener).uploadSingle(UploadFileType.ALBUM, url);
                    }
                });
        disposables.add(disposable);
    }

    private String compressVideo(String path) throws Exception {
        return compressFile(path);
    }

    private String compressFile(String path) throws Exception {
        // Writes the compressed video into the directory given by getImageDir and returns the new
        // file's path.
        return SiliCompressor.with(this).compressVideo(path, MediaFileUtils.getImageDir(this));
    }

    /**
     * Publishes one uploaded media item with a name, a description, the replaced item's id and a
     * slot index. On success, PhotoUploadCallback fills the slot chosen by type. On failure, the
     * dialog closes and the server message, or a generic text when that message is empty, is
     * shown.
     */
    private void publishServiceItem(String name, String describe, int photoId, int index, int type) {
        Disposable disposable = AppApi.getInstance().uploadPhoto(name, describe, photoId, index)
                .subscribe(new PhotoUploadCallback(FemaleEditInfoActivity.this, type), new ApiErrorCallback("/api/service-items/publish") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        String errorMessage = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errorMessage) ? "请求失败" : errorMessage);
                    }
                });
        disposables.add(disposable);
    }

}
