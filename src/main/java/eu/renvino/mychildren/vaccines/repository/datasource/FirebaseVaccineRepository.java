/*
 * Stores each child's vaccines in Firebase Realtime Database under
 * vaccines/<childUid>/<vaccineKey>. updateVaccine and deleteVaccine write through a lazily fetched
 * root reference. getVaccines opens a date-ordered live query and turns its child events into
 * VaccinesListener calls. Register a listener with setVaccinesListener before calling getVaccines,
 * since the callbacks use it without a null check, and call removeListener to end the
 * subscription.
 */
package eu.renvino.mychildren.vaccines.repository.datasource;

import android.util.Log;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.repository.VaccineRepository;
import eu.renvino.mychildren.vaccines.repository.VaccinesListener;

import java.util.HashMap;
import java.util.Map;

public class FirebaseVaccineRepository implements VaccineRepository {
    public static final String VACCINES_PATH = "vaccines";
    private static final String TAG = FirebaseVaccineRepository.class.getSimpleName();

    private DatabaseReference rootReference;
    /**
     * Holds only the latest query. Each getVaccines call replaces it together with
     * childEventListener, so removeListener detaches just the most recent subscription.
     */
    private Query vaccinesReference;
    private ChildEventListener childEventListener;
    private VaccinesListener listener;

    @Override
    public void updateVaccine(String childUid, Vaccine vaccine) {
        if (rootReference == null) {
            rootReference = FirebaseDatabase.getInstance().getReference();
        }
        // A vaccine without a key gets a new unique push key here. The key is written back into
        // the caller's object, so later updates reach the same node.
        if (vaccine.getKey() == null) {
            vaccine.setKey(rootReference.child(VACCINES_PATH).child(childUid)
                    .push().getKey());
        }
        Map vaccineValues = vaccine.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        // For child "c1" and key "k1" the path is "/vaccines/c1/k1". updateChildren sets that node
        // to the map, replacing its previous fields.
        childUpdates.put("/" + VACCINES_PATH + "/" + childUid + "/" + vaccine.getKey(), vaccineValues);
        rootReference.updateChildren(childUpdates);
    }

    @Override
    public void deleteVaccine(String childUid, String vaccineUid) {
        if (rootReference == null) {
            rootReference = FirebaseDatabase.getInstance().getReference();
        }
        rootReference.child(VACCINES_PATH).child(childUid).child(vaccineUid).removeValue();
    }

    @Override
    public void getVaccines(String childUid) {
        DatabaseReference vaccinesRef = FirebaseDatabase.getInstance().getReference().child(VACCINES_PATH).child(childUid);
        // Ordering by the date field makes existing entries arrive through onChildAdded sorted by
        // date, followed by later additions as they happen.
        this.vaccinesReference = vaccinesRef.orderByChild("date");
        this.childEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "onVaccineAdded:" + dataSnapshot.getKey());
                Vaccine vaccine = dataSnapshot.getValue(Vaccine.class);
                listener.onAdded(vaccine);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "onVaccineChanged:" + dataSnapshot.getKey());
                Vaccine vaccine = dataSnapshot.getValue(Vaccine.class);
                listener.onChanged(vaccine);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "onVaccineRemoved:" + dataSnapshot.getKey());
                Vaccine vaccine = dataSnapshot.getValue(Vaccine.class);
                listener.onRemoved(vaccine);
            }

            // Fires when a date change reorders an entry. It is only logged, while the matching
            // onChildChanged still reports the new values.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "onVaccineMoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "vaccine:onCancelled", databaseError.toException());
                // The database error is passed on as a BaseException built from its string form.
                listener.onCancelled(new BaseException(databaseError.toString()));
            }
        };
        vaccinesReference.addChildEventListener(childEventListener);
    }

    @Override
    public void setVaccinesListener(VaccinesListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener() {
        if (vaccinesReference != null) {
            vaccinesReference.removeEventListener(childEventListener);
        }
    }
}
