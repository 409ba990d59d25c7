/*
 * Lists the broadcast TV accounts stored in PalmDB and lets the user query one, refresh its stored
 * name or delete it. The list is reloaded from PalmDB on every onResume. Tapping a row sends its
 * card type and the cardNum field to BroadcastControl.getBroadCastInfo, and on status "1" opens
 * BroadCastInfoActivity with the result. A tap at or past the account count opens the add-account
 * screen. The edit toggle disables row taps and puts the adapter into edit mode.
 * EditListener.onClick, called with a position and a setting flag, updates that account when the
 * flag is true and deletes it otherwise.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.adapter.BroadCastTvAdapter;
import cn.garnotra.ilife.android.chip_life.http.BroadcastControl;
import cn.garnotra.ilife.android.chip_life.minterface.EditListener;
import cn.garnotra.ilife.android.chip_life.pojo.AccountInfo;
import cn.garnotra.ilife.android.chip_life.pojo.BroadCastAccount;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_broadcase_tv)
public class BroadCastTvActivity extends YMRoboActionBarActivity implements EditListener {
    @InjectView(R.id.ilife_back)
    private ImageView back;
    @InjectView(R.id.tool_bar_title)
    private TextView title;
    @InjectView(R.id.account_edit_tv)
    private TextView editTv;
    @InjectView(R.id.history_tv)
    private TextView historyTv;
    @InjectView(R.id.tv_payment_account_list)
    private ListView mList;
    /**
     * Rebuilt on each initData call around the freshly loaded accounts list.
     */
    BroadCastTvAdapter mAdapter;
    /**
     * Rows loaded from PalmDB. The adapter is built from this same object, and deletion refills it
     * in place before notifying.
     */
    List<BroadCastAccount> accounts;
    /**
     * Card number of the most recently tapped row. getInfo sends it and showInfo copies it onto
     * the returned AccountInfo, so it must be set before getInfo runs.
     */
    private String cardNum;
    /**
     * Edit-mode flag, mirrored into the adapter and inverted into the list's enabled state. It is
     * reset to false when the last account is deleted.
     */
    private boolean isEdit = false;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar("广电缴费");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up accounts added or changed while another
        // screen was on top.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initToolBar(String strTitle) {
        if (title != null) {
            title.setText(strTitle);
        }
        historyTv.setVisibility(View.VISIBLE);
        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are disabled while editing so a tap cannot start a query. The button
                // label switches only when an adapter exists.
                isEdit = !isEdit;
                if (mList != null) {
                    mList.setEnabled(!isEdit);
                }
                if (mAdapter != null) {
                    mAdapter.setEdit(isEdit);
                    mAdapter.notifyDataSetChanged();
                    editTv.setText(isEdit ? "取消编辑" : "编辑");
                }
            }
        });
        historyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BroadCastTvActivity.this,BroadCastPayHistoryActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        accounts = PalmDB.getInstance(this).findAllAccount();
        // With no accounts, the edit button is hidden but keeps its space in the layout.
        if (accounts == null || accounts.size() == 0) {
            editTv.setVisibility(View.INVISIBLE);
        } else {
            editTv.setVisibility(View.VISIBLE);
        }
        mAdapter = new BroadCastTvAdapter(this,this,accounts);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the account count, or a null list, opens the add-account
                // screen instead of querying.
                if (accounts == null || position >= accounts.size()) {
                    startActivity(new Intent(BroadCastTvActivity.this,AddBroadCastTvAccountActivity.class));
                    return;
                }
                // cardNum must be assigned before getInfo, which reads it for the request and
                // again in showInfo.
                cardNum = accounts.get(position).getCardNo();
                getInfo(accounts.get(position).getCardType());
            }
        });
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在查询，请稍等...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showInfo(AccountInfo accountInfo) {
        // Goes ahead only if the progress dialog is still showing or was never created, so a
        // result that arrives after the dialog was dismissed opens nothing. A null AccountInfo
        // just closes the dialog.
        if ((dialog == null || dialog.isShowing()) ) {
            closeDialog();
            if(accountInfo != null){
                // Copies the tapped card number into the result, because the detail screen
                // receives only this object.
                accountInfo.setCardNum(cardNum);
                Intent intent = new Intent(this, BroadCastInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info",accountInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows the progress dialog, then queries the account. Every callback path closes the dialog,
     * either directly or through showInfo.
     */
    private void getInfo(String type) {
        showDialog();
        BroadcastControl.getInstance(this).getBroadCastInfo(type,cardNum,new ILifeJsonResponseInterface<AppClassGeneric<AccountInfo>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<AccountInfo> accountInfoAppClassGeneric) {
                if (accountInfoAppClassGeneric != null &&
                        accountInfoAppClassGeneric.getMessageStatus().equals("1")) {
                    showInfo(accountInfoAppClassGeneric.getT());
                } else {
                    closeDialog();
                    // Shows the server's message when a response object came back, or a generic
                    // failure text when it is null.
                    Toast.makeText(BroadCastTvActivity.this, accountInfoAppClassGeneric == null ? "查询失败" : accountInfoAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
                Toast.makeText(BroadCastTvActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(int position, boolean mIsSetting) {
        if (mIsSetting && accounts != null && position < accounts.size()) {
            updateAccount(accounts.get(position));
            return;
        }
        if (accounts == null) {
            Toast.makeText(this,"删除错误",Toast.LENGTH_SHORT).show();
        } else if (position < accounts.size()) {
            // Deletes by the row's database id, then reloads all accounts into the same list
            // object the adapter was given.
            PalmDB.getInstance(this).deleteAccount("" + accounts.get(position).getId());
            accounts.clear();
            accounts.addAll(PalmDB.getInstance(this).findAllAccount());
            // When the last account is deleted, edit mode is left and row taps are re-enabled,
            // since the edit button that would undo them is now hidden.
            if (accounts == null || accounts.size() == 0) {
                editTv.setVisibility(View.INVISIBLE);
                mList.setEnabled(true);
                isEdit = false;
            } else {
                editTv.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this,"删除错误",Toast.LENGTH_SHORT).show();
        }
    }

    /** 更新: stores the account's current name as the server has it. */
    private void updateAccount(final BroadCastAccount account) {
        showDialog();
        // Queries using the account's own card type and number, independent of the cardNum field.
        BroadcastControl.getInstance(this).getBroadCastInfo(account.getCardType(), account.getCardNo(), new ILifeJsonResponseInterface<AppClassGeneric<AccountInfo>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<AccountInfo> result) {
                closeDialog();
                if (result != null && result.getMessageStatus().equals("1")) {
                    // Only the customer name from the response is copied onto the local account
                    // before it is saved and the rows redrawn.
                    account.setName(result.getT().getCustName());
                    PalmDB.getInstance(BroadCastTvActivity.this).updateAccount(account);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(BroadCastTvActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                } else if (result != null) {
                    Toast.makeText(BroadCastTvActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                closeDialog();
                Toast.makeText(BroadCastTvActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
