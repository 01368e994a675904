/*
 * Renders one style label as a chip for the horizontal list built inside each home-user card. The
 * style title is drawn in that style's font colour, and the drink text view is hidden.
 */
package com.book.assistant.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.ItemLabelBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelItemAdapter extends BaseQuickAdapter<ItemLabelBean, BaseViewHolder> {

    public LabelItemAdapter() {
        super(R.layout.item_rv_label_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ItemLabelBean item) {
        TextView mTvKindName = baseViewHolder.getView(R.id.tv_kind_name);
        StyleInfoBean styleInfoBean = item.getStyle_info();
        SpannableString sb = new SpannableString(styleInfoBean.getTitle());
        // The span covers 0 to length, so the entire title is coloured. A font colour that
        // Color.parseColor cannot read makes it throw.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor(styleInfoBean.getFont_color())), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//着色
        mTvKindName.setText(sb);

        TextView mTvDrink = baseViewHolder.getView(R.id.tv_drink);
        // This view is hidden on every bind, so no recycled chip ever shows drink text.
        mTvDrink.setVisibility(View.GONE);
    }
}
