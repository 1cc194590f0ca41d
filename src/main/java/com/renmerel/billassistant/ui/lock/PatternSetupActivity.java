/*
 * Runs the screen for drawing a new gesture pattern. onCreate sets the title, makes the retry
 * button call resetPattern, and sends each finished drawing to PatternCompleteListener with code
 * 2. resetPattern clears the pattern field and the drawn pattern, then restores the "draw" hint.
 * createBinding requires the retry button, the pattern view and the hint text, and it throws if
 * one is missing.
 */
package com.renmerel.billassistant.ui.lock;

import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;

import binding.PatternSetupBinding;

import com.google.android.material.button.MaterialButton;
import com.renmerel.billassistant.R;

import app.util.d_2;

import work.PatternCompleteListener;

import java.util.List;

/**
 * 手势密码设置页
 */
public final class PatternSetupActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;
    /**
     * Public and untyped; the only assignment in the code shown is the null set in resetPattern.
     */
    public List pattern;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is set only when the theme provides an action bar.
            actionBar.setTitle(getString(R.string.lock_set_pattern_title));
        }

        ((PatternSetupBinding) getBinding()).btnRetry.setOnClickListener(v -> {
            resetPattern();
        });

        ((PatternSetupBinding) getBinding()).patternView.setOnPatternComplete(new PatternCompleteListener(this, 2));
    }

    /**
     * Sets pattern to null, then clears the drawn pattern and the hint, so the next drawing starts
     * from nothing.
     */
    public final void resetPattern() {
        this.pattern = null;
        ((PatternSetupBinding) getBinding()).patternView.clearPattern();
        ((PatternSetupBinding) getBinding()).tvPatternHint.setText(getString(R.string.lock_pattern_draw));
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_pattern_setup, null, false);
        // 记录当前检查的控件 ID，缺失时用于报错
        int missingId = R.id.btn_retry;
        MaterialButton retryButton = (MaterialButton) d_2.p(view, R.id.btn_retry);
        if (retryButton != null) {
            missingId = R.id.pattern_view;
            PatternView patternView = (PatternView) d_2.p(view, R.id.pattern_view);
            if (patternView != null) {
                missingId = R.id.tv_pattern_hint;
                TextView hintText = (TextView) d_2.p(view, R.id.tv_pattern_hint);
                if (hintText != null) {
                    // The layout root must be a LinearLayout for this cast to succeed.
                    return new PatternSetupBinding((LinearLayout) view, retryButton, patternView, hintText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
