package cn.garnotra.ilife.android.life.ui.ilifeactionbar;

/**
 * 菜单项: one action of an ILifeActionBarActivity's bar.
 */
public class ILifeMenuItem {

    private final int id;
    private final String title;
    private final int icon;
    private final int display;

    /**
     * @param display how the bar shows it, a MenuItem.SHOW_AS_ACTION_* value
     */
    public ILifeMenuItem(int id, String title, int icon, int display) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.display = display;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getDisplay() {
        return display;
    }
}
