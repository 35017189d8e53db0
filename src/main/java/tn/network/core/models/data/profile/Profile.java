/*
 * Holds one user's data as the service sends it, plus a membership whose paid flag is derived from
 * the membership name. Photos, videos and properties are live lists handed to callers, while
 * getMedia builds a fresh combined copy. Identity rests on the id alone. The whole object crosses
 * a Parcel as one Gson JSON string, so Gson decides what survives that trip.
 */
package tn.network.core.models.data.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.Video;

/**
 * A user as the service sends it. It travels through a Parcel as its JSON form.
 */
public class Profile implements Parcelable {
    private String id;
    private String login;
    private long birthday;
    private Gender gender;
    /**
     * Gson builds a Profile through the implicit no-argument constructor, so this and the other
     * initialised fields keep their defaults when the JSON lacks them. Gson omits null fields by
     * default, so a geo set to null comes back from a parcel as an empty-city Geo.
     */
    private Geo geo = new Geo("");
    private String profession = "";
    private OnlineStatus status;
    private long registrationTime;
    private boolean paid;
    private String membershipName;
    private long membershipExpiration;
    private boolean scammer;
    private boolean inited = true;
    private SafeModeSettings safeModeSettings;
    private List<Media> photos = new ArrayList<>();
    private List<Video> videos = new ArrayList<>();
    private List<Property> properties = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Whole years from the birthday to today.
     */
    public int getAge() {
        // Counts calendar years, then takes one off while today's day of the year is still before
        // the birthday's: born on day 200 of 1990 with today on day 100 of 2020 gives 30 - 1 = 29.
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Geo getGeo() {
        return geo;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public OnlineStatus getStatus() {
        return status;
    }

    public void setStatus(OnlineStatus status) {
        this.status = status;
    }

    public long getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(long registrationTime) {
        this.registrationTime = registrationTime;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public long getMembershipExpiration() {
        return membershipExpiration;
    }

    public void setMembership(String name, long expiration) {
        // paid follows the name alone: setMembership(null, 5000) leaves paid false yet still
        // stores 5000 as the expiration.
        this.paid = name != null;
        this.membershipName = name;
        this.membershipExpiration = expiration;
    }

    public boolean isScammer() {
        return scammer;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public SafeModeSettings getSafeModeSettings() {
        return safeModeSettings;
    }

    public void setSafeModeSettings(SafeModeSettings safeModeSettings) {
        this.safeModeSettings = safeModeSettings;
    }

    /**
     * Returns the profile's own list, so a caller's add or remove changes the profile.
     */
    public List<Media> getPhotos() {
        return photos;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Property> getProperties() {
        return properties;
    }

    /**
     * Photos first, the primary photo first, then videos: the order in which galleries show them.
     */
    public List<Media> getMedia() {
        // A new list on each call: changing it leaves photos and videos untouched, though the
        // Media objects themselves are shared.
        List<Media> media = new ArrayList<Media>(photos);
        media.addAll(videos);
        return media;
    }

    public boolean hasPhotos() {
        return !photos.isEmpty();
    }

    public boolean hasVideos() {
        return !videos.isEmpty();
    }

    public int getPhotoCount() {
        return photos.size();
    }

    public Media getPrimaryPhoto() {
        // null when there are no photos.
        return photos.isEmpty() ? null : photos.get(0);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when this id is non-null and matches the other profile's id; with a null id a
        // profile equals no profile, itself included.
        return o instanceof Profile && id != null && id.equals(((Profile) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole profile as one JSON string and ignores flags; CREATOR must read back
        // exactly one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            // Parses the string that writeToParcel wrote into a new Profile, whose lists are new
            // as well.
            return new Gson().fromJson(in.readString(), Profile.class);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
