/*
 * Gives screens a toolbar in place of the action bar and a menu described by plain ILifeMenuItem
 * objects. onCreate looks up R.id.tool_bar, so that view must exist once super.onCreate has
 * returned. It then wraps the toolbar in ILifeActionBar to control the title and back arrow. When
 * the options menu is built, the subclass fills the one ILifeMenu. Each item becomes a MenuItem
 * whose id is matched later, so taps are routed back to onILifeMenuItemSelected.
 */
package cn.garnotra.ilife.android.life.ui.ilifeactionbar;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

/**
 * Base of the screens whose layout includes the toolbar (ilife_toolbar): its title and back
 * arrow through getILifeActionBar(), its actions through an ILifeMenu the subclass fills.
 */
public abstract class ILifeActionBarActivity extends YMRoboActionBarActivity {

    /**
     * This is set only in onCreate, so getILifeActionBar returns null before that.
     */
    private ILifeActionBar iLifeActionBar;
    /**
     * One list is kept for the activity's life; onCreateOptionsMenu fills it and
     * onOptionsItemSelected searches the same object.
     */
    private final ILifeMenu iLifeMenu = new ILifeMenu();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        iLifeActionBar = new ILifeActionBar(toolbar);
    }

    public ILifeActionBar getILifeActionBar() {
        return iLifeActionBar;
    }

    protected abstract void onILifeOptionMenuCreate(ILifeMenu menu);

    protected abstract void onILifeMenuItemSelected(ILifeMenuItem item);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        onILifeOptionMenuCreate(iLifeMenu);
        for (ILifeMenuItem item : iLifeMenu.getMenuItems()) {
            // The item's id becomes the MenuItem id, which is the only link back to the
            // ILifeMenuItem when it is tapped.
            MenuItem menuItem = menu.add(Menu.NONE, item.getId(), Menu.NONE, item.getTitle());
            // An icon of 0 means no icon, so only a non-zero resource id is set.
            if (item.getIcon() != 0) {
                menuItem.setIcon(item.getIcon());
            }
            // The display value is a MenuItem.SHOW_AS_ACTION_* flag, applied through
            // MenuItemCompat so it works with the support toolbar.
            MenuItemCompat.setShowAsAction(menuItem, item.getDisplay());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        for (ILifeMenuItem item : iLifeMenu.getMenuItems()) {
            // The first item with a matching id wins, so if two items share an id every tap goes
            // to the earlier one.
            if (item.getId() == menuItem.getItemId()) {
                onILifeMenuItemSelected(item);
                return true;
            }
        }
        // Ids that are not in the ILifeMenu fall through to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    /** The toolbar's title and back arrow. */
    public class ILifeActionBar {
        private final Toolbar toolbar;

        ILifeActionBar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public void setTitle(String title) {
            ToolbarUtils.setNewActionBarTitle(toolbar, title);
        }

        /** Shows the back arrow, which finishes the screen, or hides it. */
        public void setHomeAsUp(boolean homeAsUp) {
            toolbar.findViewById(R.id.ilife_back).setVisibility(homeAsUp ? View.VISIBLE : View.GONE);
            // The ToolbarUtils setup runs after the visibility change, whichever value homeAsUp
            // has.
            ToolbarUtils.setNewActionBarDisolayHomeAsUp(ILifeActionBarActivity.this, toolbar);
        }
    }
}
