package listener;

import com.book.assistant.bean.OrderDetailBean;

/**
 * Result of CustomerMarkOrderDialog: the comment, the three scores and the anonymity flag.
 */
public interface MarkOrderCallback {

    void onSubmit(OrderDetailBean orderDetail, String content, int score1, int score2, int score3, int anonymous);

    void cancel();
}
