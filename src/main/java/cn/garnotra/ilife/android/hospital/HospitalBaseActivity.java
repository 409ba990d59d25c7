/*
 * Base activity for hospital screens that need a bound patient. On each resume that is not part of
 * finishing, it asks MyProvder for a current user and, if there is none, opens
 * BindClinicCardActivity with request code 1; if that screen returns and there is still no user,
 * this screen finishes. Subclasses call showMenu to enable a patient picker, which loads saved
 * patients from PalmDB and appends an add entry at the end. Picking a patient in the drop-down
 * grid makes it current in MyProvder, PalmDB and shared preferences and reports it to the
 * callback, while picking the last entry opens the bind screen.
 */
package cn.garnotra.ilife.android.hospital;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.AdjustPositionWindowView;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import java.util.List;

import roboguice.inject.InjectView;

public class HospitalBaseActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.menu_img)
    private ImageView menuImg;  /** 用户选择菜单 */
    @InjectView(R.id.menu_tv_selector)
    private TextView tvSelect;  /** 选择用户名称 */
    /**
     * Saved patients plus the trailing add entry; null until showMenu runs with a menu view
     * present, and read by MyAdapter and the grid click handler.
     */
    private List<My3PatientUser> mList;
    private String strTitle;
    private AdjustPositionWindowView bottomView;
    /**
     * Set by showMenu and invoked with the patient chosen in the grid.
     */
    private SelectCallBack selectCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a fresh window on each tap of the menu icon; its header name copies tvSelect and its
     * title comes from showMenu.
     */
    private void showUserView() {
        if (bottomView != null) {
            bottomView = null;
        }
        bottomView = new AdjustPositionWindowView(this, R.style.BottomViewTheme_Defalut, R.layout.ghc_user_select_view);
        bottomView.setAnimation(R.style.TopToBottomAnim);
        ImageView ivBack = (ImageView) bottomView.getView().findViewById(R.id.ghc_user_back);
        ImageView ivButton = (ImageView) bottomView.getView().findViewById(R.id.ghc_user_iv);
        TextView tvTitle = (TextView) bottomView.getView().findViewById(R.id.ghc_user_title);
        TextView tvName = (TextView) bottomView.getView().findViewById(R.id.ghc_user_name);
        GridView gvUser = (GridView) bottomView.getView().findViewById(R.id.ghc_user_gv);
        tvName.setText(tvSelect.getText());
        tvTitle.setText(strTitle);
        gvUser.setAdapter(new MyAdapter(this));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
        ivButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.dismissBottomView();
            }
        });
        gvUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last cell is the add entry appended in showMenu, so it opens the bind screen
                // with request code 1, the code onActivityResult checks.
                if (position == mList.size() - 1) {
                    Intent intent = new Intent(HospitalBaseActivity.this, BindClinicCardActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    tvSelect.setText(mList.get(position).getName());
                    // The choice is stored in MyProvder, PalmDB and shared preferences under
                    // user_info before the callback runs, so the callback already sees it as the
                    // current user.
                    MyProvder.getInstance().setUserInfo(mList.get(position));
                    PalmDB.getInstance(getBaseContext()).insert(mList.get(position));
                    SharedPreferenceUtils.storePojo2SharedPreference(getBaseContext(), mList.get(position), "user_info", "user_info");
                    selectCallBack.Selected(mList.get(position));
                }
                // The window closes after either branch.
                bottomView.dismissBottomView();
            }
        });
        bottomView.showBottomView(false);
    }

    @Override
    protected void onResume() {
        // The user check runs before super.onResume, so the bind screen is requested before this
        // screen resumes; not again when the bind screen came back unbound and this one is closing.
        if (!isFinishing()) {
            checkUser();
        }
        super.onResume();
    }


    public void showMenu(String title, SelectCallBack callBack) {
        strTitle = title;
        selectCallBack = callBack;
        // Layouts without menu_img get no picker, and mList stays null.
        if (menuImg != null) {
            tvSelect.setVisibility(View.VISIBLE);
            menuImg.setVisibility(View.VISIBLE);
            menuImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUserView();
                }
            });
            // Each call reloads the list from PalmDB and adds one add entry at its end, which
            // MyAdapter styles and the click handler treats separately.
            mList = PalmDB.getInstance(this).findAll();
            My3PatientUser m = new My3PatientUser();
            m.setName("十 添加");
            mList.add(m);
        }
    }

    private void checkUser() {
        if (!(MyProvder.getInstance().checkUser(this))) {
            Intent intent = new Intent(this, BindClinicCardActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    public void setTvSelectorName(String value) {
        tvSelect.setText(value);
    }

    public interface SelectCallBack {
        void Selected(My3PatientUser user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from checkUser or the add entry; if the bind screen returned with no
        // user, this screen closes.
        if (requestCode == 1) {
            if (!(MyProvder.getInstance().checkUser(this))) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyAdapter extends BaseAdapter {

        private Context context;

        MyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; the click handler reads mList directly instead.
            return position;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.ghc_user_item_bg);
                textView.setTextColor(0xff41c3d3);
            } else {
                textView = (TextView) convertView;
                // Recycled views get the normal background and color again, because the last
                // cell's red style would otherwise carry over to other cells.
                textView.setBackgroundResource(R.drawable.ghc_user_item_bg);
                textView.setTextColor(0xff41c3d3);
            }
            textView.setText(mList.get(position).getName());
            // The last entry, the add entry, is drawn in red.
            if (position == mList.size() - 1) {
                textView.setBackgroundResource(R.drawable.ghc_user_item_red);
                textView.setTextColor(0xffe075a3);
            }
            return textView;
        }
    }
}
