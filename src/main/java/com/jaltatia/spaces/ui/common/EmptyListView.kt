/*
 * Shows an image, a title and a note for an empty list, all read from the view's XML attributes.
 * The constructor reads them into three properties and inflates empty_list_layout straight into
 * this LinearLayout. onFinishInflate then finds the child views and copies the properties into
 * them. Android calls onFinishInflate only when the view is inflated from XML, so a view built in
 * code never fills its children.
 */
package com.jaltatia.spaces.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltatia.spaces.R

class EmptyListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in onFinishInflate; these hold the children added by the inflate call in init.
     */
    private lateinit var emptyListImage: ImageView
    private lateinit var emptyListTitle: TextView
    private lateinit var emptyListNote: TextView

    /**
     * Plain properties with no custom setters, so assigning them after onFinishInflate does not
     * change what is shown.
     */
    var titleText: String?
    var noteText: String?
    var drawable: Drawable?

    init {
        // An attribute missing from the XML reads as null, which leaves the matching child empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyListView, 0, 0)
        try {
            // Indices into R.styleable.EmptyListView: 2 = title, 1 = note, 0 = image
            titleText = typedArray.getString(R.styleable.EmptyListView_emptyListTitle)
            noteText = typedArray.getString(R.styleable.EmptyListView_emptyListNote)
            drawable = typedArray.getDrawable(R.styleable.EmptyListView_emptyListImage)
        } finally {
            // Recycled in finally so the array goes back even if a read throws.
            typedArray.recycle()
        }
        // attachToRoot is true, so the layout's children become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.empty_list_layout, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        emptyListImage = findViewById(R.id.empty_list_image)
        emptyListTitle = findViewById(R.id.empty_list_title)
        emptyListNote = findViewById(R.id.empty_list_note)
        emptyListTitle.text = titleText
        emptyListNote.text = noteText
        emptyListImage.setImageDrawable(drawable)
    }
}
