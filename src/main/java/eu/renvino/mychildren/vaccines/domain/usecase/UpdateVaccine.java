/*
 * Saves a changed vaccine under a child by passing the child key and the vaccine to the injected
 * repository, which is set in the constructor.
 */
package eu.renvino.mychildren.vaccines.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.vaccines.domain.model.Vaccine;
import eu.renvino.mychildren.vaccines.repository.VaccineRepository;

import javax.inject.Inject;

public class UpdateVaccine {

    @Inject
    VaccineRepository repository;

    public UpdateVaccine() {
        App.getInstance().getVaccineComponent().inject(this);
    }

    public void updateVaccine(String childKey, Vaccine vaccine) {
        repository.updateVaccine(childKey, vaccine);
    }
}
