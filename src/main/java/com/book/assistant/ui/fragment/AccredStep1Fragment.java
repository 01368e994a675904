/*
 * Drives one step of a sequence hosted by NewAccredActivity, in which a wheel offers the strings
 * "130" to "260" and the choice is kept in KvStore under accred_user_height. Each onResume
 * rebuilds the wheel and preselects the saved string, or a fixed position when nothing is saved.
 * Pressing next saves the current item and the following step number only when the host is a
 * NewAccredActivity, then asks that activity to advance.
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
 * 资质认证-选择身高
 */
public class AccredStep1Fragment extends BaseFragment {
    /**
     * Inflated once and reused, so later createContentView calls return the same view and
     * ButterKnife binds it only once.
     */
    public View rootView;
    public String savedValue;

    @BindView(R.id.wv_height)
    public WheelView wvHeight;


    public static AccredStep1Fragment newInstance() {
        AccredStep1Fragment fragment = new AccredStep1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_accred_step1, null);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // With any other host activity the click does nothing and nothing is saved.
        if (activity instanceof NewAccredActivity) {
            // 保存一下
            KvStore.putString("accred_user_height", (String) wvHeight.getCurrentItem());
            // Stores 2, the number of the following step, under accred_current_step.
            KvStore.putInt("accred_current_step",2);
            ((NewAccredActivity)activity).goNextStep();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume rather than at view creation, so returning to this step shows
        // the latest stored value.
        initWheel();
    }

    public final void initWheel() {
        savedValue=KvStore.getString("accred_user_height");
        List<String> list = new ArrayList<>();
        // Produces 131 entries, "130" at position 0 through "260" at position 130; the list holds
        // only Strings, which the String cast in onClick relies on.
        for (int i = 130; i <= 260; i++) {
            list.add(String.valueOf(i));
        }
        wvHeight.setData(list);
        // With no saved value, position 35 selects "165" (130 + 35); otherwise the saved string is
        // matched by value.
        if (TextUtils.isEmpty(savedValue)){
            wvHeight.setDefaultPosition(35);
        }else{
            wvHeight.setDefaultValue(savedValue);
        }
        // All four callbacks are empty, so the selection is read only when next is pressed.
        wvHeight.setOnWheelChangedListener(new WheelChangeListener() {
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
