/*
 * Checks a remote XML descriptor for a newer app build and, if the user agrees, downloads the
 * package to external storage, shows progress in a notification and opens the system installer. A
 * caller must call set with an Activity before Update, because every dialog, toast, notification
 * and installer intent uses that Activity. Update fetches the descriptor asynchronously, parses
 * version, url and description into fields, and compares the version with the installed
 * versionCode. The download runs on a background thread and reports DOWNLOAD_GOING, DOWNLOAD_FAIL
 * and DOWNLOAD_SUCCESS messages to a Handler. mIfDownloading stops a second update from starting
 * while one is running.
 */
package utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.activities.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TaskForVersion {
	private static TaskForVersion ma = null;
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards, so
	 * fields such as mIfDownloading and the bound Activity persist between callers.
	 */
	public static TaskForVersion getInstance() {

		if (ma == null) {
			ma = new TaskForVersion();

		}
		return ma;
	}
	public TaskForVersion(){
		
	}
	private File file;
	private Boolean ifNeedShow=false;
	private ProgressDialog progressdialog;
	public Activity mContext = null;

	private String url="http://updates.example/version/version.xml";
	/**
	 * url_down and fileName are only defaults; both are replaced when the descriptor has a url
	 * element.
	 */
	private String url_down = "http://updates.example/version/Control.apk";private String fileName = "control.apk";
	private String tishi="";
	/**
	 * Stays 0 until the descriptor supplies a version, so a descriptor with no version element
	 * never prompts for a download when the installed versionCode is zero or more.
	 */
	private int version = 0;
	private final int DOWNLOAD_GOING=1;
	private final int DOWNLOAD_FAIL=2;
	private final int DOWNLOAD_SUCCESS=3;
	/**
	 * Becomes true only after storage is found mounted in getFileFromServer, and false again when
	 * the download loop ends or doDown catches an exception.
	 */
	private Boolean mIfDownloading=false;
	
	/**
	 * Binds the Activity that every UI call uses, and sets whether check progress and outcome
	 * toasts appear; it must be called before Update. It returns the shared instance ma for
	 * chaining.
	 */
	public TaskForVersion set(Activity context,Boolean show){
		 this.mContext=context;
		 this.ifNeedShow=show;
		 progressdialog = new ProgressDialog(mContext);
		 progressdialog.setMessage(mContext.getString(R.string.waits));
		return ma;
	}
	

	public void Update() {

		// While a download is running, only a toast is shown and no new check starts.
		if(mIfDownloading){
			Toast.makeText(mContext, mContext.getString(R.string.updateing), Toast.LENGTH_SHORT).show();
		}else{
		FinalHttp fh = new FinalHttp();
		AjaxCallBack<Object> acb = new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				if(ifNeedShow){
					progressdialog.show();
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (ifNeedShow) {
					progressdialog.dismiss();
					Toast.makeText(mContext, mContext.getString(R.string.getinfofaild),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(Object t) {
				if (ifNeedShow) {
					progressdialog.dismiss();
				}
				// The response is treated as a String; text with no '<' counts as a failure, and
				// anything before the first '<' is removed before parsing.
				if (((String) t).indexOf("<") < 0) {
					onFailure(null, 0, null);
					return;
				}
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(new StringReader(((String) t)
							.substring(((String) t).indexOf("<"))));
					int event = parser.getEventType();
					while (event != XmlPullParser.END_DOCUMENT) {
						String strKey = parser.getName();
						// 事件类型
						switch (event) {
						case XmlPullParser.START_TAG:
							if ("version".equals(strKey)) {
								// The element text must be a plain integer for parseInt.
								version = Integer.parseInt(parser.nextText());
							}
							if ("url".equals(strKey)) {
								url_down =parser.nextText();
					
								try {
									url_down=URLEncoder.encode(url_down,"utf-8").replaceAll("\\+", "%20");
									url_down=url_down.replaceAll("%3A", ":").replaceAll("%2F", "/");
									
									// Puts the version in front of the last path segment, so
									// version 12 with ".../Control.apk" gives "12Control.apk".
									// This uses whatever version was parsed before this element,
									// so the descriptor should list version first.
									fileName=version+url_down.substring(url_down.lastIndexOf("/")+1);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

							}
							if ("description".equals(strKey)) {
								tishi = parser.nextText();
							}
							break;
						}
						event = parser.next();
					}
					// A prompt appears only when the remote version is strictly greater than the
					// installed one.
					if(version>getVersionCode()){
						ifDown();
					}else{
						if (ifNeedShow) {
							if(MainActivity.ma.getApplication()!=null){//记录是否有新版本
								((MyApplication) MainActivity.ma.getApplication()).setmIfNewVersion(true);
							}
							
							Toast.makeText(mContext, mContext.getString(R.string.is_latest_version),
									Toast.LENGTH_SHORT).show();
						}
					}

				} catch (XmlPullParserException e1) {
					e1.printStackTrace();
					// Parse and I/O errors go to the same failure path as a network error.
					// super.onSuccess still runs after the catch.
					onFailure(e1, 0, null);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					onFailure(e, 0, null);
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(e, 0, null);
				}
				super.onSuccess(t);
			}

		};
		// Exceptions thrown while starting the request are ignored. Results arrive later through
		// acb.
		try {
			fh.get(url, acb);
		} catch (Exception e) {
		}
		}

	}
	
	private void ifDown(){
		
		  // Shows the descriptor's description. Cancel does nothing, and confirm starts the
		  // background download.
		  Dialog dialog = new AlertDialog.Builder(mContext)
         .setMessage(tishi)
         .setNegativeButton(mContext.getString(R.string.quxiao),
                 new DialogInterface.OnClickListener() {

                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                    	 
                     }
                 })
          .setPositiveButton(mContext.getString(R.string.Ensure), new DialogInterface.OnClickListener() {                 
              @Override
              public void onClick(DialogInterface dialog, int which) {
            	  doDown();
              }
          }) .create();//创建  
        //显示对话框  
        dialog.show();
	}
	public Boolean getmIfDownloading() {
		return mIfDownloading;
	}

	public void setmIfDownloading(Boolean mIfDownloading) {
		this.mIfDownloading = mIfDownloading;
	}
	private void doDown(){
		// Each call creates its own single-thread executor. Any exception from the download clears
		// the flag and posts DOWNLOAD_FAIL so the Handler can remove the notification.
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					getFileFromServer(url_down);
				} catch (Exception e) {
					e.printStackTrace();
					ma.setmIfDownloading(false);
					handler.sendEmptyMessage(DOWNLOAD_FAIL);
				}
			}
		});
	}
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private int NOTIFY_ID = 0;
	/**
	 * 初始化通知栏
	 */
	public void initNotification() {
		// Creates the progress notification at 0% under NOTIFY_ID. The Handler later edits this
		// same contentView and notifies again to move the bar. The content intent wraps an empty
		// Intent.
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		mNotification = new Notification(R.drawable.ic_logo,
				mContext.getString(R.string.background_update),
				System.currentTimeMillis());
		mNotification.defaults=8;
		RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(),
				R.layout.notification_progressbar);
		// 设置Notification的ContentView属性
		remoteViews.setTextViewText(R.id.tv, "0%");
		remoteViews.setProgressBar(R.id.progress, 100, 0, false);
		mNotification.contentView = remoteViews;
		// 定义Notification点击之时的动作
		mNotification.contentIntent=PendingIntent.getActivity(mContext, 0,new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		// 把Notification传递给NotificationManager
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * 下载APK
	 * 
	 * @param path
	 * @throws Exception
	 */
	public void getFileFromServer(String path) throws Exception {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 初始化通知栏
			initNotification();
			// If external storage is not mounted, the method returns without a notification, a
			// flag change or any Handler message.
			ma.setmIfDownloading(true);
			URL url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10 * 1000);

				InputStream is = conn.getInputStream();
				// Files go to a ControlMain folder at the storage root. An existing file with the
				// same name is overwritten, because FileOutputStream truncates it.
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/ControlMain");
				if (!f.exists()) {
					f.mkdirs();
				}
				file = new File(Environment.getExternalStorageDirectory()
						+ "/ControlMain", fileName
						);

				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);

				byte[] buffer = new byte[1024];
				int len;// 记录每次读取写入，小于等于1024
				int total = 0;// 记录总共读取写入
				int last=0;
				while ((len = bis.read(buffer)) != -1) {// 不断读取数据，直接到文件尾部
					fos.write(buffer, 0, len);
					total += len;

					// Multiplying by 100L keeps the product in long range for large files. For
					// example, 512000 of 1024000 bytes gives 50. With an unknown length (zero or
					// less), progress stays 0.
					int progress = conn.getContentLength() > 0 ? (int) (total * 100L / conn.getContentLength()) : 0;
					// A message is sent only when the whole percentage changes, so there are at
					// most about a hundred messages. When the length is unknown, progress never
					// leaves 0 and the loop sends nothing.
					if(last!=progress ){
						last=progress;	
						  Message msg = handler.obtainMessage();  
						
						    Log.v("test", "progress="+progress);
						    // Reaching 100% is reported as DOWNLOAD_SUCCESS from inside the loop,
						    // and that message makes the Handler open the installer.
						    if(progress==100){
							  msg.what =DOWNLOAD_SUCCESS;
						    }else{
						    	msg.what =DOWNLOAD_GOING;
						    }
						    msg.arg1 = progress;
						    handler.sendMessage(msg);
					}
				}
				
				fos.close();
				bis.close();
				is.close();
				// With an unknown length the loop never reported 100%, so success is signalled
				// here after the streams close.
				if (conn.getContentLength() < 0) {
					handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
				}
				ma.setmIfDownloading(false);
		}
	}
	
    /**
     * Reads this package's own installed versionCode for the comparison in Update.
     */
    private int getVersionCode() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionCode;
    }
    
    /**
     * Starting two seconds in the past lets the first progress message pass the one-second
     * throttle at once.
     */
    protected long lastBackTime = System.currentTimeMillis()-2000;  
	protected long nowBackTime= System.currentTimeMillis();
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case DOWNLOAD_GOING:
			nowBackTime = System.currentTimeMillis();
			// Notification updates are limited to one per second, and percentages that arrive in
			// between are dropped.
			if (nowBackTime - lastBackTime > 1* 1000) {
				lastBackTime = nowBackTime;
				// 改变通知栏进度文字
				RemoteViews contentview = mNotification.contentView;
				contentview.setTextViewText(R.id.tv, msg.arg1 + "%");
				contentview.setProgressBar(R.id.progress, 100, msg.arg1, false);
				mNotificationManager.notify(NOTIFY_ID, mNotification);
			}
			break;

			case DOWNLOAD_FAIL:
				mNotificationManager.cancel(NOTIFY_ID);
				ToastUtils.showFailedToast(mContext);
				break;
				
			case DOWNLOAD_SUCCESS:
				mNotificationManager.cancel(NOTIFY_ID);
			
				// Uses the file path that getFileFromServer stored in the file field.
				installApk(file.getAbsolutePath());
				break;

		// Message 0 falls through to default, and both only cancel the notification.
		case 0:
			
		default:
			mNotificationManager.cancel(NOTIFY_ID);
			break;
		}
		
	}
};
	
	/**
	 * 安装APK文件
	 */
	 public void installApk(String apkpath) {
		    // Does nothing for a blank path or a missing file. Otherwise it opens the file with
		    // the package-archive MIME type in a new task.
		    if (apkpath == null || apkpath.trim().equals("")) {
		      return;
		    } else {
		    	File file = new File(apkpath);
		      if (file.exists()) {
		        Intent intent = new Intent();
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setAction(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(file),
		            "application/vnd.android.package-archive");
		        mContext.startActivity(intent);
		      }
		    }
	  }
	 /**
		 * 卸载
		 */
	 public void unInstallApk(String apkpath) {
		  // The apkpath argument is not used; the package to remove is fixed.
		  Uri packageURI = Uri.parse("package:com.demo.CanavaCancel");
		  Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		  mContext.startActivity(uninstallIntent);
	 }

	/**
	 * Builds the same installer intent as installApk, but without checking that the file exists.
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		mContext.startActivity(intent);
	}
}
