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
     * The mock flag is not read, so both values build the same component with the default
     * MemoryModule.
     */
    final class Initializer {
        public static MemoryComponent init(boolean mock) {
            return DaggerMemoryComponent.builder()
                .build();
        }
    }

    void inject(DeleteMemory deleteMemory);

    void inject(GetMemories getMemories);

    void inject(UpdateMemory updateMemory);
}
