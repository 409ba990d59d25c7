package cn.garnotra.ilife.android.life.sample.appinformation;

/**
 * An app the card's services come with, by package name, and whether it is installed
 * (state 1 installed, 2 not installed; see AppInformationUtils).
 */
public class InstalledDefaultApp {

    private String packageName;
    private int state;

    public String getPackageName() {
        return packageName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
