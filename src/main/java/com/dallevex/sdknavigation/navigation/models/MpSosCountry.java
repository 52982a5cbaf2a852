package com.dallevex.sdknavigation.navigation.models;

/**
 * A country and the number to call there in an emergency.
 */
public class MpSosCountry {
    private final String countryName, emergencyNumber;

    public MpSosCountry(String countryName, String emergencyNumber) {
        this.countryName = countryName;
        this.emergencyNumber = emergencyNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmergencyNumber() {
        return emergencyNumber;
    }
}
