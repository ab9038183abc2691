/*
 * Drives the add-remote flows through Robolectric activities built from each started intent: pick
 * a type and a brand or place, step through the auto-match pages, name and place the remote, then
 * check what was stored and shown. Helpers open the next activity, wait out the tap guard, and
 * wait for the list adapter to be replaced after background loading. The base class supplies the
 * loaded main screen, the data folder and the idle and waitFor calls.
 */
package com.obrovel.rinfrared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrovel.rinfrared.activities.ActivityAutomatch;
import com.obrovel.rinfrared.activities.ActivitySelectBrands;
import com.obrovel.rinfrared.activities.ActivitySelectScene;
import com.obrovel.rinfrared.activities.ActivitySelectTypes;
import com.obrovel.rinfrared.activities.DialogAddControlWithT1;
import com.obrovel.rinfrared.activities.DialogAddControlWithT1T2T3;
import com.obrovel.rinfrared.activities.MainActivity;
import com.obrovel.rinfrared.adapters.SelectBrandOrTypeAdapter;
import com.obrovel.rinfrared.entity.ButtonItem;
import com.obrovel.rinfrared.entity.CP;
import com.obrovel.rinfrared.entity.ControlItem;
import com.obrovel.rinfrared.utils.ButtonPlayUtil;
import com.obrovel.rinfrared.view.ExPannelDesign;
import com.view.JazzyViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.DbManager;
import view.A_Z_sort;
import view.SliddingMenu;

/** Job 4 (type, brand, match, save) and job 5 (a remote without brand). */
public class AddRemoteTest extends ServedAppTest {
    private String savesCounted(String key) throws Exception {
        // Reads the save counts kept in data/insertcount.properties; a missing file or key gives
        // null, which callers poll on until the count appears.
        File f = new File(data, "insertcount.properties");
        Properties counts = new Properties();
        if (f.exists())
            try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                counts.load(in);
            }
        return counts.getProperty(key);
    }

    private static <T extends Activity> T open(Class<T> c, Activity from) throws InterruptedException {
        // getNextStartedActivity pops the intent, so each call consumes one started activity and
        // checks that it targets the expected class.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), it.getComponent().getClassName());
        // setup runs the activity through create, start and resume so that its views are ready to
        // tap.
        T a = Robolectric.buildActivity(c, it).setup().get();
        pastTapGuard();
        return a;
    }

    /** ifCanDoClick refuses a tap within 300 ms (wall clock) of the last one or of creation. */
    private static void pastTapGuard() throws InterruptedException {
        // 310 ms is just past the 300 ms guard; idle then runs whatever was queued in the
        // meantime.
        Thread.sleep(310);
        idle(0);
    }

    /** The list is filled off the main thread and gets a new adapter when done. */
    private static SelectBrandOrTypeAdapter loaded(ActivitySelectBrands brands, Object before) throws InterruptedException {
        ListView lv = brands.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != before);
        return (SelectBrandOrTypeAdapter) lv.getAdapter();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void addRemoteThroughTypeBrandMatchAndSave() throws Exception {
        MainActivity main = startLoaded();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_add).getVisibility());
        ((GridView) main.findViewById(R.id.types)).getChildAt(0).performClick(); // 电视

        ActivitySelectBrands brands = open(ActivitySelectBrands.class, main);
        SelectBrandOrTypeAdapter rows = loaded(brands, null);
        A_Z_sort sort = brands.findViewById(R.id.sort);
        // The index bar lists the common section first, then one letter for each brand section.
        assertEquals(Arrays.asList("常用", "C", "F", "H", "K", "L", "S", "T", "X"), sort.getPys());
        assertEquals("海信", rows.getItem(1).getName()); // common brands first
        // Finds the header row for H, which must be a header (view type 0) followed by its first
        // brand.
        int h = 0;
        while (!rows.getItem(h).getName().equals("H")) h++;
        assertEquals(0, rows.getItemViewType(h));
        assertEquals("海信", rows.getItem(h + 1).getName());
        // a touch on the index bar's letter H brings that section to the top
        int j = sort.getPys().indexOf("H"), height = (sort.getH() - sort.getDivide() * (sort.getPys().size() + 1)) / sort.getPys().size();
        // Each letter cell is height tall, with divide between cells, so the centre of cell j lies
        // at (j + 1) * (divide + height) - height / 2. With getH 1000, divide 10 and 9 letters,
        // height is 100, and j 3 gives y 390.
        sort.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, (j + 1) * (sort.getDivide() + height) - height / 2f, 0));
        idle(0);
        ListView lv = brands.findViewById(R.id.lv);
        assertEquals(h, lv.getFirstVisiblePosition());
        assertEquals("H", sort.getSelectedPy());
        // Clicking the brand row starts auto-match for that brand.
        shadowOf(lv).performItemClick(h + 1);

        ActivityAutomatch match = open(ActivityAutomatch.class, brands);
        assertEquals("海信  1/2", title(match));
        // every key of the page's panel, number pad and custom keys builds a code from tv_brand.db
        ExPannelDesign page = (ExPannelDesign) ((JazzyViewPager) match.findViewById(R.id.jazzy_pager)).findViewFromObject(0);
        List<ButtonItem> keys = new ArrayList<>(page.getVecObj());
        keys.addAll(page.getVecObjDigitals());
        keys.addAll(page.getVecObjCustom());
        // Groups, and keys whose r names the number, custom or favourites areas, are left out; b.n
        // serves as the failure message.
        for (ButtonItem b : keys)
            if (!b.tp.equals("r") && !Arrays.asList("Numbers", "Custom", "Favorites").contains(b.r))
                for (String protocol : new String[]{"0101", "0103"})
                    assertNotEquals(b.n, "", ButtonPlayUtil.playButton(b.n, protocol));
        match.findViewById(R.id.next).performClick();
        assertEquals("海信  2/2", title(match));
        // The second page carries the second protocol, so paging sets matchData's t3.
        assertEquals("0103", CP.getInstance().matchData.getT3());
        // Next on the last page wraps to the first, and pre on the first wraps to the last, which
        // leaves page 2 chosen when saving.
        match.findViewById(R.id.next).performClick();
        assertEquals("海信  1/2", title(match));
        match.findViewById(R.id.pre).performClick();
        assertEquals("海信  2/2", title(match));
        match.findViewById(R.id.save).performClick();

        DialogAddControlWithT1T2T3 dialog = open(DialogAddControlWithT1T2T3.class, match);
        dialog.findViewById(R.id.sure).performClick(); // no name: refused
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
        ((EditText) dialog.findViewById(R.id.name)).setText("客厅电视");
        // A tap that follows another one must wait past the guard, or it is ignored.
        pastTapGuard();
        dialog.findViewById(R.id.scene).performClick();
        // The result request is peeked before open pops it, because receiveResult later needs this
        // same intent.
        Intent forScene = shadowOf(dialog).peekNextStartedActivityForResult().intent;
        ActivitySelectScene scene = open(ActivitySelectScene.class, dialog);
        shadowOf((ListView) scene.findViewById(R.id.lv)).performItemClick(2);
        scene.findViewById(R.id.finish).performClick();
        assertTrue(scene.isFinishing());
        // Hands the scene's chosen result back to the dialog, as the system would after the scene
        // finishes.
        shadowOf(dialog).receiveResult(forScene, shadowOf(scene).getResultCode(), shadowOf(scene).getResultIntent());
        assertEquals("卧室", ((TextView) dialog.findViewById(R.id.scene)).getText().toString());
        pastTapGuard();
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(dialog.isFinishing());
        idle(0);

        ControlItem now = CP.getInstance().getNowData();
        assertEquals(Arrays.asList("客厅电视", "电视", "海信", "0103", "卧室"),
                Arrays.asList(now.getN(), now.getT1(), now.getT2(), now.getT3(), now.getScene()));
        assertEquals("客厅电视", title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.designpannel1).getVisibility());
        // Exactly one remote row exists, its buttons include the named key, and layout "1", the
        // number pad, holds 11 keys.
        assertEquals(1, DbManager.ma.AGetList(null).size());
        assertEquals("开关", DbManager.ma.BGetInfObject(now.getId(), "开关").n);
        assertEquals(11, DbManager.ma.BGetShowList(now.getId(), "1").size()); // number pad
        // The save count can arrive after the dialog closes, so it is polled up to 500 times at 10
        // ms, about 5 seconds.
        for (int i = 0; i < 500 && savesCounted("电视/海信/0103") == null; i++)
            Thread.sleep(10);
        assertEquals("1", savesCounted("电视/海信/0103"));

        // the side menu stays closed, and its button opens it, then closes it
        SliddingMenu menu = main.findViewById(R.id.qqsm);
        int menuWidth = ((ViewGroup) menu.getChildAt(0)).getChildAt(0).getWidth();
        // Closed at start: the scroll sits at the menu width.
        assertEquals(menuWidth, menu.getScrollX());
        // The first click must open the menu (scroll 0), and the second must close it again
        // (scroll back to the menu width).
        for (int scrollX : new int[]{0, menuWidth}) {
            main.findViewById(R.id.slidemenu).performClick();
            // 60 frames of 16 ms, about a second, let the smooth scroll finish; computeScroll is
            // called by hand to advance it.
            for (int frame = 0; frame < 60; frame++) {
                idle(16);
                menu.computeScroll();
            }
            assertEquals(scrollX, menu.getScrollX());
        }
    }

    @Test
    public void setTopBoxPlacesOpenThePlacesProtocols() throws Exception {
        MainActivity main = startLoaded();
        main.findViewById(R.id.add).performClick();
        ActivitySelectTypes types = open(ActivitySelectTypes.class, main);
        ((GridView) types.findViewById(R.id.types)).getChildAt(2).performClick(); // 机顶盒

        // Pausing the executor keeps the list loads queued while the switch button is pressed
        // twice, so the test covers switching before any list arrives.
        PausedExecutorService lists = new PausedExecutorService(); // holds back the list reads until runAll
        ShadowPausedAsyncTask.overrideExecutor(lists);
        ActivitySelectBrands brands = open(ActivitySelectBrands.class, types);
        brands.findViewById(R.id.switch_search).performClick(); // to places before the brands have loaded, and back
        brands.findViewById(R.id.switch_search).performClick();
        lists.runAll();
        // Restores the default executor so that later background work runs normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // After switching away and back, the brand list must be the one that loads, as its index
        // letters show.
        Object brandRows = loaded(brands, null);
        A_Z_sort sort = brands.findViewById(R.id.sort);
        assertEquals(Arrays.asList("常用", "C", "H", "J", "T", "Z"), sort.getPys());
        brands.findViewById(R.id.switch_search).performClick();
        // Switching to places installs a new adapter; the brand adapter is passed as before, so
        // the wait ends only when the new one replaces it.
        SelectBrandOrTypeAdapter rows = loaded(brands, brandRows);
        assertEquals(Arrays.asList("常用", "B", "G", "J", "S", "Z"), sort.getPys());
        assertEquals("北京", rows.getItem(1).getName());
        // The switch button now offers the way back to brands.
        assertEquals(main.getString(R.string.brandselect), ((TextView) brands.findViewById(R.id.switch_search)).getText());
        shadowOf((ListView) brands.findViewById(R.id.lv)).performItemClick(1);

        ActivityAutomatch match = open(ActivityAutomatch.class, brands);
        assertEquals("北京  1/2", title(match));
        // The place's protocols come in order: 0201 first, then 0204 on the next page.
        assertEquals("0201", CP.getInstance().matchData.getT3());
        match.findViewById(R.id.next).performClick();
        assertEquals("0204", CP.getInstance().matchData.getT3());
    }

    @Test
    public void createRemoteWithoutBrand() throws Exception {
        MainActivity main = startLoaded();
        // The dialog is started directly with the category extra, which skips type and brand
        // selection.
        Intent it = new Intent(main, DialogAddControlWithT1.class).putExtra("categary", main.getString(R.string.fan));
        DialogAddControlWithT1 dialog = Robolectric.buildActivity(DialogAddControlWithT1.class, it).setup().get();
        pastTapGuard();
        ((EditText) dialog.findViewById(R.id.name)).setText("卧室风扇");
        dialog.findViewById(R.id.sure).performClick();
        idle(0);

        ControlItem now = DbManager.ma.AGetList(null).get(0);
        // A remote without a brand stores an empty brand and protocol, becomes the current remote,
        // and still gets its type's panel keys.
        assertEquals(Arrays.asList("卧室风扇", "风扇", "", ""), Arrays.asList(now.getN(), now.getT1(), now.getT2(), now.getT3()));
        assertEquals(now.getId(), CP.getInstance().getNowGuid());
        assertEquals("摇头", DbManager.ma.BGetInfObject(now.getId(), "摇头").n);
    }
}
