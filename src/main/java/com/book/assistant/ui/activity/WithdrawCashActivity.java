/*
 * Lets the user request a withdrawal of a whole-number amount from a wallet balance. onCreate
 * parses wallet and bound-account JSON from the launching intent and shows a blocking dialog when
 * the intent's auth flag is 1 or 2. It then fills in the balance, the limit and the account line
 * through initWalletData. The amount watcher restyles the confirm button and toggles the
 * all-amount button. A confirm tap rechecks the auth flag, validates the amount against maxAmount
 * and posts the request, then opens the success screen once a result arrives. Two result launchers
 * report back a passed verification, which clears the flag, or a newly bound account.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.Analytics;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.BindAccountBean;
import com.book.assistant.bean.WalletBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.view.ClearEditText1;

import listener.ConfirmListener;

import api.AppApi;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

import app.support.ToastHelper;

import callback.ApiErrorCallback;

/**
 * 申请提现
 */
public class WithdrawCashActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_total)
    public TextView mTvTotal;
    @BindView(R.id.tv_money_unit)
    public TextView tvMoneyUnit;
    @BindView(R.id.et_money)
    public ClearEditText1 mEtMoney;
    @BindView(R.id.bt_all)
    public TextView mBtAll;
    @BindView(R.id.tv_alipay)
    public TextView mTvAlipay;
    @BindView(R.id.confirm)
    public TextView mConfirm;
    @BindView(R.id.tv_withdraw_tip)
    public TextView tvWithdrawTip;
    @BindView(R.id.tv_change)
    public TextView tvChange;

    /**
     * The withdrawal limit. It stays 0 unless the wallet's available_currency string is non-empty,
     * in which case initWalletData parses it. validateAmount rejects any amount above it, and the
     * all button copies its integer part into the field.
     */
    public Double maxAmount = Double.valueOf(0);

    /**
     * 实名认证弹窗:1=未实名认证 2=实名认证审核中
     */
    public int needAuthPop = 0;

    /**
     * Both dialogs are built on their first show and reused afterwards, so each is configured only
     * once however often it is shown.
     */
    public CommonDialog authDialog;
    public CommonDialog auditDialog;
    /**
     * Parsed from the intent's JSON extras in onCreate. initWalletData reads both, so both extras
     * are expected whenever the activity is opened.
     */
    public WalletBean walletData;
    public BindAccountBean bindAccount;

    /**
     * 实名认证
     */
    public ActivityResultLauncher<Intent> authLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    // Only an OK result that carries data counts as passed verification. Resetting
                    // needAuthPop to 0 lets the next confirm tap go past the dialog checks and
                    // submit. Both launchers are field initializers, so they are registered before
                    // the activity starts, as the result API requires.
                    if (activityResult != null && activityResult.getData() != null
                            && activityResult.getResultCode() == Activity.RESULT_OK) {
                        needAuthPop = 0;
                    }
                }
            });

    /**
     * 绑定支付宝
     */
    public ActivityResultLauncher<Intent> bindAccountLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if (activityResult != null) {
                        Intent data = activityResult.getData();
                        // Only an OK result with data updates the account line. The returned
                        // account and name extras are formatted and passed to showWithdrawAccount,
                        // which leaves the line unchanged when the formatted text is empty.
                        if (data != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                            String accountName = data.getStringExtra("withdraw_bind_account");
                            String bindName = data.getStringExtra("withdraw_bind_name");
                            data.getStringExtra("withdraw_bind_card_id");
                            String formatName = String.format(Locale.CHINESE, "", accountName, bindName);
                            showWithdrawAccount(formatName);
                        }
                    }
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // annotated view in it.
        setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
        mTxtTitle.setText(getString(R.string.apply_withdraw));
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            String walletStr = intent.getStringExtra("wallet_data");
            if (!TextUtils.isEmpty(walletStr)) {
                walletData = JSON.parseObject(walletStr, WalletBean.class);
            }
            String bindPayStr = intent.getStringExtra("bind_pay_data");
            if (!TextUtils.isEmpty(bindPayStr)) {
                bindAccount = JSON.parseObject(bindPayStr, BindAccountBean.class);
            }
            // A missing extra defaults to 0, which selects neither dialog in the switch below.
            needAuthPop = intent.getIntExtra("is_need_auth_pop", 0);
        }

        // A flag of 1 shows the unverified dialog and a flag of 2 shows the under-review dialog;
        // any other value shows nothing. The same flag is checked again on each confirm tap.
        switch (needAuthPop) {
            case 1: {
                showUnverifiedDialog();
                break;
            }
            case 2: {
                showAuditingDialog();
                break;
            }
            default:
                break;
        }

        initWalletData();
        mEtMoney.addTextChangedListener(amountWatcher);
        // The vertical gradient runs from y=0 to the text size and is clamped beyond that range,
        // and it paints tvChange's glyphs. For example, with a 42px text size the top of the text
        // takes start_color and the baseline region near 42px takes end_color.
        Shader textShader = new LinearGradient(0, 0, 0, tvChange.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color),
                ContextCompat.getColor(this, R.color.end_color),
                Shader.TileMode.CLAMP);
        tvChange.getPaint().setShader(textShader);
    }

    /**
     * One handler serves all five bound click targets. btn_right has no case and is hidden in
     * onCreate, so any click on it falls through to default.
     */
    @OnClick({R.id.iv_image, R.id.btn_right, R.id.bt_all, R.id.confirm, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image: {
                onBackPressed();
                break;
            }
            case R.id.tv_change: {
                Intent bindAccountIntent = new Intent(WithdrawCashActivity.this, BindWithdrawActivity.class);
                bindAccountLauncher.launch(bindAccountIntent);
                break;
            }
            case R.id.bt_all: {
                // Fills in the integer part of maxAmount; for example, 12.75 becomes "12", which
                // matches the digits-only key listener. Moving the selection to the length puts
                // the cursor after the last digit.
                mEtMoney.setText(String.valueOf(maxAmount.intValue()));
                mEtMoney.setSelection(mEtMoney.length());
                break;
            }
            case R.id.confirm: {
                // The flag is rechecked on every tap, so a user who dismissed nothing or is still
                // under review sees the dialog again instead of submitting.
                if (needAuthPop == 1) {
                    showUnverifiedDialog();
                    return;
                } else if (needAuthPop == 2) {
                    showAuditingDialog();
                    return;
                }

                Analytics.onEvent("", 6531);
                String mMoneyStr = mEtMoney.getText().toString();
                // validateAmount shows its own toast and may clear the field. Only a string that
                // passes is parsed and sent, while the original text is kept for the success
                // screen.
                if (validateAmount(mMoneyStr)) {
                    float mMoney = Float.parseFloat(mMoneyStr);
                    // The progress dialog is dismissed both in onWithdrawSuccess and in the error
                    // callback, so it closes whichever way the request ends.
                    showProgressDialog(null);
                    Disposable dis = AppApi.getInstance().withdraw(mMoney).subscribe(
                            result -> {
                                onWithdrawSuccess(mMoneyStr, result);
                            },
                            new ApiErrorCallback("/api/user/withdraw") {
                                @Override
                                public void onError(ForestException exception) {
                                    dismissProgressDialog();
                                    // TextUtils.isEmpty treats both null and "" as empty, so
                                    // either case falls back to the withdraw_error string.
                                    String msg =
                                            TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.withdraw_error) : exception.getMessage();
                                    ToastHelper.showCenterToast(App.getInstance(), msg);
                                }
                            });
                    // Added to the activity's disposables so the subscription is tracked together
                    // with the activity's other requests.
                    disposables.add(dis);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Passes the amount exactly as it was typed to the success screen. finish then removes this
     * form, so going back from the success screen skips it.
     */
    private void onWithdrawSuccess(String amount, ResultObject reusltMsg) throws Exception {
        dismissProgressDialog();
        Intent intent = new Intent(WithdrawCashActivity.this, WithdrawSuccessActivity.class);
        intent.putExtra("withdraw_amount", amount);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10028 && resultCode == Activity.RESULT_OK) {
            onRealAuthPassed();
        }
    }

    /**
     * 设置提现账户
     * @param accountName
     */
    public final void showWithdrawAccount(String accountName) {
        // Leaves the current account line unchanged when the name is empty; otherwise the name is
        // placed into the withdraw_account_tip template.
        if (!TextUtils.isEmpty(accountName)) {
            String tipStr = String.format(Locale.CHINESE, getString(R.string.withdraw_account_tip), accountName);
            mTvAlipay.setText(tipStr);
        }
    }

    /**
     * Checks run in this order: empty text, then a value of 0 or less, then a value above
     * maxAmount, and finally any parse failure. For example, with maxAmount 50.0, "0" and "60" are
     * rejected and the field is cleared, while "30" passes. The float is unboxed and widened to
     * compare with the Double limit.
     */
    public final boolean validateAmount(String amOut) {
        if (TextUtils.isEmpty(amOut)) {
            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.please_enter_withdraw_count));
            return false;
        }

        try {
            if (Float.parseFloat(amOut) <= 0) {
                ToastHelper.showCenterToast(App.getInstance(), getString(R.string.please_enter_right_withdraw_count));
                mEtMoney.setText("");
                return false;
            } else if (Float.parseFloat(amOut) > maxAmount) {
                ToastHelper.showCenterToast(App.getInstance(), getString(R.string.withdraw_count_over_limit));
                mEtMoney.setText("");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.data_exception_tip));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The all button is visible only while the field is empty, and hidden with INVISIBLE so the
     * layout keeps its space. Checking the current visibility first means that only real changes
     * call setVisibility.
     */
    public final void updateAllButton(Editable editable) {
        if (editable == null || editable.length() == 0) {
            if (mBtAll.getVisibility() == View.INVISIBLE) {
                mBtAll.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtAll.getVisibility() == View.VISIBLE) {
                mBtAll.setVisibility(View.INVISIBLE);
            }
        }
    }

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, non-blank text gives the enabled look; blank text restores the grey unit
            // and the disabled background. This changes only the styling: confirm stays clickable,
            // and validateAmount still guards every submission.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                tvMoneyUnit.setTextColor(getResources().getColor(R.color.white));
                mConfirm.setTextColor(getResources().getColor(R.color.white));
                mConfirm.setBackgroundResource(R.drawable.shape_btn_able_bg12);
            } else {
                tvMoneyUnit.setTextColor(getResources().getColor(R.color.color_595961));
                mConfirm.setTextColor(getResources().getColor(R.color.white));
                mConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            }
            updateAllButton(s);
        }
    };

    /**
     * 初始化钱包数据
     */
    public final void initWalletData() {
        // An empty available_currency leaves maxAmount at 0, so every positive amount is then
        // rejected as over the limit.
        if (!TextUtils.isEmpty(walletData.getAvailable_currency())) {
            maxAmount = Double.parseDouble(walletData.getAvailable_currency());
        }
        String formatName = String.format(Locale.CHINESE, "", bindAccount.getA_info().getA_account(),
                bindAccount.getA_info().getA_name());
        mTvTotal.setText(String.valueOf(maxAmount));
        // Only digits can be typed, so no decimal point or minus sign can be entered; every amount
        // submitted is therefore a non-negative whole number.
        mEtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        showWithdrawAccount(formatName);
        tvWithdrawTip.setText(walletData.getTips());
    }

    /**
     * 审核中
     */
    public final void showAuditingDialog() {
        if (auditDialog == null) {
            auditDialog = new CommonDialog(this);
            auditDialog.showTitle("");
            auditDialog.showContent("\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u6b63\u5728\u5ba1\u6838\u4e2d\n\u5b9e\u540d\u8ba4\u8bc1\u5ba1\u6838\u901a\u8fc7\u540e\u624d\u53ef\u4ee5\u63d0\u73b0\u54e6~");
            auditDialog.setConfirmText("");
            auditDialog.setCancelText("");
            // With cancel hidden and the dialog not cancelable, the confirm button is the only way
            // out, and it finishes the activity; a user under review cannot stay on this screen.
            auditDialog.setCancelVisible(false);
            auditDialog.setListener(new ConfirmListener() {
                @Override
                public void onConfirm(int dialogId) {
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        // Applied before every show, so the back key and outside touches never dismiss the dialog.
        auditDialog.setCancelable(false);
        auditDialog.show();
    }

    /**
     * 未实名认证
     */
    public final void showUnverifiedDialog() {
        if (authDialog == null) {
            authDialog = new CommonDialog(this);
            authDialog.showTitle("");
            authDialog.showContent("\u60a8\u8fd8\u672a\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\n\u5b9e\u540d\u8ba4\u8bc1\u901a\u8fc7\u540e\u624d\u53ef\u4ee5\u63d0\u73b0\u54e6~");
            authDialog.setConfirmText("");
            authDialog.setCancelText("");
            // Confirm opens the verification screen with auth_action_type set to 1 through
            // authLauncher, whose OK result clears needAuthPop. Cancel finishes this screen.
            authDialog.setListener(new ConfirmListener() {
                @Override
                public void onConfirm(int dialogId) {
                    Intent authIntent = new Intent(WithdrawCashActivity.this, RealAccredActivity.class);
                    authIntent.putExtra("auth_action_type", 1);
                    authLauncher.launch(authIntent);
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        authDialog.setCancelable(false);
        authDialog.show();
    }

    public final void onRealAuthPassed() {
    }
}
