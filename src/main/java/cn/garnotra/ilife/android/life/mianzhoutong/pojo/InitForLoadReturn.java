package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

/**
 * The server's answer to an init-for-load: success "true" and the date, time and MAC2 of the
 * LOAD command, with the serial number of the load.
 */
public class InitForLoadReturn {
    private String success;
    private String message;
    private Data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String endDate;
        private String endTime;
        private String mac2;
        private String serialNo;

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getMac2() {
            return mac2;
        }

        public String getSerialNo() {
            return serialNo;
        }
    }
}
