/*
 * Bottom picker for a service start day, hour and minute. initView reads the day list from the
 * JSON stored under "service_item_desc" and takes the current hour once as t. From 22:00 it drops
 * days whose description contains "今天". For today, or for tomorrow late at night, the hours start
 * two hours ahead; past the half hour, the earliest of those hours offers only "30". The wheel
 * listeners keep dayIndex, selectedHour and selectedMinute in step, and confirm reports them
 * together with the matching ServiceStartTimeBean.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.ui.view.wheelview.MyWheelView;


import java.util.ArrayList;
import java.util.List;

import app.support.AppLog;
import app.support.KvStore;
import app.support.TimeUtil;

public class ServiceTimeDialog extends BaseDialog implements DialogCallback {
    public MyWheelView dayWheel, hourWheel, minuteWheel;
    /**
     * hourItemsAll holds "00" to "23", hourItemsLater holds the hours from two hours ahead,
     * minuteItemsHalf holds "00" and "30", and minuteItems30 holds only "30".
     */
    public ArrayList<String> serviceDescs, filteredServiceDescs, hourItemsAll, hourItemsLater, minuteItemsHalf, minuteItems30;
    public List<GlobalBean.ServiceStartTimeBean> serviceStartTimes;
    public OnTimeSelectListener listener;
    /**
     * dayIndex indexes serviceStartTimes, not the wheel position; from 22:00 the two differ by
     * one. Its initializer runs after BaseDialog's constructor, and so after initView, which
     * leaves it at 0.
     */
    public int dayIndex = 0;
    public String selectedHour, selectedMinute;

    public ServiceTimeDialog(@NonNull Context context) {
        super(context);
        // Overrides the false set by BaseDialog, so taps outside the dialog cancel it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.queding_tv:
                // Looks at the first entry the wheel shows, which from 22:00 is the first entry
                // that does not contain "今天".
                String describe = dayWheel.getItem(0).toString();
                // The "today" entry is hidden late at night, so the first entry is tomorrow
                if (dayIndex == 0 && describe.contains("明天")) {
                    // Only reached while dayIndex is still 0, which after 22:00 means the wheel
                    // was never scrolled, because onDayChanged already adds one.
                    dayIndex++;
                }
                // The listener must be set first; hour and minute are two-digit strings.
                listener.onTimeSelected(dayIndex, serviceStartTimes.get(dayIndex), selectedHour, selectedMinute);
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//设置dialog 在布局中的位置
        window.setAttributes(lp);
        holder.setClickListener(this, R.id.queding_tv, R.id.quxiao_tv);
        dayWheel = (MyWheelView) holder.findView(R.id.wvDay);
        hourWheel = (MyWheelView) holder.findView(R.id.wvHour);
        minuteWheel = (MyWheelView) holder.findView(R.id.wvMinutes);

        // configure wheel
        String servicItemDesc = KvStore.getStringOr("service_item_desc", "");
        // The stored JSON must contain service_start_time with at least one entry, since entry
        // dayIndex 0 is read below.
        GlobalBean globalBean = JSON.parseObject(servicItemDesc, GlobalBean.class);
        // The hour is read once; the listeners below reuse this t even if the dialog stays open
        // past the hour.
        int t = TimeUtil.getCurrentHour();
        serviceDescs = new ArrayList<>();
        filteredServiceDescs = new ArrayList<>();

        serviceStartTimes = globalBean.getService_start_time();
        for (int k = 0; k < serviceStartTimes.size(); k++) {
            AppLog.e2("dev-6156165-1-" + serviceStartTimes.get(k).getDesc());
            // From 22:00, entries containing "今天" go only into serviceDescs, so positions in the
            // filtered list sit one lower for each entry removed.
            if (!(t >= 22 && serviceStartTimes.get(k).getDesc().contains("今天"))) {
                filteredServiceDescs.add(serviceStartTimes.get(k).getDesc());
            }
            serviceDescs.add(serviceStartTimes.get(k).getDesc());
        }
        if (t >= 22) {
            dayWheel.setEntries(filteredServiceDescs);
        } else {
            dayWheel.setEntries(serviceDescs);
        }

        dayWheel.setCurrentIndex(dayIndex);

        hourItemsAll = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Pads to two digits, for example 7 becomes "07".
            if (i < 10) {
                hourItemsAll.add(String.valueOf("0" + i));
            } else {
                hourItemsAll.add(String.valueOf(i));
            }
        }

        // Hours starting two hours from now, wrapping past midnight
        hourItemsLater = new ArrayList<>();
        // Example: at 15:xx startHour is 17, giving "17" to "23"; at 22 it wraps to 0 and at 23 to
        // 1, covering the next day's hours.
        int startHour = 0;
        if (t == 22) {
            startHour = 0;
        } else if (t == 23) {
            startHour = 1;
        } else {
            startHour = t + 2;
        }
        for (int j = startHour; j <= 23; j++) {
            if (j < 10) {
                hourItemsLater.add(String.valueOf("0" + j));
            } else {
                hourItemsLater.add(String.valueOf(j));
            }
        }

        // Example: on today's date at 10:40 the hour wheel starts at "12" and selectedHour is
        // "12"; from 22:00 the later list is used regardless of the date.
        if (TimeUtil.getCurrentDate().equals(serviceStartTimes.get(dayIndex).getYmd()) || t >= 22) {
            hourWheel.setEntries(hourItemsLater);
            selectedHour = hourItemsLater.get(0);
        } else {
            hourWheel.setEntries(hourItemsAll);
            selectedHour = hourItemsAll.get(0);
        }

        minuteItemsHalf = new ArrayList<>();
        minuteItemsHalf.add("00");
        minuteItemsHalf.add("30");

        minuteItems30 = new ArrayList<>();
        minuteItems30.add("30");

        // Example: at 10:40 the first slot becomes 12:30, not 12:00, so the earliest pick stays at
        // least two hours ahead.
        if (TimeUtil.getCurrentMinute() >= 30) {
            minuteWheel.setEntries(minuteItems30);
            selectedMinute = minuteItems30.get(0);
        } else {
            minuteWheel.setEntries(minuteItemsHalf);
            selectedMinute = minuteItemsHalf.get(0);
        }


        // wheel scrolled listener
        dayWheel.setOnWheelChangedListener((v, oldValue, newValue) -> onDayChanged(t, v, oldValue, newValue));

        hourWheel.setOnWheelChangedListener((v, oldValue, newValue) -> onHourChanged(t, v, oldValue, newValue));

        minuteWheel.setOnWheelChangedListener((v, oldValue, newValue) -> onMinuteChanged(v, oldValue, newValue));

    }

    private void onMinuteChanged(MyWheelView v, int oldValue, int newValue) {
        selectedMinute = (String) minuteWheel.getItem(newValue);
    }

    private void onDayChanged(int t, MyWheelView v, int oldValue, int newValue) {
        // From 22:00 the "today" entry is not shown, so wheel positions are shifted by one
        if (t >= 22) {
            // Example: at 22:10 with entries [今天, 明天, 后天], the wheel shows [明天, 后天], so position 0
            // maps to dayIndex 1.
            dayIndex = newValue + 1;
        } else {
            dayIndex = newValue;
        }
        // Later hours apply to today's date, or after 22:00 to the entry containing "明天"; the
        // minute list is reset with them.
        if (TimeUtil.getCurrentDate().equals(serviceStartTimes.get(dayIndex).getYmd()) || (serviceStartTimes.get(dayIndex).getDesc().contains("明天") && t >= 22)) {
            hourWheel.setEntries(hourItemsLater);
            selectedHour = hourItemsLater.get(0);
            // selectedHour has just been set to the first later hour, so only the current-minute
            // check decides here.
            if (selectedHour.equals(hourItemsLater.get(0)) && TimeUtil.getCurrentMinute() >= 30) {
                minuteWheel.setEntries(minuteItems30);
                selectedMinute = minuteItems30.get(0);
            } else {
                minuteWheel.setEntries(minuteItemsHalf);
                selectedMinute = minuteItemsHalf.get(0);
            }
        } else {
            // Any other day offers every hour from "00" and both half hours.
            hourWheel.setEntries(hourItemsAll);
            selectedHour = hourItemsAll.get(0);
            minuteWheel.setEntries(minuteItemsHalf);
            selectedMinute = minuteItemsHalf.get(0);
        }
    }

    private void onHourChanged(int t, MyWheelView v, int oldValue, int newValue) {
        // The cast relies on the hour entries being Strings.
        selectedHour = (String) hourWheel.getItem(newValue);
        // Only the first of the later hours, on the near day and past the half hour, is limited to
        // "30"; every other hour gets "00" and "30".
        if ((TimeUtil.getCurrentDate().equals(serviceStartTimes.get(dayIndex).getYmd()) || (serviceStartTimes.get(dayIndex).getDesc().contains("明天") && t >= 22)) && selectedHour.equals(hourItemsLater.get(0)) && TimeUtil.getCurrentMinute() >= 30) {
            minuteWheel.setEntries(minuteItems30);
            selectedMinute = minuteItems30.get(0);
        } else {
            minuteWheel.setEntries(minuteItemsHalf);
            selectedMinute = minuteItemsHalf.get(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_time;
    }

    /**
     * Must be called before confirm is tapped.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }


    public interface OnTimeSelectListener {
        /**
         * boardCarDate is the serviceStartTimes entry at dayIndex.
         */
        void onTimeSelected(int dayIndex, GlobalBean.ServiceStartTimeBean boardCarDate, String hour, String minutes);
    }

}
