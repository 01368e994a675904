/*
 * Shows a confirm/cancel dialog whose title text carries two tappable segments, each opening
 * UserAgreementActivity with a page URL and a title. initView sets the dialog width and routes
 * both buttons through one listener. That listener dismisses the dialog first and then tells the
 * optional ConfirmListener which button was pressed. initView then builds the styled title text,
 * so setupAgreementText depends on mTvTitle and the other bound view fields already being set when
 * initView runs.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import analytics.Analytics;

import com.book.assistant.R;
import com.book.assistant.ui.activity.UserAgreementActivity;

import listener.ConfirmListener;
import listener.ViewClickListener;

import api.BaseApi;

import app.dialog.BaseActivityDialog;

import app.support.KvStore;
import app.support.ScreenUtils;

public class UserAgreementDialog2 extends BaseActivityDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_confirm)
    public Button mConfirm;

    @BindView(R.id.bt_cancel)
    public View mCancel;

    /**
     * Optional receiver of the button result; when it is null, either button only dismisses the
     * dialog.
     */
    public ConfirmListener callback;


    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public UserAgreementDialog2(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // Width is the screen width less 92dp as converted by ScreenUtils.dp2px; if that
        // conversion gives 276px, a 1080px-wide screen yields an 804px dialog.
        setWidth(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(92.0F));
        // One listener serves both buttons: it dismisses before notifying, and any view whose id
        // is not btn_confirm counts as cancel, so mConfirm reports onConfirm(0) and mCancel
        // reports cancel().
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (callback != null) {
                    if (view.getId() == R.id.btn_confirm) {
                        callback.onConfirm(0);
                    } else {
                        callback.cancel();
                    }
                }
            }
        };

        mCancel.setOnClickListener(clickListener);
        mConfirm.setOnClickListener(clickListener);


        // Runs after the click wiring and touches only mTvTitle and the activity.
        setupAgreementText();
    }

    public final void setupAgreementText() {
        String textContent = activity.getString(R.string.login_protocol2);

        SpannableString spanStr = new SpannableString(textContent);

        // Every span offset below is relative to the first 《 in the string, so the text must hold
        // two six-character segments separated by exactly one character starting there.
        int start1 = textContent.indexOf("《");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.main_color));
        // If 《 sits at index 10, this colour covers indexes 10 to 15 (end 16 is exclusive) and the
        // second colour covers 17 to 22, leaving index 16 uncoloured.
        spanStr.setSpan(redSpan, start1, start1 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        // A separate span object is needed because setting an already attached span on the same
        // Spannable moves it instead of adding a second range.
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.main_color));
        spanStr.setSpan(redSpan2, start1 + 7, start1 + 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        // Tapping the first segment logs an analytics event and opens UserAgreementActivity; the
        // "protocol" extra is the KvStore value for "urlMember", with BaseApi.baseUrl plus
        // "/privacy/user.html" passed to getStringOr as the fallback.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.onEvent("用户协议查看", 1322);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("protocol", KvStore.getStringOr("urlMember", BaseApi.baseUrl + "/privacy/user.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线之类的
            }
        };

        // Placed over exactly the range of redSpan, so the coloured text is also the tappable
        // text.
        spanStr.setSpan(span1, start1, start1 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        // Same pattern as span1 for the second segment, using the "urlPolicy" key, the
        // "/privacy/policy.html" fallback and a different title string.
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.onEvent("隐私政策查看", 1321);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                intent.putExtra("protocol", KvStore.getStringOr("urlPolicy", BaseApi.baseUrl + "/privacy/policy.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_conceal));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线之类的
            }
        };

        // Shares its range with redSpan2, covering the six characters after the one-character gap.
        spanStr.setSpan(span2, start1 + 7, start1 + 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTvTitle.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass taps on to ClickableSpan.onClick.
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
