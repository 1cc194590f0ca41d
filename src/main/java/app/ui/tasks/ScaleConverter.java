/*
 * Function that multiplies an Integer by a fixed float scale and truncates toward zero: with scale
 * 1.5, 10 gives 15 and 3 gives 4.
 */
package app.ui.tasks;

import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;

import kotlin.jvm.functions.Function1;

public final class ScaleConverter implements Function1 {
    public final float scale;

    public ScaleConverter(float scale) {
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a non-null Integer; anything else fails on this cast or on unboxing.
        int intValue = (Integer) value;
        int defaultIndex = MyFeedbackActivity.DEFAULT_INDEX;
        return Integer.valueOf((int) (intValue * this.scale));
    }

    // The r5.l_2 name of invoke, as the feedback card builders call it.
    public final Object h(Object value) {
        return invoke(value);
    }
}
