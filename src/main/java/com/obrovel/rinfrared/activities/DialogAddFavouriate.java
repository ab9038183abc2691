/*
 * Dialog that collects a name and a digit string and returns them to the caller as the "name" and
 * "digital" extras with RESULT_OK; cancel closes without setting a result.
 */
package com.obrovel.rinfrared.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.obrovel.rinfrared.R;

import utils.CheckEditTextUtil;

/** 
* @类描述 	弹出对话框 添加收藏
*/

public class DialogAddFavouriate extends BaseDialog
{
	private EditText	name	=	null;
	private EditText	digitals	=	null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_favouriate);
		name		=	(EditText)findViewById(R.id.name);
		digitals	=	(EditText)findViewById(R.id.digitals);
	}

	
	public void sure(View v){
		if(ifCanDoClick())
		{
			String	content	=	name.getText().toString().trim();
			String	digital	=	digitals.getText().toString().trim();
			// Both fields must make the check return false. Because of &&, the digits field is
			// checked only after the name passes.
			if(!CheckEditTextUtil.checkEditText(getApplicationContext(), content, name)&&!CheckEditTextUtil.checkEditText(getApplicationContext(), digital, digitals))
			{
				Intent	it	=	new Intent();
				it.putExtra("name", content);
				it.putExtra("digital", digital);
				// The result is set before finish so that the caller's onActivityResult receives
				// it.
				setResult(RESULT_OK, it);
				finish();
			}
		}
		
	}
	
	public void cancel(View v)
	{
		finish();
	}
	
	@Override
	public void doWebMessage(String data, int requestCode) {
		
	}

	@Override
	public void doMessage(Message msg) {
		
	}
	

}
