/*
 * Gives FilePreviewFragment an injector subcomponent marked ChildFragmentScoped, not
 * FragmentScoped.
 */
package com.jaltatia.spaces.injection

import com.jaltatia.spaces.ui.attachment.FilePreviewFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FilePreviewFragmentModule {

    @ChildFragmentScoped
    @ContributesAndroidInjector
    abstract fun filePreviewFragment(): FilePreviewFragment
}
