package app.callbacks

import app.model.DocumentPdfItem

/** A document chosen in the documents list. */
interface OnDocumentClickListener {
    fun onDocumentSelected(documentPdfItem: DocumentPdfItem)
    fun onDocumentClick(documentPdfItem: DocumentPdfItem) = onDocumentSelected(documentPdfItem)
}
