/*
 * Fetches a user by uid through the injected repository, whose results come back to the listener
 * given to setGetUserListener, so set that listener before calling getUser.
 */
package eu.renvino.mychildren.user.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.user.repository.GetUserListener;
import eu.renvino.mychildren.user.repository.UserRepository;

import javax.inject.Inject;

public class GetUser {

    @Inject
    UserRepository userRepository;

    public GetUser() {
        App.getInstance().getUserComponent().inject(this);
    }

    public void getUser(String uid){
        userRepository.getUser(uid);
    }

    public void setGetUserListener(GetUserListener listener) {
        userRepository.setListener(listener);
    }

    /**
     * Detaches the database watch and drops the listener.
     */
    public void removeListener() {
        userRepository.removeListener();
    }
}
