/*
 * Fills and clears the three view fields of LoginActivity. The one-argument constructor looks
 * views up in the activity window's decor view; the two-argument one accepts any root view. unbind
 * nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.elritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.btn_signIn, "field 'loginBtn'", Button.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'passwordEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected after unbind.
    target.loginBtn = null;
    target.emailEt = null;
    target.passwordEt = null;
  }
}
