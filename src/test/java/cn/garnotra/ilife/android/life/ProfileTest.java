/*
 * Exercises the profile editor and the settings screen against the stub servers after logging in
 * as the seeded user "10001". Most tests click a row in UpdateUserActivity and fill the dialog or
 * screen it opens. They then check both the shown label and the value stub UHealthApi stored for
 * that user. Screens started by an activity are built by next() from the intent it queued, and
 * results go back through receiveResult, so one flow crosses several activities in order. Dialog
 * contents are reached through ShadowDialog's latest dialog, so each step acts on the dialog
 * opened just before it.
 */
package cn.garnotra.ilife.android.life;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.ui.sample.AddAddressActivity;
import cn.garnotra.ilife.android.life.ui.sample.AddressManagementActivity;
import cn.garnotra.ilife.android.life.ui.sample.BindPhoneActivity;
import cn.garnotra.ilife.android.life.ui.sample.CardMainActivity;
import cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity;
import cn.garnotra.ilife.android.life.ui.sample.SetActivity;
import cn.garnotra.ilife.android.life.ui.sample.UpdatePhotoActivity;
import cn.garnotra.ilife.android.life.ui.sample.UpdateUserActivity;
import cn.garnotra.ilife.android.tool.SystemAlbumTool;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.LifeApi;
import stubserver.UHealthApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /** A field of the seeded user as the server stores it. */
    private static String stored(String key) {
        // Reads the server-side copy, so a passing check means the edit reached the stub and not
        // only the label.
        return UHealthApi.current().user("10001", key);
    }

    private UpdateUserActivity profile() {
        logIn();
        // setup() runs create, start and resume, so the returned screen has already begun its
        // loads.
        return Robolectric.buildActivity(UpdateUserActivity.class).setup().get();
    }

    /** Starts the screen the activity asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start; the assertion fails early when a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the latest dialog showing the text, clicked. */
    private static void clickInDialog(String text) {
        // Searches the dialog's decor view, which holds its buttons too; when no view has the
        // text, withText returns null and the click throws.
        View view = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        view.performClick();
    }

    /**
     * Depth-first, pre-order search returning the first TextView whose text equals the string
     * exactly; contentEquals compares with the CharSequence directly, and Button extends TextView,
     * so buttons match as well.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Casts without checking, so the id must name an EditText inside the latest dialog.
     */
    private static void typeInDialog(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    @Test
    public void editingTheNameAndSexStoresThemOnTheServer() {
        UpdateUserActivity activity = profile();
        activity.findViewById(R.id.name_relative).performClick();
        typeInDialog(R.id.edit_name, "李四");
        clickInDialog("确认");
        // The label changes only after the server round trip, hence the wait.
        waitUntil(() -> "李四".equals(((TextView) activity.findViewById(R.id.name_tv)).getText().toString()));
        assertEquals("李四", stored("name"));

        activity.findViewById(R.id.sex_relative).performClick();
        // Picks the female option in the sex dialog by its id rather than by its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        waitUntil(() -> "女".equals(((TextView) activity.findViewById(R.id.sex_tv)).getText().toString()));
        // The server keeps "FEMALE" while the label shows 女; the repeated name check shows the sex
        // update did not overwrite the stored name.
        assertEquals("FEMALE", stored("sex"));
        assertEquals("李四", stored("name"));
    }

    @Test
    public void idNumberIsCheckedBeforeItIsSent() {
        UpdateUserActivity activity = profile();
        // Five values the screen must refuse; each one is typed into a freshly opened dialog.
        String[] wrong = {"510104199001011231", "510703198502300016", "510703209901010017", "51010419900101123", "5101041990010112A0"};
        for (String idNo : wrong) {
            activity.findViewById(R.id.idNo_relative).performClick();
            typeInDialog(R.id.edit_idno, idNo);
            clickInDialog("确认");
            // A refused value keeps the dialog showing; the id number is the assertion message, so
            // a failure names the value.
            assertTrue(idNo, ShadowDialog.getLatestDialog().isShowing());
        }
        activity.findViewById(R.id.idNo_relative).performClick();
        // An 18-character value ending in X and then a 15-digit value must both be accepted and
        // stored.
        typeInDialog(R.id.edit_idno, "11010519491231002X");
        clickInDialog("确认");
        waitUntil(() -> "11010519491231002X".equals(stored("idNo")));
        activity.findViewById(R.id.idNo_relative).performClick();
        typeInDialog(R.id.edit_idno, "510104900101123");
        clickInDialog("确认");
        waitUntil(() -> "510104900101123".equals(stored("idNo")));
        // Exactly two addUserInfo.do requests means none of the five refused values was sent.
        assertEquals(2, backend.log.stream().filter(r -> r.path.endsWith("/addUserInfo.do")).count());
    }

    @Test
    public void bindingANewPhoneNeedsTheSmsCode() {
        UpdateUserActivity activity = profile();
        activity.findViewById(R.id.phone_relative).performClick();
        BindPhoneActivity bind = next(activity, BindPhoneActivity.class);
        TextView getCode = bind.findViewById(R.id.yanzheng_btn);
        // lastSend is static and shared by every screen; zeroing it lets this test request a code
        // regardless of earlier sends.
        VerifyCodeManager.lastSend = 0;
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900139000");
        getCode.performClick();
        // Both conditions are needed: the stub's stored code shows the request reached the server,
        // and a nonzero lastSend shows the manager recorded the send.
        waitUntil(() -> LifeApi.current().smsCode("13900139000") != null && VerifyCodeManager.lastSend > 0);
        assertFalse(getCode.isEnabled());
        // While counting down, the button is disabled and its text ends in "s".
        assertTrue(getCode.getText().toString().endsWith("s"));

        ((EditText) bind.findViewById(R.id.vericode_edit)).setText(LifeApi.current().smsCode("13900139000"));
        bind.findViewById(R.id.bind).performClick();
        waitUntil(bind::isFinishing);
        assertEquals("13900139000", stored("phone"));
        // Delivers the bind screen's result intent to the profile screen as the system would on
        // return; the phone label updates only from this result.
        shadowOf(activity).receiveResult(new Intent(activity, BindPhoneActivity.class), Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("13900139000", ((TextView) activity.findViewById(R.id.phone_tv)).getText().toString());
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws Exception {
        UpdateUserActivity activity = profile();
        activity.findViewById(R.id.photo).performClick();
        UpdatePhotoActivity photo = next(activity, UpdatePhotoActivity.class);
        photo.findViewById(R.id.change_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();
        // Choosing the album starts an ACTION_GET_CONTENT request for result; its intent is kept
        // so the answer can be matched to it.
        Intent album = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // A real 640 by 480 JPEG is written to the cache dir so the screen has actual bytes to
        // decode and upload.
        File picture = new File(photo.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Saving uploads the picture, finishes the screen and puts the resulting url in the result
        // intent.
        photo.findViewById(R.id.save_btn).performClick();
        waitUntil(photo::isFinishing);
        String url = shadowOf(photo).getResultIntent().getStringExtra("url");
        assertEquals(url, stored("photoUrl"));
        // The stub kept nonempty bytes under that url, and the current user in MyApplication
        // carries the same url.
        assertTrue(UHealthApi.current().photos.get(url).length > 0);
        assertEquals(url, MyApplication.getInstance().getCurrentUser().getPhotoUrl());
    }

    @Test
    public void addressesAreAddedAndChanged() {
        UpdateUserActivity activity = profile();
        TextView summary = activity.findViewById(R.id.dizhi_tv);
        // Once loaded, the summary shows the seeded address's province and city.
        waitUntil(() -> "四川省成都市".contentEquals(summary.getText()));
        activity.findViewById(R.id.dizhi_relative).performClick();
        AddressManagementActivity list = next(activity, AddressManagementActivity.class);
        ListView rows = list.findViewById(R.id.lv_address);
        waitUntil(() -> rows.getAdapter() != null);

        list.findViewById(R.id.tv_add_address).performClick();
        AddAddressActivity add = next(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_address_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_address_phone)).setText("13700137000");
        ((EditText) add.findViewById(R.id.et_full_address)).setText("临园路东段59号");
        add.findViewById(R.id.tv_address_info).performClick();
        // Each item click answers the latest alert dialog, picking in turn province, city and
        // district; the indexes follow the order of the app's region list and together must give
        // the asserted text.
        for (int item : new int[]{22, 5, 0}) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        assertEquals("四川省绵阳市涪城区", ((TextView) add.findViewById(R.id.tv_address_info)).getText().toString());
        add.findViewById(R.id.tv_add_address_save).performClick();
        waitUntil(add::isFinishing);
        // The stub's addresses for the seeded user: the seeded one at index 0 and the new one at
        // index 1.
        List<Map<String, String>> addresses = UHealthApi.current().addresses.get("10001");
        assertEquals(2, addresses.size());
        assertEquals("绵阳市", addresses.get(1).get("city"));

        // Clicking row 0 opens the editor prefilled with the seeded address.
        rows.performItemClick(null, 0, 0);
        AddAddressActivity fix = next(list, AddAddressActivity.class);
        assertEquals("张三", ((EditText) fix.findViewById(R.id.et_address_name)).getText().toString());
        ((EditText) fix.findViewById(R.id.et_full_address)).setText("人民南路四段2号");
        fix.findViewById(R.id.tv_add_address_save).performClick();
        waitUntil(fix::isFinishing);
        // Still two entries, so saving an edit changes the existing address instead of adding one,
        // and the district left untouched in the form is kept.
        assertEquals(2, addresses.size());
        assertEquals("人民南路四段2号", addresses.get(0).get("fullAddress"));
        assertEquals("武侯区", addresses.get(0).get("county"));
    }

    @Test
    public void settingsShowTheAccountAndOpenTheirEntries() {
        logIn();
        // The settings screen shows the current card's number, so a card is set first.
        MyApplication.getInstance().setCurrentCard(new ILifeCard("3100100100000001"));
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView money = (TextView) activity.findViewById(R.id.myubi_num);
        TextView version = (TextView) activity.findViewById(R.id.version_des);
        // The balance and the version check load asynchronously; both are awaited before any label
        // is read.
        waitUntil(() -> money.length() > 0 && version.getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("卡号:3100100100000001", ((TextView) activity.findViewById(R.id.cover_card)).getText().toString());
        // The balance must be a plain decimal number, with or without a fractional part.
        assertTrue(money.getText().toString().matches("\\d+(\\.\\d+)?"));
        assertEquals("已经是最新版本", version.getText().toString());

        // Each entry id pairs with the screen at the same index in screens; both arrays must keep
        // the same length and order.
        int[] entries = {R.id.mycard_linear, R.id.kaitong_linear, R.id.user_information_linear, R.id.system_message_linear,
                R.id.exception_look_linear, R.id.exit_btn};
        Class<?>[] screens = {CardMainActivity.class, KaiTongJiLuActivity.class, UpdateUserActivity.class,
                MessageCenterActivity.class, NFCExceptionActivity.class, LoginActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the intent, so each click's start is checked on its
            // own.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedUpdateDownloadLeavesTheSettingsOpen() {
        logIn();
        MyApplication.getInstance().setCurrentCard(new ILifeCard("3100100100000001"));
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed version name that the update check reads; with this value the label
        // must read 发现新版本.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.0";
        // Every request for the APK throws in the backend, so the download fails.
        backend.route("/u-health/apk/ilife.apk", r -> {
            throw new IllegalStateException("busy");
        });
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView version = (TextView) activity.findViewById(R.id.version_des);
        waitUntil(() -> "发现新版本".equals(version.getText().toString()));
        activity.findViewById(R.id.version_linear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        waitUntil(() -> !download.isShowing());
        // the download task ends right after the dialog closes
        long settled = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        // The failed download must close its dialog without finishing the settings screen.
        assertFalse(activity.isFinishing());
    }
}
