/*
 * Lets the user enter or edit a payout account and the holder's name, then returns them to the
 * calling screen. On creation it asks the server for the current account, and FetchAccountConsumer
 * and fillAccountFields prefill the inputs. The confirm click checks both fields and sends
 * setAccountInfo; on success BindAlipayConsumer hands the values back through returnBindResult as
 * a RESULT_OK intent and the screen finishes. Watchers on the two inputs restyle the confirm
 * button after each edit, including edits made by the prefill. The static consumers hold the
 * activity weakly, so late responses for a collected activity are ignored.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.BindAccountBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

import api.AppApi;

import app.support.ToastHelper;

import callback.ApiErrorCallback;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BindWithdrawActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_id)
    public EditText etCardId;
    @BindView(R.id.bt_bind_confirm)
    public Button mBtConfirm;
    /**
     * The last account info returned by the server; it stays null until the fetch succeeds.
     */
    public BindAccountBean bindAccount;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Window setup through ImmersionBar: content fits the system windows, keyboard handling is
        // on, dark status-bar text is off and the navigation bar is not styled.
        ImmersionBar.with(this).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(false).navigationBarEnable(false).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw);
        ButterKnife.bind(this);
        mTxtTitle.setText("绑定账号");

        // Watchers are added before the fetch so that setText in fillAccountFields triggers them
        // and restyles the button; updateConfirmButton then styles the button for the initial
        // empty fields.
        addTextWatchers();
        fetchBindAccount();
        updateConfirmButton();
    }

    @OnClick({R.id.iv_image, R.id.bt_bind_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_bind_confirm:
                String alipayAccount = etAccount.getText().toString();
                String userName = etName.getText().toString();

                // Every empty field gets a red hint first, so both can be marked at once, but the
                // toasts below report only the first missing field and stop there.
                if (TextUtils.isEmpty(alipayAccount)) {
                    etAccount.setHintTextColor(getResources().getColor(R.color.color_FF4949));
                }
                if (TextUtils.isEmpty(userName)) {
                    etName.setHintTextColor(getResources().getColor(R.color.color_FF4949));
                }

                if (TextUtils.isEmpty(alipayAccount)) {
                    ToastHelper.showCenterToast(App.getInstance(), "请输入支付宝帐号");
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    ToastHelper.showCenterToast(App.getInstance(), "请输入收款人真实姓名");
                    return;
                }

                // The card id is sent as an empty string; etCardId's text is not read.
                bindAlipayAccount(alipayAccount, userName, "");
                break;
        }
    }

    /**
     * No progress dialog is shown; on failure only a toast appears, with fixed fallback text when
     * the server message is empty.
     */
    public final void bindAlipayAccount(String alipayAccount, String userName, String cardId) {
        Disposable disposable = AppApi
                .getInstance()
                .setAccountInfo(alipayAccount, userName, cardId)
                .subscribe(new BindAlipayConsumer(this, alipayAccount, userName, cardId),
                        new ApiErrorCallback("/api/user/set-a-info") {
                            @Override
                            public void onError(ForestException ex) {
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(ex.getMessage()) ? "绑定支付宝帐号失败" : ex.getMessage());
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Carries the submitted values so they can be returned after the server confirms; the success
     * toast is shown only when the activity is still reachable.
     */
    public static class BindAlipayConsumer implements Consumer<ResultObject> {
        public WeakReference<BindWithdrawActivity> activityRef;
        public String alipayAccount;
        public String userName;
        public String cardId;

        public BindAlipayConsumer(BindWithdrawActivity activity, String alipayAccount, String userName, String cardId) {
            this.activityRef = new WeakReference<>(activity);
            this.alipayAccount = alipayAccount;
            this.userName = userName;
            this.cardId = cardId;
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().returnBindResult(alipayAccount, userName, cardId);
            ToastHelper.showCenterToast(App.getInstance(), "绑定支付宝帐号成功");
        }
    }

    /**
     * The caller must read the result back with the same three extra keys; the screen finishes
     * right after the result is set.
     */
    public final void returnBindResult(String alipayAccount, String userName, String cardId) {
        Intent intent = new Intent();
        intent.putExtra("withdraw_bind_account", alipayAccount);
        intent.putExtra("withdraw_bind_name", userName);
        intent.putExtra("withdraw_bind_card_id", cardId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Changes only the button's background, not whether it is enabled. The text is not trimmed, so
     * spaces count as input, and the text color is white in every branch.
     */
    public final void updateConfirmButton() {
        String account = etAccount.getText().toString();
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(account)) {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            mBtConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (TextUtils.isEmpty(name)) {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            mBtConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_able_bg);
            mBtConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * The error path shows the server message as it is, with no fallback text.
     */
    public final void fetchBindAccount() {
        Disposable disposable = AppApi.getInstance().getAccountInfo().subscribe(new FetchAccountConsumer(this),
                new ApiErrorCallback("/api/user/get-a-info") {
                    @Override
                    public void onError(ForestException ex) {
                        ToastHelper.showCenterToast(App.getInstance(), ex.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public static class FetchAccountConsumer implements Consumer<BindAccountBean> {
        public WeakReference<BindWithdrawActivity> activityRef;

        public FetchAccountConsumer(BindWithdrawActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(BindAccountBean bindAccountBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BindWithdrawActivity activity = activityRef.get();
            // The bean is stored before the fill because fillAccountFields reads it from the
            // field.
            activity.bindAccount = bindAccountBean;
            activity.fillAccountFields();
        }
    }

    /**
     * A field is overwritten only with a non-empty value and left alone when the bean or its
     * nested info is null, so a partial response never blanks what the user typed.
     */
    public final void fillAccountFields() {
        if (bindAccount != null && bindAccount.getA_info() != null) {
            if (!TextUtils.isEmpty(bindAccount.getA_info().getA_account())) {
                etAccount.setText(bindAccount.getA_info().getA_account());
            }
            if (!TextUtils.isEmpty(bindAccount.getA_info().getA_name())) {
                etName.setText(bindAccount.getA_info().getA_name());
            }
        }
    }

    /**
     * Each watcher calls updateConfirmButton after the edit has been applied.
     */
    public final void addTextWatchers() {
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }
}
