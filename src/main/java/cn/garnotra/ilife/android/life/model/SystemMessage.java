package cn.garnotra.ilife.android.life.model;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;

import java.io.Serializable;

/**
 * A system notice pushed to a community.
 */
public class SystemMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /** yyyy-MM-dd HH:mm:ss */
    private String date;
    /** A path relative to the server's base address, or null. */
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getFullImageURL() {
        return image == null || image.isEmpty() ? null : ILifeConstants.PATH + image;
    }
}
