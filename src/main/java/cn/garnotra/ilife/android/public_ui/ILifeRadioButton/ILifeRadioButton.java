package cn.garnotra.ilife.android.public_ui.ILifeRadioButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check button: a tap toggles it. The listener hears of every change of the checked state and,
 * after a tap, of the tap with the new state.
 */
public class ILifeRadioButton extends CheckBox {

    private ILifeRadiobuttonListener iLifeRadiobuttonListener;

    public ILifeRadioButton(Context context) {
        super(context);
    }

    public ILifeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setiLifeRadiobuttonListener(ILifeRadiobuttonListener iLifeRadiobuttonListener) {
        this.iLifeRadiobuttonListener = iLifeRadiobuttonListener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && iLifeRadiobuttonListener != null) {
            iLifeRadiobuttonListener.onCheckStateChanged(checked);
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (iLifeRadiobuttonListener != null) {
            iLifeRadiobuttonListener.onRadioButtonClicked(this, isChecked());
        }
        return handled;
    }
}
