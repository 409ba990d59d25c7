/*
 * Plain bean holding two strings, RI and RN, each with a getter and setter; both are null until
 * set.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

public class ItOperatingClass {
    private String RI;
    private String RN;

    public ItOperatingClass() {
    }

    public String getRN() {
        return RN;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public String getRI() {
        return RI;
    }

    public void setRI(String RI) {
        this.RI = RI;
    }
}
