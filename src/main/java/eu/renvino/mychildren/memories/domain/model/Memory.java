package eu.renvino.mychildren.memories.domain.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * A memory of a child: a text, or a photo when text is null. Firebase maps stored records onto
 * this class through the no-arg constructor and getters/setters; Parceler works on the
 * package-private fields directly.
 */
@IgnoreExtraProperties
@Parcel
public class Memory {
    String uid;
    String key;
    String author;
    String text;
    /**
     * Key of the child; set for photo memories, whose photo is stored under it.
     */
    String child;
    Long date;
    /**
     * Null for text memories. While uploading "TEMP" + local path + "#" + time; afterwards the
     * 15-character time that follows the key in the stored file name.
     */
    String photo;

    /**
     * Needed by Firebase and by Memory$$Parcelable.read.
     */
    public Memory() {
    }

    public Memory(String uid, String key, String author, String text, String child, Long date) {
        this.uid = uid;
        this.key = key;
        this.author = author;
        this.text = text;
        this.child = child;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * The stored file name: key followed by photo, for example "k1" and "20170102_030405" give
     * "k120170102_030405".
     */
    @Exclude
    public String getPhotoUrl() {
        return key + (photo == null ? "" : photo);
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("uid", uid);
        result.put("key", key);
        result.put("author", author);
        result.put("text", text);
        result.put("child", child);
        result.put("date", date);
        result.put("photo", photo);
        return result;
    }

    /**
     * Memories are identified by their key alone; a missing key only matches another missing key.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Memory)) {
            return false;
        }
        Memory other = (Memory) obj;
        return key != null ? key.equals(other.key) : other.key == null;
    }

    @Override
    public int hashCode() {
        return 31 + (key == null ? 0 : key.hashCode());
    }

    /**
     * Copies every field, key included, so afterwards this equals the argument.
     */
    public void update(Memory memory) {
        this.uid = memory.uid;
        this.key = memory.key;
        this.author = memory.author;
        this.text = memory.text;
        this.child = memory.child;
        this.date = memory.date;
        this.photo = memory.photo;
    }
}
