package eu.renvino.mychildren.main.repository;

/**
 * PersistenceModule chooses which implementation is bound; only the Firebase one touches storage.
 */
public interface PersistenceRepository {

    // Use this enable disk persistence, ideally must be at first operation
    void setPersistence();

}
