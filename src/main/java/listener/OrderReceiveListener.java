package listener;

import com.book.assistant.bean.OrderDetailBean;

/**
 * Result of ServerReceiveOrderDialog: confirm means the provider takes the order.
 */
public interface OrderReceiveListener {

    void onConfirm(OrderDetailBean orderDetail);

    void cancel();
}
