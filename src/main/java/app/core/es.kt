package app.core

/**
 * A unique marker object of the coroutine internals (like kotlinx's `Symbol`): compared by identity,
 * printed as its name. [id] numbers the markers of the app.
 */
public class es(@JvmField val symbol: String, @JvmField val id: Int) {
    override fun toString(): String = "<$symbol>"
}
