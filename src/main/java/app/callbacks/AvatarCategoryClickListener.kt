package app.callbacks

import app.model.CategoryModel

/** A category of avatars chosen in the category strip. */
interface AvatarCategoryClickListener {
    fun onCategorySelected(category: CategoryModel)
}
