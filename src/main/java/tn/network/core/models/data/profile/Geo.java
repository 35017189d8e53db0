/*
 * Holds only a city, fixed at construction; Profile starts with an empty one.
 */
package tn.network.core.models.data.profile;

public class Geo {
    private String city;

    public Geo(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
