/*
 * A consent row made of a checkbox and a text with two coloured links to agreement pages. The
 * checkbox starts from the stored isRead flag and writes every change back to it, whether the
 * change comes from a tap on the box, a tap on the text or setRead. Each link logs an analytics
 * event and opens UserAgreementActivity with a title string and a page URL read from KvStore,
 * falling back to a path under BaseApi.BASE_URL. isAgreed reports the box state.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import com.book.assistant.R;
import com.book.assistant.ui.activity.UserAgreementActivity;

import api.BaseApi;

import app.support.KvStore;

public class ProtocolLayout extends FrameLayout {

    public CheckBox agreeCheckBox;

    public ProtocolLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProtocolLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_protocol,null);
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_protocol);
        // Restored before the listener is attached, so loading the stored value does not write it
        // back.
        agreeCheckBox.setChecked(KvStore.getBool("isRead",false));
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> saveReadState(compoundButton, isChecked));
        TextView procolText = rootView.findViewById(R.id.tv_protocol);
        // A tap on the text flips the box.
        procolText.setOnClickListener(v -> toggleCheckBox(v));
        setupProtocolText(context,procolText);
        addView(rootView);
    }

    public final void setupProtocolText(Context context, TextView procolText) {
        String text = context.getString(R.string.login_protocol);
        SpannableString spannableString = new SpannableString(text);

        // Both ranges are fixed offsets from the first 《 in the string resource: 6 characters
        // starting at it, and 6 more starting 7 after it. The text must contain 《 and reach 13
        // characters past it, or setSpan throws.
        int userProtocolIndex = text.indexOf("《");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), userProtocolIndex,
                userProtocolIndex + 6,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), userProtocolIndex + 7,
                userProtocolIndex + 13,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.onEvent("用户协议查看", 1322);
                Intent intent = new Intent(context, UserAgreementActivity.class);
                intent.putExtra("protocol",
                        KvStore.getStringOr("urlMember", BaseApi.BASE_URL + "/privacy/user.html"));
                intent.putExtra("title", context.getString(R.string.user_center_user_agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link keeps the colour from the span above but drops the default underline.
                ds.setUnderlineText(false);
            }
        }, userProtocolIndex, userProtocolIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.onEvent("隐私政策查看", 1321);
                Intent intent = new Intent(context, UserAgreementActivity.class);
                // Works like the first link, but uses the urlPolicy key and the privacy title.
                intent.putExtra("protocol",
                        KvStore.getStringOr("urlPolicy", BaseApi.BASE_URL + "/privacy/policy.html"));
                intent.putExtra("title", context.getString(R.string.user_center_user_conceal));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, userProtocolIndex + 7, userProtocolIndex + 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        procolText.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would never receive taps.
        procolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setRead(boolean isReaded) {
        // Does nothing if the box is absent; otherwise the change is also persisted by the
        // listener.
        if (agreeCheckBox == null) {
            return;
        }
        agreeCheckBox.setChecked(isReaded);
    }

    public static void saveReadState(CompoundButton compoundButton, boolean isChecked) {
        // Stored under the same key the constructor reads.
        KvStore.putBool("isRead", isChecked);
    }

    public boolean isAgreed() {
        // Reports true when there is no box.
        if (agreeCheckBox == null) return true;
        return agreeCheckBox.isChecked();
    }

    private void toggleCheckBox(View v) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

}
