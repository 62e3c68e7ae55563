/*
 * Connects MineFragment to its inflated layout. The constructor fills the two bound view fields
 * and gives each of eight views a debouncing click listener that calls the matching OnClick
 * method, and unbind undoes all of this. The eight views are kept in fields only so unbind can
 * clear their listeners. Binding must happen before the fragment reads mTitleLl or mCardRl, and
 * unbind can succeed only once.
 */
package com.ctrip.minotro.aphone.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ebkMSK.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private MineFragment target;

  private View avatarLayout;

  private View questionnaireView;

  private View mySettingsView;

  private View contactCtripView;

  private View locationView;

  private View updateView;

  private View helpCenterView;

  private View languageView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // description string names the field in that failure.
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'mTitleLl'", LinearLayout.class);
    target.mCardRl = Utils.findRequiredViewAsType(source, R.id.card_rl, "field 'mCardRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.avator_layout, "method 'onClickAvator'");
    avatarLayout = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAvator();
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnaire_view, "method 'onClickQuestionnaire'");
    questionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickQuestionnaire();
      }
    });
    view = Utils.findRequiredView(source, R.id.mySettings_view, "method 'onClickMySettings'");
    mySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMySettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_ctrip, "method 'onClickContactCtrip'");
    contactCtripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContactCtrip();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_view, "method 'onClickLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_view, "method 'onClickCheckUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_center_view, "method 'onClickHelpCenter'");
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHelpCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.language_view, "method 'onClickLanguage'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLanguage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLl = null;
    target.mCardRl = null;

    // Clearing each listener drops the anonymous listeners that hold the fragment, so views that
    // outlive the binding no longer reach it.
    avatarLayout.setOnClickListener(null);
    avatarLayout = null;
    questionnaireView.setOnClickListener(null);
    questionnaireView = null;
    mySettingsView.setOnClickListener(null);
    mySettingsView = null;
    contactCtripView.setOnClickListener(null);
    contactCtripView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
