/*
 * Holds one flag, fixed at construction: whether safe mode is available.
 */
package tn.network.core.models.data;

public class SafeModeSettings {
    private boolean available;

    public SafeModeSettings(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
