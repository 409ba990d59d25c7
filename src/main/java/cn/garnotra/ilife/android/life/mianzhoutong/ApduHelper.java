/*
 * Drives a contactless card over IsoDep by sending fixed hex command strings and reading back hex
 * replies. Each method converts a command with GHPublic, transceives it, and turns the reply into
 * uppercase hex for GHPublic.responsePositive to judge. User-number and balance reads send three
 * commands in a fixed order and parse only the last reply. A top-up runs apduInitForLoad, then
 * parseInitResult on its reply, then apduLoad with a date, time and mac2 supplied by the caller.
 * The caller connects and closes the IsoDep.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.nfc.tech.IsoDep;

import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadResult;
import cn.garnotra.ilife.android.tool.GHPublic;

public class ApduHelper {
	
	
	/**
	 * Failure value of apduBalance. A real balance can never be negative, because
	 * parseMoneyHex(String) throws for 8 hex digits above 7FFFFFFF instead of wrapping.
	 */
	public static final int WRONG_BALANCE = -123;
	
	private String apdu_check = "00A404000DD1560000154D5A542E4444463031";

	private String[] apdu_read_user_number = { "00A40000023F00",
			"00A40000020015", "00B0000033" };

	private String[] apdu_read_balance = { "00A404000DD156000015B9ABB9B2D3A6D3C3",
			"00A40000021001", "805C000204" };
	
	
	public boolean apduCheck(IsoDep iso){
		boolean isSupport = false;
		try {
			byte[] apdu = GHPublic.convertStringToByteArray(apdu_check);
			byte[] response = iso.transceive(apdu);
			String result = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
			boolean postive = GHPublic.responsePositive(result);
			if (postive) {
				isSupport = true;
			} else {
				isSupport = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSupport;
	}

	public String apduUserNumber(IsoDep iso) throws Exception {

		byte[] apdu = GHPublic
				.convertStringToByteArray(apdu_read_user_number[0]);
		byte[] response = iso.transceive(apdu);

		String out = GHPublic.convertByteArrayToHexString(response)
				.toUpperCase();

		// The first two replies are overwritten without being checked; only the third is parsed.
		apdu = GHPublic.convertStringToByteArray(apdu_read_user_number[1]);
		response = iso.transceive(apdu);
		out = GHPublic.convertByteArrayToHexString(response).toUpperCase();

		apdu = GHPublic.convertStringToByteArray(apdu_read_user_number[2]);
		response = iso.transceive(apdu);
		out = GHPublic.convertByteArrayToHexString(response).toUpperCase();
		String user_no = null;
		if (GHPublic.responsePositive(out)) {
			// Builds a 16-character number from reply characters 40–43, then 58–61, then 48–55. A
			// positive reply shorter than 62 characters makes substring throw, and that exception,
			// like transceive errors, reaches the caller.
			user_no = out.substring(40, 44)
					+ out.substring(58, 62)
					+ out.substring(48, 56);
		}
		return user_no;
	}
	
	/**
	 * Zero-pads to 8 hex characters, e.g. 100 → "64" → "00000064". Integer.toString gives
	 * lowercase digits, so 2550 → "000009f6".
	 */
	public String parseMoneyHex(int money) {
		String line = Integer.toString(money, 16);
		int length = 8 - line.length();
		StringBuffer zero = new StringBuffer();
		for (int i = 0; i < length; i++) {
			zero.append("0");
		}
		zero.append(line);
		return zero.toString();
	}
	
	
	public int parseMoneyHex(String money) {
		return Integer.valueOf(money, 16);
	}

	public long apduBalance(IsoDep iso) {
		try {
			byte[] apdu = GHPublic
					.convertStringToByteArray(apdu_read_balance[0]);
			byte[] response = iso.transceive(apdu);
			String out = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();

			apdu = GHPublic.convertStringToByteArray(apdu_read_balance[1]);
			response = iso.transceive(apdu);

			apdu = GHPublic.convertStringToByteArray(apdu_read_balance[2]);
			response = iso.transceive(apdu);
			out = GHPublic.convertByteArrayToHexString(response).toUpperCase();
			boolean postive = GHPublic.responsePositive(out);
			if (postive) {
				String balance = out.substring(0, 8);
				System.out.println("--->读取余额成功:" + balance);
				// For example, a reply starting "000009F6" gives 2550. A non-hex or too-large
				// prefix throws and ends in WRONG_BALANCE.
				return parseMoneyHex(balance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return WRONG_BALANCE;
	}

	public String apduInitForLoad(IsoDep iso,int money) {

		// 读取pin脚本
		String str_pin = "0020000003123456";
		byte[] apdu = GHPublic.convertStringToByteArray(str_pin);
		byte[] response = null;
		try {
			response = iso.transceive(apdu);
			String tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			// If this send fails, the method returns null before the init command is built; a
			// reply that does arrive is not checked.
			return null;
		}

		String str1 = "805000020B";
		String str2 = "01";
		String str3 = parseMoneyHex(money);
		System.out.println("--->:充值金额:"+String.format("%.2f", money / 100F)+"");
		String str4 = "621062100395";
		String str5 = "10";
		// For money 100 this is 805000020B + 01 + 00000064 + 621062100395 + 10, 34 characters. A
		// non-positive reply is still returned; null comes back only if transceive throws.
		String apdu_str = str1 + str2 + str3 + str4 + str5;
		System.out.println("--->发送的指令:"+apdu_str);
		apdu = GHPublic.convertStringToByteArray(apdu_str);
		String tempString = null;
		try {
			response = iso.transceive(apdu);
			tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempString;
	}

	public String apduLoad(IsoDep iso, String date, String time, String mac2) {
		System.out.println("--->mac2:"+mac2);
		System.out.println("--->date:"+date);
		System.out.println("--->time:"+time);
		String apdu_str = "805200000B" + date + time + mac2;
		byte[] apdu = GHPublic.convertStringToByteArray(apdu_str);
		byte[] response = null;
		String tempString = null;
		try {
			response = iso.transceive(apdu);
			tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempString;
	}

	/**
	 * Slices by position: money 0–7, trade 8–11, random 16–23, mac1 24–31, skipping 12–15. Input
	 * shorter than 32 characters throws StringIndexOutOfBoundsException.
	 */
	public InitForLoadResult parseInitResult(String result) {
		InitForLoadResult obj = new InitForLoadResult();
		obj.setMoney(result.substring(0, 8));
		obj.setTrade(result.substring(8, 12));
		obj.setRandom(result.substring(16, 24));
		obj.setMac1(result.substring(24, 32));
		return obj;
	}

}
