/*
 * Groups CA certificates by subject once, in the constructor. Each lookup first narrows the
 * candidates by issuer name and then confirms the match with a signature check.
 */
package app.security.cert;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

// 颁发者证书索引，用于根据证书主体查找匹配的颁发者证书
// 通过按主体的 X.500 主体名称作为哈希键构建索引，并验证证书签名来精确找到有效的颁发者证书
public final class IssuerCertIndex implements okhttp3.internal.tls.TrustRootIndex {
    public final LinkedHashMap certsByPrincipal;

    public IssuerCertIndex(X509Certificate... x509CertificateArr) {
        Intrinsics.checkNotNullParameter(x509CertificateArr, "caCerts");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Certificates that share a subject land in one insertion-ordered set, and an equal
        // certificate passed twice is kept once.
        for (X509Certificate x509Certificate : x509CertificateArr) {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subjectX500Principal, "caCert.subjectX500Principal");
            Object obj = linkedHashMap.get(subjectX500Principal);
            if (obj == null) {
                obj = new LinkedHashSet();
                linkedHashMap.put(subjectX500Principal, obj);
            }
            ((Set) obj).add(x509Certificate);
        }
        this.certsByPrincipal = linkedHashMap;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        // 根据证书的颁发者字段，从索引中取出同名主体的所有 CA 证书，并逐一验证签名，找到真实的颁发者
        X500Principal issuerX500Principal = certificate.getIssuerX500Principal();
        // With no entry for the issuer name there is no candidate, so null is returned without any
        // signature work.
        Iterable<X509Certificate> iterable = (Set) this.certsByPrincipal.get(issuerX500Principal);
        if (iterable == null) {
            return null;
        }
        for (X509Certificate x509Certificate : iterable) {
            try {
                // verify throws when the candidate's key did not sign this certificate. The
                // exception is swallowed and the next candidate is tried, so the first candidate
                // in insertion order that verifies wins.
                certificate.verify(x509Certificate.getPublicKey());
                return x509Certificate;
            } catch (Exception unused) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two indexes are equal when their maps hold equal certificate sets under equal
        // principals.
        return obj == this || ((obj instanceof IssuerCertIndex) && Intrinsics.areEqual(((IssuerCertIndex) obj).certsByPrincipal, this.certsByPrincipal));
    }

    @Override
    public final int hashCode() {
        return this.certsByPrincipal.hashCode();
    }
}
