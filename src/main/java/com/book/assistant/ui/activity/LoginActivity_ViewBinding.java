/*
 * Connects LoginActivity's layout views to the activity. The constructor looks up each view by id
 * in source, casts it, and writes it into the activity's public fields. It also routes clicks on
 * four views to onViewClicked through debouncing listeners. unbind undoes this by nulling the
 * fields and removing the listeners.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.ProtocolLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  public LoginActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View ivClearView;

  public View fetchCodeView;

  public View loginView;

  public View ivCustomerView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing from the
    // layout.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fetch_code, "field 'mFetchCode' and method 'onViewClicked'");
    target.mFetchCode = Utils.castView(view, R.id.fetch_code, "field 'mFetchCode'", TextView.class);
    fetchCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLoginProtocol'", ProtocolLayout.class);
    // iv_customer has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_customer, "method 'onViewClicked'");
    ivCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is already null. Fields are cleared first, then each kept
   * view's listener is removed and the reference dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.ivClear = null;
    target.mLlContent = null;
    target.mFetchCode = null;
    target.verificationCode = null;
    target.btnLogin = null;
    target.mLoginProtocol = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    fetchCodeView.setOnClickListener(null);
    fetchCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    ivCustomerView.setOnClickListener(null);
    ivCustomerView = null;
  }
}
