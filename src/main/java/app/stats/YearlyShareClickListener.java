/*
 * Builds and shows a preview dialog for a yearly share card. onClick packs the selected year, four
 * counters read from shared IntRef holders and the category pairs into YearlyShareParams. It then
 * lays out an image inside a rounded card, a style caption and a row of tone chips, one per entry
 * in activity.tones, each wired to a ToneChipClickListener. The card is rendered into the image
 * before the dialog opens, and the dialog's share and save buttons get YearlyDialogClickListener
 * with modes 0 and 1.
 */
package app.stats;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.share.ToneChipClickListener;
import kotlin.jvm.internal.Ref.IntRef;

public final class YearlyShareClickListener implements View.OnClickListener {
    public final YearlySummaryActivity activity;
    /**
     * The four counters are read from their holders at click time, so values written to them
     * before the click are what the card shows.
     */
    public final IntRef firstStat;
    public final IntRef secondStat;
    public final IntRef thirdStat;
    public final IntRef fourthStat;
    /**
     * Raw map turned into pairs by YearlySummaryActivity.toPairList before the top three are
     * taken.
     */
    public final HashMap categoryMap;

    public YearlyShareClickListener(YearlySummaryActivity activity, IntRef firstStat, IntRef secondStat, IntRef thirdStat, IntRef fourthStat, HashMap categoryMap) {
        this.activity = activity;
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
        this.fourthStat = fourthStat;
        this.categoryMap = categoryMap;
    }

    @Override
    public final void onClick(View view) {
        YearlySummaryActivity activity = this.activity;
        // Only the top three categories go on the share card.
        YearlyShareParams yearlyShareParams = new YearlyShareParams(activity.selectedYear, this.firstStat.element, this.secondStat.element, this.thirdStat.element, this.fourthStat.element, g5.k_2.E0(YearlySummaryActivity.toPairList(activity, this.categoryMap), 3));
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        MaterialCardView materialCardView = new MaterialCardView(activity, null);
        // 12 dp converted to pixels with the display density, e.g. 36 px at density 3.
        materialCardView.setRadius(12.0f * materialCardView.getResources().getDisplayMetrics().density);
        materialCardView.setCardElevation(0.0f);
        materialCardView.addView(imageView);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setPadding(activity.dp(18), activity.dp(6), activity.dp(18), activity.dp(0));
        frameLayout.addView(materialCardView, new FrameLayout.LayoutParams(-2, -2, 1));
        TextView textView = new TextView(activity);
        textView.setText(activity.getString(R.string.yearly_style_label));
        textView.setTextSize(12.0f);
        textView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
        textView.setPadding(activity.dp(18), activity.dp(12), activity.dp(18), activity.dp(4));
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setPadding(activity.dp(14), 0, activity.dp(14), 0);
        ArrayList arrayList = new ArrayList();
        Iterator it = activity.tones.iterator();
        while (it.hasNext()) {
            final String str = (String) it.next();
            YearlySummaryActivity activity2 = this.activity;
            final TextView textView2 = new TextView(activity2);
            // Any tone other than "witty" or "formal" is labelled with the warm style string.
            textView2.setText(s5.h_2.a(str, "witty") ? activity2.getString(R.string.yearly_style_witty) : s5.h_2.a(str, "formal") ? activity2.getString(R.string.yearly_style_formal) : activity2.getString(R.string.yearly_style_warm));
            textView2.setTextSize(13.0f);
            textView2.setPadding(activity2.dp(14), activity2.dp(8), activity2.dp(14), activity2.dp(8));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(activity2.dp(8));
            textView2.setLayoutParams(layoutParams);
            // The same list is filled as the loop runs, so once the loop ends every chip's
            // listener holds all the chips along with the shared params and image view.
            textView2.setOnClickListener(new ToneChipClickListener(activity2, str, arrayList, yearlyShareParams, imageView));
            // Only the chip whose tone equals activity.tone is styled with true; the rest get
            // false.
            activity2.styleToneChip(textView2, s5.h_2.a(str, activity2.tone));
            arrayList.add(textView2);
            linearLayout.addView(textView2);
        }
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setOrientation(1);
        linearLayout2.addView(frameLayout);
        linearLayout2.addView(textView);
        linearLayout2.addView(linearLayout);
        // cardBitmap is reset to null just before renderShareCard draws the new card into
        // imageView.
        this.activity.cardBitmap = null;
        YearlySummaryActivity.renderShareCard(this.activity, yearlyShareParams, imageView);
        d3.b_2 alertDialogBuilder = new d3.b_2(this.activity);
        i.e_2 alertParams = (i.e_2) alertDialogBuilder.c;
        alertDialogBuilder.k(R.string.yearly_preview_title);
        alertParams.s = linearLayout2;
        // Share uses mode 0; the mode 1 listener and the save label are placed straight onto
        // alertParams.
        alertDialogBuilder.i(R.string.yearly_share_btn, new YearlyDialogClickListener(this.activity, 0));
        YearlyDialogClickListener yearlyDialogClickListener = new YearlyDialogClickListener(this.activity, 1);
        alertParams.k = alertParams.a.getText(R.string.yearly_save_gallery);
        alertParams.l = yearlyDialogClickListener;
        alertDialogBuilder.g(R.string.close, null);
        alertDialogBuilder.d();
    }
}
