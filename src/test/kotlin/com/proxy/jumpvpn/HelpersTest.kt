/*
 * Tests small app helpers under Robolectric against the shared application context, which AppTest
 * resets before each test. Settings set through one ConsentHelper are read back through a second
 * one. The delayed task is driven by advancing the main looper's clock, not by waiting in real
 * time.
 */
package com.proxy.jumpvpn

import app.prefs.ConsentHelper
import app.servers.model.ServerInfo
import app.servers.DelayedTask
import app.utils.Utils
import com.google.android.gms.internal.ads.zzdqz
import com.google.android.gms.internal.measurement.zzbl
import f.d.b.b.f.a.b02
import com.proxy.jumpvpn.getUserId as userIdOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HelpersTest : AppTest() {
    @Test
    fun appUtilsRules() {
        // A country with no flag of its own gets the default flag, and an alias resolves to the
        // same drawable as the name it stands for.
        assertEquals(R.drawable.flag_default, getCountryFlag("Atlantis"))
        assertEquals(getCountryFlag("United Kingdom"), getCountryFlag("England"))
        val id = app.userIdOf()
        // The id must be non-empty and the same on a second call.
        assertTrue(!id.isNullOrEmpty() && id == app.userIdOf())
        assertTrue("a@b.co".isValidEmail())
        assertFalse("a@b".isValidEmail() || null.isValidEmail())
        val servers = arrayListOf(ServerInfo("Peru"), ServerInfo("India"))
        assertEquals(listOf("India"), removeAll(servers).map { it.country })
    }

    @Test
    fun settingsPreferencesDefaultToOffAndKeepWhatIsSet() {
        val helper = ConsentHelper(app)
        assertFalse(helper.isStartToConnect())
        helper.setStartToConnect(true)
        helper.setNotConnectedNotification(true)
        // A second instance must see the values set through the first one.
        val again = ConsentHelper(app)
        assertTrue(again.isStartToConnect())
        // The delegated property is read through its delegate's getValue, passing the first entry
        // of properties as the property.
        assertTrue(again.notConnectedNotification.getValue(again, again.properties[0]))
    }

    @Test
    fun delayedTaskRunsOnTheMainThreadAfterItsDelay() {
        var ran = false
        DelayedTask(500) { ran = true }.schedule()
        // 499 ms is one short of the 500 ms delay, so the task must not have run yet; the extra 1
        // ms below reaches exactly 500.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS)
        assertFalse(ran)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertTrue(ran)
    }

    @Test
    fun utilsViewsArithmeticAndChecksBehaveAsCommented() {
        // In every one of these arrays, -1 has all bits set, so each unsigned view is its type's
        // maximum: 255, UInt.MAX_VALUE, 65535 and ULong.MAX_VALUE.
        assertEquals(255u.toUByte(), Utils.applyToUByte(byteArrayOf(-1), 0) { it })
        assertEquals(UInt.MAX_VALUE, Utils.applyToUInt(intArrayOf(-1), 0) { it })
        assertEquals(65535u.toUShort(), Utils.applyToUShort(shortArrayOf(-1), 0) { it })
        assertEquals(ULong.MAX_VALUE, Utils.applyToULong(longArrayOf(-1), 0) { it })
        // Adding -1 to 0u wraps around to 4294967295.
        assertEquals(4294967295u, Utils.addToUInt(0u, -1))
        // The expected 11 equals (5 - 1) * 2 + 3.
        assertEquals(11f, Utils.subtractMultiplyAdd(5f, 1f, 2f, 3f))
        // The expected 11 equals 7 * 3 / 2 + 1 with integer division, since 21 / 2 is 10.
        assertEquals(11, Utils.multiplyDivideAdd(7, 3, 2, 1))
        assertEquals(5, Utils.lengthPlus(null, 1))
        assertEquals("b", Utils.getListItem(zzbl("list"), 0, listOf("a", "b"), 1))
        val map = LinkedHashMap<zzdqz, b02>()
        val key = zzdqz()
        Utils.checkAndPut(zzdqz(), "key", b02(), "value", map, key, b02())
        // The map ends up holding exactly one key, the one passed as the sixth argument.
        assertEquals(setOf(key), map.keys)
    }
}
