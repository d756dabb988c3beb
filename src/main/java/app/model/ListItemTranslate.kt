package app.model

//Data class for tradution class

data class ListItemTranslate (
    var title: String,
    var number:Int,
    var frenshText:String
)
