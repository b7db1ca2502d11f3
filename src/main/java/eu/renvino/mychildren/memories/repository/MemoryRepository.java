package eu.renvino.mychildren.memories.repository;

import android.os.Bundle;

import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.memories.domain.model.Memory;

import java.io.File;

/**
 * Define the interface for the repository
 * to get, edit and delete {@link Memory} collections from the data source.
 */
public interface MemoryRepository {
    /**
     * Results are delivered to the listener set through setMemoriesListener rather than returned.
     * Kind selects which collection is read.
     */
    void getMemories(String kind);

    void removeListener();

    void setMemoriesListener(MemoriesListener memoriesListener);

    void updateMemory(String kind, Memory memory);

    void updateMemory(String kind, Memory memory, File file);

    void continueUpload(Photo photo);

    void deleteMemory(String kind, Memory memory);

    void onSaveInstanceState(Bundle bundle);

    void onRestoreInstanceState(String extra);
}
