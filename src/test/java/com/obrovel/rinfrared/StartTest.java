package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obrovel.rinfrared.activities.MainActivity;

import org.junit.Test;

/** Job 1, and the README's start: prints what the main screen shows. */
public class StartTest extends AppTest {

	@Test
	public void splashHandsOverToMainWithTheAddPrompt() {
		MainActivity main = startApp();
		assertTrue(welcome.isFinishing());

		TextView title = main.findViewById(R.id.title);
		View add = main.findViewById(R.id.ll_add);
		View panel = main.findViewById(R.id.designpannel1);
		GridView types = main.findViewById(R.id.types);
		String tabs = ((TextView) main.findViewById(R.id.btn_main)).getText() + " | "
				+ ((TextView) main.findViewById(R.id.btn_tips)).getText();
		System.out.println("title: " + title.getText());
		System.out.println("tabs: " + tabs);
		if (add.getVisibility() == View.VISIBLE)
			System.out.println("add prompt with " + types.getAdapter().getCount() + " device types");
		else
			System.out.println("current remote's panel with " + ((ViewGroup) panel).getChildCount() + " buttons");

		assertEquals(main.getString(R.string.add_control), title.getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(7, types.getAdapter().getCount());
	}
}
