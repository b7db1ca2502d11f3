package eu.renvino.mychildren.common.domain.model;

/**
 * A photo upload that has not finished yet. Key and type identify it: the child key for a child
 * photo, the memory key for a memory photo. Missing local uri, child and time read as "";
 * remoteUri stays null until the upload has a session to resume.
 */
public class Photo {

    public enum PhotoType {
        CHILD,
        MEMORY
    }

    private String key;
    private PhotoType type;
    /**
     * Path of the local file being uploaded.
     */
    private String localUri;
    /**
     * Key of the child the photo belongs to.
     */
    private String child;
    /**
     * Upload session to resume, null when there is none yet.
     */
    private String remoteUri;
    /**
     * The 15-character time stamp that ends the uploaded file name.
     */
    private String time;

    public Photo(String key, PhotoType type, String localUri, String child, String remoteUri, String time) {
        this.key = key;
        this.type = type;
        this.localUri = localUri;
        this.child = child;
        this.remoteUri = remoteUri;
        this.time = time;
    }

    /**
     * Only identifies a record, to look it up or remove it.
     */
    public Photo(String key, PhotoType type) {
        this(key, type, null, null, null, null);
    }

    public String getKey() {
        return key != null ? key : "";
    }

    public PhotoType getType() {
        return type;
    }

    public String getLocalUri() {
        return localUri != null ? localUri : "";
    }

    public String getChild() {
        return child != null ? child : "";
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getTime() {
        return time != null ? time : "";
    }
}
