/*
 * Settings screen. It edits a stored extra length, toggles the screen-light option, flips between
 * portrait and reverse portrait, checks for updates, and opens the feedback and sliding-style
 * screens. Each setting is read from SP_Util when the screen is built and written back on change.
 * Rotation is also pushed to MainActivity through OnRotateListener, and the extra length is copied
 * into CP's instance. All clicks go through one onClick switch, gated by ifCanDoClick.
 */
package com.obrovel.rinfrared.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.OnRotateListener;

import utils.IntentUtils;
import utils.SP_Util;
import utils.TaskForVersion;
import utils.ToastUtils;
import utils.Ver_Util;
import utils.ViewFinder;

@SuppressLint("NewApi")
public class ActivityMore extends BaseActivity implements View.OnClickListener {
	private ImageView setlight;
	private TextView rotate,feedback,automatchslidingstyle,slidingstyle;
	OnRotateListener mRotateCallback;
	private RelativeLayout rlVersion;
	private TextView tvVersionname;
	private EditText space;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_for_set);
		space= (EditText)findViewById(R.id.space);
		// Shows the stored value, and the watcher below saves each edit at once.
		space.setText(SP_Util.getAddLength(getThis()) + "");
		space.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = space.getText().toString();
				int num = 0;
				// Empty text is stored as 0. The value read back from SP_Util, not num, is what
				// goes into CP's addlength.
				if (string == null || string.equals("")) {
					num = 0;
				} else {
					num = Integer.parseInt(string);
				}
				SP_Util.setAddLength(num, getThis());
				CP.getInstance().addlength = SP_Util.getAddLength(getThis());
			}
		});
		// Rotation changes are reported to MainActivity's static instance.
		mRotateCallback = MainActivity.ma;
		setlight = ViewFinder.findViewById(getThis(), R.id.iv_setlight);
		rotate = ViewFinder.findViewById(getThis(), R.id.rotate);
		slidingstyle = ViewFinder.findViewById(getThis(), R.id.slidingstyle);
		automatchslidingstyle = ViewFinder.findViewById(getThis(), R.id.automatchslidingstyle);
        rlVersion = ViewFinder.findViewById(getThis(), R.id.rl_version);
        tvVersionname = ViewFinder.findViewById(getThis(), R.id.tv_versionname);
		feedback = ViewFinder.findViewById(getThis(), R.id.feedback);
		rlVersion.setOnClickListener(this);
		// When the new-version flag is set, the label gets the is_latest_version text in front of
		// the version name. Four trailing spaces pad it in both cases.
		tvVersionname.setText((mApplication.getmIfNewVersion() ? getString(R.string.is_latest_version)
                + Ver_Util.getCurrentVersionName(getThis())
                : Ver_Util.getCurrentVersionName(getThis()))
                + "    ");
		rotate.setOnClickListener(this);
		setlight.setOnClickListener(this);
        slidingstyle.setOnClickListener(this);
        automatchslidingstyle.setOnClickListener(this);
		feedback.setOnClickListener(this);
		// The icon shows the stored orientation, portrait or reverse portrait.
		int drawableRight = (SP_Util
                .getOrientation(getThis()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                ? R.drawable.img_orientation_partrail : R.drawable.img_orientation_reverse_partrail;
		rotate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.set_item_rotate, 0,
                drawableRight, 0);
		boolean ifscreenlight = SP_Util.getScreenlight(getThis());
		setlight.setImageResource(ifscreenlight ? R.drawable.lzy_selected : R.drawable.lzy_unselected);
		// setLight runs once here with the stored setting, and again after each toggle.
		setLight(getThis());
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void back(View v) {
		finish();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Clicks are dropped when ifCanDoClick returns false.
		if(!ifCanDoClick())return ;
		 switch (v.getId()) {
		 case R.id.rl_version:
             if (mApplication.getmIfNewVersion()) {
                 tvVersionname.setText(getString(R.string.latest_version)
                         + Ver_Util.getCurrentVersionName(getThis()) + "    ");
             }
             // Decides by the label text. If it holds latest_version followed by four spaces, only
             // a toast is shown; otherwise TaskForVersion runs an update.
             if (tvVersionname.getText().toString().contains(getString(R.string.latest_version) + "    ")) {
                 ToastUtils.showToast(getThis(), getString(R.string.is_latest_version));
             } else {
                 TaskForVersion.getInstance().set(getThis(), true).Update();
             }
             break;
            case R.id.feedback:
            	IntentUtils.startActivity(getThis(), ActivityFeedback.class);
			break;
		 case R.id.iv_setlight:
			 boolean screenLight=SP_Util.getScreenlight(getThis());
			 if(screenLight){
				 SP_Util.setScreenlight(false, getThis());
				  // v is the image itself, so findViewById returns v.
				  ImageView imageView = (ImageView) v.findViewById(R.id.iv_setlight);
				  imageView.setImageResource(R.drawable.lzy_unselected);
			 }else{
				 SP_Util.setScreenlight(true, getThis());
				  ImageView imageView = (ImageView) v.findViewById(R.id.iv_setlight);
				  imageView.setImageResource(R.drawable.lzy_selected);
			 }
			 // Re-applies the light setting after the stored flag is flipped.
			 setLight(getThis());
			break;
		 case R.id.rotate:
             // Both the icon and the target are computed from the old stored orientation before it
             // is overwritten, so each tap flips between portrait and reverse portrait. For
             // example, with portrait stored, the icon becomes the reverse one and the target
             // becomes reverse portrait.
             int drawableRight = (SP_Util
                     .getOrientation(getThis()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ?
                     R.drawable.img_orientation_reverse_partrail : R.drawable.img_orientation_partrail;
             rotate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.set_item_rotate, 0,
                     drawableRight, 0);
             int toOrientation = (SP_Util
                     .getOrientation(getThis()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ?
                     ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
             // Saves first, then tells MainActivity, then rotates this screen.
             SP_Util.setOrientation(toOrientation, getApplicationContext());
             mRotateCallback.onRotate(toOrientation);
             setRequestedOrientation(toOrientation);
             break;
         case R.id.slidingstyle:
             IntentUtils.startActivity(getThis(), DialogSelectSlidingStyle.class);
             break;
         case R.id.automatchslidingstyle:
             IntentUtils.startActivity(getThis(), DialogSelectAutomatchStyle.class);
             break;
		 }
	  }

	@Override
	public void doWebMessage(String data, int requestCode) {

	}

	@Override
	public void doMessage(Message msg) {

	}
}
