/*
 * Checks how the app gets its list of dashcam models. serve copies stubs/sample into a temporary
 * folder, starts a StandIn that serves it over HTTP, rewrites the list's URLs to that server's
 * port and points Constant.HW_LIST_URL at it. Each test then calls start and checks three things:
 * the JSON cached in preferences under "GetHwList", the files that land in the icon folder, and
 * the model pages the pager shows. Because HW_LIST_URL is a static field, serve has to run before
 * start.
 */
package com.lanbetro.tv.Carcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.StandIn;

public class ModelListTest extends AppTestBase {
	/** Serves stubs/sample with its model list, or the given one, pointed at this server. */
	private String serve(String list) throws Exception {
		// The copy goes to a fresh temporary folder so that rewriting hwlist.json never changes
		// stubs/sample and every test begins from the same files.
		File folder = Files.createTempDirectory("cloud").toFile();
		for (File file : new File("stubs/sample").listFiles()) {
			Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		}
		// Port 0 makes the system pick free ports, so the real HTTP port is only known after
		// construction.
		standIn = new StandIn(folder, 0, 0, "MC3");
		String json = (list != null ? list : new String(Files.readAllBytes(new File(folder, "hwlist.json").toPath()), "UTF-8"))
				.replace("127.0.0.1:8080", "127.0.0.1:" + standIn.httpPort());
		// The rewritten text is written back so that /hwlist.json serves exactly the string this
		// method returns, which the tests compare with the cache.
		Files.write(new File(folder, "hwlist.json").toPath(), json.getBytes("UTF-8"));
		Constant.HW_LIST_URL = "http://127.0.0.1:" + standIn.httpPort() + "/hwlist.json";
		return json;
	}

	/**
	 * Gives null when no list has been stored.
	 */
	private String cached() {
		return new PreferencesUtil(RuntimeEnvironment.getApplication()).getString("GetHwList", null);
	}

	@Test
	public void serverListIsCachedDownloadedAndShown() throws Exception {
		String json = serve(null);
		start();
		// Each of the three models in the served list is expected to contribute one icon and one
		// English guide.
		String[] files = {"mc3.png", "mc3_en.txt", "md2c.png", "md2c_en.txt", "mk2.png", "mk2_en.txt"};
		File icons = new File(Constant.CarRecordContant.CONFIG_ICONPATH);
		// Waits until exactly six entries exist, so a check does not run while downloads are still
		// arriving.
		host.idleUntil(() -> icons.list() != null && icons.list().length == files.length);
		idleFor(300);
		assertEquals(json, cached());
		String[] found = icons.list();
		// File.list gives no fixed order, so the names are sorted before comparing.
		Arrays.sort(found);
		assertEquals(Arrays.asList(files), Arrays.asList(found));
		// Every page name is expected to be followed by a comma, the last one included.
		assertEquals("MC3,MD2C,MK2,", pageNames());
	}

	@Test
	public void entryLeavingTheIconFolderWritesNothingOutside() throws Exception {
		// The icon URL ends in "..", so a file named after its last segment would resolve to the
		// parent of the icon folder; the port rewrite makes the server actually answer this URL.
		serve("[{\"objectName\":\"MC3\",\"_name\":\"mc3\",\"_icon\":\"http://127.0.0.1:8080/..\"}]");
		start();
		idleFor(1500);
		File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
		// The whole files folder of the app is expected to stay empty, not only the icon folder.
		assertEquals(0, filesDir.list().length);
	}

	@Test
	public void answerThatDoesNotParseCachesNothing() throws Exception {
		// The server answers with 200 and a body that is not JSON.
		serve("<html>not a list</html>");
		start();
		idleFor(1500);
		assertNull(cached());
		// No cache is written, and the pager still shows its 11 pages.
		assertEquals(11, this.<ViewPager>view(R.id.viewpager_device).getAdapter().getCount());
	}

	@Test
	public void cachedListWithoutServerGetsBundledIcons() throws Exception {
		// Only the cache is seeded and serve is never called. XYZ is the one entry without a
		// bundled drawable.
		new PreferencesUtil(RuntimeEnvironment.getApplication()).setString("GetHwList",
				"[{\"objectName\":\"MC3\",\"_name\":\"mc3\",\"_icon\":\"http://x/mc3.png\"},"
						+ "{\"objectName\":\"ME1\",\"_name\":\"me1\",\"_icon\":\"http://x/me1.png\"},"
						+ "{\"objectName\":\"XYZ\",\"_name\":\"xyz\",\"_icon\":\"http://x/xyz.png\"}]");
		start();
		// XYZ is expected to be dropped, leaving two pages.
		assertEquals("MC3,ME1,", pageNames());
		ViewPager pager = view(R.id.viewpager_device);
		int[] icons = {R.drawable.model_mc3, R.drawable.model_me1};
		for (int i = 0; i < icons.length; i++) {
			// instantiateItem builds each page into a throwaway container; the page's first child
			// must be an ImageView showing the bundled drawable for that model.
			LinearLayout page = (LinearLayout) pager.getAdapter().instantiateItem(new FrameLayout(activity), i);
			assertEquals(icons[i], shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId());
		}
	}
}
