package cn.garnotra.ilife.android.hospital.model;

/**
 * The string the Alipay client hands back, "resultStatus={9000};result={...};memo={...}", split
 * into its parts. Status 9000 means paid.
 */
public class AliPayResult {
	private String resultStatus;
	private String result;

	public AliPayResult(String payTaskResult) {
		for (String part : payTaskResult.split(";")) {
			int eq = part.indexOf("={");
			if (eq < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, eq);
			String value = part.substring(eq + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
