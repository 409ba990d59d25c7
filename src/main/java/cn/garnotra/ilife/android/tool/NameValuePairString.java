package cn.garnotra.ilife.android.tool;

/**
 * A named text value, such as one row of a medical record.
 */
public class NameValuePairString {

    private final String name;
    private final String value;

    public NameValuePairString(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
