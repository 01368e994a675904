package listener;

import com.book.assistant.bean.ServiceInfoBean;

/**
 * Result of SelectServiceDialog: the chosen service.
 */
public interface ServiceSelectListener {

    void onServiceSelect(ServiceInfoBean serviceInfo);

    void cancel();
}
