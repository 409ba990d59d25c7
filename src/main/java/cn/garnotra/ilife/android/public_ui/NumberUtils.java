/*
 * Supplies a random int from 0 to 29.
 */
package cn.garnotra.ilife.android.public_ui;

public class NumberUtils {

    public NumberUtils() {
        super();
    }
    /**
     * 产生0-29的随机数
     */
    public static int getNumber() {
        // Math.random is in [0,1), so the product lies in [0,30) and the cast truncates it, for
        // example 0.999 becomes 29.97 and then 29.
        return (int) (Math.random() * 30);
    }
}
