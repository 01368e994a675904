package listener;

import com.book.assistant.bean.OrderDetailBean;

/**
 * Result of CustomerAddTimeDialog: the order, the added hours and their fee.
 */
public interface AddTimeCallback {

    void onConfirm(OrderDetailBean orderDetail, int hours, int fee);

    void cancel();
}
