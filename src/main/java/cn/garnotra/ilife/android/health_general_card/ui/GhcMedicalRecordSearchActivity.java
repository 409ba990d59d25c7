/*
 * Shows a list screen for one kind of medical record, chosen by the RecordType passed in the
 * launching intent under "recordType". onCreate styles the inherited toolbar, sets the title by
 * record type and adds one fixed entry to the inherited container; tapping that entry opens a
 * screen chosen by the type. createAdapter supplies the list adapter. Its rows report taps through
 * the RecordListDelegator interface to a listener that starts GhcMedicalRecordDetailActivity with
 * the tapped record. Every click handler reads the recordType field when it fires, not when it is
 * created, so it sees the value set in onCreate.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.MedicalRecordItemDetail;
import cn.garnotra.ilife.android.health_general_card.static_enums.MedicalRecord;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.public_ui.BaseArrayAdapter;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.List;

public class GhcMedicalRecordSearchActivity extends GhcSheetListActivity {
    private List<MedicalRecordItemDetail> details;
    /**
     * Set once in onCreate from the intent extra and sent on to every detail screen opened from
     * here.
     */
    private RecordType recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar is an inherited field assigned here; each ToolbarUtils call below acts on it, so
        // this lookup has to come first.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // The extra must hold a RecordType. If it is missing, recordType is null and the switch
        // below throws NullPointerException.
        recordType = (RecordType) getIntent().getSerializableExtra("recordType");
        // Stays empty for any record type the switch does not list, and in that case the entry
        // also gets no click listener.
        String title = "";
        // Fixed sample entry added to the container above the list
        View convertView = getLayoutInflater().inflate(R.layout.medical_search_item, null);
        View convertContainer = convertView.findViewById(R.id.container);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView hospitalName = (TextView) convertView.findViewById(R.id.hospital_name);
        TextView doctor = (TextView) convertView.findViewById(R.id.doctor);
        TextView answer = (TextView) convertView.findViewById(R.id.answer);

        hospitalName.setText("双流县人民第一医院");
        doctor.setText("医生：李华");
        time.setText("2015-10-24 10:22:12");
        // Each case picks the toolbar title, the entry's label and where a tap leads. For example,
        // MEDICAL_RECORD opens GhcMedicalRecordDetailActivity with MedicalRecord.Record.RECORD1 as
        // the record.
        switch (recordType) {
            case MEDICAL_RECORD:
                title = "病历列表";
                answer.setText("病历单");
                convertContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //病历单
                        Intent intent = new Intent(GhcMedicalRecordSearchActivity.this, GhcMedicalRecordDetailActivity.class);
                        intent.putExtra("record", MedicalRecord.Record.RECORD1);
                        intent.putExtra("recordType", recordType);
                        startActivity(intent);
                    }
                });
                break;
            case PHYSICAL_EXAMINATION:
                title = "体检报告列表";
                answer.setText("体检报告单");
                convertContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //体检报告单
                        Intent intent = new Intent(GhcMedicalRecordSearchActivity.this, GhcPregnentDataActivity.class);
                        intent.putExtra("recordType", recordType);
                        startActivity(intent);
                    }
                });
                break;
            case ACCESSORY:
                title = "化验报告列表";
                answer.setText("血液检验报告单");
                convertContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //血液检验报告单
                        Intent intent = new Intent(GhcMedicalRecordSearchActivity.this, GhcMedicalRecordDetailActivity.class);
                        intent.putExtra("recordType", recordType);
                        startActivity(intent);
                    }
                });
                break;
        }
        titleTv.setText(title);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        // The entry was inflated with a null parent, so layout attributes on the root of
        // medical_search_item are dropped and addView gives it the container's default layout
        // params.
        container.addView(convertView);
    }

    /**
     * Builds the adapter over a zero-length Record array, so it starts with no rows. A row tap
     * forwards that row's record and the current recordType to GhcMedicalRecordDetailActivity.
     */
    @Override
    protected BaseAdapter createAdapter() {
        MedicalRecord.Record[] medicalRecord = new MedicalRecord.Record[0];

        RecordListAdapter recordListAdapter = new RecordListAdapter(this, medicalRecord);
        recordListAdapter.setRecordListDelegator(new RecordListDelegator() {
            @Override
            public void onMyAdapterItemClicked(MedicalRecord.Record record, View view) {
                Intent intent = new Intent(GhcMedicalRecordSearchActivity.this, GhcMedicalRecordDetailActivity.class);
                intent.putExtra("record", record);
                intent.putExtra("recordType", recordType);
                startActivity(intent);
            }
        });
        return recordListAdapter;
    }

    /**
     * Callback that the adapter uses to report a row tap, passing the row's Record and the tapped
     * view.
     */
    public interface RecordListDelegator {
        public void onMyAdapterItemClicked(MedicalRecord.Record record, View view);
    }

    /**
     * Binds MedicalRecord.Record items to medical_search_item rows. Row taps go to
     * recordListDelegator and are dropped while it is null.
     */
    private class RecordListAdapter extends BaseArrayAdapter<MedicalRecord.Record> {

        private RecordListDelegator recordListDelegator;

        public RecordListDelegator getRecordListDelegator() {
            return recordListDelegator;
        }

        public void setRecordListDelegator(RecordListDelegator recordListDelegator) {
            this.recordListDelegator = recordListDelegator;
        }

        public RecordListAdapter(Context ctx, MedicalRecord.Record[] items) {
            super(ctx, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its views are cached in a Holder stored as the view's tag.
            // A recycled row gets its Holder back from the tag, so findViewById runs only once per
            // row view.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.medical_search_item, parent, false);
                holder.container = convertView.findViewById(R.id.container);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.hospitalName = (TextView) convertView.findViewById(R.id.hospital_name);
                holder.doctor = (TextView) convertView.findViewById(R.id.doctor);
                holder.answer = (TextView) convertView.findViewById(R.id.answer);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The listener below captures this final item and is replaced on every bind, so a
            // recycled row reports the record it shows now, not the one it showed before.
            final MedicalRecord.Record item = getItem(position);
            holder.time.setText(item.getDate());
            holder.hospitalName.setText(item.getHospitalName());
            holder.doctor.setText("医生：" + item.getDoctorSign());
            holder.answer.setText(item.getSummary());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordListDelegator != null) {
                        recordListDelegator.onMyAdapterItemClicked(item, v);
                    }
                }
            });
            return convertView;
        }

        class Holder {
            View container;
            TextView time;
            TextView hospitalName;
            TextView doctor;
            TextView answer;
        }
    }
}
