/*
 * Static string and byte helpers: reading and updating entries in a "%%key==value" record string,
 * escaping six characters into bracketed codes and back, converting between byte arrays and text,
 * hex or binary, regrouping hex strings, and checking whether a response ends in "9000". Each
 * method works only on its arguments and keeps no state.
 */
package cn.garnotra.ilife.android.tool;

import java.nio.charset.Charset;

public class GHPublic {
	public static String getItemValue(String itemid, String values){
		String sTmp="";
		int iPos0, iPos1;
		String sKey;

		// An entry is "%%" + key + "==" + value, ended by the next "%%" or by the end of the
		// string. With values "%%a==1%%b==2", key "a" yields "1" and key "b" yields "2"; a missing
		// key yields "".
		sKey="%%"+itemid+"==";
		iPos0=values.indexOf(sKey);
		// Computed before the key check; when the key is absent, this result is never used.
		iPos1=values.indexOf("%%",iPos0+sKey.length());
		if(iPos0>=0){
			if(iPos1>0)
				sTmp=values.substring(iPos0+sKey.length(),iPos1);
			else
				sTmp=values.substring(iPos0+sKey.length());
		}
		return sTmp;
	}

	public static String updateItemString(String itemid, String itemvalue, String values){
		String sTmp="";
		int iPos0, iPos1;
		String sKey;

		sKey="%%"+itemid+"==";
		iPos0=values.indexOf(sKey);
		if(iPos0>=0){
			iPos1=values.indexOf("%%",iPos0+sKey.length());
			if(iPos1>0)
				sTmp=values.substring(0,iPos0)+"%%"+itemid+"=="+itemvalue+values.substring(iPos1);
			else
				sTmp=values.substring(0,iPos0)+"%%"+itemid+"=="+itemvalue;
		}else{
			sTmp=values+"%%"+itemid+"=="+itemvalue;
		}
		return sTmp;
	}

	public static String encodeUnsafeChars(String s){
		String sRet="";

		if(s==null)
			return "";

		// The search strings hold no regex metacharacters and the replacements contain no dollar
		// sign or backslash, so replaceAll acts as a literal replace here. Null input gives an
		// empty string.
		sRet=s.replaceAll(" ","[#32;]");
		sRet=sRet.replaceAll("\"","[#34;]");
		sRet=sRet.replaceAll("&","[#38;]");
		sRet=sRet.replaceAll("'","[#39;]");
		sRet=sRet.replaceAll("<","[#60;]");
		sRet=sRet.replaceAll(">","[#62;]");

		return sRet;
	}

	public static String decodeUnsafeChars(String s){
		String sRet="";

		if(s==null)
			return "";

		// The brackets are escaped because replaceAll reads its first argument as a regex, where
		// an unescaped bracket pair would form a character class.
		sRet=s.replaceAll("\\[#32;\\]"," ");
		sRet=sRet.replaceAll("\\[#34;\\]","\"");
		sRet=sRet.replaceAll("\\[#38;\\]","&");
		sRet=sRet.replaceAll("\\[#39;\\]","'");
		sRet=sRet.replaceAll("\\[#60;\\]","<");
		sRet=sRet.replaceAll("\\[#62;\\]",">");

		return sRet;
	}


	public static String convertByteArrayToASCIIString(byte[] paramArrayOfByte){

		Charset localCharset = Charset.forName("US-ASCII");
		return new String(paramArrayOfByte, localCharset);
	};

	public static String convertByteArrayToHexString(byte[] paramArrayOfByte){
		StringBuilder ret = new StringBuilder();
		// Null input gives ""; each byte becomes two lowercase hex digits. For example, -1 masks
		// to 255, adding 256 gives "1ff", and dropping the first digit leaves "ff".
		int iLength = paramArrayOfByte == null ? 0 : paramArrayOfByte.length;
		for (int i = 0; i < iLength; ++i) {
			//assume byte is 44 -> 0x2c
			//                              256 + 44 = 300, 300=0x012c, 1 is higher byte
			String sTemp = Integer.toString((paramArrayOfByte[i] & 0xFF) + 0x100, 16).substring(1);
			ret.append(sTemp);
		}
		return ret.toString();
	};

	public static String convertByteArrayToUTF8String(byte[] paramArrayOfByte){

		Charset localCharset = Charset.forName("UTF-8");
		return new String(paramArrayOfByte, localCharset);
	};

	public static String convertByteArrayToString(byte[] data, int start, int end){
		StringBuilder sb = new StringBuilder();
		for (int ii = start;ii<end;ii++) {
			// Reads data[start] through data[end - 1], stopping early at the first 0x00 or 0xFF
			// byte, and appends each byte as one char.
			if ((int) (char) data[ii] == 0x00 || (data[ii] & 0xff) == 0xff)
				break;
			sb.append((char) data[ii]);
		}
		return sb.toString();
	}

	public static byte[] convertStringToByteArray(String s) {
		int iLength = s.length();
		// The input must be hex of even length, two digits per byte: "1f2c" gives {0x1f, 0x2c}. An
		// odd length makes charAt read past the end and throw.
		byte[] data = new byte[iLength/2];
		for (int i = 0; i < iLength; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
					+ Character.digit(s.charAt(i+1), 16));
		}
		return data;
	}

	public static String convertByteToBinaryString(byte b){
		String sRet = "";
		for (int bit=0; bit<8; bit++) {
			// Bits are written least significant first: 6 (binary 00000110) gives "01100000".
			if ((1 << bit & b) > 0) {
				sRet = sRet + "1";
			}else{
				sRet = sRet + "0";
			}
		}
		return sRet;
	}

	public static String exchangeHighLow(String s){
		String sRet="";
		int ii;

		// Swaps each pair of characters, so "1234" gives "2143"; the length must be even or
		// substring throws.
		for(ii=0; ii<s.length(); ii+=2){
			sRet = sRet + s.substring(ii+1,ii+2);
			sRet = sRet + s.substring(ii,ii+1);
		}

		return sRet;
	}

	public static String separateStringWithSpace(String s){
		String sRet="";
		// The loop leaves the last one or two characters for the tail step: "123456" gives "12 34
		// 56" and "12345" gives "12 34 5".
		while(s.length()>2){
			if(sRet.length()>0)
				sRet=sRet+" "+s.substring(0,2);
			else
				sRet=s.substring(0,2);
			s=s.substring(2);
		}
		if(s.length()>0){
			if(sRet.length()>0)
				sRet=sRet+" "+s;
			else
				sRet=s;
		}
		return sRet;
	}

	public static boolean responsePositive(String sResponse){
		if (sResponse == null)
			return false;

		if(sResponse.length() < 4)
			return false;

		String sSW12 = sResponse.substring(sResponse.length() - 4);
		if(sSW12.equals("9000")){
			return true;
		}
		return false;
	}

	public enum Operation {
		None, ReadCard, WriteCard, SendAPDU, GetAccountNumber, GetICCID, DownloadAndInstall,
		DeleteApplet, GetAppletList, GetPrivilege, SavePrivilege, CheckBalance, ClearBalance,
		CreditWallet, DebitWallet, CreditTicket, DebitTicket
	}


	public static String toBinaryString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		final String ZERO = "00000000";
		for (int i = 0; i < b.length; i++) {
			// Negative bytes widen to a 32-bit pattern, so only the last 8 digits are kept, and
			// shorter results are left-padded with zeros: 5 gives "00000101" and -1 gives
			// "11111111". Unlike convertByteToBinaryString, the most significant bit comes first.
			String s = Integer.toBinaryString(b[i]);
			if (s.length() > 8) {
				s = s.substring(s.length() - 8);
			} else if (s.length() < 8) {
				s = ZERO.substring(s.length()) + s;
			}
			sb.append(s);
		}
		return sb.toString();
	}
}
