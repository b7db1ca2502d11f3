/*
 * Supplies Glide with a stream model loader that reads a child's photo from Firebase Storage. Each
 * fetcher resolves its storage reference when it is constructed, at the path
 * key/childprofile/photoUrl under the fixed bucket. loadData then blocks on the download task and
 * hands Glide the resulting stream. cleanup closes that stream after decoding, and getId gives the
 * storage path as Glide's cache key, so two children never share a cached image unless their paths
 * match.
 */
package eu.renvino.mychildren.child.view.loader.modelloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.loader.ChildImageLoader;

import java.io.IOException;
import java.io.InputStream;

public class FirebaseChildImageLoader implements ChildImageLoader {


  @Override
  public StreamModelLoader<Child> getLoader() {
    return new FirebaseChildModelLoader();
  }

  private class FirebaseChildModelLoader implements StreamModelLoader<Child> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(Child child, int width, int height) {
      return createFetcher(child, width, height);
    }

    public DataFetcher<InputStream> createFetcher(Child child, int width, int height) {
      return new StorageStreamFetcher(child);
    }

    private class StorageStreamFetcher implements DataFetcher<InputStream> {

      private StorageReference storageReference;
      private InputStream stream;

      @Override
      public InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
      }

      StorageStreamFetcher(Child child) {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        // For a child with key k1 and photo name p.jpg, the reference path is
        // k1/childprofile/p.jpg.
        storageReference =
            storage.getReferenceFromUrl("gs://YOUR_STORAGE_BUCKET.appspot.com")
                .child(child.getKey() + "/childprofile/" + child.getPhotoUrl());
      }

      public InputStream fetchStream(Priority priority) throws Exception {
        // Tasks.await blocks the calling thread until the download task finishes and throws if the
        // task failed, so this must run off the main thread, as Glide's loadData does.
        stream = Tasks.await(storageReference.getStream())
            .getStream();
        return stream;
      }

      /**
       * Closes the stream that fetchStream returned, once Glide has decoded it.
       */
      @Override
      public void cleanup() {
        try {
          if (stream != null) stream.close();
        } catch (IOException e) {
          // Nothing left to release.
        }
      }

      @Override
      public String getId() {
        return storageReference.getPath();
      }

      @Override
      public void cancel() {
      }
    }
  }
}
