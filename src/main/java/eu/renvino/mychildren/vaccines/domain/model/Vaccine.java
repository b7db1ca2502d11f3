/*
 * Holds one vaccine record, whose fields are read and written directly by the Parceler wrapper in
 * the same package and mapped by Firebase through the getters and setters. IgnoreExtraProperties
 * lets Firebase skip stored properties that have no matching field. toMap gives a plain key-value
 * form of all seven fields. Identity for equals and hashCode rests only on key, so code that keeps
 * vaccines in sets or maps must set key before adding them.
 */
package eu.renvino.mychildren.vaccines.domain.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@IgnoreExtraProperties
@Parcel
public class Vaccine {
    /**
     * Fields are package-private so the wrapper in this package can read and assign them without
     * accessors.
     */
    String uid;
    String key;
    String author;
    String name;
    String description;
    Integer type;
    Long date;

    /**
     * The no-argument constructor is required, because the wrapper's read creates an empty Vaccine
     * and then fills its fields.
     */
    public Vaccine() {
    }

    public Vaccine(String uid, String key, String author, String name, String description, Integer type, Long date) {
        this.uid = uid;
        this.key = key;
        this.author = author;
        this.name = name;
        this.description = description;
        this.type = type;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * Exclude keeps this method from being treated as a property when Firebase maps the object.
     */
    @Exclude
    public Map<String, Object> toMap() {
        // Map keys equal the field names, and a null field is stored as a null value, not left
        // out.
        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("key", key);
        result.put("author", author);
        result.put("name", name);
        result.put("description", description);
        result.put("type", type);
        result.put("date", date);
        return result;
    }

    /**
     * Equality rests on key alone, so two vaccines with the same key but different names or dates
     * are equal. A vaccine with no key yet equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            }
            if (o instanceof Vaccine) {
                Vaccine other = (Vaccine) o;
                return this.getKey() != null && this.getKey().equals(other.getKey());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only key feeds the hash, which keeps it consistent with equals: a null key gives 31 (31
        // * 1 + 0), and a key k gives 31 + k.hashCode().
        int result = 1;
        result = 31 * result + ((key == null) ? 0 : key.hashCode());

        return result;
    }

    /**
     * All seven fields are copied, key included, so the target's equality and hash can change; a
     * null argument throws NullPointerException.
     */
    public void update(Vaccine vaccine) {
        this.uid = vaccine.uid;
        this.key = vaccine.key;
        this.author = vaccine.author;
        this.name = vaccine.name;
        this.description = vaccine.description;
        this.type = vaccine.type;
        this.date = vaccine.date;
    }
}
