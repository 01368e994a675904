/*
 * Gender-choice screen: the user taps the female or male row to select it, and the next button
 * starts PerfectInfoActivity with the choice as an int extra. selectedGender holds 0 for male and
 * 1 for female, and the selected state of the three views per option is always set opposite to the
 * other option.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.Analytics;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;

import manager.AppManager;

import im.NimHelper;

import app.support.KvStore;

public class PerfectGenderActivity extends BaseActivity {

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
    /**
     * 0 means male and 1 means female; the value is sent under the key perfect_user_gender.
     */
    public int selectedGender = 0;

    /**
     * Starts the screen from any Context with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PerfectGenderActivity.class));
    }

    /**
     * Must run after ButterKnife.bind because it reads the bound views; it sets both
     * selectedGender and the view states so they agree from the start.
     */
    public final void initView() {
        // 默认男
        selectedGender = 0;
        mLlMale.setSelected(true);
        mIvMale.setSelected(true);
        mIvMaleSelect.setSelected(true);
        mLlFemale.setSelected(false);
        mIvFemale.setSelected(false);
        mIvFemaleSelect.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        KvStore.clearUserData();
        NimHelper.logout2();
        AppManager.getInstance().startLogin(this);
        // 关闭除当前以外的所有Activity
        App.finishAllExcept(this, PerfectGenderActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_gender);
        // Binds the views and click handlers before initView touches them; reversing the two would
        // hit null fields.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_female, R.id.ll_male, R.id.bt_next, R.id.iv_image})
    public void onViewClicked(View view) {
        // Each option branch logs an analytics event, then sets selectedGender and swaps the
        // selected flags on both rows.
        switch (view.getId()) {
            case R.id.ll_female:
                Analytics.onEvent("", 1507);
                selectedGender = 1;
                mLlFemale.setSelected(true);
                mIvFemale.setSelected(true);
                mIvFemaleSelect.setSelected(true);
                mLlMale.setSelected(false);
                mIvMale.setSelected(false);
                mIvMaleSelect.setSelected(false);
                break;
            case R.id.ll_male:
                Analytics.onEvent("", 1506);
                selectedGender = 0;
                mLlMale.setSelected(true);
                mIvMale.setSelected(true);
                mIvMaleSelect.setSelected(true);
                mLlFemale.setSelected(false);
                mIvFemale.setSelected(false);
                mIvFemaleSelect.setSelected(false);
                break;
            // This screen stays on the stack after the next one starts. The extra carries the last
            // selection, for example 1 after tapping female.
            case R.id.bt_next:
                Intent intent = new Intent(this, PerfectInfoActivity.class);
                intent.putExtra("perfect_user_gender", selectedGender);
                startActivity(intent);

                break;
            // The back image reuses the back-button path, including its logout.
            case R.id.iv_image:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
