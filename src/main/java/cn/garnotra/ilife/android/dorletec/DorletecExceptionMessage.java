/*
 * Declares an empty public class with no fields, constants or methods.
 */
package cn.garnotra.ilife.android.dorletec;

public class DorletecExceptionMessage {

}
