/*
 * Lets the user enter or change a delivery address and posts it to the server. The TYPE extra sets
 * the mode once in onCreate. FIX fills the fields from the extras and later sends the ID extra;
 * any other value adds a new address. The area is chosen in three chained dialogs: province, then
 * its cities, then their counties. Their data is parsed from JSON string resources each time a
 * dialog opens. The result lives in three fields that save checks and posts through
 * AddressManagementService.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.ui.sample.bean.AddressBaseBean;
import cn.garnotra.ilife.android.life.ui.sample.bean.AddressManagementService;
import cn.garnotra.ilife.android.life.ui.sample.bean.CityData;
import cn.garnotra.ilife.android.life.ui.sample.bean.CountyData;
import cn.garnotra.ilife.android.life.ui.sample.bean.ProData;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;
import cn.garnotra.ilife.android.tool.PhoneMatcher;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Adds an address (extra TYPE "ADD") or changes one (TYPE "FIX", with its fields in the extras
 * Name, Phone, Full, Post, Pro, City, County and ID). The province, city and county are picked
 * from R.string.Province, City and County.
 */
@ContentView(R.layout.activity_add_address)
public class AddAddressActivity extends RoboActivity {

    @InjectView(R.id.iv_add_address_back)
    private ImageView ivBack;

    @InjectView(R.id.tv_add_address_title)
    private TextView tvTitle;

    @InjectView(R.id.tv_add_address_save)
    private TextView tvSave;

    @InjectView(R.id.et_address_name)
    private EditText etName;

    @InjectView(R.id.et_address_phone)
    private EditText etPhone;

    @InjectView(R.id.tv_address_info)
    private TextView tvAddressInfo;

    @InjectView(R.id.et_full_address)
    private EditText etFullAddress;

    @InjectView(R.id.et_post_code)
    private EditText etPostCode;

    @Inject
    private AddressManagementService addressService;

    /**
     * Empty strings, not null, mean no choice. setArea maps null to an empty string, so save can
     * test province.isEmpty() and the label never shows "null".
     */
    private String province = "", city = "", county = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any TYPE other than FIX, including a missing extra, is treated as adding.
        final boolean fix = "FIX".equals(getIntent().getStringExtra("TYPE"));
        tvTitle.setText(fix ? "修改地址" : "新增地址");
        if (fix) {
            etName.setText(getIntent().getStringExtra("Name"));
            etPhone.setText(getIntent().getStringExtra("Phone"));
            etFullAddress.setText(getIntent().getStringExtra("Full"));
            etPostCode.setText(getIntent().getStringExtra("Post"));
            // Extras missing from the intent become empty strings in setArea, which leaves the
            // area unchosen.
            setArea(getIntent().getStringExtra("Pro"), getIntent().getStringExtra("City"), getIntent().getStringExtra("County"));
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseProvince();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the intent at click time; when adding it stays null, so save
                // sends no id parameter.
                save(fix ? getIntent().getStringExtra("ID") : null);
            }
        });
    }

    /**
     * Stores the chosen area and shows it as the three names joined without a separator: 四川省, 成都市
     * and 武侯区 show as 四川省成都市武侯区. A null part shows as nothing.
     */
    private void setArea(String province, String city, String county) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.county = county == null ? "" : county;
        tvAddressInfo.setText(this.province + this.city + this.county);
    }

    private <T> T read(int resource, Class<T> type) {
        // Lenient mode lets the reader accept JSON that strict parsing would reject. The resource
        // is read and parsed again on every call, with nothing cached.
        JsonReader reader = new JsonReader(new StringReader(getString(resource)));
        reader.setLenient(true);
        return new Gson().fromJson(reader, type);
    }

    private void choose(String title, List<String> names, DialogInterface.OnClickListener listener) {
        // The rows keep the order of names, so the index passed to the listener points straight
        // into the caller's parallel list.
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(names.toArray(new String[names.size()]), listener).show();
    }

    private void chooseProvince() {
        // The province list is parsed fresh each time the area label is tapped.
        final List<ProData.ProvinceItem> provinces = read(R.string.Province, ProData.class).getProvince();
        List<String> names = new ArrayList<String>();
        for (ProData.ProvinceItem item : provinces) {
            names.add(item.name);
        }
        choose("省份", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseCity(provinces.get(which));
            }
        });
    }

    private void chooseCity(final ProData.ProvinceItem province) {
        final List<CityData.CityItem> cities = new ArrayList<CityData.CityItem>();
        List<String> names = new ArrayList<String>();
        for (CityData.CityItem item : read(R.string.City, CityData.class).getCity()) {
            // Only cities whose ProID equals the chosen province's are kept. cities and names are
            // filled together, so row i of the dialog is cities.get(i). If no city matches, the
            // dialog has no rows to pick.
            if (item.ProID == province.ProID) {
                cities.add(item);
                names.add(item.name);
            }
        }
        choose(province.name, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseCounty(province, cities.get(which));
            }
        });
    }

    private void chooseCounty(final ProData.ProvinceItem province, final CityData.CityItem city) {
        final List<String> names = new ArrayList<String>();
        for (CountyData.CountyItem item : read(R.string.County, CountyData.class).getCounty()) {
            if (item.CityID == city.CityID) {
                names.add(item.DisName);
            }
        }
        // A city without counties sets the area at once with an empty county and skips the third
        // dialog.
        if (names.isEmpty()) {
            setArea(province.name, city.name, "");
            return;
        }
        choose(city.name, names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The area changes only here or in the empty-county case above. Dismissing any of
                // the three dialogs leaves the earlier choice as it was.
                setArea(province.name, city.name, names.get(which));
            }
        });
    }

    /**
     * The checks run in order and only the first failure is shown: consignee, phone format, area,
     * then street detail. The postcode is not checked and may be sent empty.
     */
    private void save(String id) {
        if (EditTextNullCheck.isEditNull(etName)) {
            Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
        } else if (!PhoneMatcher.isMatcher(etPhone.getText().toString())) {
            Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
        } else if (province.isEmpty()) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        } else if (EditTextNullCheck.isEditNull(etFullAddress)) {
            Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            // The user id is taken from the current user held by MyApplication at the moment of
            // saving.
            params.put("userId", MyApplication.getInstance().getCurrentUser().getUserId());
            // The id parameter is present only in FIX mode; the same addAddress call serves both
            // modes and differs only by this parameter.
            if (id != null) {
                params.put("id", id);
            }
            // Name, street detail and postcode are trimmed; the phone is sent exactly as typed
            // once PhoneMatcher has accepted it.
            params.put("consignee", etName.getText().toString().trim());
            params.put("phone", etPhone.getText().toString());
            params.put("province", province);
            params.put("city", city);
            params.put("county", county);
            params.put("fullAddress", etFullAddress.getText().toString().trim());
            params.put("postcode", etPostCode.getText().toString().trim());
            addressService.addAddress(params, new ILifeJsonResponseInterface<AddressBaseBean>() {
                @Override
                public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AddressBaseBean result) {
                    // Status 01 means saved, and the screen closes. Any other status shows the
                    // server's message and keeps the form open for another try.
                    if ("01".equals(result.getMessageStatus())) {
                        Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddAddressActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A connection failure only shows a toast; the form stays filled, so saving
                    // can be tried again.
                    Toast.makeText(AddAddressActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
