/*
 * Holds the state, plus the results that InitCallback stores in its volatile fields.
 */
package startup;

public final class InitHolder {

    public volatile m2.e_2 emojiCompat;

    public volatile m2.i_2 metadataRepo;

    public final d1.k_2 state;

    public InitHolder(d1.k_2 state) {
        this.state = state;
    }
}
