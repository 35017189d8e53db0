package tn.network.core.models.data;

/**
 * A photo or, as {@link Video}, a video of a profile, as the service keeps it.
 */
public class Media {
    private String id;
    private String url;
    private boolean pendingDelete;

    public Media() {
    }

    public Media(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The small picture shown for the media; the service keeps one address per item.
     */
    public String getAvatarUrl() {
        return url;
    }

    public boolean isPendingDelete() {
        return pendingDelete;
    }
}
