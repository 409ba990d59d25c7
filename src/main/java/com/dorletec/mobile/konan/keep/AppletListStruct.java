/*
 * Wraps an AppletListDTO as a list of AppletData records, one for each string map the DTO
 * supplies. Each record reads service name, id, version, instance status, aid and two image URIs
 * by fixed keys. toString renders the whole list as indented multi-line text with CRLF line
 * breaks.
 */
package com.dorletec.mobile.konan.keep;

import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;

import java.util.ArrayList;
import java.util.Map;

public class AppletListStruct {
    private ArrayList<AppletData> mAppletList = new ArrayList<AppletListStruct.AppletData>();

	public AppletListStruct(AppletListDTO dto) {
        if (mAppletList == null) {
            mAppletList = new ArrayList<AppletData>();
        }

        // A null dto leaves the list empty; a non-null dto must return an iterable list from
        // getAppletList, or the loop throws NullPointerException.
        if (dto != null) {
            for (Map<String, String> map : dto.getAppletList()) {
                // Order of records follows the DTO's list order, and every record keeps a back
                // reference to this struct.
                mAppletList.add(new AppletData(this, map));
            }
        }
	}

    /**
     * Returns the live list rather than a copy, so callers that add or remove entries change this
     * struct.
     */
    public ArrayList<AppletData> getAppletList() {
        return mAppletList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n");
        sb.append("AppletListStruct");

        // Each record becomes a bracketed block of seven "key: value" lines, using the same key
        // names the AppletData constructor reads.
        for (int i = 0; i < mAppletList.size(); i++) {
            sb.append("\r\n");
            sb.append("  [AppletData(" + i + ")]");
            sb.append("\r\n");
            sb.append("      {");
            sb.append("\r\n");
            sb.append("      svcName: " + mAppletList.get(i).getServiceName());
            sb.append("\r\n");
            sb.append("      svcId: " + mAppletList.get(i).getServiceID());
            sb.append("\r\n");
            sb.append("      svcVer: " + mAppletList.get(i).getServiceVersion());
            sb.append("\r\n");
            sb.append("      svcInsStatus: " + mAppletList.get(i).getServiceInstanceStatus());
            sb.append("\r\n");
            sb.append("      aid: " + mAppletList.get(i).getAID());
            sb.append("\r\n");
            sb.append("      svcImgUri: " + mAppletList.get(i).getServiceImageUrl());
            sb.append("\r\n");
            sb.append("      svcThumbnailImgUri: " + mAppletList.get(i).getServiceThumbnailImgUri());
            sb.append("\r\n");
            sb.append("    },");
        }

        sb.append("\r\n");
        sb.append("  ]");
        sb.append("\r\n");

        return sb.toString();
    }

    /**
     * Immutable after construction: fields are set once from the map and only getters follow.
     */
    public static class AppletData {

		final AppletListStruct owner;

		private String mServiceName;
        private String mServiceID;
        private String mServiceVersion;
        private String mServiceInstanceStatus;
        private String mAID;
        private String mServiceImageUrl;
        private String mServiceThumbnailImgUri;

		/**
		 * Fields start as empty strings, but a non-null map overwrites all seven, so a key missing
		 * from the map yields null, not "". A value that is not a String makes the cast throw
		 * ClassCastException.
		 */
		public AppletData(AppletListStruct struct, @SuppressWarnings("rawtypes") Map mapData) {
			this.owner = struct;
			mServiceName = "";
	        mServiceID = "";
	        mServiceVersion = "";
	        mServiceInstanceStatus = "";
	        mAID = "";
	        mServiceImageUrl = "";
	        mServiceThumbnailImgUri = "";

			if (mapData != null) {
				mServiceName = (String) mapData.get("svcName");
				mServiceID = (String) mapData.get("svcId");
				mServiceVersion = (String) mapData.get("svcVer");
				mServiceInstanceStatus = (String) mapData.get("svcInsStatus");
				mAID = (String) mapData.get("aid");
				mServiceImageUrl = (String) mapData.get("svcImgUri");
				mServiceThumbnailImgUri = (String) mapData.get("svcThumbnailImgUri");
	        }
        }

        public String getServiceName() {
            return mServiceName;
        }

        public String getServiceID() {
            return mServiceID;
        }

        public String getServiceVersion() {
            return mServiceVersion;
        }

        public String getServiceInstanceStatus() {
            return mServiceInstanceStatus;
        }

        public String getAID() {
            return mAID;
        }

        public String getServiceImageUrl() {
            return mServiceImageUrl;
        }

        public String getServiceThumbnailImgUri() {
            return mServiceThumbnailImgUri;
        }
    }
}
