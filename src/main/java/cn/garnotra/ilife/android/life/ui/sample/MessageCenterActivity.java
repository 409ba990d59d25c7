/*
 * Shows the user's system notifications by combining a local cache with new messages fetched from
 * the server. loadList first picks a community id and prunes cached messages older than fourteen
 * days. It then asks SystemMessageService for messages newer than the last cached date, or newer
 * than two weeks ago when the cache is empty. On success it appends the new messages to the cache,
 * rewrites the cache, and binds the merged list to a MessageCenterAdapter. The progress overlay is
 * shown while the request is pending and hidden on both success and failure.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.message.SystemMessageCache;
import cn.garnotra.ilife.android.life.message.SystemMessageService;
import cn.garnotra.ilife.android.life.model.SystemMessage;
import cn.garnotra.ilife.android.life.model.SystemMessageList;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;
import cn.garnotra.ilife.android.tool.TimeFormatTool;

import com.google.inject.Inject;

import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_messagecenter)
public class MessageCenterActivity extends ILifeActionBarActivity
{

	@InjectView(R.id.listview)
	private ListView mListView;
	
	@InjectView(R.id.progressbar)
	private RelativeLayout progress_linear;
	
	@Inject
	private SystemMessageService systemMessageService;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置标题与返回键
		getILifeActionBar().setTitle("系统通知");
		getILifeActionBar().setHomeAsUp(true);
		
		// Loading starts straight from onCreate, so the injected views and service are already in
		// place by this point.
		loadList();
	}

	
	private void loadList()
	{
		System.out.println("--->:community"+((MyApplication)getApplication()).getCurrentUser().getCommunityId());
		// "-9999" is the community id sent when the user has no community. Otherwise the first
		// comma-separated entry is used, so "12,15" becomes "12".
		String communityStr = "-9999";
		

		
		if(((MyApplication)getApplication()).getCurrentUser().getCommunityId()!=null)
		{
			if(((MyApplication)getApplication()).getCurrentUser().getCommunityId().length()>0)
			{
				communityStr = ((MyApplication)getApplication()).getCurrentUser().getCommunityId().split(",")[0];
			}
		}

		
		//加载缓存
		final SystemMessageCache systemMessageCache = new SystemMessageCache(this, "systemmessage");
		final ArrayList<SystemMessage>cacheMessageList = systemMessageCache.ReadObject();
		
		//首先遍历cacheMessageList，删除超过两周的缓存
		if(cacheMessageList!=null)
		{
			// Decrementing i after a removal makes the loop revisit the same index, because the
			// list has shifted left. Without it, the element after each removed entry would be
			// skipped.
			for(int i=0;i<cacheMessageList.size();i++)
			{
				SystemMessage systemMessage = cacheMessageList.get(i);
				try
				{
					// If a date fails to parse, the exception is caught and the entry stays in the
					// cache.
					long time1 = TimeFormatTool.stringToLong(systemMessage.getDate(), "yyyy-MM-dd HH:mm:ss");
					// The window is 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an
					// int, so the subtraction from currentTimeMillis is done correctly.
					if(time1<(System.currentTimeMillis()-1000*60*60*24*14))
					{
						cacheMessageList.remove(i);
						i--;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		
		
		String paraTime = null;
		if(cacheMessageList!=null&&cacheMessageList.size()!=0)
		{
			// Server results are always appended to the end of the cache, so the last element is
			// taken as the newest known message. Its date becomes the "since" parameter, which
			// keeps the request limited to messages the cache lacks.
			paraTime = cacheMessageList.get(cacheMessageList.size()-1).getDate();
		}
		else
		{
			paraTime = getTwoWeeksAgo();
		}
		
		showProgress(true);
		

		
		systemMessageService.getMessageList(communityStr, paraTime, new ILifeJsonResponseInterface<SystemMessageList>()
		{

			
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
					SystemMessageList systemMessageList)
			{
				//判断有没有数据，没有的话提示暂无通知
				if(systemMessageList.getMessageList().size()==0&&(cacheMessageList==null||cacheMessageList.size()==0))
				{
					Toast.makeText(MessageCenterActivity.this, "暂无通知!", Toast.LENGTH_SHORT).show();
					showProgress(false);
				}
				else
				{
					for(int m=0;m<systemMessageList.getMessageList().size();m++)
					{
						System.out.println("--->:me"+systemMessageList.getMessageList().get(m).getContent());
					}
					
							
					//把这次获得的最新数据和本地的数据合并，作为最终的显示数据
					if(cacheMessageList!=null)
					{
						for(int i=0;i<systemMessageList.getMessageList().size();i++)
						{
							cacheMessageList.add(systemMessageList.getMessageList().get(i));
						}
						
						
						// The cache is cleared and rewritten as a whole, so the stored copy
						// matches the list that is about to be displayed.
						systemMessageCache.clean();
						systemMessageCache.WriteObject(cacheMessageList);
					}
					else
					{
						systemMessageCache.clean();
						systemMessageCache.WriteObject(systemMessageList.getMessageList());
					}
	
					
					MessageCenterAdapter adapter = null;
					// The adapter gets whichever list was just written to the cache: the merged
					// cached list, or the server list alone when no cache could be read.
					if (cacheMessageList!=null)
					{
						 adapter = new MessageCenterAdapter(MessageCenterActivity.this,cacheMessageList);
					}
					else
					{
						 adapter = new MessageCenterAdapter(MessageCenterActivity.this,systemMessageList.getMessageList());
					}

				
					mListView.setAdapter(adapter);			
					

					showProgress(false);
					
				}
			}

			
			@Override
			public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				// On failure the progress overlay is hidden and an error toast is shown. This path
				// attaches no adapter, so cached messages are not displayed.
				showProgress(false);
				Toast.makeText(MessageCenterActivity.this,"网络连接失败!",Toast.LENGTH_SHORT).show();
			}

			
		});
		
		
	}
	
	@Override
	protected void onILifeOptionMenuCreate(ILifeMenu menu)
	{
	}

	
	@Override
	protected void onILifeMenuItemSelected(ILifeMenuItem item)
	{
	}
	
	
	private void showProgress(boolean show)
	{
		if (show)
		{
			progress_linear.setVisibility(View.VISIBLE);
		}
		else
		{
			progress_linear.setVisibility(View.GONE);
		}
	}
	
	private String getTwoWeeksAgo()
	{
		// This uses the same fourteen-day span as the cache pruning. If formatting throws, the
		// method returns null and that null is passed on as the request time.
		long time = System.currentTimeMillis()-1000*60*60*24*14;  
        String paraTime = null;
		try
		{
			paraTime = TimeFormatTool.longToString(time, "yyyy-MM-dd HH:mm:ss");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return paraTime;
        
	}
}
