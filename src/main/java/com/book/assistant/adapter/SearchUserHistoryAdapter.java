/*
 * Shows each past search string in a row and registers the row's delete icon for the adapter's
 * child-click callback.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchUserHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchUserHistoryAdapter() {
        super(R.layout.item_rv_search_user_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // The raw history string is shown unchanged.
        helper.setText(R.id.tv_search_txt, item);
        helper.addOnClickListener(R.id.iv_delete_history);
    }
}
