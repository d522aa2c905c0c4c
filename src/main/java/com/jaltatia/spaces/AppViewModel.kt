/*
 * Base ViewModel that gives subclasses the owning application as a Context.
 */
package com.jaltatia.spaces

import android.content.Context
import androidx.lifecycle.AndroidViewModel

abstract class AppViewModel(app: App) : AndroidViewModel(app) {
    protected val context : Context get() = getApplication()
}
