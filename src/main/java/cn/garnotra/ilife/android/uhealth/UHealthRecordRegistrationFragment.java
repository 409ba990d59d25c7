/*
 * Lists the current user's registration records. getRegistrationInfo POSTs the user id and parses
 * the JSON reply into registrationInfo. When the reply's tList is non-null, it attaches a fresh
 * RegistrationAdapter that reads that list for every row. The request runs when the view is built
 * and again each time the fragment is shown, so each successful reply replaces the whole adapter.
 */
package cn.garnotra.ilife.android.uhealth;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class UHealthRecordRegistrationFragment extends UHealthBaseFragment {

    private ListView listView ;
    /**
     * Set only from a reply whose tList is non-null, so the adapter created right after never sees
     * a null list.
     */
    private RegistrationInfoBean registrationInfo ;


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.uhealth_registration_record_lv);
        // With no current user no request is made and the list stays without an adapter.
        if (MyApplication.getInstance().getCurrentUser() != null){
            getRegistrationInfo(MyApplication.getInstance().getCurrentUser().getUserId());
        }
    }

    /**
     * 获取挂号信息
     * @param userId
     */
    private void getRegistrationInfo(String userId) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = ILifeConstants.PATH + "/application/getRegRecord.do";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Failures only log and show a toast; the previous list and adapter stay in place.
        client.post(url, params, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.i(TAG, "getRegistrationInfo  onFailure: "+s);
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                Log.i(TAG, "responseString:"+responseString);
                try {
                    // Empty bodies are skipped without a message; a null body or malformed JSON
                    // throws and ends in the catch, which shows the network toast.
                    if (!responseString.isEmpty()){
                        Gson gson = new Gson();
                        RegistrationInfoBean info = gson.fromJson(responseString, RegistrationInfoBean.class);
                        if (info.getTList() != null){
                            registrationInfo = info;
                            // A new adapter is attached on each successful reply; like the old
                            // one, it reads the shared registrationInfo field when drawing rows.
                            listView.setAdapter(new RegistrationAdapter(mActivity));
                        }
                    }
                }catch (Exception e){
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_record_registration;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches on every change to visible; hiding the fragment sends no request.
        if (!hidden){
            if (MyApplication.getInstance().getCurrentUser() != null){
                getRegistrationInfo(MyApplication.getInstance().getCurrentUser().getUserId());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps row i directly to entry i of registrationInfo's tList, reading the field on each call.
     */
    class RegistrationAdapter extends BaseAdapter {

        private Context mContext;

        public RegistrationAdapter(Context mContext) {
            this.mContext = mContext;
        }
        @Override
        public int getCount() {
            return registrationInfo.getTList().size();
        }
        @Override
        public Object getItem(int i) {
            return registrationInfo.getTList().get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in their tag; new rows are inflated and
            // tagged once, so findViewById runs only for fresh views.
            if(convertView!=null){
                viewHolder = (ViewHolder) convertView.getTag();
            }else{
                convertView = View.inflate(mContext, R.layout.uhealth_registration_record_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.uhealth_lv_record_time);
                viewHolder.tvHosptial = (TextView) convertView.findViewById(R.id.uhealth_lv_regist_hosptial);
                viewHolder.tvKS = (TextView) convertView.findViewById(R.id.uhealth_lv_keshi);
                viewHolder.tvDoctor = (TextView) convertView.findViewById(R.id.uhealth_lv_doctor);
                viewHolder.tvRegistTime = (TextView) convertView.findViewById(R.id.uhealth_lv_regist_time);
                viewHolder.tvJZTime = (TextView) convertView.findViewById(R.id.uhealth_lv_jz_time);
                convertView.setTag(viewHolder);
            }
            // Both the heading time and the registration time show createTime; the visit time
            // comes from getVisitTime.
            viewHolder.tvTime.setText(registrationInfo.getTList().get(i).getCreateTime());
            viewHolder.tvHosptial.setText(registrationInfo.getTList().get(i).getHospitalName());
            viewHolder.tvKS.setText(registrationInfo.getTList().get(i).getDepartmentName());
            viewHolder.tvDoctor.setText(registrationInfo.getTList().get(i).getDoctorName());
            viewHolder.tvRegistTime.setText(registrationInfo.getTList().get(i).getCreateTime());
            viewHolder.tvJZTime.setText(registrationInfo.getTList().get(i).getVisitTime());
            return convertView;
        }
        /**
         * Caches the row's text views so that binding avoids repeated lookups.
         */
        class ViewHolder{
            private TextView tvTime,tvHosptial,tvKS,tvDoctor,tvRegistTime,tvJZTime;
        }
    }
}
