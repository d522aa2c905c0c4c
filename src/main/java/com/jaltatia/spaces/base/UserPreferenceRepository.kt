/*
 * Provides the user-preference DataStore and a login-session check. The store is created lazily
 * per process under a fixed name.
 */
package com.jaltatia.spaces.base

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.jaltatia.spaces.model.LoginSession

/**
 * On first access, values from the "StoreSettings" SharedPreferences file are migrated into this
 * DataStore.
 */
val Context.userDatastore: DataStore<Preferences> by preferencesDataStore(name = "DATASTORE_USER",
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, "StoreSettings"))
    }
)

/**
 * A null session or missing settings counts as not opted in.
 */
val LoginSession?.isOptedInUser: Boolean get() = this?.settings?.optedInToAuraSystem == true
