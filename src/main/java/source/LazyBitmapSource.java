/*
 * Adds no behaviour: owner and kind go unchanged to the superclass constructor.
 */
package source;

/** ReminderActivity's name for app.bitmap.LazyBitmapSource. */
public final class LazyBitmapSource extends app.bitmap.LazyBitmapSource {
    public LazyBitmapSource(Object owner, int kind) {
        super(owner, kind);
    }
}
