/*
 * Holds the built space list across configuration changes; it starts as an empty list, so the
 * first value an observer receives is an empty list rather than null.
 */
package io.zang.spaces.dashboard;

import com.jaltatia.spaces.ui.dashboard.SpaceModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

public class GroupSpacesFragmentViewModel extends ViewModel {
    public final MutableLiveData<List<SpaceModel>> spaces = new MutableLiveData<>(Collections.emptyList());
}
