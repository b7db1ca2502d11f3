/*
 * Keeps each user's measures in Firebase Realtime Database under measures/<userUid>/<measureKey>
 * and reports changes to a single MeasuresListener. Writes and deletes go straight to that path
 * through a root reference created on first use. getMeasures opens a query ordered by each
 * measure's date child and attaches a child-event listener. Its callbacks turn each snapshot into
 * a Measure and forward it, so setMeasuresListener has to be called before events arrive.
 * removeListener detaches the child listener from the last query opened.
 */
package eu.renvino.mychildren.measures.repository.datasource;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.measures.domain.model.Measure;
import eu.renvino.mychildren.measures.repository.MeasureRepository;
import eu.renvino.mychildren.measures.repository.MeasuresListener;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMeasureRepository implements MeasureRepository {

    public static final String MEASURES_PATH = "measures";

    private static final String logTag = FirebaseMeasureRepository.class.getSimpleName();

    private DatabaseReference databaseRef;
    private Query measuresRef;
    private ChildEventListener childListener;
    private MeasuresListener listener = null;

    @Override
    public void updateMeasure(String userUid, Measure measure) {
        if (databaseRef == null) {
            databaseRef = FirebaseDatabase.getInstance().getReference();
        }

        // A measure without a key gets one from push(), which is generated on the client without a
        // round trip, and the key is stored back on the measure so the caller's object and the
        // written path share it.
        if (measure.getKey() == null) {
            measure.setKey(databaseRef.child(MEASURES_PATH).child(userUid).push().getKey());
        }

        Map<String, Object> measureMap = measure.toMap();

        Map<String, Object> childUpdates = new HashMap<>();
        // One multi-path update writes the whole map at measures/<userUid>/<key> and replaces
        // whatever that node held, so an existing key is edited in place and a new key creates the
        // node.
        childUpdates.put("/" + MEASURES_PATH + "/" + userUid + "/" + measure.getKey(), measureMap);

        databaseRef.updateChildren(childUpdates);
    }

    @Override
    public void deleteMeasure(String userUid, String measureKey) {
        if (databaseRef == null) {
            databaseRef = FirebaseDatabase.getInstance().getReference();
        }

        databaseRef.child(MEASURES_PATH).
                child(userUid).
                child(measureKey).
                removeValue();
    }

    @Override
    public void getMeasures(String userUid) {
        // Each call replaces measuresRef and childListener, so removeListener reaches only the
        // registration made by the most recent call.
        measuresRef = FirebaseDatabase.getInstance().getReference()
                .child(MEASURES_PATH)
                .child(userUid)
                .orderByChild("date");

        childListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                Log.d(logTag, "onChildAdded:" + snapshot.getKey());
                Measure measure = snapshot.getValue(Measure.class);
                // Firebase calls onChildAdded once for every measure already stored, in date
                // order, and then once for each one added later.
                listener.onAdded(measure);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                Log.d(logTag, "onChildChanged:" + snapshot.getKey());
                Measure measure = snapshot.getValue(Measure.class);
                listener.onChanged(measure);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.d(logTag, "onChildRemoved:" + snapshot.getKey());
                Measure measure = snapshot.getValue(Measure.class);
                listener.onRemoved(measure);
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
                Log.d(logTag, "onChildMoved:" + snapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(logTag, "postMeasures:onCancelled", databaseError.toException());
                listener.onCancelled(new BaseException(databaseError.toString()));
            }
        };

        measuresRef.addChildEventListener(childListener);
    }

    @Override
    public void setMeasuresListener(MeasuresListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener() {
        if (measuresRef != null) {
            measuresRef.removeEventListener(childListener);
        }
    }
}
