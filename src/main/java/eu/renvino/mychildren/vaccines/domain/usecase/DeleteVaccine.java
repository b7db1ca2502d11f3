/*
 * Removes one vaccine of a child by passing both keys to the injected repository; the constructor
 * needs App's vaccine component to be available.
 */
package eu.renvino.mychildren.vaccines.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.vaccines.repository.VaccineRepository;

import javax.inject.Inject;

public class DeleteVaccine {

    @Inject
    VaccineRepository repository;

    public DeleteVaccine() {
        App.getInstance().getVaccineComponent().inject(this);
    }

    public void deleteVaccine(String childKey, String vaccineKey) {
        repository.deleteVaccine(childKey, vaccineKey);
    }
}
