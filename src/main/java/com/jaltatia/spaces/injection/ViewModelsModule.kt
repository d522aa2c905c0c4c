package com.jaltatia.spaces.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.spaces.ui.join.StartingActivityViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import io.zang.spaces.ScrMainViewModel

@Suppress("LongMethod")
@Module
abstract class ViewModelsModule {

    // Make Dagger instantiate @Inject constructor(s) of the ViewModel implementations automatically.
    // Annotate each ViewModel with @Inject constructor and @ViewModelKey to use them.
    @ViewModelKey(ScrMainViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postScrMainViewModel(viewModel: ScrMainViewModel): ViewModel

    @ViewModelKey(StartingActivityViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun postStartingActivityViewModel(startingActivityViewMode: StartingActivityViewModel): ViewModel

    /**
     * Any request for ViewModelProvider.Factory receives ViewModelFactory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ViewModelFactory
    ): ViewModelProvider.Factory
}
