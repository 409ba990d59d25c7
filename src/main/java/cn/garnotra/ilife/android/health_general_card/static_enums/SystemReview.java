/*
 * Holds preset review-of-systems texts in Chinese for a health card, each covering eight body
 * systems from respiratory through motor. Callers pick one of the five Review constants and read a
 * system's text through its getter. Because each constant exists once per class loader, the
 * setters change text that every other reader of that constant will then see.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

public class SystemReview {

    /**
     * Each constant passes eight strings in a fixed order: respiratory, circulatory, alimentary,
     * urinary, hematopoietic, endocrine, nervous, then motor.
     */
    public enum Review {
        /**
         * Every one of the eight systems is given the single word for "none".
         */
        REVIEW1("无","无","无","无","无","无","无","无"),
        REVIEW2("见现病史，无胸痛、盗汗、咯血。","无心前区疼痛、头昏、头痛及晕厥史。","无反酸、嗳气、腹痛、腹泻、呕吐、黑便史。","无苍白、尿频、尿急、尿痛、排尿困难、腰痛史。","无头晕、眼花、耳鸣、鼻出血、牙龈出血、黄疸、淋巴结肿大、骨骼疼痛史","无多饮、多尿、多汗、怕热史，性格、智力、皮肤、性欲无明显变化。","无意识障碍、记忆力改变、视力障碍、抽搐、瘫痪、精神异常等病史。","无关节疼痛，无运动障碍。"),
        REVIEW3("无气喘，呼吸困难，长期咳嗽，咯痰及咯血史。无午后低热、胸痛史。","无心悸、气急、发绀、夜间阵发性呼吸困难史。无心前区疼痛，高血压史。","无腹痛、腹胀、胀泻史、无喛气、反酸、呕吐史。无呕血、黑便及长期便秘史。","无尿频、尿急、血尿及排尿异常史。无颜面浮肿、腰酸、腰痛史。无阴道流血、痛经、白带过多、外阴瘙痒史。","无皮肤、粘膜出血、瘀点、瘀斑史。无贫血史。","无","无头痛、眩晕、昏厥、抽搐、意识障碍、精神错乱史。","无游走性关节痛及运动障碍史。无关节脱位及骨折史。"),
        /**
         * Only the circulatory slot holds "none" here, while the other seven slots hold detailed
         * lists of absent symptoms.
         */
        REVIEW4("无慢性咳嗽、咳痰、咯血，无胸痛、气急、发绀、声嘶、 吞咽困难、心前区疼痛、浮肿等不适。","无","无食欲减退，消瘦，呑咽困难，呕吐，黄疸，陶土色大便等不适。","无排尿困难、尿频、尿急、尿痛、少尿或无尿、无多尿、小便失禁、阴道流血、白带多等不适。","无鼻衄，牙龈出血，皮肤出血点或其他部位出血，无接触放射性或抑制骨髓的各种化学药物或物品。无骨骼疼痛，皮肤苍白等。","无怕热，多汗，心悸，饮食异常，烦渴，多尿，性格及性的改变等。","无眩晕，头痛，头昏，意识障碍，惊厥，瘫痪，精神异常，失眠，耳鸣，记忆力减退。感觉失常等。","无关节红，肿或疼痛。无运动受限，外伤骨折或脱臼。"),
        REVIEW5("无反复咽痛，无慢性咳嗽，咳痰，无哮喘，咯血，无呼吸困难。","无心悸，无劳动后气促，无下肢浮肿，无心前区痛，晕厥史，无高血压，胸痛，胸闷。","无咽下困难，无食欲减退，无反酸，无嗳气，无恶心，呕吐，无胃痛，无腹痛，无腹胀，无便秘，无腹泻，无呕血，无黑便，无便血，无黄疸。","无腰痛，无尿频，尿急，尿痛史，无排尿困难，无血尿，无尿量异常，无夜尿增多，无面部浮肿，无尿潴留，无尿失禁。","乏力史，无头昏，无眼花，无耳鸣，无齿龈出血，无皮下出血，鼻炎史，无肝、脾、淋巴结肿大史。","无烦渴，多饮，多食，多尿史，无食欲异常史。","无头痛，昏厥，瘫痪史，无抽搐，痉挛史。","无关节肿胀史，无肌肉萎缩，肢体麻木史，无骨折，脱臼史。");

        /**
         * These fields are not final, so the setters below can overwrite the values the
         * constructor assigned.
         */
        private String respiratorySystem;
        private String circulatorySystem;
        private String alimentarySystem;
        private String urinarySystem;
        private String hematopoieticSystem;
        private String endocrineSystem;
        private String nervousSystem;
        private String motorSystem;

        /**
         * All eight parameters are Strings, so a constant that lists its texts in the wrong order
         * still compiles and quietly files text under the wrong system.
         */
        Review(String respiratorySystem, String circulatorySystem,
               String alimentarySystem, String urinarySystem,
               String hematopoieticSystem, String endocrineSystem,
               String nervousSystem, String motorSystem) {
            this.respiratorySystem = respiratorySystem;
            this.circulatorySystem = circulatorySystem;
            this.alimentarySystem = alimentarySystem;
            this.urinarySystem = urinarySystem;
            this.hematopoieticSystem = hematopoieticSystem;
            this.endocrineSystem = endocrineSystem;
            this.nervousSystem = nervousSystem;
            this.motorSystem = motorSystem;
        }

        public String getRespiratorySystem() {
            return respiratorySystem;
        }

        /**
         * The change lasts for the life of the process and reaches every caller that uses this
         * constant.
         */
        public void setRespiratorySystem(String respiratorySystem) {
            this.respiratorySystem = respiratorySystem;
        }

        public String getCirculatorySystem() {
            return circulatorySystem;
        }

        public void setCirculatorySystem(String circulatorySystem) {
            this.circulatorySystem = circulatorySystem;
        }

        public String getAlimentarySystem() {
            return alimentarySystem;
        }

        public void setAlimentarySystem(String alimentarySystem) {
            this.alimentarySystem = alimentarySystem;
        }

        public String getUrinarySystem() {
            return urinarySystem;
        }

        public void setUrinarySystem(String urinarySystem) {
            this.urinarySystem = urinarySystem;
        }

        public String getHematopoieticSystem() {
            return hematopoieticSystem;
        }

        public void setHematopoieticSystem(String hematopoieticSystem) {
            this.hematopoieticSystem = hematopoieticSystem;
        }

        public String getEndocrineSystem() {
            return endocrineSystem;
        }

        public void setEndocrineSystem(String endocrineSystem) {
            this.endocrineSystem = endocrineSystem;
        }

        public String getNervousSystem() {
            return nervousSystem;
        }

        public void setNervousSystem(String nervousSystem) {
            this.nervousSystem = nervousSystem;
        }

        public String getMotorSystem() {
            return motorSystem;
        }

        /**
         * Like the other setters, this rewrites the shared constant rather than a copy.
         */
        public void setMotorSystem(String motorSystem) {
            this.motorSystem = motorSystem;
        }
    }

}
