package eu.renvino.mychildren.user.repository.datasource;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.user.domain.model.AuthUser;
import eu.renvino.mychildren.user.domain.model.User;
import eu.renvino.mychildren.user.repository.GetUserListener;
import eu.renvino.mychildren.user.repository.UserRepository;
import eu.renvino.mychildren.user.repository.datasource.mapper.UserToUserDtoMapper;

/**
 * Users live under users/<uid>; one reference and one event listener field serve only the most
 * recently requested uid.
 */
public class FirebaseUserRepository implements UserRepository {

  private final UserToUserDtoMapper mapper = new UserToUserDtoMapper();
  private DatabaseReference databaseReference;
  private ValueEventListener valueEventListener;
  private GetUserListener listener;

  @Override
  public void saveUser(User user) {
    // Replaces the whole node at users/<uid>; the outcome of the write is not observed.
    FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid()).setValue(user);
  }

  @Override
  public AuthUser getAuthUser() {
    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
    if (firebaseUser != null) {
      // Returns null when nobody is signed in, so callers must check.
      return mapper.map(firebaseUser);
    }
    return null;
  }

  @Override
  public void getUser(String uid) {
    // Detaches from the previous reference before replacing it, as removeListener reaches only
    // the latest one.
    if (valueEventListener != null) {
      this.databaseReference.removeEventListener(valueEventListener);
    }
    this.databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid);

    // Created once and reused for every uid; only the latest reference has it attached.
    if (this.valueEventListener == null) {
      this.valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
          // Reads the listener field when the callback fires, so the latest setListener applies.
          listener.onDataChange(dataSnapshot.getValue(User.class));
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
          listener.onCancelled(new BaseException(databaseError.toException().toString()));
        }
      };
    }
    databaseReference.addValueEventListener(valueEventListener);
  }

  @Override
  public void setListener(GetUserListener listener) {
    this.listener = listener;
  }

  @Override
  public void removeListener() {
    // Also covers removeListener before any getUser; the event listener is kept, so a later
    // getUser reattaches it. The caller's listener is let go, so this repository keeps no screen.
    if (valueEventListener != null) {
      this.databaseReference.removeEventListener(valueEventListener);
    }
    this.listener = null;
  }

}
