/*
 * Covers the step that stores one of seven fixed Chinese labels under accred_user_education,
 * chosen on a wheel. The list is rebuilt and preselected on every onResume from the stored label,
 * or from a fixed position when none is saved. Pressing next under a NewAccredActivity host stores
 * the current label and step number 5, then asks the activity to advance.
 */
package com.book.assistant.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.R;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelChangeListener;

import app.support.KvStore;

/**
 * 资质认证-选择学历
 */
public class AccredStep4Fragment extends BaseFragment {

    /**
     * Inflated and bound on first use, then reused for every later createContentView call.
     */
    public View rootView;
    public String savedValue;
    @BindView(R.id.wv_education)
    public WheelView wvEducation;
    public static AccredStep4Fragment newInstance() {

        AccredStep4Fragment fragment = new AccredStep4Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step4, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // The step is saved and advanced only when the host is a NewAccredActivity.
        if (activity instanceof NewAccredActivity) {
            // The cast holds because the wheel data consists only of the Strings added in
            // initWheel.
            KvStore.putString("accred_user_education", (String) wvEducation.getCurrentItem());
            // Writes 5, the number of the step after this one.
            KvStore.putInt("accred_current_step",5);
            ((NewAccredActivity) activity).goNextStep();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here means a label saved on an earlier pass is shown again when the step
        // resumes.
        initWheel();
    }

    public final void initWheel() {
        savedValue=KvStore.getString("accred_user_education");
        List<String> list = new ArrayList<>();
        // Seven labels in fixed order, positions 0 to 6.
        list.add("小学");
        list.add("初中");
        list.add("高中");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        wvEducation.setData(list);
        // With nothing saved, position 4 preselects the fifth label, "本科"; a saved label is
        // matched by value.
        if (TextUtils.isEmpty(savedValue)){
            wvEducation.setDefaultPosition(4);
        }else{
            wvEducation.setDefaultValue(savedValue);
        }

        // The callbacks are empty; the label is read from the wheel only in onClick.
        wvEducation.setOnWheelChangedListener(new WheelChangeListener() {
            @Override
            public void onStart(WheelView wheelView) {

            }

            @Override
            public void onScroll(WheelView wheelView, int i) {

            }

            @Override
            public void onChanged(WheelView wheelView, int i) {

            }

            @Override
            public void onEnd(WheelView wheelView, int i) {

            }
        });

    }
}
