/*
 * Attaches a MineFragment's views to its fields and sends clicks from 21 of them to the fragment's
 * single onViewClicked handler. The constructor finds each id under source, casts it to the
 * field's type and assigns it on target. Every clickable view is also kept in its own viewXxx
 * field so its listener can be removed later. unbind undoes this: it clears target's 26 view
 * fields, then detaches each listener and drops the stored reference. The constructor must
 * complete before unbind, and unbind succeeds only once per instance.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can call unbind when the fragment's views go
 * away; its state is the bound fragment plus one saved reference per view that received a click
 * listener.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that null as its
     * already-cleared marker.
     */
    public MineFragment target;

    /**
     * Each viewXxx field keeps the exact View a DebouncingOnClickListener was set on, so unbind
     * can detach every listener. That includes four views (ll_care, ll_fans, ll_look,
     * fl_mine_mask) that have no field on the fragment.
     */
    public View viewIvSetting;
    public View viewRivAvatar;
    public View viewLlEdit;
    public View viewTvUserId;
    public View viewFlUserHome;
    public View viewFlMineWallet;
    public View viewFlMineService;
    public View viewFlMineCustomer;
    public View viewFlMineFeedback;
    public View viewFlSystemMsg;
    public View viewFlMineCustomer1;
    public View viewFlMineFeedback1;
    public View viewFlMineShare;
    public View viewFlMineTeam;
    public View viewFlMineWechat;
    public View viewIvVerifyStatus;
    public View viewMlvLabel;
    public View viewLlCare;
    public View viewLlFans;
    public View viewLlLook;
    public View viewFlMineMask;

    /**
     * Must run on the UI thread with source being the inflated root that contains every id used
     * below. Any missing id or wrong view type makes its lookup throw, so a layout change that
     * drops or retypes one of these views fails here at bind time.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        // Stored first so unbind can later find and clear the same fragment.
        this.target = target;

        // One scratch variable is reused for each clickable view: found as a plain View, cast for
        // the field, saved in its viewXxx field, then given a listener.
        View view;
        // Display-only views use findRequiredViewAsType, which finds and casts in one step and
        // sets no listener.
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        // The description string is used only in the exception message if R.id.iv_setting is
        // absent from source.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView; the same View object serves as
        // both the fragment field and the listener holder.
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        viewIvSetting = view;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set. It
        // clears the flag on each click and restores it on the next main-thread post, which
        // filters near-simultaneous repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onViewClicked, so the fragment receives p0
                // and must tell the 21 sources apart from it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
        target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
        viewRivAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
        target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        viewLlEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvNickname, llBaseInfo, ivUserGender and tvUserAge are bound as fields only and get no
        // click handling.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
        target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onViewClicked'");
        target.tvUserId = Utils.castView(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        viewTvUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCareAmount = Utils.findRequiredViewAsType(source, R.id.tv_care_amount, "field 'tvCareAmount'", TextView.class);
        target.tvFansAmount = Utils.findRequiredViewAsType(source, R.id.tv_fans_amount, "field 'tvFansAmount'", TextView.class);
        target.tvLookAmount = Utils.findRequiredViewAsType(source, R.id.tv_look_amount, "field 'tvLookAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_user_home, "field 'flUserHome' and method 'onViewClicked'");
        target.flUserHome = Utils.castView(view, R.id.fl_user_home, "field 'flUserHome'", FrameLayout.class);
        viewFlUserHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_wallet, "field 'flMineWallet' and method 'onViewClicked'");
        target.flMineWallet = Utils.castView(view, R.id.fl_mine_wallet, "field 'flMineWallet'", FrameLayout.class);
        viewFlMineWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_service, "field 'flMineService' and method 'onViewClicked'");
        target.flMineService = Utils.castView(view, R.id.fl_mine_service, "field 'flMineService'", FrameLayout.class);
        viewFlMineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_customer, "field 'flMineCustomer' and method 'onViewClicked'");
        target.flMineCustomer = Utils.castView(view, R.id.fl_mine_customer, "field 'flMineCustomer'", FrameLayout.class);
        viewFlMineCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_feedback, "field 'flMineFeedback' and method 'onViewClicked'");
        target.flMineFeedback = Utils.castView(view, R.id.fl_mine_feedback, "field 'flMineFeedback'", FrameLayout.class);
        viewFlMineFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_system_msg, "field 'flSystemMsg' and method 'onViewClicked'");
        target.flSystemMsg = Utils.castView(view, R.id.fl_system_msg, "field 'flSystemMsg'", FrameLayout.class);
        viewFlSystemMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvMsgUnreadCount is bound without a listener between two clickable bindings. The order
        // does not matter, since each lookup is independent of the others.
        target.tvMsgUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_unread_count, "field 'tvMsgUnreadCount'", TextView.class);
        // fl_mine_customer1 and fl_mine_feedback1 are separate ids from fl_mine_customer and
        // fl_mine_feedback, each with its own field and listener, all routed to the same handler.
        view = Utils.findRequiredView(source, R.id.fl_mine_customer1, "field 'flMineCustomer1' and method 'onViewClicked'");
        target.flMineCustomer1 = Utils.castView(view, R.id.fl_mine_customer1, "field 'flMineCustomer1'", FrameLayout.class);
        viewFlMineCustomer1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_feedback1, "field 'flMineFeedback1' and method 'onViewClicked'");
        target.flMineFeedback1 = Utils.castView(view, R.id.fl_mine_feedback1, "field 'flMineFeedback1'", FrameLayout.class);
        viewFlMineFeedback1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_share, "field 'flMineShare' and method 'onViewClicked'");
        target.flMineShare = Utils.castView(view, R.id.fl_mine_share, "field 'flMineShare'", FrameLayout.class);
        viewFlMineShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_team, "field 'flMineTeam' and method 'onViewClicked'");
        target.flMineTeam = Utils.castView(view, R.id.fl_mine_team, "field 'flMineTeam'", FrameLayout.class);
        viewFlMineTeam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_mine_wechat, "field 'flMineWechat' and method 'onViewClicked'");
        target.flMineWechat = Utils.castView(view, R.id.fl_mine_wechat, "field 'flMineWechat'", FrameLayout.class);
        viewFlMineWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_verify_status, "field 'ivVerifyStatus' and method 'onViewClicked'");
        target.ivVerifyStatus = Utils.castView(view, R.id.iv_verify_status, "field 'ivVerifyStatus'", ImageView.class);
        viewIvVerifyStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mlv_label is bound as a RecyclerView and also receives a whole-view click listener, like
        // the FrameLayouts above.
        view = Utils.findRequiredView(source, R.id.mlv_label, "field 'mlvLabel' and method 'onViewClicked'");
        target.mlvLabel = Utils.castView(view, R.id.mlv_label, "field 'mlvLabel'", RecyclerView.class);
        viewMlvLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The description mentions only the method because ll_care has no fragment field; the view
        // is kept solely in viewLlCare for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_care, "method 'onViewClicked'");
        viewLlCare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
        viewLlFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_look, "method 'onViewClicked'");
        viewLlLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fl_mine_mask is the last of four listener-only views; like ll_care, it stays typed as
        // View since no cast is needed.
        view = Utils.findRequiredView(source, R.id.fl_mine_mask, "method 'onViewClicked'");
        viewFlMineMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local before nulling the field so the clears below still reach the fragment.
        MineFragment target = this.target;
        // A second unbind fails here instead of reaching null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means a failure part-way through still leaves this
        // binding marked as unbound.
        this.target = null;

        // All 26 view fields set in the constructor are nulled, so the fragment keeps no reference
        // into the destroyed layout; the four listener-only views never had fragment fields.
        target.ivTopBg = null;
        target.ivSetting = null;
        target.rivAvatar = null;
        target.llEdit = null;
        target.tvNickname = null;
        target.llBaseInfo = null;
        target.ivUserGender = null;
        target.tvUserAge = null;
        target.tvUserId = null;
        target.tvCareAmount = null;
        target.tvFansAmount = null;
        target.tvLookAmount = null;
        target.flUserHome = null;
        target.flMineWallet = null;
        target.flMineService = null;
        target.flMineCustomer = null;
        target.flMineFeedback = null;
        target.flSystemMsg = null;
        target.tvMsgUnreadCount = null;
        target.flMineCustomer1 = null;
        target.flMineFeedback1 = null;
        target.flMineShare = null;
        target.flMineTeam = null;
        target.flMineWechat = null;
        target.ivVerifyStatus = null;
        target.mlvLabel = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a view left holding one would keep the fragment reachable.
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewRivAvatar.setOnClickListener(null);
        viewRivAvatar = null;
        viewLlEdit.setOnClickListener(null);
        viewLlEdit = null;
        viewTvUserId.setOnClickListener(null);
        viewTvUserId = null;
        viewFlUserHome.setOnClickListener(null);
        viewFlUserHome = null;
        viewFlMineWallet.setOnClickListener(null);
        viewFlMineWallet = null;
        viewFlMineService.setOnClickListener(null);
        viewFlMineService = null;
        viewFlMineCustomer.setOnClickListener(null);
        viewFlMineCustomer = null;
        viewFlMineFeedback.setOnClickListener(null);
        viewFlMineFeedback = null;
        viewFlSystemMsg.setOnClickListener(null);
        viewFlSystemMsg = null;
        viewFlMineCustomer1.setOnClickListener(null);
        viewFlMineCustomer1 = null;
        viewFlMineFeedback1.setOnClickListener(null);
        viewFlMineFeedback1 = null;
        viewFlMineShare.setOnClickListener(null);
        viewFlMineShare = null;
        viewFlMineTeam.setOnClickListener(null);
        viewFlMineTeam = null;
        viewFlMineWechat.setOnClickListener(null);
        viewFlMineWechat = null;
        viewIvVerifyStatus.setOnClickListener(null);
        viewIvVerifyStatus = null;
        viewMlvLabel.setOnClickListener(null);
        viewMlvLabel = null;
        viewLlCare.setOnClickListener(null);
        viewLlCare = null;
        viewLlFans.setOnClickListener(null);
        viewLlFans = null;
        viewLlLook.setOnClickListener(null);
        viewLlLook = null;
        // Listener removal covers all 21 viewXxx fields, matching the 21 setOnClickListener calls
        // in the constructor; a view added there needs a matching pair here.
        viewFlMineMask.setOnClickListener(null);
        viewFlMineMask = null;
    }
}
