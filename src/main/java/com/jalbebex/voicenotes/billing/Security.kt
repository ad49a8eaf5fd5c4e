package com.jalbebex.voicenotes.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlin.text.Charsets
import timber.log.Timber

/**
 * Security-related methods. For a secure implementation, all of this code should be implemented on a server that communicates with the application on the device. For the sake of simplicity and
 * clarity of this example, this code is included here and is executed on the device. If you must verify the purchases on the phone, you should obfuscate this code to make it harder for an attacker
 * to replace the code with stubs that treat all purchases as verified.
 */
object Security {
    private const val TAG = "IABUtil/Security"

    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    // Insert BASE_64_ENCODED_PUBLIC_KEY here
    val BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

    /**
     * Verifies that the data was signed with the given signature. The data is in JSON format and signed with a private key.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     * @return true if verification succeeds else false
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // An empty key, purchase payload or signature makes the check fail with false rather than
        // throw. Empty input therefore never counts as verified.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Timber.d("Purchase verification failed: missing data.")
            return false
        }

        // A malformed key surfaces here as IOException from generatePublicKey, not as false.
        // Callers must handle that exception separately from a failed signature.
        val key = generatePublicKey(base64PublicKey)
        return verify(key, signedData, signature)
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if key specification is invalid
     */
    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        return try {
            // With DEFAULT flags, Base64.decode throws IllegalArgumentException on bad input. That
            // exception is not caught here and is not the declared IOException.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, otherwise
            // InvalidKeySpecException is raised.
            keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // "RSA" is guaranteed to be available.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            // The spec error is rethrown as IOException so that it matches the @Throws contract
            // that callers see.
            val msg = "Invalid key specification: $e"
            Log.w(TAG, msg)
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data. Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        val signatureBytes: ByteArray
        try {
            // A signature that is not valid Base64 counts as a failed verification, not as an
            // error.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Base64 decoding failed.")
            return false
        }

        try {
            // The key type RSA and this signature algorithm must both match the way the signed
            // data was produced. Changing either one rejects every valid purchase.
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // The signature covers the exact UTF-8 bytes of the payload. Re-serialising or
            // trimming the JSON before this point breaks verification.
            signatureAlgorithm.update(signedData.toByteArray(charset = Charsets.UTF_8))
            if (!signatureAlgorithm.verify(signatureBytes)) {
                Log.w(TAG, "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            // A missing algorithm means the platform itself is broken, so the exception propagates
            // instead of reading as a rejected purchase.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Timber.e("Invalid key specification. %s", e.message)
        } catch (e: SignatureException) {
            Timber.e("Signature exception. %s", e.message)
        }

        // This line is reached only after InvalidKeyException or SignatureException, so both are
        // reported as unverified.
        return false
    }
}
