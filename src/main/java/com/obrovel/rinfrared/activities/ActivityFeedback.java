/*
 * Collects feedback text and a reply email and posts them to the server address held by the
 * application. feedback checks that both fields are filled and that the email is well-formed, then
 * sends a form with serv "feedback" through Afinal.postJson with request code 0. doWebMessage
 * reads the reply.
 */
package com.obrovel.rinfrared.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obrovel.rinfrared.R;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Afinal;
import utils.CheckEditTextUtil;
import utils.ToastUtils;

public class ActivityFeedback extends BaseActivity {
	private EditText mEtContent, mEtEmail;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_feedback);
		TextView tv = (TextView) findViewById(R.id.tv_feed);
		SpannableStringBuilder sb = new SpannableStringBuilder(tv.getText().toString());
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		// Colors only the first character of the label red.
		sb.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(sb);
		mEtContent = (EditText) findViewById(R.id.content);
		mEtEmail = (EditText) findViewById(R.id.email);
	}

	public void back(View v) {
		finish();
	}

	public void feedback(View v) {
		String content = mEtContent.getText().toString();
		String email = mEtEmail.getText().toString();
		// Each check returns true on bad input, and the first failure stops the send.
		if (CheckEditTextUtil.checkEditText(getApplicationContext(), content,
				mEtContent))
			return;
		if (CheckEditTextUtil.checkEditText(getApplicationContext(), email,
				mEtEmail))
			return;
		if (CheckEditTextUtil.ifNotEmail(getApplicationContext(), email,
				mEtEmail))
			return;
		AjaxParams params = new AjaxParams();
		params.put("serv", "feedback");
		params.put("title", "af");
		params.put("context", content);
		params.put("regman", email);
		Afinal.postJson(mApplication.getURL(), params, handler, mDialog, 0);
	}

	@Override
	public void doWebMessage(String data, int requestCode) {
		Log.v("test", data+"");
		try {
			// Success only when result.code is the string "0". Any other code, or a reply that
			// fails to parse or lacks result or code, shows the failure toast.
			JSONObject json = new JSONObject(data);
			JSONObject rs = json.getJSONObject("result");
			if (rs.getString("code").equals("0"))
				ToastUtils.showToast(getThis(), R.string.commitsuccess);
			else
				ToastUtils.showToast(getThis(), R.string.commitfailed);
		} catch (JSONException e) {
			ToastUtils.showToast(getThis(), R.string.commitfailed);
			e.printStackTrace();
		}
	}

	@Override
	public void doMessage(Message msg) {
		
	}
	
}
