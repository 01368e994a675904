/*
 * First-launch privacy dialog whose agree and exit buttons both go to the caller's listener, which
 * tells them apart by view id. initView sets the width and turns two bracketed titles in the
 * content text into links. Each link opens UserAgreementActivity with a URL and a title.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.ui.activity.UserAgreementActivity;

import api.BaseApi;

import app.support.KvStore;
import app.support.ScreenUtils;

/**
 * 首次启动的隐私协议弹窗：按钮 agree、exit 交给传入的点击监听处理，协议链接打开 UserAgreementActivity
 */
public class AgreementDialog extends BaseActivityDialog {

    public AgreementDialog(@NonNull Activity activity, View.OnClickListener listener) {
        super(activity);
        findViewById(R.id.agree).setOnClickListener(listener);
        findViewById(R.id.exit).setOnClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    public void initView() {
        // For example, on a 360dp-wide screen the dialog is 268dp wide.
        setWidth(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(92.0F));
        String text = activity.getString(R.string.agreement_dialog_content);
        SpannableString spanStr = new SpannableString(text);
        // The first "《" starts the user-agreement link and the last one the privacy-policy link;
        // if the text holds only one, both spans start at the same place.
        setLink(spanStr, text.indexOf("《"), "urlMember", "/privacy/user.html", R.string.user_center_user_agreement);
        setLink(spanStr, text.lastIndexOf("《"), "urlPolicy", "/privacy/policy.html", R.string.user_center_user_conceal);
        TextView content = findViewById(R.id.tv_content);
        content.setText(spanStr);
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setLink(SpannableString spanStr, int start, String urlKey, String path, int title) {
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                // A URL stored under urlKey wins; otherwise baseUrl is read at click time, so a
                // server set later with setServer is used.
                intent.putExtra("protocol", KvStore.getStringOr(urlKey, BaseApi.baseUrl + path));
                intent.putExtra("title", activity.getString(title));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link is drawn in the app's main colour without an underline, replacing the
                // default link look.
                ds.setColor(activity.getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, start, start + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
