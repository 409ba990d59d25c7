/*
 * Shows the signed-in user's cart as a list, keeps a total price label in step with the lines the
 * user checks, and hands the checked lines to the pay screen. Every server change goes through
 * ItHomePageService with one of three inner callbacks. Loading fills the adapter, and a successful
 * delete or update starts a fresh load, so the list is always rebuilt from the server rather than
 * patched in place. The indicator view is shown before each request and hidden by the callbacks.
 * onResume reloads the cart and onStop cancels pending requests.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayActivity;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItCartAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItCartAdapterListener;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoodsCount;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericTypeClass;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadioButton;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadiobuttonListener;
import cn.garnotra.ilife.android.public_ui.ilife_date_time_picker.IlifeDateTimePicker;
import cn.garnotra.ilife.android.tool.UserUtils;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class ItCartFragment extends RoboFragment implements ItCartAdapterListener {
    /**
     * Passed both as the request code and as the "requestCode" extra, so the detail screen can
     * tell it was opened from the cart.
     */
    public static final int GOODS_DETAIL_CODE_FROM_CART = 145;
    /**
     * onActivityResult has no case for this code. The cart is still refreshed on return because
     * onResume reloads it.
     */
    public static final int GOODS_PAY_CODE_FROM_CART = 146;

    @InjectView( R.id.cart_listview )
    private ListView cartLv;

    @InjectView( R.id.no_data )
    private View noData;

    @InjectView( R.id.btn_choose_all )
    private ILifeRadioButton chooseAllBtn;

    @InjectView( R.id.btn_pay )
    private TextView payBtn;

    @InjectView( R.id.indicator )
    private View indicator;

    @InjectView( R.id.container )
    private View container;

    @InjectView( R.id.tv_price_all )
    private TextView priceAllTv;

    @InjectView(R.id.tv_product_amount)
    private TextView productAmount;

    @Inject
    private ItHomePageService itHomePageService;

    /**
     * Stays null until a load returns a non-empty list, which is why the check handlers test it
     * for null.
     */
    private ItCartAdapter itCartAdapter;

    @Override
    public View onCreateView( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        // Only inflates the layout. The injected views are used from onActivityCreated on, after
        // RoboGuice has filled them.
        return inflater.inflate( R.layout.fragment_it_cart , container , false );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the service's pending requests when the fragment stops. Since onResume reloads
        // the cart, no data is lost on return.
        itHomePageService.cancelRequest( true );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // The list shows noData whenever its adapter is absent or empty, including before the
        // first load returns.
        cartLv.setEmptyView( noData );
        // Only clicks on the choose-all button act. State changes the button reports are ignored.
        chooseAllBtn.setiLifeRadiobuttonListener( new ILifeRadiobuttonListener() {
            @Override
            public void onRadioButtonClicked( View view , boolean isChecked ) {
                setChooseAllOrNot( isChecked );
            }

            @Override
            public void onCheckStateChanged( boolean isChecked ) {

            }
        } );

        payBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // priceAllTv is written in this class only with String.valueOf of a price, and
                // here its text is read back as a float. A total of 0 means there is nothing to
                // pay, so the click is ignored.
                if ( Float.valueOf( priceAllTv.getText().toString() ) == 0 ) {
                    return;
                }else{
                    List<CartGoods> cartGoodses = itCartAdapter.getAllCheckedCartGoods();

                    // A nonzero total with no checked lines can reach this check after a load,
                    // because the load writes the server's total rather than a sum of the checked
                    // lines.
                    if ( cartGoodses == null || cartGoodses.size() == 0 ) {
                        return;
                    }
                }

                // The checked goods go through the application object. The intent carries only the
                // total and the ids of the checked lines.
                List<CartGoods> checked = itCartAdapter.getAllCheckedCartGoods();
                MyApplication.getInstance().setItCartGoods( checked );
                Intent intent = new Intent( getActivity() , ItPayActivity.class );

                // The total is read back from the label, so it is the same number the user sees. A
                // second adapter is built over the checked list only and asked for its cart ids.
                intent.putExtra( "totalPrice" , Float.valueOf( priceAllTv.getText().toString() ) );
                intent.putExtra( "cartId" , new ItCartAdapter( getActivity() , checked ).getAllCartId() );
                startActivityForResult( intent , GOODS_PAY_CODE_FROM_CART );
            }
        } );
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllCartGoods();
    }

    @Override
    public void onNumberPickClicked( View view , int number , CartGoods cartGoods ) {
        // The indicator is shown and the list stops taking focus and clicks while the update is in
        // flight. The request sends cartGoods as the adapter hands it over, and on success
        // UpdateCartGoodResponse reloads the whole cart.
        indicator.setVisibility( View.VISIBLE );

        cartLv.setFocusable( false );
        cartLv.setClickable( false );
        cartLv.setFocusableInTouchMode( false );
        itHomePageService.updateGood( cartGoods , new UpdateCartGoodResponse() );
    }

    @Override
    public void onRadioButtonClicked( View view , boolean isChecked , CartGoods cartGoods ) {
        if ( itCartAdapter != null ) {
            // Recomputes the total from the adapter on each check toggle. The label then tracks
            // the checked lines until the next load overwrites it with the server total.
            priceAllTv.setText( String.valueOf( itCartAdapter.getCurrentPrice() ) );
        }
    }

    @Override
    public void onRedioButtonCheckStateChanged( boolean isChecked , CartGoods cartGoods ) {

    }

    @Override
    public void onCartItemClicked( View view , CartGoods goods ) {
        Intent intent = new Intent( getActivity() , ItGoodsDetailActivity.class );

        // The goods id is boxed as a Long extra, and the goods type is sent alongside it.
        intent.putExtra( "id" , Long.valueOf( goods.getGoodsId() ) );
        intent.putExtra( "type" , goods.getGoodsType() );
        intent.putExtra( "requestCode" , GOODS_DETAIL_CODE_FROM_CART );
        startActivityForResult( intent , GOODS_DETAIL_CODE_FROM_CART );
    }

    @Override
    public void onCartDeleteButtonClicked( View view , CartGoods cartGoods ) {
        indicator.setVisibility( View.VISIBLE );
        // The cart line's own id, not the goods id, names what to delete for the current user.
        // DeleteCartGoodCallback reloads the list on success.
        itHomePageService.deleteGood( UserUtils.getItUser() , String.valueOf( cartGoods.getId() ) , new DeleteCartGoodCallback() );
    }

    @Override
    public void onCartDateButtonClicked( final TextView date , final TextView time , final CartGoods cartGoods ) {
        alertDateTimeDialog( date , time , cartGoods );
    }

    @Override
    public void onCartTimeButtonClicked( final TextView date , final TextView time , CartGoods cartGoods ) {
        alertDateTimeDialog( date , time , cartGoods );
    }

    /**
     * The date and time buttons share this dialog. Cancel leaves cartGoods untouched. Confirm
     * writes the picker's year-month and time into cartGoods in place, then sends it to the
     * server, and the update's success callback reloads the cart.
     */
    private void alertDateTimeDialog( final TextView date , final TextView time , final CartGoods cartGoods ) {
        final IlifeDateTimePicker ilifeDateTimePicker = new IlifeDateTimePicker( getActivity() );

        final AlertDialog dateTimeDialog = new AlertDialog.Builder( getActivity() )
                .setView( ilifeDateTimePicker )
                .setNegativeButton( "取 消" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        dialog.dismiss();
                    }
                } )
                .setPositiveButton( "确 定" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        cartGoods.setDate( ilifeDateTimePicker.getYearMonth() );
                        cartGoods.setTime( ilifeDateTimePicker.getTime() );
                        indicator.setVisibility( View.VISIBLE );
                        itHomePageService.updateGood( cartGoods , new UpdateCartGoodResponse() );
                    }
                } )
                .create();

        dateTimeDialog.show();
    }


    @Override
    public void onActivityResult( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );

        // Only an OK result from the detail screen shows a notice. Other request codes and results
        // pass silently.
        if ( resultCode == Activity.RESULT_OK ) {
            switch ( requestCode ) {
                case GOODS_DETAIL_CODE_FROM_CART:
                    Toast.makeText( getActivity() , "商品已在购物车中" , Toast.LENGTH_LONG ).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets every line's checked flag to the button's state, redraws the list and then recomputes
     * the total. With no adapter yet, nothing changes.
     */
    private void setChooseAllOrNot( boolean isChecked ) {
        if ( itCartAdapter != null ) {
            for ( CartGoods itCartAdapterData : itCartAdapter.getDatas() ) {
                itCartAdapterData.setIsChecked( isChecked );
                itCartAdapter.notifyDataSetChanged();
            }
        }

        if ( itCartAdapter != null ) {
            priceAllTv.setText( String.valueOf( itCartAdapter.getCurrentPrice() ) );
        }
    }

    private void getAllCartGoods() {
        // Runs on every onResume and after each successful delete or update, so the list mirrors
        // the server.
        indicator.setVisibility( View.VISIBLE );
        final String userId = UserUtils.getItUser();
        itHomePageService.getCartGoods( userId , new GetCartGoodsCallback() );
    }

    /**
     * Handles the cart load. The indicator is hidden and the container shown first, and after that
     * only an RN of "1" counts as success.
     */
    private class GetCartGoodsCallback implements ILifeJsonResponseInterface<ItGenericTypeClass<CartGoods , CartGoodsCount>> {
        @Override
        public void onILifeRequestSuccess( int statusCode , Header[] headers , byte[] responseBody , ItGenericTypeClass<CartGoods , CartGoodsCount> cartGoodsItGenericClass ) {
            if ( indicator.getVisibility() == View.VISIBLE ) {
                indicator.setVisibility( View.GONE );
                container.setVisibility( View.VISIBLE );
            }

            // A null body, or any RN other than "1", leaves the list and the labels as they were.
            if ( cartGoodsItGenericClass != null ) {
                if ( cartGoodsItGenericClass.getRN() != null ) {
                    if ( cartGoodsItGenericClass.getRN().equals( "1" ) ) {
                        // 成功
                        CartGoodsCount cartGoodsCount = cartGoodsItGenericClass.getObj();
                        // The label takes the server's total sale price, which replaces any total
                        // computed from checked lines. The amount label gets the total quantity.
                        priceAllTv.setText( String.valueOf( cartGoodsCount.getTotalSalePrice() ) );

                        productAmount.setText( "一共有" + String.valueOf( cartGoodsCount.getTotalQuantity() ) + "件商品" );

                        if ( cartGoodsItGenericClass.getList() != null && cartGoodsItGenericClass.getList().size() > 0 ) {
                            // A fresh adapter with this fragment as its listener is attached on
                            // each non-empty load.
                            itCartAdapter = new ItCartAdapter( getActivity() , cartGoodsItGenericClass.getList() );
                            itCartAdapter.setItCartAdapterListener( ItCartFragment.this );
                            cartLv.setAdapter( itCartAdapter );
                        } else {
                            // An empty list clears the old adapter's data, so the empty view
                            // appears. With no adapter yet, the empty view is already showing.
                            if ( itCartAdapter != null ) {
                                itCartAdapter.getDatas().clear();
                                itCartAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onILifeHttpConnectingFailure( int i , Header[] headers , byte[] bytes , Throwable throwable ) {
            // Shows the error message and restores the container, so the screen stays usable when
            // the load fails.
            Toast.makeText( getActivity() , throwable.getMessage() , Toast.LENGTH_LONG ).show();
            indicator.setVisibility( View.GONE );
            container.setVisibility( View.VISIBLE );
        }
    }

    private class DeleteCartGoodCallback implements ILifeJsonResponseInterface<ItGenericTypeClass<Void , Void>> {
        @Override
        public void onILifeRequestSuccess( int i , Header[] headers , byte[] bytes , ItGenericTypeClass<Void , Void> voidVoidItGenericTypeClass ) {
            // An RN of "1" means the line was deleted: a notice is shown and the cart reloads. Any
            // other RN shows the server's RI text, and a null body shows nothing.
            if ( voidVoidItGenericTypeClass != null && "1".equals( voidVoidItGenericTypeClass.getRN() ) ) {

                Toast.makeText( getActivity() , "商品删除成功" , Toast.LENGTH_LONG ).show();
                getAllCartGoods();
            } else if ( voidVoidItGenericTypeClass != null ) {
                Toast.makeText( getActivity() , voidVoidItGenericTypeClass.getRI() , Toast.LENGTH_LONG ).show();
            }

            indicator.setVisibility( View.GONE );
        }

        @Override
        public void onILifeHttpConnectingFailure( int i , Header[] headers , byte[] bytes , Throwable throwable ) {
            Toast.makeText( getActivity() , throwable.getMessage() , Toast.LENGTH_LONG ).show();
            indicator.setVisibility( View.GONE );
        }
    }

    private class UpdateCartGoodResponse implements ILifeJsonResponseInterface<ItGenericTypeClass<Void , Void>> {
        @Override
        public void onILifeRequestSuccess( int i , Header[] headers , byte[] bytes , ItGenericTypeClass<Void , Void> voidVoidItGenericTypeClass ) {
            // On an RN of "1" the indicator stays visible until the reload's callback hides it.
            // Otherwise it is hidden and no message is shown.
            if ( voidVoidItGenericTypeClass != null && "1".equals( voidVoidItGenericTypeClass.getRN() ) ) {
                final String userId = UserUtils.getItUser();
                itHomePageService.getCartGoods( userId , new GetCartGoodsCallback() );
            } else {
                indicator.setVisibility( View.GONE );
            }
        }

        @Override
        public void onILifeHttpConnectingFailure( int i , Header[] headers , byte[] bytes , Throwable throwable ) {
            Toast.makeText( getActivity() , throwable.getMessage() , Toast.LENGTH_LONG ).show();
            indicator.setVisibility( View.GONE );
        }
    }
}
