/*
 * Main control screen that shows either the current remote control's design panel or an add
 * prompt. It also holds a sliding menu with an expandable list of saved controls, a grid of device
 * categories and a popup menu for delete and settings. Shared state lives in the CP singleton
 * (datas, nowGuid, nowData) and in DbManager. Selecting, creating or deleting a control updates
 * CP, stores nowGuid through SP_Util, then calls notifydata to rebuild the list and refreshData or
 * createData to redraw the panel. onCreateView binds every view and registers the headset
 * receiver, which onDestroy unregisters.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.adapters.MaincontrollistviewAdapter;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.entity.DownAndUseInterface;
import com.obrovel.rinfrared.entity.NewAndStudyInterface;
import com.obrovel.rinfrared.entity.OnShowCustomListener;
import com.obrovel.rinfrared.entity.OnShowDigitalsListener;
import com.obrovel.rinfrared.entity.OnShowFavouriateListener;
import com.obrovel.rinfrared.view.ExPannelDesign;

import java.util.UUID;

import utils.DbManager;
import utils.IntentUtils;
import utils.MyBroadcastReceiver;
import utils.SP_Util;
import utils.ToastUtils;
import utils.TouchEffect_Util;
import utils.Voice_Util;

import view.SliddingMenu;

@SuppressLint({ "ValidFragment", "SimpleDateFormat", "NewApi" })
public class FragmentMain extends BaseFragment implements View.OnClickListener,
		OnShowDigitalsListener, OnShowFavouriateListener, OnShowCustomListener , NewAndStudyInterface ,DownAndUseInterface {

	// Visible exactly when a current control exists; mLlAdd is always set to the opposite
	// visibility.
	ExPannelDesign mDesignPannel = null;
	// Non-null only between showMenu and dismisspopMenu; consumeBack relies on this.
	private PopupWindow mPwMenu = null;
  
	private ExpandableListView mLv = null;
	private Button mBtnAdd = null;
	private TextView mTvBytype = null;
	private TextView mTvByscene = null;
	private MaincontrollistviewAdapter mListAdapter = null;
	private TextView mTvTitle = null;
	private LinearLayout mLlAdd = null;
	// Last category tapped in the grid, taken from mListname at the tapped position.
	private String mCategary = "";
	private GridView mGvType = null;
	private SelectAdapter mGridAdapter = null;
	// Index 3 (scene_fan) is the one category whose tap shows a "not yet open" toast instead of
	// opening brand selection.
	public static int[] mTypeIcons = { R.drawable.scene_tv,
			R.drawable.scene_air, R.drawable.scene_std,
			R.drawable.scene_fan, R.drawable.scene_projector,
			R.drawable.scene_dvd, R.drawable.scene_hezi };
	// The order must match mTypeIcons. The same index picks both the icon and the category name
	// in SelectAdapter.
	private String[] mListname;
	// The same instance must be registered in onCreateView and unregistered in onDestroy.
	private MyBroadcastReceiver headsetPlugReceiver;
	private Button mBtnMenu, mBtnSlideMenu, mBtnSet, mBtnDelete;
	private TextView mIvBytype ,mIvByscene;
	private LinearLayout mLlScene , mLlType;

	// Static and reassigned on every onCreateView; onResume and the list click handler use
	// whichever instance was bound last.
	public static SliddingMenu mSliddingMenu;

	@Override
	public void onResume() {
		// Puts the shared state into USE mode and reapplies the sliding effect stored in
		// preferences each time the fragment returns.
		CP.getInstance().STATE = CP.getInstance().USE;
		mSliddingMenu.setEffect(SP_Util.getSlidingStyle(getThis()));
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		mRootView = inflater.inflate(R.layout.controlpage, null);
		// Built here rather than at field init because getString needs the fragment attached; the
		// order must stay in step with mTypeIcons.
		mListname = new String[] { getString(R.string.tv),
				getString(R.string.air), getString(R.string.stb),
				getString(R.string.fan), getString(R.string.projector),
				getString(R.string.dvd), getString(R.string.hezi) };
		mDesignPannel = (ExPannelDesign) mRootView.findViewById(R.id.designpannel1);
		mSliddingMenu = (SliddingMenu) mRootView.findViewById(R.id.qqsm);
		mBtnMenu = (Button) mRootView.findViewById(R.id.menu);
		mLlAdd = (LinearLayout) mRootView.findViewById(R.id.ll_add);
		mBtnSlideMenu = (Button) mRootView.findViewById(R.id.slidemenu);
		mTvTitle = (TextView) mRootView.findViewById(R.id.title);
		mBtnMenu.setOnClickListener(this);
		mBtnSlideMenu.setOnClickListener(this);
		// Marks the current control as saved; createData sets this back to false for a newly
		// created one.
		CP.getInstance().ifSaved = true;

		// Must run after mDesignPannel, mLlAdd and mTvTitle are bound above, since refreshData
		// uses all three.
		refreshData();
		mDesignPannel.setShowdigitalsListener(this);
		mDesignPannel.setShowFavouriateListener(this);
		mDesignPannel.setShowCustomListener(this);

		registerHeadsetPlugReceiver();
		mGvType = (GridView) mRootView.findViewById(R.id.types);
		mGridAdapter = new SelectAdapter(getThis());
		mGvType.setAdapter(mGridAdapter);
		// 设置girdView自适应手机屏幕的宽度
		mGvType.setPadding((SP_Util.getDensignWidth(getThis()) * 9) / 310,
				SP_Util.getDensignWidth(getThis()) * 23 / 310,
				SP_Util.getDensignWidth(getThis()) * 9 / 310, 0);
		// Sizes scale with the design width over 310, multiplying before dividing to keep integer
		// precision; for width 1080, side padding 9720/310 = 31, top 24840/310 = 80, spacing
		// 21600/310 = 69.
		mGvType.setHorizontalSpacing(SP_Util.getDensignWidth(getThis()) * 20
				/ 310);
		mGvType.setVerticalSpacing(SP_Util.getDensignWidth(getThis()) * 20
				/ 310);
		// Posts a message 2000 ms later; doMessage uses a message to start the first-launch shake
		// on the slide-menu button.
		Message msg = new Message();
		msg.what = State_notweb;
		handler.sendMessageDelayed(msg, 2000);

		mLv = (ExpandableListView) mRootView.findViewById(R.id.controls);
		mBtnAdd = (Button) mRootView.findViewById(R.id.add);
		mTvByscene = (TextView) mRootView.findViewById(R.id.byscene);
		mTvBytype = (TextView) mRootView.findViewById(R.id.bytype);
		mIvBytype = (TextView)mRootView.findViewById(R.id.iv_bytype);
		mIvByscene = (TextView) mRootView.findViewById(R.id.iv_byscene);
		mLlScene = (LinearLayout) mRootView.findViewById(R.id.ll_scene);
		mLlType = (LinearLayout) mRootView.findViewById(R.id.ll_type);
		mListAdapter = new MaincontrollistviewAdapter(CP.getInstance().datas,
				getActivity());
		mLv.setAdapter(mListAdapter);
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Reloads the list from the database, makes the tapped child the current control
				// (nowData and its id), redraws the panel and list, then closes the sliding menu.
				// Returning false leaves the click unconsumed.
				CP.getInstance().datas = DbManager.ma.AGetList(CP.getInstance().datas);
				mListAdapter.setData(CP.getInstance().datas);
				CP.getInstance().nowData = mListAdapter.getChild(groupPosition,
						childPosition);
				CP.getInstance().nowGuid = mListAdapter.getChild(groupPosition,
						childPosition).getId();
				refreshData();
				notifydata();
				mSliddingMenu.toggleMenu();
				return false;
			}
		});
		mLv.setGroupIndicator(null);
		for (int i = 0; i < mListAdapter.getGroupCount(); i++)
			mLv.expandGroup(i);
		// Always consuming group clicks keeps every group, expanded just above, from collapsing.
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		mBtnAdd.setOnTouchListener(TouchEffect_Util.getTouchDarkEffect(1, 1, 1,
				.4f));
		mBtnAdd.setOnClickListener(this);
		mLlScene.setOnClickListener(this);
		mLlType.setOnClickListener(this);
		return mRootView;

	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(headsetPlugReceiver);
		super.onDestroy();
	}

	// Used after a new control is created. It persists the guid, marks it unsaved, forces the
	// panel visible and builds it with createDesignPannel(true) instead of initDesignPannel.
	// nowData must be non-null; both callers check getNowData() first.
	protected void createData() {

		SP_Util.setNowGuid(CP.getInstance().getNowGuid(), getActivity());
		CP.getInstance().ifSaved = false;
		if (mDesignPannel.getVisibility() == View.INVISIBLE) {
			mLlAdd.setVisibility(View.INVISIBLE);
			mDesignPannel.setVisibility(View.VISIBLE);
		}
		mDesignPannel.createDesignPannel(true);
		mTvTitle.setText(CP.getInstance().nowData.getN());

	}

	// An empty guid shows the add prompt titled add_control; otherwise it initialises the panel
	// and titles it with nowData's name, so nowData must match nowGuid.
	protected void refreshData() {

		SP_Util.setNowGuid(CP.getInstance().getNowGuid(), getActivity());
		if (CP.getInstance().getNowGuid().equals("")) {
			mDesignPannel.setVisibility(View.INVISIBLE);
			mLlAdd.setVisibility(View.VISIBLE);
			mTvTitle.setText(getString(R.string.add_control));
		} else {
			mDesignPannel.setVisibility(View.VISIBLE);
			mLlAdd.setVisibility(View.INVISIBLE);
			mDesignPannel.initDesignPannel();
			mTvTitle.setText(CP.getInstance().nowData.getN());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slidemenu:
			// Stops the shake started by doMessage before toggling.
			if (mBtnSlideMenu.getAnimation() != null) {
				mBtnSlideMenu.getAnimation().cancel();
			}
			mSliddingMenu.toggleMenu();
			break;
		case R.id.menu:
			showMenu();
			break;
		// Does nothing for an empty guid, and showMenu already hides this button then. The popup
		// is dismissed right away in both cases; the confirm dialog stays on screen.
		case R.id.delete:
			if (CP.getInstance().nowGuid.equals("")) {
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setMessage(getActivity().getString(R.string.sure_delete));
				builder.setTitle(getActivity().getString(R.string.tip));
				builder.setPositiveButton(
						getActivity().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Lets CP pick the next current control. When none is left the
								// panel is hidden and the add prompt shown; refreshData then sets
								// the title to add_control, replacing the empty text set here.
								CP.getInstance().afterDeleteSetData();
								SP_Util.setNowGuid(CP.getInstance()
										.getNowGuid(), getActivity());
								if (CP.getInstance().getNowGuid().equals("")) {
									mDesignPannel
											.setVisibility(View.INVISIBLE);
									mLlAdd.setVisibility(View.VISIBLE);
									mTvTitle.setText("");
								}
								mDesignPannel.clear();
								notifydata();
								refreshData();
							}
						});
				builder.setNegativeButton(
						getActivity().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
			dismisspopMenu();
			break;
		case R.id.ll_type:
			// Only switches when the list is grouped by scene, so repeated taps do nothing. The
			// active label turns white, the other grey, and the indicators swap.
			if (mListAdapter.getORDERTYPE() == MaincontrollistviewAdapter.BYSCENE) {
				mListAdapter.setORDERTYPE(MaincontrollistviewAdapter.BYTYPE);
				notifydata();
				mTvBytype.setTextColor(Color.WHITE);
				mTvByscene.setTextColor(Color.parseColor("#A2A8B2"));
				mIvByscene.setVisibility(View.INVISIBLE);
				mIvBytype.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_scene:
			// Mirror of the ll_type case, switching from type to scene grouping.
			if (mListAdapter.getORDERTYPE() == MaincontrollistviewAdapter.BYTYPE) {
				mListAdapter.setORDERTYPE(MaincontrollistviewAdapter.BYSCENE);
				notifydata();
				mTvBytype.setTextColor(Color.parseColor("#A2A8B2"));
				mTvByscene.setTextColor(Color.WHITE);
				mIvByscene.setVisibility(View.VISIBLE);
				mIvBytype.setVisibility(View.INVISIBLE);
			}
			break;
		// Closes the sliding menu before opening category selection.
		case R.id.add:
			mSliddingMenu.toggleMenu();
			getActivity().startActivity(
					new Intent(getActivity(), ActivitySelectTypes.class));
			break;
		case R.id.set:
			dismisspopMenu();
			IntentUtils.startActivity(getActivity(), ActivityMore.class);
			break;
		}
	}

	// May be called when no popup exists; the field is cleared either way.
	private void dismisspopMenu() {
		if (mPwMenu != null)
			mPwMenu.dismiss();
		mPwMenu = null;
	}

	// Builds a new popup on each call. Delete is shown only when the panel is visible, a guid is
	// set and the list is non-empty.
	private void showMenu() {
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_menu, null);
		mBtnDelete = (Button) popView.findViewById(R.id.delete);
		mBtnSet = (Button) popView.findViewById(R.id.set);
		if (mDesignPannel.getVisibility() == View.VISIBLE
				&& !CP.getInstance().getNowGuid().equals("")
				&& CP.getInstance().datas.size() > 0) {
			mBtnDelete.setVisibility(View.VISIBLE);
		} else {
			mBtnDelete.setVisibility(View.GONE);
		}
		mBtnDelete.setOnClickListener(this);
		mBtnSet.setOnClickListener(this);
		mPwMenu = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable lets the popup close on outside touches; update applies the focus
		// and outside-touch settings made after showing. The -110 pixel x offset shifts it left of
		// the menu button.
		mPwMenu.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
				.decodeResource(getResources(), R.drawable.back_pressed)));
		mPwMenu.showAsDropDown(mBtnMenu, -110, 0);
		mPwMenu.setOutsideTouchable(true);
		mPwMenu.setFocusable(true);
		mPwMenu.update();
	}

	// Grid of device category icons; a position indexes both mTypeIcons and mListname.
	public class SelectAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater mLayoutInflater;
		public int index = 0;

		public SelectAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mTypeIcons.length;
		}

		@Override
		public Object getItem(int position) {
			return mTypeIcons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(mContext);
			// Square cells, width*84/310; for width 1080 that is 90720/310 = 292 pixels.
			iv.setLayoutParams(new AbsListView.LayoutParams(SP_Util
					.getDensignWidth(getThis()) * 84 / 310, SP_Util
					.getDensignWidth(getThis()) * 84 / 310));
			iv.setImageResource(mTypeIcons[position]);
			iv.setBackgroundResource(R.drawable.bg_gv_type_selecter);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCategary = mListname[position];
					// Air needs the air data loaded and every other category needs the TV data
					// loaded; otherwise a please_wait toast is shown and nothing opens.
					if (mCategary.equals(getString(R.string.air))) {
						if (!(CP.getInstance().getIfAirLoaded())) {
							ToastUtils.showToast(getThis(),getString(R.string.please_wait));
							return;
						}

					} else if (!(CP.getInstance().getIfTvLoaded())) {
						ToastUtils.showToast(getThis(),getString(R.string.please_wait));
						return;
					}
					// Position 3 shows yet_open_this; every other position opens brand selection
					// with the category name under the "categary" extra.
					if (position != 3) {
						Intent it = new Intent(getActivity(),
								ActivitySelectBrands.class);
						it.putExtra("categary", mCategary);
						startActivity(it);
					} else
						ToastUtils.showToast(getThis(),getString(R.string.yet_open_this));
				}
			});
			return iv;
		}
	}

	@Override
	public void onShowDigitals() {
		IntentUtils.startActivityIfNew(getActivity(), DialogShowDigitals.class);
	}

	@Override
	public void onShowCustom() {
		// Looks up an open DialogShowCustom by class name and starts one, marked with from="use",
		// only when none is found.
		if (ActivityTack.getInstanse().getActivityByClassName(
				"DialogShowCustom") == null) {
			Intent it = new Intent(getActivity(), DialogShowCustom.class);
			it.putExtra("from", "use");
			startActivity(it);

		}
	}

	@Override
	public void onShowFavouriate() {
		IntentUtils
				.startActivityIfNew(getActivity(), DialogShowFavouriate.class);
	}

	// Returns true only when it closed a showing popup, telling the caller the back press was
	// used.
	public Boolean consumeBack() {
		Boolean result = false;
		if (mPwMenu != null && mPwMenu.isShowing()) {
			dismisspopMenu();
			result = true;
		}
		return result;
	}

	private void registerHeadsetPlugReceiver() {
		headsetPlugReceiver = new MyBroadcastReceiver() {
			@Override
			public void doUnPlugin() {
				// Plug events update CP.ifPlugin. On plug-in, an open DialogNoManage is finished,
				// and the volume is raised to maximum only while the app is in the foreground.
				CP.getInstance().ifPlugin = false;

			}

			@Override
			public void doPlugin() {
				CP.getInstance().ifPlugin = true;
				if(DialogNoManage.ma != null)
					DialogNoManage.ma.finish();
				if (!Voice_Util.isBackground(getThis())) { // 前台
					((MyApplication) getThis().getApplication()).getVoice()
							.setMaxVolume();
				}
			}
		};
		// 耳机插拔广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
	}

	@Override
	public void newAndStudy(String categary, String scene, String name) {
		ControlItem item = new ControlItem();
		String id = UUID.randomUUID().toString();
		item.setId(id);
		item.setN(name);
		item.setT1(categary);
		item.setT2("");
		item.setT3("");
		item.setT(System.currentTimeMillis());
		item.setScene(scene);
		DbManager.ma.Insert(item);
		CP.getInstance().datas = DbManager.ma.AGetList(CP.getInstance().datas);
		CP.getInstance().setNowGuid(id);
		CP.getInstance().setNowDataById();
		if(CP.getInstance().getNowData() != null){
			notifydata();
			createData();
		}
	}

	@Override
	public void newAndStudy(String categary, String brand, String protocol,
			String scene, String name) {
		ControlItem item = new ControlItem();
		String id = UUID.randomUUID().toString();
		item.setId(id);
		item.setN(name);
		item.setT1(categary);
		item.setT2(brand);
		item.setT3(protocol);
		item.setT(System.currentTimeMillis());
		item.setScene(scene);
		// Also records the application's current air message state on the new item. As in the
		// shorter overload, datas is reloaded before setNowDataById runs.
		item.setState(((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().getState());
		DbManager.ma.Insert(item);
		CP.getInstance().setNowGuid(id);
		CP.getInstance().datas = DbManager.ma.AGetList(CP.getInstance().datas);
		CP.getInstance().setNowDataById();
		if(CP.getInstance().getNowData() != null){
			notifydata();
			createData();
		}
	}

	@Override
	public void downAndUse() {
		refreshData();
		notifydata();
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
	}

	@Override
	public void doMessage(Message msg) {
		// Runs once per install: the flag is cleared before starting the shake. The null check
		// covers a message arriving before the button is bound.
		if(SP_Util.getIfFirstLaunch(getThis()) && mBtnSlideMenu != null){
			SP_Util.setIfFirstLaunch(false,getThis());
			mBtnSlideMenu.startAnimation(AnimationUtils.loadAnimation(getThis(), R.anim.shake_always));
		}
	}
	
	// Rebuilds the adapter's data and invalidates the list. It then re-expands every group, since
	// the group count may have changed and groups must never appear collapsed.
	public void notifydata(){
		mListAdapter.setData();
		mListAdapter.notifyDataSetInvalidated();
		for (int i = 0; i < mListAdapter.getGroupCount(); i++)
			mLv.expandGroup(i);
	}
	


}
