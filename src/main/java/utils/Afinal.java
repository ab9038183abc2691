/*
 * Wraps the afinal library and a plain HttpURLConnection post behind static helpers. The shared
 * FinalHttp and FinalDb are created lazily on first use and then reused. A new FinalBitmap is
 * configured on each call. All three request paths work the same way: they show an optional dialog
 * when the request starts, dismiss it when it ends, and pass the result string to sendResultMsg.
 * sendResultMsg posts it to the caller's Handler with the caller's type in arg1.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.activities.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class Afinal {

	/**
	 * Single HTTP client shared by getJson and the FinalHttp postJson; stays null until the first
	 * getFh call.
	 */
	private static FinalHttp fh = null;
	private static FinalDb fDb = null;
	/**
	 * Decoded at most once, on the first getFb call, from the loading and nopic drawables; after
	 * that the same Bitmap objects are kept for the process.
	 */
	public static Bitmap loadBitmap = null, failBitmap = null;
	/**
	 * Only read, never assigned, so every message from sendResultMsg has what 0 and callers must
	 * tell requests apart by arg1.
	 */
	private static int State_web = 0;

	/**
	 * Builds the client on the first call: UTF-8 charset, one retry and a 6000 ms timeout. Later
	 * calls return that same instance.
	 */
	public  static FinalHttp getFh() {
		if (fh == null) {
			fh = new FinalHttp();
			fh.configCharset("utf-8");
			fh.configRequestExecutionRetryCount(1);
			fh.configTimeout(6000);
		}
		return fh;
	}

	/**
	 * Returns a new FinalBitmap on every call, and only the placeholder bitmaps are cached. The
	 * memory cache is 1024 * 1024 * 10 = 10,485,760 bytes.
	 */
	public static FinalBitmap getFb(Context c) {

		if(loadBitmap==null){
			loadBitmap=BitmapFactory.decodeResource(c.getResources(), R.drawable.loading);
		}
		if(failBitmap==null){
			failBitmap=BitmapFactory.decodeResource(c.getResources(), R.drawable.nopic);
		}
		FinalBitmap fb = null;
		// The disk cache path, cache size and thread count are set only when external storage is
		// mounted; otherwise the library defaults are used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			fb = FinalBitmap.create(c);
			fb.configDiskCachePath(Environment
					.getExternalStorageDirectory() + "/ControlMain/");// 缓存路径
			fb.configMemoryCacheSize(1024 * 1024 * 10);// 缓存大小
			fb.configBitmapLoadThreadSize(3);//线程数量
			return fb;
		}

		return FinalBitmap.create(c);
	}

	public static FinalDb getFDb(Context c) {
		if (fDb == null) {
			fDb = FinalDb.create(c);
		}
		return fDb;
	}

	/**
	 * Posts form params through the shared FinalHttp. The dialog is shown in onStart and dismissed
	 * on both failure and success, so a non-null dialog never stays open after a finished request.
	 */
	public static void postJson(String url, AjaxParams params, final Handler handler, final Dialog mDialog, final int type) {
		getFh().post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onStart() {
				if (mDialog != null) {
					mDialog.show();
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// Appending "" turns a null message into the text "null", so obj is never null on
				// this path.
				sendResultMsg(strMsg + "", type, handler);
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (mDialog != null) {
					mDialog.dismiss();
				}
				// The cast assumes the success payload is a String; any other type throws
				// ClassCastException here.
				sendResultMsg((String) t + "", type, handler);
			}
		});
	}

	/**
	 * Builds the message passed to the handler. If handler is null, the message is built and then
	 * dropped.
	 */
	public static void sendResultMsg(String data, int type, Handler handler) {
		Message msg = new Message();
		msg.what = State_web;
		msg.arg1 = type;
		msg.obj = data;
		if (null != handler)
			handler.sendMessage(msg);
	}

	/**
	 * Same flow as the FinalHttp postJson but uses GET. Nothing is appended to the results, so obj
	 * can be null when strMsg is null.
	 */
	public static void getJson(String url, final Handler handler, final Dialog mDialog, final int type) {
		getFh().get(url, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				if (mDialog != null) {
					mDialog.show();
				}
				super.onStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				sendResultMsg(strMsg, type, handler);
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (mDialog != null) {
					mDialog.dismiss();
				}
				sendResultMsg((String) t, type, handler);
			}
		});
	}


	/**
	 * Returns "Error" on any exception and an empty string on a non-200 response. Body lines are
	 * joined with no separator. Connect and read each time out after 20 s. getBytes uses the
	 * platform default charset.
	 */
	public static String postServerJsonData(String url, String jsonString) {
		StringBuilder back_str;
		back_str = new StringBuilder();

		try {
			URL mNetURL = new URL(url);
			HttpURLConnection httpURLConnection = (HttpURLConnection) mNetURL
					.openConnection();

			httpURLConnection.setConnectTimeout(20 * 1000);// 设置连接超时时间
			httpURLConnection.setReadTimeout(20 * 1000);// 设置读取数据超时时间

			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("Content-Type",
					"text/html;charset=utf-8");
			httpURLConnection.setDoOutput(true); // 表示设置本次http请求，是为了提交数据
			OutputStream out = httpURLConnection.getOutputStream();

			out.write(jsonString.getBytes());
			out.flush();
			out.close();
			// 读取响应
			int code = httpURLConnection.getResponseCode(); // 获取响应代码
			if (code == 200) {
				InputStream is = httpURLConnection.getInputStream(); // 获取输入流
				BufferedReader br = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				String temp = null;
				while (null != (temp = br.readLine())) {
					back_str.append(temp);
				}
				br.close();
				is.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "Error";

		}
		return back_str.toString().replace("\n", "");
	}



	/**
	 * Runs postServerJsonData off the main thread and reports the result through sendResultMsg.
	 * mode 0 shows the dialog before the request; any other mode skips showing it but still
	 * dismisses it afterwards.
	 */
	private static class MyAsyn extends AsyncTask<String, String, String> {
		private  String url ;
		private Handler handler;
		private  Dialog mDialog;
		private int type,mode;

		public MyAsyn(String url,Handler handler, Dialog mDialog,int type,int mode) {
			this.url=url;
			this.handler=handler;
			this.mDialog=mDialog;
			this.type=type;
			this.mode=mode;

		}
		public MyAsyn( Handler handler, Dialog mDialog,int type) {
			this.url=MyApplication.URL;
			this.handler=handler;
			this.mDialog=mDialog;
			this.type=type;

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (null!=mDialog&&mode==0)   mDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			// Only the first execute argument is sent as the request body; any further arguments
			// are ignored.
			return postServerJsonData(url, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground, so dismissing the dialog and sending the
			// handler message happen on that thread. The result may be "Error", empty or the
			// response body.
			super.onPostExecute(result);

			ToastUtils.log(result);
			if (null!=mDialog) mDialog.dismiss();
			sendResultMsg(result, type, handler);
		}
	}


	/**
	 * Posts to MyApplication.URL. mode stays 0, so the dialog is shown.
	 */
	public static void postJson(String jsonstring, final Handler handler,final  Dialog mDialog,int type) {
		new MyAsyn( handler, mDialog,type).execute(jsonstring);

	}
	/**
	 * Same as the two-argument-fewer postJson, but with an explicit url, and a non-zero mode posts
	 * without showing the dialog.
	 */
	public static void postJson(String url ,String jsonstring, final Handler handler,final  Dialog mDialog,int type,int mode) {
		new MyAsyn(url, handler, mDialog,type,mode).execute(jsonstring);



	}





}
