/*
 * Singleton use case. On the first getInstance call it gets its PersistenceRepository injected
 * through the app's persistence component and immediately calls setPersistence on it. Later calls
 * return the same instance without repeating that work.
 */
package eu.renvino.mychildren.main.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.main.repository.PersistenceRepository;

import javax.inject.Inject;

public class SetPersistence {
    private static SetPersistence instance = null;

    @Inject
    PersistenceRepository persistenceRepository;

    private SetPersistence() {
        super();
        // This requires App.onCreate to have run, because injection goes through
        // App.getInstance().
        App.getInstance().getPersistenceComponent().inject(this);
        applyPersistence();
    }

    public static SetPersistence getInstance() {
        if (instance == null) {
            instance = new SetPersistence();
        }
        return instance;
    }

    private void applyPersistence() {
        persistenceRepository.setPersistence();
    }
}
