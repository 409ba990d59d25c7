package cn.garnotra.ilife.android.intelligent_tourism.goods_detail;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsUtils {
    public static List<String> createImageUrlByName(int[] imageIds) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            int id = imageIds[i];
            String url = "http://203.0.113.10:5678/anze-weixin2-ui/hsh/image/" + String.valueOf(id);
            list.add(url);
        }
        return list;
    }
}
