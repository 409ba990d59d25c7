package cn.garnotra.ilife.android.intelligent_tourism.core.util;

import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.OrderState;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;

import java.util.List;

/**
 * The refresh flags of the order lists, and the goods types by their codes.
 */
public class ItOrderStateUtils {

    public static void setAllOrderState(List<OrderState> orderStates, boolean isNeedRefresh) {
        for (OrderState orderState : orderStates) {
            orderState.setIsNeedRefresh(isNeedRefresh);
        }
    }

    /**
     * The flag of the order list of this type, or null.
     */
    public static OrderState getOrderStateByType(List<OrderState> orderStates, int type) {
        for (OrderState orderState : orderStates) {
            if (orderState.getType() == type) {
                return orderState;
            }
        }
        return null;
    }

    /**
     * The goods type of a code "01".."06", or null. ALL_GOODS and SCIENCES stand for no single code.
     */
    public static AvailableGoodsType parseStringType(String code) {
        for (AvailableGoodsType type : AvailableGoodsType.values()) {
            if (type != AvailableGoodsType.ALL_GOODS && type != AvailableGoodsType.SCIENCES
                    && type.getTypeCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}
