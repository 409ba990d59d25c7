/*
 * Wraps a one-button notice dialog: the constructor builds it from the notice_dialog layout with
 * the given message, and showDialog and dismiss forward to it. Pressing the confirm view closes
 * the dialog and then calls the listener, if one has been set.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.LightAlertDialog;

public class NoticeDialog {
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Read at click time, so a listener set after construction or after showDialog still takes
     * effect; when it is null, confirm only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener{
        void onConfirm();
    }

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public NoticeDialog(Activity activity, String messageStr){
        this.activity = activity;
        dialog = LightAlertDialog.create(activity);
        dialog.setInverseBackgroundForced(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.notice_dialog, null);
        TextView message = (TextView)view.findViewById(R.id.message);
        message.setText(messageStr);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closed.
                dialog.dismiss();
                if (onConfirmListener != null){
                    onConfirmListener.onConfirm();
                }
            }
        });
        dialog.setView(view);
    }

    public void showDialog(){
        if (dialog != null){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }
}
