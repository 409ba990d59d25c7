/*
 * Shows a prompt asking the user to finish real-name verification; a touch outside closes it. One
 * button returns to login and the other opens the profile-editing screen. Each call to show builds
 * a new dialog, and the stored reference always points at the latest one.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

public class CompleteUserInformationWindow {
    private  MaterialDialog materialDialog;
    private Activity activity;

    public CompleteUserInformationWindow(Activity activity){
        this.activity=activity;
    }

    public void show(){
        materialDialog = new MaterialDialog(activity);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.setTitle("提示");
        materialDialog.setMessage("请完成实名认证后继续使用");
        // Both buttons dismiss the prompt first; re-login uses CLEAR_TOP, so if LoginActivity is
        // already in the task, the activities above it are cleared.
        materialDialog.setNegativeButton("重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        materialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(activity, UpdateUserActivity.class);
                activity.startActivity(intent);
            }
        });
        materialDialog.show();
    }

    /**
     * Does nothing if show has never been called.
     */
    public void dismiss(){
        if(materialDialog!=null){
            materialDialog.dismiss();
        }
    }
}
