/*
 * Supplies fixed sample auxiliary-examination results as enum constants. Each constant bundles
 * seven text fields that GhcEnumUtils.getAccessory turns into labelled rows. The outer class only
 * hosts the nested enum.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

public class AccessoryExamination {
    public enum Accessory{
        /**
         * Each constant passes its seven strings in constructor order: blood, urine, stool,
         * hepatitis B panel, liver, renal, then a free description. Shifting one argument moves
         * every later value under the wrong label.
         */
        FUZHU1("WBC：12.1×10*9/L，HGB:118g/L ,RBC:5.25×10*12/L ,PLT:3×10*9/L。",
                "无","无","无","无","无","无"),
        FUZHU2("RBC 4.5*1012/L, Hb 108 g/L, WBC 15.5*100/L, N 0.82, L 0.18.",
                "深黄色，微浊，酸性，相对密度 1.019，蛋白（－），糖（-），镜检白细胞3～5/HP, 透明管型0～1/HP ",
                "无" ,"无" ,"无" ,"无" ,"无" ),
        FUZHU3("Hb116g/L,WBC9.3×109/L,N68%,L32%,BT1min,CT2min",
                "正常" ,"正常" ,"无" ,"无" ,"无" ,"无"),
        FUZHU4("Hb:136g/L      WBC7.8G/L     N:65%     L:35%",
                "无" ,"无" ,"无" ,"无" ,"无" ,"胃镜：十二指肠球部溃疡A1期，糜烂出血性胃炎。"),
        FUZHU5("无" ,"尿蛋白（+++）、尿潜血（++）、餐后GLU 6.1mmol/L","无" ,"无" ,"无" ,"无" ,"无");
        private String routineBloodTest;
        private String routineUrineTest;
        private String routineThen;
        private String hepatitisBFive;
        private String liverFunction;
        private String renalFunction;
        private String description;

        /**
         * The constructor only copies its arguments into fields; each enum constant is built once,
         * when the enum is first used.
         */
        Accessory(String routineBloodTest, String routineUrineTest, String routineThen, String hepatitisBFive,
                  String liverFunction, String renalFunction, String description) {
            this.routineBloodTest = routineBloodTest;
            this.routineUrineTest = routineUrineTest;
            this.routineThen = routineThen;
            this.hepatitisBFive = hepatitisBFive;
            this.liverFunction = liverFunction;
            this.renalFunction = renalFunction;
            this.description = description;
        }

        public String getRoutineBloodTest() {
            return routineBloodTest;
        }

        /**
         * Setters mutate the single shared constant, so a change made through FUZHU1 is seen by
         * every later reader of FUZHU1 in the same process.
         */
        public void setRoutineBloodTest(String routineBloodTest) {
            this.routineBloodTest = routineBloodTest;
        }

        public String getRoutineUrineTest() {
            return routineUrineTest;
        }

        public void setRoutineUrineTest(String routineUrineTest) {
            this.routineUrineTest = routineUrineTest;
        }

        /**
         * This is the stool-routine value; GhcEnumUtils labels it 便常规 when building rows.
         */
        public String getRoutineThen() {
            return routineThen;
        }

        public void setRoutineThen(String routineThen) {
            this.routineThen = routineThen;
        }

        public String getHepatitisBFive() {
            return hepatitisBFive;
        }

        public void setHepatitisBFive(String hepatitisBFive) {
            this.hepatitisBFive = hepatitisBFive;
        }

        public String getLiverFunction() {
            return liverFunction;
        }

        public void setLiverFunction(String liverFunction) {
            this.liverFunction = liverFunction;
        }

        public String getRenalFunction() {
            return renalFunction;
        }

        public void setRenalFunction(String renalFunction) {
            this.renalFunction = renalFunction;
        }

        /**
         * The description ends up as the last row of the accessory list.
         */
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
