/*
 * Card entry holding a name, package name and card number, and inheriting the expanded or
 * collapsed flag.
 */
package cn.garnotra.ilife.android.life.sample.cardapplication;

public class CardApplicationItem extends ExpandableItem {

	private String name;
	private String packageName;
	private String cardNumber;

}
