package eu.renvino.mychildren.common.domain.usecase;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;

import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.common.domain.model.Photo;
import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the photo uploads that have not finished yet, so that a later start can continue them.
 * Each upload is one preference entry, named type + ":" + key (for example "CHILD:k1"), holding
 * the Photo as JSON; a new record for the same key and type replaces the old one.
 */
public class StateController {

    private static final String STORAGE_URL = "storage_url";

    private static StateController instance;

    private final Gson gson = new Gson();

    private SharedPreferences sharedPreferences;

    /**
     * Records whose upload runs in this process, recorded by it or continued by start(); start()
     * leaves them alone so one file is never uploaded twice at the same time.
     */
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

    private StateController() {
    }

    public static StateController getInstance() {
        if (instance == null) {
            instance = new StateController();
        }
        return instance;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Records the latest state of an upload.
     */
    public void add(Photo photo) {
        String name = name(photo);
        running.add(name);
        preferences().edit().putString(name, gson.toJson(photo)).apply();
    }

    /**
     * Only the key and type of the argument are read; null when no upload is recorded for them.
     */
    public Photo get(Photo photo) {
        String json = preferences().getString(name(photo), null);
        return json == null ? null : gson.fromJson(json, Photo.class);
    }

    /**
     * Forgets the upload with the key and type of the argument.
     */
    public void remove(Photo photo) {
        String name = name(photo);
        running.remove(name);
        preferences().edit().remove(name).apply();
    }

    /**
     * Continues every recorded upload that does not run in this process yet, child photos through
     * UpdateChild and memory photos through UpdateMemory. A record whose local file is gone cannot
     * be continued and is dropped.
     */
    public void start() {
        UpdateChild updateChild = null;
        UpdateMemory updateMemory = null;

        for (Object value : preferences().getAll().values()) {
            Photo photo = gson.fromJson((String) value, Photo.class);
            String name = name(photo);
            if (running.contains(name)) {
                continue;
            }
            if (!new File(photo.getLocalUri()).exists()) {
                remove(photo);
                continue;
            }

            running.add(name);
            if (photo.getType() == Photo.PhotoType.CHILD) {
                if (updateChild == null) updateChild = new UpdateChild();
                updateChild.continueUpload(photo);
            } else {
                if (updateMemory == null) updateMemory = new UpdateMemory();
                updateMemory.continueUpload(photo);
            }
        }
    }

    /**
     * Both repositories hand in the URL of their storage reference, which is the same bucket.
     */
    public void onSaveInstanceState(Bundle outState, String url) {
        outState.putString(STORAGE_URL, url);
    }

    /**
     * Hands the saved storage URL back to both repositories.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String url = savedInstanceState != null ? savedInstanceState.getString(STORAGE_URL) : null;
        if (url != null) {
            new UpdateChild().onRestoreInstanceState(url);
            new UpdateMemory().onRestoreInstanceState(url);
        }
    }

    private String name(Photo photo) {
        return photo.getType() + ":" + photo.getKey();
    }

    /**
     * The preferences handed in by the main screen, or the app's photo container before that.
     */
    private SharedPreferences preferences() {
        return sharedPreferences != null ? sharedPreferences : App.getInstance().getSharedPhotoContainer();
    }
}
