/*
 * Wraps each endpoint of the tourism shop server, plus one WeChat prepay call on the u-health
 * server, as a method. Each method builds form parameters from name-value pairs and passes them,
 * with a Gson-typed JSON handler, to the inherited sendRequest or postRequest, returning the
 * request handle that call gives. The exception is getCountOfCart, which posts through the
 * inherited client with a raw handler the caller supplies. statementGood turns cart lines into an
 * order, and the order number it yields is what the later unifiedOrder, queryOrder,
 * changeOrderState, returnOrder and getOrderDetail calls take.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.RespondJson;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoodsCount;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderDetail;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderList;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayStatusClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ScenicInfo;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.UnifiedOrder;
import cn.garnotra.ilife.android.tool.UserUtils;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The tourism shop's server: scenic spots, goods, the cart, orders and their WeChat payment.
 * Orders are listed for the current user.
 */
public class ItHomePageService extends CheckInternetStateService {

    /**
     * Built by the Guice injector, which supplies the Context passed on to the superclass.
     */
    @Inject
    public ItHomePageService(Context context) {
        super(context);
    }

    /**
     * Wraps a callback in a JSON handler that parses the reply into the given type. A TypeToken
     * type keeps generic arguments that a plain Class literal would lose.
     */
    private <T> ILifeHttpJsonResponseHandler<T> handler(Type type, ILifeJsonResponseInterface<T> callBack) {
        return new ILifeHttpJsonResponseHandler<T>(type, callBack);
    }

    /**
     * Reads its arguments as name, value, name, value. For example, params("userId", "7", "id",
     * "3") gives userId=7 and id=3, and params() gives an empty set. An odd count throws
     * ArrayIndexOutOfBoundsException at the last name.
     */
    private static RequestParams params(String... namesAndValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    public ILifeHttpRequestHandler getScenicList(ILifeJsonResponseInterface<List<ScenicInfo>> callBack) {
        ILifeHttpJsonResponseHandler<List<ScenicInfo>> responseHandler = handler(new TypeToken<List<ScenicInfo>>() {
        }.getType(), callBack);
        // The handler is switched to array parsing, matching the List type given above.
        responseHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.ARRAY_TYPE);
        // This method and getGoodsAvailableType go through sendRequest, while the other typed
        // calls use postRequest.
        return sendRequest(ILifeConstants.IT_SCENIC_URL, params(), responseHandler);
    }

    public ILifeHttpRequestHandler getGoodsAvailableType(ILifeJsonResponseInterface<ItGenericTypeClass<Void, String>> callBack) {
        return sendRequest(ILifeConstants.IT_AVAILABLE_GOODS_TYPE, params(), handler(new TypeToken<ItGenericTypeClass<Void, String>>() {
        }.getType(), callBack));
    }

    public ILifeHttpRequestHandler getGoods(GoodsGetParams goodsGetParams, ILifeJsonResponseInterface<ItGenericClass<Goods>> callBack) {
        // Numbers are sent as decimal text. searchContent and type are sent as held, so a comma
        // list of type codes goes through unchanged.
        RequestParams params = params("page", String.valueOf(goodsGetParams.getPage()),
                "pageSize", String.valueOf(goodsGetParams.getPageSize()),
                "scenicId", String.valueOf(goodsGetParams.getScenicId()),
                "searchContent", goodsGetParams.getSearchContent(),
                "sortType", String.valueOf(goodsGetParams.getSortType()),
                "type", goodsGetParams.getType());
        return postRequest(ILifeConstants.IT_GOODS_URL, params, handler(new TypeToken<ItGenericClass<Goods>>() {
        }.getType(), callBack));
    }

    /**
     * The answer is the count as plain text.
     */
    public void getCountOfCart(String userId, AsyncHttpResponseHandler responseHandler) {
        // Goes straight to the inherited client, so no request handle is returned and the caller's
        // handler receives the raw response body.
        client.post(getServiceContext(), ILifeConstants.IT_COUNT_SHOPPING_CART, params("userId", userId), responseHandler);
    }

    public ILifeHttpRequestHandler getCartGoods(String userId, ILifeJsonResponseInterface<ItGenericTypeClass<CartGoods, CartGoodsCount>> callBack) {
        return postRequest(ILifeConstants.IT_SHOPPING_CART, params("userId", userId), handler(new TypeToken<ItGenericTypeClass<CartGoods, CartGoodsCount>>() {
        }.getType(), callBack));
    }

    /**
     * Sends the line's quantity and, when picked, its new date and time.
     */
    public ILifeHttpRequestHandler updateGood(CartGoods cartGoods, ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> callBack) {
        // date and time are the line's transient choices, which stay null until they are set on
        // the CartGoods.
        RequestParams params = params("id", String.valueOf(cartGoods.getId()), "quantity", String.valueOf(cartGoods.getQuantity()),
                "date", cartGoods.getDate(), "time", cartGoods.getTime());
        return postRequest(ILifeConstants.IT_SHOPPING_CART_UPDATE, params, operating(callBack));
    }

    public ILifeHttpRequestHandler deleteGood(String userId, String id, ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> callBack) {
        return postRequest(ILifeConstants.IT_SHOPPING_CART_DELETE, params("userId", userId, "id", id), operating(callBack));
    }

    /**
     * Makes an order of the cart lines (comma list of ids); RI is the order number.
     */
    public ILifeHttpRequestHandler statementGood(String cartIds, ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> callBack) {
        // cartIds is sent unchanged in a single cartId field, for example "12,15" for two lines.
        return postRequest(ILifeConstants.IT_SHOPPING_CART_STATEMENT, params("cartId", cartIds), operating(callBack));
    }

    public ILifeHttpRequestHandler returnOrder(String orderNum, String reason, ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> callBack) {
        return postRequest(ILifeConstants.IT_CANCEL_ORDER, params("orderNumber", orderNum, "reason", reason), operating(callBack));
    }

    /**
     * Shared by the cart and order operations whose reply is read only for its RN status and RI
     * message.
     */
    private ILifeHttpJsonResponseHandler<ItGenericTypeClass<Void, Void>> operating(ILifeJsonResponseInterface<ItGenericTypeClass<Void, Void>> callBack) {
        return handler(new TypeToken<ItGenericTypeClass<Void, Void>>() {
        }.getType(), callBack);
    }

    public ILifeHttpRequestHandler unifiedOrder(String orderNum, ILifeJsonResponseInterface<ItPayClass> callBack) {
        // This overload asks the tourism server and parses into ItPayClass. Because ItPayClass is
        // not generic, its Class literal is enough and no TypeToken is needed.
        return postRequest(ILifeConstants.IT_UNIFEID_ORDER, params("orderNumber", orderNum), handler(ItPayClass.class, callBack));
    }

    /**
     * A WeChat prepay for an order of the web shop, on the u-health server; fee in cents.
     */
    public ILifeHttpRequestHandler unifiedOrder(String userId, String fee, String orderNo, String title, String source,
                                                ILifeJsonResponseInterface<AppClassGeneric<UnifiedOrder>> callBack) {
        // Targets the u-health server's unified-order endpoint. fee is passed as given, for
        // example "1990" for 19.90 yuan, and the reply comes wrapped in AppClassGeneric.
        RequestParams params = params("userId", userId, "fee", fee, "orderNumber", orderNo, "title", title, "source", source);
        return postRequest(ILifeConstants.XZY_UNIFIED_ORDER, params, handler(new TypeToken<AppClassGeneric<UnifiedOrder>>() {
        }.getType(), callBack));
    }

    public ILifeHttpRequestHandler queryOrder(String orderNum, ILifeJsonResponseInterface<ItPayStatusClass> callBack) {
        // The pay state of the order comes back in the reply's resultMark.
        return postRequest(ILifeConstants.IT_ORDER_QUERY, params("orderNumber", orderNum), handler(ItPayStatusClass.class, callBack));
    }

    /**
     * Tells the server that WeChat has answered the order paid.
     */
    public ILifeHttpRequestHandler changeOrderState(String orderNum, ILifeJsonResponseInterface<RespondJson> callBack) {
        // The reply's result text can be read with VerifyUtil.checkResult and then parsed with
        // VerifyUtil.parseNotifyJson.
        return postRequest(ILifeConstants.IT_CHANGE_ORDER_STATE, params("orderNumber", orderNum), handler(RespondJson.class, callBack));
    }

    public ILifeHttpRequestHandler getOrderList(String type, int page, int size, ILifeJsonResponseInterface<ItGenericTypeClass<ItOrderList, Void>> callBack) {
        // The user id comes from UserUtils.getItUser() rather than from a parameter, so the list
        // is always the current user's.
        RequestParams params = params("userId", UserUtils.getItUser(), "type", type, "page", String.valueOf(page), "pageSize", String.valueOf(size));
        return postRequest(ILifeConstants.IT_SHOPPING_ORDER_LIST, params, handler(new TypeToken<ItGenericTypeClass<ItOrderList, Void>>() {
        }.getType(), callBack));
    }

    public ILifeHttpRequestHandler getOrderDetail(String orderNum,
                                                  ILifeJsonResponseInterface<ItGenericTypeClass<ItOrderDetail.ItOrderListDetail, ItOrderDetail.ItOrderObjectDetail>> callBack) {
        // The detail reply holds a list of one type and an object of another, which is why the
        // two-type wrapper is used.
        return postRequest(ILifeConstants.IT_SHOPPING_ORDER_DETAIL, params("orderNumber", orderNum), handler(new TypeToken<ItGenericTypeClass<ItOrderDetail.ItOrderListDetail, ItOrderDetail.ItOrderObjectDetail>>() {
        }.getType(), callBack));
    }
}
