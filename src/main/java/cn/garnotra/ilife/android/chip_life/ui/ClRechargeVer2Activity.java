/*
 * Builds a three-column grid of six payment tiles and routes each tap. The first tile opens the
 * utilities recharge screen and the last opens the broadcast TV screen. The four in between open a
 * dialog that asks for an account number, then start the matching bill screen. Those four are
 * looked up by position minus one in two parallel arrays, so the tile order, BILL_SCREENS and
 * BILL_TYPES must stay aligned.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.LightAlertDialog;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值缴费: utilities recharge, the Mianyang water, electricity and gas bills (each asks for the
 * account number first) and broadcast TV fees.
 */
public class ClRechargeVer2Activity extends ClGridViewActivity {

    /** the bill screen and service type of the Mianyang tiles 1 to 4 */
    private static final Class<?>[] BILL_SCREENS = {ClMYWaterActivity.class, ClMYWaterActivity.class,
            ClMYElectricActivity.class, ClMYGasActivity.class};
    /**
     * Service type sent as extra "TYPE"; 游仙水费 shares the water screen with 绵阳水费 and differs only
     * by this code.
     */
    private static final String[] BILL_TYPES = {"11", "12", "02", "31"};

    /**
     * Filled by instanceAdapter and read by onItemClick and askAccount for the tile count and
     * dialog titles.
     */
    private List<NameValuePair> tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns put the six tiles in two rows.
        content.setNumColumns(3);
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        tiles = new ArrayList<NameValuePair>();
        tiles.add(new NameValuePair("水电气缴费", R.drawable.shcz_sky));
        tiles.add(new NameValuePair("绵阳水费", R.drawable.gridview_water));
        tiles.add(new NameValuePair("游仙水费", R.drawable.gridview_logo_1));
        tiles.add(new NameValuePair("绵阳电费", R.drawable.gridview_light));
        tiles.add(new NameValuePair("绵阳燃气费", R.drawable.gridview_fire));
        tiles.add(new NameValuePair("广电缴费", R.drawable.gridview_bell));
        return new ApplicationListAdapter(this, tiles);
    }

    @Override
    protected String createTitle() {
        return "充值缴费";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last-tile test uses the list size, so a tile added before 广电缴费 keeps that tile
        // routed correctly but also needs entries in both arrays.
        if (position == 0) {
            startActivity(new Intent(this, ClUtilitiesRechargeActivity.class));
        } else if (position == tiles.size() - 1) {
            startActivity(new Intent(this, BroadCastTvActivity.class));
        } else {
            // A tap on position 3 (绵阳电费) calls askAccount(2), which titles the dialog with
            // tiles[3] and opens ClMYElectricActivity with TYPE "02".
            askAccount(position - 1);
        }
    }

    /** Asks for the account number, then opens that bill. */
    private void askAccount(final int bill) {
        final EditText input = new EditText(this);
        input.setHint("请输入户号");
        LightAlertDialog.Builder.create(this)
                .setTitle(tiles.get(bill + 1).getName())
                .setView(input)
                .setPositiveButton("查询", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = input.getText().toString().trim();
                        // An empty or all-space entry only shows a toast; no screen is started.
                        if (account.length() == 0) {
                            Toast.makeText(ClRechargeVer2Activity.this, "请输入户号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(ClRechargeVer2Activity.this, BILL_SCREENS[bill]);
                        intent.putExtra("ID", account);
                        intent.putExtra("TYPE", BILL_TYPES[bill]);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * These overrides leave the pager callbacks empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
