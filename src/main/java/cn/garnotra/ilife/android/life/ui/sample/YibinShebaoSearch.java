/*
 * Shows the current user's person record and four detail lists. onCreate styles the toolbar, wires
 * the tabs through initView and calls loadData, which works in two stages: the person query first,
 * then, only if it succeeds, four detail queries keyed by the person number kept in pNo. Each
 * detail reply fills its own container with inflated rows and hides its own indicator. The tabs
 * and the ViewFlipper share pageIndex, so one value from 0 to 3 picks both the highlighted tab and
 * the shown page. An unbound record makes the bind view send a bind request.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.life.shebao.BindResult;
import cn.garnotra.ilife.android.life.shebao.PersonInformation;
import cn.garnotra.ilife.android.life.shebao.ShebaoChaXunService;
import cn.garnotra.ilife.android.life.shebao.YanglaoInformation;
import cn.garnotra.ilife.android.life.shebao.YanglaoInformationList;
import cn.garnotra.ilife.android.life.shebao.YanglaoRecord;
import cn.garnotra.ilife.android.life.shebao.YanglaoRecordList;
import cn.garnotra.ilife.android.life.shebao.YiliaoInformation;
import cn.garnotra.ilife.android.life.shebao.YiliaoInformationList;
import cn.garnotra.ilife.android.life.shebao.YiliaoRecord;
import cn.garnotra.ilife.android.life.shebao.YiliaoRecordList;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import javax.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 社保查询
 */
@ContentView(R.layout.activity_chashebao)
public class YibinShebaoSearch extends YMRoboActionBarActivity {
    /**
     * Assigned in onCreate with findViewById, not injected; the title view and set button are
     * looked up inside it, so it must be assigned before those lookups.
     */
    private Toolbar toolbar;
    /**
     * Sends the person query, the four detail queries and the bind request; each reply comes back
     * through an ILifeJsonResponseInterface callback, which has one method for success and one for
     * connection failure.
     */
    @Inject
    private ShebaoChaXunService shebaoChaXunService;

    /**
     * Overlay that is hidden once the person information request finishes.
     */
    @InjectView(R.id.progress_linear)
    private RelativeLayout waitinglinear;

    //个人基本信息
    @InjectView(R.id.name)//姓名
    private TextView name;

    @InjectView(R.id.sex)//性别
    private TextView sex;

    @InjectView(R.id.idno)//证件号码
    private TextView idno;
    @InjectView(R.id.danwei_name)//单位名称
    private TextView danwei_name;
    @InjectView(R.id.shebaokahao)//社保卡号
    private TextView shebaokahao;
    /**
     * Shows the bind state. When the person record is not marked bound, it also gets the click
     * listener that sends the bind request, and it is disabled once a bind succeeds.
     */
    @InjectView(R.id.bangding)//个人绑定情况
    private TextView bangding;
    @InjectView(R.id.bank)//个人绑定银行
    private TextView bank;

    /**
     * Row containers for the four detail lists; each is filled only by its matching success
     * callback in loadData, which appends one inflated row per entry and never removes rows.
     */
    @InjectView(R.id.yiliaobaoxian_fragment)
    private LinearLayout yiliaobaoxian_fragment;
    @InjectView(R.id.yiliaojiaocun_fragment)
    private LinearLayout yiliaojiaocun_fragment;
    @InjectView(R.id.yanglaobaoxian_fragment)
    private LinearLayout yanglaobaoxian_fragment;
    @InjectView(R.id.yanglaojiaocun_fragment)
    private LinearLayout yanglaojiaocun_fragment;

    /**
     * Tab labels; the selected one is coloured accent and the other three black, with the first
     * one highlighted at start to match pageIndex 0.
     */
    @InjectView(R.id.yiliaobaoxian_tab)
    private TextView yiliaobaoxian_tab;
    @InjectView(R.id.yiliaojiaocun_tab)
    private TextView yiliaojiaocun_tab;
    @InjectView(R.id.yanglaobaoxian_tab)
    private TextView yanglaobaoxian_tab;
    @InjectView(R.id.yanglaojiaocun_tab)
    private TextView yanglaojiaocun_tab;

    /**
     * setDisplayedChild is called with pageIndex directly, so child i must be the page that
     * belongs to tab i.
     */
    @InjectView(R.id.viewFlipper)
    private ViewFlipper viewFlipper;

    /**
     * Each indicator belongs to one of the four detail requests, which hides it on success or on
     * failure. A failed person query hides all four.
     */
    @InjectView(R.id.yiliao_loading)
    private ProgressIndicator yiliao_loading;
    @InjectView(R.id.yiliao_pay_loading)
    private ProgressIndicator yiliao_pay_loading;
    @InjectView(R.id.yanglao_loading)
    private ProgressIndicator yanglao_loading;
    @InjectView(R.id.yanglao_pay_loading)
    private ProgressIndicator yanglao_pay_loading;

    /**
     * Selected tab and shown flipper child, from 0 to 3; each tab listener compares against it to
     * skip a click on the tab that is already selected.
     */
    private int pageIndex = 0;
    /**
     * Person number taken from the person record; it is null until the person query succeeds, and
     * the four detail queries read it only after it has been set.
     */
    private String pNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar= (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));

        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        // The title is set on the text view inside the toolbar, not through an action bar title.
        titleTv.setText("社保");
        titleTv.setTextColor(getResources().getColor(R.color.white));

        // Declared final so the anonymous listener below can use it; the listener is attached for
        // every user, and the guest check afterwards only changes the button's visibility.
        final TextView set_btn = (TextView) toolbar.findViewById(R.id.btn_set);

        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so going back from SetActivity returns to
                // this screen.
                Intent intent = new Intent(YibinShebaoSearch.this, SetActivity.class);
                startActivity(intent);
            }
        });

        //游客不显示设置按钮
        if (((MyApplication)getApplication()).isGuest()){
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout, so for
            // guests only its visibility differs.
            set_btn.setVisibility(View.INVISIBLE);
        }
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        // The toolbar's own progress bar is hidden; loading on this screen is shown by
        // waitinglinear and the four indicators instead.
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // initView highlights the first tab and attaches the tab listeners; loadData then only
        // starts the person query, and the rest of the screen fills in from its callbacks.
        initView();
        loadData();
    }
    /**
     * Two-stage load. The person query is keyed by the current user's id number and user id. The
     * four detail queries need the person number from its reply, so they are issued inside its
     * success callback and never when it fails.
     */
    private void loadData(){
        // final because the bind listener created in the person callback reads the user id later,
        // when the bind view is clicked.
        final User currentUser = ((MyApplication) getApplication()).getCurrentUser();
        shebaoChaXunService.chaShebaoPerson(currentUser.getIdNo(), currentUser.getUserId(), new ILifeJsonResponseInterface<PersonInformation>() {
            // personInformation is final for the same reason: the bind listener reads its bank
            // value at click time.
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, final PersonInformation personInformation) {
                // The waiting overlay goes as soon as the person record arrives; the detail lists
                // keep their own indicators until their own replies return.
                showWaitingDialog(false);
                name.setText(personInformation.getName());
                sex.setText(personInformation.getSex());
                idno.setText(personInformation.getIdno());
                danwei_name.setText(personInformation.getDanwei_Name());
                shebaokahao.setText(personInformation.getShebaoNo());
                bank.setText(personInformation.getBank());
                // Stored before the four detail queries below, which all take it as their key.
                pNo=personInformation.getPersonNo();
                // The null check comes first so a record without a message counts as unbound
                // instead of throwing; only a message equal to PersonInformation.BANGDING counts
                // as bound, and on that branch no click listener is attached.
                if (personInformation.getMessage()!=null&&personInformation.getMessage().equals(PersonInformation.BANGDING)){
                    bangding.setText("已绑定");
                    bangding.setEnabled(false);
                }else{
                    bangding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the bank value from this person record together with the
                            // current user's id.
                            shebaoChaXunService.bind(personInformation.getBank(),currentUser.getUserId(), new ILifeJsonResponseInterface<BindResult>() {
                                @Override
                                public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, BindResult bindResult) {
                                    // Only a status string equal to "1" counts as success; any
                                    // other status, like a connection failure, leaves the view
                                    // enabled so the bind can be tried again.
                                    if (bindResult.getMessageStatus().equals("1")) {
                                        Toast.makeText(YibinShebaoSearch.this, "绑定成功!", Toast.LENGTH_SHORT).show();
                                        bangding.setText("已绑定");
                                        // A disabled view no longer passes clicks to its listener,
                                        // so no second bind is sent after a success.
                                        bangding.setEnabled(false);
                                    }else{
                                        Toast.makeText(YibinShebaoSearch.this, "绑定失败!", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    Toast.makeText(YibinShebaoSearch.this, "绑定失败，因为网络连接失败!", Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    });

                }
                // The four detail queries start back to back without waiting for one another, so
                // their replies may arrive in any order; each callback touches only its own
                // container and indicator, which is why that order does not matter.
                shebaoChaXunService.chaShebaoYanglao(pNo,new ILifeJsonResponseInterface<YanglaoInformationList>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, YanglaoInformationList yanglaoInformationList) {
                        // The indicator is hidden before the loop, so an empty list leaves an
                        // empty container with no indicator.
                        yanglao_loading.setVisibility(View.GONE);
                        // One row per entry, appended in list order: a list of three entries adds
                        // three rows, the first entry's row first.
                        for (int i=0;i<yanglaoInformationList.getList().size();i++){
                            YanglaoInformation information=yanglaoInformationList.getList().get(i);
                            // Inflated against the container with attachToRoot false, so the row
                            // gets layout params that suit that container but is attached only by
                            // the addView below, after its fields are filled.
                            LinearLayout yanglao_item=(LinearLayout)getLayoutInflater().inflate(R.layout.yanglao_item,yanglaobaoxian_fragment,false);
                            TextView year=(TextView)yanglao_item.findViewById(R.id.year);//年度
                            TextView danweileiji =(TextView)yanglao_item.findViewById(R.id.danweileiji); //单位累计
                            TextView gerenleiji =(TextView)yanglao_item.findViewById(R.id.gerenleiji); //个人累计
                            TextView danweijiaofei =(TextView)yanglao_item.findViewById(R.id.danweijiaofei); //单位缴费
                            TextView gerenjiaofei =(TextView)yanglao_item.findViewById(R.id.gerenjiaofei); //个人缴费

                            year.setText(information.getYear());
                            danweileiji.setText(information.getDanweibenxi());
                            gerenleiji.setText(information.getGerenbenxi());
                            danweijiaofei.setText(information.getDanweijiaofei());
                            gerenjiaofei.setText(information.getGerenjiaofei());
                            yanglaobaoxian_fragment.addView(yanglao_item);
                        }
                    }

                    // A failure hides only this list's indicator and leaves its container empty;
                    // the other three requests are not affected.
                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(YibinShebaoSearch.this, "获取养老信息失败!", Toast.LENGTH_SHORT).show();
                        yanglao_loading.setVisibility(View.GONE);
                    }
                });
                shebaoChaXunService.chaShebaoYiliao(pNo,new ILifeJsonResponseInterface<YiliaoInformationList>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, YiliaoInformationList yiliaoInformationList) {
                        // Same steps as the chaShebaoYanglao reply: hide the indicator first, then
                        // append one yiliao_item row per entry of getList() to
                        // yiliaobaoxian_fragment.
                        yiliao_loading.setVisibility(View.GONE);
                        for (int i=0;i<yiliaoInformationList.getList().size();i++){
                            YiliaoInformation information=yiliaoInformationList.getList().get(i);
                            LinearLayout yiliao_item=(LinearLayout)getLayoutInflater().inflate(R.layout.yiliao_item,yiliaobaoxian_fragment,false);
                            TextView year=(TextView)yiliao_item.findViewById(R.id.year);//年度
                            TextView gerenjiaofei =(TextView)yiliao_item.findViewById(R.id.gerenjiaofei); //个人缴费
                            TextView danweijiaofei =(TextView)yiliao_item.findViewById(R.id.danweijiaofei); //单位缴费
                            TextView jiaofeiyueshu =(TextView)yiliao_item.findViewById(R.id.jiaofeiyueshu); //缴费月数
                            TextView yue =(TextView)yiliao_item.findViewById(R.id.yue); //余额

                            year.setText(information.getYear());
                            gerenjiaofei.setText(information.getGerenjiaofei());
                            danweijiaofei.setText(information.getDanweijiaofei());
                            jiaofeiyueshu.setText(information.getJiaofeiyueshu());
                            yue.setText(information.getYue());
                            yiliaobaoxian_fragment.addView(yiliao_item);
                        }
                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        yiliao_loading.setVisibility(View.GONE);
                        Toast.makeText(YibinShebaoSearch.this, "获取医疗信息失败!", Toast.LENGTH_SHORT).show();
                    }
                });
                // Records for this query come from getRecords(), and their rows go into
                // yiliaojiaocun_fragment.
                shebaoChaXunService.chaShebaoYiliaoPay(pNo,new ILifeJsonResponseInterface<YiliaoRecordList>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, YiliaoRecordList yiliaoRecordList) {
                        yiliao_pay_loading.setVisibility(View.GONE);
                        for (int i=0;i<yiliaoRecordList.getRecords().size();i++){
                            YiliaoRecord information=yiliaoRecordList.getRecords().get(i);
                            LinearLayout yiliao_pay_item=(LinearLayout)getLayoutInflater().inflate(R.layout.yiliao_jiaona_item, yiliaojiaocun_fragment,false);
                            TextView year=(TextView)yiliao_pay_item.findViewById(R.id.year);//年度
                            TextView flag =(TextView)yiliao_pay_item.findViewById(R.id.flag); //标志
                            TextView type =(TextView)yiliao_pay_item.findViewById(R.id.type); //险种
                            TextView gerenjiaofei =(TextView)yiliao_pay_item.findViewById(R.id.gerenjiaofei); //个人缴费
                            TextView  danweijiaofei =(TextView)yiliao_pay_item.findViewById(R.id.danweijiaofei);//单位账户
                            TextView  danweitongchou =(TextView)yiliao_pay_item.findViewById(R.id.danweitongchou);

                            year.setText(information.getYear());
                            flag.setText(information.getFlag());
                            type.setText(information.getType());
                            gerenjiaofei.setText(information.getGerenjiaofei());
                            danweijiaofei.setText(information.getDanweizhanghu());
                            danweitongchou.setText(information.getDanweitongchou());

                            yiliaojiaocun_fragment.addView(yiliao_pay_item);
                        }
                    }

                    // As with the other detail lists, a failure ends only this list's loading
                    // state and leaves its rows empty.
                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(YibinShebaoSearch.this, "获取医疗缴存信息失败!", Toast.LENGTH_SHORT).show();
                        yiliao_pay_loading.setVisibility(View.GONE);
                    }
                });
                // This list is read through getRecordList(), not getRecords() as in the previous
                // reply, and its rows go into yanglaojiaocun_fragment.
                shebaoChaXunService.chaShebaoYanglaoPay(pNo,new ILifeJsonResponseInterface<YanglaoRecordList>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, YanglaoRecordList yanglaoRecordList) {
                        yanglao_pay_loading.setVisibility(View.GONE);
                        for (int i=0;i<yanglaoRecordList.getRecordList().size();i++){
                            YanglaoRecord information=yanglaoRecordList.getRecordList().get(i);
                            LinearLayout yanglao_pay_item=(LinearLayout)getLayoutInflater().inflate(R.layout.yanglao_jiaona_item,yanglaojiaocun_fragment,false);
                            TextView year=(TextView)yanglao_pay_item.findViewById(R.id.year);//年度
                            TextView flag =(TextView)yanglao_pay_item.findViewById(R.id.flag); //标志
                            TextView type =(TextView)yanglao_pay_item.findViewById(R.id.type); //险种
                            TextView paytype =(TextView)yanglao_pay_item.findViewById(R.id.paytype); //缴费类型
                            TextView gerenjiaofei =(TextView)yanglao_pay_item.findViewById(R.id.gerenjiaofei); //个人缴费
                            TextView  danweitongchou =(TextView)yanglao_pay_item.findViewById(R.id.danweitongchou);

                            year.setText(information.getYear());
                            flag.setText(information.getFlag());
                            type.setText(information.getType());
                            paytype.setText(information.getPaytype());
                            gerenjiaofei.setText(information.getGerenjiaofei());
                            danweitongchou.setText(information.getDanweijiaofei());
                            yanglaojiaocun_fragment.addView(yanglao_pay_item);
                        }
                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Toast.makeText(YibinShebaoSearch.this, "获取养老缴存信息失败!", Toast.LENGTH_SHORT).show();
                        yanglao_pay_loading.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(YibinShebaoSearch.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
                showWaitingDialog(false);
                yiliao_loading.setVisibility(View.GONE);
                yiliao_pay_loading.setVisibility(View.GONE);
                yanglao_loading.setVisibility(View.GONE);
                yanglao_pay_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each tab listener runs the same steps: ignore a click on the current tab, recolour all four
     * so exactly one is accent, then show the flipper child with the new index. Example: while tab
     * 0 is shown, a click on yanglaobaoxian_tab sets pageIndex to 2, colours that tab accent and
     * the other three black, and shows child 2; a second click on it changes nothing.
     */
    private void initView(){
        // Only the first tab is highlighted here, matching the initial pageIndex of 0 and the
        // child a ViewFlipper shows by default.
        yiliaobaoxian_tab.setTextColor(getResources().getColor(R.color.accent));
        yiliaobaoxian_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex!=0) {
                    pageIndex = 0;
                    yiliaobaoxian_tab.setTextColor(getResources().getColor(R.color.accent));
                    yiliaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    viewFlipper.setDisplayedChild(pageIndex);
                }
            }
        });
        yiliaojiaocun_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex!=1) {
                    pageIndex = 1;
                    yiliaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yiliaojiaocun_tab.setTextColor(getResources().getColor(R.color.accent));
                    yanglaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    viewFlipper.setDisplayedChild(pageIndex);
                }
            }
        });
        yanglaobaoxian_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex!=2) {
                    pageIndex = 2;
                    yiliaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yiliaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaobaoxian_tab.setTextColor(getResources().getColor(R.color.accent));
                    yanglaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    viewFlipper.setDisplayedChild(pageIndex);
                }
            }
        });
        yanglaojiaocun_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex!=3){
                    pageIndex=3;
                    yiliaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yiliaojiaocun_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaobaoxian_tab.setTextColor(getResources().getColor(R.color.black));
                    yanglaojiaocun_tab.setTextColor(getResources().getColor(R.color.accent));
                    viewFlipper.setDisplayedChild(pageIndex);
                }
            }
        });
    }

    /**
     * 显示或隐藏等待提示
     */
    private void showWaitingDialog(boolean show){
        if (show){
            waitinglinear.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden overlay takes no space in the layout.
            waitinglinear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests started through the service are cancelled when the screen is destroyed. loadData
        // runs only from onCreate, so returning to a stopped screen does not reload the data.
        shebaoChaXunService.cancelRequest(true);
    }
}
