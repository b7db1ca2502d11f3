/*
 * Shows a single memory: createIntent packs the memory into the launching intent, and onCreate
 * unpacks it and passes it to a new PhotoViewPresenter together with the root content view.
 */
package eu.renvino.mychildren.memories.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.presenter.PhotoViewPresenter;

import org.parceler.Parcels;

/**
 * Activity that displays a single memory with its photo
 */

public class PhotoViewActivity extends BaseActivity {
    private static final String logTag = PhotoViewActivity.class.getSimpleName();

    /**
     * The memory is wrapped with Parceler under the extra key "memory", which onCreate reads back,
     * so both keys must stay equal.
     */
    public static Intent createIntent(Context context, Memory memory){
        Intent intent = new Intent();
        intent.putExtra("memory", Parcels.wrap(memory));
        intent.setClass(context, PhotoViewActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        // The memory is only ever taken from the launching intent, so when the activity is
        // recreated from saved state it closes itself instead of building a presenter.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Parcelable parcelable = intent.getParcelableExtra("memory");
            Memory memory = Parcels.unwrap(parcelable);

            View view = findViewById(android.R.id.content); // The current presented layout
            new PhotoViewPresenter(this).onCreate(view, memory);
        } else {
            finish();
        }
    }
}
