package app.core2

/** Bank lookup for account labels: the banks of ChannelRegistry, their short names and codes. */
object BankCatalog {
    fun find(name: String): BrandInfo? = ChannelRegistry.findChannel(name)

    @Suppress("UNCHECKED_CAST")
    val shortNames: Map<String, String> get() = ChannelRegistry.fullNameToShort as Map<String, String>

    val creditCodes: Set<*> get() = ChannelRegistry.bankCodes
}
