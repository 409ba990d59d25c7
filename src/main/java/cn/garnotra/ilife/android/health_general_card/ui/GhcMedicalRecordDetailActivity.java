/*
 * Shows the detail of a medical record, a physical examination or a lab report. It uses the
 * "record" and "recordType" intent extras, and recordType must be present because onCreate
 * switches on it. getDetailContentView inflates the layout and stores the four list views and the
 * inflater. onCreate depends on those already being set when its switch runs after super.onCreate.
 * Each record type fills its own subset of lists, each with a header and a RecordAdapter or
 * BloodCheckAdapter, then sets a title and resets the scroll view of the base activity to the top.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.static_enums.GhcEnumUtils;
import cn.garnotra.ilife.android.health_general_card.static_enums.MedicalRecord;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;

public class GhcMedicalRecordDetailActivity extends GhcSheetDetailActivity {

    private WrapContentHeightListView historyListView;
    private WrapContentHeightListView systemListView;
    private WrapContentHeightListView physicalListView;
    private WrapContentHeightListView accessoryListView;
    private LayoutInflater layoutInflater;
    private MedicalRecord.Record record;
    private RecordType recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        record = (MedicalRecord.Record) getIntent().getSerializableExtra("record");
        recordType = (RecordType) getIntent().getSerializableExtra("recordType");

        // The three types differ: a medical record fills all four lists, a physical examination
        // fills only the physical list, and a lab report fills the accessory list with blood data.
        switch (recordType) {
            case MEDICAL_RECORD:
                // A missing record returns straight away, which skips both the title and the
                // scroll reset below.
                if (record != null) {
                    // Each list gets its header before its adapter, and GhcEnumUtils turns the
                    // record into the rows for that section.
                    historyListView.addHeaderView(GhcEnumUtils.createHeaderView(layoutInflater, "个人病历"));
                    historyListView.setAdapter(new RecordAdapter(this, GhcEnumUtils.getHistoryListFromMedicalRecord(record)));
                    systemListView.addHeaderView(GhcEnumUtils.createHeaderView(layoutInflater, "系统查询"));
                    systemListView.setAdapter(new RecordAdapter(this, GhcEnumUtils.getSystemReview(record)));
                    physicalListView.addHeaderView(GhcEnumUtils.createHeaderView(layoutInflater,"体格检查"));
                    physicalListView.setAdapter(new RecordAdapter(this, GhcEnumUtils.getPhysical(record)));
                    accessoryListView.addHeaderView(GhcEnumUtils.createHeaderView(layoutInflater,"化验检查"));
                    accessoryListView.setAdapter(new RecordAdapter(this, GhcEnumUtils.getAccessory(record)));
                } else {
                    return;
                }
                break;
            case PHYSICAL_EXAMINATION:
                if (record != null) {
                    // Only history and accessory are hidden, so systemListView stays visible with
                    // neither header nor adapter.
                    historyListView.setVisibility(View.GONE);
                    accessoryListView.setVisibility(View.GONE);
                    physicalListView.addHeaderView(GhcEnumUtils.createHeaderView(layoutInflater,"体格检查"));
                    physicalListView.setAdapter(new RecordAdapter(this, GhcEnumUtils.getPhysical(record)));
                } else {
                    return;
                }
                break;
            case ACCESSORY:
                // This case does not read record at all, because the blood rows come from
                // GhcEnumUtils.getBloodList, which is why there is no null check here.
                historyListView.setVisibility(View.GONE);
                physicalListView.setVisibility(View.GONE);
                accessoryListView.addHeaderView(GhcEnumUtils.createBloodHeaderView(layoutInflater));
                accessoryListView.setAdapter(new BloodCheckAdapter(this, GhcEnumUtils.getBloodList()));
                break;
            default:
                break;
        }
        // Runs only for cases that did not return early; an unknown type gets an empty title.
        setTitle(getTheTitle());
        // Resets the enclosing scroll view of the base activity to the top once the lists are
        // filled.
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    /**
     * Maps each record type to its screen title, with an empty string for any other value.
     */
    private String getTheTitle() {
        String result;
        switch (recordType) {
            case MEDICAL_RECORD:
                result = "病历详情";
                break;
            case PHYSICAL_EXAMINATION:
                result = "体检报告详情";
                break;
            case ACCESSORY:
                result = "化验报告详情";
                break;
            default:
                result = "";
        }
        return result;
    }

    @Override
    protected View getDetailContentView() {
        // The inflater is kept in a field because onCreate uses it afterwards to build the list
        // headers.
        layoutInflater = LayoutInflater.from(this);
        final View v = layoutInflater.inflate(R.layout.layout_ghc_medical_record, null);
        historyListView = (WrapContentHeightListView) v.findViewById(R.id.history_lv);
        systemListView = (WrapContentHeightListView) v.findViewById(R.id.system_review_lv);
        physicalListView = (WrapContentHeightListView) v.findViewById(R.id.physical_lv);
        accessoryListView = (WrapContentHeightListView) v.findViewById(R.id.accessory_lv);
        return v;
    }
}
