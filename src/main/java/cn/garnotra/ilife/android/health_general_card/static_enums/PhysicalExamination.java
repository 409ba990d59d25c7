/*
 * Defines the Physical enum of five fixed sample examination results, each built once from
 * seventeen values and read only through getters; the outer class does nothing but hold the enum.
 * With no setters, every constant keeps the values it was given.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

public class PhysicalExamination {

    /**
     * Fixed sample examinations, one per sample record (TIJIAN1 belongs to RECORD1, and so on).
     * Arguments: temperature (℃), pulse and respiration (per minute), blood pressure, inspection,
     * palpation, percussion, auscultation, olfactory examination, general condition, skin and
     * mucosa, lymph nodes, head, neck, chest, belly, description.
     */
    public enum Physical {
        /**
         * Normal vital signs (36.5, 78, 18, 120/75) with scattered bleeding spots on the skin and
         * oozing gums, summed up as low platelets with a marked bleeding tendency.
         */
        TIJIAN1(36.5f, 78, 18, "120/75", "全身皮肤散在瘀点、瘀斑", "肝脾肋下未触及", "心肺叩诊无异常", "心肺听诊无异常", "无",
                "神志清楚，自动体位", "四肢皮肤散在瘀点，牙龈少量渗血", "浅表淋巴结未触及肿大", "无畸形", "颈软，无抵抗",
                "胸廓对称，无压痛", "腹平软，无压痛", "血小板减少，出血倾向明显"),
        /**
         * The warmest sample (37.6) with the fastest pulse and breathing (102, 26): blue lips,
         * barrel chest, swollen legs and distended neck veins, summed up as emphysema with right
         * heart failure.
         */
        TIJIAN2(37.6f, 102, 26, "130/85", "口唇发绀，桶状胸", "双下肢凹陷性水肿", "双肺叩诊呈过清音", "双肺散在干湿性啰音", "无",
                "慢性病容，半卧位", "口唇及甲床发绀", "浅表淋巴结未触及肿大", "无畸形", "颈静脉怒张",
                "肋间隙增宽", "肝颈静脉回流征阳性", "肺气肿体征，右心功能不全"),
        /**
         * Normal vital signs with a hard, poorly movable left breast lump about 3 × 2.5 cm,
         * orange-peel skin and an enlarged lymph node in the left armpit.
         */
        TIJIAN3(36.8f, 76, 18, "125/80", "左乳外上象限稍隆起", "左乳肿块约3×2.5cm，质硬，活动度差", "心肺叩诊无异常", "心肺听诊无异常", "无",
                "发育正常，营养中等", "左乳皮肤呈橘皮样改变", "左腋下可触及肿大淋巴结", "无畸形", "颈软，甲状腺不大",
                "左乳肿块", "腹平软，无压痛", "左乳肿块伴同侧腋窝淋巴结肿大"),
        /**
         * The lowest pressure (105/65) with a pulse of 92, a pale face and tenderness in the upper
         * belly, summed up as signs of bleeding in the upper digestive tract.
         */
        TIJIAN4(36.6f, 92, 20, "105/65", "面色稍苍白", "上腹部轻压痛，无反跳痛", "移动性浊音阴性", "肠鸣音稍活跃", "无",
                "神志清楚，精神欠佳", "睑结膜稍苍白", "浅表淋巴结未触及肿大", "无畸形", "颈软，无抵抗",
                "胸廓对称，心肺无异常", "上腹部压痛", "上消化道出血体征"),
        TIJIAN5(37.2f, 88, 20, "135/90", "眼睑及颜面浮肿", "双下肢轻度凹陷性水肿", "双肾区叩击痛阴性", "双肺呼吸音清", "无",
                "神志清楚，急性病容", "颜面浮肿，无皮疹", "浅表淋巴结未触及肿大", "眼睑浮肿", "咽部充血，扁桃体Ⅰ度肿大",
                "胸廓对称，心肺无异常", "腹平软，无压痛", "水肿伴血压偏高");

        /**
         * Degrees Celsius as a float, such as 36.5.
         */
        private float temperature;
        private int pulse;
        private int respiration;
        /**
         * Kept as text such as "120/75", systolic over diastolic, and never parsed into numbers
         * here.
         */
        private String bloodPressure;
        private String inspection;
        private String palpation;
        private String percussion;
        private String auscultation;
        private String olfactoryExamination;
        private String generalCondition;
        private String skinAndMucosa;
        private String lymphNodes;
        private String head;
        private String neck;
        private String chest;
        private String belly;
        private String description;

        /**
         * Runs once per constant when the enum class loads; arguments are stored in declaration
         * order with no check.
         */
        Physical(float temperature, int pulse, int respiration, String bloodPressure, String inspection,
                 String palpation, String percussion, String auscultation, String olfactoryExamination,
                 String generalCondition, String skinAndMucosa, String lymphNodes, String head, String neck,
                 String chest, String belly, String description) {
            this.temperature = temperature;
            this.pulse = pulse;
            this.respiration = respiration;
            this.bloodPressure = bloodPressure;
            this.inspection = inspection;
            this.palpation = palpation;
            this.percussion = percussion;
            this.auscultation = auscultation;
            this.olfactoryExamination = olfactoryExamination;
            this.generalCondition = generalCondition;
            this.skinAndMucosa = skinAndMucosa;
            this.lymphNodes = lymphNodes;
            this.head = head;
            this.neck = neck;
            this.chest = chest;
            this.belly = belly;
            this.description = description;
        }

        public float getTemperature() {
            return temperature;
        }

        public int getPulse() {
            return pulse;
        }

        public int getRespiration() {
            return respiration;
        }

        public String getBloodPressure() {
            return bloodPressure;
        }

        public String getInspection() {
            return inspection;
        }

        public String getPalpation() {
            return palpation;
        }

        public String getPercussion() {
            return percussion;
        }

        public String getAuscultation() {
            return auscultation;
        }

        public String getOlfactoryExamination() {
            return olfactoryExamination;
        }

        public String getGeneralCondition() {
            return generalCondition;
        }

        public String getSkinAndMucosa() {
            return skinAndMucosa;
        }

        public String getLymphNodes() {
            return lymphNodes;
        }

        public String getHead() {
            return head;
        }

        public String getNeck() {
            return neck;
        }

        public String getChest() {
            return chest;
        }

        public String getBelly() {
            return belly;
        }

        public String getDescription() {
            return description;
        }
    }
}
