/*
 * Collects small stateless helpers. They cover string and StringBuilder concatenation, passing one
 * array element to a lambda as an unsigned value, two arithmetic forms, and inserting fresh lists
 * into maps. Some helpers call members of gj1 and h_2 before doing a simple step.
 */
package app.utils

import android.graphics.Canvas
import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdqz
import com.google.android.gms.internal.measurement.zzbl
import e.a.b.b.g.h_2
import f.d.b.b.f.a.b02
import f.d.b.b.f.a.gj1

@OptIn(ExperimentalUnsignedTypes::class)
object Utils {

    /**
     * Calls gj1.k1 on checkedKey and checkedValue with their messages, then puts the separate key
     * and value arguments. put replaces any earlier value for an equal key.
     */
    fun checkAndPut(
        checkedKey: zzdqz,
        keyMessage: String,
        checkedValue: b02,
        valueMessage: String,
        map: LinkedHashMap<zzdqz, b02>,
        key: zzdqz,
        value: b02
    ) {
        gj1.k1(checkedKey, keyMessage)
        gj1.k1(checkedValue, valueMessage)
        map.put(key, value)
    }

    /**
     * Same steps as checkAndPut, but the map is keyed by String.
     */
    fun checkAndPutByName(
        checkedKey: String,
        keyMessage: String,
        checkedValue: b02,
        valueMessage: String,
        map: LinkedHashMap<String, b02>,
        key: String,
        value: b02
    ) {
        gj1.k1(checkedKey, keyMessage)
        gj1.k1(checkedValue, valueMessage)
        map.put(key, value)
    }

    /**
     * The returned exception has no message and no cause; message and throwable are passed only to
     * h_2.V1.
     */
    fun <T : Throwable> toRemoteException(message: String, throwable: T): RemoteException {
        h_2.V1(message, throwable)
        return RemoteException()
    }

    /**
     * Recycles the parcel after reading the binder, so the caller must not read from or recycle it
     * again.
     */
    fun readInterface(parcel: Parcel): IObjectWrapper {
        val binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return binder
    }

    /**
     * Passes label.name, index and list to gj1.A1, then returns the element at pos, not at index.
     * A pos outside the list throws.
     */
    fun <T> getListItem(label: zzbl, index: Int, list: List<T>, pos: Int): T {
        gj1.A1(label.name, index, list)
        return list.get(pos)
    }

    /**
     * Returns whatever function makes from the char at index. An index outside the text throws.
     */
    fun <T> applyToChar(text: CharSequence, index: Int, function: (Char) -> T): T {
        return function.invoke(text[index])
    }

    /**
     * asUByteArray views the same bytes without copying, so a stored byte -1 reaches function as
     * 255u.
     */
    fun <T> applyToUByte(array: ByteArray, index: Int, function: (UByte) -> T): T {
        return function.invoke(array.asUByteArray()[index])
    }

    /**
     * Same unsigned view for Int elements, so -1 arrives as 4294967295u.
     */
    fun <T> applyToUInt(array: IntArray, index: Int, function: (UInt) -> T): T {
        return function.invoke(array.asUIntArray()[index])
    }

    /**
     * Example: value 10, subtrahend 4, factor 2, addend 1 gives (10 - 4) * 2 + 1 = 13.
     */
    fun subtractMultiplyAdd(value: Float, subtrahend: Float, factor: Float, addend: Float): Float {
        return (value - subtrahend) * factor + addend
    }

    /**
     * Multiplies before dividing with truncating Int division. For example, 7, 3, 2, 1 gives 21 /
     * 2 = 10, plus 1 = 11. A divisor of 0 throws ArithmeticException, and a large product can
     * overflow.
     */
    fun multiplyDivideAdd(value: Int, factor: Int, divisor: Int, addend: Int): Int {
        return value * factor / divisor + addend
    }

    /**
     * Same unsigned view for Long elements, so -1 arrives as ULong.MAX_VALUE.
     */
    fun <T> applyToULong(array: LongArray, index: Int, function: (ULong) -> T): T {
        return function.invoke(array.asULongArray()[index])
    }

    /**
     * Same unsigned view for Short elements, so -1 arrives as 65535u.
     */
    fun <T> applyToUShort(array: ShortArray, index: Int, function: (UShort) -> T): T {
        return function.invoke(array.asUShortArray()[index])
    }

    /**
     * capacity only presizes the builder. A null text is appended as "null", so (16, "Page", 3)
     * gives "Page3".
     */
    fun textWithNumber(capacity: Int, text: String?, number: Int): String {
        return StringBuilder(capacity).append(text).append(number).toString()
    }

    /**
     * Example: (16, "size ", 4, "x", 3) gives "size 4x3".
     */
    fun textWithTwoNumbers(capacity: Int, text: String?, first: Int, separator: String?, second: Int): String {
        return StringBuilder(capacity).append(text).append(first).append(separator).append(second).toString()
    }

    fun joinTwo(capacity: Int, first: String?, second: String?): String {
        return StringBuilder(capacity).append(first).append(second).toString()
    }

    fun joinThree(capacity: Int, first: String?, second: String?, third: String?): String {
        return StringBuilder(capacity).append(first).append(second).append(third).toString()
    }

    /**
     * Calls RecyclerView's exceptionLabel on view by reflection and appends its result to builder.
     * getDeclaredMethod throws if no such method is declared.
     */
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        // exceptionLabel() is package-private in RecyclerView
        val exceptionLabel = RecyclerView::class.java.getDeclaredMethod("exceptionLabel")
        exceptionLabel.isAccessible = true
        builder.append(exceptionLabel.invoke(view))
        return builder.toString()
    }

    /**
     * String templates render a null text as "null", so plusNumber(null, 2) is "null2".
     */
    fun plusNumber(text: String?, number: Int): String {
        return "$text$number"
    }

    fun wrapNumber(prefix: String?, number: Int, suffix: String?): String {
        return "$prefix$number$suffix"
    }

    fun wrapFragment(prefix: String?, fragment: Fragment?, suffix: String?): String {
        return "$prefix$fragment$suffix"
    }

    /**
     * A null text counts as the four characters of "null", so lengthPlus(null, 1) is 5.
     */
    fun lengthPlus(text: String?, extra: Int): Int {
        return text.toString().length + extra
    }

    fun plusText(first: String?, second: String?): String {
        return "$first$second"
    }

    fun plusTwoTexts(first: String?, second: String?, third: String?): String {
        return "$first$second$third"
    }

    /**
     * Changes the caller's builder. The returned string also holds whatever the builder held
     * before.
     */
    fun appendNumberAndText(builder: StringBuilder, number: Int, text: String?): String {
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    fun appendTwoTexts(builder: StringBuilder, first: String?, second: String?): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun appendThreeTexts(builder: StringBuilder, first: String?, second: String?, third: String?): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    /**
     * The builderOf helpers each return a new builder, leaving nothing shared between calls.
     */
    fun builderOf(text: String?): StringBuilder {
        return StringBuilder().append(text)
    }

    fun builderOfWrappedNumber(prefix: String?, number: Int, suffix: String?): StringBuilder {
        return StringBuilder().append(prefix).append(number).append(suffix)
    }

    fun builderOfTwo(first: String?, second: String?): StringBuilder {
        return StringBuilder().append(first).append(second)
    }

    fun builderOfThree(first: String?, second: String?, third: String?): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }

    /**
     * Always stores a new empty list and returns it for filling. Any list already under key is
     * replaced.
     */
    fun <K, V> putNewList(map: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
        val list = ArrayList<V>()
        map.put(key, list)
        return list
    }

    /**
     * Adds through Int, so the result wraps modulo 2^32. For example, 4294967295u is Int -1, plus
     * 1 gives 0, which converts back to 0u.
     */
    fun addToUInt(value: UInt, increment: Int): UInt {
        return (value.toInt() + increment).toUInt()
    }

    /**
     * Same as putNewList but accepts any MutableMap.
     */
    fun <K, V> putNewListInMap(map: MutableMap<K, ArrayList<V>>, key: K): ArrayList<V> {
        val list = ArrayList<V>()
        map.put(key, list)
        return list
    }

    /**
     * Discards every canvas save made after the one that returned saveCount, restoring that saved
     * state.
     */
    fun restoreCanvas(canvas: Canvas, saveCount: Int) {
        canvas.restoreToCount(saveCount)
    }
}
