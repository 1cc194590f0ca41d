/*
 * One-method contract: load is handed the EmojiCompat callback that receives the result.
 */
package startup;

import androidx.emoji2.text.EmojiCompat;

public interface InitLoader {

    void load(EmojiCompat.MetadataRepoLoaderCallback callback);
}
