package cn.garnotra.ilife.android.health_general_card;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildrenInformation;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItem;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItemUtils;
import cn.garnotra.ilife.android.health_general_card.ui.GhcChildrenInformationManageActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import static cn.garnotra.ilife.android.health_general_card.HealthJobsTest.idle;
import static cn.garnotra.ilife.android.health_general_card.HealthJobsTest.view;
import static org.junit.Assert.assertEquals;

public class HealthRulesTest extends AppTestCase {

    @Test
    public void birthDateAndSexComeFromTheIdNumber() {
        GhcDonationAppointmentActivity booking = Robolectric.buildActivity(GhcDonationAppointmentActivity.class).setup().get();
        EditText id = (EditText) booking.findViewById(R.id.donation_idnum_et);
        TextView birth = (TextView) booking.findViewById(R.id.donation_birth_tv);
        TextView sex = (TextView) booking.findViewById(R.id.donation_sex_tv);

        id.setText("11010519491231002X");
        assertEquals("1949年12月31日", birth.getText().toString());
        assertEquals("女", sex.getText().toString());
        // the old 15-digit number has a two-digit year of the 1900s
        id.setText("510104850706153");
        assertEquals("1985年07月06日", birth.getText().toString());
        assertEquals("男", sex.getText().toString());
        // an unfinished number shows no birth date; the sex stays as it was
        id.setText("5101048507");
        assertEquals("", birth.getText().toString());
        assertEquals("男", sex.getText().toString());
    }

    /** The age the child form stores for a birthday picked that many days after today's date, years ago. */
    private String ageFor(int yearsAgo, int daysLater) {
        GhcChildrenInformationManageActivity form = Robolectric.buildActivity(GhcChildrenInformationManageActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name_et)).setText("小明");
        form.findViewById(R.id.birthday_container).performClick();
        idle(300);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -yearsAgo);
        birthday.add(Calendar.DAY_OF_MONTH, daysLater);
        ((DatePicker) view(form, R.id.date_picker)).updateDate(birthday.get(Calendar.YEAR),
                birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
        view(form, R.id.header_confirm).performClick();
        form.findViewById(R.id.action_btn).performClick();
        List<ChildrenInformation> children = (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(form,
                new TypeToken<List<ChildrenInformation>>() {}.getType(), "cache_sharepreference", "children_sharepreference");
        return children.get(children.size() - 1).getAge();
    }

    @Test
    public void ageCountsTheBirthdaysPassed() {
        assertEquals("5", ageFor(5, 0));
        assertEquals("4", ageFor(5, 1));
        assertEquals("5", ageFor(5, -1));
        assertEquals("4", ageFor(5, 40));
    }

    @Test
    public void bookableHospitalsComeFirstWithOddPositionsBookable() {
        List<HGCPoiItem> found = new ArrayList<>();
        for (String name : Arrays.asList("A", "B", "C", "D", "E")) {
            HGCPoiItem item = new HGCPoiItem();
            item.setTitle(name);
            found.add(item);
        }
        List<HGCPoiItem> shown = HGCPoiItemUtils.hgcPoiItemsSequence(HGCPoiItemUtils.selectableItemEnlight(found));
        StringBuilder order = new StringBuilder();
        for (HGCPoiItem item : shown) {
            order.append(item.getTitle()).append(item.getAbility() == HGCPoiItem.HospitalAppoinmentable.ABLE ? "+" : "-");
        }
        assertEquals("B+D+A-C-E-", order.toString());
    }
}
