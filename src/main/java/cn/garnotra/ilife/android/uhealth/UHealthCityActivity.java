/*
 * Lets the user pick a city from province and city lists parsed out of two JSON string resources,
 * and returns the choice to the caller under the "CITY" extra. initData parses the resources and
 * fills the province name list before initView builds the screen and sets the first adapter.
 * Tapping a province refills the shared city name list and flips isShowCity, so the next tap
 * returns a city. The search box filters both lists in place. The incoming city label returns that
 * city unchanged, and the back icon cancels.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;

public class UHealthCityActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ImageView ivBack;
    private ListView lvCity;
    /**
     * Parsed in initData; a city is linked to its province by matching ProID values.
     */
    private ProvinceBean provinceBean;
    private CityBean cityBean;
    /**
     * Both lists are cleared and refilled in place and passed to CityAdapter as references, so
     * emptying one also empties any adapter currently built on it.
     */
    private ArrayList<String>  pNameList;
    private ArrayList<String>  cNameList;
    /**
     * City received under the "CITY" extra; it is shown in the header and sent back as is when the
     * header is tapped.
     */
    private String city;
    // false : pNameList ; true : cNameList
    private Boolean isShowCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uhealth_city);
        // initData must run first, because initView builds the first adapter from pNameList and
        // the search listener reads both beans.
        initData();
        initView();
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.uhealth_iv_city_back);
        lvCity = (ListView) findViewById(R.id.uhealth_lv_city);

        TextView tvNowCity = (TextView) findViewById(R.id.uhealth_tv_now_city);

        SearchView searchView = (SearchView) findViewById(R.id.uhealth_sv_city);
        // This sequence leaves the search field expanded and focused when the screen opens,
        // instead of collapsed to an icon.
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.requestFocusFromTouch();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query changes nothing, so the last filtered list stays on screen.
                if(!newText.isEmpty()){
                    pNameList.clear();
                    cNameList.clear();
                    for (int i = 0 ; i < provinceBean.getData().size(); i++){
                        if(provinceBean.getData().get(i).getName().contains(newText)){
                            pNameList.add(provinceBean.getData().get(i).getName());
                        }
                    }
                    // Provinces take precedence: cities are searched only when no province name
                    // contains the text, and the match is a case-sensitive substring test.
                    if(pNameList.size() > 0){
                        lvCity.setAdapter(new CityAdapter(UHealthCityActivity.this,pNameList));
                        isShowCity = false;
                    } else {
                        for (int i = 0 ; i < cityBean.getData().size(); i++){
                            if(cityBean.getData().get(i).getName().contains(newText)){
                                cNameList.add(cityBean.getData().get(i).getName());
                            }
                        }
                        // When nothing matches, both lists are already cleared and the current
                        // adapter holds one of them, so notifying it shows an empty list.
                        if(cNameList.size() > 0){
                            lvCity.setAdapter(new CityAdapter(UHealthCityActivity.this,cNameList));
                            isShowCity = true;
                        } else {
                            ((BaseAdapter) lvCity.getAdapter()).notifyDataSetChanged();
                        }
                    }

                }
                return false;
            }
        });


        city = getIntent().getStringExtra("CITY");
        tvNowCity.setText(city);

        tvNowCity.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        lvCity.setOnItemClickListener(this);
        // Starts in province mode (isShowCity is false) with every province name.
        lvCity.setAdapter(new CityAdapter(this,pNameList));
    }


    private void initData() {
        isShowCity = false;
        String provinceString = getString(R.string.Province);
        Log.i("uhealth", provinceString);
        JsonReader reader = new JsonReader(new StringReader(provinceString));
        // Lenient parsing lets Gson accept resource text that is not strictly valid JSON.
        reader.setLenient(true);
        Gson gson = new Gson();
        provinceBean = gson.fromJson(reader, ProvinceBean.class);

        provinceString = getString(R.string.City);
        reader = new JsonReader(new StringReader(provinceString));
        reader.setLenient(true);
        Log.i("uhealth", provinceString);
        cityBean = gson.fromJson(reader, CityBean.class);

        pNameList = new ArrayList<String>();
        cNameList = new ArrayList<String>();
        // If the province JSON parses to null, the list stays empty and the screen opens blank.
        if(provinceBean != null){
            for (int i = 0 ; i < provinceBean.getData().size(); i++){
                    pNameList.add(provinceBean.getData().get(i).getName());
            }
        }
    }

    private void refreshListToCity(String ProName){

        // Stays 0 when no province has this name. If several match, the last one wins.
        int ProID = 0 ;
        for (int i = 0 ; i < provinceBean.getData().size(); i++){
            if(provinceBean.getData().get(i).getName().equals(ProName)){
                ProID = provinceBean.getData().get(i).getProID();
            }
        }
        cNameList.clear();
        if(cityBean != null){
            for (int i = 0 ; i < cityBean.getData().size(); i++){
                if(cityBean.getData().get(i).getProID() == ProID){
                    cNameList.add(cityBean.getData().get(i).getName());
                }
            }
            // Swaps to city mode, so the next item tap in onItemClick returns a city instead of
            // drilling down again.
            lvCity.setAdapter(new CityAdapter(this,cNameList));
            isShowCity = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.uhealth_iv_city_back:
                this.setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.uhealth_tv_now_city:
                Intent intent = new Intent();
                intent.putExtra("CITY", city);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes whichever list the current adapter was built on, which isShowCity
        // tracks.
        if(isShowCity){
            Intent intent = new Intent();
            intent.putExtra("CITY", cNameList.get(position));
            setResult(RESULT_OK, intent);
            finish();

        } else {
            refreshListToCity(pNameList.get(position));
        }
    }


    /**
     * Shows one text row per string, reading the list it was given on each call, so later changes
     * to that list appear after a notify or a new layout.
     */
    class CityAdapter extends BaseAdapter{

        private Context mContext;
        private ArrayList<String> data;


        public CityAdapter(Context context,ArrayList<String> data){
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.uhealth_city_list_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView)convertView.findViewById(R.id.uhealth_list_city);
                convertView.setTag(holder);
            }
            holder.textView.setText(data.get(position));

            return convertView;
        }
        class ViewHolder {
            private TextView textView;
        }
    }
}
