/*
 * Adapts an X509TrustManager to okhttp's TrustRootIndex. It calls a reflectively obtained method
 * on the manager that maps a certificate to its TrustAnchor, and returns that anchor's trusted
 * certificate. Equality and hashing use the manager and the method together, so two indexes built
 * from the same pair compare equal and hash alike.
 */
package app.util

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

/**
 * 自定义TrustRootIndex实现，用于处理X509证书和TrustAnchor的转换。
 */
class CustomTrustRootIndex(
    val trustManager: X509TrustManager, // 用于验证证书的X509TrustManager实例
    val findByIssuerAndSignatureMethod: Method // 反射获取的查找信任根证书的方法
) : okhttp3.internal.tls.TrustRootIndex {

    /**
     * 根据给定的X509证书查找对应的信任根证书。
     * 通过反射调用TrustManager的方法来获取TrustAnchor。
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        try {
            // The method is invoked with the manager as receiver and cert as its argument; a null
            // anchor gives null.
            val trustAnchor =
                findByIssuerAndSignatureMethod(trustManager, cert) as TrustAnchor?
            return trustAnchor?.trustedCert
        } catch (e: IllegalAccessException) {
            // An access failure means the reflective setup itself is unusable, so it escalates to
            // AssertionError instead of being reported as no match.
            throw AssertionError("unable to get issues and signature", e)
        } catch (e: InvocationTargetException) {
            // An exception thrown inside the invoked method is treated as no trusted issuer for
            // this certificate.
            return null
        }
    }

    /**
     * 比较两个CustomTrustRootIndex实例是否相等。
     * 基于trustManager和findByIssuerAndSignatureMethod的相等性。
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomTrustRootIndex) return false
        if (trustManager != other.trustManager) return false
        if (findByIssuerAndSignatureMethod != other.findByIssuerAndSignatureMethod) return false
        return true
    }

    /**
     * 返回CustomTrustRootIndex的哈希码。
     * 基于trustManager和findByIssuerAndSignatureMethod的哈希码。
     */
    override fun hashCode(): Int {
        var result = trustManager.hashCode()
        // Combines both hashes with multiplier 31, consistent with equals: equal pairs always give
        // equal hashes.
        result = 31 * result + findByIssuerAndSignatureMethod.hashCode()
        return result
    }

    /**
     * 返回CustomTrustRootIndex的字符串表示。
     * 包含trustManager和findByIssuerAndSignatureMethod的信息。
     */
    override fun toString(): String {
        return "CustomTrustRootIndex(trustManager=$trustManager, findByIssuerAndSignatureMethod=$findByIssuerAndSignatureMethod)"
    }

}
