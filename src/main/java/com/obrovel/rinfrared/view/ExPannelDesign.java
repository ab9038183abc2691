/*
 * Shows a remote-control panel as a RelativeLayout of buttons described by ButtonItem records, and
 * lets the user drag, delete and press them. The layout is either loaded from DbManager
 * (initDesignPannel) or built from per-device defaults (createDesignPannel). Both need SP_Util's
 * design height count, so while that count is 0 they set a flag, and onSizeChanged later derives
 * the count from the panel height and runs the deferred build. Positions are in design units
 * multiplied by SP_Util.getDivide, and the top of outer buttons and groups is stored as a fraction
 * of the design height. In states other than USE and MATCH the layout intercepts touches to drag
 * buttons; otherwise touches reach the buttons, which play codes through ButtonPlayUtil or open
 * the digit, custom and favourite lists through listener callbacks.
 */
package com.obrovel.rinfrared.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.OnDismissTrashListener;
import com.obrovel.rinfrared.entity.OnShowCustomListener;
import com.obrovel.rinfrared.entity.OnShowDigitalsListener;
import com.obrovel.rinfrared.entity.OnShowFavouriateListener;
import com.obrovel.rinfrared.entity.OnShowTrashListener;
import com.obrovel.rinfrared.entity.Parameters;
import com.obrovel.rinfrared.utils.ButtonPlayUtil;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.Vector;

import utils.BitmapHelper;
import utils.DbManager;
import utils.DensityUtil;
import utils.SP_Util;

import view.CustomButton;

/**
 * Children are built from the main ButtonItem list in list order. An inner button attaches to
 * whichever group container was created last, so each group item must come before its inner items
 * in that list.
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class ExPannelDesign extends RelativeLayout {

	/**
	 * 空调温度面板
	 */
	private AirMessage mAirMessage = null;

	/**
	 * 定义后续变量
	 */
	private Vector<View> mVecViews = new Vector<View>();
	// Main list of panel items: outer buttons (tp "b"), groups (tp "r") and inner buttons whose tp
	// holds their group's id. Only this list gets views.
	private ArrayList<ButtonItem> vecObj = new ArrayList<ButtonItem>();
	// Items with lt "1". They are loaded, created and saved here but get no views; the digits
	// callback is expected to show them.
	private ArrayList<ButtonItem> vecObjDigitals = new ArrayList<ButtonItem>();
	// Items with lt "2". onDelete also moves deleted main-list buttons into this list.
	private ArrayList<ButtonItem> vecObjCustom = new ArrayList<ButtonItem>();
	private Context mContext = null;
	// Public and not assigned in this class. On the next edit-mode ACTION_DOWN, view is removed
	// through mWindowManager if mIfViewShowed is true.
	public WindowManager mWindowManager;
	public View view;
	// Last group container built by AddButton. Later inner buttons are added into it rather than
	// into this layout.
	private RelativeLayout mRelativelayout = null;
	// Deferred-build flags. They are set while the design height count is still 0 and consumed by
	// onSizeChanged; mIfNeedSave carries the ifSave argument across the wait.
	private Boolean mIfNeedInit = false;
	private Boolean mIfNeedCreate = false;
	private Boolean mIfNeedSave = false;
	// Touch points in this layout's coordinates. OnDrag tests the "now" pair against the trash
	// rectangle when the finger is released.
	private int mIntStartX = 0;
	private int mIntNowX = 0;
	private int mIntStartY = 0;
	private int mIntNowY = 0;
	// Trash rectangle. A release deletes the dragged button only when the last move point lies
	// strictly inside these bounds.
	private int mIntTrashLeft;
	private int mIntTrashRight;
	private int mIntTrashTop;
	private int mIntTrashBottom;
	public Boolean mIfViewShowed = false;
	// Static, so the 300 ms gap tested by ifCanDoClick is measured across every panel instance.
	protected static long lastBackTime = System.currentTimeMillis() - 2000;
	protected static long nowBackTime = System.currentTimeMillis();
	private View mDragImageView;
	// Drag state. offsetx and offsety are the distance from the touch point to the view's top-left
	// corner at ACTION_DOWN, so the view follows the finger without jumping; left and top are the
	// requested new corner.
	private int x, left, offsetx, top, offsety, y;

	/**
	 * 顶部trash栏显示接口
	 */
	
    OnShowTrashListener mShowCallback;
    
    // Called on every edit-mode release or cancel without a null check, so it must be set before
    // the panel is touched in edit state.
    OnDismissTrashListener mDismissCallback;
    
    // Invoked by doClick for a "Numbers" button after a 100 ms sleep.
    OnShowDigitalsListener mDigitalsCallback;
    
    // Invoked by doClick for a "Favorites" button, but only in the USE state.
    OnShowFavouriateListener mFavouriateCallback;
    
    // Invoked by doClick for a "Custom" button.
    OnShowCustomListener mCustomCallback;

	// Empties all three item lists and removes every child, including the AirMessage.
	// doInitDesignPannel and doCreateDesignPannel call this first so nothing is duplicated on a
	// rebuild.
	public void clear() {
		vecObj.clear();
        vecObjCustom.clear();
        vecObjDigitals.clear();
		mVecViews.clear();
		removeAllViews();
	}

	// These getters return the live lists, so callers that edit them change what save0, save1 and
	// save2 write.
	public ArrayList<ButtonItem> getVecObj() {
		return vecObj;
	}
	
	public ArrayList<ButtonItem> getVecObjDigitals() {
		return vecObjDigitals;
	}
	
	public ArrayList<ButtonItem> getVecObjCustom() {
		return vecObjCustom;
	}

	// No-op without current data. While the design height count is unknown, the load waits for
	// onSizeChanged.
	public void initDesignPannel() {
		if(CP.getInstance().nowData==null) return;
		if (SP_Util.getDensignHeightCount(mContext) == 0) {
			mIfNeedInit = true;
			return;
		} else {
			doInitDesignPannel();
		}
	}
	
	public AirMessage getmAirMessage() {
		return mAirMessage;
	}

	// Rebuilds from the database for the current guid: type "0" items become views in stored
	// order, while types "1" and "2" are only loaded. AddButton is used instead of AddNewButton
	// because the items are already in vecObj.
	public void doInitDesignPannel() {
		// 初始化init标志位为不需要init
		mIfNeedInit = false;
		// 清空容器中的view
		clear();
		// 匹配状态下不加载
		if (CP.getInstance().STATE == CP.getInstance().MATCH)
			return;
		// Air-conditioner panels show the temperature panel before any button, so it sits beneath
		// buttons added later.
		if (CP.getInstance().nowData.getT1().equals(mContext.getString(R.string.air)))
		{
			// 往panel中添加气温面板
			addAirMessage();			
		}

		// The stored order matters: an inner item must follow its group for AddButton to place it
		// inside that group.
		vecObj = DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(), "0");
		for (int k = 0; k < vecObj.size(); k++) {
			AddButton(vecObj.get(k));
		}
		vecObjDigitals = DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(), "1"); 
        vecObjCustom = DbManager.ma.BGetShowList(CP.getInstance().getNowGuid(), "2");
	}

	// Places the single AirMessage 22 by 8 design units in size at (1,1). If getDivide returns 30,
	// that is 660 by 240 px with 30 px margins. clear removes it, so each rebuild adds it again.
	public void addAirMessage() {
		mAirMessage.setBackgroundResource(R.drawable.base_square);
		ButtonPlayUtil.initAirMessage(mAirMessage);
		
		int w = (int) (22 * SP_Util.getDivide(mContext));
		int h = (int) (8 * SP_Util.getDivide(mContext));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.leftMargin = (int) (1 * SP_Util.getDivide(mContext));
		lp.topMargin = (int) (1 * SP_Util.getDivide(mContext));
		addView(mAirMessage, lp);
	}

	/**
	 * 把当前的按钮保存到数据库
	 */
	public void save0() {
		// Writes the main list and stamps the current guid's edit time in "yy/M/d H:m" form.
		DbManager.ma.Insert(vecObj);
		DbManager.ma.UpdateEdittime(CP.getInstance().getNowGuid(),
				new SimpleDateFormat("yy/M/d H:m").format(System.currentTimeMillis()));
	}

    /**
     *  把数字按钮保存到数据库
     */
    public void save1(){
        DbManager.ma.Insert(vecObjDigitals);
    }

    public void save2()
    {
        DbManager.ma.Insert(vecObjCustom);
    }

    // Order is main, digit, then custom. Only save0 updates the edit time.
    public void saveAll(){
        save0();
        save1();
        save2();
    }

	/**
	 * 移动后保存按钮位置
	 */
	public void saveMove() {
		// Reads the current pixel bounds of every built view back into its ButtonItem before
		// saving. The digit list is not written here, but the custom list is, since onDelete may
		// have moved items into it.
		int viewSize = mVecViews.size();
		ArrayList<ButtonItem> objs = new ArrayList<ButtonItem>();
		for (int k = 0; k < viewSize; k++) {
			View view = mVecViews.get(k);
			ButtonItem obj = (ButtonItem) view.getTag();
			// Pixels divided by getDivide and rounded give design units. With a divide of 30, a
			// left of 305 px becomes 10.
			obj.l = Math.round(view.getLeft() / SP_Util.getDivide(mContext));
            // Outer buttons and groups store top as a share of the design height. For example, a
            // top of 600 px with divide 30 is 20 units, and with a height count of 28 that gives
            // 20/28 ≈ 0.714. Inner buttons keep plain units relative to their group.
            if (obj.tp.equals("b")||obj.tp.equals("r")) {
                obj.t = Math.round(view.getTop() / SP_Util.getDivide(mContext)) /
                        (SP_Util.getDensignHeightCount(mContext) * 1.0f);
            }
            else
            {
                obj.t = Math.round(view.getTop() / SP_Util.getDivide(mContext));
            }
			obj.w = Math.round(view.getWidth() / SP_Util.getDivide(mContext));
			obj.h = Math.round(view.getHeight() / SP_Util.getDivide(mContext));
			// Each item is tagged with the current guid so Insert files it under this device.
			obj.gid = CP.getInstance().getNowGuid();
			objs.add(obj);
		}
		DbManager.ma.Insert(objs);
		DbManager.ma.UpdateEdittime(CP.getInstance().getNowGuid(),
				new SimpleDateFormat("yy/M/d H:m").format(System.currentTimeMillis()));
        save2();
	}

	/***
	 * 创建默认按钮面板
	 */
	public void createDesignPannel(Boolean ifSave) {
		// Gives up only when not matching and no data is present. In the MATCH state it builds
		// even without nowData.
		if (CP.getInstance().STATE != CP.getInstance().MATCH && CP.getInstance().nowData == null)
			return;

		// Same deferral as initDesignPannel. ifSave is kept in mIfNeedSave so the later build
		// still knows whether to persist.
		if (SP_Util.getDensignHeightCount(mContext) == 0) {
			mIfNeedCreate = true;
			mIfNeedSave = ifSave;
		} else {
			doCreateDesignPannel(ifSave);
		}
	}

	// Chooses the default layout by comparing CP's type with localized string resources. A type
	// that matches none of them leaves the panel empty.
	private void doCreateDesignPannel(Boolean ifSave) {
		// 初始化create标志位为不需要create
		mIfNeedCreate = false;
		// 清空容器中的view
		clear();
		if (CP.getInstance().getT1().equals(mContext.getString(R.string.tv))) {
			createTv(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.air)))
		{
			createAir(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.stb)))
		{
			createStb(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.fan)))
		{
			createFan(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.projector)))
		{
			createProjector(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.dvd)))
		{
			createDvd(ifSave);
		}
		else if (CP.getInstance().getT1().equals(mContext.getResources().getString(R.string.hezi)))
		{
			createHezi(ifSave);
		}
		// Only the main list is saved here. createDvd, createStb and createTv save their digital
		// and custom lists themselves, createProjector its custom list.
		if (ifSave)
		{
			save0();
		}
	}
	
	// Coordinates are design units: left, top, width, height. Outer items pass through
	// getOutButton, which turns top into a share of the height count; inner items keep positions
	// relative to their group.
	private void createHezi(Boolean ifSave)
	{
    	AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 2, 1, 4, 4, "power", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.zhuye), 10, 1, 4, 4, "home", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.chidan), 18, 1, 4, 4, "menu", "", 0,"b"));
        
        // A fresh id for the group. The inner buttons pass it as their tp, which is how AddButton
        // and saveMove tell them apart from "b" and "r" items.
        String menu_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(menu_id,mContext.getResources().getString(R.string.chidans), 5, 8, 14, 14, "", "", 0,"r"));
        // AddButton reshapes menu_* items through setButtonSize, so menu_left gets (0, 0, 5, 14)
        // in place of the (0, 4, 6, 6) given here.
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanzuo), 0, 4, 6, 6, "menu_left", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanshang), 4, 0, 6, 6, "menu_up", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanyou), 8, 4, 6, 6, "menu_right", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanxia), 4, 8, 6, 6, "menu_down", "", 0,menu_id));
        AddNewButton(getInnerButton("ok", 5, 5, 4, 4, "menu_ok", "", 0,menu_id));
        
        AddNewButton(getOutButton("+", 2, 23, 4, 4, "+", "", 0,"b"));
        AddNewButton(getOutButton("-", 7, 23, 4, 4, "-", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.returns), 13, 23, 4, 4, "back", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 18, 23, 4, 4, "Custom", "", 0,"b"));
	}
	
	private void createDvd(Boolean ifSave)
	{
		// Buttons built with ifd "f" (here Favorites and Numbers) are skipped by GetViewByPoint,
		// so they cannot be dragged in edit state.
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 1, 1, 4, 4, "power", "", 0, "b"));
		AddNewButton(getOutButton(mContext.getString(R.string.shoucang), 10, 1, 4, 4, "Favorites", "", 0, "b","f"));
		AddNewButton(getOutButton(mContext.getString(R.string.jinchu), 19, 1, 4, 4, "open", "", 0, "b"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.chidan), 1, 6, 4, 4, "menu", "", 0, "b"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.jingyin), 1, 13, 4, 4, "mute", "", 0,"b"));
        String menu_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(menu_id,mContext.getResources().getString(R.string.chidans), 5, 5, 14, 14, "", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanzuo), 0, 4, 6, 6, "menu_left", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanshang), 4, 0, 6, 6, "menu_up", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanyou), 8, 4, 6, 6, "menu_right", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanxia), 4, 8, 6, 6, "menu_down", "", 0,menu_id));
        AddNewButton(getInnerButton("ok", 5, 5, 4, 4, "menu_ok", "", 0,menu_id));
        // The volume group is 4 by 11 units. Its two 4-unit buttons sit at tops 0 and 7, filling
        // it exactly (7 + 4 = 11).
        String vol_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(vol_id,mContext.getResources().getString(R.string.yinliangs), 19, 6, 4, 11, "bg_vol", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjia), 0, 0, 4, 4, "up", "", 0,vol_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjian), 0, 7, 4, 4, "down", "", 0,vol_id));
        String play_stop_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(play_stop_id,mContext.getString(R.string.zantings), 1, 19, 10, 4, "bg_cast", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getString(R.string.zanting), 0, 0, 4, 4, "pause", "", 0,play_stop_id));
        AddNewButton(getInnerButton(mContext.getString(R.string.tingzhi), 6, 0, 4, 4, "stop", "", 0,play_stop_id));
        String rewind_foward_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(rewind_foward_id,mContext.getString(R.string.jintuis), 13, 19, 10, 4, "bg_cast", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getString(R.string.kuaitui), 0, 0, 4, 4, "rewind", "", 0,rewind_foward_id));
        AddNewButton(getInnerButton(mContext.getString(R.string.kuaijin), 6, 0, 4, 4, "forward", "", 0,rewind_foward_id));
        AddNewButton(getOutButton("123", 1, 23, 4, 4, "Numbers", "", 0, "b","f"));
        String top_bottom_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(top_bottom_id,mContext.getString(R.string.jintuis), 7, 23, 10, 4, "bg_cast", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getString(R.string.shangyiqu), 0, 0, 4, 4, "top", "", 0,top_bottom_id));
        AddNewButton(getInnerButton(mContext.getString(R.string.xiayiqu), 6, 0, 4, 4, "bottom", "", 0,top_bottom_id));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 19, 23, 4, 4, "Custom", "",0, "b"));
        
        // Splitting this string gives 11 digit items, "10+" among them. They are created only if
        // the digit list is empty, which it is after clear.
        addDigitalsButtoon(ifSave, "1,2,3,4,5,6,7,8,9,10+,0");
        addCustomButtoon(mContext.getString(R.string.stbother));
        if (ifSave)
        {
            save2();
        }
	}
	
	// No digit list is made for this type. The custom list gets nine fixed names.
	private void createProjector(Boolean ifSave)
	{
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 1, 1, 4, 4, "power", "",0, "b"));
		AddNewButton(getOutButton(mContext.getString(R.string.zanting_bofang), 19, 1, 4, 4, "play_pause", "",0, "b"));

        String ch_id = UUID.randomUUID().toString();
        // Zoom group: same 4 by 11 shape and inner layout as the volume groups.
        AddNewButton(getOutButton(ch_id,mContext.getString(R.string.suofangs), 1, 7, 4, 11, "bg_zoom", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getString(R.string.suofangjia), 0, 0, 4, 4, "up", "", 0,ch_id));
        AddNewButton(getInnerButton(mContext.getString(R.string.suofangjian), 0, 7, 4, 4, "down", "", 0,ch_id));
        
        String menu_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(menu_id,mContext.getResources().getString(R.string.chidans), 5, 6, 14, 14, "", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanzuo), 0, 4, 6, 6, "menu_left", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanshang), 4, 0, 6, 6, "menu_up", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanyou), 8, 4, 6, 6, "menu_right", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanxia), 4, 8, 6, 6, "menu_down", "", 0,menu_id));
        AddNewButton(getInnerButton("ok", 5, 5, 4, 4, "menu_ok", "", 0,menu_id));
        
        String vol_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(vol_id,mContext.getResources().getString(R.string.yinliangs), 19, 7, 4, 11, "bg_vol", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjia), 0, 0, 4, 4, "up1", "", 0,vol_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjian), 0, 7, 4, 4, "down1", "", 0,vol_id));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.chidan), 1, 22, 4, 4, "menu", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 19, 22, 4, 4, "Custom", "",0, "b"));

        // Split on commas with no trimming, so "Set up" stays a single name with its space.
        addCustomButtoon("Up,Down,On,Set up,Atuo,Source,Capture,Help,Blank");
        if (ifSave)
        {
            save2();
        }
	}

    private void createFan(Boolean ifSave)//开关机 ，摇头，风速，风类，定时
    {
        // Six standalone buttons and no digit or custom entries; ifSave is left to
        // doCreateDesignPannel.
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 4, 5, 4, 4, "power", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.yaotou), 16, 5, 4, 4, "head_shaking", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.wind_speed), 6, 13, 4, 4, "wind_velocity", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.fenglei), 14, 13, 4, 4, "wind_class", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingshi), 2, 20, 4, 4, "air_time", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 18, 20, 4, 4, "Custom", "",0, "b"));
    }
	private void createStb(Boolean ifSave)
	{
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 1, 1, 4, 4, "power", "", 0,"b"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.shoucang), 10, 1, 4, 4, "Favorites", "", 0,"b","f"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.jingyin), 19, 1, 4, 4, "mute", "", 0,"b"));
        String ch_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(ch_id,mContext.getResources().getString(R.string.jiemus), 1, 7, 4, 11, "bg_ch", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.jiemujia), 0, 0, 4, 4, "up", "", 0,ch_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.jiemujian), 0, 7, 4, 4, "down", "", 0,ch_id));
        
        String menu_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(menu_id,mContext.getResources().getString(R.string.chidans), 5, 6, 14, 14, "", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanzuo), 0, 4, 6, 6, "menu_left", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanshang), 4, 0, 6, 6, "menu_up", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanyou), 8, 4, 6, 6, "menu_right", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanxia), 4, 8, 6, 6, "menu_down", "", 0,menu_id));
        AddNewButton(getInnerButton("ok", 5, 5, 4, 4, "menu_ok", "", 0,menu_id));
        
        String vol_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(vol_id,mContext.getResources().getString(R.string.yinliangs), 19, 7, 4, 11, "bg_vol", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjia), 0, 0, 4, 4, "up1", "", 0,vol_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjian), 0, 7, 4, 4, "down1", "", 0,vol_id));
        AddNewButton(getOutButton("123", 1, 22, 4, 4, "Numbers", "", 0, "b","f"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.chidan), 10, 22, 4, 4, "menu", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 19, 22, 4, 4, "Custom", "",0, "b"));
        
		// Ten digit items, 1 to 9 and then 0.
		addDigitalsButtoon(ifSave,"1,2,3,4,5,6,7,8,9,0");
        addCustomButtoon(mContext.getString(R.string.dvd_other));
        if (ifSave)
        {
            save2();
        }
	}

    // Adds the temperature panel first, then the buttons. The temperature group at (10,10) sits
    // below the panel's 8-unit height plus its 1-unit margin.
    private void createAir(Boolean ifSave)
    {
        addAirMessage();
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 4, 14, 4, 4, "power", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.model), 16, 14, 4, 4, "mode", "", 0,"b"));
        String ch_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(ch_id,mContext.getResources().getString(R.string.wendus), 10, 10, 4, 11, "bg_temp", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.tempadd), 0, 0, 4, 4, "up", "", 0,ch_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.tempminus), 0, 7, 4, 4, "down", "", 0,ch_id));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.wind_speed), 2, 22, 4, 4, "wind_amount", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.auto_wind), 7, 22, 4, 4, "wind_auto", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.myself_wind), 13, 22, 4, 4, "wind_manual", "", 0,"b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 18, 22, 4, 4, "Custom", "", 0,"b"));
    }

	private void createTv(Boolean ifSave) {
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.open_close), 1, 1, 4, 4, "power", "", 0,"b"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.shoucang), 10, 1, 4, 4, "Favorites", "", 0,"b","f"));
		AddNewButton(getOutButton(mContext.getResources().getString(R.string.jingyin), 19, 1, 4, 4, "mute", "", 0,"b"));
        String ch_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(ch_id,mContext.getString(R.string.jiemus), 1, 7, 4, 11, "bg_ch", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getString(R.string.jiemujia), 0, 0, 4, 4, "up", "", 0,ch_id));
        AddNewButton(getInnerButton(mContext.getString(R.string.jiemujian), 0, 7, 4, 4, "down", "", 0,ch_id));
        
        String menu_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(menu_id,mContext.getResources().getString(R.string.chidans), 5, 6, 14, 14, "", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanzuo), 0, 4, 6, 6, "menu_left", "", 0,menu_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanshang), 4, 0, 6, 6, "menu_up", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanyou), 8, 4, 6, 6, "menu_right", "", 0,menu_id,"f"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.chidanxia), 4, 8, 6, 6, "menu_down", "", 0,menu_id));
        AddNewButton(getInnerButton("ok", 5, 5, 4, 4, "menu_ok", "", 0,menu_id));
        
        String vol_id = UUID.randomUUID().toString();
        AddNewButton(getOutButton(vol_id,mContext.getResources().getString(R.string.yinliangs), 19, 7, 4, 11, "bg_vol", "", 0,"r"));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjia), 0, 0, 4, 4, "up1", "", 0, vol_id));
        AddNewButton(getInnerButton(mContext.getResources().getString(R.string.yinliangjian), 0, 7, 4, 4, "down1", "", 0, vol_id));
        AddNewButton(getOutButton("123", 1, 22, 4, 4, "Numbers", "", 0, "b","f"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.chidan), 7, 22, 4, 4, "menu", "", 0, "b"));
        AddNewButton(getOutButton(mContext.getString(R.string.tv_shiping), 13, 22, 4, 4, "signal", "", 0, "b"));
        AddNewButton(getOutButton(mContext.getResources().getString(R.string.dingzhi), 19, 22, 4, 4, "Custom", "", 0, "b"));
        
        // The digit names come from a localized string, split on commas by addDigitalsButtoon.
        addDigitalsButtoon(ifSave,mContext.getString(R.string.tv_num_other));
        addCustomButtoon(mContext.getString(R.string.tv_other));
        if (ifSave)
        {
            save2();
        }
	}

	// Inner items keep top in plain units because their position is relative to their group
	// container, not to the panel height.
	private ButtonItem getInnerButton(String n, int l, float t, int w, int h, String r, String d,
                                           int tm, String tp) {
        return new ButtonItem( n,  l,  t,  w,  h,  r,  d,
                 tm,  tp);
    }

    private ButtonItem getInnerButton(String n, int l, float t, int w, int h, String r, String d,
                                           int tm, String tp, String ifd) {
        return new ButtonItem( n,  l,  t,  w,  h,  r,  d,
                 tm,  tp, ifd);
    }

    // Turns top into a share of the design height. With a count of 28, t = 22 gives 22/28 ≈ 0.786.
    // createDesignPannel defers while the count is 0.
    private ButtonItem getOutButton(String n, int l, float t, int w, int h, String r, String d,
                                           int tm, String tp) {
        float f = t / (SP_Util.getDensignHeightCount(mContext) * 1.0f);
        return new ButtonItem(n, l, f, w, h, r, d, tm, tp);
    }

    private ButtonItem getOutButton(String n, int l, float t, int w, int h, String r, String d,
                                           int tm, String tp, String ifd) {
        float f = t / (SP_Util.getDensignHeightCount(mContext) * 1.0f);
        return new ButtonItem(n, l, f, w, h, r, d, tm, tp, ifd);
    }

    // Takes an explicit id so inner buttons can name this group through their tp.
    private ButtonItem getOutButton(String id, String n, int l, float t, int w, int h, String r, String d,
                                           int tm, String tp) {
        float f = t / (SP_Util.getDensignHeightCount(mContext) * 1.0f);
        return new ButtonItem(id, n, l, f, w, h, r, d, tm, tp);
    }

    /**************************************
     * 实现类的主代码区域
     */
    public View getmDragImageView() {
		return mDragImageView;
	}
    
    // The listeners below are stored as-is and called by onTouchEvent and doClick without null
    // checks.
    public void setShowTrashListener(OnShowTrashListener c) {
		mShowCallback = c;
	}
    
    public void setDismissTrashListener(OnDismissTrashListener c) {
		mDismissCallback = c;
	}
    
    public void setShowdigitalsListener(OnShowDigitalsListener c) {
		mDigitalsCallback = c;
	}
    
    public void setShowFavouriateListener(OnShowFavouriateListener c) {
		mFavouriateCallback = c;
	}
    
    public void setShowCustomListener(OnShowCustomListener c) {
		mCustomCallback = c;
	}

    public ExPannelDesign(Context context) {
        this(context, null);
    }
    
	public ExPannelDesign(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	// The AirMessage is built once here and reused by every rebuild.
	public ExPannelDesign(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mAirMessage = new AirMessage(mContext);
	}

	// In USE and MATCH states, touches pass through to the buttons. Otherwise ACTION_DOWN picks
	// the view under the finger, and every event is intercepted except for a "Custom" button,
	// which keeps its own touches so it can still be pressed while editing.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (CP.getInstance().STATE == CP.getInstance().USE || CP.getInstance().STATE == CP.getInstance().MATCH)
            return false;
		 x = (int) ev.getX();
		 y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获取当前是手指落在了view上
			mDragImageView = GetViewByPoint(x, y);
		}
		// mDragImageView keeps the pick from the last ACTION_DOWN, so later move and up events
		// give the same answer for the same gesture.
		if (mDragImageView != null && ((ButtonItem) mDragImageView.getTag()).getR().equals("Custom"))
            return false;
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Edit-mode gestures land here once intercepted. The result is true in all states, so this
		// layout keeps receiving the gesture.
		super.onTouchEvent(ev);
		// 获取对应的动作
		int action = ev.getAction();
		 x = (int) ev.getX();
		 y = (int) ev.getY();

		if (CP.getInstance().STATE == CP.getInstance().USE
				|| CP.getInstance().STATE == CP.getInstance().MATCH)
			return true;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (view != null && mIfViewShowed) {
				mWindowManager.removeView(view);
				mIfViewShowed = false;
			}
			// GetViewByPoint returns only outer buttons and groups, which are direct children.
			// Removing and re-adding the view brings it to the top of the drawing order, with
			// fresh layout params built from its ButtonItem.
			if (mDragImageView != null) {
				ButtonItem bi = (ButtonItem) mDragImageView.getTag();
				removeView(mDragImageView);
				addView(mDragImageView, Parameters.getOutLP(mContext, bi));
				if (((ButtonItem) mDragImageView.getTag()).getTp().equals("b")) {
	                mShowCallback.onShowTrash();
				}
				// Stops ancestors such as a scrolling parent from taking over the drag.
				requestDisallowInterceptTouchEvent(true);
				mIntStartX = x;
				mIntStartY = y;
				left = mDragImageView.getLeft();
				top = mDragImageView.getTop();
				// For example, a touch at x = 250 on a view whose left is 200 gives offsetx = 50.
				// A move to x = 300 then asks for left = 250.
				offsetx = x - left;
				offsety = y - top;
			} else {
                requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDragImageView != null) {
				mIntNowX = x;
				mIntNowY = y;
				left = x - offsetx;
				top = y - offsety;
				OnDrag(false);
			}
			break;
		default:
			// Any action other than down or move (up, cancel, pointer events) hides the trash bar
			// and ends the drag with ifSet true.
			mDismissCallback.onDismissTrash();
			if (mDragImageView != null)
            {
                OnDrag(true);
            }
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 当前panel的高度转化为比例高度值
		if (SP_Util.getDensignHeightCount(mContext) == 0) {
			// Runs only while the count is still 0. The panel height in design units becomes the
			// count; for example, 1680 px with divide 60 gives 28. Deferred loads or builds then
			// run with that count.
			SP_Util.setDensignHeightCount((int) (h / SP_Util.getDivide(mContext)), mContext);

			if (mIfNeedInit)
				doInitDesignPannel();

			if (mIfNeedCreate)
				doCreateDesignPannel(mIfNeedSave);

			if (SP_Util.getDensignHeightCount(mContext) == 0)
				SP_Util.setDensignHeightCount(SP_Util.getDensignHeightCount(mContext), mContext);
		}
	}

	/**
	 * 移动操作
	 */
	private void OnDrag(Boolean ifSet) {
		// Keeps the requested corner in locals so the clamping below does not change the drag
		// state fields.
		int IntLeft = left;
		int IntTop = top;

		// 松手时如果手指位于trash区域内，删除该按钮
		if (mIntNowX > mIntTrashLeft && mIntNowX < mIntTrashRight
				&& mIntNowY > mIntTrashTop && mIntNowY < mIntTrashBottom && ifSet) {
            onDelete();
		} else {
			// 移动操作时，该组件移动
			if (mDragImageView != null && !((ButtonItem) mDragImageView.getTag()).getR().equals("Custom")){
				// Clamps the corner so the whole view stays inside the panel. For a 120 px view in
				// a 720 px wide panel, left is held between 0 and 600.
				if (IntLeft <= 0)
					IntLeft = 0;
				if (IntLeft >= getWidth() - mDragImageView.getWidth())
					IntLeft = getWidth() - mDragImageView.getWidth();
				if (IntTop <= 0)
					IntTop = 0;
				if (IntTop >= getHeight() - mDragImageView.getHeight())
					IntTop = getHeight() - mDragImageView.getHeight();
				if (ifSet) {
					if (((ButtonItem) mDragImageView.getTag()).getTp().equals("b")) {
						mDismissCallback.onDismissTrash();
					}					
					// 修正一下offset
					IntLeft = DensityUtil.initX(IntLeft,
							mDragImageView.getWidth(), getWidth(),
							SP_Util.getDivide(mContext));
					IntTop = DensityUtil.initX(IntTop,
							mDragImageView.getHeight(), getHeight(),
							SP_Util.getDivide(mContext));
				}
				// Moving happens by changing the view's margins, which Parameters.getOutLP set
				// when the view was re-added on ACTION_DOWN.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mDragImageView
						.getLayoutParams();
				lp.leftMargin = IntLeft;
				lp.topMargin = IntTop;
				this.mDragImageView.setLayoutParams(lp);
			}
		}
	}
	
	// Groups (tp "r") cannot be deleted. Any other picked item leaves the main list and the panel,
	// and is re-tagged lt "2" into the custom list, so it stays reachable from the custom menu and
	// is written by save2.
	public void onDelete() {
		if (mDragImageView != null) {
			ButtonItem bi = (ButtonItem) mDragImageView.getTag();
			if(!bi.getTp().equals("r"))
			{
				vecObj.remove(bi);
				removeView(mDragImageView);
				mVecViews.removeElement(mDragImageView);

	            bi.setLt("2");
	            vecObjCustom.add(bi);	
			}			
		}
	}

    /**
     * 添加数字按钮
     */
    private void addDigitalsButtoon(Boolean ifSave,String s) {
        // Does nothing if digits already exist. When ifSave is set it writes the new digits at
        // once through save1.
        if (vecObjDigitals.size() == 0) {
        	String[] mStringDigitals = s.split(",");
            int size = mStringDigitals.length;
            for (int i = 0; i < size; i++) {
                addDigital(mStringDigitals[i]);
            }
            if (ifSave) {
                save1();
            }
        }
    }

    // Each digit gets a random id, the current guid, the "round" resource and lt "1".
    private void addDigital(String n) {
        vecObjDigitals.add(
                new ButtonItem(UUID.randomUUID().toString(),
                        n, CP.getInstance().getNowGuid(),
                        "round",
                        "1"
                )
        );
    }
    
    // Adds one custom item with a caller-chosen resource key, unlike the comma form, which uses
    // "round" for each.
    public void addCustomButtoon(String name,String r)
    {
    	vecObjCustom.add(new ButtonItem(UUID.randomUUID().toString(), name,
                CP.getInstance().getNowGuid(),r,"2"));
    }
    
    public void addCustomButtoon(String s)
    {
        // One custom item per comma-separated name, each with a new random id and the current
        // guid.
        String[] mStrings = s.split(",");
		int size = mStrings.length;
		for (int i = 0; i < size; i++) {
			vecObjCustom.add(new ButtonItem(UUID.randomUUID().toString(),
					mStrings[i], CP.getInstance().getNowGuid(), "round", "2"));
		}
    }

	// For new items only: adds to vecObj and then builds the view. Items that are already listed
	// go straight to AddButton.
	public void AddNewButton(ButtonItem obj) {
		vecObj.add(obj);
		AddButton(obj);
	}

	// Builds the view for one item. Outer buttons are made only when lt is "0". A group becomes a
	// new container and the target for the inner buttons that follow. Any other tp is an inner
	// button, resized for menu_* keys and placed in the latest group. Every built view is tagged
	// with its item and tracked in mVecViews.
	public void AddButton(final ButtonItem obj) {
		if (obj.tp.equals("b")) {
			if (obj.lt.equals("0")) {
				CustomButton myButton = new CustomButton(mContext);
				myButton.setGravity(Gravity.CENTER);
				myButton.setSingleLine();
				// The background comes from the item's resource key through BitmapHelper.
				myButton.setBackgroundDrawable(BitmapHelper
						.getButtonDrawable(mContext, obj.r, true));
				addView(myButton, Parameters.getOutLP(mContext, obj));

				mVecViews.add(myButton);
				myButton.setTag(obj);

				// On air panels, a press goes through clickListener. For other types,
				// MyTouchDarkEffect calls doClick itself on ACTION_DOWN.
				if (CP.getInstance().getT1().equals(mContext.getString(R.string.air)))
					myButton.setOnClickListener(clickListener);

				myButton.setOnTouchListener(new MyTouchDarkEffect(15, 1.0f, 1.0f, 1.0f));
			}
		} else if (obj.tp.equals("r")) {
			RelativeLayout rlContent = new RelativeLayout(mContext);
			// A group with an empty resource key, such as the menu ring, gets no background.
			if (!obj.r.equals(""))
				rlContent.setBackgroundDrawable(BitmapHelper.getButtonDrawable(
						mContext, obj.r, true));
			addView(rlContent, Parameters.getOutLP(mContext, obj));

			mVecViews.add(rlContent);
			rlContent.setTag(obj);
			mRelativelayout = rlContent;
		} else {
			// Only the call whose key equals obj.r has any effect. For example, menu_down becomes
			// (0, 9, 14, 5) inside the 14-unit ring.
			modifyMenuButtonSize(obj, "menu_left", 0, 0.0, 5, 14);
			modifyMenuButtonSize(obj, "menu_up", 0, 0.0, 14, 5);
			modifyMenuButtonSize(obj, "menu_right", 9, 0.0, 5, 14);
			modifyMenuButtonSize(obj, "menu_down", 0, 9.0, 14, 5);
			modifyMenuButtonSize(obj, "menu_ok", 4, 4.0, 6, 6);

			CustomButton myButton = new CustomButton(mContext);
			myButton.setBackgroundDrawable(BitmapHelper.getButtonDrawable(
					mContext, obj.r, true));
			// Attaching failures are caught and logged, and the view is still tracked and tagged
			// below.
			try {
				mRelativelayout.addView(myButton,
						Parameters.getInnerLP(mContext, obj));
			} catch (Exception e) {
				Log.v("test", "添加组合按钮异常e:" + e.toString());
			}

			mVecViews.add(myButton);
			myButton.setTag(obj);

			if (CP.getInstance().getT1().equals(mContext.getString(R.string.air)))
				myButton.setOnClickListener(clickListener);
			
			myButton.setOnTouchListener(new MyTouchDarkEffect(15, 1.0f, 1.0f,1.0f));
		}
	}

	/**
	 * 按键名匹配时重设菜单按钮大小
	 */
	private void modifyMenuButtonSize(ButtonItem obj, String r, int l,double t,
                                      int w, int h) {
        if (obj.r.equals(r)) {
            obj.setButtonSize(l, t, w, h);
        }
	}

	// Colours a button while it is pressed. BT_SELECTED is a 4×5 colour matrix whose diagonal
	// scales red, green, blue and alpha by x, y, z and c. With (15, 1, 1, 1), red is multiplied by
	// 15 (clamped at 255) and the other channels are unchanged.
	private class MyTouchDarkEffect implements OnTouchListener {
		public float[] BT_SELECTED;
		private Drawable d;
		private float c,x,y,z;

		public MyTouchDarkEffect(float x, float y, float z, float c) {
			this.BT_SELECTED = new float[] { x, 0, 0, 0, 0, 0, y, 0, 0, 0, 0,
					0, z, 0, 0, 0, 0, 0, c, 0 };
			this.c = c;
			this.x = x;
			this.y = y;
			this.z = z;
		}
		
		public boolean onTouch(View v, MotionEvent event) {
			 // 按下
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A view without a background is left to its normal touch handling.
                d = v.getBackground();
                if (d == null)
                    return false;
                // 按下背景色加深
                d.mutate();
                // mutate() comes first so the filter stays on this view's drawable instead of the
                // drawable state shared by other buttons using the same resource.
                d.setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                v.setBackgroundDrawable(d);
                if (!CP.getInstance().getT1().equals(
                        mContext.getString(R.string.air))) {
                    // For types other than air, the press fires on finger down rather than on
                    // click.
                    doClick(v);
                }
            }
            // 松开、取消
            else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // 松开背景色恢复
                d.clearColorFilter();
                // Clears the colour filter from the drawable captured at ACTION_DOWN.
                v.setBackgroundDrawable(d);
            }
            // return false表示既执行dotouch 也执行click
            // return true表示可实现背景色改变 但不能执行click
            if (!CP.getInstance().getT1().equals(
                    mContext.getString(R.string.air)))
                return true;
            // For air panels, false lets the click listener fire. For other types, true consumes
            // the touch after doClick has already run.
            return false;
        }
	}

	// Each call moves the previous timestamp back and records now, even when the result is false.
	// Calls at 1000, 1200 and 1600 ms give false (200 ms) and then true (400 ms).
	public static Boolean ifCanDoClick() {
		lastBackTime = nowBackTime;
		nowBackTime = System.currentTimeMillis();
		return (nowBackTime - lastBackTime) > 300;
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			doClick(v);
		}
	};

	// Presses of Numbers, Custom and Favorites need more than 300 ms since the previous such
	// check. The || short-circuits, so other buttons never touch the timer. Every accepted press
	// spins the view 360° about Y for 200 ms.
	private void doClick(View v) {
		if (v.getTag() != null
				&& (!(((ButtonItem) v.getTag()).r.equals("Numbers")||
				((ButtonItem) v.getTag()).r.equals("Custom")
				||((ButtonItem) v.getTag()).r.equals("Favorites")
				)
            || ifCanDoClick())
        ){
			ObjectAnimator.ofFloat(v, "rotationY", 0, 360).setDuration(200)
					.start();
			ButtonItem bi = (ButtonItem) v.getTag();
			// Favorites opens only in the USE state. Numbers and Custom open their lists in any
			// state, and every other key plays its code through ButtonPlayUtil with the AirMessage
			// panel.
			if(bi.r.equals("Favorites")){
				if(CP.getInstance().STATE == CP.getInstance().USE){
					try {
						// Sleeps 100 ms on the calling thread before the callback.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mFavouriateCallback.onShowFavouriate();
				}						
			}else{
				if(bi.r.equals("Numbers")){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mDigitalsCallback.onShowDigitals();
				}else{				
					if(bi.r.equals("Custom"))
					{
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mCustomCallback.onShowCustom();
					}
					else
					{
						ButtonPlayUtil.play(mContext, mAirMessage, bi);
					}
				}
			}						
		}
	}

	// Walks mVecViews from last to first, so a later-added view, drawn on top, wins where views
	// overlap. An item with no tag stops the search. Inner buttons and items with ifd "f" are
	// passed over.
	private View GetViewByPoint(int IntX, int IntY) {
		int viewSize = mVecViews.size();

		for (int k = viewSize - 1; k >= 0; k--) {
			View view = mVecViews.get(k);
			ButtonItem obj = (ButtonItem) view.getTag();
			if (obj == null)
				return null;
			else if (!(obj.tp.equals("b")||obj.tp.equals("r")) || obj.ifd.equals("f"))
				continue;
			else {
				// 获取view的相对父窗口的位置
				int l = view.getLeft();
				int t = view.getTop();
				// r and b are the view's right and bottom edges; the bounds test below includes
				// them.
				int r = l + view.getWidth();
				int b = t + view.getHeight();

				// 计算圆心
				int ch = l + (r - l) / 2;
				int cv = t + (b - t) / 2;

				// 不在view矩形内则跳过
				if (IntX < l || IntX > r || IntY < t || IntY > b)
					continue;

				// A 14-unit-wide item (the menu ring) counts only inside a circle of radius 7
				// units, and a 4 by 4 button only inside radius 2 units. Other sizes accept the
				// whole rectangle. With divide 30, a 4 by 4 view from 100 to 220 px has centre
				// 160. A touch at (185,185) gives 25² + 25² = 1250 ≤ 60² = 3600 and hits; a touch
				// at (102,102) gives 2 × 58² = 6728, which misses.
				if (obj.getW() == 14) {
					// 如果布局内
					if (Math.pow(IntX - ch, 2) + Math.pow((cv - IntY), 2) <= Math
							.pow(7 * SP_Util.getDivide(mContext), 2)) {
						return view;
					}
				} else if (!(obj.getW() == 4 && obj.getH() == 4)) {
					return view;
				} else {
					if (Math.pow(IntX - ch, 2) + Math.pow((cv - IntY), 2) <= Math
							.pow(2 * SP_Util.getDivide(mContext), 2)) {
						return view;
					}
				}
			}
		}
		// Nothing suitable is under the point, so a drag does not start.
		return null;
	}
}
