package startup;

public interface InitLoader {

    /**
     * Implementations report their result through the callback, possibly from another thread.
     */
    void load(m2.f_2 callback);
}
