package com.bytedance.bdlocation;

import android.location.Location;

/**
 * Stand-in for the location library's fix (not rebuilt here): an Android location with the place
 * names found for it.
 */
public class BDLocation extends Location {
    private String country;
    private String countryCode;
    private String administrativeArea;
    private String city;
    private String district;

    public BDLocation(Location location) {
        super(location);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
