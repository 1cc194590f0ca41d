package androidx.lifecycle;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** ProActivity's view binding (R8 merged it into this holder): b is the inflated root. */
public final class i0_2 implements ViewBinding {
    public View b;

    @Override
    public View getRoot() {
        return b;
    }
}
