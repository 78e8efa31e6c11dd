package app.servers.model

/**
 * One VPN server of the server file. flag is the stored flag URI, icon the flag drawable of the
 * list row.
 */
class ServerInfo(
    var country: String? = null,
    var flag: String? = null,
    var file: String = "",
    var username: String? = null,
    var password: String? = null,
    var location: String? = null,
    var ip: String? = null
) {
    var icon: Int = 0
}
