/*
 * Supplies Glide with a stream model loader that turns a Child into an InputStream by opening a
 * plain URL connection to the child's photo URL. getLoader builds a new loader on each call, and
 * that loader builds one fetcher per request, ignoring the requested width and height. Glide calls
 * loadData to get the stream, then cleanup once it has decoded it, and may call cancel at any
 * time. cancel only stops a fetch that has not yet begun opening the URL.
 */
package eu.renvino.mychildren.child.view.loader.modelloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.loader.ChildImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FakeChildImageLoader implements ChildImageLoader {


  @Override
  public StreamModelLoader<Child> getLoader() {
    return new UrlChildModelLoader();
  }

  private class UrlChildModelLoader implements StreamModelLoader<Child> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(Child child,
        int width,
        int height) {
      return createFetcher(child, width, height);
    }

    public DataFetcher<InputStream> createFetcher(Child child,
        int width, int height) {
      return new UrlStreamFetcher(child);
    }

    private class UrlStreamFetcher implements DataFetcher<InputStream> {
      /**
       * Set by cancel and checked only before the connection opens, so a fetch already under way
       * runs to completion.
       */
      private boolean cancelled = false;
      private InputStream stream;
      private Child child;

      public UrlStreamFetcher(Child child) {
        this.child = child;
      }

      @Override
      public InputStream loadData(Priority priority) throws Exception {
        return fetchStream(priority);
      }

      public InputStream fetchStream(Priority priority) throws Exception {
        if (cancelled) {
          // Returning null for a cancelled request gives Glide no data instead of opening the URL.
          return null;
        }
        // Kept so that cleanup() can close it
        stream = new URL(child.getPhotoUrl()).openStream();
        return stream;
      }

      @Override
      public void cleanup() {
        if (stream != null) {
          try {
            stream.close();
          } catch (IOException e) {
            // Ignored
          } finally {
            stream = null;
          }
        }
      }

      @Override
      public String getId() {
        return child.getPhotoUrl();
      }

      @Override
      public void cancel() {
        cancelled = true;
      }
    }
  }
}
