/*
 * Checks the app's own signature and runtime, and decodes strings, with help from the native
 * library security_vault, which is loaded when the object is first used. getSignatureHash digests
 * the first signing certificate into colon-separated SHA-256 hex, and isSignatureValid passes that
 * text to the native verifier. getString reports a debugger and tool libraries found in this
 * process. decrypt and decryptAes turn encoded strings back into text using native code or a
 * native key. The checking and decoding methods catch failures and return null, false or an empty
 * string rather than throwing.
 */
package com.lanvefen

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import app.core.AppCharsets
import app.core.ByteArrayUtils
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityUtils {
    
    /**
     * If the library can't be loaded, loadLibrary throws UnsatisfiedLinkError during first use of
     * the object.
     */
    init {
        System.loadLibrary("security_vault") // Load native library
    }

    /**
     * Returns the SHA-256 signature hash of the current app
     */
    @JvmStatic
    fun getSignatureHash(context: Context): String? {
        return try {
            // On API 28 and later the GET_SIGNING_CERTIFICATES flag is needed, because signingInfo
            // is only filled when it is requested; the branch here must match the one below.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            }

            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // signingInfo can be null, which leaves signatures null and ends in the null
                // return below.
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }
            
            if (signatures.isNullOrEmpty()) return null
            
            val cert = signatures[0].toByteArray()
            val md = MessageDigest.getInstance("SHA-256")
            val publicKey = md.digest(cert)
            
            // Standard hex format with colons
            val sb = StringBuilder()
            // Each of the 32 digest bytes becomes two uppercase hex digits joined by colons,
            // giving 95 characters; for example, bytes 0x0A and 0xFF give "0A:FF".
            for (i in publicKey.indices) {
                sb.append(String.format("%02X", publicKey[i]))
                if (i < publicKey.size - 1) {
                    sb.append(":")
                }
            }
            sb.toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * True only when the native library accepts this build's signing-certificate hash. No hash, a
     * missing library or any native failure counts as not valid.
     */
    fun isSignatureValid(context: Context): Boolean {
        val hash = getSignatureHash(context) ?: return false
        return try {
            // Catching Throwable also turns a missing native method, an UnsatisfiedLinkError, into
            // false.
            nativeVerifySignature(hash)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Names of the runtime tools seen in this process: "debugger" when one is attached, "frida"
     * or "hooking" when their libraries are mapped into it.
     */
    fun getString(): List<String> {
        val found = ArrayList<String>()
        if (android.os.Debug.isDebuggerConnected()) found.add("debugger")
        // An unreadable maps file counts as empty, so only the debugger check can add a name.
        // Matches are case-insensitive substrings anywhere in the mapping lines, and each name is
        // added at most once.
        val maps = try { java.io.File("/proc/self/maps").readText() } catch (e: Exception) { "" }
        if (maps.contains("frida", true)) found.add("frida")
        if (maps.contains("xposed", true) || maps.contains("substrate", true)) found.add("hooking")
        return found
    }

    fun createList(): ArrayList<Any?> {
        return ArrayList()
    }

    // Always reports the context as valid
    fun isContextValid(context: ContextWrapper?): Boolean {
        return true
    }

    /**
     * Decrypts a string using native code.
     */
    fun decrypt(obfuscated: String?): String {
        // Only Exceptions are caught here, so an Error such as UnsatisfiedLinkError still
        // propagates, unlike in isSignatureValid.
        return try {
            nativeDecrypt(obfuscated)
        } catch (e: Exception) {
            ""
        }
    }

    external fun nativeCheckIntegrity(): Int
    private external fun nativeVerifySignature(signature: String): Boolean
    private external fun nativeGetXorKey(): ByteArray
    private external fun nativeDecrypt(obfuscated: String?): String
    private external fun nativeEncrypt(plain: String): String
    private external fun nativeGetAesKey(): ByteArray

    /**
     * Expects Base64 of a 16-byte IV followed by AES-CBC ciphertext with PKCS5 padding; the key
     * comes from native code. Bad Base64, a wrong key or corrupt data throws and yields an empty
     * string.
     */
    fun decryptAes(encryptedBase64: String): String {
        return try {
            val combined = Base64.decode(encryptedBase64, Base64.DEFAULT)
            // For example, 48 decoded bytes split into the IV (bytes 0 to 15) and 32 bytes of
            // ciphertext (bytes 16 to 47, two blocks).
            if (combined.size < 16) return ""
            
            val iv = ByteArrayUtils.copyOfRange(0, 16, combined)
            val ciphertext = ByteArrayUtils.copyOfRange(16, combined.size, combined)
            
            val aesKey = nativeGetAesKey()
            // The key's length, 16, 24 or 32 bytes, picks the AES variant; any other length makes
            // cipher.init throw, which is caught below.
            val keySpec = SecretKeySpec(aesKey, "AES")
            val ivSpec = IvParameterSpec(iv)
            
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decrypted = cipher.doFinal(ciphertext)
            
            // Wipe key from RAM
            java.util.Arrays.fill(aesKey, 0.toByte())
            
            String(decrypted, AppCharsets.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }
}
