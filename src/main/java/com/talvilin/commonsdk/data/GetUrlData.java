/*
 * Plain holder with one public url string field.
 */
package com.talvilin.commonsdk.data;

public class GetUrlData {
    public String url;
}
