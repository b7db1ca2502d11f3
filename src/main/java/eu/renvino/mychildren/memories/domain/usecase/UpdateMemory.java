package eu.renvino.mychildren.memories.domain.usecase;

import android.os.Bundle;

import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.repository.MemoryRepository;

import java.io.File;

import javax.inject.Inject;

/**
 * Update or create a {@link Memory}.
 * It also allows to save and restore the upload state through the instance state
 * and to continue a pending upload.
 */

public class UpdateMemory {
    /**
     * Injected from the shared memory component, so upload state lives in the same repository as
     * other use cases.
     */
    @Inject
    MemoryRepository repository;

    public UpdateMemory() {
        App.getInstance().getMemoryComponent().inject(this);
    }

    public void updateMemory(String kind, Memory memory) {
        repository.updateMemory(kind, memory);
    }

    /**
     * Also passes a file for the repository to store with the memory.
     */
    public void updateMemory(String kind, Memory memory, File file) {
        repository.updateMemory(kind, memory, file);
    }

    public void continueUpload(Photo photo) {
        repository.continueUpload(photo);
    }

    /**
     * Saving goes into a Bundle, but restoring takes only a String extra.
     */
    public void onSaveInstanceState(Bundle bundle) {
        repository.onSaveInstanceState(bundle);
    }

    public void onRestoreInstanceState(String extra) {
        repository.onRestoreInstanceState(extra);
    }
}
