/*
 * Keeps the dating service's data in memory for one process: accounts keyed by generated user id,
 * private messages in one list in send order, and chat rooms with their member ids and messages,
 * all held by the single instance that get creates on first use. Instance methods other than
 * setPushListener and closeRoom are synchronized, and closeRoom clears the room under the lock but
 * calls the push listener outside it. reset swaps in an empty instance yet carries over the push
 * listener, so a connection registered before the reset still receives CloseRoomMessage pushes.
 * Refusals are thrown as ServiceException with their message text, while joinRoom instead answers
 * an RPCResult with status ERROR and the reason as its data. Ids come from one counter shared by
 * users, photos and videos, so the first registered user gets u1 and a photo uploaded right after
 * gets p2.
 */
package tn.network.server;

import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.model.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Geo;
import tn.network.core.models.data.profile.OnlineStatus;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.rpc.RPCResult;

/**
 * Stand-in for the dating service's server, which can't be had here. It keeps in memory what the
 * app sends (accounts, photos, messages, room joins, feedback) and answers from it; nothing is preset. The
 * app reaches it only through SettingsManager. Rooms, paid state and split keys enter through a
 * test's own call, as the service's back office would set them.
 */
public class DatingServer {
    private static final long NEW_USER_PERIOD = 7L * 24 * 60 * 60 * 1000;
    private static DatingServer instance;

    private static class Account {
        Profile profile;
        String email;
        String password;
        String splits = "[]";
        boolean activityNotifications = true;
        boolean emailNotifications = true;
        final List<Visitor> activities = new ArrayList<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final List<String> feedback = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<MailMessage> messages = new ArrayList<>();
    private final Map<String, RoomInfo> rooms = new LinkedHashMap<>();
    private final Map<String, List<String>> roomUsers = new LinkedHashMap<>();
    private final Map<String, List<MailMessage>> roomMessages = new LinkedHashMap<>();
    private Consumer<Object> pushListener;
    private int nextId = 1;

    public static synchronized DatingServer get() {
        if (instance == null) {
            instance = new DatingServer();
        }
        return instance;
    }

    /**
     * Starts the service empty again; the app's connection stays.
     */
    public static synchronized void reset() {
        Consumer<Object> pushListener = instance == null ? null : instance.pushListener;
        instance = new DatingServer();
        instance.pushListener = pushListener;
    }

    /**
     * The connection's receiver of what the service sends unasked, such as a room's close.
     */
    public void setPushListener(Consumer<Object> pushListener) {
        this.pushListener = pushListener;
    }

    private String newId(String prefix) {
        return prefix + nextId++;
    }

    private Account account(String userId) throws ServiceException {
        Account account = accounts.get(userId);
        if (account == null) {
            throw new ServiceException("No such user");
        }
        return account;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private boolean loginTaken(String login) {
        for (Account account : accounts.values()) {
            if (account.profile.getLogin().equalsIgnoreCase(login)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Profile register(RegistrationData data) throws ServiceException {
        if (data.getEmail() == null || !data.getEmail().contains("@")) {
            throw new ServiceException("Please enter a valid e-mail");
        }
        if (data.getPassword() == null || data.getPassword().length() < 6) {
            throw new ServiceException("The password must have at least 6 characters");
        }
        if (data.getScreenName() == null || data.getScreenName().trim().isEmpty()) {
            throw new ServiceException("Please enter a screen name");
        }
        if (byEmail(data.getEmail()) != null) {
            throw new ServiceException("This e-mail is already registered");
        }
        if (loginTaken(data.getScreenName().trim())) {
            throw new ServiceException("This screen name is taken");
        }
        Account account = new Account();
        account.email = data.getEmail();
        account.password = data.getPassword();
        Profile profile = new Profile();
        profile.setId(newId("u"));
        profile.setLogin(data.getScreenName().trim());
        profile.setGender(data.getGender());
        profile.setBirthday(data.getBirthdayTime());
        profile.setRegistrationTime(System.currentTimeMillis());
        profile.setStatus(OnlineStatus.ONLINE);
        profile.setSafeModeSettings(new SafeModeSettings(data.getGender() == Gender.FEMALE));
        account.profile = profile;
        accounts.put(profile.getId(), account);
        return profile;
    }

    public synchronized Profile login(String email, String password) throws ServiceException {
        Account account = email == null ? null : byEmail(email);
        if (account == null || !account.password.equals(password)) {
            throw new ServiceException("Wrong e-mail or password");
        }
        account.profile.setStatus(OnlineStatus.ONLINE);
        return account.profile;
    }

    public synchronized void logout(String userId) throws ServiceException {
        account(userId).profile.setStatus(OnlineStatus.OFFLINE);
    }

    public synchronized String retrievePassword(String email) throws ServiceException {
        if (email == null || byEmail(email) == null) {
            throw new ServiceException("No account uses this e-mail");
        }
        return "Your password has been sent to " + email;
    }

    /**
     * A view of another user's profile is recorded in that user's activities.
     */
    public synchronized Profile getProfile(String viewerId, String userId) throws ServiceException {
        Account account = account(userId);
        if (viewerId != null && !viewerId.equals(userId) && accounts.containsKey(viewerId)) {
            account.activities.add(new Visitor(accounts.get(viewerId).profile, Visitor.Action.VIEW, System.currentTimeMillis()));
        }
        return account.profile;
    }

    public synchronized List<Profile> search(String viewerId, SearchData data, int page, int pageSize) {
        List<Profile> found = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Account account : accounts.values()) {
            Profile p = account.profile;
            if (p.getId().equals(viewerId)
                    || (data.getGender() != null && data.getGender() != p.getGender())
                    || p.getAge() < data.getMinAge() || p.getAge() > data.getMaxAge()
                    || (data.isOnline() && (p.getStatus() == null || !p.getStatus().isOnline()))
                    || (data.isOnlyNew() && now - p.getRegistrationTime() > NEW_USER_PERIOD)
                    || (data.isOnlyWithVideo() && !p.hasVideos())) {
                continue;
            }
            found.add(p);
        }
        int from = Math.min(page * pageSize, found.size());
        return new ArrayList<>(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    public synchronized Profile uploadMedia(String userId, String uri, boolean video) throws ServiceException {
        Profile profile = account(userId).profile;
        if (video) {
            profile.getVideos().add(new Video(newId("v"), uri));
        } else {
            profile.getPhotos().add(new Media(newId("p"), uri));
        }
        return profile;
    }

    public synchronized MailMessage sendMessage(String fromId, String toId, String text) throws ServiceException {
        Account to = account(toId);
        if (to.blocked.contains(fromId)) {
            throw new ServiceException("This user does not accept your messages");
        }
        MailMessage message = new MailMessage(fromId, toId, text, System.currentTimeMillis());
        messages.add(message);
        to.activities.add(new Visitor(account(fromId).profile, Visitor.Action.MAIL, message.getTime()));
        return message;
    }

    /**
     * The messages between two users, oldest first; those to userId count as read from now on.
     */
    public synchronized List<MailMessage> getConversation(String userId, String otherId) {
        List<MailMessage> result = new ArrayList<>();
        for (MailMessage m : messages) {
            boolean mine = m.getSenderId().equals(userId) && m.getRecipientId().equals(otherId);
            boolean theirs = m.getSenderId().equals(otherId) && m.getRecipientId().equals(userId);
            if (mine || theirs) {
                result.add(m);
            }
        }
        for (MailMessage m : result) {
            if (m.getRecipientId().equals(userId)) {
                m.setRead(true);
            }
        }
        return result;
    }

    /**
     * The last message of each of the user's private chats, newest chat first.
     */
    public synchronized List<MailMessage> getChats(String userId) {
        Map<String, MailMessage> last = new LinkedHashMap<>();
        for (MailMessage m : messages) {
            if (m.getSenderId().equals(userId)) {
                last.remove(m.getRecipientId());
                last.put(m.getRecipientId(), m);
            } else if (m.getRecipientId().equals(userId)) {
                last.remove(m.getSenderId());
                last.put(m.getSenderId(), m);
            }
        }
        List<MailMessage> result = new ArrayList<>(last.values());
        Collections.reverse(result);
        return result;
    }

    public synchronized List<Visitor> getActivities(String userId) throws ServiceException {
        List<Visitor> result = new ArrayList<>(account(userId).activities);
        Collections.reverse(result);
        return result;
    }

    public synchronized void addRoom(RoomInfo room) {
        rooms.put(room.getRid(), room);
        roomUsers.put(room.getRid(), new ArrayList<String>());
        roomMessages.put(room.getRid(), new ArrayList<MailMessage>());
    }

    public synchronized List<RoomInfo> getRooms() {
        return new ArrayList<>(rooms.values());
    }

    public synchronized RPCResult joinRoom(String userId, String roomId) {
        RoomInfo room = rooms.get(roomId);
        if (room == null) {
            return new RPCResult(RPCResult.Status.ERROR, "This room does not exist");
        }
        List<String> users = roomUsers.get(roomId);
        if (!users.contains(userId)) {
            users.add(userId);
        }
        room.setUsersCount(users.size());
        return new RPCResult(RPCResult.Status.SUCCESS, null);
    }

    public synchronized void leaveRoom(String userId, String roomId) {
        List<String> users = roomUsers.get(roomId);
        if (users != null) {
            users.remove(userId);
            rooms.get(roomId).setUsersCount(users.size());
        }
    }

    public synchronized List<Profile> getRoomUsers(String roomId) {
        List<Profile> result = new ArrayList<>();
        List<String> users = roomUsers.get(roomId);
        if (users != null) {
            for (String id : users) {
                result.add(accounts.get(id).profile);
            }
        }
        return result;
    }

    public synchronized MailMessage sendRoomMessage(String userId, String roomId, String text) throws ServiceException {
        List<String> users = roomUsers.get(roomId);
        if (users == null || !users.contains(userId)) {
            throw new ServiceException("Join the room first");
        }
        MailMessage message = new MailMessage(userId, roomId, text, System.currentTimeMillis());
        roomMessages.get(roomId).add(message);
        return message;
    }

    public synchronized List<MailMessage> getRoomMessages(String roomId) {
        List<MailMessage> list = roomMessages.get(roomId);
        return list == null ? new ArrayList<MailMessage>() : new ArrayList<>(list);
    }

    /**
     * Closes a room: its users are sent a CloseRoomMessage.
     */
    public void closeRoom(String roomId) {
        synchronized (this) {
            rooms.remove(roomId);
            roomUsers.remove(roomId);
            roomMessages.remove(roomId);
        }
        if (pushListener != null) {
            pushListener.accept(new CloseRoomMessage(roomId));
        }
    }

    public synchronized void changePassword(String userId, String oldPassword, String newPassword) throws ServiceException {
        Account account = account(userId);
        if (!account.password.equals(oldPassword)) {
            throw new ServiceException("The current password is wrong");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new ServiceException("The password must have at least 6 characters");
        }
        account.password = newPassword;
    }

    public synchronized Profile changeScreenName(String userId, String screenName) throws ServiceException {
        if (screenName == null || screenName.trim().isEmpty() || loginTaken(screenName.trim())) {
            throw new ServiceException("This screen name is taken");
        }
        Profile profile = account(userId).profile;
        profile.setLogin(screenName.trim());
        return profile;
    }

    /**
     * Sets the notifications the user gets; null leaves a kind as it is. Answers both settings.
     */
    public synchronized boolean[] setNotifications(String userId, Boolean activity, Boolean email) throws ServiceException {
        Account account = account(userId);
        if (activity != null) {
            account.activityNotifications = activity;
        }
        if (email != null) {
            account.emailNotifications = email;
        }
        return new boolean[]{account.activityNotifications, account.emailNotifications};
    }

    public synchronized Profile setSafeMode(String userId, boolean enabled) throws ServiceException {
        Profile profile = account(userId).profile;
        if (profile.getSafeModeSettings() == null || !profile.getSafeModeSettings().isAvailable()) {
            throw new ServiceException("Safe mode is not available");
        }
        return profile;
    }

    public synchronized void deactivate(String userId) throws ServiceException {
        account(userId);
        accounts.remove(userId);
    }

    public synchronized void blockUser(String userId, String blockedId) throws ServiceException {
        account(blockedId);
        account(userId).blocked.add(blockedId);
    }

    public synchronized List<Profile> getBlockedUsers(String userId) throws ServiceException {
        List<Profile> result = new ArrayList<>();
        for (String id : account(userId).blocked) {
            if (accounts.containsKey(id)) {
                result.add(accounts.get(id).profile);
            }
        }
        return result;
    }

    public synchronized void requestPhoto(String fromId, String toId) throws ServiceException {
        account(toId).activities.add(new Visitor(account(fromId).profile, Visitor.Action.MAIL, System.currentTimeMillis()));
    }

    public synchronized void sendFeedback(String userId, String text) throws ServiceException {
        account(userId).feedback.add(text);
    }

    /**
     * The feedback the user sent, oldest first, as the service's back office reads it.
     */
    public synchronized List<String> getFeedback(String userId) throws ServiceException {
        return new ArrayList<>(account(userId).feedback);
    }

    /**
     * Where the user is, as the service locates its users.
     */
    public synchronized void setCity(String userId, String city) throws ServiceException {
        account(userId).profile.setGeo(new Geo(city));
    }

    /**
     * The user's split test keys, as the JSON array the service sends.
     */
    public synchronized String getSplits(String userId) throws ServiceException {
        return account(userId).splits;
    }

    public synchronized void setSplits(String userId, String json) throws ServiceException {
        account(userId).splits = json;
    }

    /**
     * Billing's answer for the user: unpaid unless a test's own call set it.
     */
    public synchronized void setPaid(String userId, String membershipName, long expiration) throws ServiceException {
        account(userId).profile.setMembership(membershipName, expiration);
    }
}
