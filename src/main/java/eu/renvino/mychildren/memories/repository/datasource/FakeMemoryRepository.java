/*
 * Every method of the memory repository contract is implemented here with an empty body, so every
 * call returns at once without touching storage, network or any state.
 */
package eu.renvino.mychildren.memories.repository.datasource;

import android.os.Bundle;

import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.repository.MemoriesListener;
import eu.renvino.mychildren.memories.repository.MemoryRepository;

import java.io.File;

public class FakeMemoryRepository implements MemoryRepository {

    @Override
    public void updateMemory(final String childKey, final Memory memory) {

    }

    @Override
    public void continueUpload(Photo photo) {

    }

    @Override
    public void updateMemory(String child, Memory memory, File file) {

    }

    @Override
    public void deleteMemory(final String childKey, final Memory memory){

    }

    /**
     * Nothing is loaded and the listener is never stored, so no memory is reported after this
     * call.
     */
    @Override
    public void getMemories(final String childKey){

    }

    @Override
    public void setMemoriesListener(MemoriesListener listener) {

    }
    @Override
    public void removeListener(){

    }
    /**
     * Nothing is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState){

    }
    @Override
    public void onRestoreInstanceState(String downloadUrl){

    }
}
