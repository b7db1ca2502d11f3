/*
 * getUser returns nothing; the Firebase implementation reports the fetched user to the listener
 * given in setListener.
 */
package eu.renvino.mychildren.user.repository;

import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;

public interface UserRepository {
  void saveUser(User user);
  AuthUser getAuthUser();
  void getUser(String uid);
  void setListener(GetUserListener listener);
  void removeListener();
}
