/*
 * Starts WelcomeActivity through its full Robolectric lifecycle and prints its visible view tree,
 * one line per view that has a resource name or text, each level indented two spaces further. The
 * builder starts with the class name and a newline, which is enough for the non-empty assertion.
 * The test therefore shows that the first screen starts without an exception and what it displays.
 */
package cn.garnotra.ilife.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.life.ui.sample.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: starts the stand-in servers, opens the launcher activity in
 * Robolectric and prints what its first screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        StringBuilder screen = new StringBuilder(first.getClass().getSimpleName()).append('\n');
        describe(first.getWindow().getDecorView(), "  ", screen);
        System.out.println(screen);
        assertTrue(screen.length() > 0);
    }

    /**
     * Depth-first walk that appends to out and returns nothing.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is invisible or gone is skipped together with its whole subtree, so a
        // visible child inside a hidden group is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or below, such as View.NO_ID (-1), are not looked up. A failed lookup becomes
        // an empty name.
        String id = view.getId() > 0 && view.getResources() != null ? resourceName(view) : "";
        // TextView subclasses such as Button and EditText report their text; any other view falls
        // back to its content description, which may be null.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // A view with neither a name nor text gets no line of its own, but its children are still
        // visited below.
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (!id.isEmpty()) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            // A pager with an adapter also shows its 1-based page: current item 0 of a 3-page
            // adapter prints " page 1 of 3".
            if (view instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) view).getAdapter() != null) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view;
                out.append(" page ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount());
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String resourceName(View view) {
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids
            // that have no resource entry, and that case yields an empty name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
