/*
 * Holds a category's title, slug and selection flag, which init copies from the constructor
 * arguments.
 */
package app.model

class CategoryModel (categoryTitle:String, categorySlug:String, isSelected:Boolean)
{
    var title: String
    var slug: String
    var isSelected: Boolean

    init {
        this.title =categoryTitle;
        this.slug =categorySlug
        this.isSelected =isSelected;
    }//end of init
}
