/*
 * Dialog for naming a new control key. The user types a name and can pick a scene through
 * ActivitySelectScene; on confirm the dialog brings MainActivity forward, calls the subclass's
 * doSure and closes. Subclasses read mCategary, mName and the scene text and pass them on through
 * newAndStudyCallback.
 */
package com.obrovel.rinfrared.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrovel.rinfrared.R;
import com.obrovel.rinfrared.entity.NewAndStudyInterface;

import utils.CheckEditTextUtil;

/**
 * @类描述 弹出对话框 添加控制键
 */
public abstract class DialogAddControlBase extends BaseDialog
{
	protected NewAndStudyInterface newAndStudyCallback;

	protected EditText mEtName = null;
	protected String mCategary = "";
	protected String mName = "";
	protected TextView mTvScene = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read from MainActivity's static field at creation, so the callback is whatever that
		// field holds at that moment.
		newAndStudyCallback = MainActivity.mFmain;
		setContentView(R.layout.add_control);
		mEtName = (EditText) findViewById(R.id.name);
		mCategary = getIntent().getStringExtra("categary");
		mTvScene = (TextView) findViewById(R.id.scene);
		mTvScene.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (ifCanDoClick())
				{
					// Request code 1 is matched in onActivityResult, which writes the chosen scene
					// into mTvScene.
					startActivityForResult(new Intent(getApplicationContext(), ActivitySelectScene.class), 1);
				}
			}
		});
	}

	public void sure(View v)
	{
		if (ifCanDoClick())
		{
			mName = mEtName.getText().toString().trim();
			// Proceeds only when the check returns false for the trimmed name.
			if (!CheckEditTextUtil.checkEditText(getApplicationContext(), mName, mEtName))
			{
				Intent it = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP together with SINGLE_TOP reuses the existing MainActivity and closes
				// the activities above it instead of creating a new one.
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				// doSure runs after MainActivity is started but before finish, while mName and
				// mTvScene still hold this dialog's input.
				doSure();
				finish();
			}
		}
	}

	public void cancel(View v)
	{
		finish();
	}

	@Override
	public void doWebMessage(String data, int requestCode)
	{

	}

	@Override
	public void doMessage(Message msg)
	{

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The scene name arrives as the result Intent's action string.
			mTvScene.setText(data.getAction());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public abstract void doSure();

}
