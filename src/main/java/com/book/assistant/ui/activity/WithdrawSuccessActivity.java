/*
 * Shows the result screen after a withdrawal request. onCreate inflates the layout, binds the
 * views, reads the amount from the launching intent and then fills in the title and amount. Its
 * three tap targets close the screen, hand off to App.finishAllExcept with MainActivity, or open
 * the withdrawal history.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;

public class WithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_withdraw_amount)
    public TextView tvWithdrawAmount;
    /**
     * Raw amount text from the "withdraw_amount" extra; stays null when the intent or the extra is
     * absent.
     */
    public String withdrawAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            withdrawAmount = intent.getStringExtra("withdraw_amount");
        }
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("申请提现");
        // Plain concatenation: an extra of "12.50" shows "￥12.50", while a missing extra shows the
        // text "null" after the sign.
        tvWithdrawAmount.setText("￥" + withdrawAmount);
    }


    @OnClick({R.id.iv_image, R.id.btn_complete, R.id.btn_withdraw_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.btn_complete:
                // Passes this screen and MainActivity to App.finishAllExcept.
                App.finishAllExcept(this, MainActivity.class);
                break;
            case R.id.btn_withdraw_record:
                startActivity(new Intent(this, WithdrawHistoryActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen, the same as tapping the back image.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
