/*
 * Bottom-sheet picker for a service day, hour and minute on three wheels, which reports the choice
 * to an OnTimeSelectedListener on confirm. initView reads the day list from a stored JSON config,
 * builds the hour and minute lists and fills the wheels once. The wheel-change callbacks then swap
 * the hour and minute entries as the day or hour moves. All of these steps share the selected*
 * fields and the item lists. They judge the 21:30 cutoff against the hour captured when initView
 * ran, but read the current minute afresh on each call.
 */
package app.dialog;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.ui.view.wheelview.MyWheelView;

import app.support.TimeUtil;
import app.support.KvStore;

import java.util.ArrayList;
import java.util.List;

public class ServiceTimeDialog2 extends BaseDialog implements DialogCallback {

    public MyWheelView dayWheel;
    public MyWheelView hourWheel;
    public MyWheelView minuteWheel;

    public OnTimeSelectedListener listener;
    public TextView titleView;

    /**
     * dayItems holds every desc from serviceStartTimes, in order. availableDayItems is the same
     * list without entries whose desc contains "今天" when the dialog is opened at or after 21:30.
     */
    public ArrayList<String> dayItems;
    public ArrayList<String> availableDayItems;
    public ArrayList<String> hourItems;
    public ArrayList<String> hourItemsAfterNow;
    public ArrayList<String> minuteItems;
    /**
     * The full minute list offers both half-hour marks. minuteItemsHalfHour offers only "30", for
     * an earliest hour whose :00 slot is already too soon.
     */
    public ArrayList<String> minuteItemsHalfHour;
    /**
     * This indexes serviceStartTimes, not the day wheel position. The two differ by one when the
     * wheel shows availableDayItems.
     */
    public int selectedDayIndex = 0;    //0表示选择的当前时间,1表示明天
    public String selectedHour;
    public String selectedMinute;
    public List<GlobalBean.ServiceStartTimeBean> serviceStartTimes;

    public ServiceTimeDialog2(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 通过中间两个参数获取当前的集合的内容,
     * oldIndex表示原先的值
     * newIndex表示改变后的值
     */
    private void onDayChanged(int hour, MyWheelView v, int oldIndex, int newIndex) {

        // Equal sizes mean no entry was dropped, so wheel and list positions match. Otherwise the
        // code assumes exactly one leading entry was removed: at 22:10 with [today, tomorrow, day
        // after], the wheel shows two items and wheel index 0 maps to selectedDayIndex 1.
        if (availableDayItems.size() == dayItems.size()) { //打开时未到21点半,滚轮显示全部日期
            selectedDayIndex = newIndex;
        } else {
            selectedDayIndex = newIndex + 1;
        }

        // Hours are restricted to the earliest bookable one onward when the chosen day is today,
        // or when it is tomorrow and the dialog opened at or after 21:30, because the earliest
        // slot then lands on that tomorrow.
        if (TimeUtil.getCurrentDate().equals(serviceStartTimes.get(selectedDayIndex).getYmd())
                || ((serviceStartTimes.get(selectedDayIndex).getDesc().contains("明天") && hour >= 22)     //已超过21点半显示明天的时候
                || (serviceStartTimes.get(selectedDayIndex).getDesc().contains("明天") && hour == 21 && TimeUtil.getCurrentMinute() >= 30))) {
            /*
             * 设置小时的内容
             * */
            hourWheel.setEntries(hourItemsAfterNow);

            //选中时间后面的时间
            selectedHour = hourItemsAfterNow.get(0);

            //如果是当前最有一个小时，再重新设置分钟是多少，另外，处理半小时之内的情况。
            if (selectedHour.equals(hourItemsAfterNow.get(0)) && TimeUtil.getCurrentMinute() < 30) { //当前是最后一个小时
                //重新设置分钟的内容是
                minuteWheel.setEntries(minuteItemsHalfHour);
                // Before half past, the earliest hour's :00 slot is too soon, so only :30 is
                // offered. For example, opened at 14:10 the earliest choice is 16:30.
                selectedMinute = minuteItemsHalfHour.get(0);
            } else {
                //未到最后一个小时的时候，正常进行显示
                minuteWheel.setEntries(minuteItems);
                selectedMinute = minuteItems.get(0);
            }
        } else {
            hourWheel.setEntries(hourItems);
            selectedHour = hourItems.get(0);

            minuteWheel.setEntries(minuteItems);
            selectedMinute = minuteItems.get(0);
        }
    }

    //此方法可以得到时间的变化
    private void onHourChanged(int hour, MyWheelView v, int oldIndex, int newIndex) {

        selectedHour = (String) hourWheel.getItem(newIndex);
        //如果是当前最有一个小时，再重新设置分钟是多少，另外，处理半小时之内的情况。
        if (selectedHour.equals(hourItemsAfterNow.get(0))) {   //还是当前最后一个小时

            // Matching the earliest hour string restricts minutes only on the day that earliest
            // slot belongs to. That is today (index 0), or tomorrow when opened at or after 21:30;
            // any other case gets both minute marks.
            if (selectedDayIndex == 0) {
                //重新设置分钟的内容是
                if (TimeUtil.getCurrentMinute() < 30) {
                    minuteWheel.setEntries(minuteItemsHalfHour);
                    selectedMinute = minuteItemsHalfHour.get(0);
                } else {
                    minuteWheel.setEntries(minuteItems);
                    selectedMinute = minuteItems.get(0);
                }
            } else if (selectedDayIndex == 1) {
                //如果选择的已经是次日,并且已经到达已超过21点半显示明天的时候
                if (hour >= 22 || (hour == 21 && TimeUtil.getCurrentMinute() >= 30)) {
                    if (TimeUtil.getCurrentMinute() < 30) {
                        minuteWheel.setEntries(minuteItemsHalfHour);
                        selectedMinute = minuteItemsHalfHour.get(0);
                    } else {
                        minuteWheel.setEntries(minuteItems);
                        selectedMinute = minuteItems.get(0);
                    }
                } else {
                    minuteWheel.setEntries(minuteItems);
                    selectedMinute = minuteItems.get(0);
                }
            } else {
                minuteWheel.setEntries(minuteItems);
                selectedMinute = minuteItems.get(0);
            }
        } else {
            //未到最后一个小时的时候，正常进行显示
            minuteWheel.setEntries(minuteItems);
            selectedMinute = minuteItems.get(0);
        }
    }

    private void onMinuteChanged(MyWheelView v, int oldIndex, int newIndex) {
        selectedMinute = (String) minuteWheel.getItem(newIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_time;
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        holder.setOnClickListener(this, R.id.queding_tv, R.id.quxiao_tv);

        titleView = (TextView) holder.getView(R.id.queding_tv);
        dayWheel = (MyWheelView) holder.getView(R.id.wvDay);
        hourWheel = (MyWheelView) holder.getView(R.id.wvHour);
        minuteWheel = (MyWheelView) holder.getView(R.id.wvMinutes);

        // Paints the confirm text with a vertical gradient one text-size tall, from start_color to
        // end_color. CLAMP extends the end colour below that height.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, titleView.getTextSize(),
                ContextCompat.getColor(App.getInstance(), R.color.start_color),
                ContextCompat.getColor(App.getInstance(), R.color.end_color),
                Shader.TileMode.CLAMP);
        titleView.getPaint().setShader(linearGradient);

        //获取当前时间
        final int hour = TimeUtil.getCurrentHour();

        // Each ServiceStartTimeBean in the stored config supplies a wheel label (desc) and its
        // date (ymd), which is compared with today's date.
        String globalBeanStr = KvStore.getStringOr("service_item_desc", "");
        GlobalBean globalBean = JSON.parseObject(globalBeanStr, GlobalBean.class);
        dayItems = new ArrayList<>();
        availableDayItems = new ArrayList<>();
        serviceStartTimes = globalBean.getService_start_time();
        for (int i = 0; i < serviceStartTimes.size(); i++) {
            // Before 21:30 every entry is kept. From 21:30 on, today's entry is dropped, since the
            // earliest slot then falls after midnight.
            if (hour < 21 || (hour == 21 && TimeUtil.getCurrentMinute() < 30) || !serviceStartTimes.get(i).getDesc().contains("今天")) {
                availableDayItems.add(serviceStartTimes.get(i).getDesc());
            }
            dayItems.add(serviceStartTimes.get(i).getDesc());
        }

        //未到21点半
        if (hour < 22 && (hour != 21 || TimeUtil.getCurrentMinute() < 30)) {
            dayWheel.setEntries(dayItems);
        } else {

            dayWheel.setEntries(availableDayItems);
        }

        // selectedDayIndex is still 0 here, so the wheel starts on its first item. That item is
        // tomorrow when today was dropped, and onClick corrects the index for that case.
        dayWheel.setCurrentIndex(selectedDayIndex);

        /*
         * 设置小时的内容
         * */

        hourItems = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourItems.add("0" + String.valueOf(i));
            } else {
                hourItems.add(String.valueOf(i));
            }
        }
        //当前时间之后的小时
        hourItemsAfterNow = new ArrayList<>();

        // The earliest slot is now plus two hours, rounded up to the next half hour and wrapped
        // past midnight. For example, 14:10 gives 16:30 (start 16), 14:40 gives 17:00 (start 17),
        // 22:10 gives 00:30 (start 0), and 23:40 gives 02:00 (start 2).
        int startHour = 0;
        if (hour == 21 && TimeUtil.getCurrentMinute() >= 30) {
            startHour = 0;
        } else if (hour == 22) {
            if (TimeUtil.getCurrentMinute() < 30)
                startHour = 0;
            else
                startHour = 1;
        } else if (hour == 23) {
            if (TimeUtil.getCurrentMinute() < 30) {
                startHour = 1;
            } else {
                startHour = 2;
            }
        } else {
            if (TimeUtil.getCurrentMinute() < 30) {
                startHour = hour + 2;
            } else {
                startHour = hour + 3;
            }
        }


        // startHour is at most 23 (reached from 20:30 to 21:29), so this list always has at least
        // one entry.
        for (int i = startHour; i <= 23; i++) {
            if (i < 10) {
                hourItemsAfterNow.add("0" + String.valueOf(i));
            } else {
                hourItemsAfterNow.add(String.valueOf(i));
            }

        }

        //不是当天并且未到21点半时显示全部小时
        if (!TimeUtil.getCurrentDate().equals(serviceStartTimes.get(selectedDayIndex).getYmd())
                && hour < 22 && (hour != 21 || TimeUtil.getCurrentMinute() < 30)) {
            hourWheel.setEntries(hourItems);
            selectedHour = hourItems.get(0);
        } else {
            //这里显示的是当前时间之后的小时
            hourWheel.setEntries(hourItemsAfterNow);
            selectedHour = hourItemsAfterNow.get(0);
        }

        minuteItems = new ArrayList<>();
        minuteItems.add("00");
        minuteItems.add("30");

        //半个小时之内
        minuteItemsHalfHour = new ArrayList<>();
        minuteItemsHalfHour.add("30");

        // The initial minute list depends only on the current minute: both marks from half past,
        // and only :30 before it.
        if (TimeUtil.getCurrentMinute() >= 30) {
            minuteWheel.setEntries(minuteItems);
            selectedMinute = minuteItems.get(0);
        } else {
            //重新设置分钟的内容是
            minuteWheel.setEntries(minuteItemsHalfHour);
            selectedMinute = minuteItemsHalfHour.get(0);
        }

/*
* 值发生变化时的回调
* */
        dayWheel.setOnWheelChangedListener((wheelView, fromIndex, toIndex) -> {

            onDayChanged(hour, wheelView, fromIndex, toIndex);
        });
        hourWheel.setOnWheelChangedListener((wheelView, fromIndex, toIndex) -> {
            onHourChanged(hour, wheelView, fromIndex, toIndex);
        });
        minuteWheel.setOnWheelChangedListener((wheelView, fromIndex, toIndex) -> {
            onMinuteChanged(wheelView, fromIndex, toIndex);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_tv:

                // If the day wheel was never moved while showing availableDayItems,
                // selectedDayIndex is still 0 but the first wheel item is tomorrow. Bumping the
                // index to 1 makes it point at tomorrow's serviceStartTimes entry.
                String todayStr = dayWheel.getItem(0).toString();
                if (selectedDayIndex == 0 && todayStr.contains("明天")) {
                    selectedDayIndex += 1;
                }
                // listener is called without a null check, so setOnTimeSelectedListener must be
                // called before the user can confirm.
                listener.onTimeSelected(selectedDayIndex, serviceStartTimes.get(selectedDayIndex), selectedHour, selectedMinute);
                dismiss();
                break;
            case R.id.quxiao_tv:
                dismiss();
                break;
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener l) {
        listener = l;
    }

    public interface OnTimeSelectedListener {
        /**
         * 时间选择监听
         *
         * @param dayIndex  选中日期的下标
         * @param bean      选中的服务开始时间
         * @param hour      小时
         * @param minute    分钟
         */
        void onTimeSelected(int dayIndex, GlobalBean.ServiceStartTimeBean bean, String hour, String minute);
    }

}
