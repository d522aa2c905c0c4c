/*
 * Extension on FragmentManager that builds a fresh download permissions dialog and shows it,
 * tagged with its TAG.
 */
package com.jaltatia.spaces.ui.attachment

import androidx.fragment.app.FragmentManager

fun FragmentManager.showDownloadAttachmentMissingPermissionsDialogFragment() =
    DownloadAttachmentMissingPermissionsDialogFragment.newInstance().show(
        this,
        DownloadAttachmentMissingPermissionsDialogFragment.TAG,
    )
