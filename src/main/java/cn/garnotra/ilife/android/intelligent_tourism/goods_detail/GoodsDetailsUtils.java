/*
 * Turns numeric image ids into image URLs on the configured server, one per id in input order. For
 * id 7 the URL ends in /hsh/image/7, and an empty array gives an empty list.
 */
package cn.garnotra.ilife.android.intelligent_tourism.goods_detail;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsUtils {
    public static List<String> createImageUrlByName(int[] imageIds) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            int id = imageIds[i];
            String url = "http://" + ILifeConstants.SERVER + ":5678/anze-weixin2-ui/hsh/image/" + String.valueOf(id);
            list.add(url);
        }
        return list;
    }
}
