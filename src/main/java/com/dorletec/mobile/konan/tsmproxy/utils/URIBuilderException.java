package com.dorletec.mobile.konan.tsmproxy.utils;

/**
 * An unchecked exception that is thrown when a problem occurs building a {@code URI}.
 *
 * @see URIBuilder
 */
public class URIBuilderException extends RuntimeException {

    /**
     * Constructs a new exception instance with the specified detail message.
     *
     * @param message The detail message.
     */
    public URIBuilderException(final String message) {
        super(message);
    }

    /**
     * Constructs a new exception instance with the specified detail message and cause.
     *
     * @param message The detail message.
     * @param cause The cause.
     */
    public URIBuilderException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
