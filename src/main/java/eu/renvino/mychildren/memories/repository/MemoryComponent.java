package eu.renvino.mychildren.memories.repository;

import dagger.Component;

import eu.renvino.mychildren.memories.domain.usecase.DeleteMemory;
import eu.renvino.mychildren.memories.domain.usecase.GetMemories;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;

import javax.inject.Singleton;

/**
 * Component that injects the dependencies to the use case classes that need them.
 */
@Singleton
@Component(modules = MemoryModule.class)
public interface MemoryComponent {
    /**
     * With the mock flag the component's MemoryModule provides the fake repository.
     */
    final class Initializer {
        public static MemoryComponent init(boolean mock) {
            return DaggerMemoryComponent.builder()
                .memoryModule(new MemoryModule(mock))
                .build();
        }
    }

    void inject(DeleteMemory deleteMemory);

    void inject(GetMemories getMemories);

    void inject(UpdateMemory updateMemory);
}
