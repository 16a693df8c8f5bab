/*
 * Holds an installation id and its auth token, either of which may be null; equality and hashing
 * use both fields.
 */
package installation

class InstallationId(
    @JvmField val fid: String?,
    @JvmField val authToken: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallationId) return false
        if (fid != other.fid) return false
        if (authToken != other.authToken) return false
        return true
    }

    override fun hashCode(): Int {
        // A null String? hashes to 0 in Kotlin, so null fields never throw here.
        var result = fid.hashCode()
        result = 31 * result + authToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
