/*
 * Shows one merged list of a user's registration records and sport step records. Two asynchronous
 * POSTs fill the fields registrationInfo and sportInfoBean, and whichever parsed response arrives
 * while the other field is already set builds a new RegistrationAdapter, so the list appears only
 * once both have loaded. The adapter interleaves the two lists by comparing their time values. It
 * remembers, for each list position, which record it showed, so rows scrolled back into view keep
 * their content. Both requests run when the view is built and again whenever the fragment becomes
 * visible.
 */
package cn.garnotra.ilife.android.uhealth;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class UHealthRecordAllFragment extends UHealthBaseFragment {

    private ListView listView ;
    /**
     * Last parsed registration response whose tList is non-null; it keeps its previous value when
     * a request fails or returns an empty body.
     */
    private RegistrationInfoBean registrationInfo ;
    /**
     * Sport counterpart of registrationInfo, filled by getSportInfo under the same rules; the
     * adapter reads both lists directly, so neither may be null once it is attached.
     */
    private SportInfoBean sportInfoBean ;
    private RegistrationAdapter registrationAdapter ;


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.uhealth_record_all_lv);
        if (MyApplication.getInstance().getCurrentUser() != null){
            getRegistrationInfo(MyApplication.getInstance().getCurrentUser().getUserId());
            // Sends step "0", today's date string from getYYYY_MM_DD and a page size of 10
            // records.
            getSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(),"0",getYYYY_MM_DD(),"10");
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
                    // An empty body is ignored silently; a null body throws here and is caught
                    // below, giving the same toast as a network failure, as does malformed JSON.
                    if (!responseString.isEmpty()){
                        Gson gson = new Gson();
                        RegistrationInfoBean info = gson.fromJson(responseString, RegistrationInfoBean.class);
                        if (info.getTList() != null){
                            registrationInfo = info;
                            // Building the adapter only when the sport data is also present keeps
                            // getCount and getView from dereferencing a null bean; if sport data
                            // is still missing, getSportInfo's callback builds the adapter later.
                            if (sportInfoBean != null){
                                registrationAdapter = new RegistrationAdapter(mActivity);
                                listView.setAdapter(registrationAdapter);
                            }
                        }
                    }
                }catch (Exception e){
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取运动信息
     * @param userId 用户编号
     * @param step 运动步数
     * @param time 运动时间
     * @param limit 运动步记录条数
     */
    private void getSportInfo(String userId,String step,String time,String limit) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = ILifeConstants.PATH + "/application/createStep.do";
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("step",step);
        params.put("time",time);
        params.put("paging.pageSize",limit);
        client.post(url, params, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.i(TAG, "getSportInfo  onFailure: "+s);
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                Log.i(TAG, "responseString:"+responseString);
                try {
                    if (!responseString.isEmpty()){
                        Gson gson = new Gson();
                        SportInfoBean info = gson.fromJson(responseString, SportInfoBean.class);
                        if (info.getTList() != null){
                            sportInfoBean = info;
                            // Mirror of the check in getRegistrationInfo; on a refresh both beans
                            // are already set, so each arriving response rebuilds the adapter, and
                            // the second rebuild combines both fresh lists.
                            if (registrationInfo != null){
                                registrationAdapter = new RegistrationAdapter(mActivity);
                                listView.setAdapter(registrationAdapter);
                            }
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
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_record_all;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i(TAG, "onHiddenChanged:  all  --- "+hidden);
        // Refetches both lists each time the fragment is shown, replacing the adapter as responses
        // arrive; hiding the fragment sends no request.
        if (!hidden){
            if (MyApplication.getInstance().getCurrentUser() != null){
                getRegistrationInfo(MyApplication.getInstance().getCurrentUser().getUserId());
                getSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(),"0",getYYYY_MM_DD(),"10");
            }
        }
        super.onHiddenChanged(hidden);
    }
    /**
     * Interleaves registration records and sport records into one list, placing the larger time
     * value first; the result is fully ordered only if each source list already is. CountR and
     * CountS count how many items of each list have been placed so far, and map fixes the source
     * of every position once it is first drawn.
     */
    class RegistrationAdapter extends BaseAdapter {

        private Context mContext;
        private int CountR;
        private int CountS;
        /**
         * Maps each position to its chosen record; a position drawn again reuses its entry instead
         * of advancing the counters, so scrolling back shows the same row.
         */
        private Map<Integer,flag> map ;

        public RegistrationAdapter(Context mContext) {
            this.mContext = mContext;
            map = new HashMap<Integer, flag>();
        }
        @Override
        public int getCount() {
            // Every item of both lists gets exactly one row, so the count is the sum of the two
            // sizes.
            return registrationInfo.getTList().size()+sportInfoBean.getTList().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows already carry their ViewHolder as a tag; new rows are inflated once
            // and tagged so later calls skip findViewById.
            if(convertView!=null){
                viewHolder = (ViewHolder) convertView.getTag();
            }else{
                convertView = View.inflate(mContext, R.layout.uhealth_record_all_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.uhealth_lv_record_time);
                viewHolder.tvHosptial = (TextView) convertView.findViewById(R.id.uhealth_lv_regist_hosptial);
                viewHolder.tvKS = (TextView) convertView.findViewById(R.id.uhealth_lv_keshi);
                viewHolder.tvDoctor = (TextView) convertView.findViewById(R.id.uhealth_lv_doctor);
                viewHolder.tvRegistTime = (TextView) convertView.findViewById(R.id.uhealth_lv_regist_time);
                viewHolder.tvSub = (TextView) convertView.findViewById(R.id.uhealth_lv_jz_type);
                viewHolder.tvJZTime = (TextView) convertView.findViewById(R.id.uhealth_lv_jz_time);
                viewHolder.llView = (LinearLayout) convertView.findViewById(R.id.uhealth_lv_all_register);
                convertView.setTag(viewHolder);
            }
            // A position seen for the first time takes the next unplaced record, so the assignment
            // depends on the order in which positions are first requested.
            if (map.get(i) == null){
                // While both lists still have records, the one with the larger time value goes
                // first. Example: registration values 5 and 2 with sport values 4 and 1 give rows
                // R0 (5>4), S0 (2<4), R1 (2>1), then S1 once CountR reaches 2; a tie goes to the
                // sport record.
                if (CountR < registrationInfo.getTList().size() && CountS < sportInfoBean.getTList().size()){
                    if (StringTimeMsToLong(registrationInfo.getTList().get(CountR).getCreateTime()) >
                            StringTimeToLong(sportInfoBean.getTList().get(CountS).getTime()) ){
                        setViewData(viewHolder,"CountR",CountR);
                        map.put(i,new flag("CountR",CountR));
                        CountR ++ ;
                    }else{
                        map.put(i,new flag("CountS",CountS));
                        setViewData(viewHolder,"CountS",CountS);
                        CountS ++ ;
                    }
                }else {
                    // Once one list is used up, the remaining rows come from the other list in
                    // order.
                    if (CountR >= registrationInfo.getTList().size()){
                        setViewData(viewHolder,"CountS",CountS);
                        map.put(i,new flag("CountS",CountS));
                        CountS ++ ;
                    }else if (CountS >= sportInfoBean.getTList().size()){
                        setViewData(viewHolder,"CountR",CountR);
                        map.put(i,new flag("CountR",CountR));
                        CountR ++ ;
                    }
                }
            }else {
                // Redraws the record fixed for this position on its first draw, leaving CountR and
                // CountS unchanged.
                flag mf = map.get(i);
                setViewData(viewHolder,mf.getType(),mf.getPosition());
            }
            return convertView;
        }

        private void setViewData(ViewHolder holder,String type,int position){
            // The type string "CountR" selects the registration list; any other value, in practice
            // "CountS", selects the sport list, and position indexes that list.
            if (type.equals("CountR")){
                // Visibility is set in both branches because rows are recycled: a view last used
                // for a sport record has its registration block hidden.
                holder.llView.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.uhealth_icon_registration);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon gets its
                // minimum size as bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvTime.setCompoundDrawables(drawable, null, null, null);
                holder.tvTime.setText(registrationInfo.getTList().get(position).getCreateTime());
                holder.tvHosptial.setText(registrationInfo.getTList().get(position).getHospitalName());
                holder.tvKS.setText(registrationInfo.getTList().get(position).getDepartmentName());
                holder.tvDoctor.setText(registrationInfo.getTList().get(position).getDoctorName());
                holder.tvRegistTime.setText(registrationInfo.getTList().get(position).getCreateTime());
                holder.tvSub.setText("就诊时间：    ");
                holder.tvJZTime.setText(registrationInfo.getTList().get(position).getVisitTime());
            }else{
                Drawable drawable = getResources().getDrawable(R.drawable.uhealth_icon_record_sport);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvTime.setCompoundDrawables(drawable, null, null, null);
                holder.tvTime.setText(sportInfoBean.getTList().get(position).getTime());
                holder.tvJZTime.setText(sportInfoBean.getTList().get (position).getStep()+"    步");
                holder.tvSub.setText("运    动：    ");
                holder.llView.setVisibility(View.GONE);
            }
        }

        class ViewHolder{
            private TextView tvTime,tvHosptial,tvKS,tvDoctor,tvRegistTime,tvSub,tvJZTime;
            private LinearLayout llView;
        }
        /**
         * Records the source list name and index shown at one list position, as stored in map.
         */
        class flag{
            private String type;
            private int position;

            public flag(String type,int position){
                this.type = type ;
                this.position = position ;
            }
            public String getType(){
                return type;
            }
            public int getPosition(){
                return position;
            }

        }
    }

}
