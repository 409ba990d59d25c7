/*
 * Confirmation dialog shown before the card login screen. show builds a MaterialDialog whose
 * positive button dismisses it and starts AccountLoginChooseCardActivity for a result with that
 * activity's REQUEST_CODE, so the outcome reaches the given activity's onActivityResult. The
 * negative button only dismisses the dialog.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 生活服务登录弹窗
 */
public class AccountLoginChooseWindow {
    private Activity activity;
    private MaterialDialog materialDialog; // 提示框
    public AccountLoginChooseWindow(Activity activity){
        this.activity = activity;
    }
    public void show(){

        // Each call builds a new dialog and replaces the reference that dismiss acts on.
        materialDialog = new MaterialDialog(activity);
        // ----------------提示框----------------
        materialDialog
                .setMessage("此功能需要使用慧生活卡片，您准备好卡片了吗?")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        Intent intent = new Intent(activity,AccountLoginChooseCardActivity.class);
                        activity.startActivityForResult(intent,AccountLoginChooseCardActivity.REQUEST_CODE);
                    }
                })
                .setNegativeButton(
                        "否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
        // ----------------提示框---------------
        materialDialog.show();


    }
    public void dismiss(){
        // Before the first show the field is null, so the call does nothing.
        if(materialDialog!=null){
           materialDialog.dismiss();
        }
    }
}
