package com.syrifen.template

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.ui.*
import com.syrifen.template.ui.antiquecity.AntiqueCityDetailActivity
import com.syrifen.template.ui.antiquestall.AntiqueStallDetailActivity
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.net.AntiqueCity
import com.template.common.net.*
import com.template.common.utils.SPUtils
import com.template.user.activity.*
import com.template.user.manager.UserManager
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
    private val config = "/config/" + BuildConfig.URL_APP_CONFIG
    private val api = ApiServer()

    @Before
    fun setUp() {
        RetrofitManager.host = api.url
        UserManager.mUser = null
    }

    @After
    fun tearDown() = api.stop()

    private fun idle(millis: Long = 0) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until [done] holds, while requests run on their threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) { if (!done()) idle().also { Thread.sleep(20) } }
        assertTrue(done())
    }

    private fun <T : Activity> launch(screen: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(screen, Intent(app, screen).also { i -> extras.forEach { i.putExtra(it.first, it.second) } }).setup().get()

    private fun next() = shadowOf(app).nextStartedActivity

    private val Intent.screen get() = component!!.className.substringAfterLast('.')

    /** What the splash starts once its delay is over. */
    private fun routed(): Intent {
        idle(1500)
        var started: Intent? = null
        waitFor { started = started ?: next(); started != null }
        return started!!
    }

    /** The splash with consent given and the config answered by [json] (none when null). */
    private fun route(json: String?): String {
        SPUtils.put(app, SPKeys.getPrivacyKey(app), true)
        api.data.remove(config)
        json?.let { api.data.add(config, JsonParser().parse(it)) }
        launch(SplashJavaActivity::class.java)
        return routed().screen
    }

    private val View.text get() = (this as TextView).text.toString()

    private fun RecyclerView.count() = adapter!!.itemCount

    private fun RecyclerView.ids() = (adapter as BaseRecyclerAdapter<*>).datas.map { (it as AntiqueCity).id }

    private fun RecyclerView.clickFirst() = waitFor { childCount > 0 }.also { getChildAt(0).performClick() }

    private fun print(view: View) {
        if (view is TextView && view.text.isNotEmpty() && view.isShown) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }

    /** The start example: consent on a first launch, the delay, the home screen printed; a later launch asks no more. */
    @Test
    fun start() {
        val splash = launch(SplashJavaActivity::class.java)
        assertEquals("古玩市场", splash.findViewById<View>(R.id.tvAppName).text)
        val dialog = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(dialog).isCancelable || shadowOf(dialog).isCancelableOnTouchOutside)
        dialog.findViewById<View>(R.id.btnAgree).performClick()
        val home = Robolectric.buildActivity(MainActivity::class.java, routed()).setup().get()
        assertTrue(splash.isFinishing)
        waitFor { home.rvAntiqueStall.childCount == 4 }
        print(home.window.decorView)
        launch(SplashJavaActivity::class.java)
        assertEquals(dialog, ShadowDialog.getLatestDialog())
        assertEquals("MainActivity", routed().screen)
    }

    @Test
    fun theConfigRoutesTheSplash() {
        assertEquals("H5Activity", route("""{"type":1,"url":"https://example.org"}"""))
        assertEquals("MainActivity", route(null))
        assertEquals("ForceUpdateActivity", route("""{"type":3,"url":"u"}"""))
        assertEquals("H5Activity", route("""{"type":2,"url":"https://example.org"}"""))
        assertEquals("MainActivity", route("""{"url":"u"}"""))
        SPUtils.put(app, SPKeys.getPrivacyKey(app), false)
        val splash = launch(SplashJavaActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCancel).performClick()
        assertTrue(splash.isFinishing)
        splash.onRequestPermissionsResult(0, arrayOf("p"), intArrayOf(0))
        assertEquals("MainActivity", routed().screen)
    }

    @Test
    fun theApiServesPagesAndDetailsAndAFailedConfigGivesNull() {
        var page2 = listOf<AntiqueCity>()
        var phone = ""
        var appConfig: AppConfig? = AppConfig(0, "")
        api.data.remove(config)
        RetrofitManager.getAntiqueCity(2) { page2 = it }
        RetrofitManager.getAntiqueStallDetail("1") { phone = it.contact_phone }
        RetrofitManager.loadAppConfig(ARouterUtil.newInteract().getAppConfigUrl()) { appConfig = it }
        waitFor { page2.size == 1 && phone == "13800000000" && appConfig == null }
    }

    @Test
    fun homeIsFilledFromTheApiAndTheAsset() {
        val main = launch(MainActivity::class.java)
        waitFor { main.rvAntiqueStall.count() == 4 && main.rvAntiqueCoin.count() == 6 && main.rvAntiqueCity.count() == 4 }
        assertEquals("1/4", main.hhlHeader.getChildAt(1).text)
        main.hhlHeader.getChildAt(0).performClick()
        assertEquals("AntiqueCityDetailActivity", next().screen)
        main.rvAntiqueCity.clickFirst()
        assertTrue(next().getStringExtra("id") in main.rvAntiqueCity.ids())
        main.tvWeChat.performClick()
        assertEquals("微信群", next().getStringExtra("name"))
    }

    @Test
    fun eachRouteOpensItsFragmentUnderItsTitle() {
        mapOf("AntiqueCityFragment" to 5, "AntiqueStallFragment" to 4, "AntiqueCoinFragment" to 7, "WeChatFragment" to 2, "AssociationFragment" to 2)
            .forEach { (route, rows) ->
                val container = launch(ContainerActivity::class.java, "path" to "/app/$route", "name" to route)
                assertEquals(route, container.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
                val fragment = container.supportFragmentManager.fragments[0]
                assertEquals(route, fragment.javaClass.simpleName)
                waitFor { fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).count() == rows }
                assertNotEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.titleBar)?.visibility)
            }
        launch(ContainerActivity::class.java, "path" to "/app/AntiqueStallFragment").findViewById<RecyclerView>(R.id.recyclerView).clickFirst()
        assertEquals("1", next().getStringExtra("id_2"))
    }

    @Test
    fun theCityListShowsPageOneWithItsTopRowThenAppendsPageTwo() {
        val main = launch(MainActivity::class.java)
        main.tvTabCity.performClick()
        val page = main.supportFragmentManager.fragments[1].requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        val topRow = page.findViewById<RecyclerView>(R.id.rvHorizontal)
        waitFor { list.count() == 5 }
        assertEquals(listOf("3669", "2538", "2813"), topRow.ids())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.titleBar).visibility)
        page.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoLoadMore()
        idle(1000)
        waitFor { list.count() == 6 && list.ids()[5] == "3983" }
        topRow.clickFirst()
        assertEquals("3669", next().getStringExtra("id"))
    }

    @Test
    fun theCityDetailShowsTheCityAndItsShops() {
        val detail = launch(AntiqueCityDetailActivity::class.java, "id" to "3669")
        waitFor { detail.rvStall.count() == 2 && detail.tvLabel2.text == "地址：北京潘家园路" }
        assertEquals("潘家园古玩城", detail.findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text)
    }

    private fun openStall() = launch(AntiqueStallDetailActivity::class.java, "id_2" to "1").also { waitFor { it.tvLabel2.text == "地址：潘家园南门" } }

    @Test
    fun signedOutTheStallHidesItsContactAndTheButtonAsksToSignIn() {
        val detail = openStall()
        assertEquals("        周末开市，品类齐全。", detail.tvLabel1.text)
        assertEquals("联系人：登录后可见", detail.tvLabel5.text)
        assertEquals(detail.resources.displayMetrics.widthPixels / 2, detail.mBanner.layoutParams.height)
        idle(4000)
        assertEquals("2/2", detail.mBanner.getChildAt(1).text)
        detail.tvContact.performClick()
        assertEquals("LoginActivity", next().screen)
    }

    @Test
    fun signingInShowsTheContactToDialOrSaysThereIsNoNumber() {
        val detail = openStall()
        val login = launch(LoginActivity::class.java)
        Thread.sleep(1600) // ToastUtils shows one toast in 1.5 s of real time
        login.btnLogin.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        login.etPhone.setText("139")
        login.btnLogin.performClick()
        assertTrue(login.isFinishing)
        assertEquals("联系方式：13800000000", detail.tvLabel6.text)
        detail.tvContact.performClick()
        assertEquals("tel:13800000000", next().dataString)
        Thread.sleep(1600)
        detail.phoneNum = "无"
        detail.tvContact.performClick()
        assertEquals("暂无联系方式", ShadowToast.getTextOfLatestToast())
    }
}
