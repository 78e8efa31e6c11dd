package app.vpn.core.listeners

/**
 * Told the country of the current connection, "Unknown" when there is none.
 */
interface StatusListener {
    fun updateCountry(countryName: String)
}
