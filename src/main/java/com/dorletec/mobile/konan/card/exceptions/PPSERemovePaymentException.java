/*
 * Checked exception with only the default constructor, carrying no detail beyond its type.
 */
package com.dorletec.mobile.konan.card.exceptions;

public class PPSERemovePaymentException extends Exception {
}
