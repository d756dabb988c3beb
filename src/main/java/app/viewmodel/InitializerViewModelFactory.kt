package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Initializer Factory that allows access to the [CreationExtras] for use with
 * [initializer][ViewModelInitializer].
 *
 * This file contains the main factory implementation for [ViewModel] based on the list of
 * [initializers][ViewModelInitializer].
 * It obtains an instance of a [ViewModel] based on a given [Class].
 *
 * @constructor create a [ViewModelProvider.Factory] that can construct multiple [ViewModel] types
 * by passing in a list of [initializers][ViewModelInitializer].
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // Every initializer is checked, and the last one whose class equals modelClass wins.
        // Subclasses don't match.
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = initializer.initializer(extras) as? T
            }
        }
        // Throws IllegalArgumentException when no initializer matched modelClass.
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelClass.name}"
        }
        return viewModel
    }
}
