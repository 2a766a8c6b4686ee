/*
 * Exception carrying an HTTP status code, assembled through its Builder. Once built, its message
 * and code cannot change.
 */
package com.solvevex.baseLibrary.net.http;

/**
 * Error for an HTTP reply that is not a success. The message is the reply's text and the code its
 * status code.
 */
public class NetworkData extends Exception {

    private final int code;

    private NetworkData(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static class Builder {
        private String message;
        private int code;

        public Builder mesage(String message) {
            this.message = message;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        /**
         * Fields never set keep their defaults, so the message is null and the code is 0.
         */
        public NetworkData build() {
            return new NetworkData(message, code);
        }
    }
}
