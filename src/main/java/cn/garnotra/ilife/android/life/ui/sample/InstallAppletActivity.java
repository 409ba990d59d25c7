/*
 * Lists the products passed in the launching intent under the extra applets, using
 * InstallAppletAdapter, beneath an action bar titled 开通应用 with an up arrow.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.widget.ListView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Product;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_installapplet)
public class InstallAppletActivity extends ILifeActionBarActivity {

    @InjectView(R.id.listview)
    private ListView mListView;
    private List<Product> products;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getILifeActionBar().setTitle("开通应用");
        getILifeActionBar().setHomeAsUp(true);

        // This is an unchecked cast of the serialized extra; if the extra is absent, products is
        // null and is handed to the adapter as is.
        products = (List<Product>) getIntent().getSerializableExtra("applets");

        loadList();
    }
    @Override
    protected void onILifeOptionMenuCreate(ILifeMenu menu) {

    }

    @Override
    protected void onILifeMenuItemSelected(ILifeMenuItem item) {

    }

    private void loadList(){
        InstallAppletAdapter adapter = new InstallAppletAdapter(this, products);
        mListView.setAdapter(adapter);
    }
}
