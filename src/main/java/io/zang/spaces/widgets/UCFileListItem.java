/*
 * A row in a file browser. Every inflate overload ends in inflateCustomized, and onFinishInflate
 * binds the icon, name, timestamp and size views. setup then fills them from a File and remembers
 * it for getFile. Directories show a folder icon and an entry count, a parent-directory row shows
 * "..", and other files get a Glide thumbnail and a formatted byte size.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;
import com.bumptech.glide.Glide;

import java.io.File;

import util.DateWorks;
import util.FileIo;

public class UCFileListItem extends RelativeLayout
{
	private ImageView iconImage;
	private TextView name;
	private TextView timestamp;
	private TextView size;

	private File file;

	public UCFileListItem(Context context) {
		super(context);
	}

	public UCFileListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UCFileListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static UCFileListItem inflateCustomized(LayoutInflater inflater, int layoutId)
	{
		// Any layout passed here must have a UCFileListItem root and contain the ids that
		// onFinishInflate looks up.
		return (UCFileListItem) inflater.inflate(layoutId, null, false);
	}

	public static UCFileListItem inflate(LayoutInflater inflater) {
		return inflateCustomized(inflater, R.layout.uc_file_listitem);
	}

	public static UCFileListItem inflate(ViewGroup vg) {
		// A null group gives null instead of throwing.
		return (vg == null) ? null : inflate(vg.getContext());
	}

	public static UCFileListItem inflate(Context context)
	{
		return inflate(LayoutInflater.from(context));
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		iconImage = findViewById(R.id.iconImage);
		name = findViewById(R.id.label);
		timestamp = findViewById(R.id.timestamp);
		size = findViewById(R.id.size);
	}

	public UCFileListItem setup(File dirOrFile)
	{
		return setup(dirOrFile, false);
	}

	public UCFileListItem setup(File dirOrFile, boolean isParentDir)
	{
		file = dirOrFile;

		if (file.isDirectory()) {
			// Cancels any Glide load still pending on a reused row, so an old thumbnail cannot
			// replace the folder icon.
			Glide.with(iconImage).clear(iconImage);
			iconImage.setImageResource(isParentDir ? R.drawable.ic_outline_folder_open_24 : R.drawable.ic_outline_folder_24);
		} else {
			// The generic icon shows at once; Glide then tries to decode the file as an image and
			// falls back to the same icon on error.
			iconImage.setImageResource(R.drawable.ic_outline_insert_drive_file_24);
			Glide.with(iconImage)
					.load(file.getAbsolutePath())
					.error(R.drawable.ic_outline_insert_drive_file_24)
					.into(iconImage);
		}

		if (isParentDir) {
			name.setText("..");
		} else {
			name.setText(file.getName());
		}

		timestamp.setText(formatTimestamp(file.lastModified()));

		if (file.isDirectory()) {
			if (!isParentDir) {
				final File[] files = file.listFiles();
				// listFiles returns null when the directory cannot be listed, which shows as "
				// (0)". A folder with 3 entries shows " (3)".
				final int count = (files != null) ? files.length : 0;

				size.setText(" (" + count + ")");
			} else {
				// The parent-directory row shows no size or count.
				size.setText("");
			}
		} else {
			size.setText(FileIo.formatSize(file.length()));
		}

		return this;
	}

	private String formatTimestamp(long time)
	{
		return DateWorks.formatTimestamp(getContext(), time, false);
	}

	public File getFile() {
		return file;
	}
}
