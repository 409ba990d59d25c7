/*
 * Plain holder for three payment strings: a frontend URL, an order creation time and a pay URL. It
 * has only getters and setters, no logic, and the time is kept as text and never parsed.
 */
package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

public class PayAttributes {
	private String frontendUrl;
	private String orderCreateTime;
	private String payUrl;

	public String getFrontendUrl() {
		return frontendUrl;
	}

	public void setFrontendUrl(String frontendUrl) {
		this.frontendUrl = frontendUrl;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

}
