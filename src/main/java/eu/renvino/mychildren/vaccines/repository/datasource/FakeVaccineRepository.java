/*
 * Used when the module runs in mock mode. Every method body is empty, so nothing is stored, read
 * or reported to a VaccinesListener.
 */
package eu.renvino.mychildren.vaccines.repository.datasource;

import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.repository.VaccineRepository;
import eu.renvino.mychildren.vaccines.repository.VaccinesListener;

public class FakeVaccineRepository implements VaccineRepository {

    @Override
    public void updateVaccine(String childUid, Vaccine vaccine) {
    }

    @Override
    public void deleteVaccine(String childUid, String vaccineUid) {
    }

    @Override
    public void getVaccines(String childUid) {
    }

    @Override
    public void setVaccinesListener(VaccinesListener listener) {
    }

    @Override
    public void removeListener() {
    }

}
