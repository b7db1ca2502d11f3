package eu.renvino.mychildren.memories.repository;

import dagger.Provides;

import eu.renvino.mychildren.memories.repository.datasource.FirebaseMemoryRepository;

import javax.inject.Singleton;

/**
 * Injects the dependencies.
 */
@dagger.Module
public class MemoryModule {
    /**
     * Singleton scope means each component makes one FirebaseMemoryRepository and reuses it.
     */
    @Provides
    @Singleton
    MemoryRepository provideMemoryRepository() {
        return new FirebaseMemoryRepository();
    }

}
