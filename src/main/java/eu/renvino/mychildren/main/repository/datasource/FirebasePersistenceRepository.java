/*
 * Turns on Firebase Realtime Database disk persistence for the default database instance when
 * setPersistence is called.
 */
package eu.renvino.mychildren.main.repository.datasource;

import com.google.firebase.database.FirebaseDatabase;

import eu.renvino.mychildren.main.repository.PersistenceRepository;

public class FirebasePersistenceRepository implements PersistenceRepository {

    @Override
    public void setPersistence() {
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
