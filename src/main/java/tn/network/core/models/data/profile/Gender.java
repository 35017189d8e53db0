/*
 * Each gender carries a lowercase name: getName gives "male", while name() gives "MALE".
 */
package tn.network.core.models.data.profile;

public enum Gender {
    MALE("male"), FEMALE("female");

    private final String name;

    Gender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
