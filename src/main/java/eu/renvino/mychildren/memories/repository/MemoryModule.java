/*
 * Supplies the MemoryRepository for the memory component. provideMemoryRepository returns a
 * FakeMemoryRepository when mockMode is true and a FirebaseMemoryRepository otherwise. With
 * Singleton scope and DoubleCheck in the component, that choice is made once per component.
 */
package eu.renvino.mychildren.memories.repository;

import dagger.Provides;

import eu.renvino.mychildren.memories.repository.datasource.FakeMemoryRepository;
import eu.renvino.mychildren.memories.repository.datasource.FirebaseMemoryRepository;

import javax.inject.Singleton;

/**
 * Injects the dependencies.
 */
@dagger.Module
public class MemoryModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * Leaves mockMode at its default false.
     */
    public MemoryModule() {
    }

    public MemoryModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    MemoryRepository provideMemoryRepository() {
        return mockMode ? new FakeMemoryRepository() : new FirebaseMemoryRepository();
    }

}
