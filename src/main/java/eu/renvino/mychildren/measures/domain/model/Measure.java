/*
 * Plain data record for one measurement: uid, key, author, height, weight and a date held as a
 * Long, all of them nullable. The @Parcel annotation pairs it with Measure$$Parcelable, which
 * reads and writes the package-private fields directly and builds instances through the
 * no-argument constructor. Equality and hashing depend on key alone, so two Measures with the same
 * key but different values count as equal. update copies every field of another instance into this
 * one in place.
 */
package eu.renvino.mychildren.measures.domain.model;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class Measure {

    String uid, key, author;

    Integer height, weight;

    Long date;

    /**
     * Needed by the parcel reader, which creates an empty instance and assigns the fields
     * afterward.
     */
    public Measure() {
    }

    public Measure(String uid, String key, String author, Integer height, Integer weight, Long date) {
        this.uid = uid;
        this.key = key;
        this.author = author;
        this.height = height;
        this.weight = weight;
        this.date = date;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("key", key);
        result.put("author", author);
        result.put("height", height);
        result.put("weight", weight);
        result.put("date", date);

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Measure)) {
            return false;
        }
        Measure rhs = (Measure) obj;
        // Measures are identified by their key alone; a missing key only matches another missing key
        return getKey() != null ? getKey().equals(rhs.getKey()) : rhs.getKey() == null;
    }

    /**
     * Overwrites all six fields, key included, so afterwards this instance equals the argument; a
     * null argument throws NullPointerException.
     */
    public void update(Measure measure) {
        this.uid = measure.uid;
        this.key = measure.key;
        this.author = measure.author;
        this.height = measure.height;
        this.weight = measure.weight;
        this.date = measure.date;
    }

    @Override
    public int hashCode() {
        // Hash of key plus 31, or just 31 when key is null, which stays consistent with equals
        // comparing key only.
        int hashCode;
        hashCode = (key == null) ? 0 : key.hashCode();
        hashCode += 31;
        return hashCode;
    }

}
