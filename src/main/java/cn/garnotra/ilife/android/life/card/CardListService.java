/*
 * Fetches the card list of one user. getCardList builds a JSON handler that parses the reply into
 * CardList and hands it to the caller's callback. It puts the user ID into the form parameters and
 * sends them through the inherited sendRequest to the card list path under ILifeConstants.PATH.
 */
package cn.garnotra.ilife.android.life.card;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;

import cn.garnotra.ilife.android.core.httpclient.ILifeHttpRequestHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeHttpJsonResponseHandler;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.service.ProgressDialogService;
import cn.garnotra.ilife.android.life.model.CardList;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

public class CardListService extends ProgressDialogService {
	
	@Inject
	public CardListService(Context context) {
		super(context);
	}
	
	/**
	 * 获取Card卡列表
	 * 
	 * @param userId
	 *            用户ID
	 * @param iLifeJsonResponseInterface
	 * @return
	 */
	public ILifeHttpRequestHandler getCardList(
			String userId,
			ILifeJsonResponseInterface<CardList> iLifeJsonResponseInterface) {
		ILifeHttpJsonResponseHandler<CardList> iLifeHttpJsonResponseHandler = new ILifeHttpJsonResponseHandler<CardList>(
				CardList.class, iLifeJsonResponseInterface);
		RequestParams requestParams = new RequestParams();
		requestParams.add("userId", userId);
		// The returned handler comes straight from sendRequest; the parsed CardList arrives only
		// through the callback.
		return this.sendRequest(ILifeConstants.PATH + "/mobileappums/cardList.do", requestParams,
				iLifeHttpJsonResponseHandler);
	}
}
