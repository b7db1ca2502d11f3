/*
 * Lets a caller register a MemoriesListener, request the memories of one kind, and later remove
 * the listener; each call goes straight to the injected MemoryRepository. getMemories returns
 * nothing, so results come back through the listener set beforehand.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.memories.repository.MemoriesListener;
import eu.renvino.mychildren.memories.repository.MemoryRepository;

import javax.inject.Inject;

/**
 * Get a list of {@link eu.renvino.mychildren.memories.domain.model.Memory} for a child.
 */

public class GetMemories {
    @Inject
    MemoryRepository repository;

    public GetMemories() {
        App.getInstance().getMemoryComponent().inject(this);
    }

    public void getMemories(String kind) {
        repository.getMemories(kind);
    }

    public void setMemoriesListener(MemoriesListener listener) {
        repository.setMemoriesListener(listener);
    }

    public void removeListener() {
        repository.removeListener();
    }
}
