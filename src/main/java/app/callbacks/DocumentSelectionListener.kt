package app.callbacks

import app.model.DocumentPdfItem

/** The document the documents dialog hands back to its screen. */
interface DocumentSelectionListener {
    fun onDocumentSelected(documentPdfItem: DocumentPdfItem) = openPdf(documentPdfItem)
    fun openPdf(document: DocumentPdfItem)
}
