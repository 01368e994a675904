/*
 * Shows a verification status screen in one of three states held in status: 1, 2 or 3. updateView
 * sets the title, image, status text, optional reason text and action label for the current state.
 * The tvAction click then routes by the same value. initView always sets status to 1, and the
 * shown code never assigns another value; showing state 2 or 3 needs status, and for state 2
 * optionally failReason, set before calling updateView again.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.BaseActivity;

import app.support.KvStore;

public class VerifyStatusActivity extends BaseActivity {



    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.iv_verify_status)
    public ImageView ivVerifyStatus;
    @BindView(R.id.tv_verify_status)
    public TextView tvVerifyStatus;
    @BindView(R.id.tv_fail_reason)
    public TextView tvFailReason;
    @BindView(R.id.tv_action)
    public TextView tvAction;



    /**
     * State code read by updateView and the tvAction click; values other than 1 to 3 leave the
     * views unchanged and make the action click do nothing.
     */
    public int status = 1;
    /**
     * Empty by default, so state 2 hides the reason view unless a reason is supplied.
     */
    public String failReason = "";
    public UserInfo userInfo;

    /**
     * Starts this screen from activity. When isFinishAll is true, App.finishAllExcept(activity,
     * MainActivity.class) is called after the start request has been issued.
     */
    public static void start(Activity activity, boolean isFinishAll) {
        activity.startActivity(new Intent(activity, VerifyStatusActivity.class));
        if (isFinishAll) {
            App.finishAllExcept(activity, MainActivity.class);
        }
    }


    public final void initView() {

        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        status = 1;
        updateView();
    }

    public final void updateView() {
        // Made visible before the switch so the button shows even for a status with no matching
        // case.
        tvAction.setVisibility(View.VISIBLE);
        switch (status) {
            case 1: {
                mTxtTitle.setText("\u5165\u9a7b\u6210\u529f");
                ivVerifyStatus.setImageResource(R.mipmap.verify_status_success);
                tvVerifyStatus.setText("\u8ba4\u8bc1\u6210\u529f");
                // In state 1 the reason view carries a fixed message instead of a failure reason.
                tvFailReason.setVisibility(View.VISIBLE);
                tvFailReason.setText("\u60a8\u5df2\u8ba4\u8bc1\u6210\u529f\u54e6~\n\u8bbe\u7f6e\u670d\u52a1\u9879\u76ee\u5f00\u59cb\u63a5\u5355\u5427\uff01");
                tvAction.setText("\u6211\u77e5\u9053\u4e86");
                tvAction.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                mTxtTitle.setText("\u8ba4\u8bc1\u5931\u8d25");
                ivVerifyStatus.setImageResource(R.mipmap.verify_status_fail);
                tvVerifyStatus.setText("\u771f\u4eba\u8ba4\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4\u5ba1\u6838\u8d44\u6599");
                // A null or empty reason hides the view with GONE so it takes no space. Otherwise
                // the reason is shown after a fixed first line; for example, failReason "abc"
                // displays that line, then "abc" on the next.
                if (!TextUtils.isEmpty(failReason)) {
                    tvFailReason.setVisibility(View.VISIBLE);
                    tvFailReason.setText("\u5931\u8d25\u539f\u56e0\n" + failReason);
                } else {
                    tvFailReason.setVisibility(View.GONE);
                }

                tvAction.setText("\u91cd\u65b0\u8ba4\u8bc1");
                tvAction.setVisibility(View.VISIBLE);

                break;
            }
            case 3: {
                mTxtTitle.setText("\u7b49\u5f85\u5ba1\u6838");
                ivVerifyStatus.setImageResource(R.mipmap.verify_status_ing);
                tvVerifyStatus.setText("\u771f\u4eba\u8ba4\u8bc1\u5ba1\u6838\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\n\u6211\u4eec\u5c06\u4e8e2\u4e2a\u5de5\u4f5c\u65e5\u5185\u7ed9\u4f60\u51fa\u793a\u7ed3\u679c");
                // State 3 has no reason to show, so the view is removed from layout.
                tvFailReason.setVisibility(View.GONE);

                tvAction.setText("\u5feb\u53bb\u6dfb\u52a0\u670d\u52a1\u5427");
                tvAction.setVisibility(View.VISIBLE);

                break;
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_status);
        ButterKnife.bind(this);
        initView();
    }


    @OnClick({ R.id.iv_image,R.id.tv_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image: {
                onBackPressed();
                break;
            }
            case R.id.tv_action:{

                // Each branch starts the next screen and then finishes this one, so it does not
                // stay on the back stack.
                switch (status) {
                    case 1: {
                        // no service opened yet: choose a service type, otherwise show the service list
                        if (KvStore.getInt("service_open_count", 0) <= 0) {
                            startActivity(new Intent(this, SelectServiceTypeActivity.class));
                            finish();
                        } else {
                            Intent intent = new Intent(this, ServiceListActivity.class);
                            // Loads the user record for the uid stored in KvStore, defaulting to
                            // 0L, and passes its price mode to the list screen as "service_type".
                            userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                            intent.putExtra("service_type",userInfo.getPrice_mode());
                            startActivity(intent);
                            finish();
                        }
                        break;
                    }
                    case 2: {
                        // verification failed: verify again
                        startActivity(new Intent(this, AccredFaceActivity.class));
                        // Finishing here means returning from the face verification screen does
                        // not come back to this status page.
                        finish();
                        break;
                    }
                    case 3: {
                        // waiting for review: same as success
                        if (KvStore.getInt("service_open_count", 0) <= 0) {
                            startActivity(new Intent(this, SelectServiceTypeActivity.class));
                            finish();
                        } else {
                            Intent intent = new Intent(this, ServiceListActivity.class);
                            userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
                            intent.putExtra("service_type",userInfo.getPrice_mode());
                            startActivity(intent);
                            finish();
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Back simply closes the screen, with no result set.
     */
    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
