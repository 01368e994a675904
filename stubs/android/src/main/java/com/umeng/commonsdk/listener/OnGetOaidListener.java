// Stand-in for the UMeng SDK (its classes fail bytecode verification on this JVM): no analytics or push is sent.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
