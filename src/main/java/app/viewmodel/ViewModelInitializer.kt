package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [ViewModel]Provider.Factory] initializer that holds a lambda to initialize a [ViewModel] with the
 * given return type
 * This is the main entry-point for defining [ViewModelProvider.Factory] as it
 * provides type-safe creation of viewModels.
 *
 * @param T The type of [ViewModel] that returned by this [ViewModelInitializer].
 * @constructor Create a [ViewModelInitializer] that can be used to create a [ViewModel] of the
 * given type
 *
 * @property viewModelClass [Class] instance that represents the [ViewModel] being created.
 * @property initializer the lambda that constructs an instance of a given [ViewModel].
 */
class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>, val initializer: (CreationExtras) -> T,
)
