/*
 * Holds collaborators for one of two roles in shared Object fields, filled differently by each
 * constructor: one keeps a worker pool, renderer, screen metrics, render scope and list for
 * building a StreamLoader in setSource; the other keeps an executor, event dispatcher, extension,
 * file and an API-level byte table for opening assets and posting messages. Methods cast fields to
 * their role's types, so each method only works on an instance built by the matching constructor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executor;

public final class AssetLoaderHolder {
    public final Object bytes;
    public final Object callback;
    public final Object executor;
    public final Object files;
    public Object listener;
    public Object loader;
    public boolean loaded = false;
    public Serializable pendingKey;

    public AssetLoaderHolder(WorkerPool workerPool, Renderer2 renderer, boolean loaded, ScreenMetrics metrics, RenderScope renderScope, List list) {
        this.executor = workerPool;
        this.callback = renderer;
        this.loaded = loaded;
        this.bytes = metrics;
        this.listener = renderScope;
        this.files = list;
    }

    public AssetLoaderHolder(AssetManager assetManager, Executor executor, EventDispatcher eventDispatcher, String extension, File file) {
        this.loaded = false;
        this.executor = executor;
        this.callback = eventDispatcher;
        this.loader = extension;
        this.files = file;
        int sdk = Build.VERSION.SDK_INT;
        // Version table chosen by API level; none below 24 or for unlisted levels.
        byte[] table = null;
        if (sdk >= 24) {
            if (sdk >= 31) {
                table = SharedHelpers.VERSION_S;
            } else {
                switch (sdk) {
                    case 24:
                    case 25:
                        table = SharedHelpers.VERSION_N;
                        break;
                    case 26:
                        table = SharedHelpers.VERSION_O;
                        break;
                    case 27:
                        table = SharedHelpers.VERSION_O_MR1;
                        break;
                    case 28:
                    case 29:
                    case 30:
                        table = SharedHelpers.VERSION_P;
                        break;
                    default:
                        break;
                }
            }
        }
        this.bytes = table;
    }

    /**
     * AssetManager.openFd throws FileNotFoundException for assets stored compressed; when the
     * message says so, the dispatcher is told through markCompressed. Every FileNotFoundException
     * yields null, so callers must handle null, while other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String name) throws IOException {
        try {
            return assetManager.openFd(name).createInputStream();
        }
        catch (FileNotFoundException fileNotFoundException) {
            String message = fileNotFoundException.getMessage();
            if (message != null && message.contains("compressed")) {
                ((EventDispatcher) this.callback).markCompressed();
            }
            return null;
        }
    }

    /**
     * The message is wrapped with this holder and handed to the executor, so it runs on whatever
     * thread the executor picks, not the caller's.
     */
    public void postMessage(int n, Serializable serializable) {
        ((Executor) this.executor).execute(new MessageRunnable(this, n, 3, serializable));
    }

    public void setSource(SourceKey key) {
        StreamLoader streamLoader = (StreamLoader) this.loader;
        // The current loader is kept unless there is none, the key is a different object from the
        // last one (identity, not equals), or the loader reports itself stale; pendingKey changes
        // only when a new loader is built.
        if (streamLoader == null || key != (SourceKey) this.pendingKey || streamLoader.isStale()) {
            this.pendingKey = key;
            WorkerPool workerPool = (WorkerPool) this.executor;
            Renderer2 renderer = BookmarkUtils.resolveTextStyle((Renderer2) this.callback, key);
            ScreenMetrics metrics = (ScreenMetrics) this.bytes;
            RenderScope renderScope = (RenderScope) this.listener;
            List list = (List) this.files;
            streamLoader = new StreamLoader(workerPool, renderer, list, metrics, renderScope);
        }
        this.loader = streamLoader;
    }
}
