package app.model

//Class model for a page of the notifications list; page numbers are 1-based

open class NotificationItem(
    val page: Int,
    val label: String,
    @JvmField var selected: Boolean
) {
    class Page(page: Int) : NotificationItem(page, page.toString(), false)
}
