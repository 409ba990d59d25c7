package cn.garnotra.ilife.android.life.message;

import android.content.Context;

import cn.garnotra.ilife.android.tool.TextManager;

/**
 * The system messages kept between visits of the message centre, in a private file of the app.
 */
public class SystemMessageCache extends TextManager {

    public SystemMessageCache(Context context, String fileName) {
        super(context, fileName);
    }
}
