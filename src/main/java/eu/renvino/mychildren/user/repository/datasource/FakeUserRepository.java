/*
 * Repository used in mock mode: getAuthUser builds a fresh AuthUser with fixed values on each
 * call, while the saving, fetching and listener methods do nothing, so a GetUserListener never
 * gets a callback.
 */
package eu.renvino.mychildren.user.repository.datasource;

import android.net.Uri;

import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.repository.GetUserListener;
import eu.renvino.mychildren.user.repository.UserRepository;

public class FakeUserRepository implements UserRepository {

  @Override
  public AuthUser getAuthUser() {
    // A new object per call, so changes a caller makes are not seen by later calls.
    AuthUser user = new AuthUser();
    user.setUid("FAKEUID");
    user.setDisplayName("Peter Fakeson");
    user.setEmail("fake@mail.example");
    user.setUsername("Peter");
    user.setPhotoUrl(Uri.parse("http://www.adweek.com/prnewser/files/2012/09/nerd-300x227.jpg"));
    return user;
  }

  @Override
  public void saveUser(User user) {

  }

  @Override
  public void getUser(String uid) {

  }

  @Override
  public void setListener(GetUserListener listener) {

  }

  @Override
  public void removeListener() {

  }
}
