/*
 * Runs an eight-step accreditation flow inside one activity. A step counter chooses which step
 * fragment fills the fl_root_view container and which of eight indicator views is highlighted. The
 * counter starts from the value saved in KvStore under accred_current_step. It moves forward
 * through goNextStep or goForwardTwoSteps and backward through goPreviousStep or the previous-step
 * arrow, and each of these moves ends in showCurrentStep. Each step fragment is created once, when
 * it is first shown, and kept in a field. The is_need_auth intent extra decides whether stepping
 * back from step 8 lands on 7 or 6.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

import app.support.KvStore;

import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.fragment.AccredStep1Fragment;
import com.book.assistant.ui.fragment.AccredStep2Fragment;
import com.book.assistant.ui.fragment.AccredStep3Fragment;
import com.book.assistant.ui.fragment.AccredStep4Fragment;
import com.book.assistant.ui.fragment.AccredStep5Fragment;
import com.book.assistant.ui.fragment.AccredStep6Fragment;
import com.book.assistant.ui.fragment.AccredStep7Fragment;
import com.book.assistant.ui.fragment.AccredStep8Fragment;
import com.book.assistant.ui.fragment.BaseFragment;

public class NewAccredActivity extends BaseActivity {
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
     * One-based index of the shown step, 1 through 8 for a real step. showCurrentStep uses it to
     * pick both the indicator view_stepN and the fragment stepNFragment.
     */
    public int currentStep = 1;
    /**
     * Step fragments stay null until their step is first shown. showCurrentStep then builds each
     * one and keeps it, so later visits reuse the same instance.
     */
    public AccredStep1Fragment step1Fragment;
    public AccredStep2Fragment step2Fragment;
    public AccredStep3Fragment step3Fragment;
    public AccredStep4Fragment step4Fragment;
    public AccredStep5Fragment step5Fragment;
    public AccredStep6Fragment step6Fragment;
    public AccredStep7Fragment step7Fragment;
    public AccredStep8Fragment step8Fragment;
    public FragmentManager fragmentManager;
    /**
     * Read from the is_need_auth extra, defaulting to 1 when the extra is absent, and left at 0 if
     * there is no intent. Any value other than 1 makes goPreviousStep jump from step 8 to step 6.
     */
    public int needAuth;
    public String text = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_accred);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated. initView below reads these fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            needAuth = intent.getIntExtra("is_need_auth", 1);
        }
        // fragmentManager must be set before initView, since initView calls showCurrentStep, which
        // commits a fragment transaction through it.
        fragmentManager = getSupportFragmentManager();
        initView();
    }

    /**
     * Adds two with no upper bound, so 6 becomes 8. A result above 8 matches no case in
     * showCurrentStep: the indicators are all reset to the default drawable and the shown fragment
     * stays as it was.
     */
    public void goForwardTwoSteps() {
        currentStep = currentStep + 2;
        showCurrentStep();
    }

    /**
     * Adds one, so 3 becomes 4. Past step 8 the out-of-range behaviour described for
     * goForwardTwoSteps applies.
     */
    public void goNextStep() {
        currentStep = currentStep + 1;
        showCurrentStep();
    }

    public void goPreviousStep() {
        // For example, 5 goes back to 4; 8 goes back to 7 when needAuth is 1 and to 6 otherwise.
        if (currentStep > 1) {
            // without the auth step, going back from step 8 skips step 7
            if (currentStep == 8 && needAuth != 1) {
                currentStep = currentStep - 2;
            } else {
                currentStep = currentStep - 1;
            }
        } else {
            // At step 1 or below, the counter is pinned to 1, so going back from the first step
            // stays on it.
            currentStep = 1;
        }
        // The step reached by going back is saved, so initView resumes here when the activity is
        // created again.
        KvStore.putInt("accred_current_step", currentStep);
        showCurrentStep();
    }

    public final void initView() {
        mTxtTitle.setText("入驻认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // Resumes from the last saved step, or from step 1 when nothing has been saved.
        currentStep = KvStore.getInt("accred_current_step", 1);
        showCurrentStep();
    }

    @OnClick({R.id.iv_image, R.id.iv_pre_step, R.id.tv_skip})
    public void onViewClicked(View view) {
        // The title-bar back arrow and the skip link both close the activity through
        // onBackPressed. Only the previous-step arrow changes the step.
        switch (view.getId()) {
            case R.id.iv_image:
            case R.id.tv_skip:
                onBackPressed();
                break;
            case R.id.iv_pre_step:
                goPreviousStep();
                break;
        }
    }

    /**
     * Returns every indicator to the default drawable, so that showCurrentStep then highlights
     * exactly one.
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

    public void showCurrentStep() {
        BaseFragment fragment = null;
        // The skip link is hidden only on the last step, step 8.
        if (currentStep == 8) {
            tvSkip.setVisibility(View.GONE);
        } else {
            tvSkip.setVisibility(View.VISIBLE);
        }
        resetStepBackgrounds();
        // Each case highlights its indicator with shape_bg_common_4 and builds its fragment on
        // first use. A counter outside 1 to 8 leaves fragment null.
        switch (currentStep) {
            case 1:
                view_step1.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step1Fragment == null) {
                    step1Fragment = AccredStep1Fragment.newInstance();
                }
                fragment = step1Fragment;
                break;
            case 2:
                view_step2.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step2Fragment == null) {
                    step2Fragment = AccredStep2Fragment.newInstance();
                }
                fragment = step2Fragment;
                break;
            case 3:
                view_step3.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step3Fragment == null) {
                    step3Fragment = AccredStep3Fragment.newInstance();
                }
                fragment = step3Fragment;
                break;
            case 4:
                view_step4.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step4Fragment == null) {
                    step4Fragment = AccredStep4Fragment.newInstance();
                }
                fragment = step4Fragment;
                break;
            case 5:
                view_step5.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step5Fragment == null) {
                    step5Fragment = AccredStep5Fragment.newInstance();
                }
                fragment = step5Fragment;
                break;
            case 6:
                view_step6.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step6Fragment == null) {
                    step6Fragment = AccredStep6Fragment.newInstance();
                }
                fragment = step6Fragment;
                break;
            case 7:
                view_step7.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step7Fragment == null) {
                    step7Fragment = AccredStep7Fragment.newInstance();
                }
                fragment = step7Fragment;
                break;
            case 8:
                view_step8.setBackgroundResource(R.drawable.shape_bg_common_4);
                if (step8Fragment == null) {
                    step8Fragment = AccredStep8Fragment.newInstance();
                }
                fragment = step8Fragment;
                break;
        }
        // The previous-step arrow is hidden on step 1, where going back would stay on the same
        // step.
        if (currentStep == 1) {
            ivPreStep.setVisibility(View.GONE);
        } else {
            ivPreStep.setVisibility(View.VISIBLE);
        }
        replaceFragment(fragment);
    }

    /**
     * A null target is ignored, which is the case for a step number with no matching case.
     */
    public final void replaceFragment(Fragment targetFragment) {
        if (targetFragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_root_view, targetFragment);
        // The replace is not added to the back stack, so the back key never walks back through
        // steps. commit applies the change asynchronously.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
