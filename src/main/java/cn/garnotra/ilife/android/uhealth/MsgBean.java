/*
 * Holds one response of a list call: a code and message, a total count and the list of items in
 * nData. It is a plain getter and setter bean with no logic; total and each item's id default to 0
 * and every object field stays null until set.
 */
package cn.garnotra.ilife.android.uhealth;

import java.util.List;

public class MsgBean {

    /**
     * Status code and message are kept as the strings received, without being checked here.
     */
    private String code;
    private String msg;
    /**
     * The count is stored as given and is not tied to the size of nData, which may be shorter or
     * null.
     */
    private int total;

    /**
     * Null until setNData is called; callers must check before iterating.
     */
    private List<NDataBean> nData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NDataBean> getNData() {
        return nData;
    }

    public void setNData(List<NDataBean> nData) {
        this.nData = nData;
    }

    /**
     * One item of the list; apart from the int id every field is a String, so amounts and ids keep
     * their received text and any number handling is up to the caller.
     */
    public static class NDataBean {
        /**
         * Amount text as received, never parsed here.
         */
        private String amount;
        private int id;
        private String remark;
        private String subAcontent;
        private String subBcontent;
        private String subCcontent;
        /**
         * The three sub fields and their matching content fields are stored side by side and stay
         * independent; nothing here links or checks them.
         */
        private String suba;
        private String subb;
        private String subc;
        private String title;
        /**
         * Type and user ids stay strings, unlike the int item id.
         */
        private String typId;
        private String userId;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSubAcontent() {
            return subAcontent;
        }

        public void setSubAcontent(String subAcontent) {
            this.subAcontent = subAcontent;
        }

        public String getSubBcontent() {
            return subBcontent;
        }

        public void setSubBcontent(String subBcontent) {
            this.subBcontent = subBcontent;
        }

        public String getSubCcontent() {
            return subCcontent;
        }

        public void setSubCcontent(String subCcontent) {
            this.subCcontent = subCcontent;
        }

        public String getSuba() {
            return suba;
        }

        public void setSuba(String suba) {
            this.suba = suba;
        }

        public String getSubb() {
            return subb;
        }

        public void setSubb(String subb) {
            this.subb = subb;
        }

        public String getSubc() {
            return subc;
        }

        public void setSubc(String subc) {
            this.subc = subc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypId() {
            return typId;
        }

        public void setTypId(String typId) {
            this.typId = typId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
