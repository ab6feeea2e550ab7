/*
 * Holds a location lookup result as plain nested data. A top-level record carries continent,
 * country, city, district, place, ISP and locate-method values plus a list of subdivisions, and
 * each nested level is its own static class with getters, setters and toString. Gson maps JSON
 * onto it by field name, so under a default naming policy the capitalized field names are the JSON
 * keys; only Subdivisions carries an explicit SerializedName, and it uses the same spelling.
 * Nothing is computed or checked. Any level absent from the input stays null, and each toString
 * nests its children's own toString output.
 */
package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each field is named like its own type, and Java resolves the name by context: "Continent" is the
 * nested class in a declaration and the field in an expression.
 */
public class LocationBean {

    private Continent Continent;
    private Country Country;
    private City City;
    private District District;
    private Place Place;
    private String ISP;
    private String LocateMethod;
    /**
     * The annotation names the same key as the field, so renaming the Java field later still keeps
     * the "Subdivisions" JSON key unchanged.
     */
    @SerializedName("Subdivisions")
    private List<Subdivisions> Subdivisions;

    public Continent getContinent() {
        return Continent;
    }

    public void setContinent(Continent continent) {
        // The parameter is lowercase, so the bare uppercase name here is the field and needs no
        // this. qualifier; the same holds for the other setters whose parameter is lowercase.
        Continent = continent;
    }

    public Country getCountry() {
        return Country;
    }

    public void setCountry(Country country) {
        Country = country;
    }

    public City getCity() {
        return City;
    }

    public void setCity(City city) {
        City = city;
    }

    public District getDistrict() {
        return District;
    }

    public void setDistrict(District district) {
        District = district;
    }

    public Place getPlace() {
        return Place;
    }

    public void setPlace(Place place) {
        Place = place;
    }

    public String getISP() {
        return ISP;
    }

    public void setISP(String ISP) {
        // Here the parameter shares the field's spelling, so this. is required; without it the
        // assignment would set the parameter to itself and leave the field unchanged.
        this.ISP = ISP;
    }

    public String getLocateMethod() {
        return LocateMethod;
    }

    public void setLocateMethod(String LocateMethod) {
        this.LocateMethod = LocateMethod;
    }

    public List<Subdivisions> getSubdivisions() {
        return Subdivisions;
    }

    public void setSubdivisions(List<Subdivisions> Subdivisions) {
        this.Subdivisions = Subdivisions;
    }

    @Override
    public String toString() {
        // String concatenation turns a null member into the text null, so a missing level prints
        // as Continent=null and a missing string as ISP='null'. A list such as Gson's ArrayList
        // prints in bracketed form, e.g. [Subdivisions{...}, Subdivisions{...}].
        return "Location{" +
                "Continent=" + Continent +
                ", Country=" + Country +
                ", City=" + City +
                ", District=" + District +
                ", Place=" + Place +
                ", ISP='" + ISP + '\'' +
                ", LocateMethod='" + LocateMethod + '\'' +
                ", Subdivisions=" + Subdivisions +
                '}';
    }

    /**
     * Continent and Country share the fields Code, GeoNameID, ASCIName and Name, while City,
     * District and Subdivisions have LocalID in place of Code. Gson ignores JSON keys that match
     * none of a class's fields.
     */
    public static class Continent {

        private String Code;
        /**
         * This is an int, so when the key is missing from the JSON it keeps the default 0 rather
         * than null; 0 therefore covers both an absent ID and a real zero.
         */
        private int GeoNameID;
        private String ASCIName;
        private String Name;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getGeoNameID() {
            return GeoNameID;
        }

        public void setGeoNameID(int GeoNameID) {
            this.GeoNameID = GeoNameID;
        }

        public String getASCIName() {
            return ASCIName;
        }

        public void setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            // Example: Code "XX", GeoNameID 0 and null names print as Continent{Code='XX',
            // GeoNameID=0, ASCIName='null', Name='null'}.
            return "Continent{" +
                    "Code='" + Code + '\'' +
                    ", GeoNameID=" + GeoNameID +
                    ", ASCIName='" + ASCIName + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }

    public static class Country {

        private String Code;
        private int GeoNameID;
        private String ASCIName;
        private String Name;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getGeoNameID() {
            return GeoNameID;
        }

        public void setGeoNameID(int GeoNameID) {
            this.GeoNameID = GeoNameID;
        }

        public String getASCIName() {
            return ASCIName;
        }

        public void setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        @Override
        public String toString() {
            return "Country{" +
                    "Code='" + Code + '\'' +
                    ", GeoNameID=" + GeoNameID +
                    ", ASCIName='" + ASCIName + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }

    public static class City {

        private int GeoNameID;
        private String ASCIName;
        private String Name;

        /**
         * LocalID is a String, unlike the numeric GeoNameID, so it holds whatever text the JSON
         * value carries, including leading zeros.
         */
        private String LocalID;

        public int getGeoNameID() {
            return GeoNameID;
        }

        public void setGeoNameID(int GeoNameID) {
            this.GeoNameID = GeoNameID;
        }

        public String getASCIName() {
            return ASCIName;
        }

        public void setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLocalID() {
            return LocalID;
        }

        public void setLocalID(String localID) {
            LocalID = localID;
        }

        @Override
        public String toString() {
            return "City{" +
                    "GeoNameID=" + GeoNameID +
                    ", ASCIName='" + ASCIName + '\'' +
                    ", Name='" + Name + '\'' +
                    ", LocalID='" + LocalID + '\'' +
                    '}';
        }
    }

    public static class District {

        private int GeoNameID;
        private String ASCIName;
        private String Name;

        private String LocalID;

        public int getGeoNameID() {
            return GeoNameID;
        }

        public void setGeoNameID(int GeoNameID) {
            this.GeoNameID = GeoNameID;
        }

        public String getASCIName() {
            return ASCIName;
        }

        public void setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLocalID() {
            return LocalID;
        }

        public void setLocalID(String localID) {
            LocalID = localID;
        }

        @Override
        public String toString() {
            return "District{" +
                    "GeoNameID=" + GeoNameID +
                    ", ASCIName='" + ASCIName + '\'' +
                    ", Name='" + Name + '\'' +
                    ", LocalID='" + LocalID + '\'' +
                    '}';
        }
    }

    /**
     * When the input has no Place object, LocationBean's Place is null rather than an empty Place,
     * so callers check it before using these getters.
     */
    public static class Place {

        private String PostalCode;
        private String TimeZone;

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String PostalCode) {
            this.PostalCode = PostalCode;
        }

        public String getTimeZone() {
            return TimeZone;
        }

        public void setTimeZone(String TimeZone) {
            this.TimeZone = TimeZone;
        }

        @Override
        public String toString() {
            // Example: PostalCode "100000" with no TimeZone prints as Place{PostalCode='100000',
            // TimeZone='null'}.
            return "Place{" +
                    "PostalCode='" + PostalCode + '\'' +
                    ", TimeZone='" + TimeZone + '\'' +
                    '}';
        }
    }

    /**
     * There is one instance per element of the JSON Subdivisions array, kept in array order. It
     * has the same four fields as City and District.
     */
    public static class Subdivisions {

        private int GeoNameID;
        private String ASCIName;
        private String Name;
        private String LocalID;

        public int getGeoNameID() {
            return GeoNameID;
        }

        public void setGeoNameID(int GeoNameID) {
            this.GeoNameID = GeoNameID;
        }

        public String getASCIName() {
            return ASCIName;
        }

        public void setASCIName(String ASCIName) {
            this.ASCIName = ASCIName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLocalID() {
            return LocalID;
        }

        public void setLocalID(String LocalID) {
            this.LocalID = LocalID;
        }

        @Override
        public String toString() {
            return "Subdivisions{" +
                    "GeoNameID=" + GeoNameID +
                    ", ASCIName='" + ASCIName + '\'' +
                    ", Name='" + Name + '\'' +
                    ", LocalID='" + LocalID + '\'' +
                    '}';
        }
    }
}
