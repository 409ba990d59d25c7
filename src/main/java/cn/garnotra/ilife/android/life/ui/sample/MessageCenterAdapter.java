package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.SystemMessage;

import java.util.List;

/**
 * Rows of the message centre: title, date and content of each message; a tap opens it in
 * MessageCenterDetailActivity.
 */
public class MessageCenterAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<SystemMessage> messages;

    public MessageCenterAdapter(Activity activity, List<SystemMessage> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.message_center_item, parent, false);
        }
        final SystemMessage message = messages.get(position);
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
