/*
 * Base for dialogs whose Context must be an AppCompatActivity. The constructor inflates
 * getLayoutId into rootView and wraps it in a ViewFinder as holder. It then calls initData and
 * initView in that order. Both calls run inside this constructor, before any subclass field
 * initializers.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.book.assistant.R;


public abstract class BaseDialog extends Dialog {
    public AppCompatActivity activity;
    public Context context;
    public ViewFinder holder;

    public Intent intent;
    public Bundle bundle;
    public View rootView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.UniversalDialogStyle2);
        // The cast throws ClassCastException for any other context, such as an application
        // context.
        this.activity = (AppCompatActivity) context;
        this.context = context;
        this.intent = new Intent();
        this.bundle = new Bundle();
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(rootView);
        holder = new ViewFinder(rootView);
        setCanceledOnTouchOutside(false);
        // initData runs first so that initView can use what it prepares; the default does nothing.
        initData();
        initView();
    }

    public void initData() {
    }

    public abstract void initView();

    public abstract int getLayoutId();

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
