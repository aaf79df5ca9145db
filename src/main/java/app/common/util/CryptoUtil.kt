/*
 * Holds stateless helpers that build random lowercase alphanumeric strings and hex MD5 digests of
 * raw bytes, either the full digest or a 16-digit middle slice. The digest helpers print the stack
 * trace and return null if hashing fails.
 */
package app.common.util

import java.security.MessageDigest
import java.util.Random

object CryptoUtil {
    private const val PWD_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /**
     * Each character is picked independently and uniformly from the 36 letters and digits, and a
     * zero or negative length yields an empty string.
     */
    fun randomString(length: Int): String {
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            val number = random.nextInt(PWD_CHARS.length)
            sb.append(PWD_CHARS[number])
        }
        return sb.toString()
    }

    fun md5Hex(src: ByteArray): String? {
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(src)
            val sb = StringBuffer()
            for (b in md5.digest()) {
                // Formatting a Byte with %02x treats it as unsigned, so byte -1 becomes ff and the
                // 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b))
            }
            sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun md5Short(src: ByteArray): String? {
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(src)
            val sb = StringBuffer()
            for (b in md5.digest()) {
                sb.append(String.format("%02x", b))
            }
            var result = sb.toString()
            // keep the middle 16 hex digits
            if (result.length >= 25) {
                // The hex text is always 32 characters, so this always keeps indexes 8 through 23.
                result = result.substring(8, 24)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
