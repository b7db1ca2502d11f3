/*
 * Gives Glide a model loader that reads a Memory's photo by opening its photo URL as a plain URL
 * stream. getLoader returns a new FakeModelLoader on each call. Glide asks that loader for one
 * fetcher per request, calls loadData to get the stream and later calls cleanup to close it.
 * cancel only sets a flag, which is checked just before the stream is opened.
 */
package eu.renvino.mychildren.memories.view.loader.modelloader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.loader.MemoryImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * MemoryImageLoader whose model loader opens the photo URL of a memory directly.
 *
 */
public class FakeMemoryImageLoader implements MemoryImageLoader {
    public FakeMemoryImageLoader() {
    }

    @Override
    public StreamModelLoader<Memory> getLoader() {
        return new FakeModelLoader();
    }

    private class FakeModelLoader implements StreamModelLoader {

        public FakeModelLoader() {
        }

        @Override
        public DataFetcher getResourceFetcher(Object model, int width, int height) {
            // The raw model is cast to Memory, so any other model type fails here with a
            // ClassCastException.
            return createFetcher((Memory) model, width, height);
        }

        public DataFetcher<InputStream> createFetcher(final Memory memory, int width, int height) {
            return new FakeDataFetcher(memory);
        }

        private class FakeDataFetcher implements DataFetcher {
            InputStream stream;
            boolean cancelled = false;
            Memory memory;

            @Override
            public Object loadData(Priority priority) throws Exception {
                return openStream(priority);
            }

            public FakeDataFetcher(final Memory memory) {
                this.memory = memory;
            }

            public InputStream openStream(Priority priority) throws Exception {
                // A cancel that arrives before loading starts makes this return null without
                // opening a connection; a cancel after the stream is opened leaves it running.
                if (cancelled) {
                    return null;
                }
                // Kept so that cleanup() can close it
                stream = new URL(memory.getPhotoUrl()).openStream();
                return stream;
            }

            @Override
            public void cleanup() {
                // Closing is attempted only once per opened stream, because the field is reset to
                // null whether or not close throws.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        // intentionally ignored.
                    } finally {
                        stream = null;
                    }
                }
            }

            @Override
            public String getId() {
                // The photo URL is the cache key, so two memories with the same URL share one
                // cached image.
                return memory.getPhotoUrl();
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        }
    }
}
