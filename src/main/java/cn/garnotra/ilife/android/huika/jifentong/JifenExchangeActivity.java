/*
 * An Android screen that turns the user's points into money at 100 points per unit, with a
 * verification code sent to the user's phone. Digits come from a custom on-screen keypad, and the
 * system keyboard is suppressed. onCreate reads the point balance from the launching intent, then
 * sets up the views and listeners. The code button calls getIdentify and starts a 60-second
 * countdown whose ticks reach the label through the handler. The confirm button checks the amount
 * and opens a dialog. Its positive button calls exchangeMoney, which fetches the account id and
 * then calls exchange. On success, exchange returns the new totals to the caller with RESULT_OK.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.AddIntegrateResponse;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.huika.jifentong.widget.PasswordView;
import cn.garnotra.ilife.android.tool.EditTextBack;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import java.lang.reflect.Method;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_jifenshangcheng_jifen_exchange)
public class JifenExchangeActivity extends RoboActivity {

    public static int REQUEST=6;

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;
    @InjectView(R.id.et)
    private EditText et;
    @InjectView(R.id.keyboard)
    private PasswordView passwordView;
    @InjectView(R.id.btn)
    private TextView btn;
    @InjectView(R.id.total_tv)
    private TextView total_tv;
    @InjectView(R.id.get_all)
    private TextView get_all;
    @InjectView(R.id.error)
    private TextView error;
    /**
     * Kept as a field so the dialog's own positive-button listener can dismiss it. showAlert
     * assigns it before showing the dialog, so it is set by the time that button can be pressed.
     */
    private AlertDialog alert;
    @InjectView(R.id.get_identify)
    private TextView identifyTv;
    @InjectView(R.id.identify_et)
    private EditText identifyEt;
    /**
     * The current countdown. It stays null until the first code request, and each click replaces
     * it. It is cancelled when the request fails and in onDestroy.
     */
    private MyCountDownTimer myDown;
    /**
     * Message codes for the handler. FINISH_DOWN restores the code button, and DOWN_TIMER updates
     * its seconds label.
     */
    private static final int FINISH_DOWN=1000;
    private static final int DOWN_TIMER=1001;

    /**
     * The point balance passed in by the caller. It caps what can be exchanged, and the remainder
     * after an exchange is computed from it.
     */
    private int jifen;
    private AppointmentServiceVer1 appointmentServiceVer1;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0. Then the maximum is 0, the label says nothing can be exchanged,
        // and every positive amount is rejected as more than the balance.
        jifen = getIntent().getIntExtra("jifen",0);
        appointmentServiceVer1 = new AppointmentServiceVer1(this);
        // This runs after super.onCreate because it calls methods on the injected fields et and
        // identifyEt.
        forbidInput();
        initView();
    }

    private void initView()
    {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);

        title.setText("积分商城");
        View back = toolbar.findViewById(R.id.ilife_back);


        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                JifenExchangeActivity.this.finish();
            }
        });
        identifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identifyTv.setTextColor(getResources().getColor(R.color.event_color_01));
                identifyTv.setText("60秒后重新获取");
                identifyTv.setClickable(false);
                identifyEt.requestFocus();
                getIdentify();
                // The button stays unclickable until the timer's onFinish or a failed request
                // re-enables it through the handler. The timer runs 60 s and ticks each second.
                myDown = new MyCountDownTimer(60000,1000);
                myDown.start();
                Toast.makeText(JifenExchangeActivity.this,"获取验证码",Toast.LENGTH_SHORT).show();
            }
        });

        // Each keypad callback edits whichever of the two fields has focus and inserts at the
        // cursor, so the custom keypad stands in for the suppressed system keyboard.
        passwordView.afterNum = new PasswordView.AfterNum()
        {
            @Override
            public void afterNum(String num)
            {
                if(et.hasFocus())et.getText().insert(et.getSelectionStart(), num);
                if(identifyEt.hasFocus()) identifyEt.getText().insert(identifyEt.getSelectionStart(),num);
            }
        };
        passwordView.afterPoint = new PasswordView.AfterPoint()
        {
            @Override
            public void afterPoint()
            {
                // The point is inserted only while the amount field holds no '.'. Any amount with
                // a point later fails Integer.parseInt in checkNumber, so confirming shows the
                // format toast.
                if(et.getText().toString().indexOf(".") == -1){
                    if(et.hasFocus()) et.getText().insert(et.getSelectionStart(), ".");
                    if(identifyEt.hasFocus()) identifyEt.getText().insert(identifyEt.getSelectionStart(),".");
                }
            }
        };
        passwordView.afterDelete = new PasswordView.AfterDelete()
        {
            @Override
            public void afterDelete()
            {
                if(et.hasFocus()) {
                    String text = et.getText().toString();
                    // Deletes only when there is text and the cursor is past its start; pressing
                    // delete at position 0 does nothing.
                    if (text.length() > 0 && et.getSelectionStart() > 0)
                    {
                        EditTextBack.deleteEditChar(et);
                    }
                }
                if(identifyEt.hasFocus()){
                    String text = identifyEt.getText().toString();
                    if(text.length()>0&&identifyEt.getSelectionStart()>0){
                        EditTextBack.deleteEditChar(identifyEt);
                    }
                }
            }
        };

        btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // The checks run in this order: empty, unparseable (-1), above the balance, below
                // the 100 minimum. For example, with jifen 350, an input of 250 passes every check
                // and reaches showAlert(250, 200).
                if (EditTextNullCheck.isEditNull(et))
                {
                    Toast.makeText(JifenExchangeActivity.this, "你的输入为空", Toast.LENGTH_SHORT).show();
                } else
                {
                    int inputNUm = checkNumber();
                    if (inputNUm == -1) Toast.makeText(JifenExchangeActivity.this, "数字格式不对", Toast.LENGTH_SHORT).show();
                    else if (inputNUm > jifen) Toast.makeText(JifenExchangeActivity.this, "积分不足", Toast.LENGTH_SHORT).show();
                    else if (inputNUm < calcuteMin()) Toast.makeText(JifenExchangeActivity.this, "输入积分太少", Toast.LENGTH_SHORT).show();
                   else
                    {
                        // Integer division rounds the amount down to a multiple of 100, so 250 /
                        // 100 * 100 = 200 and 300 stays 300.
                        showAlert(inputNUm,inputNUm / 100 * 100);
                    }
                }
            }
        });

        total_tv.setText("当前积分"+jifen + ",");
        // The largest exchangeable multiple of 100: a balance of 350 gives 300, and a balance of
        // 99 gives 0, which selects the cannot-exchange label.
        int max =  jifen/ 100 * 100;
        if (max > 0)
        {
            get_all.setText("最多兑换" + max+"积分");
        } else
        {
            get_all.setText("不能兑换" );
        }
        get_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Fills in the maximum only when the balance reaches the 100 minimum; otherwise
                // the click does nothing.
                if(jifen >= calcuteMin())et.setText("" + max);

            }
        });
        // Focuses the amount field so the first keypad presses go there, not to the code field.
        et.requestFocus();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the timer and drops queued messages so that no tick or finish message updates
        // identifyTv after the activity is destroyed.
        if (myDown != null) myDown.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The fixed minimum is 100 points, the cost of one money unit in showAlert's positive handler.
     */
    private int calcuteMin()
    {
        return 100;
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects: a decimal point such as "12.5", or a value
     * past the int range. The button handler treats -1 as a format error.
     */
    private int checkNumber()
    {
        int i = -1;
        try
        {
            i = Integer.parseInt(et.getText().toString());
        } catch (Exception e)
        {
        }

        return i;
    }

    /**
     * Created as a field while the activity is constructed, so handleMessage runs on the main
     * thread. Both the timer and the failure callback change the button only through these
     * messages.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FINISH_DOWN:
                    identifyTv.setText("获取验证码");
                    identifyTv.setTextColor(getResources().getColor(R.color.event_color_04));
                    identifyTv.setClickable(true);//按钮可点击
                    break;
                case DOWN_TIMER:
                    // obj holds the whole seconds left, which onTick computes as
                    // millisUntilFinished / 1000.
                    identifyTv.setText(msg.obj.toString() + "秒后重新获取");//显示倒数秒数
                    break;
            }
        }
    };

    private void showAlert(final int inputnumber,final int calcutenumber)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = null;
        // The dialog text suggests the rounded amount when the input is not a multiple of 100 and
        // confirms it otherwise. Either way, "continue" exchanges calcutenumber: an input of 250
        // exchanges 200.
        if (inputnumber != calcutenumber)
        {
            message = "输入的积分数量不能兑换成整数的K币，建议兑换" +calcutenumber + "个积分";
        } else
        {
            message = "您将兑换" +calcutenumber + "积分";
        }
        builder.setMessage(message);
        builder.setNegativeButton("放弃", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

            }
        });
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Each 100 points is one money unit: 200 points give money 2, and with jifen 350
                // the new balance sent back is 150. The code is read from the code field when the
                // button is clicked.
                int money = calcutenumber / 100;
                exchangeMoney("" + money, jifen - calcutenumber, "" + calcutenumber, identifyEt.getText().toString());
                alert.dismiss();
            }
        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Posts the whole seconds left on each one-second tick and FINISH_DOWN at the end, all through
     * the activity's handler.
     */
    public class MyCountDownTimer extends CountDownTimer {
        @Override
        public void onTick(long millisUntilFinished) {
            Message message = new Message();
            message.what = DOWN_TIMER;
            message.obj = millisUntilFinished / 1000;
            handler.sendMessage(message);
        }
        @Override
        public void onFinish() {
            handler.sendEmptyMessage(FINISH_DOWN);
        }
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Asks the service to send a code to the current user's phone. Success is ignored, because the
     * countdown already runs. Failure cancels the countdown and re-enables the button at once.
     */
    private void getIdentify(){
        appointmentServiceVer1.getIdentity(MyApplication.getInstance().getCurrentUser().getPhone(), new ILifeJsonResponseInterface<String>() {
            @Override
            public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, String s) {

            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (myDown != null) myDown.cancel();
                handler.sendEmptyMessage(FINISH_DOWN);
                Toast.makeText(JifenExchangeActivity.this,"获取验证码失败:"+i,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The first step of the exchange: the account id comes from the integrate query, and only a
     * successful query goes on to exchange with the same amounts and code.
     */
    private void exchangeMoney(String money,int newjifen,String points,String code){
        appointmentServiceVer1.queryIntegrate(new ILifeJsonResponseInterface<IntegrateAccount>() {
            @Override
            public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, IntegrateAccount integrateAccount) {
                exchange(integrateAccount.getAccountId()+"",money,points,newjifen,code);
            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(JifenExchangeActivity.this,"错误:"+i,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Status "00" counts as success. The new point total and the returned balance are added as
     * strings to the intent that started this activity, which is returned with RESULT_OK before
     * finishing. Any other status is shown to the user in a toast.
     */
    private void exchange(String accoutId,String money,String points,int newjifen,String code){
        appointmentServiceVer1.addIntegrate(accoutId, money, points, code, new ILifeJsonResponseInterface<AddIntegrateResponse>() {
            @Override
            public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, AddIntegrateResponse addIntegrateResponse) {
                if(addIntegrateResponse == null){
                    Toast.makeText(JifenExchangeActivity.this,"错误:"+i,Toast.LENGTH_SHORT).show();
                }else{
                    if(addIntegrateResponse.getMessageStatus().equals("00")){
                        Toast.makeText(JifenExchangeActivity.this,"兑换成功",Toast.LENGTH_SHORT).show();
                        Intent intent = JifenExchangeActivity.this.getIntent();
                        intent.putExtra("newjifen",newjifen+"");
                        intent.putExtra("balance",addIntegrateResponse.getBalance().toString());
                        setResult(RESULT_OK, intent);
                        JifenExchangeActivity.this.finish();
                    }else{
                        Toast.makeText(JifenExchangeActivity.this,"兑换失败+["+addIntegrateResponse.getMessageStatus()+"]",Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toast.makeText(JifenExchangeActivity.this,"错误:"+i,Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Keeps the system soft keyboard hidden so input comes only from the custom keypad
    private void forbidInput()
    {
        // Window-level hiding covers the initial state; the per-field calls below stop the
        // keyboard from opening when a field gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        int currentVersion = Build.VERSION.SDK_INT;
        // The per-field method that stops the keyboard opening on focus has a different name on
        // different API levels, so it is looked up by name.
        if (currentVersion >= 16)
        {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= 14)
        {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null)
        {
            // Below API 14 the fields get a null input type instead. The keypad still writes
            // through getText().insert, which does not depend on the input type.
            et.setInputType(InputType.TYPE_NULL);
            identifyEt.setInputType(InputType.TYPE_NULL);
        } else
        {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try
            {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(et, false);
                setShowSoftInputOnFocus.invoke(identifyEt, false);
            } catch (Exception e)
            {
                // A failed lookup or call is only logged; the window-level hiding set above still
                // applies.
                e.printStackTrace();
            }
        }

    }

}
