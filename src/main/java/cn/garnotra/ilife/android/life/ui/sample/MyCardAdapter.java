/*
 * Adapter that turns a list of ILifeCard into coloured rows of the card list. Each row shows the
 * card number and has a trash button that removes the card from the list it was given. Tapping a
 * row stores that card as the application's current card, opens CategoryActivity and finishes the
 * host activity. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.ILifeCard;

import java.util.List;

class MyCardAdapter extends BaseAdapter {
    private List<ILifeCard> cardList;
    private Activity activity;

    public MyCardAdapter(Activity activity, List<ILifeCard> cardList) {
        this.activity = activity;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        int count = 0;
        if (cardList != null) {
            count = cardList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than the card, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with attachToRoot false lets the ListView attach the row itself. The holder
        // saves repeated findViewById calls when the view is reused.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.card_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.text = ((TextView) convertView.findViewById(R.id.cardname));
            viewHolder.btn = (Button) convertView.findViewById(R.id.trash);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind because a recycled view may still carry the colour
        // of its previous position.
        convertView.setBackgroundResource(getBackgroundByPosition(position));
        ILifeCard card = cardList.get(position);
        viewHolder.text.setText(card.getCardNum());


        // Listeners are rebound on every call so that a recycled view captures the current
        // position, not the one it was first created for.
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing by position shifts later cards up, and notifyDataSetChanged rebinds the
                // rows so their positions and colours match the new indices.
                cardList.remove(position);
                notifyDataSetChanged();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MyApplication) activity.getApplication())
                        .setCurrentCard(cardList.get(position));
                Intent intent = new Intent(activity,
                        CategoryActivity.class);
                activity.startActivity(intent);
                // The host activity is finished after CategoryActivity is started, so pressing
                // back skips the card list.
                activity.finish();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView text;
        public Button btn;
    }
    public  int getBackgroundByPosition(int position) {
        // The colours cycle every five rows: 0 is orange, 1 blue, 2 red, 3 purple and 4 green.
        // Position 7 gives 7 % 5 = 2, which is red.
        return
                position % 5 == 0 ? R.drawable.card_orange_shape :
                position % 5 == 1 ? R.drawable.card_blue_shape :
                position % 5 == 2 ? R.drawable.card_red_shape :
                position % 5 == 3 ? R.drawable.card_purple_shape :
                R.drawable.card_green_shape;
    }
}
