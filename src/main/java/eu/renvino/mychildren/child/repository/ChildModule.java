package eu.renvino.mychildren.child.repository;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.child.repository.datasource.FirebaseChildRepository;

import javax.inject.Singleton;

@Module
public class ChildModule {

    /**
     * Singleton makes all three use cases share one repository and its listeners.
     */
    @Provides
    @Singleton
    ChildRepository provideChildRepository() {
        return new FirebaseChildRepository();
    }
}
