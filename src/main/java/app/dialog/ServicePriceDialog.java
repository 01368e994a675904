/*
 * Bottom wheel picker for an hourly price. setPrices fills the wheel with labels made from each
 * price plus "元/小时" and preselects currentPrice. Scrolling stores the label in selectedPrice. The
 * confirm button passes that label to the listener and dismisses. initView runs inside
 * BaseDialog's constructor, so the wheel and items list exist before setPrices can be called.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.cncoderx.wheelview.WheelView;


import java.util.ArrayList;
import java.util.List;

public class ServicePriceDialog extends BaseDialog implements DialogCallback {
    public WheelView wheelView;
    public ArrayList<String> items;
    public OnPriceSelectListener listener;
    public String selectedPrice;

    public ServicePriceDialog(@NonNull Context context) {
        super(context);
        // Overrides the false set by BaseDialog, so taps outside the dialog cancel it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao_tv:
                dismiss();
                break;
            case R.id.queding_tv:
                // The listener must be set first. It receives the label string, which is the value
                // from setPrices if the wheel was never scrolled, or null if setPrices was never
                // called.
                listener.onPriceSelected(selectedPrice);
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;//设置dialog 在布局中的位置
        window.setAttributes(lp);
        holder.setClickListener(this, R.id.queding_tv, R.id.quxiao_tv);
        // The view must be a WheelView, or this cast throws.
        wheelView = (WheelView) holder.findView(R.id.wvPrice);

        // wheel scrolled listener
        items = new ArrayList<>();
        wheelView.setOnWheelChangedListener((v, oldValue, newValue) -> onPriceChanged(v, oldValue, newValue));
    }

    private void onPriceChanged(WheelView v, int oldValue, int newValue) {
        // The cast relies on every entry being a String, as setPrices supplies.
        selectedPrice = (String) wheelView.getItem(newValue);
    }

    public void setPrices(List<Integer> prices, int currentPrice) {
        items.clear();
        for (int item = 0; item < prices.size(); item++) {
            String time = prices.get(item) + "元/小时";
            items.add(time);
        }
        // Example: prices [50, 80] with currentPrice 80 give ["50元/小时", "80元/小时"] and index 1; a
        // price not in the list gives index -1, while selectedPrice still holds its label.
        selectedPrice = currentPrice + "元/小时";
        wheelView.setEntries(items);
        wheelView.setCurrentIndex(items.indexOf(selectedPrice));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_service_price;
    }

    public void setOnPriceSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPriceSelectListener {
        void onPriceSelected(String price);
    }
}
