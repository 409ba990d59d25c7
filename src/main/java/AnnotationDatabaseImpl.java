/*
 * Records, as plain strings, which classes use dependency-injection annotations and where. It
 * covers the field names per class for the Guice Inject and RoboGuice InjectView annotations,
 * constructor signatures per class for Inject, a flat set of classes holding injection points, and
 * a set of bindable type names. Each fill method only adds to the collection passed in and returns
 * nothing, so the class keeps no state and each method touches only its own argument. Nothing
 * loads a class: a renamed class or field keeps its old string here until the text is changed.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Declares no fields and overrides five fill methods, each working purely by side effect on its
 * argument. A second call with the same collections writes the same keys again with new set
 * objects, so repeating a call is harmless. Passing null throws NullPointerException at the first
 * get or add on it. Keys are stored exactly as written, as fully qualified dotted class names, so
 * a lookup by the short name CardMainActivity alone finds nothing.
 */
public class AnnotationDatabaseImpl extends AnnotationDatabase {
    /**
     * Fills the field map in two blocks, first under com.google.inject.Inject and then under
     * roboguice.inject.InjectView. Each block fetches or creates its inner map, then puts one new
     * set of field names per class. A class may appear in both blocks: CardMainActivity has four
     * Inject fields and one InjectView field, held in different inner maps, so neither entry
     * overwrites the other. The argument must be a HashMap or a subclass, because that is the
     * declared parameter type.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
        {
            // The key is the annotation's fully qualified name as text, and the constructor method
            // uses the same literal, so field and constructor data for Inject sit under one name
            // in their respective outer maps. A differently spelled key, such as the bare simple
            // name, would create a separate inner map that no code here ever looks up again.
            String annotationClassName = "com.google.inject.Inject";
            // Looks for an inner map that an earlier call or another source may already have
            // stored under this annotation. Reusing it, instead of always putting a new map, keeps
            // earlier entries for every class this block does not name. On a first call with an
            // empty outer map, get returns null and the branch below creates the map.
            Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
            // Null here also covers a key that is present but mapped to null, because HashMap.get
            // cannot tell the two apart; in either case a new map replaces the value. The puts
            // further down therefore never run against a null inner map.
            if (mapClassWithInjectionNameToFieldSet == null) {
                mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
                // The new inner map is stored in the outer map before it is filled. Because the
                // outer map keeps a reference to this same object, every later put in the block
                // shows through the outer map without a second put at the end.
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
            }

            // One variable is reassigned for each class rather than cleared and refilled. Creating
            // a new HashSet every time is required: if one set were reused, every class key would
            // point at the same object, and each class would report the union of all field names
            // added in the block.
            Set<String> fieldNameSet;

            // The first entry shows the pattern every entry follows: build a set, add names, put
            // it under the class name. Traced through, get of the Inject key and then get of
            // GhcAppointmentDetailJDActivity returns a one-element set holding
            // ghcHistoryActionService. A class that is never put here yields null from the inner
            // get, not an empty set.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("ghcHistoryActionService");
            // put replaces any set already stored for this class in the reused inner map instead
            // of merging with it. If an earlier source had registered other Inject field names for
            // GhcAppointmentDetailJDActivity under this key, only ghcHistoryActionService is left
            // after this call.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailJDActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("homePageService");
            // The name homePageService recurs for several classes, here GhcSeekingDoctorFragment
            // and later GhcHospitalReservationActivity and ShebaoActivity. Each class still gets
            // its own set object, so removing the name from one class's set leaves the others
            // unchanged.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSeekingDoctorFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("shebaoChaXunService");
            // YibinShebaoSearch has one Inject field here and twenty-one InjectView fields in the
            // second block. The two lists sit in separate inner maps, so a contains check for
            // shebaoChaXunService succeeds only in the Inject map and fails in the InjectView map.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.YibinShebaoSearch", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("hospitalService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorListVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("openRecordService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            // itHomePageService is registered for many classes across the tourism screens,
            // including both ItHomePageVer2Activity and ItHomePageActivity. Since each entry has
            // its own set, adding a second field to one of these classes means editing only that
            // class's block.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageVer2Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lookAfterOldService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentServiceVer1");
            // appointmentServiceVer1 and appointmentService are different strings and match only
            // exactly. A lookup of appointmentService in the set for
            // GhcDonationAppointmentListFragment returns false, even though several other classes
            // list that name.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentListFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("homePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalReservationActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentServiceVer1");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("loginSampleService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity", fieldNameSet);

            // CardMainActivity gets four names. In a HashSet the order of these add calls has no
            // effect on lookups, and adding a name a second time would leave the size at four. A
            // contains check for appletService on this set is true. One for mobileAppService is
            // false, because that name is registered only for other classes such as
            // AskCardActivity and CategoryActivity.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lockAppletService");
            fieldNameSet.add("appletService");
            fieldNameSet.add("installAppletService");
            fieldNameSet.add("unInstallAppletService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CardMainActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("goodsDetailService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItGoodsDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bookService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.picturelist.ItemListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderListTabFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("donationService");
            // GhcDonationMapAroundActivity has donationService here and five view fields in the
            // InjectView block. Both lookups have to go through the matching annotation key;
            // asking the Inject map for its view names finds nothing.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationMapAroundActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("addressService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AddAddressActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("homePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.ShebaoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("installAppletService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.TypeIntroduceActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageActivity", fieldNameSet);

            // AskCardActivity takes three service fields here and seven view fields in the second
            // block, ten names in total across the two inner maps. Each count stays separate
            // because each annotation's inner map holds its own set object for the class.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileAppService");
            fieldNameSet.add("appletService");
            fieldNameSet.add("installAppletService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AskCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cardListService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.MyCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItProductFragment", fieldNameSet);

            // CategoryActivity lists apkUpdateService alongside mobileAppService and
            // appletService. SetActivity lists apkUpdateService too, paired with
            // appointmentServiceVer1. Sharing a field name does not link the two sets in any way.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileAppService");
            fieldNameSet.add("appletService");
            fieldNameSet.add("apkUpdateService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CategoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("wxPayTestService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.WXPayTestActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYPaymentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mobileAppService");
            fieldNameSet.add("appletService");
            // CardApplicationFragment has two Inject fields and no entry in the InjectView block,
            // so a get for it in the InjectView inner map returns null rather than an empty set.
            // Any code reading the map has to handle that null.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CardApplicationFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("addressService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AddressManagementActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("sichuanFlightService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("wxService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("loginService");
            // AccountActivity registers loginService while LoginActivity and
            // AccountLoginChooseCardActivity register loginSampleService. The maps compare whole
            // strings, so the shared prefix does not make these names match each other.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.login.AccountActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItSearchProductActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYGasActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("sichuanFlightService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightExchangeHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lookAfterOldService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYWaterActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargePayFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("ghcHistoryActionService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("systemMessageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListVer2Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appointmentServiceVer1");
            fieldNameSet.add("apkUpdateService");
            // SetActivity's Inject set holds two names. Its InjectView set further down holds
            // thirteen. Editing one leaves the other intact, because the two blocks put separate
            // set objects under the same class name into different inner maps.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SetActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYElectricActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cardListService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.ui.HcCardBagActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("appResource");
            // Field names are stored as written, with no suffix rule applied, so appResource sits
            // beside names ending in Service. Only exact string equality decides whether a field
            // is found in the set for ILifeAppListActivity.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.appinformation.ILifeAppListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItCartFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargeListFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("itHomePageService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("ghcHistoryActionService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("ghcService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("loginSampleService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.LoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("clRechargeService");
            // clRechargeService is listed for several chip_life screens and fragments, each under
            // its own key with its own one-element set. Adding a field to
            // ClUtilitesRechargeFragment alone therefore needs only a new add call inside this
            // entry.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargeFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("hospitalService");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lockAppletService");
            fieldNameSet.add("installAppletService");
            fieldNameSet.add("unInstallAppletService");
            // Not every key is a screen class. BackgroundSynchronizeDataService registers three
            // Inject fields, the same three CardMainActivity lists alongside appletService. It is
            // also the last name added to the injection-point set, so both collections list it.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService", fieldNameSet);
        }

        {
            // The second block repeats the get-or-create step for the InjectView key. Because this
            // key differs from the Inject key, its inner map is separate: putting CardMainActivity
            // here with fragmentContent does not replace the four-name set stored for that class
            // in the first block.
            String annotationClassName = "roboguice.inject.InjectView";
            Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
            // The same null guard as in the first block. Without it, the first put below would
            // throw NullPointerException on a call where the outer map has no InjectView entry
            // yet.
            if (mapClassWithInjectionNameToFieldSet == null) {
                mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
                mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
            }

            // Each block sits inside its own braces, which scope these locals. That scoping is
            // what lets both blocks declare annotationClassName, the inner map and fieldNameSet
            // under identical names; without the braces, the second set of declarations would not
            // compile.
            Set<String> fieldNameSet;

            // InjectView entries list view fields rather than services. Names such as back and
            // title recur under many classes, and each class still needs its own set, because the
            // sets are separate objects keyed by class name.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("back");
            fieldNameSet.add("pay");
            fieldNameSet.add("title");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.BroadCastPayActivity", fieldNameSet);

            // ItHomeVer2Activity has seven view names here and no entry in the Inject block, so
            // its lookup under the Inject key returns null. The set has one entry per name:
            // toolbar, indicator, bottomBar, adBar, scrollView, content and viewPager.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("bottomBar");
            fieldNameSet.add("adBar");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer2Activity", fieldNameSet);

            // The group indicator, scrollView, content and viewPager recurs here and for
            // ClHomeFragment. Plus toolbar, it recurs for ClConvenientTransportationActivity,
            // ClGridViewActivity, HcGridViewActivity and GhcGridViewActivity. Equal contents still
            // get separate sets, since one shared set would let a change for one class alter all
            // of them.
            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAdvertiseFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            // The set holds mWebView, which a lookup for webView would not find. Other classes
            // such as XieyiWebViewActivity and GhcNewsActivity register webView instead, so each
            // entry's spelling has to be checked on its own.
            fieldNameSet.add("mWebView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.NormalWebActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mode");
            fieldNameSet.add("indicator");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("search");
            fieldNameSet.add("travelContainer");
            fieldNameSet.add("productListView");
            fieldNameSet.add("time");
            fieldNameSet.add("timeContainer");
            fieldNameSet.add("type");
            fieldNameSet.add("modeContainer");
            // ItCustomizedTravelActivity has ten view names and no Inject block entry. It does
            // appear in the injection-point set, which confirms that the flat set is kept apart
            // from these maps and is not built from them.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItCustomizedTravelActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("yanzheng_btn");
            fieldNameSet.add("xieyi_tv");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("checkBox");
            fieldNameSet.add("phone_edit");
            fieldNameSet.add("password_again_edit");
            fieldNameSet.add("register_btn");
            fieldNameSet.add("actionBar");
            fieldNameSet.add("password_edit");
            fieldNameSet.add("yanzheng_edit");
            // RegisterActivity lists ten view names, mixing underscored names like phone_edit with
            // camel-case ones like scrollView. The set treats both styles as plain strings, so
            // each must match its field's spelling character for character.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.RegisterActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("titleText");
            fieldNameSet.add("progress");
            fieldNameSet.add("backImage");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangLaboratoryTestActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("errorMessage");
            fieldNameSet.add("errorCode");
            // WXPayEntryActivity registers two view names here and has no Inject entry. Its lookup
            // under the Inject key returns null.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.wxapi.WXPayEntryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("price");
            fieldNameSet.add("pay");
            fieldNameSet.add("numberPicker");
            // ETBuyTicketsActivity takes four view fields. numberPicker is just a name here; the
            // map records which fields carry the annotation, not their types.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.ETBuyTicketsActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClConvenientTransportationActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderViewPagerFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("patientName");
            fieldNameSet.add("totalPrice");
            fieldNameSet.add("checkNo");
            fieldNameSet.add("pay");
            fieldNameSet.add("department");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("progressBar");
            // A single-element set for ProgressDialogFragment. A fragment class is keyed the same
            // way as an activity, by its fully qualified name, so the map makes no distinction
            // between the two kinds of class.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.ProgressDialogFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClHomeFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("payButton");
            fieldNameSet.add("amount");
            fieldNameSet.add("mListView");
            fieldNameSet.add("qrCodeImg");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("payState");
            fieldNameSet.add("backImage");
            fieldNameSet.add("docName");
            fieldNameSet.add("payParentLayout");
            fieldNameSet.add("titleText");
            fieldNameSet.add("pspClass");
            fieldNameSet.add("pspNum");
            fieldNameSet.add("pspName");
            // ClinicPayDetailActivity lists fourteen view names, adding them in no sorted order.
            // HashSet ignores insertion order, so a contains check for pspNum finds it whatever
            // its position among the add calls.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.ClinicPayDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webview");
            fieldNameSet.add("loading");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.jifentong.JifenQaActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("payTv");
            fieldNameSet.add("back");
            fieldNameSet.add("title");
            fieldNameSet.add("finishBt");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.BroadCastPaySuccessActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tv");
            fieldNameSet.add("ph_number");
            fieldNameSet.add("balance");
            fieldNameSet.add("user_number");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.mianzhoutong.ApduTestActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listView");
            fieldNameSet.add("progress");
            fieldNameSet.add("noData");
            // ItOrderListTabFragment appears in both blocks: itHomePageService under Inject and
            // listView, progress and noData here. Four field names are split across two inner maps
            // keyed by the same class name.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderListTabFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.XieyiWebViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("mapView");
            fieldNameSet.add("dhButton");
            fieldNameSet.add("jyzName");
            fieldNameSet.add("dhView");
            // These five names, toolbar, mapView, dhButton, jyzName and dhView, are the same five
            // registered later for MapLocationActivity. Each class still receives its own new set,
            // so the two entries can change independently.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationMapAroundActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("orderLv");
            fieldNameSet.add("totalPrice");
            fieldNameSet.add("pay");
            fieldNameSet.add("medicalLv");
            // GhcPaymentDetailActivity and GhcPaymentDetailVer1Activity are separate keys with
            // different sets. This one holds orderLv and medicalLv, which the Ver1 entry lacks, so
            // renaming a field in one class means editing only that class's entry.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("pay_btn");
            fieldNameSet.add("money");
            fieldNameSet.add("phone");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.PhoneRechargeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("city_spinner");
            fieldNameSet.add("adWidget");
            fieldNameSet.add("btn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.CityAppletLoadActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("orderTv");
            fieldNameSet.add("cartTv");
            fieldNameSet.add("viewPager");
            fieldNameSet.add("badger");
            fieldNameSet.add("productTv");
            // ItHomePageActivity's five view names are orderTv, cartTv, viewPager, badger and
            // productTv. ItHomePageVer2Activity has these plus aroundTv and meTv. Its Inject field
            // itHomePageService is stored in the other inner map.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("askcard_text");
            fieldNameSet.add("loadcard_linear");
            fieldNameSet.add("load_listview");
            fieldNameSet.add("askcard_linear");
            fieldNameSet.add("viewFlipper");
            fieldNameSet.add("loadcard_text");
            fieldNameSet.add("ask_listview");
            // AskCardActivity's seven view names join its three Inject names. A check across both
            // annotations needs two gets on the outer map, one per annotation key, followed by a
            // get by class name in each.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AskCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("item2");
            fieldNameSet.add("item1");
            fieldNameSet.add("node4");
            fieldNameSet.add("node2");
            fieldNameSet.add("node3");
            fieldNameSet.add("text3");
            fieldNameSet.add("text4");
            fieldNameSet.add("text2");
            fieldNameSet.add("viewFlipper");
            fieldNameSet.add("item4");
            fieldNameSet.add("item3");
            fieldNameSet.add("item6");
            fieldNameSet.add("item5");
            // BusRechargeActivity adds thirteen names, out of numeric order. The HashSet does not
            // sort or check for gaps, so each name is found or not purely by exact text.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.BusRechargeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("docDescription");
            fieldNameSet.add("progressIndicator");
            fieldNameSet.add("docName");
            fieldNameSet.add("docHospital");
            fieldNameSet.add("backBtn");
            fieldNameSet.add("header");
            fieldNameSet.add("commentLv");
            fieldNameSet.add("pic");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("rootView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.ClinicPayActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("progress_linear");
            // OrderActivity and MessageCenterActivity use progress_linear, while
            // KaiTongJiLuActivity and MyCardActivity use progressLinear. These are different
            // strings, and each entry matches only its own class's spelling.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.OrderActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("homeTv");
            fieldNameSet.add("moreTv");
            fieldNameSet.add("meTv");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClHomeVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvOrder");
            fieldNameSet.add("tvAccount");
            fieldNameSet.add("tvType");
            fieldNameSet.add("webView");
            fieldNameSet.add("tvTime");
            fieldNameSet.add("tvAmount");
            fieldNameSet.add("btPay");
            // ClMYPaymentActivity has seven view names here and clRechargeService under Inject.
            // Both entries use the same class-name key, which keeps them retrievable together
            // through the two annotation keys.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYPaymentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("menuImg");
            fieldNameSet.add("tvSelect");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.HospitalBaseActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("nodeName");
            fieldNameSet.add("arriveBtn");
            fieldNameSet.add("bottomBar");
            fieldNameSet.add("mapView");
            fieldNameSet.add("appointBtn");
            fieldNameSet.add("nodeAddress");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonateAroundActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mLV");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.MainActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("btn_pay");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CartActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorRecommendationActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("et_card");
            fieldNameSet.add("balance_tv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.CardMoneySearchActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("relativeLayout");
            fieldNameSet.add("listView");
            // SichuanFlightExchangeHistoryActivity lists relativeLayout and listView here and
            // sichuanFlightService under Inject. SichuanFlightLoginActivity also lists that Inject
            // field, in a separate set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightExchangeHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcNumResourceTableFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvMoney");
            fieldNameSet.add("tvInfo");
            fieldNameSet.add("tvTime");
            fieldNameSet.add("tvName");
            fieldNameSet.add("tvAmount");
            fieldNameSet.add("btPay");
            fieldNameSet.add("tvNumber");
            fieldNameSet.add("tvLateFees");
            // ClMYWaterActivity and ClMYGasActivity register the same eight names.
            // ClMYElectricActivity swaps tvMoney, tvNumber and tvLateFees for tvAccount, tvBalance
            // and etRecharge, so its set is also eight names but not equal to these two.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYWaterActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("frameLayout");
            fieldNameSet.add("hospitalRoom");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("hospitalDept");
            fieldNameSet.add("sex");
            fieldNameSet.add("name");
            fieldNameSet.add("bloodType");
            fieldNameSet.add("age");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSheetDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("priceTv");
            fieldNameSet.add("prLv");
            fieldNameSet.add("payBtn");
            fieldNameSet.add("orderNum");
            fieldNameSet.add("statusTv");
            // ItPayActivity, in the goods_pay package rather than ui, is keyed the same way as the
            // other screens. It has seven view names here and itHomePageService under Inject.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("titleText");
            fieldNameSet.add("progress");
            fieldNameSet.add("backImage");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("timeTv");
            fieldNameSet.add("typeTv");
            fieldNameSet.add("historyExchangeLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.jifentong.JifenExchangeHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.ResetPasswordActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("patientName");
            fieldNameSet.add("mobile");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("dept");
            fieldNameSet.add("doctorTv");
            fieldNameSet.add("confirm");
            fieldNameSet.add("cardNumEt");
            fieldNameSet.add("payTv");
            fieldNameSet.add("price");
            fieldNameSet.add("cardNumContainer");
            fieldNameSet.add("socialCard");
            fieldNameSet.add("idNum");
            fieldNameSet.add("socialCardContainer");
            // GhcAppointmentConfirmActivity and GhcAppointmentConfirm2Activity register the same
            // fourteen view names. Only the first also has an Inject entry, appointmentService, so
            // a get for the second class under the Inject key returns null.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("nameTv");
            fieldNameSet.add("addressTv");
            fieldNameSet.add("photo");
            fieldNameSet.add("sexTv");
            fieldNameSet.add("mobileTv");
            fieldNameSet.add("birthTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("mWebView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.ui.HcPointsExchangeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("noHistory");
            fieldNameSet.add("mListView");
            fieldNameSet.add("back");
            fieldNameSet.add("progress");
            fieldNameSet.add("title");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.BroadCastPayHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("jiuyi");
            fieldNameSet.add("guanjia");
            fieldNameSet.add("juanxian");
            fieldNameSet.add("me");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("zfbPayBtn");
            fieldNameSet.add("patientName");
            fieldNameSet.add("wxPay");
            fieldNameSet.add("cardProgress");
            fieldNameSet.add("sex");
            fieldNameSet.add("mobile");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("dept");
            fieldNameSet.add("checkIdNumBtn");
            fieldNameSet.add("jmPay");
            fieldNameSet.add("doctorTv");
            fieldNameSet.add("confirm");
            fieldNameSet.add("cardNumEt");
            fieldNameSet.add("payContainer");
            fieldNameSet.add("sexContainer");
            fieldNameSet.add("patientsChooseBtn");
            fieldNameSet.add("price");
            fieldNameSet.add("cardNumContainer");
            fieldNameSet.add("idNum");
            // The Ver1 confirm screen lists twenty view names, more than the fourteen of the
            // non-Ver1 screen. It drops payTv, socialCard and socialCardContainer and adds payment
            // and patient controls such as payContainer and patientsChooseBtn.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("popupWindowArea");
            fieldNameSet.add("mProgressBar");
            fieldNameSet.add("searchBar");
            fieldNameSet.add("noData");
            fieldNameSet.add("mCategoryBar");
            // GhcHospitalAppointmentVer1Activity and GhcHospitalAppointmentActivity list the same
            // five view names and share appointmentService under Inject. They are still two keys
            // with four separate sets in total.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("exception_look");
            fieldNameSet.add("mycard_linear");
            fieldNameSet.add("exit_btn");
            fieldNameSet.add("myubi_linear");
            fieldNameSet.add("version_num");
            fieldNameSet.add("version_linear");
            fieldNameSet.add("myubi_num");
            fieldNameSet.add("system_message_linear");
            fieldNameSet.add("user_information_linear");
            fieldNameSet.add("kaitong_linear");
            fieldNameSet.add("name");
            fieldNameSet.add("version_des");
            fieldNameSet.add("cover_card");
            // SetActivity lists thirteen view names. Together with its two Inject names, fifteen
            // fields of this class are recorded across both inner maps.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SetActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("container");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("lv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSheetListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("patientName");
            fieldNameSet.add("mobile");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("dept");
            fieldNameSet.add("doctorTv");
            fieldNameSet.add("confirm");
            fieldNameSet.add("cardNumEt");
            fieldNameSet.add("payTv");
            fieldNameSet.add("price");
            fieldNameSet.add("cardNumContainer");
            fieldNameSet.add("socialCard");
            fieldNameSet.add("idNum");
            fieldNameSet.add("socialCardContainer");
            // The second confirm screen's fourteen names are equal to those of
            // GhcAppointmentConfirmActivity. This class is absent from the Inject block, so it has
            // no service field entry there.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirm2Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cardIdTv");
            fieldNameSet.add("nameTv");
            fieldNameSet.add("timeTv");
            fieldNameSet.add("clinicIdTv");
            fieldNameSet.add("feeTv");
            fieldNameSet.add("titleText");
            fieldNameSet.add("clinicNameTv");
            fieldNameSet.add("sexTv");
            fieldNameSet.add("backImage");
            fieldNameSet.add("qrImg");
            fieldNameSet.add("clinicNumTv");
            // ClinicFeeDetailActivity adds eleven names. Like several hospital screens, it uses
            // titleText and backImage, each held in its own set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.ClinicFeeDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvAccount");
            fieldNameSet.add("tvInfo");
            fieldNameSet.add("tvBalance");
            fieldNameSet.add("tvTime");
            fieldNameSet.add("tvName");
            fieldNameSet.add("tvAmount");
            fieldNameSet.add("btPay");
            fieldNameSet.add("etRecharge");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYElectricActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("swipeRefreshLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.ui.HcCardBagActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("container");
            fieldNameSet.add("productAmount");
            fieldNameSet.add("priceAllTv");
            fieldNameSet.add("cartLv");
            fieldNameSet.add("chooseAllBtn");
            fieldNameSet.add("payBtn");
            fieldNameSet.add("noData");
            // ItCartFragment has eight view names here and itHomePageService under Inject. A total
            // across both annotations is 9 for this class, from two separate gets.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItCartFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("warn");
            fieldNameSet.add("BalanceMiles");
            fieldNameSet.add("phone");
            fieldNameSet.add("sex");
            fieldNameSet.add("name");
            fieldNameSet.add("id_Num");
            fieldNameSet.add("ValidMiles");
            // BalanceMiles and ValidMiles start with capitals, unlike most names. Matching is case
            // sensitive, so balanceMiles would not be found in this set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightPersonActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvType");
            fieldNameSet.add("ivSex");
            fieldNameSet.add("mPullRefreshListView");
            fieldNameSet.add("tvName");
            fieldNameSet.add("ivYear");
            fieldNameSet.add("tvZJH");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("button");
            fieldNameSet.add("progressIndicator");
            fieldNameSet.add("companyTv");
            fieldNameSet.add("houseNumTv");
            fieldNameSet.add("amountTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClPaymentConfirmActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("tabLayout");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("exception_btn");
            fieldNameSet.add("phone_fast_password_edit");
            fieldNameSet.add("phone_pd_zjdl_btn");
            fieldNameSet.add("phone_fast_btn_register");
            fieldNameSet.add("password_edit");
            fieldNameSet.add("qq_login");
            fieldNameSet.add("phone_fast_zjdl_btn");
            fieldNameSet.add("wx_login");
            fieldNameSet.add("phone_pd_btn_register");
            fieldNameSet.add("get_veri_code");
            fieldNameSet.add("btn_register");
            fieldNameSet.add("root");
            fieldNameSet.add("to_phone_fast");
            fieldNameSet.add("logo");
            fieldNameSet.add("account_edit");
            fieldNameSet.add("viewFlipper");
            fieldNameSet.add("ykdl_btn");
            fieldNameSet.add("image");
            fieldNameSet.add("phone_pd_ykdl_btn");
            fieldNameSet.add("phone_fast_account_edit");
            fieldNameSet.add("bottom_half");
            fieldNameSet.add("account_login");
            fieldNameSet.add("forget_pd");
            fieldNameSet.add("forget_pdtextView");
            fieldNameSet.add("phone_login");
            fieldNameSet.add("zjdl_btn");
            fieldNameSet.add("phone_fast_ykdl_btn");
            fieldNameSet.add("phone_pd_account");
            fieldNameSet.add("to_phone_pd");
            fieldNameSet.add("checkBox");
            fieldNameSet.add("phone_pd_password");
            fieldNameSet.add("nfc_login");
            // LoginActivity adds thirty-two distinct names, so the set size is 32. Its Inject
            // entry holds one name, loginSampleService, in the other inner map.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.LoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("editTv");
            fieldNameSet.add("back");
            fieldNameSet.add("title");
            fieldNameSet.add("mList");
            fieldNameSet.add("historyTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.BroadCastTvActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("btn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.DianziGongjiaoTestActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("locationtv");
            fieldNameSet.add("actionBtn");
            fieldNameSet.add("appointmentList");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationAppointmentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("swipeRefreshLayout");
            fieldNameSet.add("childList");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("et_card");
            fieldNameSet.add("pay_btn");
            fieldNameSet.add("tv_yue");
            fieldNameSet.add("sfdw");
            fieldNameSet.add("checkBox");
            fieldNameSet.add("et_money");
            fieldNameSet.add("linear_piao");
            // ETCChargeActivity lists seven view names and has no Inject entry. Its lookup in the
            // Inject inner map yields null, although the class is listed in the injection-point
            // set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.ETCChargeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcNewsActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("swipeRefreshLayout");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("patientName");
            fieldNameSet.add("price");
            fieldNameSet.add("cardID");
            fieldNameSet.add("mobile");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("category");
            fieldNameSet.add("idNum");
            fieldNameSet.add("doctorTv");
            // GhcAppointmentDetailJDActivity, the first key of the Inject block, appears here with
            // nine view names. Its single Inject name, ghcHistoryActionService, sits in the other
            // inner map.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailJDActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("sex");
            fieldNameSet.add("yanglaobaoxian_tab");
            fieldNameSet.add("bangding");
            fieldNameSet.add("yanglaojiaocun_fragment");
            fieldNameSet.add("yiliao_loading");
            fieldNameSet.add("yiliao_pay_loading");
            fieldNameSet.add("idno");
            fieldNameSet.add("danwei_name");
            fieldNameSet.add("yiliaojiaocun_fragment");
            fieldNameSet.add("yiliaobaoxian_fragment");
            fieldNameSet.add("yanglao_pay_loading");
            fieldNameSet.add("bank");
            fieldNameSet.add("yiliaobaoxian_tab");
            fieldNameSet.add("waitinglinear");
            fieldNameSet.add("yiliaojiaocun_tab");
            fieldNameSet.add("yanglao_loading");
            fieldNameSet.add("yanglaobaoxian_fragment");
            fieldNameSet.add("name");
            fieldNameSet.add("viewFlipper");
            fieldNameSet.add("yanglaojiaocun_tab");
            fieldNameSet.add("shebaokahao");
            // YibinShebaoSearch adds twenty-one distinct names, matching the count its Inject
            // entry comment refers to. Each add is a plain string insert with no checking against
            // the class.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.YibinShebaoSearch", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("area");
            fieldNameSet.add("noData");
            fieldNameSet.add("resultLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("progressLinear");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("waiting_linear");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("aroundTv");
            fieldNameSet.add("meTv");
            fieldNameSet.add("orderTv");
            fieldNameSet.add("cartTv");
            fieldNameSet.add("viewPager");
            fieldNameSet.add("badger");
            fieldNameSet.add("productTv");
            // The Ver2 tourism home page adds aroundTv and meTv to the five names of
            // ItHomePageActivity, giving seven. The two classes keep independent sets even though
            // five names are shared.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageVer2Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mViewPager");
            fieldNameSet.add("tabPageIndicator");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.WelcomeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("juminjiankang_btn");
            fieldNameSet.add("wx_linear");
            fieldNameSet.add("amount");
            fieldNameSet.add("zhifubao_btn");
            fieldNameSet.add("zhifubao_linear");
            fieldNameSet.add("backBtn");
            fieldNameSet.add("weixin_btn");
            fieldNameSet.add("line_linear");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("swipeRefreshLayout");
            fieldNameSet.add("donationList");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentListFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("area");
            fieldNameSet.add("searchInput");
            fieldNameSet.add("backBtn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMyAppointmentFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("first");
            fieldNameSet.add("second");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcVaccinumNewsActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("fragmentContent");
            // CardMainActivity's only view name is fragmentContent. Its four service names live
            // under the Inject key, so the class has five annotated fields across the two inner
            // maps.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CardMainActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("dateTv");
            fieldNameSet.add("address");
            fieldNameSet.add("nameEt");
            fieldNameSet.add("sex");
            fieldNameSet.add("birth");
            fieldNameSet.add("radioGroup");
            fieldNameSet.add("sexTv");
            fieldNameSet.add("birthTv");
            fieldNameSet.add("addressTv");
            fieldNameSet.add("actionbtn");
            fieldNameSet.add("mobileEt");
            fieldNameSet.add("idEt");
            // GhcDonationAppointmentFragment lists thirteen names, including pairs such as sex and
            // sexTv or date and dateTv. These pairs are distinct strings and count as separate
            // fields in the set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("button");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("company");
            fieldNameSet.add("houseNum");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClPaymentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("oneYear");
            fieldNameSet.add("progressIndicator");
            fieldNameSet.add("sixMonth");
            fieldNameSet.add("threeMonth");
            fieldNameSet.add("payBtn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcVipPayActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvOrder");
            fieldNameSet.add("tvPB");
            fieldNameSet.add("webView");
            fieldNameSet.add("pbLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("mapView");
            fieldNameSet.add("dhButton");
            fieldNameSet.add("jyzName");
            fieldNameSet.add("dhView");
            // MapLocationActivity registers the same five names as GhcDonationMapAroundActivity,
            // in its own new set. This class has no Inject entry.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.map.MapLocationActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("area");
            fieldNameSet.add("noData");
            fieldNameSet.add("resultLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("etPhone");
            fieldNameSet.add("etPostCode");
            fieldNameSet.add("tvSave");
            fieldNameSet.add("tvTitle");
            fieldNameSet.add("etName");
            fieldNameSet.add("tvAddressInfo");
            fieldNameSet.add("etFullAddress");
            fieldNameSet.add("ivBack");
            // AddAddressActivity has eight view names here and addressService under Inject.
            // AddressManagementActivity also registers addressService, in its own set.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AddAddressActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("image_history");
            fieldNameSet.add("item_two");
            fieldNameSet.add("image_order");
            fieldNameSet.add("text_order");
            fieldNameSet.add("image_shop");
            fieldNameSet.add("text_history");
            fieldNameSet.add("viewFlipper");
            fieldNameSet.add("item_three");
            fieldNameSet.add("item_one");
            fieldNameSet.add("text_shop");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.mianzhoutong.MianZhouTongActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            fieldNameSet.add("pbLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("selectPerson");
            fieldNameSet.add("clinicCardEtv");
            fieldNameSet.add("titleText");
            fieldNameSet.add("bindBt");
            fieldNameSet.add("nameTextTv");
            fieldNameSet.add("cardIdEtv");
            fieldNameSet.add("nameEtv");
            fieldNameSet.add("backImage");
            // BindClinicCardActivity lists eight names and has no Inject entry. The class is
            // listed in the injection-point set through its view fields.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.BindClinicCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("willPay");
            fieldNameSet.add("detailPay");
            fieldNameSet.add("myPay");
            fieldNameSet.add("accountSetting");
            fieldNameSet.add("reportQuery");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMyMeFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("download_text");
            fieldNameSet.add("main_bg");
            fieldNameSet.add("download_linear");
            fieldNameSet.add("download_btn");
            fieldNameSet.add("back_btn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.TypeIntroduceActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("all_check");
            fieldNameSet.add("listView");
            fieldNameSet.add("all_money");
            fieldNameSet.add("pay_text");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.LifeRechargeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.ui.HcGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationPlanActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            fieldNameSet.add("progressBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcSelfCheckingInfoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("adWidget");
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.ETrafficGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("progressLinear");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.MyCardActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("image");
            fieldNameSet.add("view");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.NullActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("webView");
            fieldNameSet.add("progressBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.WebViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("huika_linear");
            fieldNameSet.add("image_bottom");
            fieldNameSet.add("xiangzhiyou_text");
            fieldNameSet.add("xiangzhiyou_linear");
            fieldNameSet.add("ejiaotong_linear");
            fieldNameSet.add("kongzhongchongzhi_linear");
            fieldNameSet.add("yiliao_linear");
            fieldNameSet.add("waiting_linear");
            fieldNameSet.add("xinshenghuo_linear");
            fieldNameSet.add("first_row");
            fieldNameSet.add("adWidget");
            // CategoryActivity adds eleven view names here, alongside three Inject names, so the
            // class has fourteen annotated fields across the two maps.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.CategoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("btn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.WXPayTestActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("patientName");
            fieldNameSet.add("reason");
            fieldNameSet.add("mobile");
            fieldNameSet.add("commentLv");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("dept");
            fieldNameSet.add("doctorTv");
            fieldNameSet.add("confirm");
            fieldNameSet.add("price");
            fieldNameSet.add("commentContainer");
            fieldNameSet.add("idNum");
            fieldNameSet.add("order");
            // GhcAppointmentDetailVer1Activity and GhcAppointmentDetailActivity list the same
            // thirteen view names, but their Inject entries differ: appointmentService for Ver1
            // and ghcHistoryActionService for the other.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("save_btn");
            fieldNameSet.add("photo");
            fieldNameSet.add("actionBar");
            fieldNameSet.add("change_btn");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.UpdatePhotoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("et_card");
            fieldNameSet.add("pay_btn");
            fieldNameSet.add("sfdw");
            fieldNameSet.add("money");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.CityBusChargeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("get_all");
            fieldNameSet.add("identifyEt");
            fieldNameSet.add("identifyTv");
            fieldNameSet.add("total_tv");
            fieldNameSet.add("error");
            fieldNameSet.add("passwordView");
            fieldNameSet.add("btn");
            fieldNameSet.add("et");
            // JifenExchangeActivity lists nine view names and has no Inject entry. Its set is
            // built and put exactly like the others.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.jifentong.JifenExchangeActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listAddress");
            fieldNameSet.add("tvAddress");
            fieldNameSet.add("ivBack");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.AddressManagementActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("password");
            fieldNameSet.add("login_btn");
            fieldNameSet.add("username");
            fieldNameSet.add("spinner");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("image");
            fieldNameSet.add("time");
            fieldNameSet.add("title");
            fieldNameSet.add("content");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.MessageCenterDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("image");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.SwipeInActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvPB");
            fieldNameSet.add("webView");
            fieldNameSet.add("pbLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("name");
            // AccountActivity has one view name, name, here and loginService under Inject. Short
            // names are stored the same way as long ones.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.login.AccountActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("swipeRefreshLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.BaseListItemActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("resultLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItSearchProductActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("tvMoney");
            fieldNameSet.add("tvInfo");
            fieldNameSet.add("tvTime");
            fieldNameSet.add("tvName");
            fieldNameSet.add("tvAmount");
            fieldNameSet.add("btPay");
            fieldNameSet.add("tvNumber");
            fieldNameSet.add("tvLateFees");
            // ClMYGasActivity's eight names equal those of ClMYWaterActivity, and both have
            // clRechargeService under Inject. Each still owns separate set objects in both inner
            // maps.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClMYGasActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("payButton");
            fieldNameSet.add("payFee");
            fieldNameSet.add("mListView");
            fieldNameSet.add("accountNum");
            fieldNameSet.add("accountName");
            fieldNameSet.add("accountOwnFee");
            fieldNameSet.add("payImg");
            fieldNameSet.add("loadLayout");
            fieldNameSet.add("back");
            fieldNameSet.add("title");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.BroadCastInfoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("phone_tv");
            fieldNameSet.add("nick_tv");
            fieldNameSet.add("ukerID_tv");
            fieldNameSet.add("photo");
            fieldNameSet.add("sex_relative");
            fieldNameSet.add("nick_relative");
            fieldNameSet.add("idNo_relative");
            fieldNameSet.add("name_relative");
            fieldNameSet.add("idCard_tv");
            fieldNameSet.add("phoneLabel");
            fieldNameSet.add("ukerid_relative");
            fieldNameSet.add("name_tv");
            fieldNameSet.add("idNo_tv");
            fieldNameSet.add("dizhi_tv");
            fieldNameSet.add("idLabel");
            fieldNameSet.add("actionBarStyleTwo");
            fieldNameSet.add("warning");
            fieldNameSet.add("phone_relative");
            fieldNameSet.add("sex_tv");
            fieldNameSet.add("dizhi_relative");
            fieldNameSet.add("nameLabel");
            // UpdateUserActivity adds twenty-one names and has no Inject entry. A get under the
            // Inject key for it returns null.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.UpdateUserActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cardNumEt");
            fieldNameSet.add("typeSpinner");
            fieldNameSet.add("cpSpinner");
            fieldNameSet.add("back");
            fieldNameSet.add("nextStep");
            fieldNameSet.add("title");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.AddBroadCastTvAccountActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("scrollView");
            fieldNameSet.add("resultLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcPregnentDataActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("lv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("listView");
            fieldNameSet.add("noData");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.e_traffic.BusOrderActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("listView");
            fieldNameSet.add("noData");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("waiting_linear");
            fieldNameSet.add("listView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("birthdayEt");
            fieldNameSet.add("sexContainer");
            fieldNameSet.add("birthdayContainer");
            fieldNameSet.add("nameEt");
            fieldNameSet.add("actionBtn");
            fieldNameSet.add("mobileEt");
            fieldNameSet.add("hospitalAddress");
            fieldNameSet.add("hospitalContainer");
            fieldNameSet.add("sexTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcChildrenInformationManageActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.FastLoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("titleText");
            fieldNameSet.add("progress");
            fieldNameSet.add("backImage");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentHistoryActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bottomTextViewGroup");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcMYHospitalAppointmentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("nameTv");
            fieldNameSet.add("backBtn");
            fieldNameSet.add("payBtn");
            fieldNameSet.add("isVipTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcVipActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("popupWindowArea");
            fieldNameSet.add("mProgressBar");
            fieldNameSet.add("searchBar");
            fieldNameSet.add("noData");
            fieldNameSet.add("mCategoryBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("next");
            fieldNameSet.add("yanzheng_btn");
            fieldNameSet.add("vericode_edit");
            fieldNameSet.add("password_again_edit");
            fieldNameSet.add("et_password");
            fieldNameSet.add("actionBar");
            fieldNameSet.add("et_phone");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.FindPasswordActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("bloodTv");
            fieldNameSet.add("mListView");
            fieldNameSet.add("resultTv");
            fieldNameSet.add("addTv");
            fieldNameSet.add("ageTv");
            fieldNameSet.add("sexTv");
            fieldNameSet.add("clinicCardIdTv");
            fieldNameSet.add("backImage");
            fieldNameSet.add("qrImg");
            fieldNameSet.add("nameTv");
            fieldNameSet.add("idCardIv");
            fieldNameSet.add("typeTv");
            fieldNameSet.add("titleText");
            fieldNameSet.add("progress");
            fieldNameSet.add("classTv");
            // TestReportDetailActivity lists fifteen view names and has no Inject entry. Only the
            // InjectView lookup returns a set for it.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.hospital.TestReportDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("progressLayout");
            fieldNameSet.add("titleText");
            fieldNameSet.add("mapImg");
            fieldNameSet.add("backImage");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.busline.BusLineInfoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("date");
            fieldNameSet.add("patientName");
            fieldNameSet.add("reason");
            fieldNameSet.add("mobile");
            fieldNameSet.add("commentLv");
            fieldNameSet.add("hospitalName");
            fieldNameSet.add("dept");
            fieldNameSet.add("doctorTv");
            fieldNameSet.add("confirm");
            fieldNameSet.add("price");
            fieldNameSet.add("commentContainer");
            fieldNameSet.add("idNum");
            fieldNameSet.add("order");
            // This set for GhcAppointmentDetailActivity equals the Ver1 detail screen's set. The
            // class's Inject field differs, ghcHistoryActionService, which is stored in the other
            // inner map.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            fieldNameSet.add("progress_linear");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("log");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.mianzhoutong.RegisterSEActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("cart_btn");
            fieldNameSet.add("cartNum_linear");
            fieldNameSet.add("mGridView");
            fieldNameSet.add("progress_page");
            fieldNameSet.add("cartNum");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.BuyAppletActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("listView");
            fieldNameSet.add("noData");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListVer2Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("adWidget");
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.sky_recharge.SkyRechargeGridViewActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mPullRefreshListView");
            fieldNameSet.add("pbLayout");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mListView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.InstallAppletActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("paymentLv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClPaymentLogListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("fast_login_tv");
            fieldNameSet.add("actionBar");
            fieldNameSet.add("forget_password_tv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.PhoneLoginActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("toolbar");
            fieldNameSet.add("bottomTextViewGroup");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.ClTelecomBusiActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("searchInput");
            fieldNameSet.add("backImg");
            fieldNameSet.add("searchText");
            fieldNameSet.add("mListView");
            fieldNameSet.add("noDataText");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.busline.BusSearchActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mLV");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.appinformation.ILifeAppListActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("yanzheng_btn");
            fieldNameSet.add("bind");
            fieldNameSet.add("vericode_edit");
            fieldNameSet.add("phone_edit");
            fieldNameSet.add("actionBar");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.life.ui.sample.BindPhoneActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("indicator");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("swipeRefreshLayout");
            fieldNameSet.add("content");
            fieldNameSet.add("viewPager");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerVer1Activity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("page1_text");
            fieldNameSet.add("page2_text");
            fieldNameSet.add("listMenu");
            fieldNameSet.add("page4_text");
            fieldNameSet.add("page2_image");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("page4");
            fieldNameSet.add("page3");
            fieldNameSet.add("page2");
            fieldNameSet.add("page1");
            fieldNameSet.add("page3_image");
            fieldNameSet.add("page1_image");
            fieldNameSet.add("page4_image");
            fieldNameSet.add("page3_text");
            fieldNameSet.add("viewPager");
            // JifenShangchengActivity lists fifteen names. The page and image entries are added
            // out of numeric order, which makes no difference to a HashSet.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.huika.jifentong.JifenShangchengActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("actionPay");
            fieldNameSet.add("scrollView");
            fieldNameSet.add("salesPrice");
            fieldNameSet.add("fee");
            fieldNameSet.add("orderNum");
            fieldNameSet.add("payableAmount");
            fieldNameSet.add("customerName");
            fieldNameSet.add("toolbar");
            fieldNameSet.add("preferntialPrice");
            fieldNameSet.add("customerPhone");
            fieldNameSet.add("progressIndicator");
            fieldNameSet.add("payableDeadlineTime");
            fieldNameSet.add("preferentailAmount");
            fieldNameSet.add("stateTv");
            fieldNameSet.add("actionCancel");
            fieldNameSet.add("actionWrite");
            fieldNameSet.add("productList");
            // ItOrderDetailActivity adds seventeen view names, stored exactly as spelled. A lookup
            // has to use the same spelling, letter for letter.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderDetailActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("orderTypeTv");
            fieldNameSet.add("accountIdTv");
            fieldNameSet.add("payStatusTv");
            fieldNameSet.add("payDateTv");
            fieldNameSet.add("back");
            fieldNameSet.add("accountNameTv");
            fieldNameSet.add("title");
            fieldNameSet.add("orderNumTv");
            fieldNameSet.add("payMoneyTv");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.chip_life.ui.OrderInfoActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("gridView");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.public_ui.ilife_gridview.GridViewFragment", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("mLV");
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.SearchByKeywordActivity", fieldNameSet);

            fieldNameSet = new HashSet<String>();
            fieldNameSet.add("inputView");
            fieldNameSet.add("storedUserListView");
            fieldNameSet.add("nextStepBtn");
            fieldNameSet.add("idNumET");
            // The last InjectView entry. The block ends and the method returns without a value;
            // the caller's outer map now holds both inner maps, updated in place.
            mapClassWithInjectionNameToFieldSet.put("cn.garnotra.ilife.android.health_general_card.ui.GhcFindRegUserVer1Activity", fieldNameSet);
        }
    }

    /**
     * Writes nothing: the block is empty, so no annotation key and no inner map are added. A get
     * on the caller's map for any annotation after this call returns whatever was there before, or
     * null if nothing was.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
        {
            // no injection by method
        }
    }

    /**
     * Fills the constructor map using the same fetch-or-create pattern as the field method. It
     * puts one set of constructor signatures per class under the Inject key, so a class's
     * signature can be found from its fully qualified name without inspecting the class.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
        {
            // Same literal key as the field block. Constructor data and field data for Inject are
            // therefore found under identical keys in their two outer maps.
            String annotationClassName = "com.google.inject.Inject";
            Map<String, Set<String>> mapClassWithInjectionNameToConstructorSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(annotationClassName);
            // Without this guard, a first call whose outer map has no Inject entry would throw
            // NullPointerException at the first put.
            if (mapClassWithInjectionNameToConstructorSet == null) {
                mapClassWithInjectionNameToConstructorSet = new HashMap<String, Set<String>>();
                mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(annotationClassName, mapClassWithInjectionNameToConstructorSet);
            }

            // A new set is assigned for each class for the same reason as in the field method.
            // Reusing one set would give every class the same object and, after any change, the
            // same signatures.
            Set<String> constructorSet;

            constructorSet = new HashSet<String>();
            // "<init>" is the JVM's name for a constructor, and the text after the colon names the
            // single parameter type. Every entry in this block adds this same one-Context
            // signature.
            constructorSet.add("<init>:android.content.Context");
            // GhcHistoryActionService registers a one-Context constructor. The field block uses
            // the name ghcHistoryActionService, but the maps hold no link between a field name and
            // a class, so the two are related only by spelling.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.card.UnInstallAppletService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sample.picturelist.DouBanBookService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sichuanflight.SichuanFlightService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.chip_life.service.ClAutoInsuranceService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.card.CardListService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.applet.OpenRecordService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.appointment.GhcHospitalService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.card.InstallAppletService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.homepage.HomePageService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.card.LockAppletService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.shebao.ShebaoChaXunService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.intelligent_tourism.goods_detail.GoodsDetailService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.chip_life.service.LookAfterOldService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            // CheckInternetStateService has a constructor entry but no field in the field block
            // with a matching name. It is listed in the injection-point set, not in the bindable
            // set.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.core.service.CheckInternetStateService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.chip_life.service.ClRechargeService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.ui.sample.bean.AddressManagementService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.applet.AppletService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            // ILifeService registers the same one-Context constructor. Like
            // CheckInternetStateService, it is in the injection-point set but not in the bindable
            // set.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.core.service.ILifeService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            // ProgressDialogService, like the others, takes a single Context. Its name also
            // appears in the injection-point set.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.core.service.ProgressDialogService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.appupdate.ApkUpdateService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.message.SystemMessageService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.wxpay.WXPayTestService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sample.login.LoginSampleService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sample.photoview.PhotoService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sample.login.LoginService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            // ILifeResource sits in core.localresource rather than a service package. It is
            // registered with the same signature as the services.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.core.localresource.ILifeResource", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.applet.MobileAppService", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.life.sample.appinformation.AppInformationResource", constructorSet);

            constructorSet = new HashSet<String>();
            constructorSet.add("<init>:android.content.Context");
            // DonationService is the last constructor entry. The block closes after it and the
            // caller's map keeps the filled inner map.
            mapClassWithInjectionNameToConstructorSet.put("cn.garnotra.ilife.android.health_general_card.donation.DonationService", constructorSet);
        }
    }

    /**
     * Adds class names to one flat set with no annotation key. Names already present are kept
     * once, since HashSet.add ignores an equal element. The set includes classes absent from both
     * maps above, such as ProgressActivity and DrugStoreActivity, so it is not derived from them.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPointsSet) {
        // Entries are added in no sorted order. Only membership matters, so a new class name can
        // be added anywhere in this method.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.BroadCastPayActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer2Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.NormalWebActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAdvertiseFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.RegisterActivity");
        // Service classes such as ClAutoInsuranceService sit in this set beside screen classes.
        // This class also has a one-Context constructor entry in the constructor map.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.service.ClAutoInsuranceService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangLaboratoryTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSeekingDoctorFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.ETBuyTicketsActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ProgressDialogFragment");
        // ProgressActivity appears only in this set and in neither map above. A get for it in any
        // inner map returns null.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ProgressActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItGoodsDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.BroadCastPaySuccessActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.service.LookAfterOldService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderListTabFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationMapAroundActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.CityAppletLoadActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.core.service.ProgressDialogService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.message.SystemMessageService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.core.localresource.ILifeResource");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonateAroundActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.donation.DonationService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.MainActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorRecommendationActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.CardMoneySearchActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.applet.OpenRecordService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightExchangeHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.card.LockAppletService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClMYWaterActivity");
        // DrugStoreActivity, like ProgressActivity, is present only here.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.DrugStoreActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargePayFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.jifentong.JifenExchangeHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.ui.HcPointsExchangeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.service.ClRechargeService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSheetListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItCartFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargeListFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.applet.MobileAppService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClPaymentConfirmActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.LoginActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.BroadCastTvActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.DianziGongjiaoTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.ShuangliuHospitalActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.ETCChargeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcNewsActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ETCActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailJDActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageVer2Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.WelcomeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalReservationActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcVaccinumNewsActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.picturelist.ItemListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClPaymentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.map.MapLocationActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.mianzhoutong.MianZhouTongActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.BindClinicCardActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMyMeFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.LifeRechargeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.ui.HcGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSelfCheckingInfoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.ETrafficGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.WebViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.CategoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItProductFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.CardApplicationFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.UpdatePhotoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.CityBusChargeActivity");
        // WXEntryActivity is listed here but has no field or constructor entry.
        // WXPayEntryActivity, a separate class, is listed with view names in the InjectView block.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.wxapi.WXEntryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.MessageCenterDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.login.AccountActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItSearchProductActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClMYGasActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.BroadCastInfoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.AroundConsumeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcVipActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.TestReportDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.busline.BusLineInfoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.mianzhoutong.RegisterSEActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.BuyAppletActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.SkyRechargeGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.PhoneLoginActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.busline.BusSearchActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.jifentong.JifenShangchengActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.SearchByKeywordActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItCustomizedTravelActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.wxapi.WXPayEntryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClConvenientTransportationActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderViewPagerFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListVer1Activity");

        // Adding continues after a blank line; the gap changes nothing in the set.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClHomeFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.ClinicPayDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.jifentong.JifenQaActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.mianzhoutong.ApduTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.XieyiWebViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.ShebaoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.sky_recharge.PhoneRechargeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.AskCardActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.FindActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.wxpay.WXPayTestService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.CallRepairActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.BusRechargeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.ClinicPayActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.OrderActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClHomeVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClMYPaymentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sample.login.LoginService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sample.appinformation.AppInformationResource");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.CommunityTradeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.HospitalBaseActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity");

        // CartActivity has view names in the InjectView block and no Inject entry. Membership here
        // does not require an Inject entry.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.CartActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.appointment.GhcHospitalService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.shebao.ShebaoChaXunService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcNumResourceTableFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.goods_detail.GoodsDetailService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcBloodActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSheetDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.ResetPasswordActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClGridViewActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.BroadCastPayHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.applet.AppletService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.ChengduJunquHospital");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.appupdate.ApkUpdateService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.SetActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sample.login.LoginSampleService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirm2Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sample.photoview.PhotoService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.hospital.ClinicFeeDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClMYElectricActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.ui.HcCardBagActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightPersonActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sichuanflight.SichuanFlightService");

        // GhcInoculationAppointmentActivity is listed here and in the InjectView block, where it
        // has five view names.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationAppointmentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.YibinShebaoSearch");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.card.CardListService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorListVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.ChooseCardByNfcActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentListFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMyAppointmentFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.homepage.HomePageService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.CardMainActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcVipPayActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.AddAddressActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.TypeIntroduceActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationPlanActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.bean.AddressManagementService");

        // ILifeService is both here and in the constructor map. A service can hold injection
        // points of its own in addition to being constructed with a Context.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.core.service.ILifeService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.actionbarsample.HomeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.MyCardActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.NullActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.WXPayTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.huika.jifentong.JifenExchangeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.AddressManagementActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.SwipeInActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.BaseListItemActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.card.UnInstallAppletService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.sample.picturelist.DouBanBookService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.UpdateUserActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.AddBroadCastTvAccountActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcPregnentDataActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.card.InstallAppletService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.BusOrderActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcChildrenInformationManageActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.FastLoginActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.e_traffic.BusRechargeHistoryActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcMYHospitalAppointmentActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.FindPasswordActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.core.service.CheckInternetStateService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListVer2Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ListItemLayoutTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.InstallAppletActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.UserInformationActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClPaymentLogListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClTelecomBusiActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.GuangDianTestActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.appinformation.ILifeAppListActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.ui.sample.BindPhoneActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerVer1Activity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.OrderInfoActivity");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.public_ui.ilife_gridview.GridViewFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargeFragment");
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.health_general_card.ui.GhcFindRegUserVer1Activity");
        // BackgroundSynchronizeDataService is the last name added. Its three Inject fields are
        // recorded in the field map.
        classesContainingInjectionPointsSet.add("cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService");
    }

    /**
     * Adds type names to a flat set: framework widgets, library views, Android support classes,
     * service classes and android.content.Context. Many service classes from the constructor map
     * are listed, but not all. CheckInternetStateService, ILifeService, ProgressDialogService,
     * PhotoService and ILifeResource appear only in the constructor map and the injection-point
     * set.
     */
    @Override
    public void fillBindableClasses(HashSet<String> injectedClasses) {
        // The first name is a custom text view; the order of adds has no effect on the resulting
        // set.
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.alertive_drawable_textview.AlertiveDrawableTextView");
        // A framework widget type, listed next to service classes. The set does not separate views
        // from services.
        injectedClasses.add("android.widget.LinearLayout");
        injectedClasses.add("cn.garnotra.ilife.android.life.sichuanflight.SichuanFlightService");
        injectedClasses.add("android.widget.GridView");
        injectedClasses.add("cn.garnotra.ilife.android.chip_life.service.ClAutoInsuranceService");
        injectedClasses.add("android.widget.ProgressBar");
        injectedClasses.add("cn.garnotra.ilife.android.life.card.CardListService");
        injectedClasses.add("android.widget.ImageView");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView");
        injectedClasses.add("android.widget.FrameLayout");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.ui.GhcCategoryBar");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.homepage.HomePageService");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPicker");
        injectedClasses.add("android.widget.CheckBox");
        injectedClasses.add("android.widget.Button");
        injectedClasses.add("android.view.View");
        injectedClasses.add("cn.garnotra.ilife.android.chip_life.service.LookAfterOldService");
        injectedClasses.add("android.webkit.WebView");
        injectedClasses.add("cn.garnotra.ilife.android.life.ui.sample.bean.AddressManagementService");
        injectedClasses.add("cn.garnotra.ilife.android.life.message.SystemMessageService");
        injectedClasses.add("cn.garnotra.ilife.android.hospital.view.MyListView");
        // An auto-scrolling view pager from a library package. Its name is stored as plain text,
        // like every other entry.
        injectedClasses.add("cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadioButton");
        injectedClasses.add("cn.garnotra.ilife.android.life.wxpay.WXPayTestService");
        injectedClasses.add("android.widget.TextView");
        injectedClasses.add("cn.garnotra.ilife.android.life.sample.login.LoginService");
        injectedClasses.add("android.widget.RelativeLayout");
        injectedClasses.add("cn.garnotra.ilife.android.life.sample.appinformation.AppInformationResource");
        injectedClasses.add("android.widget.ListView");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.donation.DonationService");

        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService");
        injectedClasses.add("cn.garnotra.ilife.android.life.card.UnInstallAppletService");
        injectedClasses.add("cn.garnotra.ilife.android.life.sample.picturelist.DouBanBookService");
        // Context is the parameter type of every constructor in the constructor map. It appears
        // here as one of the bindable names.
        injectedClasses.add("android.content.Context");
        injectedClasses.add("com.amap.api.maps.MapView");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.bottom_bar.BottomTextViewGroup");
        // The support-library ViewPager is registered. The framework ViewPager type is not listed
        // separately.
        injectedClasses.add("android.support.v4.view.ViewPager");
        injectedClasses.add("cn.garnotra.ilife.android.life.applet.OpenRecordService");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.appointment.AppointmentService");
        injectedClasses.add("android.widget.RadioGroup");
        injectedClasses.add("com.viewpagerindicator.TabPageIndicator");
        injectedClasses.add("cn.garnotra.ilife.android.health_general_card.appointment.GhcHospitalService");
        injectedClasses.add("cn.garnotra.ilife.android.life.card.InstallAppletService");

        injectedClasses.add("cn.garnotra.ilife.android.life.card.LockAppletService");
        injectedClasses.add("android.support.design.widget.TabLayout");
        injectedClasses.add("cn.garnotra.ilife.android.life.shebao.ShebaoChaXunService");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo");
        injectedClasses.add("cn.garnotra.ilife.android.intelligent_tourism.goods_detail.GoodsDetailService");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.circle_imageview.CircleImageView");
        injectedClasses.add("cn.garnotra.ilife.android.life.ui.sample.ADWidget");
        // The support-library SwipeRefreshLayout type is listed. Several screens in the InjectView
        // block name a swipeRefreshLayout field.
        injectedClasses.add("android.support.v4.widget.SwipeRefreshLayout");
        injectedClasses.add("com.viewpagerindicator.CirclePageIndicator");
        injectedClasses.add("cn.garnotra.ilife.android.chip_life.service.ClRechargeService");
        injectedClasses.add("cn.garnotra.ilife.android.life.applet.AppletService");
        injectedClasses.add("cn.garnotra.ilife.android.busline.view.XListView");
        injectedClasses.add("cn.garnotra.ilife.android.life.appupdate.ApkUpdateService");
        injectedClasses.add("cn.garnotra.ilife.android.life.sample.login.LoginSampleService");
        injectedClasses.add("android.widget.Spinner");
        injectedClasses.add("com.handmark.pulltorefresh.library.PullToRefreshListView");
        injectedClasses.add("android.support.v7.widget.RecyclerView");

        injectedClasses.add("cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService");
        injectedClasses.add("cn.garnotra.ilife.android.huika.jifentong.widget.CustomViewPager");
        injectedClasses.add("android.support.v7.widget.Toolbar");
        injectedClasses.add("android.widget.ScrollView");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView");
        injectedClasses.add("cn.garnotra.ilife.android.life.applet.MobileAppService");
        injectedClasses.add("com.viewpagerindicator.IconPageIndicator");
        injectedClasses.add("cn.garnotra.ilife.android.public_ui.widget.MyEditText");
        injectedClasses.add("android.widget.EditText");
        injectedClasses.add("android.widget.ViewFlipper");
        injectedClasses.add("cn.garnotra.ilife.android.huika.jifentong.widget.PasswordView");
        // The native FragmentManager name is added only when FragmentUtil.hasNative is true. When
        // the flag is false the set omits it, so the result depends on that flag's value at call
        // time.
        if (FragmentUtil.hasNative) injectedClasses.add("android.app.FragmentManager");
        // The support FragmentManager name is added only when FragmentUtil.hasSupport is true. The
        // two checks are independent, so the set may hold both names, one or neither.
        if (FragmentUtil.hasSupport) injectedClasses.add("android.support.v4.app.FragmentManager");
    }
}
