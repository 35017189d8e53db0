/*
 * Adds no state to Media; the type keeps Profile's videos apart from its photos.
 */
package tn.network.core.models.data;

public class Video extends Media {
    public Video() {
    }

    public Video(String id, String url) {
        super(id, url);
    }
}
