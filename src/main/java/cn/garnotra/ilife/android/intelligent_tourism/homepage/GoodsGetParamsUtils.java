/*
 * Builds a GoodsGetParams asking for page 1 with 10 items of the given type, scenic id 1, empty
 * search text and sort type 0.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

public class GoodsGetParamsUtils {
    public static GoodsGetParams initParam(String type) {
        GoodsGetParams goodsGetParams = new GoodsGetParams();
        goodsGetParams.setPage(1);
        goodsGetParams.setPageSize(10);
        goodsGetParams.setScenicId(1L);
        goodsGetParams.setSearchContent("");
        goodsGetParams.setSortType(0);
        goodsGetParams.setType(type);
        return goodsGetParams;
    }
}
