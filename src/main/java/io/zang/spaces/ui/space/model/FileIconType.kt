/*
 * Lists the icon kinds an attachment can show, each carrying a small 24dp and a big 100dp drawable
 * resource.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.R

enum class FileIconType(val imageResourceSmall:Int, val imageResourceBig:Int) {
    JPG(R.drawable.ic_neo_file_jpg_24dp, R.drawable.ic_neo_file_jpg_100dp),
    GIF(R.drawable.ic_neo_file_gif_24dp, R.drawable.ic_neo_file_gif_100dp),
    PNG(R.drawable.ic_neo_file_png_24dp, R.drawable.ic_neo_file_png_100dp),
    AVI(R.drawable.ic_neo_file_avi_24dp, R.drawable.ic_neo_file_avi_100dp),
    MP4(R.drawable.ic_neo_file_mp4_24dp, R.drawable.ic_neo_file_mp4_100dp),
    MOV(R.drawable.ic_neo_file_mov_24dp, R.drawable.ic_neo_file_mov_100dp),
    TXT(R.drawable.ic_neo_file_txt_24dp, R.drawable.ic_neo_file_txt_100dp),
    DOC(R.drawable.ic_neo_file_doc_24dp, R.drawable.ic_neo_file_doc_100dp),
    /**
     * XML reuses the html drawables and is picked by fileIconType for htm, html, xml and svg
     * names.
     */
    XML(R.drawable.ic_neo_file_html_24dp, R.drawable.ic_neo_file_html_100dp),
    PDF(R.drawable.ic_neo_file_pdf_24dp, R.drawable.ic_neo_file_pdf_100dp),
    XLS(R.drawable.ic_neo_file_xls_24dp, R.drawable.ic_neo_file_xls_100dp),
    PPT(R.drawable.ic_neo_file_ppt_24dp, R.drawable.ic_neo_file_ppt_100dp),
    ZIP(R.drawable.ic_neo_file_zip_24dp, R.drawable.ic_neo_file_zip_100dp),
    /**
     * IMAGE and OTHER are fallbacks for names with no matched extension, chosen by the file type
     * string.
     */
    IMAGE(R.drawable.ic_neo_image_24dp, R.drawable.ic_neo_image_100dp),
    OTHER(R.drawable.ic_neo_file_24dp, R.drawable.ic_neo_file_100dp),
}
