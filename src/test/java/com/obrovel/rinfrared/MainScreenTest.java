/*
 * Checks the main screen. The bottom bar swaps the main fragment and FragmentTips in one container
 * and keeps each tab's icon and label inside its bar. The sliding menu groups the saved remotes by
 * type or by scene, and a clicked remote becomes the current one. The first test renders with
 * native graphics at a fixed screen size so that text measures are real. The second fills the
 * remote table through DbManager before the app starts.
 */
package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrovel.rinfrared.activities.FragmentTips;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import utils.DbManager;
import utils.SP_Util;

/** Jobs 2 and 3: the tips tab, and the saved remotes in the sliding menu. */
public class MainScreenTest extends AppTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void bottomBarSwitchesBetweenMainAndTips() {
		MainActivity main = startApp();
		FrameLayout container = main.findViewById(R.id.fragment_container);

		main.findViewById(R.id.ll_tips).performClick();
		idle(0);
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertTrue(shown instanceof FragmentTips);
		assertTrue(shown.isVisible());
		// The static mFmain stays attached but hidden while the tips tab shows.
		assertTrue(MainActivity.mFmain.isHidden());
		// The container's first child goes GONE while tips show and becomes VISIBLE again on the
		// way back.
		assertEquals(View.GONE, container.getChildAt(0).getVisibility());

		assertLabelsFit(main);

		main.findViewById(R.id.ll_main).performClick();
		idle(0);
		assertTrue(MainActivity.mFmain.isVisible());
		assertTrue(shown.isHidden());
		assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
		assertLabelsFit(main);

		main.recreate(); // as on a rotation: the tabs still switch
		idle(0);
		// After recreate the click goes through the static MainActivity.ma, so the test depends on
		// it naming the activity now showing.
		MainActivity.ma.findViewById(R.id.ll_tips).performClick();
		idle(0);
		assertTrue(MainActivity.mFmain.isHidden());
	}

	/** Each tab holds its icon above one whole line of its label, selected or not. */
	private static void assertLabelsFit(MainActivity main) {
		for (int id : new int[]{R.id.btn_main, R.id.btn_tips}) {
			TextView label = main.findViewById(id);
			// Index 1 of the compound drawables is the top one. For example, a 48 px icon and a 38
			// px line need a parent at least 86 px tall.
			int needed = label.getCompoundDrawables()[1].getBounds().height() + label.getLineHeight();
			assertTrue(needed <= ((View) label.getParent()).getHeight());
		}
	}

	@Test
	public void menuListsRemotesByTypeAndByScene() {
		DbManager db = new DbManager(RuntimeEnvironment.getApplication());
		// The times 1, 2 and 3 set the order of the inserts; the title is expected to show the
		// remote saved with time 1.
		save(db, "tv1", "客厅电视", "电视", "客厅", 1);
		save(db, "dvd1", "卧室DVD", "DVD", "卧室", 2);
		save(db, "tv2", "卧室电视", "电视", "卧室", 3);
		MainActivity main = startApp();
		TextView title = main.findViewById(R.id.title);
		assertEquals("客厅电视", title.getText().toString());

		ExpandableListView list = main.findViewById(R.id.controls);
		// Each expected string is the group name, a colon, then the child names joined by commas,
		// as assertGroups builds it.
		assertGroups(list.getExpandableListAdapter(), "电视:客厅电视,卧室电视", "DVD:卧室DVD");
		main.findViewById(R.id.ll_scene).performClick();
		idle(100);
		assertGroups(list.getExpandableListAdapter(), "客厅:客厅电视", "卧室:卧室DVD,卧室电视");

		// flat positions: 0 客厅, 1 客厅电视, 2 卧室, 3 卧室DVD
		list.performItemClick(null, 3, 0);
		idle(0);
		// The click must change the current id in CP and in the saved preferences, and must also
		// change the title.
		assertEquals("dvd1", CP.getInstance().getNowGuid());
		assertEquals("dvd1", SP_Util.getNowGuid(main));
		assertEquals("卧室DVD", title.getText().toString());
	}

	private static void save(DbManager db, String id, String name, String type, String scene, long time) {
		ControlItem item = new ControlItem();
		item.setId(id);
		item.setN(name);
		item.setT1(type);
		item.setT2("");
		item.setT3("");
		item.setT(time);
		item.setScene(scene);
		db.Insert(item);
	}

	private static void assertGroups(ExpandableListAdapter adapter, String... groups) {
		// Group counts are compared first, so an extra or missing group fails before the groups
		// are compared one by one.
		assertEquals(groups.length, adapter.getGroupCount());
		for (int g = 0; g < groups.length; g++) {
			StringBuilder sb = new StringBuilder(adapter.getGroup(g) + ":");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				sb.append(c > 0 ? "," : "").append(((ControlItem) adapter.getChild(g, c)).getN());
			assertEquals(groups[g], sb.toString());
		}
	}
}
