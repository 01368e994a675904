/*
 * Collects the first page of profile verification (height, weight, chest, education and a list of
 * labels) and passes them to AccredUserinfoActivity2, together with the verifyData string from the
 * launching intent. onCreate binds the views, reads a locally stored UserInfo for the saved uid,
 * then requests the user center. bindUserInfo fills the form from the server's user info on
 * success, or from the local copy on failure. Each field opens an OptionPicker that is built on
 * first use and writes its selection back into the SelectItemView. The labels list goes to
 * SelectUserLabelActivity and comes back through labelLauncher; a trailing "添加标签" entry only
 * serves as the add button.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.label.WithAddLabelView;
import com.book.assistant.ui.view.picker.OptionPicker;

import api.AppApi;

import app.support.KvStore;
import app.support.ToastHelper;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 资料认证页面1
 *
 */
public class AccredUserinfoActivity1 extends BaseActivity {
    /**
     * Views injected by ButterKnife.bind in onCreate through the generated binding class; they are
     * null before that call and again after unbind.
     */
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.siv_height)
    SelectItemView sivHeight;
    @BindView(R.id.siv_weight)
    SelectItemView sivWeight;
    @BindView(R.id.siv_chest)
    SelectItemView sivChest;
    @BindView(R.id.siv_education)
    SelectItemView sivEducation;
    @BindView(R.id.wlv_label)
    WithAddLabelView wlvLabel;
    /**
     * Profile used to prefill the form: first the local database record, then the server copy once
     * loadUserCenter succeeds.
     */
    private UserInfo userInfo;
    /**
     * Set by UserInfoConsumer when the user center request succeeds.
     */
    private MineBean mineBean; // 用户信息
    /**
     * Each picker is created on first use and reused afterwards, so its option list and listener
     * are built once per activity.
     */
    private OptionPicker<String> heightPicker;
    private OptionPicker<String> weightPicker;
    private OptionPicker<String> chestPicker;
    private OptionPicker<String> educationPicker;
    /**
     * Labels shown and submitted; may end with the "添加标签" placeholder, which is stripped before
     * submit.
     */
    private List<String> labels; // 标签
    /**
     * Passed unchanged to AccredUserinfoActivity2; stays "" when there is no intent, but becomes
     * null when the intent lacks the extra.
     */
    private String verifyData = ""; // 认证数据


    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; receives the labels chosen in SelectUserLabelActivity.
     */
    ActivityResultLauncher<Intent> labelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result != null) {
                Intent data = result.getData();
                if (data != null) {
                    // 处理回调结果
                    if (result.getResultCode() == RESULT_OK) {
                        // The JSON array is parsed twice into two separate lists, so appending the
                        // placeholder to labels leaves tempLabels holding only the selected count.
                        List<String> tempLabels = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
                        labels = JSON.parseArray(data.getStringExtra("user_select_label"), String.class);
                        // Five or fewer selected labels get the add entry appended, e.g. 3 labels
                        // become 4 items; six or more get no add entry.
                        if (tempLabels.size() <= 5) {
                            labels.add("添加标签");
                        }
                        // Replaces the whole content of the label view with the new list.
                        wlvLabel.setData(labels.toArray(new String[labels.size()]));
                    }
                }
            }

        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accred_userinfo1);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, overwriting the "" default.
            verifyData = intent.getStringExtra("user_verify_data");
        }

        // Local fallback profile, looked up by the uid stored in KvStore, with 0 when none is
        // saved.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
        initLabels();
    }

    private void initLabels() {
        // Starts empty so labels is non-null if next is pressed before the request returns.
        labels = new ArrayList<>();
        loadUserCenter();
    }

    private void showChestPicker() {
        // Reuses the existing picker and calls show again only when it is not already on screen.
        if (chestPicker != null) {
            if (!chestPicker.isShowing()) {
                chestPicker.show();
            }
            return;
        }
        // Fixed options A to F; the chosen text is written verbatim into sivChest.
        List<String> data = new ArrayList<>();
        data.add("A");
        data.add("B");
        data.add("C");
        data.add("D");
        data.add("E");
        data.add("F");

        chestPicker = new OptionPicker<>(this, data);
        String currentText = sivChest.getText();
        if (TextUtils.isEmpty(currentText)) {
            // An empty field preselects index 1, i.e. "B".
            chestPicker.setSelectedIndex(1);
        } else {
            // indexOf returns -1 when the current text is not one of the options, and that value
            // is passed on as is.
            int pos = data.indexOf(currentText);
            chestPicker.setSelectedIndex(pos);
        }
        chestPicker.setLabel("");
        chestPicker.setTitle(getString(R.string.select_chest));
        chestPicker.setOnOptionSelectedListener((index, item) -> onChestSelected(index, item));
        chestPicker.show();
    }

    private void showEducationPicker() {
        if (educationPicker != null) {
            if (!educationPicker.isShowing()) {
                educationPicker.show();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        data.add("研究生");
        data.add("本科");
        data.add("大专");
        data.add("高中");
        data.add("初中");
        educationPicker = new OptionPicker<>(this, data);
        String currentText = sivEducation.getText();
        if (TextUtils.isEmpty(currentText)) {
            // An empty field preselects index 1, "本科".
            educationPicker.setSelectedIndex(1);
        } else {
            int pos = data.indexOf(currentText);
            educationPicker.setSelectedIndex(pos);
        }
        educationPicker.setLabel("");
        educationPicker.setTitle(getString(R.string.select_education));
        educationPicker.setOnOptionSelectedListener((index, item) -> onEducationSelected(index, item));
        educationPicker.show();

    }

    private void showHeightPicker() {
        if (heightPicker != null) {
            if (!heightPicker.isShowing()) {
                heightPicker.show();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        // 91 options, from "140" at index 0 through "230" at index 90.
        for (int i = 140; i <= 230; i++) {
            data.add(String.valueOf(i));
        }
        heightPicker = new OptionPicker<>(this, data);
        String currentText = sivHeight.getText();
        if (TextUtils.isEmpty(currentText)) {
            // Index 28 preselects 140 + 28 = 168.
            heightPicker.setSelectedIndex(28);
        } else {
            // The field holds values like "175CM"; the suffix is stripped and the number mapped
            // back to an index, 175 - 140 = 35.
            if (currentText.contains("CM")) {
                currentText = currentText.replace("CM", "");
            }
            int pos = Integer.parseInt(currentText);
            heightPicker.setSelectedIndex(pos - 140);
        }
        // "CM" is shown beside the wheel; onHeightSelected appends the same suffix to the field
        // text.
        heightPicker.setLabel("CM");
        heightPicker.setTitle(getString(R.string.select_height));
        heightPicker.setOnOptionSelectedListener((index, item) -> onHeightSelected(index, item));
        heightPicker.show();

    }


    private void showWeightPicker() {
        if (weightPicker != null) {
            if (!weightPicker.isShowing()) {
                weightPicker.show();
            }
            return;
        }
        List<String> data = new ArrayList<>();
        // 91 options, from "30" at index 0 through "120" at index 90.
        for (int i = 30; i <= 120; i++) {
            data.add(String.valueOf(i));
        }
        weightPicker = new OptionPicker<>(this, data);
        String currentText = sivWeight.getText();
        if (TextUtils.isEmpty(currentText)) {
            // Index 20 preselects 30 + 20 = 50.
            weightPicker.setSelectedIndex(20);
        } else {
            // "65KG" becomes 65, giving index 65 - 30 = 35.
            if (currentText.contains("KG")) {
                currentText = currentText.replace("KG", "");
            }
            int pos = Integer.parseInt(currentText);
            weightPicker.setSelectedIndex(pos - 30);
        }
        weightPicker.setLabel("KG");
        weightPicker.setTitle(getString(R.string.select_weight));
        weightPicker.setOnOptionSelectedListener((index, item) -> onWeightSelected(index, item));
        weightPicker.show();
    }

    private void initView() {
        mTxtTitle.setText("资料认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }


    @OnClick({R.id.iv_image, R.id.siv_height, R.id.siv_weight, R.id.siv_chest, R.id.siv_education, R.id.tv_next, R.id.fl_user_signature})
    public void onViewClicked(View view) {
        // Picker clicks hide the soft keyboard before the picker dialog opens.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.siv_height:
                hideKeyboard();
                showHeightPicker();
                break;
            case R.id.siv_weight:
                hideKeyboard();
                showWeightPicker();
                break;
            case R.id.siv_chest:
                hideKeyboard();
                showChestPicker();
                break;
            case R.id.siv_education:
                hideKeyboard();
                showEducationPicker();
                break;
            case R.id.fl_user_signature:
                openLabelSelect();
                break;
            case R.id.tv_next:
                // Validation checks height, weight, chest, education, then labels, and stops at
                // the first empty one with its own toast.
                String height = sivHeight.getText().trim();
                if (TextUtils.isEmpty(height)) {
                    ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_select_height));
                    return;
                }
                String weight = sivWeight.getText().trim();
                if (TextUtils.isEmpty(weight)) {
                    ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_select_weight));
                    return;
                }
                String chest = sivChest.getText().trim();
                if (TextUtils.isEmpty(chest)) {
                    ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_select_chest));
                    return;
                }
                String education = sivEducation.getText().trim();
                if (TextUtils.isEmpty(education)) {
                    ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_select_education));
                    return;
                }

                // The placeholder is removed from the list itself, so it neither counts as a label
                // nor ends up in the joined string.
                if (labels.contains("添加标签")) {
                    labels.remove("添加标签");
                }
                if (labels.size() <= 0) {
                    ToastHelper.showCenterToast(getApplicationContext(), getString(R.string.please_select_label));
                    return;
                }
                // Joins labels with commas, e.g. ["a","b","c"] becomes "a,b,c"; the size check
                // above guarantees at least one entry.
                String labelsStr = "";
                if (labels.size() != 0) {
                    labelsStr = labels.get(0);
                    for (int i = 1; i < labels.size(); i++) {
                        labelsStr += (","+labels.get(i));
                    }
                }

                // Height and weight go out as read from the fields, with unit suffixes such as
                // "175CM" and "65KG".
                Intent intent = new Intent(this, AccredUserinfoActivity2.class);
                intent.putExtra("user_verify_data", this.verifyData);
                intent.putExtra("user_height", height);
                intent.putExtra("user_weight", weight);
                intent.putExtra("user_chest", chest);
                intent.putExtra("user_education", education);
                intent.putExtra("user_label", labelsStr);
                startActivity(intent);

                break;

        }
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        // Height and weight are made to end with their unit, so "175" shows as "175CM" and "175CM"
        // stays as is; the pickers expect this form when parsing the current value.
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            if (userInfo.getHeight().contains("CM")) {
                sivHeight.setText(String.valueOf(userInfo.getHeight()));
            } else {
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
        // Bust and education are shown as received; an empty value leaves the field untouched.
        if (!TextUtils.isEmpty(userInfo.getBust())) {
            sivChest.setText(String.valueOf(userInfo.getBust()));
        }
        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            sivEducation.setText(String.valueOf(userInfo.getEducation()));
        }
        // Both currentLabels and labels come from getLabel; the placeholder is added to
        // currentLabels for display.
        List<String> currentLabels = userInfo.getLabel();
        labels = userInfo.getLabel();

        // 标签不超过5个时在末尾追加“添加标签”入口
        if (!currentLabels.contains("添加标签")) {
            if (currentLabels.size() <= 5) {
                currentLabels.add("添加标签");
            }
        }
        wlvLabel.setData(currentLabels.toArray(new String[currentLabels.size()]));
        // The label view's add action opens the same selection screen as a tap on
        // fl_user_signature.
        wlvLabel.setOnAddLabelListener(this::openLabelSelect);

    }


    /**
     * 处理用户中心数据
     */
    static class UserInfoConsumer implements Consumer<MineBean> {
        /**
         * Held weakly so a pending request does not keep a closed activity reachable; the class is
         * static because a non-static inner class would hold an implicit strong reference.
         */
        private WeakReference<AccredUserinfoActivity1> activityRef;

        UserInfoConsumer(AccredUserinfoActivity1 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(MineBean mineBean) {
            // Once the activity has been collected, the response is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredUserinfoActivity1 activity = activityRef.get();
            // 加载用户中心数据
            activity.mineBean = mineBean;
            // The server user info replaces the locally loaded record before binding.
            activity.userInfo = mineBean.getUser_info();
            activity.bindUserInfo();
        }
    }

    /**
     * 请求用户数据
     */
    private void loadUserCenter() {
        // Success goes to UserInfoConsumer; on an API error the stack trace is printed and the
        // form is bound from the local database record instead.
        Disposable disposable = AppApi.getInstance().getMineCenter().subscribe(new UserInfoConsumer(this), new ApiErrorCallback("/api/user/center") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                bindUserInfo();
            }
        });
        // Registered with the base activity's disposables container when it exists.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private void openLabelSelect() {
        Intent intent = new Intent(this, SelectUserLabelActivity.class);
        // The current labels are sent as a JSON array; the result comes back through
        // labelLauncher.
        intent.putExtra("user_label", JSON.toJSONString(labels));
        labelLauncher.launch(intent);
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window's decor view exists, and then there is
        // nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The index is ignored; only the option text is stored.
     */
    private void onChestSelected(int index, String item) {
        sivChest.setText("" + item);
    }

    private void onEducationSelected(int index, String item) {
        sivEducation.setText("" + item);

    }

    private void onHeightSelected(int index, String item) {
        // The unit suffix is added so the text matches the form that showHeightPicker strips off
        // again.
        sivHeight.setText(item + "CM");

    }

    private void onWeightSelected(int index, String item) {
        sivWeight.setText(item + "KG");

    }

    /**
     * Finishes directly instead of going through the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onDestroy() {

        // Only the base class cleanup runs here.
        super.onDestroy();
    }

}
