/*
 * Unchecked exception that only carries a message.
 */
package com.beldetec.doafavour_user;

final class QuitCockroachException extends RuntimeException {
    public QuitCockroachException(String message) {
        super(message);
    }
}
