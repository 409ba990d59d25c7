/*
 * Lets the user pick a trip length, a travel mode and a trip type from fixed lists, each shown in
 * a label, then lists sample travel products for the chosen length. Search waits one second behind
 * the indicator, then fills the list with hard-coded entries picked by the day label alone, while
 * the mode and type labels are only displayed. Tapping an entry opens ItHomePageVer2Activity for
 * all goods, with a search keyword tied to that entry.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.KeywordPojo;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView( R.layout.activity_customized_travel )
public class ItCustomizedTravelActivity extends YMRoboActionBarActivity implements View.OnClickListener {

    @InjectView( R.id.product_listview )
    protected WrapContentHeightListView productListView;

    @InjectView( R.id.time_container )
    View timeContainer;

    @InjectView( R.id.mode_container )
    View modeContainer;

    @InjectView( R.id.travel_container )
    View travelContainer;

    @InjectView( R.id.search_btn )
    View search;

    @InjectView( R.id.indicator )
    View indicator;

    @InjectView( R.id.tool_bar )
    protected Toolbar toolbar;

    @InjectView( R.id.time )
    TextView time;

    @InjectView( R.id.mode )
    TextView mode;

    @InjectView( R.id.type )
    TextView type;

    /**
     * Fixed option lists, filled in the constructor. Search compares the time label against
     * daysOpt entries, so it matches only text the time dialog wrote from this array.
     */
    String[] daysOpt;
    String[] modeOPt;
    String[] typeOpt;
    /**
     * Holds the most recently created option dialog. Each container click builds a new one.
     */
    Dialog dialog;
    /**
     * Starts empty and is overwritten from the time label at each search, so the search acts on
     * whatever the label shows.
     */
    String selectedDayOpt;

    public ItCustomizedTravelActivity() {
        this.daysOpt = new String[] {"一天" , "两天" , "三天" };

        this.modeOPt = new String[] {"自驾" , "组团" };

        this.typeOpt = new String[] {"游山玩水" , "农家乐" , "度假" };

        selectedDayOpt = "";
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Looks the toolbar up directly, then sets its title and a back button that finishes the
        // activity.
        toolbar = ( Toolbar ) findViewById( R.id.tool_bar );
        toolbar.setBackgroundColor( getResources().getColor( R.color.huika_color ) );
        TextView textView = ( TextView ) toolbar.findViewById( R.id.tool_bar_title );
        textView.setText( "旅游定制" );
        View backView = toolbar.findViewById( R.id.ilife_back );
        backView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
        // This color replaces the one set above, so it is the one that shows.
        toolbar.setBackgroundColor( getResources().getColor( R.color.it_color ) );


        // All four views share onClick, which dispatches on the view id.
        timeContainer.setOnClickListener( this );
        modeContainer.setOnClickListener( this );
        travelContainer.setOnClickListener( this );
        search.setOnClickListener( this );
    }


    @Override
    public void onClick( View v ) {

        switch ( v.getId() ) {
            case R.id.time_container:
                dialog = new AlertDialog.Builder( this )
                        .setItems( daysOpt , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog , int which ) {
                                // which is the tapped index into daysOpt, so it is always in
                                // range. The choice goes to both the field and the label, and
                                // search re-reads the label anyway.
                                String timeStr = daysOpt[ which ];
                                selectedDayOpt = timeStr;
                                time.setText( timeStr );
                                dialog.dismiss();
                            }
                        } ).create();
                dialog.show();

                break;

            case R.id.mode_container:
                dialog = new AlertDialog.Builder( this )
                        .setItems( modeOPt , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog , int which ) {
                                String timeStr = modeOPt[ which ];
                                // The mode choice is kept only in this label.
                                mode.setText( timeStr );
                                dialog.dismiss();
                            }
                        } ).create();

                dialog.show();
                break;
            case R.id.travel_container:
                dialog = new AlertDialog.Builder( this )
                        .setItems( typeOpt , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialog , int which ) {
                                String timeStr = typeOpt[ which ];
                                type.setText( timeStr );
                                dialog.dismiss();
                            }
                        } ).create();

                dialog.show();
                break;
            case R.id.search_btn:
                // Reading the label means a day chosen earlier still counts after the other
                // dialogs. Any text matching neither daysOpt[0] nor daysOpt[1], such as the
                // layout's initial text, falls through to the three-day list.
                selectedDayOpt = time.getText().toString();
                indicator.setVisibility( View.VISIBLE );
                // The Handler is created on the UI thread inside onClick, so run executes there
                // one second later and may touch views, and the indicator shows in the meantime.
                // Each press of search posts its own delayed run.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        indicator.setVisibility( View.GONE );

                        // Both the adapter and the item listener are replaced on each search, so a
                        // tap always maps onto the entries shown.
                        if ( selectedDayOpt.equals( daysOpt[ 0 ] ) ) {
                            productListView.setAdapter( new ProductAdapter( ItCustomizedTravelActivity.this , createOneDay() ) );
                            productListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
                                    String keyword = "";
                                    // Positions 0 to 2 follow the order of createOneDay's entries,
                                    // and each gets its own keyword. Any other position sends an
                                    // empty keyword.
                                    switch ( position ) {
                                        case 0:
                                            keyword = "经济一日游";
                                            break;
                                        case 1:
                                            keyword = "豪华一日游";
                                            break;
                                        case 2:
                                            keyword = "舒适一日游";
                                            break;
                                        default:
                                            break;

                                    }

                                    Intent intent = new Intent( ItCustomizedTravelActivity.this , ItHomePageVer2Activity.class );
                                    intent.putExtra( "initType" , AvailableGoodsType.ALL_GOODS );
                                    intent.putExtra( "keyWord" , keyword );
                                    startActivity( intent );
                                }
                            } );
                        } else if ( selectedDayOpt.equals( daysOpt[ 1 ] ) ) {
                            productListView.setAdapter( new ProductAdapter( ItCustomizedTravelActivity.this , createTwoDay() ) );
                            productListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
                                    // The two-day and three-day lists hold one entry each, so
                                    // every tap sends that list's single keyword.
                                    Intent intent = new Intent( ItCustomizedTravelActivity.this , ItHomePageVer2Activity.class );
                                    intent.putExtra( "initType" , AvailableGoodsType.ALL_GOODS );
                                    intent.putExtra( "keyWord" , "当地游" );
                                    startActivity( intent );
                                }
                            } );
                        } else {
                            productListView.setAdapter( new ProductAdapter( ItCustomizedTravelActivity.this , createThreeDay() ) );
                            productListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
                                    Intent intent = new Intent( ItCustomizedTravelActivity.this , ItHomePageVer2Activity.class );
                                    intent.putExtra( "initType" , AvailableGoodsType.ALL_GOODS );
                                    intent.putExtra( "keyWord" , "深度游" );
                                    startActivity( intent );
                                }
                            } );
                        }
                    }
                } , 1000 );
                break;
            default:
                break;
        }
    }

    /**
     * Each entry pairs a display title with a drawable resource id. The three one-day entries must
     * stay in the order the click handler's positions expect.
     */
    private List<KeywordPojo> createOneDay() {
        List<KeywordPojo> keywordPojos = new ArrayList<KeywordPojo>();
        keywordPojos.add( new KeywordPojo( "【超值特惠】九寨沟经济游 288元起",  R.drawable.oneday ) );
        keywordPojos.add( new KeywordPojo( "【品质精品】九寨沟豪华游 998元起",  R.drawable.oneday1 ) );
        keywordPojos.add( new KeywordPojo( "【藏寨风情】九寨沟舒适游 699元起",  R.drawable.oneday2 ) );

        return keywordPojos;
    }

    private List<KeywordPojo> createTwoDay() {
        List<KeywordPojo> keywordPojos = new ArrayList<KeywordPojo>();
        keywordPojos.add( new KeywordPojo( "九寨沟2天1晚当地游 908元起",  R.drawable.twoday ) );

        return keywordPojos;
    }

    private List<KeywordPojo> createThreeDay() {
        List<KeywordPojo> keywordPojos = new ArrayList<KeywordPojo>();
        keywordPojos.add( new KeywordPojo( "九寨沟3天2晚深度游 1250元起",  R.drawable.threeday ) );

        return keywordPojos;
    }

    /**
     * Builds rows for KeywordPojo items using BaseListAdapter's inflater and item lookup.
     */
    private class ProductAdapter extends BaseListAdapter<KeywordPojo> {
        public ProductAdapter( Context context , List<KeywordPojo> dataOfAdapter ) {
            super( context , dataOfAdapter );
        }

        @Override
        public View getView( int position , View convertView , ViewGroup parent ) {
            // Each call inflates a new row and fills it: the picture comes from the item's
            // drawable id and the title from its name.
            convertView = getInflater().inflate( R.layout.item_it_products , parent , false );
            ImageView pic = ( ImageView ) convertView.findViewById( R.id.pic );
            TextView name = ( TextView ) convertView.findViewById( R.id.name );
            KeywordPojo keyword = getItem( position );
            pic.setImageDrawable( getResources().getDrawable( keyword.getPic() ) );
            name.setText( keyword.getName() );

            return convertView;
        }
    }
}
