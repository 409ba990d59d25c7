/*
 * Displays one system notification handed over in the launching Intent under the "message" extra
 * as a Serializable SystemMessage. The title, content and date go into text views. The image at
 * the message's full URL is loaded through Universal Image Loader, with memory and disk caching
 * enabled so that reopening the same message can reuse the downloaded image.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.SystemMessage;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_messagedetail)
public class MessageCenterDetailActivity extends ILifeActionBarActivity {

	@InjectView(R.id.title)
	private TextView title;

	@InjectView(R.id.content)
	private TextView content;
	
	@InjectView(R.id.time)
	private TextView time;
	
	@InjectView(R.id.image)
	private ImageView image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置标题与返回键
		getILifeActionBar().setTitle("系统通知");
		getILifeActionBar().setHomeAsUp(true);
		
		// The sender must put a SystemMessage under the key "message". Each of the setText calls
		// below dereferences it.
		SystemMessage systemMessage = (SystemMessage)getIntent().getSerializableExtra("message");
		
		title.setText(systemMessage.getTitle());
		content.setText(systemMessage.getContent());
		time.setText(systemMessage.getDate());
		
		//填充图片
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Caching in both memory and on disk lets the image be reused across openings without
		// downloading it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		imageLoader.displayImage(systemMessage.getFullImageURL(), image, options);
	}

	@Override
	protected void onILifeOptionMenuCreate(ILifeMenu menu) {

	}

	@Override
	protected void onILifeMenuItemSelected(ILifeMenuItem item) {

	}

}
