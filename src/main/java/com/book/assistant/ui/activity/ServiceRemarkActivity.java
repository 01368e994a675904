/*
 * Lets the user write a remark, prefilled from the "service_remark" extra of the launching intent.
 * A counter tracks the text length against 30. Saving hands the trimmed text back under the same
 * key with RESULT_OK. Blank input is refused with a toast. Back or the title image closes the
 * screen with no result.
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

public class ServiceRemarkActivity extends BaseActivity {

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
     * Holds the incoming remark until save, then the trimmed input; it is overwritten even when
     * that input turns out blank.
     */
    public String remark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_remark);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, and setText(null) then leaves
            // the field empty.
            remark = intent.getStringExtra("service_remark");
        }
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("填写备注");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        btnRight.setText("保存");



        // Listeners are attached before the text is set so that afterTextChanged fires for the
        // prefilled remark and the counter starts correct, e.g. a 12-character remark shows
        // "12/30" at once.
        addListeners();

        etContent.setText(remark);
    }

    public final void addListeners() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int num = editable.length();
                // Only displays the count; the "/30" part is fixed text.
                tvFontCount.setText(num + "/30");
            }
        });
        // let the input scroll itself instead of its scrolling parent until the finger is lifted
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // normal cursor, focus and selection handling.
                return false;
            }
        });

    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Trimmed before the check, so "  ok  " is saved as "ok" and input made only of
                // spaces counts as blank.
                String inputString = etContent.getText().toString().trim();
                remark = inputString;
                if (TextUtils.isEmpty(inputString)) {
                    ToastHelper.showCenterToast(this, "请填写备注");
                    // The screen stays open and no result is set, so the user can keep editing.
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("service_remark", remark);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED and keeps
        // its old remark.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
