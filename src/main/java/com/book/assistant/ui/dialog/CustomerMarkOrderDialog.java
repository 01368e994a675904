/*
 * A bottom-anchored, full-width dialog where the customer rates a finished order on three scores,
 * writes a comment and chooses whether to post anonymously. fillData resets every score to 10,
 * every rating bar to 4 and the anonymous flag to on, then fills the order summary from the
 * OrderDetailBean. Each rating bar's listener turns its rating into a score and a satisfaction
 * label, and each default-star icon forces its score to 2. Confirm passes the order, trimmed
 * comment, three scores and hideName to the MarkOrderCallback; close dismisses the dialog and then
 * calls cancel.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StyleInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import listener.ViewClickListener;
import listener.MarkOrderCallback;

import app.dialog.BaseActivityDialog;

import per.wsj.library.AndRatingBar;

import app.support.ScreenUtils;

public class CustomerMarkOrderDialog extends BaseActivityDialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;

    @BindView(R.id.riv_server_avatar)
    public RoundedImageView rivServerAvatar;

    @BindView(R.id.tv_server_nickname)
    public TextView tvServerNickname;

    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;

    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;

    @BindView(R.id.tv_mark_desc1)
    public TextView tvMarkDesc1;

    @BindView(R.id.tv_mark_desc2)
    public TextView tvMarkDesc2;

    @BindView(R.id.tv_mark_desc3)
    public TextView tvMarkDesc3;

    @BindView(R.id.iv_default_star1)
    public ImageView ivDefaultStar1;

    @BindView(R.id.iv_default_star2)
    public ImageView ivDefaultStar2;

    @BindView(R.id.iv_default_star3)
    public ImageView ivDefaultStar3;

    @BindView(R.id.ratingBar1)
    public AndRatingBar ratingBar1;

    @BindView(R.id.ratingBar2)
    public AndRatingBar ratingBar2;

    @BindView(R.id.ratingBar3)
    public AndRatingBar ratingBar3;

    @BindView(R.id.iv_hide_select)
    public ImageView ivHideSelect;

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;

    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;

    @BindView(R.id.tv_service_remark)
    public TextView tvServiceRemark;

    @BindView(R.id.ll_hide_name)
    public LinearLayout llHideName;

    public Activity activity;
    public MarkOrderCallback listener;
    public OrderDetailBean orderDetail;
    /**
     * 1 means post anonymously and is shown with the checked icon; 0 means show the name. The
     * hide-name row toggles it.
     */
    public int hideName = 1;
    public boolean ratingBar1Touched = true, ratingBar2Touched = true, ratingBar3Touched = true;
    /**
     * Each score starts at 10, the value a rating of 4 produces (4 × 2 + 2), which matches the
     * bars as fillData sets them.
     */
    public int score1 = 10, score2 = 10, score3 = 10;

    public CustomerMarkOrderDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);

        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // All three actions, including the anonymous toggle, are ignored while no callback
                // is set.
                if (listener != null) {
                    if (v.getId() == R.id.iv_close) {
                        dismiss();
                        listener.cancel();
                    } else if (v.getId() == R.id.tv_confirm) {
                        // Trimmed, so a comment of only spaces is sent as an empty string; this
                        // branch does not dismiss, so the dialog stays open after submit.
                        String content = etContent.getText().toString().trim();
                        listener.onSubmit(orderDetail, content, score1, score2, score3, hideName);
                    } else if (v.getId() == R.id.ll_hide_name) {
                        // Flips between 1 and 0 and swaps the icon to match; any value other than
                        // 0 counts as on and becomes 0.
                        if (hideName == 0) {
                            hideName = 1;
                            ivHideSelect.setImageResource(R.mipmap.btn_gou);
                        } else {
                            hideName = 0;
                            ivHideSelect.setImageResource(R.mipmap.btn_xuankuang);
                        }
                    }
                }
            }
        };

        ivClose.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        llHideName.setOnClickListener(clickListener);

        ivDefaultStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the lowest score, 2, directly (the same value a rating of 0 gives) and
                // clears the bar's stars.
                score1 = 2;
                ratingBar1.setRating(0);
            }
        });

        ivDefaultStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score2 = 2;
                ratingBar2.setRating(0);
            }
        });

        ivDefaultStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score3 = 2;
                ratingBar3.setRating(0);
            }
        });

        // Each half star of the rating adds one point on top of a base score of 2
        ratingBar1.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean touched) {
                ratingBar1Touched = touched;
                // The cast truncates toward zero: rating 3.5 gives 7 + 2 = 9 and the second label,
                // rating 1 gives 4 and the fourth label, rating 0 gives 2 and the last label.
                score1 = (int) (rating * 2) + 2;
                // Labels fall into five bands: 10 and above, 8–9, 6–7, 4–5, and below 4.
                if (score1 >= 10) {
                    tvMarkDesc1.setText("非常满意");
                } else if (score1 >= 8) {
                    tvMarkDesc1.setText("满意");
                } else if (score1 >= 6) {
                    tvMarkDesc1.setText("一般");
                } else if (score1 >= 4) {
                    tvMarkDesc1.setText("不满意");
                } else {
                    tvMarkDesc1.setText("非常不满意");
                }
            }
        });
        ratingBar2.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean touched) {
                ratingBar2Touched = touched;
                // Same rating-to-score mapping and label bands as the first bar, applied to
                // score2.
                score2 = (int) (rating * 2) + 2;
                if (score2 >= 10) {
                    tvMarkDesc2.setText("非常满意");
                } else if (score2 >= 8) {
                    tvMarkDesc2.setText("满意");
                } else if (score2 >= 6) {
                    tvMarkDesc2.setText("一般");
                } else if (score2 >= 4) {
                    tvMarkDesc2.setText("不满意");
                } else {
                    tvMarkDesc2.setText("非常不满意");
                }
            }
        });
        ratingBar3.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(AndRatingBar ratingBar, float rating, boolean touched) {
                ratingBar3Touched = touched;
                // Same mapping again, applied to score3 and the third label.
                score3 = (int) (rating * 2) + 2;
                if (score3 >= 10) {
                    tvMarkDesc3.setText("非常满意");
                } else if (score3 >= 8) {
                    tvMarkDesc3.setText("满意");
                } else if (score3 >= 6) {
                    tvMarkDesc3.setText("一般");
                } else if (score3 >= 4) {
                    tvMarkDesc3.setText("不满意");
                } else {
                    tvMarkDesc3.setText("非常不满意");
                }
            }
        });
    }

    public void setListener(MarkOrderCallback listener) {
        this.listener = listener;
    }

    /**
     * Touches the bound views, so call it only after binding. It resets all rating and anonymity
     * state, so reusing the dialog for another order starts from full marks with anonymity on.
     */
    public void fillData(OrderDetailBean item) {
        orderDetail = item;
        score1 = score2 = score3 = 10;
        ratingBar1.setRating(4);
        ratingBar2.setRating(4);
        ratingBar3.setRating(4);
        hideName = 1;
        ivHideSelect.setImageResource(R.mipmap.btn_gou);
        // user_info, order_info and its style_info must be non-null, or these getter chains throw
        // NullPointerException.
        ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), rivServerAvatar);
        tvServerNickname.setText(item.getUser_info().getNickname());
        StyleInfoBean style_info = item.getOrder_info().getStyle_info();
        ImageLoader.load(App.getInstance(), style_info.getCover_url(), rivServiceType);
        tvServiceType.setText(style_info.getTitle());
        tvPrice.setText(item.getOrder_info().getAmount());
        // The service address and detail address are joined with no separator.
        tvServiceAddress.setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
        tvServiceTime.setText("时间:" + item.getOrder_info().getService_time());
        // TextUtils.isEmpty covers both null and empty, so either case shows the placeholder
        // instead of the remark.
        tvServiceRemark.setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_customer_mark_order;
    }
}
