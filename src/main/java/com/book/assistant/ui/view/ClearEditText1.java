/*
 * A text field whose right drawable slot holds a clear icon that appears only while it is focused
 * and not empty. It listens to its own focus changes and text edits and updates the icon through
 * setClearIconVisible. Releasing a tap over the icon calls the optional OnClearListener and then
 * empties the text.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.book.assistant.R;

/**
 * 带有删除按钮的文本框
 */
public class ClearEditText1 extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    // 删除键icon：一旦有输入，则显示删除键，否则不显示
    public Drawable clearDrawable;
    // 输入框是否获得焦点：获得焦点，显示删除键；否则不显示
    public boolean hasFocus;

    public OnClearListener clearListener;

    public ClearEditText1(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public final void initClearIcon() {
        // 初始化清除图标
        clearDrawable = getCompoundDrawables()[2];
        // An icon given as the right drawable in the layout wins; the default resource is loaded
        // only when none is set.
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.clear_et_icon);
        }
        // Bounds must be set by hand because setCompoundDrawables uses them as given.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        // 设置不带右侧删除按钮
        setClearIconVisible(false);

        // 设置焦点改变监听事件
        setOnFocusChangeListener(this);
        // 设置输入框文本改变监听事件
        this.addTextChangedListener(this);

    }

    // 处理删除图标：必须点在icon内才有效
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Accepts the release only if the icon is currently set and x falls strictly inside
            // the band from width minus total right padding to width minus plain right padding,
            // e.g. 250 to 290 for a 300-wide field with paddings 50 and 10.
            boolean isClean = getCompoundDrawables()[2] != null
                    && (event.getX() > getWidth() - getTotalPaddingRight())
                    && (event.getX() < getWidth() - getPaddingRight());
            if (isClean) {
                // Called first, while the old text is still in place.
                if (clearListener != null)
                    clearListener.onClear();
                // Clearing fires onTextChanged, which then hides the icon if the field is focused.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one; null hides the
        // icon.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    //获得焦点
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Remembered so text changes know whether the icon may show.
        this.hasFocus = hasFocus;
        //hasFocus==true，文本框获得焦点
        if (hasFocus) {
            // length()返回字符串长度；length()=0，说明输入框内容为空
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    // 设置输入框里面的文字变化时调用
    // 调用时机：在输入框文本改变之前
    // 参数1：输入框中的内容（改变前）
    // 参数2：输入框中的内容起始点
    // 参数3：改变前的字符数量
    // 参数4：增加的字符数量
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    // 改变后调用此方法
    // 参数1：输入框中的内容（改变后）
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits made while unfocused never show the icon.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    // 设置删除监听器
    public void setOnClearListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Callback fired when the icon is tapped, just before the text is cleared.
     */
    public interface OnClearListener {
        void onClear();
    }

}
