/*
 * Sends two POST requests to the goods back end: one fetches a goods item's details, the other
 * adds a goods item to the shopping cart. Each method builds a JSON response handler from a Gson
 * type token and the caller's callback interface, fills RequestParams, and passes url, params and
 * handler to postRequest from CheckInternetStateService. It returns the resulting
 * ILifeHttpRequestHandler to the caller. The parsed reply reaches the caller only through the
 * interface it passed in.
 */
package cn.garnotra.ilife.android.intelligent_tourism.goods_detail;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.CheckInternetStateService;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.GoodsDetails;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOperatingClass;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

public class GoodsDetailService extends CheckInternetStateService {

    /**
     * Guice injects this constructor, and the Context goes straight to the base service.
     */
    @Inject
    public GoodsDetailService(Context context) {
        super(context);
    }

    public ILifeHttpRequestHandler getGoodsDetails(final long goodsId, String type
            , ILifeJsonResponseInterface<ItGenericClass<GoodsDetails>> goodsDetailsInterface) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
        // ItGenericClass<GoodsDetails> instead of losing GoodsDetails to erasure.
        Type goodsDetailsType = new TypeToken<ItGenericClass<GoodsDetails>>() {
        }.getType();
        ILifeHttpJsonResponseHandler<ItGenericClass<GoodsDetails>> goodsDetailsHandler
                = new ILifeHttpJsonResponseHandler<>(goodsDetailsType, goodsDetailsInterface);
        // Selects the handler's OBJECT_TYPE parse mode to match the single ItGenericClass that the
        // type token describes.
        goodsDetailsHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);

        RequestParams requestParams = new RequestParams();
        // RequestParams.add takes strings, so the long id is sent as decimal text; for example, 42
        // becomes "42".
        requestParams.add("id", String.valueOf(goodsId));
        requestParams.add("type", type);

        // The host comes from ILifeConstants.SERVER, and port 5678 and the path are fixed; the
        // add-to-cart URL below uses the same host, port and path prefix.
        String url = "http://" + ILifeConstants.SERVER + ":5678/anze-weixin2-ui/hsh/goods/getGoodsDetails";

        return postRequest(url, requestParams, goodsDetailsHandler);
    }

    public ILifeHttpRequestHandler addGood2Cart(AddCartParams itAddCartParams
            , ILifeJsonResponseInterface<ItOperatingClass> addGood2CartInterface) {

        Type addGood2CartType = new TypeToken<ItOperatingClass>() {
        }.getType();
        ILifeHttpJsonResponseHandler<ItOperatingClass> addGood2CartHandler
                = new ILifeHttpJsonResponseHandler<>(addGood2CartType, addGood2CartInterface);
        addGood2CartHandler.setParseType(ILifeHttpJsonResponseHandler.JsonType.OBJECT_TYPE);
        RequestParams requestParams = new RequestParams();
        // Each AddCartParams field maps to one form field of the same name; only quantity and
        // goodsId are turned into strings here, and the rest are sent as returned.
        requestParams.add("hshCustomerId", itAddCartParams.getHshCustomerId());
        requestParams.add("quantity", String.valueOf(itAddCartParams.getQuantity()));
        requestParams.add("goodsId", String.valueOf(itAddCartParams.getGoodsId()));
        requestParams.add("type", itAddCartParams.getType());
        requestParams.add("date", itAddCartParams.getDate());
        requestParams.add("performTime", itAddCartParams.getPerformTime());
        requestParams.add("performTimeId", itAddCartParams.getPerformTimeId());
        String url = "http://" + ILifeConstants.SERVER + ":5678/anze-weixin2-ui/hsh/shoppingCartItem/addShoppingCart";
        return postRequest(url, requestParams, addGood2CartHandler);
    }
}
