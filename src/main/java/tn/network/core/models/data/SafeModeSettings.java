package tn.network.core.models.data;

public class SafeModeSettings {
    private boolean available;
    private boolean enabled;

    public SafeModeSettings(boolean available, boolean enabled) {
        this.available = available;
        this.enabled = enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
