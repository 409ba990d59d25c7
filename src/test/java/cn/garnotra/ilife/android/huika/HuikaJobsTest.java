package cn.garnotra.ilife.android.huika;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.ui.HcCardBagActivity;

import cn.garnotra.ilife.android.huika.jifentong.JifenQaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The huika jobs, through their screens against the stand-in backend. */
public class HuikaJobsTest extends AppTestCase {

    /** All the text a view shows, its children's included. */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void cardBagShowsTheUsersCards() {
        logIn();
        HcCardBagActivity activity = Robolectric.buildActivity(HcCardBagActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ListView list = (ListView) activity.findViewById(R.id.card_lv);
        waitUntil(() -> list.getAdapter() != null);
        View card = list.getAdapter().getView(0, null, list);
        assertTrue(text(card), text(card).contains("3100 1001 0000 0001") && text(card).contains("张三"));
    }

    @Test
    public void pointsRulesPageShipsWithTheApp() throws Exception {
        JifenQaActivity activity = Robolectric.buildActivity(JifenQaActivity.class).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.my_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/shangcheng/integralMall.html", url);
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("每100积分兑换1元"));
        }
    }
}
