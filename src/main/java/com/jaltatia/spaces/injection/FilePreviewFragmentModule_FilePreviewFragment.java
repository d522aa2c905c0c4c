/*
 * Registers the subcomponent that injects FilePreviewFragment and puts its factory in the
 * class-keyed injector map. Unlike the fragment scopes used elsewhere here, this subcomponent
 * carries ChildFragmentScoped, so its scoped bindings are kept per child-fragment injection.
 */
package com.jaltatia.spaces.injection;

import com.jaltatia.spaces.ui.attachment.FilePreviewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FilePreviewFragmentModule_FilePreviewFragment.FilePreviewFragmentSubcomponent.class)
public abstract class FilePreviewFragmentModule_FilePreviewFragment {
    /**
     * The class is never instantiated. Its binding is abstract.
     */
    private FilePreviewFragmentModule_FilePreviewFragment() {
    }

    /**
     * The fragment's runtime class must equal this key for the factory to be chosen.
     */
    @Binds
    @IntoMap
    @ClassKey(FilePreviewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilePreviewFragmentSubcomponent.Factory builder);

    /**
     * The scope annotation must not repeat one already used by an ancestor component, or Dagger
     * rejects the graph.
     */
    @Subcomponent
    @ChildFragmentScoped
    public interface FilePreviewFragmentSubcomponent extends AndroidInjector<FilePreviewFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FilePreviewFragment> {
        }
    }
}
