/*
 * Recovers a chain of RSA public keys from certificate data held as hex strings in a tag map, then
 * uses the last key to encrypt a PIN block. getCipheredPIN picks one of two built-in CA moduli by
 * tag 8F and recovers the certificate in tag 90; after isRecoveredCertificate accepts it,
 * parseCertificate supplies the next modulus. That modulus, with tag 92 appended and exponent
 * 9F32, recovers tag 9F46, whose modulus plus 9F48, with exponent 9F47, encrypts the block. The
 * result is uppercase hex, or null when 8F matches neither value, a check fails or a caught crypto
 * exception occurs.
 */
package com.dorletec.mobile.konan.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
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

    /**
     * Held by reference, not copied, so changes the caller makes to the map after construction are
     * seen by later calls.
     */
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
        // Any other tag 8F value, or none, leaves no CA key, and the method returns null before
        // doing any crypto.
        if (caModule == null) {
            return null;
        }

        // Tags 92 and 9F48 may be absent and then count as empty. A missing 90, 9F32, 9F46 or 9F47
        // ends in a NullPointerException, which is not among the caught exceptions and so reaches
        // the caller.
        String icIssurePubKeyCert = tags.get("90");
        String icIssurIssurePubKeyExp = tags.get("9F32");
        String icIssurePubKeyRemain = tags.get("92");
        String iccPubKey = tags.get("9F46");
        String iccPubKeyExp = tags.get("9F47");
        String iccPubKeyRemain = tags.get("9F48");

        String cipheredPin = null;
        try {
            // With NoPadding, encrypting under a public key is the raw RSA public operation, so
            // applying it to a signed certificate recovers the signed data. The provider named
            // "BC" must be registered, otherwise NoSuchProviderException leads to a null result.
            Cipher cipher = Cipher.getInstance("RSA/None/NoPadding", "BC");
            KeyFactory kf = KeyFactory.getInstance("RSA", "BC");

            // CA Key로 Issure Public Key 획득
            BigInteger caModuleBigint = new BigInteger(caModule, 16);
            BigInteger caExpBigint = new BigInteger(caExp, 16);
            RSAPublicKey pbkCA = (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(caModuleBigint, caExpBigint));

            cipher.init(Cipher.ENCRYPT_MODE, pbkCA);
            byte[] icIssurePubKeyBytes = Binary.StringToByteArray(icIssurePubKeyCert);
            byte[] unsignedIssurePubKeyCert = cipher.doFinal(icIssurePubKeyBytes);//include hashValue
            Dlog.e("CryptoHelper", "unsignedIssurePubKeyCert: " + Binary.bytes2HexDigits(unsignedIssurePubKeyCert));
            if (!isRecoveredCertificate(unsignedIssurePubKeyCert, (byte) 0x02, icIssurePubKeyRemain, icIssurIssurePubKeyExp)) {
                return null;
            }
            Map<String, String> issurePubKeyEntity = parseCertificate(unsignedIssurePubKeyCert);
            String icIssurProtoRSAPublicKey = issurePubKeyEntity.get("Module") + (icIssurePubKeyRemain != null ? icIssurePubKeyRemain : "");

            // Issure Key로 ICC Public Key 획득
            BigInteger issurePubKeyBigint = new BigInteger(icIssurProtoRSAPublicKey, 16);
            BigInteger issurePubKeyExpBigint = new BigInteger(icIssurIssurePubKeyExp, 16);
            RSAPublicKey pbkIssurePubKey = (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(issurePubKeyBigint, issurePubKeyExpBigint));

            cipher.init(Cipher.ENCRYPT_MODE, pbkIssurePubKey);
            byte[] iccPubKeyBytes = Binary.StringToByteArray(iccPubKey);
            byte[] unsignedIccPubKeyCert = cipher.doFinal(iccPubKeyBytes);//include hashValue
            if (!isRecoveredCertificate(unsignedIccPubKeyCert, (byte) 0x04, iccPubKeyRemain, iccPubKeyExp)) {
                return null;
            }
            Map<String, String> iccPubKeyEntity = parseCertificate(unsignedIccPubKeyCert);
            String iccProtoRSAPublicKey = iccPubKeyEntity.get("Module") + (iccPubKeyRemain != null ? iccPubKeyRemain : "");

            // 암호화할 PIN 블록 구성: 7F24 || arpc || FFFFFFFFFF || pin || padding
            StringBuilder tmpHash = new StringBuilder("7F24");
            // arpc and pin are appended as given, so their combined hex length must be even for
            // StringToByteArray to accept the block.
            tmpHash.append(arpc).append("FFFFFFFFFF").append(pin);//Hash 없이 PIN 암호화 한다.

            // ICC 공개키 길이에 맞춰 랜덤 패딩을 만든다
            int iccPubKeySubStringIndex = iccProtoRSAPublicKey.length() - 34;
            byte[] randomPadding = new byte[iccPubKeySubStringIndex / 2];
            new SecureRandom().nextBytes(randomPadding);
            String paddingForPin = Binary.bytes2HexDigits(randomPadding);
            tmpHash.append(paddingForPin);

            // PIN 암호화 (ICC 공개키 사용)
            cipher.init(Cipher.ENCRYPT_MODE, (RSAPublicKey) kf.generatePublic(new RSAPublicKeySpec(new BigInteger(iccProtoRSAPublicKey, 16), new BigInteger(iccPubKeyExp, 16))));
            byte[] c = cipher.doFinal(Binary.StringToByteArray(tmpHash.toString()));
            // 암호화된 PIN
            cipheredPin = Binary.bytes2HexDigits(c);
        } catch (NoSuchAlgorithmException e) {
            // Each caught failure is only printed and leaves cipheredPin null, so the caller sees
            // null.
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

    /**
     * Header 6A, the given format and trailer BC; for the issuer certificate (format 02) also the
     * SHA-1 of format..key digits || remainder || exponent against the hash it carries. The ICC
     * certificate's hash also covers the static application data, which this helper isn't given.
     */
    private static boolean isRecoveredCertificate(byte[] unsignedCert, byte format, String remain, String exp) throws NoSuchAlgorithmException {
        int len = unsignedCert.length;
        if (unsignedCert[0] != (byte) 0x6A || unsignedCert[1] != format || unsignedCert[len - 1] != (byte) 0xBC) {
            return false;
        }
        if (format != (byte) 0x02) {
            return true;
        }
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // Hashes from the format byte to the end of the key field; e.g. for a 144-byte block that
        // is bytes 1..122, and the expected hash is bytes 123..142, before the trailer at 143.
        sha1.update(unsignedCert, 1, len - 22);
        // A missing remainder adds nothing to the hash, since StringToByteArray returns an empty
        // array for an empty string.
        sha1.update(Binary.StringToByteArray(remain != null ? remain : ""));
        sha1.update(Binary.StringToByteArray(exp));
        return Arrays.equals(sha1.digest(), Arrays.copyOfRange(unsignedCert, len - 21, len - 1));
    }

    /**
     * Splits a recovered certificate into named hex fields by fixed offsets: header 1, format 1,
     * an id of 4 bytes for format 02 or 10 for format 04 (none for other formats), expiry 2,
     * serial 3, hash algorithm 1, key algorithm 1, key length 1, exponent length 1. Then comes a
     * key field up to the last 21 bytes, which hold the 20-byte hash and the trailer. Of these
     * keys, getCipheredPIN reads only Module.
     */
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
        // Masked to 0..255, so a length byte such as 0x90 reads as 144, not -112.
        int pkLen = buffer.get() & 0xFF;
        map.put("PKLen", Binary.int2Hex(pkLen));
        byte exLen = buffer.get();
        map.put("PKExpLen", Binary.byte2HexDigit(exLen));

        // Everything between the fixed fields and the final 21 bytes; e.g. a 128-byte format 02
        // block has 15 leading bytes, which leaves 128 - 21 - 15 = 92.
        int protoRsaKeyLen = buffer.capacity() - 21 - buffer.position();

        byte[] protoRSAPublicKey = new byte[protoRsaKeyLen];
        for (int i = 0; i < protoRsaKeyLen; i++) {
            protoRSAPublicKey[i] = buffer.get();
        }
        // Only the first pkLen bytes are kept when the field is longer; when it is shorter,
        // getCipheredPIN appends the remainder tag to complete the key.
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
