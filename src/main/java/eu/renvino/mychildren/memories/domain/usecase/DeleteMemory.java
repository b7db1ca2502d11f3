/*
 * Deletes a Memory of the given kind by passing both straight to a MemoryRepository. The
 * constructor asks App's memory component to fill that repository field, so the component must be
 * available before construction.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.repository.MemoryRepository;

import javax.inject.Inject;

/**
 * Delete a {@link Memory} from the repository.
 */

public class DeleteMemory {
    @Inject
    MemoryRepository repository;

    public DeleteMemory() {
        App.getInstance().getMemoryComponent().inject(this);
    }

    public void deleteMemory(String kind,Memory memory) {
        repository.deleteMemory(kind,memory);
    }
}
