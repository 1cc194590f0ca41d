package convert;

import android.content.Context;

/** dp to whole pixels at the screen density of the given context (kind is the caller's tag). */
public final class DpConverter implements r5.l_2 {
    public final Context context;
    public final int kind;

    public DpConverter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object h(Object dp) {
        return (int) (((Number) dp).floatValue() * this.context.getResources().getDisplayMetrics().density);
    }
}
