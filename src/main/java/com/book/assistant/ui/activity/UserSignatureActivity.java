/*
 * Lets the user edit a signature. The current text arrives in the "user_signature" extra, is shown
 * in an EditText with a live length counter, and btnRight sends the trimmed text back under the
 * same key with RESULT_OK. onCreate binds views through ButterKnife before initView, because
 * initView and bindListeners read the bound fields. The back arrow and system back both finish
 * without setting a result.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;

import app.support.ToastHelper;

public class UserSignatureActivity extends BaseActivity {



    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;

    /**
     * Holds the incoming extra, or null when it is absent, until a save overwrites it with the
     * trimmed edit text.
     */
    public String signature;




    /**
     * Sets the header and the btnRight label, then registers listeners before filling the text.
     * Because the watcher is already attached, the initial setText updates the counter; for
     * example, a five-character signature shows "5/20".
     */
    public final void initView() {

        mTxtTitle.setText("\u586b\u5199\u7b7e\u540d");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        btnRight.setText("\u4fdd\u5b58");

        bindListeners();
        etContent.setText(signature);

    }

    public final void bindListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against a fixed 20; this line only displays the figure
                // and does not restrict input.
                tvFontCount.setText(s.length() + "/20");
            }
        });

        // keep the parent from intercepting touches while the text is scrolled
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asked on every touch event so the parent stays out while a finger is down;
                // returning false still lets the EditText handle the event for cursor placement
                // and scrolling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking drops the pointer-index bits so ACTION_UP compares correctly even in
                // multi-touch event codes.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signature);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is missing, and initView then shows an
            // empty field.
            signature = intent.getStringExtra("user_signature");
        }
        initView();
    }


    @OnClick({ R.id.iv_image,R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image: {
                onBackPressed();
                break;
            }
            case R.id.btn_right:{
                // Trimming makes a whitespace-only entry count as empty, which shows a toast and
                // returns without finishing.
                signature = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(signature)) {
                    ToastHelper.showCenterToast(this, "\u8bf7\u586b\u5199\u7b7e\u540d");
                    return;
                }
                // The result uses the same "user_signature" key that the incoming intent used.
                Intent backIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("user_signature", signature);
                backIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
            }
        }
    }


    /**
     * Finishing without setResult leaves the caller with the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
