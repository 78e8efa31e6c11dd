/*
 * Opens the server list screen with Robolectric, with FileServer as the download source. A server
 * file stored Base64-encoded in app_values is listed without any request. Without one, the list is
 * downloaded, stored and shown. A failed download or a malformed file leaves a single error row
 * whose button reloads. FileServer.hits counts requests, which tells a download apart from a
 * stored read. Rows are read through awaitRows, which pumps the main looper until the adapter is
 * filled and then lays the RecyclerView out so its children exist.
 */
package com.proxy.jumpvpn

import android.content.Context
import android.net.ConnectivityManager
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.servers.AppFlags
import app.servers.ServerFetchTask
import app.servers.ServerRepository
import app.servers.model.ServerInfo
import com.proxy.jumpvpn.activity.ServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServersTest : AppTest() {
    private fun openList(): ServerActivity = Robolectric.buildActivity(ServerActivity::class.java).setup().get()

    private fun ServerActivity.rows(): RecyclerView = findViewById(R.id.serverListRv)

    /**
     * Gives the text of the TextView with that id in each laid-out child, in child order.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Waits for the list to arrive and be laid out. */
    private fun ServerActivity.awaitRows(count: Int): RecyclerView {
        // Both conditions are needed so a refresh still in flight is not taken for the final list.
        waitFor { rows().adapter?.itemCount == count && !findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
        // Measuring with spec 0 (unspecified) and laying out in a 480 by 800 box creates the row
        // views; without it childCount can stay 0.
        rows().measure(0, 0); rows().layout(0, 0, 480, 800)
        return rows()
    }

    @Test
    fun storedFileIsListedWithoutDownloadDroppingEntriesWithoutCountryOnFirstLoad() {
        // Replacing the closing "]}" appends a third entry with an empty country and location. The
        // first load must leave that entry out.
        storeServerFile(SERVER_FILE.replace("]}", ",{\"country\":\"\",\"file\":\"x\",\"username\":\"u\",\"password\":\"p\",\"location\":\"\",\"ip\":\"i\"}]}"))
        val list = openList()
        val rows = list.awaitRows(2)
        assertEquals(listOf("France", "Japan"), rows.texts(R.id.countryTv))
        assertEquals(listOf("Paris", "Tokyo"), rows.texts(R.id.tvLocation))
        // Zero hits shows the list came from storage.
        assertEquals(0, FileServer.hits.get())

        // The second tab lists all three entries: the empty country shows as Unknown, and its
        // location view is hidden.
        list.findViewById<View>(R.id.tab_2).performClick()
        list.awaitRows(3)
        assertEquals(listOf("France", "Japan", "Unknown"), list.rows().texts(R.id.countryTv))
        assertEquals(View.GONE, list.rows().getChildAt(2).findViewById<View>(R.id.tvLocation).visibility)
    }

    @Test
    fun withoutStoredFileTheListIsDownloadedStoredAndShown() {
        val rows = openList().awaitRows(2)
        assertEquals(listOf("France", "Japan"), rows.texts(R.id.countryTv))
        assertEquals(1, FileServer.hits.get())
        // The stored file must decode back to exactly the served body.
        assertEquals(SERVER_FILE, storedServerFile())
    }

    @Test
    fun aRecreatedListViewIsFilledAgain() {
        storeServerFile(SERVER_FILE)
        val list = openList()
        list.awaitRows(2)
        val fragment = list.supportFragmentManager.findFragmentById(R.id.container)!!
        // Detaching and then attaching rebuilds the fragment's view, and the new RecyclerView must
        // be filled again.
        list.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        list.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(listOf("France", "Japan"), list.awaitRows(2).texts(R.id.countryTv))
    }

    @Test
    fun aFreshRepositoryWithNoDataDownloadsTheList() {
        var servers: List<ServerInfo>? = null
        // doInBackground runs directly on the test thread. The repository's callback sets servers,
        // and waitFor pumps the main looper until it arrives.
        ServerFetchTask(ServerRepository(app) { servers = it }).doInBackground()
        waitFor { servers != null }
        assertEquals(listOf("France", "Japan"), servers!!.map { it.country })
    }

    @Test
    fun failedDownloadShowsTheErrorRowWhoseButtonReloads() {
        // A 500 makes the first download fail. The status is set back to 200 before the reload
        // click, so the second request succeeds.
        FileServer.status = 500
        val list = openList()
        val rows = list.awaitRows(1)
        assertEquals(1, FileServer.hits.get())
        FileServer.status = 200
        rows.getChildAt(0).findViewById<View>(R.id.refreshSever).performClick()
        list.awaitRows(2)
        assertEquals(listOf("France", "Japan"), list.rows().texts(R.id.countryTv))
    }

    @Test
    fun offlineTheListToastsThatTheInternetIsNotConnected() {
        storeServerFile(SERVER_FILE)
        // With no active network, the list still comes from storage, and a toast reports the lost
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        openList().awaitRows(2)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.intenet_not_connected_massage) }
    }

    @Test
    fun aStoredEntryMissingAFieldYieldsTheErrorRowAndNoPartialList() {
        // Removing the ip field of the Japan entry leaves one entry incomplete. The whole list is
        // rejected, so the only row is the error row.
        storeServerFile(SERVER_FILE.replace(",\"ip\":\"127.0.0.3\"", ""))
        val rows = openList().awaitRows(1)
        assertNotNull(rows.getChildAt(0).findViewById<View>(R.id.refreshSever))
    }

    @Test
    fun choosingARowStoresTheServerAndCloses() {
        storeServerFile(SERVER_FILE)
        val list = openList()
        // The second row is the Japan entry.
        list.awaitRows(2).getChildAt(1).performClick()
        val stored = list.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        assertEquals("Japan", stored.getString("country", null))
        // The file is stored Base64-encoded; decoding it with flags 0 (DEFAULT) gives the Japan
        // config text.
        assertEquals("client\nremote 127.0.0.1 1195\n", String(Base64.decode(stored.getString("file", null), 0)))
        assertEquals("u2", stored.getString("username", null))
        assertEquals("p2", stored.getString("password", null))
        assertEquals("Tokyo", stored.getString("location", null))
        assertEquals("127.0.0.3", stored.getString("ip", null))
        assertTrue(AppFlags.disconnectPending)
        assertTrue(list.isFinishing)
    }
}
