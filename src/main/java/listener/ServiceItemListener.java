package listener;

import com.book.assistant.bean.base.GlobalBean;

/**
 * Result of SelectServicePopup: the tapped service item.
 */
public interface ServiceItemListener {

    void onServiceItemClick(GlobalBean.ServiceItemDescBean serviceItem);
}
