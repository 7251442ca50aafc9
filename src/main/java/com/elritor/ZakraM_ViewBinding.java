/*
 * Binds four buttons of a ZakraM to its fields and routes all four clicks to its
 * setViewOnClickEvent method. The constructor looks up each view by id under the source view,
 * casts it to CustomFontButton and keeps a reference so that unbind can later remove its listener.
 * unbind clears the target's fields and listeners, and calling it a second time throws.
 */
package com.elritor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritor.custom.CustomFontButton;

public class ZakraM_ViewBinding implements Unbinder {
  private ZakraM target;

  private View view2131230772;

  private View view2131230778;

  private View view2131230779;

  private View view2131230776;

  @UiThread
  public ZakraM_ViewBinding(ZakraM target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZakraM_ViewBinding(final ZakraM target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_call_admin, "field 'callToAdmin' and method 'setViewOnClickEvent'");
    target.callToAdmin = Utils.castView(view, R.id.btn_call_admin, "field 'callToAdmin'", CustomFontButton.class);
    view2131230772 = view;
    // The debouncing listener drops repeated clicks in quick succession, so a fast double tap runs
    // setViewOnClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sms_admin, "field 'smsToAdmin' and method 'setViewOnClickEvent'");
    target.smsToAdmin = Utils.castView(view, R.id.btn_sms_admin, "field 'smsToAdmin'", CustomFontButton.class);
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_uninstall, "field 'btnUninstall' and method 'setViewOnClickEvent'");
    target.btnUninstall = Utils.castView(view, R.id.btn_uninstall, "field 'btnUninstall'", CustomFontButton.class);
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'setViewOnClickEvent'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", CustomFontButton.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZakraM target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callToAdmin = null;
    target.smsToAdmin = null;
    target.btnUninstall = null;
    target.btnSetting = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views stop
    // referencing it.
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
