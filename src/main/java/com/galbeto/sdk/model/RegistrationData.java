/*
 * A mutable holder that the registration steps fill one setter at a time and UserManager.register
 * sends as a whole. Each field keeps its Java default, null or 0, until it is set, and nothing
 * here checks the values.
 */
package com.galbeto.sdk.model;

import tn.network.core.models.data.profile.Gender;

/**
 * What the registration steps collect and send to the service.
 */
public class RegistrationData {
    private Gender gender;
    /**
     * Stays 0 until setBirthdayTime is called, so an unset birthday can't be told apart from a
     * stored 0.
     */
    private long birthdayTime;
    private String screenName;
    private String email;
    private String password;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public long getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(long birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
