/*
 * Holds one member certificate, of which only the number is read; it is Serializable so it can be
 * serialized inside a login reply.
 */
package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;

/**
 * 会员证件信息
 */
public class CertificateInfoType implements Serializable {

    private String certNumber;

    public String getCertNumber() {
        return certNumber;
    }
}
