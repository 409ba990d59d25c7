package cn.garnotra.ilife.android.public_ui.body_part.region;

import java.io.Serializable;

/**
 * A body region that a screen can be opened for; its url addresses the region's page.
 */
public class Region implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public Region(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
