package app.share;

import android.view.View;
import android.widget.ImageView;

import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import app.export.ActionClickListener;
import app.stats.YearlyShareParams;

import java.util.ArrayList;

/**
 * A tone chip of the yearly share preview: makes the tone the card's style, then restyles the
 * chips and redraws the card (ActionClickListener kind 2).
 */
public final class ToneChipClickListener implements View.OnClickListener {
    public final YearlySummaryActivity activity;
    public final String tone;
    public final ActionClickListener action;

    public ToneChipClickListener(YearlySummaryActivity activity, String tone, ArrayList chips, YearlyShareParams params, ImageView imageView) {
        this.activity = activity;
        this.tone = tone;
        this.action = new ActionClickListener(activity, tone, chips, params, imageView);
    }

    @Override
    public final void onClick(View view) {
        this.activity.summaryStyle = this.tone;
        this.action.onClick(view);
    }
}
