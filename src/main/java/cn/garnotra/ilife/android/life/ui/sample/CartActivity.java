/*
 * Shows a shopping cart: the product list arrives as a serializable intent extra under "my" and is
 * bound to a CartAdapter. The pay button only shows a success toast and closes the screen.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Product;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cart)
public class CartActivity extends ILifeActionBarActivity{

	@InjectView(R.id.listview)
	private ListView mListView;
	@InjectView(R.id.btn_pay)
	private Button btn_pay;
	private List<Product> products;
	private CartAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getILifeActionBar().setTitle("我的购物车");
		getILifeActionBar().setHomeAsUp(true);
		// Unchecked cast; if the extra is absent, products stays null and is passed to CartAdapter
		// as is.
		products = (List<Product>) getIntent().getSerializableExtra("my");
		// Runs after super.onCreate has applied the ContentView layout that the injected views
		// come from.
		initView();
		loadList();
	}

	private void initView() {
		btn_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No payment request is made here; the toast is followed directly by closing the
				// screen.
				Toast.makeText(CartActivity.this.getApplicationContext(),"付款成功", Toast.LENGTH_LONG).show();
				CartActivity.this.finish();
			}
		});
	}

	private void loadList() {
		mAdapter = new CartAdapter(this, products);
		mListView.setAdapter(mAdapter);
	}
	/**
	 * No menu items are added, and selection handling is empty.
	 */
	@Override
	protected void onILifeOptionMenuCreate(ILifeMenu menu) {
		
	}

	@Override
	protected void onILifeMenuItemSelected(ILifeMenuItem item) {
		
	}

	
}
