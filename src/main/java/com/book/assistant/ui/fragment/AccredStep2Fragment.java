/*
 * Handles the step that records a value under accred_user_weight, chosen on a wheel listing the
 * strings "25" to "120". The wheel is rebuilt on each onResume so it shows the stored choice, or a
 * fixed default when nothing is stored. Pressing next saves the current item and step number 3
 * when the host is a NewAccredActivity, then asks that activity to move on.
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
 * 资质认证-选择体重
 */
public class AccredStep2Fragment extends BaseFragment {
    /**
     * Cached after the first inflate, so the ButterKnife binding happens once per fragment
     * instance.
     */
    public View rootView;


    @BindView(R.id.wv_weight)
    public WheelView wvWeight;
    public String savedValue;

    public static AccredStep2Fragment newInstance() {
        AccredStep2Fragment fragment = new AccredStep2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step2, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Any other host makes the click a no-op.
        if (activity instanceof NewAccredActivity) {
            // 保存一下
            KvStore.putString("accred_user_weight", (String) wvWeight.getCurrentItem());
            // Records 3, the step that comes after this one.
            KvStore.putInt("accred_current_step",3);
            ((NewAccredActivity) activity).goNextStep();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reading KvStore here keeps the wheel in line with the value saved when the user last
        // pressed next.
        initWheel();
    }

    public final void initWheel() {
        savedValue=KvStore.getString("accred_user_weight");
        List<String> list = new ArrayList<>();
        // Yields 96 strings, "25" at position 0 through "120" at position 95, all Strings so the
        // cast in onClick holds.
        for (int i = 25; i <= 120; i++) {
            list.add(String.valueOf(i));
        }
        wvWeight.setData(list);

        // With nothing saved, position 20 preselects "45" (25 + 20); a saved string is selected by
        // value instead.
        if (TextUtils.isEmpty(savedValue)){
            wvWeight.setDefaultPosition(20);
        }else{
            wvWeight.setDefaultValue(savedValue);
        }
        // The listener does no work; the chosen item is only read in onClick.
        wvWeight.setOnWheelChangedListener(new WheelChangeListener() {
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
