/*
 * Base RoboActivity that offers subclasses one progress dialog and one two-button MaterialDialog.
 * The progress dialog is created once, then reused and relabelled on later calls. The confirmation
 * dialog is replaced on every showDialog call, and each of its buttons dismisses it before handing
 * the click to the caller's listener.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.ProgressDialog;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

import roboguice.activity.RoboActivity;

public class MyBaseRoboActivity extends RoboActivity {
    private ProgressDialog      baseActivityProgress;
    private MaterialDialog baseActivityDialog;

    public MyBaseRoboActivity() {
        super();
    }

    /**
     * The first call creates a non-cancelable ProgressDialog. Later calls only change its message
     * and show the same instance again.
     */
    public void showProgress(String msg){
        if(baseActivityProgress!=null){
            baseActivityProgress.setMessage(msg);
            baseActivityProgress.show();
        }else {
            baseActivityProgress = new ProgressDialog(this);
            baseActivityProgress.setMessage(msg);
            baseActivityProgress.setCancelable(false);
            baseActivityProgress.show();
        }
    }

    public void dismissProgress(){
        if(baseActivityProgress!=null){
            baseActivityProgress.dismiss();
        }
    }
    public void showDialog(String title, String msg, String negativeText, String positiveText, final View.OnClickListener negativeCB, final  View.OnClickListener positiveCB){
        // Any dialog still open is closed first, so at most one MaterialDialog is tracked by this
        // activity at a time.
        dismissDialog();
        baseActivityDialog =  new MaterialDialog(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so a callback that
                        // calls showDialog again starts from a cleared field. Both listeners
                        // passed in must be non-null, since each is invoked unconditionally.
                        dismissDialog();
                        positiveCB.onClick(v);
                    }
                })
                .setNegativeButton(negativeText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        negativeCB.onClick(v);
                    }
                });
        baseActivityDialog.show();
    }
    public void dismissDialog(){
        if(baseActivityDialog!=null){
            baseActivityDialog.dismiss();
            // Clearing the reference lets dismissDialog be called repeatedly without dismissing an
            // old dialog twice.
            baseActivityDialog = null;
        }
    }
}
