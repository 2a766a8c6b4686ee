/*
 * Abstract exception that library errors extend, each subclass supplying its own numeric code and
 * message text.
 */
package com.solvevex.baseLibrary.error;

/**
 * Base of the library's errors. It is an Exception, so it can be handed on wherever a Throwable
 * is expected.
 */
public abstract class AppBaseError extends Exception {

    public abstract int getErrorCode();

    public abstract String getErrorMessage();
}
