package tn.network.core.models.data;

/**
 * One line of a profile's information, such as "Height" and "180 cm".
 */
public class Property {
    private String name;
    private String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
