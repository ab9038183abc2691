/*
 * Runs the app's main screen, which swaps between a main fragment and a tips fragment through a
 * two-tab bottom bar. onCreate registers the activity with the shared ActivityTack and publishes
 * itself in ma, then calls init. It builds the tabs, adds or restores the main fragment, and
 * registers a home-key receiver. It also applies the stored add-length and screen-light settings
 * and posts a volume-ratio request whose reply arrives in handler. A tab click goes through
 * onClick to switchContent, which hides or adds fragments and tracks mNowFragment.
 * setSelectedFragment then restyles the tabs using mSelectedIndex. onDestroy restores the voice
 * and rotation state and unregisters the receiver.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.OnRotateListener;
import com.obrovel.rinfrared.utils.CopyData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Afinal;
import utils.DbManager;
import utils.Device_Util;
import utils.HomeKeyEventBroadCastReceiver;
import utils.IntentUtils;
import utils.Rotate_Util;
import utils.SP_Util;
import utils.TaskForVersion;
import utils.ToastUtils;
import utils.TouchEffect_Util;
import utils.UpdateDb;
import utils.ViewFinder;

/**
 * Hosts two bottom tabs, main and tips. Indices 0 and 1 of mTvs, mLls, mLlIds, mIds, mIcons and
 * mSelectedIcons must describe the same tab.
 */
@SuppressLint({ "CutPasteId", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends FragmentActivity implements
		View.OnClickListener, OnRotateListener {

	private ActivityTack tack = ActivityTack.getInstanse();

	private Fragment mNowFragment, mFtip;

	public static FragmentMain mFmain;

	private TextView[] mTvs = new TextView[3];

	private LinearLayout[] mLls = new LinearLayout[3];

	private int[] mLlIds = { R.id.ll_main, R.id.ll_tips, };

	private int[] mIds = { R.id.btn_main, R.id.btn_tips, };

	private int[] mIcons = { R.drawable.home0, R.drawable.tip0,

	};

	private int[] mSelectedIcons = { R.drawable.home2, R.drawable.tip2,

	};

	private int mSelectedIndex = 0;

	private int mSelectedBackground = R.drawable.main_bottom_btn_focus;

	private int mUnSelectedBackground = R.drawable.main_bottom_btn_normal;

	public static MainActivity ma = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		tack.addActivity(this);
		// ma must be set before init runs, because the copy thread, UpdateDb and TaskForVersion
		// are all handed MainActivity.ma.
		ma = this;

		init();

		// The saved orientation is requested before the layout is inflated.
		setRequestedOrientation(SP_Util.getOrientation(getApplicationContext()));
		setContentView(R.layout.activity_main);

		// Only indices 0 and 1 are filled. Each tab starts with its unselected icon and gets the
		// click handler plus a press effect.
		for (int i = 0; i < 2; i++) {
			mTvs[i] = ViewFinder.findViewById(ma, mIds[i]);
			mLls[i] = ViewFinder.findViewById(ma, mLlIds[i]);

			mTvs[i].setCompoundDrawablesWithIntrinsicBounds(0, mIcons[i], 0, 0);

			mLls[i].setOnClickListener(this);
			mLls[i].setOnTouchListener(TouchEffect_Util.getPressEffect((R.drawable.main_bottom_btn_press)));
		}

		// Tab 0 starts selected, which matches mSelectedIndex = 0 and the main fragment shown
		// below.
		mLls[0].setBackgroundResource(mSelectedBackground);
		mTvs[0].setCompoundDrawablesWithIntrinsicBounds(0, mSelectedIcons[0], 0, 0);
		mLls[0].setFocusable(false);

		// If the layout has no fragment_container, no fragment is added and mNowFragment stays
		// null.
		if (findViewById(R.id.fragment_container) != null) {

			// On restore the fragment manager brings the fragments back, so none is added; they are
			// found by their tags, and the main tab shows as on a first start.
			if (savedInstanceState != null) {
				mFmain = (FragmentMain) getSupportFragmentManager().findFragmentByTag(FragmentMain.class.getName());
				mFtip = getSupportFragmentManager().findFragmentByTag(FragmentTips.class.getName());
				if (mFtip != null)
					getSupportFragmentManager().beginTransaction().hide(mFtip).commit();
			} else {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				mFmain = new FragmentMain();
				ft.add(R.id.fragment_container, mFmain, FragmentMain.class.getName());
				ft.commit();
			}
			mNowFragment = mFmain;
		}

		// Registration failures are printed and ignored. onDestroy unregisters inside the same
		// kind of guard, so a failed registration does not crash teardown.
		homeReceiver = new HomeKeyEventBroadCastReceiver();
		try {
			registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Copies the stored add-length into the shared CP singleton, where other code reads it.
		CP.getInstance().addlength = SP_Util.getAddLength(getApplicationContext());

		// The keep-screen-on flag set at the top of onCreate survives only if the screen-light
		// setting is true; otherwise it is cleared here.
		if (SP_Util.getScreenlight(this)) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// The ratio is fetched for this device model at each start (getRatio never reads 0: it
		// defaults to 0.95). The reply, or the failure, reaches handler with what = 0, which applies
		// the stored ratio.
		AjaxParams ap = new AjaxParams();
		ap.put("serv", "getvolume");
		ap.put("brandtype", Build.MODEL);
		Afinal.postJson(((MyApplication) getApplication()).getURL(), ap, handler, null, 0);
	}

	// Reapplies the maximum volume each time the activity returns to the foreground.
	@Override
	protected void onResume() {
		((MyApplication) this.getApplication()).getVoice().setMaxVolume();
		super.onResume();
	}

	private void init() {
		// The DbManager instance is stored in a static field, so it must exist before the database
		// work further down.
		DbManager.ma = new DbManager(this);

		Device_Util.notify(getApplicationContext());

		CP.getInstance().firstTimeSetData(getApplicationContext());

		// One thread copies the databases in this fixed order. Each loaded flag is set only after
		// its copies finish, so readers can poll the flags. The TV flag waits for all six brand
		// databases. The executor is shut down once given the copy, so its thread ends with it.
		ExecutorService copier = Executors.newSingleThreadExecutor();
		copier.execute(new Runnable() {
			public void run() {
				CopyData.getInstance().copy(MainActivity.ma, "tv_brand.db");
				CopyData.getInstance().copy(MainActivity.ma, "stb_brand.db");
				CopyData.getInstance().copy(MainActivity.ma, "dvd_brand.db");
				CopyData.getInstance().copy(MainActivity.ma, "hz_brand.db");
				CopyData.getInstance().copy(MainActivity.ma, "fan_brand.db");
				CopyData.getInstance().copy(MainActivity.ma, "tyy_brand.db");
				CP.getInstance().setIfTvLoaded(true);
				CopyData.getInstance().copyAirData(MainActivity.ma);
				CP.getInstance().setIfAirLoaded(true);
			}
		});
		copier.shutdown();

		// UpdateDb and the version check start right away on this thread and do not wait for the
		// copy thread.
		new UpdateDb(ma).Update();

		TaskForVersion.getInstance().set(ma, false).Update();
	}

	@Override
	public void onBackPressed() {
		// Back never closes this activity directly; it opens the DialogExitApp activity instead.
		IntentUtils.startActivity(ma, DialogExitApp.class);
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the activity from the shared stack after the platform finish runs.
		tack.removeActivity(this);
	}

	@Override
	protected void onDestroy() {
		((MyApplication) this.getApplication()).getVoice().recovery();
		// The voice and rotation state are restored before the receiver is unregistered and the
		// activity is torn down.
		Rotate_Util.getInstance(this).recover();
		try {
			unregisterReceiver(homeReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private HomeKeyEventBroadCastReceiver homeReceiver;

	// Created in a field initializer on the main thread, so handleMessage runs on the UI thread
	// and may touch views and settings.
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtils.log("" + msg.obj);
			switch (msg.what) {
			case 0:
				try {
					// Reads body.result.code from the reply. For example,
					// {"body":{"result":{"code":"1.2"}}} stores the ratio 1.2, while a code of
					// "-1" keeps the stored ratio. If the JSON cannot be parsed, the stored ratio
					// is still applied after the catch.
					String code = new JSONObject((String) msg.obj).getJSONObject("body").getJSONObject("result").get("code").toString();
					if (!code.equals("-1")) {
						SP_Util.setRatio(Float.parseFloat(code), getApplicationContext());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				((MyApplication) MainActivity.this.getApplication()).getVoice().setRatio(SP_Util.getRatio(getApplicationContext()));
				((MyApplication) MainActivity.this.getApplication()).getVoice().setMaxVolume();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Fragments are created lazily. The tips fragment is first built here and then added by
		// switchContent under its class-name tag, which is the tag onCreate looks up on restore.
		case R.id.ll_main:
			if (mFmain == null)
				mFmain = new FragmentMain();
			switchContent(mNowFragment, mFmain);
			setSelectedFragment(0);
			break;

		case R.id.ll_tips:
			if (mFtip == null)
				mFtip = new FragmentTips();
			switchContent(mNowFragment, mFtip);
			setSelectedFragment(1);
			break;
		}
	}

	@Override
	public void onRotate(int orientation) {
		setRequestedOrientation(orientation);
	}

	// Returns a tab to its plain icon and normal background.
	public void setUnSelectedFragment(int index) {
		mTvs[index].setCompoundDrawablesWithIntrinsicBounds(0, mIcons[index], 0, 0);
		mLls[index].setBackgroundResource(mUnSelectedBackground);
		mTvs[index].setFocusable(true);
	}

	public void setSelectedFragment(int index) {
		// The previous tab is unselected first, so selecting the same tab again leaves it
		// selected. For example, going from 0 to 1 gives tab 0 home0 with the normal background,
		// and tab 1 tip2 with the focus background.
		setUnSelectedFragment(mSelectedIndex);
		mSelectedIndex = index;
		mTvs[index].setCompoundDrawablesWithIntrinsicBounds(0, mSelectedIcons[index], 0, 0);
		mLls[index].setBackgroundResource(mSelectedBackground);
		mTvs[index].setFocusable(false);
	}

	public void switchContent(Fragment from, Fragment to) {
		// Clicking the current tab does nothing. Otherwise from is hidden and to is either shown
		// (if already added) or added under its class name.
		if (mNowFragment != to) {
			mNowFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			if (to.isAdded()) {

				transaction.hide(from).show(to).commit();
			} else {
				transaction.hide(from).add(R.id.fragment_container, to, to.getClass().getName()).commit();
			}
		}
	}
}
