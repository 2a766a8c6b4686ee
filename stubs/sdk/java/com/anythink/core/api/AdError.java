// Stand-in for TopOn's AdError: why an ad could not load or play.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String description;

    public AdError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getFullErrorInfo() {
        return "code=" + code + ", desc=" + description;
    }
}
