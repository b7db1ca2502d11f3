/*
 * Dagger module that supplies one ChildRepository per component, choosing the in-memory
 * FakeChildRepository or the Firebase-backed store from a flag set at construction.
 */
package eu.renvino.mychildren.child.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.child.repository.datasource.FakeChildRepository;
import eu.renvino.mychildren.child.repository.datasource.FirebaseChildRepository;

import javax.inject.Singleton;

@Module
public class ChildModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * Used by the generated builder when no module is given, which leaves mockMode false and so
     * selects the Firebase repository.
     */
    public ChildModule() {
    }

    public ChildModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    ChildRepository provideChildRepository() {
        return mockMode ? new FakeChildRepository() : new FirebaseChildRepository();
    }
}
