/*
 * Holds a room's id and name, both fixed at construction, and a user count that stays 0 until
 * setUsersCount changes it.
 */
package tn.network.core.models.data.chatrooms;

/**
 * A chat room as the service lists it.
 */
public class RoomInfo {
    private String rid;
    private String name;
    private int usersCount;

    public RoomInfo(String rid, String name) {
        this.rid = rid;
        this.name = name;
    }

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }
}
