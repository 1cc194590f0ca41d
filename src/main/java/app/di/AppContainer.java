package app.di;

import app.core.LedgerRepository;
import app.tasks.AppContextHolder;

/** The application's repository as the main screen's loaders ask for it; AppContextHolder holds it. */
public final class AppContainer {
    private AppContainer() {
    }

    public static LedgerRepository repository() {
        return AppContextHolder.repository();
    }
}
