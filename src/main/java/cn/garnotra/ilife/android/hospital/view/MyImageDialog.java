/*
 * Dialog that shows one bitmap in an image view. The bitmap is stored at construction and placed
 * into the view in onCreate, which runs when the dialog is first shown. showFromTop and
 * showFromRight set the window's animation and position, then show it.
 */
package cn.garnotra.ilife.android.hospital.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.garnotra.ilife.android.R;

/**
 * this class uses for what 二维码弹出框
 */
public class MyImageDialog extends Dialog {
    private Bitmap mBitmap;
    private ImageView mImage;
    private Context mContext;
    private Window window = null;

    public MyImageDialog(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_layout);
        mImage = ((ImageView) findViewById(R.id.my_qr_iv));
        // If the layout lacks this view id, the dialog still opens, but no bitmap is shown.
        if (mImage != null) {
            mImage.setImageBitmap(mBitmap);
        }
    }

    /**
     * Type 1 picks the from-top animation and type 2 the other one; any other value leaves the
     * window's animation unchanged. x and y are offsets applied to the window's layout attributes
     * before showing.
     */
    private void windowDeploy(int x, int y, int type) {
        window = getWindow(); // 得到对话框
        if (type == 1) {
            window.setWindowAnimations(R.style.dialogWindowAnimFormTop);
        } else if (type == 2) {
            window.setWindowAnimations(R.style.dialogWindowAnim); // 设置窗口弹出动画
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; // 这两句设置了对话框的位置.0为中间
        wl.y = y;
        window.setAttributes(wl);
    }

    public void showFromTop() {
        this.windowDeploy(0, 0, 1);
        this.show();
    }

    public void showFromRight() {
        this.windowDeploy(0, 0, 2);
        this.show();
    }

    @Override
    public void show() {
        super.show();
    }
}
