/*
 * Test screen that sends one fixed command to a tapped NFC card and prints the hex reply to
 * standard output. onCreate fetches the default adapter. onResume enables foreground dispatch with
 * the filters and tech lists from DorletecConfig and onPause disables it, so tag intents reach
 * onNewIntent only while this screen is resumed. Each discovered tag is wrapped in a KonaCard and
 * passed to sendApduTest.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.tool.GHPublic;

import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;

import java.io.IOException;

public class APDUTestActivity extends Activity{
    private NfcAdapter mNfcAdapter;
    /**
     * Hex text that GHPublic converts to bytes before it is transmitted.
     */
    private String apdu="FFCA010000";
    private String cplc="00CA9F7F2A";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNFCAdapter();
    }

    /**
     * NFC设备初始化
     */
    private void initNFCAdapter() {
        // NFC设备初始化
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Without an adapter the screen stays open, onResume and onPause skip every NFC call, and
        // the failure is also recorded on the application.
        if(mNfcAdapter == null) {
            Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication)getApplication()).addNfcException("不支持nfc");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mNfcAdapter != null) {
            // FLAG_ACTIVITY_SINGLE_TOP makes dispatch reuse this running instance, so the tag
            // arrives in onNewIntent instead of starting a new copy.
            PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_TECH_DISCOVERED intents are handled; any other action is ignored.
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // 读卡之后关闭游客模式
            ((MyApplication)getApplication()).setGuest(false);
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                KonaCard mKonaCard=new KonaCard(tag);
                sendApduTest(mKonaCard);
            } catch (KonaNException e) {
                e.printStackTrace();
            }

        }
    }

    public void sendApduTest(final KonaCard mKonaCard){

        try {
            System.out.println("--->start");
            byte[] buf= GHPublic.convertStringToByteArray(apdu);
            // transmit runs on the calling thread, which is the main thread when reached from
            // onNewIntent; a null reply prints only the marker.
            byte[] buff= KonaCardManager.getInstance().transmit(mKonaCard,buf);
            if(buff==null){
                System.out.println("--->");
            }else{
                System.out.println("--->"+GHPublic.convertByteArrayToHexString(buff));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
