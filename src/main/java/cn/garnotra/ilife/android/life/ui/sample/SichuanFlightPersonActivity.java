/*
 * Shows the signed-in member's profile from the LoginResult passed in the intent. The fields read
 * from it are name, sex, first certificate number, mobile phone and two mile balances. A tip line
 * ends in a clickable "兑换历史" link, which opens SichuanFlightExchangeHistoryActivity and passes on
 * the same LoginResult. The screen depends on the "loginResult" extra being set by the login
 * screen.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.sichuanflight.LoginResult;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sichuanflight_person)
public class SichuanFlightPersonActivity extends YMRoboActionBarActivity {
    private Toolbar toolbar;
    private LoginResult loginResult;
    @InjectView(R.id.warn)
    private TextView warn;
    @InjectView(R.id.name)
    private TextView name;
    @InjectView(R.id.sex)
    private TextView sex;
    @InjectView(R.id.id_Num)
    private TextView id_Num;
    @InjectView(R.id.phone)
    private TextView phone;
    @InjectView(R.id.ValidMiles)
    private TextView ValidMiles;
    @InjectView(R.id.BalanceMiles)
    private TextView BalanceMiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("川航里程");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This must be read before initView(), which dereferences it for every field and for the
        // link.
        loginResult = (LoginResult) getIntent().getSerializableExtra("loginResult");
        initView();
    }

    private void initView() {
        // The fixed tip text is set first, so append() below adds the link at its end.
        warn.setText("温馨提示：积分兑好礼，当您达到一定的积分时，就可以兑换你喜爱的礼品！点击查看");
        String clickString = "兑换历史";
        SpannableString click = new SpannableString(clickString);
        // The click handler forwards the same LoginResult under the same key, so the history
        // screen can get the member ID.
        click.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SichuanFlightPersonActivity.this,SichuanFlightExchangeHistoryActivity.class);
                intent.putExtra("loginResult",loginResult);
                startActivity(intent);
            }
        }, 0, clickString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        warn.append(click);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        warn.setMovementMethod(LinkMovementMethod.getInstance());
        // The last name is joined directly with the first name, with no separator.
        name.setText(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getCN_LastName() + loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getCN_FirstName());
        // Only "M" gives the male label; any other value shows the female label.
        if (loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getSex().equals("M"))
            sex.setText("男");
        else
            sex.setText("女");
        // Only the first certificate is shown, so the array must hold at least one entry.
        id_Num.setText(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getCertificateInfo()[0].getCertNumber());
        phone.setText(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getMobilePhone());
        ValidMiles.setText(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getValidMiles());
        BalanceMiles.setText(loginResult.getMemberWebLoginResponseForClient().getMemberWebLoginInfo().getBalanceMiles());
    }
}
