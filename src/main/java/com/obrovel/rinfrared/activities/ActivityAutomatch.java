/*
 * Shows one page per stored protocol entry for a single category and brand, so the user can step
 * through the entries one at a time. getData loads a comma-separated type list from DbManager, by
 * place or by brand, and splits it into mXieYiAndTypeBean. mIndex and mSize then pick the current
 * entry. onCreate puts a fresh ControlItem into CP's instance as matchData. Every page change,
 * whether by swipe or by the next and previous buttons, writes the chosen entry back into it
 * through doSelect. A headset-plug receiver lives from onCreate to onDestroy, and doSave hands the
 * current entry to DialogAddControlWithT1T2T3.
 */
package com.obrovel.rinfrared.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.entity.OnShowCustomListener;
import com.obrovel.rinfrared.entity.OnShowDigitalsListener;
import com.obrovel.rinfrared.entity.OnShowFavouriateListener;
import com.obrovel.rinfrared.view.ExPannelDesign;
import com.view.JazzyViewPager;
import com.view.JazzyViewPagerAdapter;

import java.util.Random;
import java.util.UUID;
import java.util.Vector;

import utils.Animate_Util;
import utils.DbManager;
import utils.IntentUtils;
import utils.MyBroadcastReceiver;
import utils.SP_Util;
import utils.ToastUtils;
import utils.ViewFinder;
import utils.Voice_Util;

public class ActivityAutomatch extends BaseActivity implements OnShowDigitalsListener,OnShowFavouriateListener,OnShowCustomListener{
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver headsetPlugReceiver;
	private JazzyViewPager mVp;
	private TextView mTvTitle=null;
	/**
	 * Count of entries in mXieYiAndTypeBean. getData sets it, and mIndex must stay within
	 * 0..mSize-1.
	 */
	private int mSize=0;
	private int mIndex=0;
	private String mBrand ;
	private String mCategary;
    private Boolean mIsPlace = false;
	/**
	 * Entries the pages step through; getData replaces this with the split list through merge.
	 */
	private Vector<String> mXieYiAndTypeBean = new Vector<String>();
	private String mId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_automatch);
		mVp = (JazzyViewPager) findViewById(R.id.jazzy_pager);
		// Registered before the early finish below, so onDestroy's unregisterReceiver always has a
		// registered receiver to remove.
		registerHeadsetPlugReceiver();
		CP.getInstance().STATE  = CP.getInstance().MATCH;
		mTvTitle=ViewFinder.findViewById(getThis(), R.id.title);
		mBrand = getIntent().getStringExtra("brand");
		mCategary = getIntent().getStringExtra("categary");
		mIsPlace = getIntent().getBooleanExtra("isPlace", false);
		CP.getInstance().setMatchCategary(mCategary);
		// Cleared so that the first page the adapter builds below stores its panel's vectors.
		CP.getInstance().setVecObjCustom(null);
		CP.getInstance().setVecObjDigitals(null);
		// Runs before getData while mSize is still 0, so the title briefly reads, for example,
		// "Brand  1/0".
		setTitle();
		getData();
		// getData leaves the list empty when the database returns nothing, and this
		// toast-and-finish is the stop path for that case.
		if(mXieYiAndTypeBean==null||mXieYiAndTypeBean.size()==0){
			ToastUtils.showToast(getThis(), getString(R.string.null_data));
			finish();return ;
		}
		ControlItem ci = new ControlItem();
		ci.setT1(mCategary);
		ci.setT2(mBrand);
		ci.setT3(mXieYiAndTypeBean.get(mIndex));
		// Each launch gets a new random id for the match item.
		mId = UUID.randomUUID().toString();
		ci.setId(mId);
		CP.getInstance().matchData = ci;
		CP.getInstance().matchData.setState("");
		CP.getInstance().matchData.setIfNeedJump(false);
		
		CP.getInstance().matchData.setT1(mCategary);
		// One page per entry. Each page is a fresh ExPannelDesign whose three listeners call back
		// into this activity.
		mVp.setAdapter(new JazzyViewPagerAdapter(mSize,false,mVp) {
            @Override
            public View getView(int position) {  //动态添加页面
                ExPannelDesign designPannel = new ExPannelDesign(getThis());
                designPannel.setShowdigitalsListener((OnShowDigitalsListener) getThis());
        		designPannel.setShowFavouriateListener((OnShowFavouriateListener) getThis());
        		designPannel.setShowCustomListener((OnShowCustomListener) getThis());
                designPannel.createDesignPannel(false);
                ((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().init();
                designPannel.getmAirMessage().initState();
                // Only the first page built after onCreate's reset fills these; later pages leave
                // them unchanged.
                if(CP.getInstance().getVecObjCustom()==null || CP.getInstance().getVecObjDigitals()==null){
                	CP.getInstance().setVecObjCustom(designPannel.getVecObjCustom());
                	CP.getInstance().setVecObjDigitals(designPannel.getVecObjDigitals());
                }
                return designPannel;
            }
        });
		mVp.setPageMargin(0);
		mVp.setCurrentPosition(0, false);
        // Style 5 picks one of the five effects at random, and values 0 to 4 index effects
        // directly.
        if (SP_Util.getAutomatchSlidingStyle(getThis()) == 5) {
            mVp.setTransitionEffect(effects[new Random().nextInt(effects.length)]);
        } else {
            mVp.setTransitionEffect(effects[SP_Util.getAutomatchSlidingStyle(getThis())]);
        }
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((MyApplication)MainActivity.ma.getApplication()).getAirMessageState().init();
                // Reduces the pager position to an entry index, and the second step keeps it
                // non-negative. With mSize 4, position 6 gives 2.
                mIndex = mVp.getCurrentItem() % mSize;
                mIndex = (mIndex + mSize) % mSize;
                CP.getInstance().matchData.setT3(mXieYiAndTypeBean.get(mIndex));
                doSelect();
                ExPannelDesign panel=(ExPannelDesign) mVp.findViewFromObject(position);
                panel.getmAirMessage().initState();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * doPlugin raises the volume only when Voice_Util.isBackground reports this app is not in the
	 * background.
	 */
	private void registerHeadsetPlugReceiver() {
		headsetPlugReceiver = new MyBroadcastReceiver() {
			@Override
			public void doUnPlugin() {
				CP.getInstance().ifPlugin = false;
			}
			@Override
			public void doPlugin() {
				CP.getInstance().ifPlugin = true;
				if(DialogNoManage.ma!=null)DialogNoManage.ma.finish();
				// 判断是否前台
				if(Voice_Util.isBackground(getThis())){
				}else{
					((MyApplication) getApplication()).getVoice().setMaxVolume();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetPlugReceiver, filter);
	}
	public void back(View v){
		finish();
	}
	public void doSave(View v){
		Intent it = new Intent(getApplicationContext(),DialogAddControlWithT1T2T3.class);
		it.putExtra("categary", mCategary);
		it.putExtra("brand", mBrand);
		// Passes the entry currently shown, at mIndex.
		it.putExtra("protocol", mXieYiAndTypeBean.get(mIndex));
		startActivity(it);
	}
	/**
	 * Shared tail of swipe, next and previous. It writes the entry into matchData, clears its
	 * state and jump flag, refreshes the title and flashes it.
	 */
	public void doSelect(){
		CP.getInstance().matchData.setT3(mXieYiAndTypeBean.get(mIndex));
		setTitle();
		CP.getInstance().matchData.setState("");
		CP.getInstance().matchData.setIfNeedJump(false);
		Animate_Util.shaning(mTvTitle,0, 200, 2);
		Animate_Util.textcolor(mTvTitle, 0, 300, 3, Color.WHITE, Color.GREEN);
	}
	public void doNext(View v){
		// Wraps at the end: with mSize 3, index 2 goes to 0.
		mIndex++;
		mIndex %= mSize;
		mVp.setCurrentItem(mIndex);
		doSelect();
	}
	public void doPre(View v){
		// Wraps at the start: index 0 goes to mSize-1.
		if(mIndex==0){
			mIndex = mSize-1;
		}else{
			mIndex--;
		}
		mVp.setCurrentItem(mIndex);
		doSelect();
	}
	@Override
	protected void onDestroy() {
		// Pairs with registerHeadsetPlugReceiver in onCreate.
		unregisterReceiver(headsetPlugReceiver);
		super.onDestroy();
	}
	private void getData(){
		if (DbManager.ma == null) {
			DbManager.ma = new DbManager(MainActivity.ma);
		}
		String types = "";
		if(mIsPlace){
			// The isPlace extra chooses the search, and both searches return one comma-separated
			// string.
			types = DbManager.ma.SearchTypesByPlace(mCategary, mBrand);
		}else {
			types = DbManager.ma.SearchTypesByBrand(mCategary, mBrand);
		}
		
		Vector<String> protocols = new Vector<String>();
		if(types==null||types.equals("")){
			ToastUtils.showToast(getThis(), getString(R.string.null_data));
		}else{
			// Empty pieces, such as those from "a,,b" or a trailing comma, are dropped.
			String[] parts = types.split(",");
			for(String part : parts){
				if(part.length()>0)
					protocols.add(part);
			}
			if(protocols==null||protocols.size()==0){
				ToastUtils.showToast(getThis(), getString(R.string.null_data));
				finish();return ;
			}
			// air
			if(mCategary.equals(getString(R.string.air))) merge(protocols, 1);
			else merge(protocols, 1);
			mSize = mXieYiAndTypeBean.size();
			// Restarts at the first entry and refreshes the title with the real count.
			mIndex = 0;
			setTitle();
		}
	}
	public void setTitle() {
		// mIndex is shown one-based, so index 0 of 5 shows "1/5".
		mTvTitle.setText(mBrand + "  " + (mIndex+1) + "/" + mSize);
	}
	/**
	 * When unit is 1, the list is used as is. Otherwise entries are grouped into comma-joined chunks,
	 * each ending with a comma. For example, 7 items with unit 3: size = ceil(7/3) = 3 and unitSize =
	 * ceil(7/3) = 3, giving "a,b,c,", "d,e,f," and "g,".
	 */
	public void merge(Vector<String> protocols,
			int unit) {
		if (unit == 1) {
			mXieYiAndTypeBean = protocols;
		} else {
			if (mXieYiAndTypeBean == null)
				mXieYiAndTypeBean = new Vector<String>();
			mXieYiAndTypeBean.clear();
			int size = (int) Math.ceil((protocols.size() * 1.0f)
					/ (unit * 1.0f));
			int unitSize = (int) Math.ceil((protocols.size() * 1.0f)
					/ (size * 1.0f));
			int index = 0;
			StringBuilder sb = new StringBuilder();
			for (int i = 0, v_size = protocols.size(); i < v_size; i++) {
				index++;
				if (index <= unitSize) {
					sb.append(protocols.get(i)).append(",");
				}
				if (index == unitSize || i == v_size - 1) {
					mXieYiAndTypeBean.add(sb.toString());
					index = 0;
					sb.delete(0, sb.length());
				}
			}
		}
	}
	
	
	@Override
	public void doWebMessage(String data, int requestCode) {
	}
	@Override
	public void doMessage(Message msg) {
	}

	@Override
	public void onShowDigitals() {
		 IntentUtils.startActivityIfNew(getThis(), DialogShowDigitals.class);
	}
	@Override
	public void onShowCustom() {
		// Opens the custom dialog only when one isn't already tracked, tagged as coming from
		// match.
		if (ActivityTack.getInstanse().getActivityByClassName("DialogShowCustom") == null) {
			Intent it = new Intent(getThis(), DialogShowCustom.class);
			it.putExtra("from","match");
			startActivity(it);
		}
	}
	@Override
	public void onShowFavouriate() {
		 IntentUtils.startActivityIfNew(getThis(), DialogShowFavouriate.class);
	}
	@Override
	protected void onResume() {
		((MyApplication) getApplication()).getVoice().setMaxVolume();
		super.onResume();
	}
	/**
	 * SP_Util's automatch style value indexes this array, so its order matters.
	 */
	private JazzyViewPager.TransitionEffect[] effects = new JazzyViewPager.TransitionEffect[]{
			 JazzyViewPager.TransitionEffect.CubeOut,
			 JazzyViewPager.TransitionEffect.Accordion,
			 JazzyViewPager.TransitionEffect.ZoomIn,
			 JazzyViewPager.TransitionEffect.Tablet,
			 JazzyViewPager.TransitionEffect.RotateDown,
    };
}
