/*
 * Holds two Gson-mapped PDF paths, one for the cover with the file and one with no cover.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class PdfPath (
    @SerializedName("pdfPathCoverAndfile")
    val pdfPathCoverAndfile: String,
    @SerializedName("pdfPathNoCover")
    val pdfPathNoCover: String
)
