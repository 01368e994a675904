package listener;

import com.book.assistant.bean.base.GlobalBean;

/**
 * Result of SelectServiceTypePopup: the tapped service type.
 */
public interface OnServiceTypeSelectListener {

    void onServiceTypeSelect(GlobalBean.ServiceItemDescBean serviceItem);
}
