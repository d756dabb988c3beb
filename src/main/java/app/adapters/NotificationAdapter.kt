/*
 * Lists notifications with their title, content, a reformatted date, a new marker and a play
 * button, one fixed layout per row. Everything comes from the NotificationsResponse at the bound
 * position. The play button's tap goes to a ClickDispatcher built with the notification, the
 * holder and the constant 11.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calraro.movies.streaming.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import app.model2.NotificationsResponse
import app.listeners.ClickDispatcher

class NotificationAdapter(private val context: Context?, private var notifications: List<NotificationsResponse>) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    override fun getItemCount(): Int {
        return notifications.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notificationViewHolder = holder
        val notification = notifications[position]


        notificationViewHolder.itemView.findViewById<TextView>(R.id.title_notif).text =
            notification.title
        notificationViewHolder.itemView.findViewById<TextView>(R.id.content_notif).text =
            notification.content

        // Only the first ten characters are kept and read as a yyyy-MM-dd date. Appending midnight
        // lets LocalDateTime.parse accept it, and any time of day is dropped. A string shorter
        // than ten characters, or one that is not a valid date, throws.
        val dateStr = notification.sendingAt.substring(0, 10)
        val sendingAt = LocalDateTime.parse("${dateStr}T00:00:00")
        val format = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        notificationViewHolder.itemView.findViewById<TextView>(R.id.date_notif).text = sendingAt.format(
            format
        )

        if (notification.isNewNotification) {
            notificationViewHolder.itemView.findViewById<TextView>(R.id.new_notif).visibility =
                View.VISIBLE
        } else {
            notificationViewHolder.itemView.findViewById<TextView>(R.id.new_notif).visibility =
                View.GONE
        }


        // The play button is hidden only when both ids are 0. The listener is still attached
        // either way, but a GONE view receives no taps.
        if (notification.collectionId == 0 && notification.resourceId == 0) {
            notificationViewHolder.itemView.findViewById<ImageView>(R.id.iv_play).visibility =
                View.GONE
        } else {
            notificationViewHolder.itemView.findViewById<ImageView>(R.id.iv_play).visibility =
                View.VISIBLE
        }
        notificationViewHolder.itemView.findViewById<ImageView>(R.id.iv_play)
            .setOnClickListener(ClickDispatcher(notification, notificationViewHolder, 11))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view)
    }

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
