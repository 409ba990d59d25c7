package cn.garnotra.ilife.android.uhealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.garnotra.ilife.android.R;

/**
 * 体检 records: no server call names them, so the list stays empty and says so.
 */
public class UHealthRecordExaminationFragment extends UHealthBaseFragment {

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ListView listView = (ListView) rootView.findViewById(R.id.uhealth_record_list_lv);
        listView.setEmptyView(rootView.findViewById(R.id.uhealth_record_list_empty));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_record_list;
    }

    @Override
    public void onClick(View v) {
    }
}
