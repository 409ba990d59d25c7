package cn.garnotra.ilife.android.chip_life.pojo;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderDetail;

import java.util.List;

/**
 * 享之游订单 sent by the tourism page: the order header and its goods, as in an order detail.
 */
public class XZYOrderInfo {

    private ItOrderDetail.ItOrderObjectDetail obj;
    private List<ItOrderDetail.ItOrderListDetail> list;

    public ItOrderDetail.ItOrderObjectDetail getObj() {
        return obj;
    }

    public List<ItOrderDetail.ItOrderListDetail> getList() {
        return list;
    }
}
