/*
 * Implements the persistence call as a no-op, for use when the module runs in mock mode.
 */
package eu.renvino.mychildren.main.repository.datasource;

import eu.renvino.mychildren.main.repository.PersistenceRepository;

public class FakePersistenceRepository implements PersistenceRepository {

    @Override
    public void setPersistence() {
        // Do nothing
    }
}
