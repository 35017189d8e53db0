/*
 * Two states, and isOnline is true only for ONLINE.
 */
package tn.network.core.models.data.profile;

public enum OnlineStatus {
    ONLINE, OFFLINE;

    public boolean isOnline() {
        return this == ONLINE;
    }
}
