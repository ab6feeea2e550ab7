package com.bytedance.ttgame.sdk.module.location.model;

/**
 * A resolved location. Field names are the JSON keys the bridge sends (it serializes this object
 * with Gson).
 */
public class Location {

    /**
     * Field names are the JSON keys Gson reads and writes. Renaming a field, including spellings
     * such as countryAsci, changes the key.
     */
    private String country;
    private String countryAsci;
    private String countryCode;
    private String province;
    private String provinceAsci;
    private String city;
    private String cityAsci;
    private String district;
    private String districtAsci;
    /**
     * Gson uses the field name "isDisputed" as the key, not the accessor names isDisputed() or
     * setDisputed().
     */
    private boolean isDisputed;
    /**
     * Gson leaves a primitive at its default when its key is absent. A missing latitude or
     * longitude therefore reads as 0.0, the same as a real zero.
     */
    private double latitude;
    private double longitude;
    /**
     * The geo name ids are 0 when they are absent from the JSON.
     */
    private long countryGeoNameId;
    private long administrativeAreaGeoNameId;
    private long cityGeoNameId;
    private long districtGeoNameId;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryAsci() {
        return countryAsci;
    }

    public void setCountryAsci(String countryAsci) {
        this.countryAsci = countryAsci;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceAsci() {
        return provinceAsci;
    }

    public void setProvinceAsci(String provinceAsci) {
        this.provinceAsci = provinceAsci;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityAsci() {
        return cityAsci;
    }

    public void setCityAsci(String cityAsci) {
        this.cityAsci = cityAsci;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictAsci() {
        return districtAsci;
    }

    public void setDistrictAsci(String districtAsci) {
        this.districtAsci = districtAsci;
    }

    public boolean isDisputed() {
        return isDisputed;
    }

    public void setDisputed(boolean disputed) {
        isDisputed = disputed;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCountryGeoNameId() {
        return countryGeoNameId;
    }

    public void setCountryGeoNameId(long countryGeoNameId) {
        this.countryGeoNameId = countryGeoNameId;
    }

    public long getAdministrativeAreaGeoNameId() {
        return administrativeAreaGeoNameId;
    }

    public void setAdministrativeAreaGeoNameId(long administrativeAreaGeoNameId) {
        this.administrativeAreaGeoNameId = administrativeAreaGeoNameId;
    }

    public long getCityGeoNameId() {
        return cityGeoNameId;
    }

    public void setCityGeoNameId(long cityGeoNameId) {
        this.cityGeoNameId = cityGeoNameId;
    }

    public long getDistrictGeoNameId() {
        return districtGeoNameId;
    }

    public void setDistrictGeoNameId(long districtGeoNameId) {
        this.districtGeoNameId = districtGeoNameId;
    }

    @Override
    public String toString() {
        // Leaves out the Asci fields and the geo name ids, so they never show in a log of this
        // object.
        return "Location{country='" + country + "', countryCode='" + countryCode
                + "', province='" + province + "', city='" + city + "', district='" + district
                + "', isDisputed=" + isDisputed + ", latitude=" + latitude
                + ", longitude=" + longitude + "}";
    }
}
