/*
 * Declares the singleton-scoped component that injects a persistence repository into
 * SetPersistence. Initializer.init builds it with a module set to mock or real mode.
 */
package eu.renvino.mychildren.main.repository;

import dagger.Component;

import eu.renvino.mychildren.main.domain.usecase.SetPersistence;

import javax.inject.Singleton;

// App repository
@Singleton
@Component(modules = PersistenceModule.class)
public interface PersistenceComponent {
    void inject(SetPersistence setPersistence);

    final class Initializer {

        public static PersistenceComponent init(boolean mockMode) {
            return DaggerPersistenceComponent.builder().persistenceModule(new PersistenceModule(mockMode)).build();
        }

    }
}
