/*
 * Defines an activity that, on creation, runs its base-class setup and then closes itself at once.
 * Its binding factory inflates activity_pro and requires each of twenty-one child ids to give a
 * non-null result from d_2.p. The ids are checked in a fixed order, and the first one that fails
 * stops the build with a NullPointerException naming that id. When every check passes, only the
 * root LinearLayout is stored, in field b of a new i0_2, and that object is returned as the view
 * binding.
 */
package com.renmerel.billassistant.ui.pro;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.i0_2;

import app.base.BaseThemedActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.renmerel.billassistant.R;

import g5.t_2;

import app.util.d_2;

public final class ProActivity extends BaseThemedActivity {
    public final Object lock = t_2.b;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() comes after super.onCreate rather than replacing it, so the base class still
        // completes its own onCreate work before the activity is marked to close, and the screen
        // is never left showing.
        finish();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // Inflated with no parent and attachToRoot false, so the returned view is the layout's own
        // root; the cast further down requires that root to be a LinearLayout.
        View inflate = getLayoutInflater().inflate(R.layout.activity_pro, null, false);
        int i = R.id.btn_activate;
        // Each step first stores the next id in i and then tests d_2.p for it, so wherever the
        // chain stops, i holds the id that failed. Each result is cast before the null test, so
        // this throws ClassCastException if the view under that id has a different type.
        if ((MaterialButton) d_2.p(inflate, i) != null) {
            i = R.id.btn_donate;
            if ((MaterialButton) d_2.p(inflate, i) != null) {
                i = R.id.btn_manage_sub;
                if ((MaterialButton) d_2.p(inflate, i) != null) {
                    i = R.id.btn_pro_active;
                    if ((MaterialButton) d_2.p(inflate, i) != null) {
                        i = R.id.btn_restore;
                        if ((MaterialButton) d_2.p(inflate, i) != null) {
                            i = R.id.card_subscription;
                            // The expected type changes here and in the checks below (card,
                            // layouts, edit text, text views), so changing a view's class in the
                            // layout must be matched by its cast.
                            if ((MaterialCardView) d_2.p(inflate, i) != null) {
                                i = R.id.container_plans;
                                if ((LinearLayout) d_2.p(inflate, i) != null) {
                                    i = R.id.et_pro_code;
                                    if ((TextInputEditText) d_2.p(inflate, i) != null) {
                                        i = R.id.layout_activate;
                                        if ((LinearLayout) d_2.p(inflate, i) != null) {
                                            i = R.id.tv_link_privacy;
                                            if ((TextView) d_2.p(inflate, i) != null) {
                                                i = R.id.tv_link_terms;
                                                if ((TextView) d_2.p(inflate, i) != null) {
                                                    i = R.id.tv_pro_desc;
                                                    if ((TextView) d_2.p(inflate, i) != null) {
                                                        i = R.id.tv_pro_future;
                                                        if ((TextView) d_2.p(inflate, i) != null) {
                                                            i = R.id.tv_pro_legal;
                                                            if ((TextView) d_2.p(inflate, i) != null) {
                                                                i = R.id.tv_pro_price;
                                                                if ((TextView) d_2.p(inflate, i) != null) {
                                                                    i = R.id.tv_pro_price_note;
                                                                    if ((TextView) d_2.p(inflate, i) != null) {
                                                                        i = R.id.tv_pro_status;
                                                                        if ((TextView) d_2.p(inflate, i) != null) {
                                                                            i = R.id.tv_pro_title;
                                                                            if ((TextView) d_2.p(inflate, i) != null) {
                                                                                i = R.id.tv_restore_hint;
                                                                                if ((TextView) d_2.p(inflate, i) != null) {
                                                                                    i = R.id.tv_sub_detail;
                                                                                    if ((TextView) d_2.p(inflate, i) != null) {
                                                                                        i = R.id.tv_sub_title;
                                                                                        if ((TextView) d_2.p(inflate, i) != null) {
                                                                                            // Reached only after all twenty-one ids pass; a
                                                                                            // layout whose root is not a LinearLayout fails this
                                                                                            // cast with ClassCastException.
                                                                                            LinearLayout root = (LinearLayout) inflate;
                                                                                            // The binding is given only the root, in field b;
                                                                                            // the child views that were checked are not stored
                                                                                            // anywhere.
                                                                                            i0_2 binding = new i0_2();
                                                                                            binding.b = root;
                                                                                            return binding;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_activate and btn_donate pass but btn_manage_sub is absent, i is
        // R.id.btn_manage_sub at this point, and the message ends with that id's full resource
        // name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
