/*
 * Plain holder pairing ip text with country text.
 */
package com.talvilin.commonsdk.data;

public class CountryInfoData {
    public String ipData;
    public String countryData;
}
