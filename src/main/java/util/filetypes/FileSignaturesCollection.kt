package util.filetypes

import com.jaltatia.spaces.util.FileSignatures

/**
 * The file signatures that the app knows: the content type of a file whose extension tells
 * nothing is taken from its first bytes. A signature that begins like a longer one comes after it.
 */
class FileSignaturesCollection private constructor() : FileSignatures() {
	companion object {
		private val shared by lazy {
			FileSignaturesCollection().apply {
				add("PNG image", "89 50 4E 47 0D 0A 1A 0A", "image/png")
				add("JPEG image", "FF D8 FF", "image/jpeg")
				add("GIF image", "47 49 46 38 37 61", "image/gif")
				add("GIF image", "47 49 46 38 39 61", "image/gif")
				add("BMP image", "42 4D", "image/bmp")
				add("WebP image", "52 49 46 46 ?? ?? ?? ?? 57 45 42 50", "image/webp")
				add("TIFF image", "49 49 2A 00", "image/tiff")
				add("TIFF image", "4D 4D 00 2A", "image/tiff")
				add("PDF document", "25 50 44 46 2D", "application/pdf")
				add("ZIP archive", "50 4B 03 04", "application/zip")
				add("GZIP archive", "1F 8B 08", "application/gzip")
				add("7-Zip archive", "37 7A BC AF 27 1C", "application/x-7z-compressed")
				add("RAR archive", "52 61 72 21 1A 07", "application/vnd.rar")
				add("MP4 video", "?? ?? ?? ?? 66 74 79 70", "video/mp4")
				add("WAVE audio", "52 49 46 46 ?? ?? ?? ?? 57 41 56 45", "audio/wav")
				add("MP3 audio", "49 44 33", "audio/mpeg")
				add("Ogg media", "4F 67 67 53", "audio/ogg")
			}
		}

		@JvmStatic
		fun shared(): FileSignaturesCollection = shared
	}
}
