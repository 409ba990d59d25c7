/*
 * Lets the current user replace their profile photo: it shows the existing photo, offers camera or
 * album in a dialog, shrinks the chosen image into a new local file and uploads it with the user
 * id. The path of that file is kept in outPath, and the save button uploads only once it is set.
 * Taking a photo first needs the CAMERA permission through PermissionGen with request code 100;
 * the file name from the camera tool is stored for onActivityResult. When the server answers "01",
 * the new URL is written to the current user, passed back as the "url" extra with RESULT_OK, and
 * the activity finishes.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.tool.BitMapTool;
import cn.garnotra.ilife.android.tool.PicturePathConst;
import cn.garnotra.ilife.android.tool.SystemAlbumTool;
import cn.garnotra.ilife.android.tool.SystemCameraTool;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_updatephoto) public class UpdatePhotoActivity
		extends MyBaseRoboActivity {
	@InjectView(R.id.action_bar) private ActionBarStyleTwo actionBar;
	@InjectView(R.id.change_btn) private Button change_btn;
	@InjectView(R.id.save_btn) private Button save_btn;
	@InjectView(R.id.photo) private ImageView photo;
	private String[] item = { "拍照上传", "相册上传" };
	private AlertDialog dialog;
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Path of the shrunk image waiting to be uploaded; it stays null until a pick succeeds, and it
	 * becomes null again if compressPicFile fails.
	 */
	private String outPath;
	private MaterialDialog materialDialog;
	private ProgressDialog progressDialog;
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		actionBar.setCenterText("头像编辑");
		actionBar.setLeftOnClick(new OnClickListener() {
			
			@Override public void onClick(View view) {
				finish();
			}
		});
		String photoUrl = MyApplication.getInstance().getCurrentUser()
				.getPhotoUrl();
		// The stored URL is relative and is joined to ILifeConstants.PATH; users with no photo
		// keep the layout's default image.
		if (photoUrl != null && photoUrl.length() > 0) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader
					.displayImage(ILifeConstants.PATH + photoUrl, photo);
		}
		
		change_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showEditPhoto();
			}
		});
		
		save_btn.setOnClickListener(new OnClickListener() {
			
			@Override public void onClick(View v) {
				// Guards against uploading before any image has been picked or after compression
				// returned null.
				if (outPath != null && !outPath.equals("")) {
					uploadPic();
				} else {
					Toast.makeText(UpdatePhotoActivity.this, "先选择图片",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	// 动态权限申请
	@Override public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Passes the result to PermissionGen so it can call the method marked with the matching
		// request code, doSomething or doFailSomething.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,
				grantResults);
	}
	
	/**
	 * Runs when CAMERA is granted for code 100; the returned file name is joined to
	 * PicturePathConst.FULL_CAMERA later, when the camera result arrives.
	 */
	@PermissionSuccess(requestCode = 100) public void doSomething() {
		camera_fileName = SystemCameraTool.goSystemCamera(this);
	}
	
	@PermissionFail(requestCode = 100) public void doFailSomething() {
		Toast.makeText(UpdatePhotoActivity.this, "请授权限给app", Toast.LENGTH_SHORT)
				.show();
	}
	
	private void showEditPhoto() {
		
		// A new dialog is built on each tap and assigned to the field, so the inner listeners
		// dismiss the one now showing.
		materialDialog = new MaterialDialog(this);
		View view = getLayoutInflater().inflate(R.layout.dialog_update_photo,
				null);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		TextView tv_picture = (TextView) view.findViewById(R.id.tv_picture);
		tv_camera.setOnClickListener(new OnClickListener() {
			
			@Override public void onClick(View view) {
				// The request code 100 sent here must match the PermissionSuccess and
				// PermissionFail annotations, or neither callback runs.
				materialDialog.dismiss();
				// 支持动态权限
				PermissionGen.with(UpdatePhotoActivity.this).addRequestCode(100)
						.permissions(Manifest.permission.CAMERA).request();
			}
		});
		tv_picture.setOnClickListener(new OnClickListener() {
			
			@Override public void onClick(View view) {
				materialDialog.dismiss();
				// The picker result comes back in onActivityResult under one of the
				// SystemAlbumTool request codes.
				SystemAlbumTool.goAlbum(UpdatePhotoActivity.this);
			}
		});
		materialDialog.setContentView(view);
		materialDialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				materialDialog.dismiss();
			}
		});
		materialDialog.show();
	}
	
	private void uploadPic() {
		RequestParams params = new RequestParams();
		try {
			// The progress dialog is shown before the params are built, so the catch below must
			// dismiss it; putting a File that cannot be found throws here.
			showProgress("正在上传头像...");
			params.put("userId", MyApplication.getInstance().getCurrentUser()
					.getUserId());
			params.put("file", new File(outPath));
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgress();
			Toast.makeText(this, "找不到文件", Toast.LENGTH_SHORT).show();
			return;
		}
		client.post(ILifeConstants.PATH + "/mobileappums/uploadImg.do", params,
				new TextHttpResponseHandler() {
					
					// Any non-success HTTP outcome only clears the dialog and shows the status
					// code; outPath is kept, so the user can tap save again.
					@Override public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						dismissProgress();
						Toast.makeText(UpdatePhotoActivity.this,
								"错误:" + statusCode, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						dismissProgress();
						// getString throws if a key is missing, so a reply without messageStatus,
						// message or photoUrl ends in the generic server error toast, even when it
						// reports a failure.
						try {
							JSONObject jsonObject = new JSONObject(
									responseString);
							String messageStatus = jsonObject
									.getString("messageStatus");
							String message = jsonObject.getString("message");
							String photoUrl = jsonObject.getString("photoUrl");
							
							if (messageStatus.equals("01")) {
								handleSuccess(photoUrl);
							} else {
								Toast.makeText(UpdatePhotoActivity.this,
										message, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("--->:responseString"
									+ responseString);
							Toast.makeText(UpdatePhotoActivity.this,
									"服务器内部错误", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	private void handleSuccess(String url) {
		MyApplication.getInstance().getCurrentUser().setPhotoUrl(url);
		Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
		// The launching intent is reused as the result data that carries the new URL back to the
		// caller.
		Intent intent = getIntent();
		intent.putExtra("url", url);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Set only in doSomething; a camera result that arrives without it builds a path ending in
	 * "null".
	 */
	private String camera_fileName;
	
	public static int REQUEST_CODE = 45;
	
	@SuppressLint("NewApi") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == RESULT_OK)
				&& (requestCode == SystemCameraTool.GET_IMAGE_VIA_CAMERA)) {
			String cameraPath = PicturePathConst.FULL_CAMERA + "/"
					+ camera_fileName;
			float scale;
			int[] size = BitMapTool.getPicWidthAndHeight(cameraPath);
			// Scales so that the shorter side becomes 320 and passes the target width on:
			// 4000x3000 gives scale 320/3000 and width (int)(4000*0.1067) = 426, while 3000x4000
			// gives width 320.
			if (size[0] >= size[1]) {
				scale = 320.f / size[1];
			} else {
				scale = 320.f / size[0];
			}
			// 压缩拍照过来的照片
			outPath = compressPicFile(cameraPath, (int) (size[0] * scale));
			photo.setImageBitmap(BitMapTool.decodeSampledBitmapFromFile(
					outPath));
		}
		// Stays empty for the camera code; the album block below runs only for the two album
		// codes.
		String imagePath = "";
		if ((requestCode == SystemAlbumTool.SELECT_PIC_KITKAT)
				&& (resultCode == RESULT_OK)) {
			// Document URIs and plain content URIs are resolved to a file path by different
			// SystemAlbumTool methods.
			if (!DocumentsContract.isDocumentUri(this, data.getData())) {
				System.out.println("--->选择了图库");
				imagePath = SystemAlbumTool.selectImage(this, data);
			} else {
				System.out.println("--->选择了图片");
				imagePath = SystemAlbumTool.getPath(this, data.getData());
			}
		} else if ((requestCode == SystemAlbumTool.SELECT_PIC)
				&& (resultCode == RESULT_OK)) {
			System.out.println("--->选择了图库");
			imagePath = SystemAlbumTool.selectImage(this, data);
		}
		// Uses the same shorter-side-to-320 scaling as the camera branch, applied to the resolved
		// album path.
		if (((requestCode == SystemAlbumTool.SELECT_PIC_KITKAT)
				|| (requestCode == SystemAlbumTool.SELECT_PIC))
				&& (resultCode == RESULT_OK)) {
			float scale;
			int[] size = BitMapTool.getPicWidthAndHeight(imagePath);
			if (size[0] >= size[1]) {
				scale = 320.f / size[1];
			} else {
				scale = 320.f / size[0];
			}
			// 压缩您的照片
			outPath = compressPicFile(imagePath, (int) (size[0] * scale));
			photo.setImageBitmap(BitMapTool.decodeSampledBitmapFromFile(
					outPath));
		}
	}
	
	/**
	 * Writes the shrunk copy under FULL_IMAGE_UPDATE with a name made of the current milliseconds,
	 * the source extension and a trailing "x", so "a.jpg" becomes "<millis>.jpgx". It returns null
	 * on any exception, including a name without a dot, where lastIndexOf gives -1 and substring
	 * throws.
	 */
	private String compressPicFile(String fileName, int scaleWidth) {
		String filePath = null;
		try {
			String s = System.currentTimeMillis()
					+ fileName.substring(fileName.lastIndexOf("."));
			s = s + "x";
			filePath = PicturePathConst.FULL_IMAGE_UPDATE + "/" + s;
			BitMapTool.compressPicFileExact(fileName, filePath, scaleWidth);
		} catch (Exception e) {
			e.printStackTrace();
			filePath = null;
		}
		return filePath;
	}
}
