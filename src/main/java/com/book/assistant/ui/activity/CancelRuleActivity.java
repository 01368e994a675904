/*
 * Shows the cancellation and refund rules as a vertical list. onCreate inflates the layout, binds
 * the views and then calls initView. initView sets up the title bar and the RecyclerView, then
 * fills the adapter from a JSON string cached in KvStore under "service_item_desc". The back arrow
 * and the system back key both just finish the activity.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.adapter.CancelRuleAdapter;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.ui.BaseActivity;

import java.util.List;

import app.support.KvStore;

public class CancelRuleActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.rv_rule)
    public RecyclerView rvRule;
    public CancelRuleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rule);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content, and initView must follow binding because the bound fields are null until then.
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("取消、退款规则");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CancelRuleAdapter();
        rvRule.setLayoutManager(layoutManager);
        rvRule.setAdapter(adapter);
        // The cancel rules are read from the cached service description JSON
        String desc = KvStore.getStringOr("service_item_desc", "");
        // With the default "" a missing key skips parsing entirely, so the list stays as the new
        // adapter created it.
        if(!TextUtils.isEmpty(desc)){
            GlobalBean globalBean = JSON.parseObject(desc, GlobalBean.class);
            List<GlobalBean.CancelRuleBean> cancel_rule = globalBean.getCancel_rule();
            // A null or empty cancel_rule list likewise leaves the adapter untouched rather than
            // clearing it.
            if(cancel_rule != null && cancel_rule.size() > 0){
                adapter.setNewData(cancel_rule);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        // The back arrow is the only view routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    /**
     * Back handling is reduced to a plain finish(), so the back key and the arrow behave the same
     * way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
