/*
 * Repository chosen when the module's mock flag is set: getChild answers at once with the same
 * built-in child for any key, and every other operation does nothing, so no listener other than
 * the one passed to getChild is ever called.
 */
package eu.renvino.mychildren.child.repository.datasource;

import android.os.Bundle;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.repository.ChildRepository;
import eu.renvino.mychildren.child.repository.GetChildListener;
import eu.renvino.mychildren.child.repository.GetChildrenListener;
import eu.renvino.mychildren.common.domain.model.Photo;

import java.io.File;

public class FakeChildRepository implements ChildRepository {

    @Override
    public void updateChild(Child child, File file) {

    }

    @Override
    public void continueUpload(Photo photo) {

    }

    @Override
    public void getChild(String key, GetChildListener listener) {
        // The key is ignored and each call builds a fresh Child, so separate lookups never share
        // one instance.
        Child child = createFakeChild();
        // Delivered synchronously inside getChild.
        listener.onDataChange(child);
    }

    @Override
    public void removeChildListener(GetChildListener listener) {

    }

    @Override
    public void getChildren(String useruid) {

    }

    @Override
    public void setGetChildrenListener(GetChildrenListener listener) {

    }

    @Override
    public void removeChildrenListener() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(String restoreString) {

    }


    /**
     * Builds a child whose members hold its own uid, the same step writeChild performs before
     * saving.
     */
    private Child createFakeChild() {
        Child child = new Child();
        child.setUid("FAKEUID");
        child.setKey("FAKEKEY");
        child.setName("FakeName");
        child.setSurname("FakeSurname");
        child.setBirthdate(1281025065000L);
        child.setBloodtype("O+");
        child.setAllergies("Only penicillin");
        // Relies on the uid set above, so setUid must come before this call.
        child.addMember(child.getUid());
        return child;
    }

}
