package cn.garnotra.ilife.android.hospital.myinterface;

/**
 * this class uses for what 诊间支付使用到的参数
 */
public interface ClinicPayResult {
    /**
     * Shared constant for clinic payment; implementers of this interface see it unqualified.
     */
    String MIANYANG_HOSPITOL_IP = "";
}
