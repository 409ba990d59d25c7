/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.dorletec.mobile.konan.card.exceptions;

public class NoApplicationException extends Exception {

}
