/*
 * Mutable item holding a display name, a drawable resource id, a visited flag and an enabled flag,
 * as bound by the grid adapter. In ILifeGridViewAdapter, a drawable of NO_DRAWABLE (-1) marks the
 * "more" tile instead of an image.
 */
package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

public class NameValuePair {

    private String name;
    private int drawable;
    /**
     * The shorter constructors leave this at false and enable at true.
     */
    private boolean isVisited = false;
    private boolean enable = true;


    public NameValuePair(String  name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }
    public NameValuePair(String  name, int drawable,boolean isVisited) {
        this.name = name;
        this.drawable = drawable;
        this.isVisited = isVisited;
    }
    
    public NameValuePair(String  name, int drawable,boolean isVisited,boolean enable) {
        this.name = name;
        this.drawable = drawable;
        this.isVisited = isVisited;
        this.enable = enable;
    }
    
    /**
     * setVisited and setIsVisited both write the same flag.
     */
    public void setVisited(boolean isVisited){
        this.isVisited = isVisited;
    }
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
    
    public boolean isVisited() {
        return isVisited;
    }

    public void setIsVisited(boolean isVisited) {
        this.isVisited = isVisited;
    }

}
