/*
 * Serializable holder that pairs a trade number with a sign result string. It has only plain
 * getters and setters, and both fields stay null until set.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

public class SignResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String out_trade_no;
	private String resultSign;

	public String getResultSign() {
		return resultSign;
	}

	public void setResultSign(String resultSign) {
		this.resultSign = resultSign;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
}
