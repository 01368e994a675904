/*
 * Drop-down search box that looks up AMap input tips for places in the given city. Each text
 * change cancels the pending search and schedules searchRunnable 500 ms later, so one request runs
 * after typing pauses. Results arrive asynchronously in onGetInputtips; tips without a point are
 * dropped and the rest fill the list. Tapping a tip passes it to OnTipSelectListener. The handler,
 * searchRunnable and searchEditText are shared by the text watcher, the search key and the async
 * callback. Losing focus clears the text and dismisses the popup. Note that setListVisible(true)
 * hides the list.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.book.assistant.adapter.CitySearchAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySearchPopup extends PopupWindow implements Inputtips.InputtipsListener {
    public final RecyclerView recyclerView;
    public EditText searchEditText = null;
    public final ImageView clearButton;
    public CitySearchAdapter adapter;

    public Context context;
    public String city;
    public OnTipSelectListener listener;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the popup must be built on
     * a Looper thread such as the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Reads the text when it runs, not when it was posted, so the search uses the text after the
     * pause.
     */
    public Runnable searchRunnable = () -> searchCurrentText();


    public CitySearchPopup(Context context, String city, OnTipSelectListener listener) {
        super(context);
        this.context = context;
        this.city = city;

        View root = LinearLayout.inflate(context, R.layout.pop_city_search, null);
        searchEditText = root.findViewById(R.id.et_search);
        clearButton = root.findViewById(R.id.iv_clear_search);

        recyclerView = root.findViewById(R.id.rv_content);

        setContentView(root);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes the outside tap before the popup's own
        // handling; all other events pass through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        this.listener = listener;

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new CitySearchAdapter();
        recyclerView.setAdapter(adapter);

        setListeners();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The lambda parameter shadows the field, so this.adapter is named explicitly; position
        // indexes its current data list.
        Tip tip = this.adapter.getData().get(position);
        if (null != this.listener) {
            listener.onTipSelected(tip);
        }
        // Passing true hides the result list once a tip has been chosen.
        setListVisible(true);
        hideKeyboard(searchEditText);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A blank keyword skips the search, but the keyboard is still hidden and the action is
            // consumed.
            String keyword = searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                searchTips(keyword);
            }
            hideKeyboard(searchEditText);
            return true;
        }
        return false;
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left alone.
        if (null != imm) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    public void searchTips(String keyword) {
        // Each call builds a new Inputtips request for keyword in city; results come back through
        // onGetInputtips on this popup.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, city);

        Inputtips inputTips = new Inputtips(context, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    public void setListeners() {
        clearButton.setOnClickListener(new DialogCallback() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which hides this button, cancels any
                // pending search and hides the list.
                searchEditText.setText("");
            }
        });

        searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" then "b" within 500 ms posts searchRunnable after "a",
                // removes it on "b" and posts it again, so only one search runs, 500 ms after "b".
                if (!TextUtils.isEmpty((s.toString().trim()))) {
                    clearButton.setVisibility(View.VISIBLE);
                    // Debounce: search only after typing pauses
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    clearButton.setVisibility(View.GONE);
                    // Cancels the pending search so that an emptied field never triggers a request
                    // from the timer.
                    handler.removeCallbacks(searchRunnable);
                    setListVisible(true);
                }
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Clearing first lets the watcher cancel any pending search and hide the list
                // before the popup closes.
                if (!hasFocus) {
                    searchEditText.setText("");
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // A reply that arrives after the field was emptied is ignored, so stale results do not
        // reappear.
        if(TextUtils.isEmpty(searchEditText.getText().toString().trim())){
            return;
        }
        if (null != tipList && !tipList.isEmpty()) {
            List<Tip> mTipList = new ArrayList<>();
            for (Tip tip : tipList) {
                // Tips with no point are skipped; if every tip lacks one, the list is still shown,
                // with no rows.
                if (null == tip.getPoint()) {
                    continue;
                }
                mTipList.add(tip);
            }
            adapter.setNewData(mTipList);
            setListVisible(false);
        } else {
            // A null or empty list hides the results; rCode is not examined in either branch.
            setListVisible(true);
        }
    }

    // true hides the result list, false shows it
    public final void setListVisible(boolean visible) {
        if(visible){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (null != searchEditText) {
            // Focus is taken first, and the keyboard is requested 100 ms later, after the popup
            // has had time to appear.
            searchEditText.requestFocus();
            searchEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 100);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(android.view.View anchor) {
        // On API 24, limit the height to the space below the anchor
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new android.graphics.Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a display height of 2000 px and an anchor bottom at 300 px give a popup
            // height of 1700 px.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private void searchCurrentText() {
        // The raw text is sent, but the watcher only posts this runnable when the trimmed text is
        // not empty.
        searchTips(searchEditText.getText().toString());
    }

    public interface OnTipSelectListener {
        void onTipSelected(Tip tip);
    }
}
