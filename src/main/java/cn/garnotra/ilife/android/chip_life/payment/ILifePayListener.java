package cn.garnotra.ilife.android.chip_life.payment;

/**
 * 支付监听器
 */
public interface ILifePayListener {

	/**
	 * 支付成功返回
	 * @param orderNo
	 * @param transactionNo
	 */
	void onSuccess(String orderNo, String transactionNo);
	
	/**
	 * 支付过程出错返回
	 * @param errMsg
	 */
	void onFail(String errMsg);
}
