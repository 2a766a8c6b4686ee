/*
 * Holds the fully qualified class names that EventSdk.init instantiates by reflection, one for
 * each platform.
 */
package com.talvilin.eventcomon.config;

public interface EventPkgConfig {
    String AppsFlyer = "com.talvilin.eventappsflyer.EventAppsFlyer";
    String Facebook = "com.talvilin.eventfacebook.EventFacebook";
    String Google = "com.talvilin.eventgoogle.EvenGoogle";
    String TRACKINGIO = "com.talvilin.eventtrackingio.EvenTrackingio";
}
