/*
 * Holds the given Lifecycle; it overrides none of the DefaultLifecycleObserver callbacks, so each
 * keeps its default empty body.
 */
package startup;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;

public final class InitLifecycleObserver implements DefaultLifecycleObserver {

    public final Lifecycle lifecycle;

    public InitLifecycleObserver(EmojiCompatInitializer initializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
