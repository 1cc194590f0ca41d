package startup;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class InitLifecycleObserver implements androidx.lifecycle.t_2 {

    public final androidx.lifecycle.w_2 lifecycle;

    /**
     * Keeps the lifecycle this observer was created for.
     */
    public InitLifecycleObserver(EmojiCompatInitializer initializer, androidx.lifecycle.w_2 lifecycle) {
        this.lifecycle = lifecycle;
    }
}
