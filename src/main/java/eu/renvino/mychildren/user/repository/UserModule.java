/*
 * Supplies the UserRepository for the user component, choosing the fake or the Firebase repository
 * from mockMode.
 */
package eu.renvino.mychildren.user.repository;

import dagger.Provides;

import eu.renvino.mychildren.user.repository.datasource.FakeUserRepository;
import eu.renvino.mychildren.user.repository.datasource.FirebaseUserRepository;

import javax.inject.Singleton;

@dagger.Module
public class UserModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * Leaves mockMode false, giving the Firebase repository; the component builder uses this when
     * no module is given.
     */
    public UserModule() {
    }

    public UserModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    UserRepository provideUserRepository() {
        return mockMode ? new FakeUserRepository() : new FirebaseUserRepository();
    }
}
