/*
 * Turns the sections of a MedicalRecord.Record into ordered lists of label/value pairs for
 * display, and builds simple ListView header views. Each list builder reads one part of the
 * record: history fields come straight from the record, while the system review, physical exam and
 * accessory exam come from sub-objects. Each row joins a fixed Chinese label with the matching
 * value, so list order is display order. getBloodList returns hard-coded sample blood results
 * instead of reading any record. The header helpers inflate layouts without a parent and leave
 * attaching them to the caller.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.BloodCheckItem;
import cn.garnotra.ilife.android.tool.NameValuePairString;

import java.util.ArrayList;
import java.util.List;

public class GhcEnumUtils {
    //获得历史信息
    public static List<NameValuePairString> getHistoryListFromMedicalRecord(MedicalRecord.Record medicalRecord){
        // A fresh list is built on each call, with 14 rows in fixed order; values are passed
        // through as returned, so a missing field becomes a pair with a null value rather than a
        // skipped row.
        List<NameValuePairString> list = new ArrayList<>();
        list.add(new NameValuePairString("主诉",medicalRecord.getChiefComplaint()));
            list.add(new NameValuePairString("现病史",medicalRecord.getHistoryOfPresentIllness()));
            list.add(new NameValuePairString("既往史",medicalRecord.getPastHistory()));
            list.add(new NameValuePairString("外伤及手术史",medicalRecord.getTraumaAndSurgicalHistory()));
            list.add(new NameValuePairString("中毒及药物过敏史", medicalRecord.getPoisoningAndDrugAllergyHistory()));
            list.add(new NameValuePairString("个人史",medicalRecord.getPersonalHistory()));
            list.add(new NameValuePairString("月经史",medicalRecord.getMenstrualHistory()));
            list.add(new NameValuePairString("婚姻史",medicalRecord.getMarritalHistory()));
            list.add(new NameValuePairString("生育史",medicalRecord.getChildbearingHistory()));
            list.add(new NameValuePairString("家族史",medicalRecord.getFamilyHistory()));
            list.add(new NameValuePairString("病史摘要/小结",medicalRecord.getMedicalHistorySummary()));
            list.add(new NameValuePairString("诊断",medicalRecord.getSummary()));
            list.add(new NameValuePairString("病程记录",medicalRecord.getProcessRecord()));
            list.add(new NameValuePairString("医生签字",medicalRecord.getDoctorSign()));
        return list;
    }
    //获得系统回顾信息
    public static List<NameValuePairString> getSystemReview(MedicalRecord.Record medicalRecord){
        // The nested review is read once; if the record has none, the first getter call throws
        // NullPointerException, and no empty list is returned.
        SystemReview.Review systemReview = medicalRecord.getSystemReview();
        List<NameValuePairString> list = new ArrayList<>();
        list.add(new NameValuePairString("呼吸系统", systemReview.getRespiratorySystem()));
        list.add(new NameValuePairString("循环系统", systemReview.getCirculatorySystem()));
        list.add(new NameValuePairString("消化系统", systemReview.getAlimentarySystem()));
        list.add(new NameValuePairString("泌尿系统", systemReview.getUrinarySystem()));
        list.add(new NameValuePairString("造血系统", systemReview.getHematopoieticSystem()));
        list.add(new NameValuePairString("内分泌系统", systemReview.getEndocrineSystem()));
        list.add(new NameValuePairString("神经系统", systemReview.getNervousSystem()));
        list.add(new NameValuePairString("运动系统", systemReview.getMotorSystem()));
        return list;
    }
    //体格检查
    public static List<NameValuePairString> getPhysical(MedicalRecord.Record medicalRecord){
        // Same pattern for the physical exam, with 17 rows; a null sub-object throws on the first
        // getter.
        PhysicalExamination.Physical physical = medicalRecord.getPhysicalExamination();
        List<NameValuePairString> list = new ArrayList<>();
        // Appending an empty string converts temperature, pulse and respiration to text; if a
        // getter returns a null wrapper, the value shown is the word null rather than an
        // exception.
        list.add(new NameValuePairString("体温 ℃", physical.getTemperature()+""));
        list.add(new NameValuePairString("脉搏 次/分钟", physical.getPulse()+""));
        list.add(new NameValuePairString("呼吸 次/分钟", physical.getRespiration()+""));
        // Blood pressure is already a string, so it needs no conversion.
        list.add(new NameValuePairString("血压 mmHg", physical.getBloodPressure()));
        list.add(new NameValuePairString("视诊/望诊", physical.getInspection()));
        list.add(new NameValuePairString("触诊", physical.getPalpation()));
        list.add(new NameValuePairString("叩诊", physical.getPercussion()));
        list.add(new NameValuePairString("听诊", physical.getAuscultation()));
        list.add(new NameValuePairString("嗅诊", physical.getOlfactoryExamination()));
        list.add(new NameValuePairString("一般情况", physical.getGeneralCondition()));
        list.add(new NameValuePairString("皮肤和粘膜", physical.getSkinAndMucosa()));
        list.add(new NameValuePairString("淋巴结", physical.getLymphNodes()));
        list.add(new NameValuePairString("头部", physical.getHead()));
        list.add(new NameValuePairString("颈部", physical.getNeck()));
        list.add(new NameValuePairString("胸部", physical.getChest()));
        list.add(new NameValuePairString("腹部", physical.getBelly()));
        list.add(new NameValuePairString("描述", physical.getDescription()));
        return list;
    }
    //辅助检查
    public static List<NameValuePairString> getAccessory(MedicalRecord.Record medicalRecord){
        // The accessory part is an AccessoryExamination.Accessory constant, so the seven values
        // come from that enum's shared strings, including any changes made through its setters.
        AccessoryExamination.Accessory accessory = medicalRecord.getAccessoryExamination();
        List<NameValuePairString> list = new ArrayList<>();
        list.add(new NameValuePairString("血常规", accessory.getRoutineBloodTest()));
        list.add(new NameValuePairString("尿常规", accessory.getRoutineUrineTest()));
        list.add(new NameValuePairString("便常规", accessory.getRoutineThen()));
        list.add(new NameValuePairString("乙肝五项", accessory.getHepatitisBFive()));
        list.add(new NameValuePairString("肝功能", accessory.getLiverFunction()));
        list.add(new NameValuePairString("肾功能", accessory.getRenalFunction()));
        list.add(new NameValuePairString("描述", accessory.getDescription()));
        return list;
    }

    //获取血常规报告列表（固定示例数据）
    public static List<BloodCheckItem> getBloodList(){
        // Returns 12 new sample items on every call, independent of any record; each item gets a
        // name, a result, a unit and a reference range as text.
        List<BloodCheckItem> bloodCheckItems = new ArrayList<>();
        bloodCheckItems.add(new BloodCheckItem("白细胞","7.65","10~9/L","3.5-9.5"));
        bloodCheckItems.add(new BloodCheckItem("红细胞","5.35","10~12/L","4.3-5.8"));
        bloodCheckItems.add(new BloodCheckItem("血红蛋白","164","g/L","130-175"));
        bloodCheckItems.add(new BloodCheckItem("血小板","229","10~9/L","85-303"));
        bloodCheckItems.add(new BloodCheckItem("红细胞压积","49.00","%","40-50"));
        bloodCheckItems.add(new BloodCheckItem("平均红细胞体积","91.5","fL","83.9-99.1"));
        bloodCheckItems.add(new BloodCheckItem("平均红细胞血红蛋白含量","30.7","pg","27.8-33.8"));
        bloodCheckItems.add(new BloodCheckItem("平均细胞血红蛋白浓度","335","g/L","320-355"));
        bloodCheckItems.add(new BloodCheckItem("红细胞分布宽度变异系数","12.2","%","0-15"));
        bloodCheckItems.add(new BloodCheckItem("红细胞分布宽度标准差","38.8","fL","0-48"));
        bloodCheckItems.add(new BloodCheckItem("淋巴细胞数","1.31","10~9/L","2.04-7.6"));
        bloodCheckItems.add(new BloodCheckItem("单核细胞数","0.32","10~9/L","0.12-0.1"));

        return bloodCheckItems;
    }
    /**
     * 创建Listview的头视图
     */
    public static View createHeaderView(LayoutInflater factory,String headerName){
        //填充条目视图
        View itemView=factory.inflate(R.layout.layout_ghc_listview_header,null);
        // inflate with a null root returns the layout's root view detached, so its own layout
        // parameters apply only once the caller adds it. If the layout has no title view,
        // findViewById gives null and setText throws NullPointerException.
        TextView titleTv = (TextView) itemView.findViewById(R.id.title);
        titleTv.setText(headerName);
        return itemView;
    }

    public static View createBloodHeaderView(LayoutInflater factory) {
        // Inflates the blood-report header as is, with no text set and no parent; the caller must
        // attach it.
        return factory.inflate(R.layout.header_blood_check,null);
    }
}
