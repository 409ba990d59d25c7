/*
 * A plain Activity that declares no members.
 */
package cn.garnotra.ilife.android.hospital;

import android.app.Activity;

public class ClinicFeeQueryActivity extends Activity{

}
