/*
 * Robolectric tests that drive the app end to end against a local ApiServer. Each test opens
 * screens, follows the intents they start, and waits for network callbacks by idling the main
 * looper. The tests cover splash consent, the home screen and its pages, config-based splash
 * routing, and the stall contact that requires sign-in.
 */
package com.syrifen.template

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.ui.*
import com.syrifen.template.ui.antiquecity.*
import com.syrifen.template.ui.antiquestall.*
import com.template.common.net.RetrofitManager
import com.template.common.utils.SPUtils
import com.template.user.activity.*
import com.template.user.utils.*
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_antique_city_detail.*
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_home.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each test instance starts a fresh server on a free loopback port and sends every request
     * there through RetrofitManager.host; tearDown stops it.
     */
    private val api = ApiServer().also { RetrofitManager.host = it.url }

    @After
    fun tearDown() = api.stop()

    /**
     * Runs the main-looper tasks due within millis of simulated time, which delivers posted work
     * such as observeOn callbacks.
     */
    private fun idle(millis: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 250 times, idling and then sleeping 20 ms when not done, so IO threads get
        // about 5 s of real time. It then asserts.
        repeat(250) { if (!done()) idle().also { Thread.sleep(20) } }
        assertTrue(done())
    }

    /**
     * setup drives the activity through create, start and resume, so BaseActivity's hooks have run
     * when it returns.
     */
    private fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)) = Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * Pops the next intent the app started, or null if none remains.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /**
     * The target's simple class name; for example, com.syrifen.template.ui.MainActivity gives
     * MainActivity.
     */
    private val Intent.screen get() = component!!.className.substringAfterLast('.')

    /**
     * First lets 1.5 s of looper time pass so delayed starts can fire, then polls until an intent
     * appears.
     */
    private fun routed(): Intent {
        idle(1500)
        var started: Intent? = null
        // started keeps the first intent found, so later polls pop no more.
        waitFor { started = started ?: next(); started != null }
        return started!!
    }

    /**
     * Throws ClassCastException unless the view is a TextView.
     */
    private val View.text get() = (this as TextView).text.toString()

    private fun RecyclerView.count() = adapter!!.itemCount

    /**
     * Waits for a bound row, then clicks the first one, which reaches the adapter's item listener.
     */
    private fun RecyclerView.clickFirst() = waitFor { childCount > 0 }.also { getChildAt(0).performClick() }

    /**
     * Opens ContainerActivity with a routed intent and checks three things: the title equals the
     * name extra, the hosted fragment has the expected class, and the fragment's own titleBar, if
     * any, is not visible. It returns the fragment's list once that list has rows.
     */
    private fun container(intent: Intent, fragment: String): RecyclerView {
        val container = open(ContainerActivity::class.java, intent)
        assertEquals(intent.getStringExtra("name"), container.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        val page = container.supportFragmentManager.fragments[0]
        assertEquals(fragment, page.javaClass.simpleName)
        assertNotEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.titleBar)?.visibility)
        return page.requireView().findViewById<RecyclerView>(R.id.recyclerView).also { list -> waitFor { list.count() > 0 } }
    }

    /**
     * Prints visible, non-empty text depth-first so the screen can be read in the test output.
     */
    private fun print(view: View) {
        if (view is TextView && view.text.isNotEmpty() && view.isShown) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }

    /** The README's start example. */
    @Test
    fun start() {
        // With no consent stored, the splash shows the privacy dialog, which cannot be dismissed
        // by cancelling.
        val splash = open(SplashJavaActivity::class.java)
        assertEquals("古玩市场", splash.findViewById<View>(R.id.tvAppName).text)
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        // Agreeing routes to MainActivity and finishes the splash.
        dialog.findViewById<View>(R.id.btnAgree).performClick()
        val home = open(MainActivity::class.java, routed())
        assertTrue(splash.isFinishing)
        // Expects four laid-out stall rows, six coins and four cities.
        waitFor { home.rvAntiqueStall.childCount == 4 && home.rvAntiqueCoin.count() == 6 && home.rvAntiqueCity.count() == 4 }
        print(home.window.decorView)
        // With consent now saved, a second splash shows no new dialog and routes straight to
        // MainActivity.
        open(SplashJavaActivity::class.java)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals("MainActivity", routed().screen)
    }

    @Test
    fun theHomeScreenOpensItsPages() {
        val home = open(MainActivity::class.java)
        waitFor { home.rvAntiqueStall.count() == 4 }
        // Child 1 is the banner's indicator; 1/4 means the first of four images.
        assertEquals("1/4", home.hhlHeader.getChildAt(1).text)
        home.hhlHeader.getChildAt(0).performClick()
        assertEquals("AntiqueCityDetailActivity", next().screen)
        // Tapping the first city row starts a detail intent that carries id.
        home.rvAntiqueCity.clickFirst()
        assertNotNull(next().getStringExtra("id"))
        home.rvAntiqueCoin.clickFirst()
        // The coin container lists all 7 entries under the "coin" key.
        assertEquals(7, container(next(), "AntiqueCoinFragment").count())
        home.tvAntiqueCity.performClick()
        assertEquals(4, container(next(), "AntiqueCityFragment").count())
        // Switching tabs shows the city page: 4 rows from page 1, a top row of 3, and the page's
        // own title bar visible.
        home.tvTabCity.performClick()
        val page = home.supportFragmentManager.fragments[1].requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val topRow = page.findViewById<RecyclerView>(R.id.rvHorizontal)
        waitFor { list.count() == 4 }
        assertEquals(3, topRow.count())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.titleBar).visibility)
        // Load-more requests page 2. The server pages by 4, so one more city makes 5.
        page.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoLoadMore()
        idle(1000)
        waitFor { list.count() == 5 }
        topRow.clickFirst()
        // The detail of the first top-row city has one shop, address 北京 and title 潘家园.
        val detail = open(AntiqueCityDetailActivity::class.java, next())
        waitFor { detail.rvStall.count() == 1 && detail.tvLabel2.text == "地址：北京" }
        assertEquals("潘家园", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
        // With the server stopped, a home refresh fails without crashing, and the banner still
        // starts an activity when clicked.
        api.stop()
        home.mRefreshLayout.autoRefresh()
        idle(1000)
        home.hhlHeader.getChildAt(0).performClick()
        assertNotNull(next())
    }

    @Test
    fun theConfigRoutesTheSplash() {
        // Storing consent first makes the splash skip the dialog and go to config routing.
        SPUtils.put(app, SPKeys.getPrivacyKey(app), true)
        val config = "/config/" + BuildConfig.URL_APP_CONFIG
        // Config type 1 or 2 leads to H5Activity and type 3 to ForceUpdateActivity; a missing
        // config or a missing type leads to MainActivity.
        mapOf("""{"type":1,"url":"u"}""" to "H5Activity", null to "MainActivity", """{"type":3,"url":"u"}""" to "ForceUpdateActivity",
            """{"type":2,"url":"u"}""" to "H5Activity", """{"url":"u"}""" to "MainActivity").forEach { (json, screen) ->
            api.data.remove(config)
            // With json null, the path is left absent, so the server answers 404 and loadAppConfig
            // yields null.
            json?.let { api.data.add(config, JsonParser().parse(it)) }
            open(SplashJavaActivity::class.java)
            assertEquals(screen, routed().screen)
        }
        // Without consent, cancelling the dialog finishes the splash. The permission result then
        // still routes to MainActivity.
        SPUtils.put(app, SPKeys.getPrivacyKey(app), false)
        val splash = open(SplashJavaActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(splash.isFinishing)
        splash.onRequestPermissionsResult(0, arrayOf("p"), intArrayOf(0))
        assertEquals("MainActivity", routed().screen)
    }

    @Test
    fun aStallShowsItsContactOnlyToASignedInUser() {
        // Routes from the application context, as the app does, then opens the first stall.
        ARouterUtil.toContainerActivity("/app/AntiqueStallFragment", "古玩摊")
        container(next(), "AntiqueStallFragment").clickFirst()
        val detail = open(AntiqueStallDetailActivity::class.java, next())
        // Signed out, the introduction appears indented by eight spaces and the contact name stays
        // hidden.
        waitFor { detail.tvLabel2.text == "地址：南门" }
        assertEquals("        周末开市，品类齐全。", detail.tvLabel1.text)
        assertEquals("联系人：登录后可见", detail.tvLabel5.text)

        // Tapping contact while signed out starts LoginActivity.
        detail.tvContact.performClick()
        val login = open(LoginActivity::class.java, next())
        Thread.sleep(1600) // ToastUtils shows one toast in 1.5 s of real time
        // An empty phone only shows a toast.
        login.btnLogin.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.etPhone.setText("139")
        login.btnLogin.performClick()
        // Signing in finishes the login screen, and the detail screen then shows the stall's
        // phone.
        assertTrue(login.isFinishing)
        assertEquals("联系方式：13800000000", detail.tvLabel6.text)
        detail.tvContact.performClick()
        // Once signed in, contact dials the stall's number.
        assertEquals("tel:13800000000", next().dataString)
        Thread.sleep(1600)
        // With the number "无", the tap shows a toast instead of dialing.
        detail.phoneNum = "无"
        detail.tvContact.performClick()
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast())
    }
}
