package cn.garnotra.ilife.android.public_ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClPaymentConfirmActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationNewsActivity;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.ui.sample.HuikaActivity;
import cn.garnotra.ilife.android.life.ui.sample.SetActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BackButtonTest extends AppTestCase {

    /** The back controls a screen's toolbar shows: its navigation button and its ilife_back view. */
    private static List<View> shownBackButtons(Activity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.tool_bar);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).isShown()) {
                shown.add(toolbar.getChildAt(i));
            }
        }
        View ilifeBack = toolbar.findViewById(R.id.ilife_back);
        if (ilifeBack != null && ilifeBack.isShown()) {
            shown.add(ilifeBack);
        }
        return shown;
    }

    @Test
    public void eachScreenShowsTheOneBackButtonItsCodeWiresAndItCloses() {
        logIn();
        MyApplication.getInstance().setCurrentCard(new ILifeCard("3100100100000001"));
        // Navigation icon screens (own layout, and the banner layout), then ilife_back screens
        // (banner layout of the Ver1 screens, and a grid screen that also sets a home icon).
        Class<?>[] screens = {SetActivity.class, HuikaActivity.class, GhcDonationNewsActivity.class, ClHomeActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent().setClassName("cn.garnotra.ilife.android", screen.getName())).setup().get();
            List<View> backs = shownBackButtons(activity);
            assertEquals(screen.getSimpleName(), 1, backs.size());
            backs.get(0).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        // The confirm screen wires no back control, so it shows none.
        assertEquals(0, shownBackButtons(Robolectric.buildActivity(ClPaymentConfirmActivity.class).setup().get()).size());
    }
}
