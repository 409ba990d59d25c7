package com.dorletec.mobile.konan.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncipheredVerifyHelper {

    private Map<String, String> tags;

    public EncipheredVerifyHelper(Map<String, String> tags) {
        this.tags = tags;
    }

    /**
     * IC앱 온라인 pin 암호화 해주는 함수
     */
    public String getCipheredPIN(String arpc, String pin) {

        String caModule = null;
        String caExp = null;

        if ("07".equals(tags.get("8F"))) {
            caExp = "03";
            caModule = "A89F25A56FA6DA258C8CA8B40427D927B4A1EB4D7EA326BBB12F97DED70AE5E4480FC9C5E8A972177110A1CC318D06D2F8F5C4844AC5FA79A4DC470BB11ED635699C17081B90F1B984F12E92C1C529276D8AF8EC7F28492097D8CD5BECEA16FE4088F6CFAB4A1B42328A1B996F9278B0B7E3311CA5EF856C2F888474B83612A82E4E00D0CD4069A6783140433D50725F";
        }else if ("F3".equals(tags.get("8F"))) {
            caExp = "03";
            caModule = "98F0C770F23864C2E766DF02D1E833DFF4FFE92D696E1642F0A88C5694C6479D16DB1537BFE29E4FDC6E6E8AFD1B0EB7EA0124723C333179BF19E93F10658B2F776E829E87DAEDA9C94A8B3382199A350C077977C97AFF08FD11310AC950A72C3CA5002EF513FCCC286E646E3C5387535D509514B3B326E1234F9CB48C36DDD44B416D23654034A66F403BA511C5EFA3";
        }
        if (caModule == null) {
            return null;
        }

        String icIssurePubKeyCert = tags.get("90");
        String icIssurIssurePubKeyExp = tags.get("9F32");
        String icIssurePubKeyRemain = tags.get("92");
        String iccPubKey = tags.get("9F46");
        String iccPubKeyExp = tags.get("9F47");
        String iccPubKeyRemain = tags.get("9F48");

        String cipheredPin = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/None/NoPadding", "BC");
            KeyFactory kf = KeyFactory.getInstance("RSA", "BC");

            // CA Key로 Issure Public Key 획득
            BigInteger caModuleBigint = new BigInteger(caModule, 16);
            BigInteger caExpBigint = new BigInteger(caExp, 16);
            RSAPublicKey pbkCA = (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(caModuleBigint, caExpBigint));

            cipher.init(Cipher.ENCRYPT_MODE, pbkCA);
            byte[] icIssurePubKeyBytes = Binary.StringToByteArray(icIssurePubKeyCert);
            byte[] unsignedIssurePubKeyCert = cipher.doFinal(icIssurePubKeyBytes);//include hashValue(not implemented hash-extract and compare-function)
            Dlog.e("CryptoHelper", "unsignedIssurePubKeyCert: " + Binary.bytes2HexDigits(unsignedIssurePubKeyCert));
            Map<String, String> issurePubKeyEntity = parseCertificate(unsignedIssurePubKeyCert);
            String icIssurProtoRSAPublicKey = issurePubKeyEntity.get("Module") + (icIssurePubKeyRemain != null ? icIssurePubKeyRemain : "");

            // Issure Key로 ICC Public Key 획득
            BigInteger issurePubKeyBigint = new BigInteger(icIssurProtoRSAPublicKey, 16);
            BigInteger issurePubKeyExpBigint = new BigInteger(icIssurIssurePubKeyExp, 16);
            RSAPublicKey pbkIssurePubKey = (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(issurePubKeyBigint, issurePubKeyExpBigint));

            cipher.init(Cipher.ENCRYPT_MODE, pbkIssurePubKey);
            byte[] iccPubKeyBytes = Binary.StringToByteArray(iccPubKey);
            byte[] unsignedIccPubKeyCert = cipher.doFinal(iccPubKeyBytes);//include hashValue(not implemented)
            Map<String, String> iccPubKeyEntity = parseCertificate(unsignedIccPubKeyCert);
            String iccProtoRSAPublicKey = iccPubKeyEntity.get("Module") + (iccPubKeyRemain != null ? iccPubKeyRemain : "");

            // 암호화할 PIN 블록 구성: 7F24 || arpc || FFFFFFFFFF || pin || padding
            StringBuilder tmpHash = new StringBuilder("7F24");
            tmpHash.append(arpc).append("FFFFFFFFFF").append(pin);//Hash 없이 PIN 암호화 한다.

            // ICC 공개키 길이에 맞춰 패딩을 자른다
            int iccPubKeySubStringIndex = iccProtoRSAPublicKey.length() - 34;
            String padding = "111111111111111122335566889966554477881122336699111444444411111111111111112233556688996655447788112233669911144444444441111111111111111111111155555555555555040000DD00044444444555555444444441111111111111111111111111114441111111111111111111111155555555555555040000DD0004444444455555544444444111111111111111111111111111";
            String paddingForPin = padding.substring(0, iccPubKeySubStringIndex);
            tmpHash.append(paddingForPin);

            // PIN 암호화 (ICC 공개키 사용)
            cipher.init(Cipher.ENCRYPT_MODE, (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(new BigInteger(iccProtoRSAPublicKey, 16), new BigInteger(iccPubKeyExp, 16))));
            byte[] c = cipher.doFinal(Binary.StringToByteArray(tmpHash.toString()));
            // 암호화된 PIN
            cipheredPin = Binary.bytes2HexDigits(c);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return cipheredPin;
    }

    private static Map<String, String> parseCertificate(byte[] unsignedCert){
        Map<String, String> map = new HashMap<String, String>();
        ByteBuffer buffer = ByteBuffer.wrap(unsignedCert);

        byte header = buffer.get();
        map.put("Header", Binary.byte2HexDigit(header));
        byte format = buffer.get();
        map.put("Format", Binary.byte2HexDigit(format));

        // only Issure Public Key
        if(format == (byte)0x02){
            byte[] issureId = new byte[4];
            for (int i = 0; i < 4; i++) {
                issureId[i] = buffer.get();
            }
            map.put("IssuerId", Binary.bytes2HexDigits(issureId));
        }

        else if(format == (byte)0x04) {
            byte[] issureId = new byte[10];
            for (int i = 0; i < 10; i++) {
                issureId[i] = buffer.get();
            }
            map.put("IssuerId", Binary.bytes2HexDigits(issureId));
        }

        byte[] expirationDate = new byte[2];
        for (int i = 0; i < 2; i++) {
            expirationDate[i] = buffer.get();
        }
        map.put("ExpiratinDate", Binary.bytes2HexDigits(expirationDate));

        byte[] serialNo = new byte[3];
        for (int i = 0; i < 3; i++) {
            serialNo[i] = buffer.get();
        }
        map.put("SerialNo", Binary.bytes2HexDigits(serialNo));

        byte hashAlgorithm = buffer.get();
        map.put("HashAlgorithm", Binary.byte2HexDigit(hashAlgorithm));
        byte pkAlgorithm = buffer.get();
        map.put("PKAlorithm", Binary.byte2HexDigit(pkAlgorithm));
        int pkLen = buffer.get() & 0xFF;
        map.put("PKLen", Binary.int2Hex(pkLen));
        byte exLen = buffer.get();
        map.put("PKExpLen", Binary.byte2HexDigit(exLen));

        int protoRsaKeyLen = buffer.capacity() - 21 - buffer.position();

        byte[] protoRSAPublicKey = new byte[protoRsaKeyLen];
        for (int i = 0; i < protoRsaKeyLen; i++) {
            protoRSAPublicKey[i] = buffer.get();
        }
        map.put("Module", Binary.bytes2HexDigits(Arrays.copyOf(protoRSAPublicKey, Math.min(protoRsaKeyLen, pkLen))));

        byte[] hashValue = new byte[20];
        for (int i = 0; i < 20; i++) {
            hashValue[i] = buffer.get();
        }
        map.put("HashValue", Binary.bytes2HexDigits(hashValue));
        buffer.get(); // trailer

        for (String key : map.keySet()) {
            Dlog.e("CryptoHelper", String.format("%s: %s", key, map.get(key)));
        }

        return map;
    }
}
