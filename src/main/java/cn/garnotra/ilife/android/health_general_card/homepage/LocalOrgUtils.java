/*
 * Static helpers for lists of LocalOrg and HospitalVer1. They pick a default entry by the fixed id
 * 281, falling back to the first element, and swap a chosen entry into index 0. One helper removes
 * the hospital whose id equals GHC_MY_NO_3_HOSPITAL. The swap and remove methods change the list
 * passed in, in place.
 */
package cn.garnotra.ilife.android.health_general_card.homepage;

import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;

import java.util.List;

public class LocalOrgUtils {


    //本地组织机构
    public static LocalOrg selecteHospital(List<LocalOrg> localOrgs) {
        // Linear scan. When nothing matches, the first element is returned, so an empty list
        // throws IndexOutOfBoundsException.
        for (LocalOrg org : localOrgs) {
            if (org.getNodeId() == 281) {
                return org;
            }
        }
        return localOrgs.get(0);
    }

    //本地组织机构
    public static void putOrgAtFirstIndex(LocalOrg localOrg, List<LocalOrg> localOrgs) {
        // Swaps the chosen element with the one at index 0, e.g. [A,B,C] with C becomes [C,B,A].
        // localOrg must be in the list, since indexOf gives -1 otherwise and set(-1) throws. If it
        // is already first, the list is unchanged.
        LocalOrg replaceOrg = localOrgs.get(0);
        int replaceIndex = localOrgs.indexOf(localOrg);
        localOrgs.set(0, localOrg);
        localOrgs.set(replaceIndex, replaceOrg);
    }

    //本地组织机构
    public static HospitalVer1 selectHospital(List<HospitalVer1> hospitals) {
        for (HospitalVer1 hospital : hospitals) {
            if (hospital.getHospitalId().intValue() == 281) {
                return hospital;
            }
        }
        return hospitals.get(0);
    }

    //本地组织机构
    public static void putHospitalAtFirstIndex(HospitalVer1 hospital, List<HospitalVer1> hospitals) {
        // Same swap as putOrgAtFirstIndex, locating the hospital by equals-based indexOf.
        HospitalVer1 replaceHospital = hospitals.get(0);
        int replaceIndex = hospitals.indexOf(hospital);
        hospitals.set(0, hospital);
        hospitals.set(replaceIndex, replaceHospital);
    }

    public static final int GHC_MY_NO_3_HOSPITAL = 26576;

    /**
     * 从列表中移除 GHC_MY_NO_3_HOSPITAL 对应的医院
     */
    public static void removeMyNo3hospital(List<HospitalVer1> hospitals) {
        // Only the first match is removed. The break leaves the loop before the iterator advances
        // again, which would otherwise throw ConcurrentModificationException after a remove.
        for (HospitalVer1 hospitalVer1 : hospitals) {
            if (hospitalVer1.getHospitalId().intValue() == GHC_MY_NO_3_HOSPITAL) {
                hospitals.remove(hospitalVer1);
                break;
            }
        }
    }


}
