/*
 * Shows the brands, or for the set-top box category a place list, of the category named in the
 * "categary" extra. A background Populate task builds that list and caches it as JSON. The list,
 * its scroll and touch listeners and the A_Z_sort bar all read mSelectBrandBean and downedPy.
 * While a finger drags the list, the bar and a short toast follow the initial of the top row.
 * Tapping the bar jumps the list only when it is idle. Tapping a row of view type 1 opens
 * ActivityAutomatch once the needed code set has loaded.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.adapters.SelectBrandOrTypeAdapter;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ChangePyIndexListener;
import com.obrovel.rinfrared.entity.Parameters;
import com.obrovel.rinfrared.entity.SelectBrandBean;
import com.google.gson.Gson;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import utils.ChineseSortUtil;
import utils.DbManager;
import utils.SP_Util;
import utils.SdcardDbVersion;
import utils.ToastUtils;

import view.A_Z_sort;

/**
 * Lists the brands of one category, sorted by pinyin initial, with an A-Z index bar kept in step
 * with the list. The set-top box category can switch to a place list.
 */
@SuppressLint("HandlerLeak")
public class ActivitySelectBrands extends BaseActivity implements ChangePyIndexListener {

	protected JazzyListView mLv = null; // 品牌列表
	protected SelectBrandOrTypeAdapter mAdapter = null;

	/**
	 * The bean the adapter and every listener read; each finished Populate replaces it wholesale
	 * in onPostExecute.
	 */
	private SelectBrandBean mSelectBrandBean = new SelectBrandBean();

	protected String mCategary = ""; // 当前所属种类
	protected String mBrand = ""; // 当前所选品牌
	protected A_Z_sort mA_z_sort = null;

	protected int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Set by any touch on a non-empty list and cleared when scrolling next goes idle; while set,
	 * onScroll tracks the top row's initial.
	 */
	protected Boolean mIfFingerSlip = false;

	private final int SEARCH_PLACE = 0;
	private final int SEARCH_BRAND = 1;
	/**
	 * Selects which list Populate builds, and is passed to ActivityAutomatch as the "isPlace"
	 * extra.
	 */
	private int mSearchType = SEARCH_BRAND;
	private Button mBtnSearch = null;

	/**
	 * Initial of the top row last reported; onScroll acts only when the current top initial
	 * differs from it.
	 */
	protected String downedPy = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_select_brands);

		// 设置界面方向相同
		setRequestedOrientation(SP_Util.getOrientation(getApplicationContext()));

		mBtnSearch = (Button) findViewById(R.id.switch_search);

		mA_z_sort = (A_Z_sort) findViewById(R.id.sort);
		mA_z_sort.setChangerPyListener(this);

		mCategary = getIntent().getStringExtra("categary");

		mLv = (JazzyListView) findViewById(R.id.lv);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {// item点击事件
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
						// The air category waits for the air code set and every other category for
						// the TV code set; an early tap shows a wait toast and does nothing else.
						if (mCategary.equals(getString(R.string.air))) {
							if(!CP.getInstance().getIfAirLoaded()){
								ToastUtils.showToast(getThis(), getString(R.string.please_wait));
								return;
							}
						}else {
							if(!CP.getInstance().getIfTvLoaded()){
								ToastUtils.showToast(getThis(), getString(R.string.please_wait));
								return;
							}
						}
						// Rows of any other view type ignore the tap.
						if (mAdapter.getItemViewType(position) == 1) {

							Intent it = new Intent(getThis(), ActivityAutomatch.class);
							it.putExtra("categary", mCategary);
							// Position indexes the same list the adapter was built from in
							// onPostExecute, so row and name stay matched.
							it.putExtra("brand", mSelectBrandBean.getmData().get(position).getName());
							it.putExtra("isPlace", mSearchType == SEARCH_PLACE);
							startActivity(it);
						}
					}
				});

		// 渐变动画开始
		mLv.setTransitionEffect(14);
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Stored so changepy can ignore index-bar taps while the list is moving.
				mScrollState = scrollState;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (mIfFingerSlip) {
						// When a drag settles, downedPy is reset to the first row's initial, not
						// the visible top, so the next drag compares against that.
						if (mSelectBrandBean.getmData().size() > 0)
							downedPy = mSelectBrandBean.getmData().get(0).getFirst();
						mIfFingerSlip = false;
					}
				}
			}

			// firstVisibleItem表示在现时屏幕第一个ListItem(部分显示的)在整个ListView的位置(下标从0开始)
			// visibleItemCount表示在现时屏幕可以见到的ListItem总数
			// totalItemCount表示ListView的ListItem总数
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				if (mSelectBrandBean == null || mSelectBrandBean.getmData() == null || mSelectBrandBean.getmData().size() <= 0) {
					return;
				}
				// 若不为空
				if (mIfFingerSlip) {
					// For example, if the top row changes from an "A" brand to a "B" brand,
					// downedPy becomes "B", the bar highlights B and one "B" toast shows; later
					// "B" rows change nothing.
					String py = mSelectBrandBean.getmData().get(mLv.getFirstVisiblePosition()).getFirst();
					if (!downedPy.equals(py)) {
						downedPy = py;
						mA_z_sort.setSelectedPy(py);
						ToastUtils.showToast(getThis(), py, 25);
					}
				}

			}
		});

		// 监听touch事件——用以监听滑动
		mLv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// An empty list ignores the touch and leaves mIfFingerSlip unchanged; returning
				// false lets the list still handle every event.
				if (mAdapter != null && mAdapter.getCount() == 0) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// If the bean has no row at that position, the exception is swallowed and
					// downedPy keeps its old value.
					try {
						downedPy = mSelectBrandBean.getmData().get(mLv.getFirstVisiblePosition()).getFirst();
					} catch (Exception e) {

					}
				}

				// Set on every touch action, not only on moves.
				mIfFingerSlip = true;
				return false;
			}
		});

		// Only the set-top box category offers the brand/place switch.
		if (mCategary.equals(getThis().getString(R.string.stb))) {
			mBtnSearch.setVisibility(View.VISIBLE);
		} else {
			mBtnSearch.setVisibility(View.INVISIBLE);
		}

		// 异步获取品牌列表
		new Populate(mCategary, true).execute();
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Empties the shown bean and resets the index bar to "#". Before the first list is shown there
	 * is nothing to empty.
	 */
	public void clear() {
		if (mSelectBrandBean != null && mAdapter != null) {
			mSelectBrandBean.clear();
			mAdapter.notifyDataSetChanged();
			mA_z_sort.setSelectedPy("#");
			mA_z_sort.setPys(mSelectBrandBean.getmPys());
		}
	}

	/**
	 * Empties the shown list, flips mSearchType, sets the button label to the mode the next tap
	 * switches to, and starts a Populate for the new mode.
	 */
	public void switch_search(View v) {

		clear();
		if (mSearchType == SEARCH_BRAND) {
			mSearchType = SEARCH_PLACE;
			mBtnSearch.setText(getString(R.string.brandselect));

			new Populate(mCategary, false).execute();
		} else {
			mSearchType = SEARCH_BRAND;
			mBtnSearch.setText(getString(R.string.placeselect));

			new Populate(mCategary, true).execute();
		}

	}

	@Override
	public void changepy(String py) {
		// Bar taps during a scroll or fling are ignored so the jump does not fight the motion.
		if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			int i = getSelectedIndex(py);
			if (i != -1) {
				mLv.setSelection(i);
			}
		}
	}

	/**
	 * Returns the first index whose initial equals py, or -1; with initials [A, A, B], "B" gives 2
	 * and "C" gives -1.
	 */
	private int getSelectedIndex(String py) {
		int j = -1;
		int size = mSelectBrandBean.getmData().size();
		for (int i = 0; i < size; i++) {
			if (mSelectBrandBean.getmData().get(i).getFirst().equals(py)) {
				j = i;
				break;
			}
		}
		return j;
	}

	/**
	 * Fills a bean of its own off the UI thread and caches the result. onPostExecute makes it the
	 * bean the adapter shows, so the shown list never changes behind the adapter.
	 */
	private class Populate extends AsyncTask<ArrayList<String>, Void, Void> {

		private String categary;
		private Boolean ifSearchBrand;
		/**
		 * A bean of the task's own, so the shown list is untouched until onPostExecute.
		 */
		private SelectBrandBean bean = new SelectBrandBean();

		protected void onPreExecute() {
			super.onPreExecute();
		}

		public Populate(String categary,Boolean ifSearchBrand) {
			this.categary = categary;
			this.ifSearchBrand = ifSearchBrand;
		}

		@Override
		protected Void doInBackground(ArrayList<String>... params) {

			if (bean != null) {
				bean.clear();
			}

			// 先获取场所列表 ***************************
			if (!ifSearchBrand) {

				// Place mode: database places plus the comma-separated common places from
				// resources.
				ArrayList<String> db_brandnames = DbManager.ma.SearchPlaces(categary);// 从数据库查
				HashMap<String, String> db_brandnameHm = DbManager.ma.SearchPlacesFirst(categary);
				ArrayList<String> common_brandnames = new ArrayList<String>(
						Arrays.asList(getString(R.string.place_common).split(",")));
				
				// Fills the bean's initials list and rows in place from both name lists and the
				// map of initials from the database.
				ChineseSortUtil.sort(common_brandnames, db_brandnames, bean.getmPys(),
						 bean.getmData(), db_brandnameHm);// 排序

				// The cache is written only when both lists are non-empty, with the place list
				// under categary+"place" and the current list version stored beside it.
				if(bean.getmData().size()>0 && bean.getmPys().size()>0){
					SP_Util.setBrandListString(new Gson().toJson(bean), getThis(), categary+"place");
					SP_Util.setDb_Version(SdcardDbVersion.getInstance().getListVersion(categary),getThis(),categary);
				}
				return null;
			}

			if (bean != null) {
				bean.clear();
			}

			ArrayList<String> common_brandnames = new ArrayList<String>(
					Arrays.asList(Parameters.getCommonBrandnames(getThis(), categary).split(",")));
			ArrayList<String> db_brandnames = DbManager.ma.SearchBrands(categary);
			HashMap<String, String> db_brandnameHm = DbManager.ma.SearchBrandsFirst(categary);

			ChineseSortUtil.sort(common_brandnames, db_brandnames, bean.getmPys(),
					bean.getmData(), db_brandnameHm);// 排序

			// 进行存储
			if(bean.getmData().size()>0 && bean.getmPys().size()>0){
				// Brand lists are cached under the bare category key, apart from the place list.
				SP_Util.setBrandListString(new Gson().toJson(bean), getThis(), categary);
				SP_Util.setDb_Version(SdcardDbVersion.getInstance().getListVersion(categary),getThis(),categary);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A cancelled task leaves the shown list as it was.
			if (!isCancelled()) {
				mSelectBrandBean = bean;
				if(mSelectBrandBean == null || mSelectBrandBean.getmData() == null){
					return;
				}
				mAdapter = new SelectBrandOrTypeAdapter(getApplicationContext(), mSelectBrandBean.getmData());
				if(mLv == null || mAdapter == null){
					return;
				}
				mLv.setAdapter(mAdapter);// 显示
				// An empty result closes the screen with a failure toast instead of showing an
				// empty list.
				if(mSelectBrandBean.getmData().size() == 0){
					finish();
					ToastUtils.showFailedToast(getThis());
					return;
				}
				// Starts downedPy and the bar at the first row's initial, in step with the list's
				// top.
				downedPy = mSelectBrandBean.getmData().get(0).getFirst();
				mA_z_sort.setSelectedPy(mSelectBrandBean.getmData().get(0).getFirst());
				mA_z_sort.setPys(mSelectBrandBean.getmPys());
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
	}

	@Override
	public void doMessage(Message msg) {
		
	}



}
