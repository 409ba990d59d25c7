/*
 * Gson model for the replies from AppletService: the applets list is filled from the JSON field
 * "CardApps".
 */
package cn.garnotra.ilife.android.life.applet;

import cn.garnotra.ilife.android.life.model.CardApplication;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardAppletList {
    @SerializedName("CardApps")
    private List<CardApplication> applets;

    public void setApplets(List<CardApplication> applets) {
        this.applets = applets;
    }

    public List<CardApplication> getApplets() {
        return applets;
    }
}
