package com.dorletec.mobile.konan.util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TlvHelper {
	
	/**
	 * TLV 파싱하여 {Tag, Value} 구조 반환
	 * Value는 Hex Digit 문자열로 반환
	 */
	static public Map<String, String> getTagValue(byte[] packet) {
		// An empty array yields an empty map. Input that ends mid-element makes get throw
		// BufferUnderflowException.
		if (packet == null) throw new IllegalArgumentException();
		
		Map<String, String> tlv = new HashMap<String, String>();
		ByteBuffer bbTlv = ByteBuffer.wrap(packet);
		while (bbTlv.position() < bbTlv.capacity()) {
			// Tag
			byte bufTag = bbTlv.get();
			String sTag = String.format("%02X", bufTag);		// Tag: 표기를 Hex Digit이므로 길이 1이면 2자리 문자열로
			byte tagClass = (byte)(bufTag & 0x20);				// 0x20 비트가 constructed 여부
			boolean isConstructed = ((tagClass == 0x00) ? false : true);
			byte bufTagTail = 0x00;
			// Only one extra tag byte is read, so tags are at most two bytes: 9F 02 becomes
			// "9F02".
			if ((bufTag & 0x1F) == 0x1F) {
				// Tag Number가 2byte 이상, 여기서는 Hex Digit
				bufTagTail = bbTlv.get();
				sTag += String.format("%02X", bufTagTail);
			}
			
			// Value
			if (isConstructed) {
				// Not Primitive, 해당 TLV를 다시 Tag-Value로 파싱해야 함
				// Value가 Contructed인 Tag도 Value의 Length가 있음
				byte bLen1 = bbTlv.get();
				if ((bLen1 & 0x80) == 0x00) {
					// Value Length가 1byte 이하
				} else {
					byte valueLen = (byte)(bLen1 & 0x7F);
					for (int i = 0; i < valueLen; i++) {
						bbTlv.get();
					}
				}
				
				// The children follow directly and are parsed by later iterations into this same
				// map, so nesting is flattened. A repeated tag keeps its last value.
				tlv.put(sTag, "");	// constructed는 tag만 등록
			} else {
				int nLen2Value = 0;
				
				byte bLen2 = bbTlv.get();
				if ((bLen2 & 0x80) == 0x00) {
					// Value Length가 1byte 이하
					nLen2Value = (bLen2 & 0xFF);
				} else {
					// Value Length가 2byte 이상
					byte valueLen = (byte)(bLen2 & 0x7F);
					for (int i = 0; i < valueLen; i++) {
						byte value = bbTlv.get();
						// Long form: 82 01 00 gives 256. Four or more length bytes can push the
						// int negative, which the check below rejects.
						nLen2Value = (nLen2Value << 8) + (value & 0xFF);
					}
				}
				
				// Tag, Length 처리 완료, 이제 Value 추출
				if (nLen2Value < 0 || nLen2Value > bbTlv.remaining()) {
					throw new BufferUnderflowException();
				}
				byte[] tmpValue = new byte[nLen2Value];
				bbTlv.get(tmpValue, 0 , nLen2Value);	// 부족하면 Exception
				tlv.put(sTag, Binary.bytes2HexDigits(tmpValue));
			}		
		}

		return tlv;
	}
}
