// Stand-in for the NetEase IM SDK (nimlib), which is not available here: local, in-memory, no server.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered observers; they can be invoked from the lists. */
public class MsgServiceObserve {
    public final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveMessageObservers = new CopyOnWriteArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) {
            customNotificationObservers.add(observer);
        } else {
            customNotificationObservers.remove(observer);
        }
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            receiveMessageObservers.add(observer);
        } else {
            receiveMessageObservers.remove(observer);
        }
    }
}
