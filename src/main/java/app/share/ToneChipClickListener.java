package app.share;

import android.view.View;
import android.widget.ImageView;

import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import app.export.ActionClickListener;
import app.stats.YearlyShareParams;

import java.util.ArrayList;

/**
 * A tone chip of the yearly share preview: ActionClickListener kind 2 (select the tone, restyle
 * the chips, redraw the card).
 */
public final class ToneChipClickListener implements View.OnClickListener {
    public final ActionClickListener action;

    public ToneChipClickListener(YearlySummaryActivity activity, String tone, ArrayList chips, YearlyShareParams params, ImageView imageView) {
        this.action = new ActionClickListener(activity, tone, chips, params, imageView);
    }

    @Override
    public final void onClick(View view) {
        this.action.onClick(view);
    }
}
