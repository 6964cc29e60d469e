/*
 * Checked exception with only the default constructor, so it carries no message; callers must
 * catch or declare it.
 */
package ru.jaltetro.destroy.protectaddon.exceptions;

public class InvalidFormatException extends Exception {

    private static final long serialVersionUID = 1L;

}
