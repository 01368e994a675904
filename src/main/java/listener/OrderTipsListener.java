package listener;

import com.book.assistant.bean.base.OrderInfoBean;

/**
 * Result of OrderTipsDialog: confirm hands back the order it was shown for.
 */
public interface OrderTipsListener {

    void onConfirm(OrderInfoBean orderInfo);

    void cancel();
}
