/*
 * Runs the step that keeps a letter from "A" to "F" under accred_user_chest, picked on a wheel.
 * Every onResume rebuilds the six-entry list and selects the stored letter, or a fixed default
 * when none is stored. On next, and only with a NewAccredActivity host, it stores the current
 * letter and step number 4, then asks the activity for the next step.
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
 * 资质认证-选择罩杯
 */
public class AccredStep3Fragment extends BaseFragment {

    /**
     * Created on the first createContentView call only and returned unchanged afterwards.
     */
    public View rootView;

    @BindView(R.id.wv_chest)
    public WheelView wvChest;

    public String savedValue;

    public static AccredStep3Fragment newInstance() {
        AccredStep3Fragment fragment = new AccredStep3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step3, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Clicks under any other host activity are ignored.
        if (activity instanceof NewAccredActivity) {
            // 保存一下
            KvStore.putString("accred_user_chest", (String) wvChest.getCurrentItem());
            // Saves 4 as the step number that follows this one.
            KvStore.putInt("accred_current_step",4);
            ((NewAccredActivity) activity).goNextStep();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume makes the wheel pick up a letter saved by an earlier visit.
        initWheel();
    }

    public final void initWheel() {
        savedValue=KvStore.getString("accred_user_chest");
        List<String> list = new ArrayList<>();
        // Six fixed letters, "A" at position 0 through "F" at position 5.
        list.add("A");
        list.add("B");
        list.add("C");
        list.add("D");
        list.add("E");
        list.add("F");
        wvChest.setData(list);

        // Without a saved letter, position 1 preselects "B"; a saved letter is selected by value.
        if (TextUtils.isEmpty(savedValue)){
            wvChest.setDefaultPosition(1);
        }else{
            wvChest.setDefaultValue(savedValue);
        }
        // None of these callbacks acts; the letter is taken from the wheel only when next is
        // pressed.
        wvChest.setOnWheelChangedListener(new WheelChangeListener() {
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
