/*
 * Checked exception whose single constructor hands its text to Exception, where getMessage returns
 * it.
 */
package ru.jaltetro.destroy.protectaddon.exceptions;

public class WorldNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorldNotFoundException(String msg) {
        super(msg);
    }

}
