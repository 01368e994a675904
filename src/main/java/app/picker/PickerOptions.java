/*
 * Holds the settings for a wheel-style picker as public, mutable fields with defaults, for a
 * caller to fill in before building a picker. The only logic is in the constructor, which picks
 * the layout resource from the picker type. Every other field keeps its initializer until
 * assigned.
 */
package app.picker;

import app.callback.OnCustomLayoutListener;
import app.callback.TriIntCallback;
import app.callback.ViewIntCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

public class PickerOptions {

    public Context context;
    public ViewIntCallback pickerListener;
    public TriIntCallback selectListener; //确定按钮监听
    public OnCustomLayoutListener customListener; //自定义布局
    public int layoutRes; //自定义布局
    public ViewGroup decorView; //显示picker的容器
    public boolean cyclic = false; //是否循环滚动
    /**
     * With no initializer this starts false, as do the other boolean fields without one.
     */
    public boolean cancelable; //是否能取消
    public String submitText; //确定按钮文字
    public String cancelText; //取消按钮文字
    public String title; //标题
    public boolean showLabel = false; //是否显示单位标签；默认不显示；
    public String labelFirst;
    public String labelSecond;
    public String labelThird;

    /**
     * The year, month and day bounds have no initializer, so each starts at 0 until a caller sets
     * it.
     */
    public int startYear;//开始年份
    public int endYear; //结束年份

    public int startMonth;//开始月份
    public int endMonth; //结束月份

    public int startDay;//开始日期
    public int endDay; //结束日期
    public boolean isLunar = false; //是否显示农历
    public boolean isCenter = false; //是否居中显示
    /**
     * Six flags kept in a fixed order; by default the first three are on and the last three are
     * off.
     */
    public boolean[] timeTypeFlags = new boolean[]{true, true, true, false, false, false};//显示类型

    public boolean hasDivider = false;
    public boolean isAnimate = false;
    /**
     * 1.文字对齐方式
     * 2.滚轮以外文字颜色
     * 3.滚轮中间文字颜色
     * 4.分割线的颜色
     * 5.背景颜色
     * 6.滚轮中间那一条的背景颜色
     */
    public int gravity = Gravity.CENTER;
    /**
     * Colors are packed ARGB ints, and every default here has alpha 0xFF, so each is fully opaque.
     */
    public int textColorOut = 0xFF057DFF;
    public int textColorCenter = 0xFF057DFF;
    public int dividerColor = 0xFF000000;
    public int bgColor = 0xFFFFFFFF;
    public int bgColorCenter = 0xFFF5F5F5;
    public int titleGravity = Gravity.CENTER;
    public int titleTextSize = 18;
    public int contentTextSize = 18;
    public int textColorTitle = 0xFFA8A8A8;
    public int textColorContent = 0xFF2A2A2A;
    public int textColorHint = 0xFFD5D5D5;
    public int titleColor = 0xFFFFFFFF;
    public float lineSpacing = 1.6f;//条目间距倍数 默认1.6

    public boolean cyclicLoop = true;
    public View.OnClickListener clickListener;

    public boolean isDialog = false;

    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int itemsVisibleCount = 9; //显示个数
    public boolean isTitleVisible = false;

    // type为1时使用选项布局，否则使用时间布局
    public PickerOptions(int type) {
        // Only 1 selects the options layout; any other value, such as 0 or 2, falls through to the
        // time layout.
        if (type == 1) {
            layoutRes = R.layout.pickerview_options;
        } else {
            layoutRes = R.layout.pickerview_time;
        }
    }
}
