/*
 * Checks a server for newer per-category code databases and, on Wi-Fi, downloads and unpacks any
 * that are newer. Update posts the request, and handler parses the reply's body.result.code
 * object. putData stores each category's url and version in mData and starts doDown when the
 * remote version is higher. doDown saves the zip on a background thread into the directory chosen
 * by getOtherPath, unzips it, flips the flag that chooses that directory and records the new
 * version. mData is filled on the handler's thread and read again from the download thread.
 */
package utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.obrovel.rinfrared.activities.MyApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDb {
	// Context
	public Context mContext = null;
	// Data
	HashMap<String, DatabaseUpdate> mData = new HashMap<String, DatabaseUpdate>();

	public UpdateDb(Context mContext) {
		this.mContext = mContext;
	}

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// Drops the previous reply's entries so that only the categories in this reply
					// remain.
					mData.clear();
					JSONObject json = new JSONObject((String) msg.obj);
					JSONObject body = json.getJSONObject("body");
					JSONObject result = body.getJSONObject("result");
					JSONObject code = result.getJSONObject("code");
					// Categories are handled in this order; a missing key throws from
					// getJSONObject and stops the loop, so, for example, a missing "hz" leaves
					// "tyy" and "fan" unprocessed.
					putData(code, "ac", "tv", "dvd", "stb", "hz", "tyy", "fan");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	public void putData(JSONObject object, String... categories) throws Exception {

		for (String category : categories) {
			// The entry is stored before the version check because doDown reads the version back
			// from mData after the download; a non-numeric version throws and ends the loop.
			mData.put(category, new DatabaseUpdate(
					object.getJSONObject(category).getString("localhost"),
					Integer.parseInt(object.getJSONObject(category)
							.getString("version"))));
			// The download starts only on Wi-Fi and only for a strictly higher version, e.g.
			// remote 5 against stored 4; an equal version is skipped.
			if (Network.isWifiConnected(mContext)
					&& mData.get(category).getVersion() > SP_Util
							.getDb_Version(mContext, category + "_brand" + ".db")) {
				doDown(
						mData.get(category).getUrl(),
						FileUtil.createFile(getOtherPath(category),
								category + "_brand.zip"), category);
			}
		}
	}

	public String getOtherPath(String categary) {
		String path = SP_Util.isUseOriginalDb(mContext,categary) ? "/control_air1/"
				: "/control_air/";
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ path;

	}

	public void Update() {
		/**
		 * 更新数据库
		 */
		AjaxParams ap = new AjaxParams();
		ap.put("serv", "updatedbs");
		// The reply is parsed by handler's case 0.
		Afinal.postJson(MyApplication.URL, ap, handler, null, 0);
	}

	private void doDown(final String path, final File file, final String categary) {
		// A new single-thread executor is made per download, and shutdown lets the submitted task
		// finish before its thread ends.
		ExecutorService pool = Executors.newSingleThreadExecutor();
		pool.execute(new Runnable() {
			public void run() {
				try {
					// The server gives the location without a scheme, so http is prepended here.
					URL url = new URL("http://" + path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(10000);
					final int size = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					BufferedInputStream bis = new BufferedInputStream(is);
					byte[] buffer = new byte[1024];
					int len;
					// 当读取的长度等于-1的时候 就证明读取完毕
					while ((len = bis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					fos.close();
					bis.close();
					is.close();
					// A size of -1 means the length was not reported, so the file is accepted as
					// is; otherwise the saved length must match the header. On a mismatch the zip
					// stays on disk but nothing is unpacked or recorded.
					if (size < 0 || file.length() == size) {
						// Must run before the flag flip below, because getOtherPath reads that
						// flag and would otherwise point at the other directory.
						ZipUtil.getInstance().unZip(
								getOtherPath(categary) + "/" + categary
										+ "_brand.zip",
								getOtherPath(categary)
										+ "/", "GBK");
						SP_Util.setUseOriginalDb(mContext, categary,
								!SP_Util.isUseOriginalDb(mContext,categary));
						// The version is recorded last under the same key that putData compares
						// against, so any earlier failure leaves the old version and the download
						// is tried again next time.
						SP_Util.setDb_Version(mData
								.get(categary).getVersion(), mContext,
								categary + "_brand.db");
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		pool.shutdown();
	}

}
