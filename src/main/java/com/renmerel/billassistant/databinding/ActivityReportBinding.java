// View binding for layout/activity_report.xml, in the form the view binder generates; the code also builds it by hand with this constructor.
package com.renmerel.billassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmerel.billassistant.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPeriodPills;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPeriodLabel;

  @NonNull
  public final TextView tvPeriodNext;

  @NonNull
  public final TextView tvPeriodPrev;

  public ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPeriodPills, @NonNull LinearLayout llReport, @NonNull Toolbar toolbar, @NonNull TextView tvPeriodLabel, @NonNull TextView tvPeriodNext, @NonNull TextView tvPeriodPrev) {
    this.rootView = rootView;
    this.llPeriodPills = llPeriodPills;
    this.llReport = llReport;
    this.toolbar = toolbar;
    this.tvPeriodLabel = tvPeriodLabel;
    this.tvPeriodNext = tvPeriodNext;
    this.tvPeriodPrev = tvPeriodPrev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_period_pills;
      LinearLayout llPeriodPills = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodPills == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_period_label;
      TextView tvPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodLabel == null) {
        break missingId;
      }

      id = R.id.tv_period_next;
      TextView tvPeriodNext = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodNext == null) {
        break missingId;
      }

      id = R.id.tv_period_prev;
      TextView tvPeriodPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodPrev == null) {
        break missingId;
      }

      return new ActivityReportBinding((LinearLayout) rootView, llPeriodPills, llReport, toolbar, tvPeriodLabel, tvPeriodNext, tvPeriodPrev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
