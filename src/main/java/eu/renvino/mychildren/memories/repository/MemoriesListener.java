package eu.renvino.mychildren.memories.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.memories.domain.model.Memory;

/**
 * Get events from the data source telling that elements has been processed
 * or throwing an error.
 */

public interface MemoriesListener {
    /**
     * Callbacks arrive per element; errors from the data source come through onCancelled.
     */
    void onAdded(Memory memory);

    void onChanged(Memory memory);

    void onRemoved(Memory memory);

    void onCancelled(BaseException error);
}
