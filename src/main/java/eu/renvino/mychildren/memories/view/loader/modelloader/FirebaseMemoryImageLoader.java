/*
 * Gives Glide a model loader that downloads a Memory's photo from Firebase Storage. Each fetcher
 * builds its storage reference when it is constructed, from the memory's child, then "memories",
 * then the photo URL used as the file name. loadData starts a stream download and blocks in
 * Tasks.await until it completes, so it has to run off the main thread. The reference's path is
 * also the fetcher's cache key.
 */
package eu.renvino.mychildren.memories.view.loader.modelloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StreamDownloadTask;

import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.loader.MemoryImageLoader;

import java.io.InputStream;

/**
 * MemoryImageLoader whose model loader fetches the photo of a memory from Firebase Storage.
 *
 */
public class FirebaseMemoryImageLoader implements MemoryImageLoader {
    public FirebaseMemoryImageLoader() {
    }

    @Override
    public StreamModelLoader<Memory> getLoader() {
        return new FirebaseModelLoader();
    }

    private class FirebaseModelLoader implements StreamModelLoader {

        public FirebaseModelLoader() {
        }

        @Override
        public DataFetcher getResourceFetcher(Object model, int width, int height) {
            // The raw model is cast to Memory, so any other model type fails here with a
            // ClassCastException.
            return createFetcher((Memory) model, width, height);
        }

        public DataFetcher<InputStream> createFetcher(final Memory memory, int width, int height) {
            return new FirebaseDataFetcher(memory);
        }

        private class FirebaseDataFetcher implements DataFetcher {

            private StorageReference storageRef;

            @Override
            public Object loadData(Priority priority) throws Exception {
                return openStream(priority);
            }

            FirebaseDataFetcher(final Memory memory) {
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageReference = storage.getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com");
                // For a memory whose child is "c1" and whose photo URL is "p.jpg", the reference
                // points at c1/memories/p.jpg under the bucket root.
                storageRef = storageReference.child(memory.getChild() + "/memories/" + memory.getPhotoUrl());
            }

            public InputStream openStream(Priority priority) throws Exception {
                StreamDownloadTask downloadTask = storageRef.getStream();
                // Tasks.await rethrows a failed download as an ExecutionException, and loadData
                // passes it on to Glide as the load failure.
                return Tasks.await(downloadTask).getStream();
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                // The storage path is the cache key, so each child and photo pair is cached
                // separately.
                return storageRef.getPath();
            }

            @Override
            public void cancel() {
            }
        }
    }
}
