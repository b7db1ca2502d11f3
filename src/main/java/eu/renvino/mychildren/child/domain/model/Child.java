/*
 * Child record held in package-private fields so Parceler can read them, with getters and setters,
 * display helpers and two map forms marked @Exclude for Firebase. Members are kept as one
 * space-separated string of user ids, which addMember grows without duplicates. Equality and
 * hashing depend only on key, so two Child objects with the same key are equal whatever their
 * other fields hold.
 */
package eu.renvino.mychildren.child.domain.model;

import android.support.annotation.NonNull;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Represents a child model. Attributes are package-private so that Parceler can marshal them.
 */
@Parcel
public class Child {

    String uid;
    String key;
    String name;
    String surname;
    Long birthdate;
    String bloodtype;
    String allergies;
    /**
     * Space-separated user ids; null until the first member is added.
     */
    String members;
    String photo;
    Boolean main;

    /**
     * Needed by Parcel to marshalling
     */
    public Child() {
    }

    /**
     * Contructor to set the data.
     *
     * @param uid       The user id that created the child.
     * @param key       Child id
     * @param name      Child name
     * @param surname   Child surname
     * @param birthdate Child birthdate
     * @param bloodtype Child bloodtype
     * @param allergies Child allergies
     * @param members   Space-separated UIDs of the members.
     * @param photo     Child photo.
     * @param main      Is the main child selected.
     */
    public Child(String uid, String key, String name, String surname, Long birthdate,
                 String bloodtype, String allergies, String members, String photo, Boolean main) {
        this.uid = uid;
        this.key = key;
        this.name = name;
        this.surname = surname;
        this.birthdate = birthdate;
        this.bloodtype = bloodtype;
        this.allergies = allergies;
        this.members = members;
        this.photo = photo;
        this.main = main;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public Long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Long birthdate) {
        this.birthdate = birthdate;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public String getAllergies() {
        return allergies;
    }

    public void setAllergies(String allergies) {
        this.allergies = allergies;
    }

    public String getPhoto() {
        // Returns an empty string instead of null, unlike the other getters.
        return photo != null ? photo : "";
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Boolean getMain() {
        return main;
    }

    public void setMain(Boolean main) {
        this.main = main;
    }

    public String getPhotoUrl() {
        // The key followed by the photo value, or the key alone when photo is null; for example
        // key "k1" and photo "p" give "k1p".
        return key + (photo == null ? "" : photo);
    }

    public String getFullName() {
        // A null surname drops the space: name "A" with surname null gives "A", and with surname
        // "B" gives "A B".
        return name + (surname != null ? " " + surname : "");
    }

    /**
     * Method to add a member into the child members string
     *
     * @param uid The user UID to be added
     */
    public void addMember(@NonNull String uid) {
        // Padding both sides with spaces makes the check match whole ids only. For example, with
        // members "ab cd" and uid "b", the code searches " ab cd " for " b ", finds nothing, and
        // appends to give "ab cd b".
        if (members == null || !(" " + members + " ").contains(" " + uid + " ")) {
            // The first member is stored without a leading space, and each later one is added
            // after a single separator.
            if (members == null) members = "";
            else members += " ";
            members += uid;
        }
    }

    public String getMembers() {
        return members;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // Every field under its own name, with null values included.
        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("key", key);
        result.put("name", name);
        result.put("surname", surname);
        result.put("birthdate", birthdate);
        result.put("bloodtype", bloodtype);
        result.put("allergies", allergies);
        result.put("members", members);
        result.put("photo", photo);
        result.put("main", main);
        return result;
    }

    @Exclude
    public Map<String, Object> toSimpleMap() {
        // A subset that leaves out bloodtype, allergies and members.
        HashMap<String, Object> result = new HashMap<>();
        result.put("key", key);
        result.put("name", name);
        result.put("surname", surname);
        result.put("birthdate", birthdate);
        result.put("photo", photo);
        result.put("uid", uid);
        result.put("main", main);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // An object with a null key equals only itself; this still agrees with hashCode, since
        // equal objects share a key.
        return (o != null) && (o == this || (o instanceof Child && getKey() != null && getKey().equals(((Child) o).getKey())));
    }

    public void update(Child child) {
        // Copies every field except main, so this object keeps its own main flag.
        this.uid = child.uid;
        this.key = child.key;
        this.name = child.name;
        this.surname = child.surname;
        this.birthdate = child.birthdate;
        this.bloodtype = child.bloodtype;
        this.allergies = child.allergies;
        this.members = child.members;
        this.photo = child.photo;
    }

    @Override
    public String toString() {
        return name + (surname == null ? "" : " " + surname);
    }

    @Override
    public int hashCode() {
        // Only key feeds the hash, to match equals; a null key hashes to 31.
        int result = 31;
        result += (key == null ? 0 : key.hashCode());
        return result;
    }
}
