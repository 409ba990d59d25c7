/*
 * Fills each message-centre row from a SystemMessage and makes the whole row open
 * MessageCenterDetailActivity. The SystemMessage itself is passed as the Serializable "message"
 * extra. Rows are inflated only when there is no recycled view to reuse.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.life.model.SystemMessage;

import java.util.List;

/**
 * Rows of the message centre: title, date and content of each message; a tap opens it in
 * MessageCenterDetailActivity.
 */
public class MessageCenterAdapter extends BaseListAdapter<SystemMessage> {

    /**
     * This is kept as an Activity, not a plain Context, so startActivity can be called on it
     * without adding a new-task flag.
     */
    private final Activity activity;

    public MessageCenterAdapter(Activity activity, List<SystemMessage> messages) {
        super(activity, messages);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; title, time, content and the click listener are all
        // set again below, so nothing from its previous message remains.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.message_center_item, parent, false);
        }
        // This is final because the click listener below captures it, tying each tap to the
        // message of this position.
        final SystemMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.time)).setText(message.getDate());
        ((TextView) convertView.findViewById(R.id.content)).setText(message.getContent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MessageCenterDetailActivity.class);
                intent.putExtra("message", message);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
