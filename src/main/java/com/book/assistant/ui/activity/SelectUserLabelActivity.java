/*
 * Lets the user choose profile labels from four groups, starting from labels passed in by the
 * caller, and returns the choice as a JSON array with RESULT_OK once at least three are chosen.
 * Each group's options come from a GlobalBean cached under "service_item_desc", matched by title.
 * A group that is missing or empty falls back to a string-array resource. The one selectedLabels
 * list is handed to all four SelectLabelView groups. onSelect does not change that list itself; it
 * only redraws the count and the selected-label strip. Removing a label from the strip takes it
 * out of the list and redraws every group.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.label.SelectLabelView;
import com.book.assistant.ui.view.label.SeletedLabelView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import listener.OnChangeLabelListener;
import listener.OnLabelSelectListener;

import app.support.KvStore;
import app.support.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectUserLabelActivity extends BaseActivity implements OnLabelSelectListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.slv_selected_label)
    public SeletedLabelView slvSelectedLabel;
    @BindView(R.id.tv_label_amount)
    public TextView tvLabelAmount;
    @BindView(R.id.slv_label_character)
    public SelectLabelView slvLabelCharacter;
    @BindView(R.id.slv_label_skill)
    public SelectLabelView slvLabelSkill;
    @BindView(R.id.slv_label_hobby)
    public SelectLabelView slvLabelHobby;
    @BindView(R.id.slv_label_game)
    public SelectLabelView slvLabelGame;
    @BindView(R.id.tv_keep)
    public TextView tvKeep;

    public UserInfo userInfo;
    public List<String> selectedLabels;
    public String[] characterLabels;
    public String[] skillLabels;
    public String[] hobbyLabels;
    public String[] gameLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user_label);
        ButterKnife.bind(this);
        // initView only fills the header and user info, so it can run before selectedLabels
        // exists.
        initView();

        // Must exist before addMatchingLabels and setDataWithSelected run below.
        selectedLabels = new ArrayList<>();

        // An optional JSON string array. If it is missing or empty, userLabels stays empty and
        // nothing is preselected.
        String userLabelStr = getIntent().getStringExtra("user_label");
        List<String> userLabels = new ArrayList<>();
        if (!TextUtils.isEmpty(userLabelStr)) {
            userLabels.addAll(JSON.parseArray(userLabelStr, String.class));
        }

        slvLabelCharacter.setOnSelectListener(this);
        slvLabelSkill.setOnSelectListener(this);
        slvLabelHobby.setOnSelectListener(this);
        slvLabelGame.setOnSelectListener(this);

        // An empty default skips parsing, leaving all four groups to the resource fallbacks below.
        String itemDesc = KvStore.getStringOr("service_item_desc", "");
        if (!TextUtils.isEmpty(itemDesc)) {
            GlobalBean globalBean = JSON.parseObject(itemDesc, GlobalBean.class);
            if (globalBean != null) {
                if (globalBean.getUser_label() != null && globalBean.getUser_label().size() != 0) {
                    // Titles that match none of the four groups are ignored, and a later entry
                    // with the same title overwrites the earlier one.
                    for (int i = 0; i < globalBean.getUser_label().size(); i++) {
                        if (globalBean.getUser_label().get(i).getTitle().equals("性格")) {
                            characterLabels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                        } else if (globalBean.getUser_label().get(i).getTitle().equals("技能")) {
                            skillLabels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                        } else if (globalBean.getUser_label().get(i).getTitle().equals("爱好")) {
                            hobbyLabels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                        } else if (globalBean.getUser_label().get(i).getTitle().equals("游戏")) {
                            gameLabels = globalBean.getUser_label().get(i).getDesc().toArray(new String[0]);
                        }
                    }
                }
            }
        }

        // Also covers a cached group whose desc list came back empty.
        if (characterLabels == null || characterLabels.length == 0) {
            characterLabels = getResources().getStringArray(R.array.label_character);
        }
        if (skillLabels == null || skillLabels.length == 0) {
            skillLabels = getResources().getStringArray(R.array.label_skill);
        }
        if (hobbyLabels == null || hobbyLabels.length == 0) {
            hobbyLabels = getResources().getStringArray(R.array.label_hobby);
        }
        if (gameLabels == null || gameLabels.length == 0) {
            gameLabels = getResources().getStringArray(R.array.label_game);
        }

        // Only labels found in a group's current options are preselected. For example, userLabels
        // ["a","x"] with options ["a","b"] selects "a", and "x" is dropped.
        addMatchingLabels(userLabels, characterLabels);
        addMatchingLabels(userLabels, skillLabels);
        addMatchingLabels(userLabels, hobbyLabels);
        addMatchingLabels(userLabels, gameLabels);

        // All four views receive the same list instance, so one list holds the whole selection.
        slvLabelCharacter.setDataWithSelected(characterLabels, selectedLabels);
        slvLabelSkill.setDataWithSelected(skillLabels, selectedLabels);
        slvLabelHobby.setDataWithSelected(hobbyLabels, selectedLabels);
        slvLabelGame.setDataWithSelected(gameLabels, selectedLabels);

        // The 12 appears in this class only as display text.
        tvLabelAmount.setText(selectedLabels.size() + "/12");
        slvSelectedLabel.setData(selectedLabels.toArray(new String[0]));
        slvSelectedLabel.setOnChangeLabelListener(new OnChangeLabelListener() {
            @Override
            public void onChangeLabel(String label) {
                // After removing the label, all four groups are redrawn so it shows as unselected
                // again.
                if (selectedLabels.contains(label)) {
                    selectedLabels.remove(label);
                }
                slvLabelCharacter.setDataWithSelected(characterLabels, selectedLabels);
                slvLabelSkill.setDataWithSelected(skillLabels, selectedLabels);
                slvLabelHobby.setDataWithSelected(hobbyLabels, selectedLabels);
                slvLabelGame.setDataWithSelected(gameLabels, selectedLabels);

                slvSelectedLabel.setData(selectedLabels.toArray(new String[0]));
                tvLabelAmount.setText(selectedLabels.size() + "/12");
            }
        });
    }

    @OnClick({R.id.iv_image, R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_keep:
                // Fewer than three labels keeps the user on the screen with a toast; for example,
                // two chosen labels are rejected.
                if (selectedLabels == null || selectedLabels.isEmpty() || selectedLabels.size() < 3) {
                    ToastHelper.showCenterToast(this, getString(R.string.select_like_label));
                    return;
                }
                Intent intent = new Intent();
                // Returned as a fastjson array string, the same form the caller passes in as
                // "user_label".
                intent.putExtra("user_select_label", JSON.toJSONString(selectedLabels));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Ignores its arguments and redraws the count and the strip from the current selectedLabels.
     */
    @Override
    public void onSelect(boolean isAdd, String label) {
        tvLabelAmount.setText(selectedLabels.size() + "/12");
        slvSelectedLabel.setData(selectedLabels.toArray(new String[0]));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void initView() {
        mTxtTitle.setText("选择标签");

        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);

        // Loads the profile from the local database by the uid stored in KvStore, which defaults
        // to 0 when no uid is stored.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        ImageLoader.load(this, userInfo.getAvatar(), rivAvatar);
        tvNickname.setText(userInfo.getNickname());
    }

    public final void addMatchingLabels(List<String> userLabels, String[] labels) {
        // With no incoming labels there is nothing to match, so the scan is skipped.
        if (userLabels.isEmpty()) {
            return;
        }
        for (String label : labels) {
            // contains compares with equals, so only exact text matches are preselected.
            if (userLabels.contains(label)) {
                selectedLabels.add(label);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
