/*
 * Drives a two-step identity verification screen. It shows a step 7 or step 8 fragment in one
 * container, then submits the name, ID number and avatar for an ID-card-and-face check. The
 * current step lives in `step`. nextStep, previousStep and the failure path of FaceVerifyConsumer
 * change it and then call refreshSteps, which highlights the matching indicator, toggles the
 * previous-step arrow and swaps in the cached fragment through switchFragment. onCreate must read
 * the launch extras and set fragmentManager before initView, because initView immediately shows
 * step 7. A passing check returns RESULT_OK and finishes; a failing one keeps the server message
 * in errorMessage and returns to step 7.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.FaceVerifyBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.fragment.BaseFragment;
import com.book.assistant.ui.fragment.RealStep7Fragment;
import com.book.assistant.ui.fragment.RealStep8Fragment;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.Objects;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;

/**
 * 入驻认证页面
 */
public class RealAccredActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.view_step1)
    public View view_step1;
    @BindView(R.id.view_step2)
    public View view_step2;
    @BindView(R.id.view_step3)
    public View view_step3;
    @BindView(R.id.view_step4)
    public View view_step4;
    @BindView(R.id.view_step5)
    public View view_step5;
    @BindView(R.id.view_step6)
    public View view_step6;
    @BindView(R.id.view_step7)
    public View view_step7;
    @BindView(R.id.view_step8)
    public View view_step8;
    @BindView(R.id.iv_pre_step)
    public ImageView ivPreStep;
    @BindView(R.id.fl_root_view)
    public FrameLayout flRootView;
    @BindView(R.id.tv_skip)
    public TextView tvSkip;


    /**
     * Set in onCreate before initView; switchFragment uses it for every fragment change.
     */
    public FragmentManager fragmentManager;
    /**
     * Created lazily in refreshSteps and then kept, so moving back and forth between steps reuses
     * the same fragment instances instead of creating new ones.
     */
    public RealStep7Fragment step7Fragment;
    public RealStep8Fragment step8Fragment;
    /**
     * Current step; starts at 7 and previousStep never lets it drop below 7. Only 7 and 8 have a
     * case in refreshSteps.
     */
    public int step = 7;
    /**
     * Overwritten with the server message each time the face check fails with a non-empty message.
     */
    public String errorMessage = "";
    /**
     * 认证动作类型：
     * 0：新增认证
     * 1：修改信息
     */
    public int authActionType = 0;
    //新一次认证校验时使用的姓名，身份证号，本人头像照片
    public String userAuthName = "";
    public String userAuthCardId = "";
    public String userAuthAvatar = "";

    /**
     * Success handler for requestFaceVerify. It holds the activity only through a WeakReference,
     * so a response that arrives after the activity has been collected is dropped instead of
     * touching a dead screen.
     */
    public static class FaceVerifyConsumer implements Consumer<FaceVerifyBean> {
        public WeakReference<RealAccredActivity> activityRef;

        public FaceVerifyConsumer(RealAccredActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(FaceVerifyBean response) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RealAccredActivity activity = activityRef.get();
            // The progress dialog opened in requestFaceVerify is closed first, whatever the
            // outcome.
            activity.dismissProgressDialog();
            //pass == 1 时代表通过
            if (response.getPass() == 1) {
                // For a new auth, the verified name, ID number and avatar go back to the caller as
                // result extras; for an edit, only an empty OK result is returned. Any other
                // action type leaves the activity open.
                if (activity.authActionType == 0) {//新增认证
                    Intent intent = new Intent();
                    intent.putExtra("user_auth_name", activity.userAuthName);
                    intent.putExtra("user_auth_card_id", activity.userAuthCardId);
                    intent.putExtra("user_auth_avatar", activity.userAuthAvatar);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                } else if (activity.authActionType == 1) {//修改信息
                    ToastHelper.showCenterToast(activity, "提交成功");
                    activity.setResult(RESULT_OK, new Intent());
                    activity.finish();
                }
            } else {//未通过
                // A failed check with an empty message changes nothing beyond closing the dialog.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    activity.errorMessage = response.getMsg();
                    // If the screen is already on step 7, the fragment is refreshed in place. From
                    // step 8 the step is reset to 7 and refreshSteps swaps the fragment back and
                    // hides the previous-step arrow.
                    if (activity.step == 7) {
                        if (activity.step7Fragment != null) {
                            activity.step7Fragment.refresh();
                        }
                    } else {
                        activity.step = 7;
                        activity.refreshSteps();
                    }
                }
            }
        }
    }

    /**
     * Error path of requestFaceVerify. As an inner class it reaches the activity directly: it
     * closes the progress dialog and toasts the server message, or the modify_info_error string
     * when the message is empty.
     */
    private class FaceVerifyCallback extends ApiErrorCallback {

        public FaceVerifyCallback() {
            // Hands the request path to ApiErrorCallback.
            super("/api/user-auth/id-card-and-face");
        }

        @Override
        public void onError(ForestException e) {
            RealAccredActivity.this.dismissProgressDialog();
            String msg = e.getMessage();
            ToastHelper.showCenterToast(App.getInstance(),
                    TextUtils.isEmpty(msg) ? RealAccredActivity.this.getString(R.string.modify_info_error) : msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_accred);
        // Binding must follow setContentView, since the lookups need the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The action type defaults to 0 (new auth); a missing name, ID number or avatar keeps
            // the "" default.
            authActionType = intent.getIntExtra("auth_action_type", 0);
            userAuthName = Objects.toString(intent.getStringExtra("user_auth_name"), "");
            userAuthCardId = Objects.toString(intent.getStringExtra("user_auth_card_id"), "");
            userAuthAvatar = Objects.toString(intent.getStringExtra("auth_auth_avatar"), "");
        }
        // Must be set before initView, whose refreshSteps call ends in switchFragment.
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the skip button and all eight step indicators, then shows step 7 through refreshSteps.
     */
    public final void initView() {
        mTxtTitle.setText("入驻认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        tvSkip.setVisibility(View.GONE);
        view_step1.setVisibility(View.GONE);
        view_step2.setVisibility(View.GONE);
        view_step3.setVisibility(View.GONE);
        view_step4.setVisibility(View.GONE);
        view_step5.setVisibility(View.GONE);
        view_step6.setVisibility(View.GONE);
        view_step7.setVisibility(View.GONE);
        view_step8.setVisibility(View.GONE);
        refreshSteps();
    }

    /**
     * Wired to both the back arrow and the previous-step arrow; the view id picks the action.
     */
    @OnClick({R.id.iv_image, R.id.iv_pre_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.iv_pre_step:     // 上一步
                previousStep();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default canceled result.
        finish();
    }

    /**
     * 下一步
     */
    public void nextStep() {
        // There is no upper bound here. A step past 8 matches no case in refreshSteps, so every
        // indicator is reset and the current fragment stays in place.
        step++;
        refreshSteps();
    }

    /**
     * 上一步
     */
    public void previousStep() {
        // Clamps at 7. From 8 the step goes to 7; at 7 or below it is set to 7, and the screen is
        // refreshed either way.
        if (step > 7) {
            step--;
        } else {
            step = 7;
        }
        refreshSteps();
    }

    /**
     * Returns all eight indicators to the inactive background so that refreshSteps can then
     * highlight only the current one.
     */
    public final void resetStepBackgrounds() {
        view_step1.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step2.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step3.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step4.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step5.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step6.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step7.setBackgroundResource(R.drawable.shape_bg_101019_4);
        view_step8.setBackgroundResource(R.drawable.shape_bg_101019_4);
    }

    public void refreshSteps() {
        resetStepBackgrounds();
        BaseFragment fragment = null;
        // Example: step 8 highlights view_step8, creates step8Fragment on first use and reuses it
        // afterwards.
        switch (step) {
            case 7:
                view_step7.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step7Fragment == null) {
                    step7Fragment = RealStep7Fragment.newInstance();
                }
                fragment = step7Fragment;
                break;
            case 8:
                view_step8.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step8Fragment == null) {
                    step8Fragment = RealStep8Fragment.newInstance();
                }
                fragment = step8Fragment;
                break;
        }
        // The previous-step arrow shows only past the first step.
        if (step == 7) {
            ivPreStep.setVisibility(View.GONE);
        } else {
            ivPreStep.setVisibility(View.VISIBLE);
        }
        switchFragment(fragment);
    }

    public final void switchFragment(Fragment fragment) {
        // A null fragment, from a step with no case, leaves the container unchanged.
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment sits in fl_root_view, so only one step is shown at a
        // time.
        fragmentTransaction.replace(R.id.fl_root_view, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 人脸识别验证
     */
    public void verifyFace() {
        // Public entry point; it only starts the request.
        requestFaceVerify();
    }

    /**
     * 人脸识别
     */
    public final void requestFaceVerify() {
        // The dialog stays until FaceVerifyConsumer or FaceVerifyCallback dismisses it.
        this.showProgressDialog("");
        // Sends the fields read from the launch intent together with authActionType; the success
        // and error handlers above decide what follows.
        Disposable disposable = AppApi.getInstance().verifyIdCardAndFace(userAuthName,
                userAuthCardId, userAuthAvatar, authActionType)
                .subscribe(new FaceVerifyConsumer(RealAccredActivity.this),
                        new FaceVerifyCallback());
        // The subscription is kept in the disposables container inherited from BaseActivity.
        disposables.add(disposable);
    }
}
