/*
 * Compound view with minus and plus icons around a count that starts at 1. The minus icon never
 * takes the count below 1. initNumberPicker inflates the layout and routes icon clicks through
 * onClick to sub or add. Each of these updates the count, the text and the minus icon's enabled
 * look, then reports the new value to the listener. setNumber changes the value without notifying
 * anyone.
 */
package cn.garnotra.ilife.android.public_ui.ilife_number_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

public class ILifeNumberPicker extends LinearLayout implements View.OnClickListener{

    private View subContainer;
    private View addContainer;

    private ImageView sub;
    private ImageView add;
    private TextView data;

    private ILifeNumberPickerListener iLifeNumberPickerListener;

    /**
     * Starts at 1, but the text view shows whatever the layout holds until setNumber or a click
     * updates it.
     */
    private int number = 1;

    public ILifeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNumberPicker();
    }

    public ILifeNumberPicker(Context context) {
        this(context, null);
    }

    /**
     * Sets the value without notifying the listener. The minus icon shows disabled at 1 and
     * enabled otherwise.
     */
    public void setNumber(int number){
        this.number = number;
        data.setText(""+this.number);
        sub.setImageDrawable(getContext().getResources().getDrawable(number == 1
                ? R.drawable.ic_number_picker_sub_disable : R.drawable.ic_number_picker_sub_able));
    }

    public int getNumber(){
        return number;
    }

    /**
     * The minus icon is switched to enabled only when leaving 1, for example going from 1 to 2.
     * There is no upper limit, and the listener is told of every increase.
     */
    public void add(View v){
        if (number == 1){
            sub.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_number_picker_sub_able));
        }
        number++;
        data.setText(""+number);
        if (iLifeNumberPickerListener != null){
            iLifeNumberPickerListener.onILifeNumberPickerClicked(v, number);
        }
    }

    /**
     * At 1 the count stays the same and the listener is not called, but the disabled icon is
     * applied again. For example, going from 2 to 1 notifies the listener with 1 and then disables
     * the minus icon.
     */
    public void sub(View v){
        if (number > 1){
            number--;
            data.setText(""+number);
            if (iLifeNumberPickerListener != null){
                iLifeNumberPickerListener.onILifeNumberPickerClicked(v, number);
            }
            
        }
        if (number == 1){
            sub.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_number_picker_sub_disable));
        }
    }

    private void initNumberPicker(){
        // Inflated without a parent and then added as the only child, so it receives this layout's
        // default layout params from addView.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_number_picker, null);

        subContainer = v.findViewById(R.id.sub_container);
        addContainer = v.findViewById(R.id.add_container);
        sub = (ImageView) v.findViewById(R.id.sub_tv);
        add = (ImageView) v.findViewById(R.id.add_tv);
        data = (TextView) v.findViewById(R.id.number_picker_data);

        // Clicks are taken on the two icons themselves, not on their containers.
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
        addView(v);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two icon ids have any effect.
        switch (v.getId()){
            case R.id.sub_tv:
                sub(v);
                break;
            case R.id.add_tv:
                add(v);
                break;
        }
    }

    public void setiLifeNumberPickerListener(ILifeNumberPickerListener iLifeNumberPickerListener) {
        this.iLifeNumberPickerListener = iLifeNumberPickerListener;
    }

}
