/*
 * Copies a fixed text to the system clipboard and confirms with a toast. The constructor only
 * stores the context and text; nothing touches the clipboard until copyToClipboard runs.
 */
package app.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public Context context;
    public String text;
    public ClipboardHelper(Context context, String text) {
        this.context = context;
        this.text = text;
    }
    public void copyToClipboard() {
        // 获取剪贴板管理器
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建ClipData对象，包含要复制的文本
        clipData = ClipData.newPlainText("text", text);

        // 将ClipData设置到剪贴板
        clipboardManager.setPrimaryClip(clipData);
        ToastHelper.showCenterToast(context, "已复制");
    }
}
