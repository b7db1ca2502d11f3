/*
 * Contract for per-child vaccine storage: getVaccines starts a query whose results arrive through
 * the VaccinesListener given to setVaccinesListener.
 */
package eu.renvino.mychildren.vaccines.repository;

import eu.renvino.mychildren.vaccines.domain.model.Vaccine;

public interface VaccineRepository {
    void getVaccines(String childUid);

    void removeListener();

    void updateVaccine(String childUid, Vaccine vaccine);

    void deleteVaccine(String childUid, String vaccineUid);

    void setVaccinesListener(VaccinesListener listener);
}
