package app.callbacks

import app.model.NotificationItem

/** A page of the notifications list chosen in the pagination. */
interface NotificationPageClickListener {
    fun onPageSelected(item: NotificationItem)
}
