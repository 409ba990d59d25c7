/*
 * Shows the current user's saved addresses in a list and sends the user to AddAddressActivity
 * either to add a new address or to edit a tapped one. The list is fetched through
 * AddressManagementService while a loading dialog is shown. A non-empty result is stored in the
 * addressBean field, and the inner adapter reads that field directly instead of holding its own
 * data. The fetch runs in onCreate and again in onRestart, so returning from the add or edit
 * screen reloads the list.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.ui.sample.bean.AddressBean;
import cn.garnotra.ilife.android.life.ui.sample.bean.AddressManagementService;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_address_management)
public class AddressManagementActivity extends RoboActivity {

    @InjectView(R.id.iv_address_back)
    private ImageView ivBack;

    @InjectView(R.id.tv_add_address)
    private TextView tvAddress;

    @InjectView(R.id.lv_address)
    private ListView listAddress;
    private AddressListAdapter addressListAdapter;
    /**
     * Last non-empty address response, or null when the server returned none; it is only read
     * while an adapter is attached, and an adapter is only attached while this is non-null.
     */
    private AddressBean addressBean;

    @Inject
    private AddressManagementService addressService;

    /**
     * The single loading dialog; showDialog dismisses any earlier instance before replacing it, so
     * at most one is on screen.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // RoboGuice sets the content view and fills the @InjectView fields during super.onCreate,
        // so the listeners below must be attached after this call.
        super.onCreate(savedInstanceState);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressManagementActivity.this, AddAddressActivity.class);
                // "ADD" tells AddAddressActivity to start with an empty form; no address fields
                // are sent.
                intent.putExtra("TYPE", "ADD");
                startActivity(intent);
            }
        });

        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Edit mode: every field of the tapped address is copied into a string extra, and
                // the position indexes getUkAddresses directly because getCount is built from the
                // same list.
                Intent intent = new Intent(AddressManagementActivity.this, AddAddressActivity.class);
                intent.putExtra("TYPE", "FIX");
                intent.putExtra("Name", addressBean.getUkAddresses().get(position).getConsignee());
                intent.putExtra("Phone", addressBean.getUkAddresses().get(position).getPhone());
                intent.putExtra("Full", addressBean.getUkAddresses().get(position).getFullAddress());
                intent.putExtra("Post", addressBean.getUkAddresses().get(position).getPostcode());
                intent.putExtra("Pro", addressBean.getUkAddresses().get(position).getProvince());
                intent.putExtra("City", addressBean.getUkAddresses().get(position).getCity());
                intent.putExtra("County", addressBean.getUkAddresses().get(position).getCounty());
                // Concatenating with "" turns the id into a String, so the receiver reads this
                // extra as a string whatever the id's numeric type is.
                intent.putExtra("ID", addressBean.getUkAddresses().get(position).getId() + "");
                startActivity(intent);
            }
        });


        // Requires a logged-in user, because getCurrentUser() is dereferenced immediately.
        getAddressList(MyApplication.getInstance().getCurrentUser().getUserId());

    }

    private void getAddressList(String userid) {
        // Both callbacks close this dialog, so it stays up until the request ends either way.
        showDialog();
        addressService.getAddressList(userid, new ILifeJsonResponseInterface<AddressBean>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AddressBean addressBean) {
                // A null or empty list clears the bean and detaches the adapter so old rows
                // disappear; for example, after the last address is removed and the screen
                // reloads, the list becomes blank.
                if (addressBean.getUkAddresses() != null && addressBean.getUkAddresses().size() > 0) {
                    // The bean must be stored before the adapter is created and attached, because
                    // getCount and getView read it as soon as the ListView asks.
                    AddressManagementActivity.this.addressBean = addressBean;

                    addressListAdapter = new AddressListAdapter(AddressManagementActivity.this);
                    listAddress.setAdapter(addressListAdapter);
                } else {
                    AddressManagementActivity.this.addressBean = null;
                    addressListAdapter = null;
                    listAddress.setAdapter(null);
                }
                closeDialog();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a connection failure, the previous bean and adapter stay in place, so the old
                // list remains visible.
                Toast.makeText(
                        AddressManagementActivity.this, "网络连接失败！",
                        Toast.LENGTH_LONG).show();
                closeDialog();
            }
        });
    }

    /**
     * Has no data of its own: every call reads the enclosing activity's addressBean, so it must
     * only be attached while that field holds a non-empty list.
     */
    public class AddressListAdapter extends BaseAdapter {

        private Context context;

        public AddressListAdapter(Context mContext) {
            this.context = mContext;
        }

        @Override
        public int getCount() {
            return addressBean.getUkAddresses().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the click listener relies on the position, not on this
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder as its tag, so only new rows pay for
            // inflation and findViewById.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_address_name);
                viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_address_phone);
                viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(viewHolder);
            }
            viewHolder.tvName.setText(addressBean.getUkAddresses().get(position).getConsignee());
            viewHolder.tvPhone.setText(addressBean.getUkAddresses().get(position).getPhone());
            // Province, city, county and the detail address are joined with no separator, so parts
            // "P", "C", "D" and "No.5" show as "PCDNo.5".
            viewHolder.tvAddress.setText(addressBean.getUkAddresses().get(position).getProvince() +
                    addressBean.getUkAddresses().get(position).getCity() +
                    addressBean.getUkAddresses().get(position).getCounty() +
                    addressBean.getUkAddresses().get(position).getFullAddress());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvAddress;
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在加载，请稍等...");
        // Only outside touches are blocked from dismissing the dialog; the dialog reference stays
        // set after dismissal and is replaced on the next load.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back to the foreground after being stopped, so changes made
        // in AddAddressActivity show up here.
        getAddressList(MyApplication.getInstance().getCurrentUser().getUserId());
    }
}
