/*
 * Holds the sponsor ad settings, filled by Gson from JSON whose keys are named in each
 * @SerializedName. Three int settings come first, followed by pairs of _url and _link strings: one
 * pair each for splash, home, venue main, festival main, county, venue list, venue detail,
 * favourite, month, festival list and festival detail. The getters and setters only read and write
 * the public fields, so reading a field directly or through its getter gives the same value.
 */
package com.brinono.android;

import com.google.gson.annotations.SerializedName;

/**
 * Keys missing from the JSON leave ints at 0 and strings at null, because Gson only sets the
 * fields it finds.
 */
public class SponsorAdsInformation {


    /**
     * switch is a Java keyword, so the field takes another name and the annotation maps the JSON
     * key onto it.
     */
    @SerializedName("switch")
    public int switchEnabled;

    @SerializedName("splash_duration")
    public int splashDuration;

    /**
     * This key is camelCase while the rest use underscores; the annotation must match the JSON
     * exactly, and renaming either side breaks the mapping.
     */
    @SerializedName("splashActive")
    public int splashActive;

    /**
     * The link is declared before the URL here, but Gson matches by key, so field order does not
     * matter.
     */
    @SerializedName("splash_link")
    public String splashLink;

    @SerializedName("splash_url")
    public String splashURL;

    @SerializedName("home_url")
    public String homeURL;

    /**
     * Unlike its neighbours, this field and its accessors keep the underscore name home_link, so
     * callers use getHome_link.
     */
    @SerializedName("home_link")
    public String home_link;

    /**
     * Each remaining screen has one _url key and one _link key; adding a screen means adding a new
     * annotated pair plus its accessors.
     */
    @SerializedName("venue_main_url")
    public String venueMainURL;

    @SerializedName("venue_main_link")
    public String venueMainLink;

    @SerializedName("festival_main_url")
    public String festivalMainURL;

    @SerializedName("festival_main_link")
    public String festivalMainLink;

    @SerializedName("county_url")
    public String countyURL;

    @SerializedName("county_link")
    public String countyLink;

    @SerializedName("venue_list_url")
    public String venueListURL;

    @SerializedName("venue_list_link")
    public String venueListLink;

    @SerializedName("venue_detail_url")
    public String venueDetailURL;

    @SerializedName("venue_detail_link")
    public String venueDetailLink;

    @SerializedName("favourite_url")
    public String favouriteURL;

    @SerializedName("favourite_link")
    public String favouriteLink;

    @SerializedName("month_url")
    public String monthURL;

    @SerializedName("month_link")
    public String monthLink;

    @SerializedName("festival_list_url")
    public String festivalListURL;

    @SerializedName("festival_list_link")
    public String festivalListLink;

    @SerializedName("festival_detail_url")
    public String festivalDetailURL;

    @SerializedName("festival_detail_link")
    public String festivalDetailLink;

    /**
     * Accessors come in get/set pairs with no checks or conversion; a setter changes only this
     * object, not the JSON it was read from.
     */
    public int getSwitchEnabled() {
        return switchEnabled;
    }

    public void setSwitchEnabled(int switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public int getSplashActive() {
        return splashActive;
    }

    public void setSplashActive(int splashActive) {
        this.splashActive = splashActive;
    }

    public String getSplashURL() {
        return splashURL;
    }

    public void setSplashURL(String splashURL) {
        this.splashURL = splashURL;
    }

    public String getSplashLink() {
        return splashLink;
    }

    public void setSplashLink(String splashLink) {
        this.splashLink = splashLink;
    }

    /**
     * The splash accessors are listed in a different order from the fields, after the switch and
     * active flags.
     */
    public int getSplashDuration() {
        return splashDuration;
    }

    public void setSplashDuration(int splashDuration) {
        this.splashDuration = splashDuration;
    }

    public String getHomeURL() {
        return homeURL;
    }

    public void setHomeURL(String homeURL) {
        this.homeURL = homeURL;
    }

    /**
     * The getter name mirrors the field, underscore included.
     */
    public String getHome_link() {
        return home_link;
    }

    public void setHome_link(String home_link) {
        this.home_link = home_link;
    }

    public String getVenueMainURL() {
        return venueMainURL;
    }

    public void setVenueMainURL(String venueMainURL) {
        this.venueMainURL = venueMainURL;
    }

    public String getVenueMainLink() {
        return venueMainLink;
    }

    public void setVenueMainLink(String venueMainLink) {
        this.venueMainLink = venueMainLink;
    }

    public String getFestivalMainURL() {
        return festivalMainURL;
    }

    public void setFestivalMainURL(String festivalMainURL) {
        this.festivalMainURL = festivalMainURL;
    }

    public String getFestivalMainLink() {
        return festivalMainLink;
    }

    public void setFestivalMainLink(String festivalMainLink) {
        this.festivalMainLink = festivalMainLink;
    }

    public String getCountyURL() {
        return countyURL;
    }

    public void setCountyURL(String countyURL) {
        this.countyURL = countyURL;
    }

    public String getCountyLink() {
        return countyLink;
    }

    public void setCountyLink(String countyLink) {
        this.countyLink = countyLink;
    }

    public String getVenueListURL() {
        return venueListURL;
    }

    public void setVenueListURL(String venueListURL) {
        this.venueListURL = venueListURL;
    }

    public String getVenueListLink() {
        return venueListLink;
    }

    public void setVenueListLink(String venueListLink) {
        this.venueListLink = venueListLink;
    }

    public String getVenueDetailURL() {
        return venueDetailURL;
    }

    public void setVenueDetailURL(String venueDetailURL) {
        this.venueDetailURL = venueDetailURL;
    }

    public String getVenueDetailLink() {
        return venueDetailLink;
    }

    public void setVenueDetailLink(String venueDetailLink) {
        this.venueDetailLink = venueDetailLink;
    }

    public String getFavouriteURL() {
        return favouriteURL;
    }

    public void setFavouriteURL(String favouriteURL) {
        this.favouriteURL = favouriteURL;
    }

    public String getFavouriteLink() {
        return favouriteLink;
    }

    public void setFavouriteLink(String favouriteLink) {
        this.favouriteLink = favouriteLink;
    }

    public String getMonthURL() {
        return monthURL;
    }

    public void setMonthURL(String monthURL) {
        this.monthURL = monthURL;
    }

    public String getMonthLink() {
        return monthLink;
    }

    public void setMonthLink(String monthLink) {
        this.monthLink = monthLink;
    }

    /**
     * The festival list and detail accessors close the class; like the others, they return null
     * when the key was missing.
     */
    public String getFestivalListURL() {
        return festivalListURL;
    }

    public void setFestivalListURL(String festivalListURL) {
        this.festivalListURL = festivalListURL;
    }

    public String getFestivalListLink() {
        return festivalListLink;
    }

    public void setFestivalListLink(String festivalListLink) {
        this.festivalListLink = festivalListLink;
    }

    public String getFestivalDetailURL() {
        return festivalDetailURL;
    }

    public void setFestivalDetailURL(String festivalDetailURL) {
        this.festivalDetailURL = festivalDetailURL;
    }

    public String getFestivalDetailLink() {
        return festivalDetailLink;
    }

    public void setFestivalDetailLink(String festivalDetailLink) {
        this.festivalDetailLink = festivalDetailLink;
    }
}
