/*
 * Builds ChemistryViewModel through its no-argument constructor for ViewModelProvider and throws
 * IllegalArgumentException for any other requested class.
 */
package com.elrotor.resolve.photo.ai.equations.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of ChemistryViewModel, for which the cast still
        // holds.
        if (modelClass.isAssignableFrom(ChemistryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChemistryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
